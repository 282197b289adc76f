/*
 * Displays text notes in a RecyclerView, one row per TextNotesData entry. onCreateViewHolder
 * inflates the note row layout and ViewHolder caches its views, then onBindViewHolder writes the
 * trimmed note text for each position into the cached TextView. The list given to the constructor
 * is kept by reference, so the row count follows that list's current size.
 */
package com.zenratia.customize.navbar.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.classes.TextNotesData;

import java.util.ArrayList;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder>{
    /**
     * Same list object the caller passed in; later changes to it show up here once the adapter is
     * notified.
     */
    private ArrayList<TextNotesData> array_data;

    public MyListAdapter( ArrayList<TextNotesData> arrayList) {
        array_data = arrayList;
    }
    @Override
    public int getItemCount() {
        // The constructor's list must not be null, since size() is called on it directly.
        return array_data.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_notes;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so rebinding a recycled row skips the view-tree
            // search.
            txt_notes = itemView.findViewById(R.id.note_row_txt_note);

            relativeLayout = itemView.findViewById(R.id.note_rel_main);

        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            // text_note must be non-null; surrounding whitespace is removed before display.
            String txt_string = array_data.get(position).text_note.trim();

            holder.txt_notes.setText( txt_string  );

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_notes_row_item, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }



}
