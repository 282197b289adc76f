/*
 * Lists text notes with a delete button per row and a confirmation dialog before anything is
 * removed. Rows are read from the static array_text_notes list on TextNoteActivity, so this
 * adapter and that activity share one list. Tapping delete plays a push animation and opens the
 * dialog. Confirming deletes the note from SQLite by its text, removes the list entry at that
 * position, rebinds all rows and dismisses. Cancel only dismisses. The writable database
 * connection and the animation are prepared once in the constructor.
 */
package com.zenratia.customize.navbar.adapters;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.PPNHelper;
import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.TextNoteActivity;
import com.zenratia.customize.navbar.classes.TextNotesData;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import java.util.ArrayList;

public class TextNotesAdapter extends RecyclerView.Adapter<TextNotesAdapter.Holder> {


    Context context;
    private LayoutInflater inflater;

    SQLiteSettingsQueries sqliteQueries;
    Animation pushAnimation;

    private OnItemClickListener<Object> clickListener;

    public TextNotesAdapter(Context context, ArrayList<TextNotesData> textNotesData) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        sqliteQueries = new SQLiteSettingsQueries(this.context);
        // Kept open and reused by every confirmed delete.
        sqliteQueries.openToWrite();

        // Loaded once and reused for every row's delete tap.
        pushAnimation = AnimationUtils.loadAnimation(this.context     , R.anim.view_push);
    }

    public TextNotesData getItem(int position)
    {
        // No bounds check, so a position past the list's end throws from ArrayList.get.
        return  TextNoteActivity.array_text_notes.get(position);
    }

    @Override
    public int getItemCount() {
        return TextNoteActivity.array_text_notes.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Rows are forced visible on every bind.
        holder.itemView.setVisibility(View.VISIBLE);

        // text_note must be non-null; the trimmed text is what the row shows.
        String text = getItem(position).text_note.trim();

        holder.txt_notes.setText( text );



        // The handler captures this bind's position, which is also the list index the confirm
        // button removes.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The animation plays on the tapped icon while the dialog opens.
                v.startAnimation(pushAnimation);

                // The database delete matches on this text, while the position is used for
                // removing the entry from the list.
                String text =  TextNoteActivity.array_text_notes.get(position).text_note.trim();

                ConfirmDeleteDialog(position, text);
            }
        });
    }

    /**
     * Builds a new Dialog on each tap. position and text are final so the button handlers can
     * capture them.
     */
    private void ConfirmDeleteDialog(final int position, final String text) {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the dialog_rate layout; header, message and button texts are overwritten below to
        // turn it into a delete confirmation.
        dialog.setContentView(R.layout.dialog_rate);

        Button btn_dialog_yes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_dialog_no = dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_header = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = dialog.findViewById(R.id.dialog_conform_txt_message);

        // choosing font style
        Typeface tf = Typeface.createFromAsset(context.getAssets(), PPNHelper.roboto_font_path);

        // The Roboto typeface is loaded from assets on each dialog and applied to all four text
        // views.
        btn_dialog_yes.setTypeface(tf);
        btn_dialog_no.setTypeface(tf);
        txt_header.setTypeface(tf);
        txt_message.setTypeface(tf);

        txt_header.setText("Delete");
        txt_message.setText("Are you sure you want to delete this note?");
        btn_dialog_yes.setText("DELETE");
        btn_dialog_no.setText("CANCEL");

        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The database row is matched by note text, not by list position.
                    sqliteQueries.deleteTextNotesByText(text);


                    // Remove text notes from the array
                    TextNoteActivity.array_text_notes.remove(position);

                    // Update the adapter
                    notifyDataSetChanged();

                } catch(ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

                // Runs after the delete whether it succeeded or an ActivityNotFoundException was
                // caught.
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog without touching the database or the list.
        btn_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }



    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout that MyListAdapter inflates.
        View view = inflater.inflate(R.layout.text_notes_row_item, parent, false);
        return new Holder(view);
    }

    /**
     * Row holder; clickListener is never assigned in this class, so onItemClick does nothing.
     */
    public class Holder extends RecyclerView.ViewHolder   {
        private TextView txt_notes;

        private ImageView img_delete;
        View itemView;
        public Holder(View view) {
            super(view);
            itemView = view;

            txt_notes = itemView.findViewById(R.id.note_row_txt_note);

            img_delete = itemView.findViewById(R.id.note_row_img_delete);
        }

        /**
         * Null-checked, so calling it without a listener does nothing.
         */
        public void onItemClick(View itemView, Object item)
        {
            if (clickListener != null) {
                clickListener.onItemClick(itemView,item);
            }
        }

    }


}
