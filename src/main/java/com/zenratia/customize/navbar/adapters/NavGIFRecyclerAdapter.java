/*
 * Lists animated GIF choices, each row loading a GIF URL with Glide next to a radio button that
 * marks the current choice. The row layout and view ids are the same ones the background list
 * uses. Which row is checked is decided on each bind from the stored preference. A row click saves
 * its position in the static field and forwards it to the GIFClickListener, and selectedItem()
 * forces all rows to rebind and redraw their checks.
 */
package com.zenratia.customize.navbar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.StoredPreferencesValue;
import com.zenratia.customize.navbar.classes.NavigationGIFData;

import java.util.ArrayList;

public class NavGIFRecyclerAdapter extends RecyclerView.Adapter<NavGIFRecyclerAdapter.DataObjectHolder>{

    private ArrayList<NavigationGIFData> array_data;
    Context context;

    /**
     * Shared by all instances because it is static. Its initial -1 never equals a row position,
     * and onBindViewHolder overwrites it from the preference.
     */
    private static int selected_position = -1;

    public NavGIFRecyclerAdapter(Context context, ArrayList<NavigationGIFData> arrayList) {

        this.context = context;

        array_data=arrayList;

    }

    class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView bgImage;
        RadioButton checkItem;

        public DataObjectHolder(View itemView) {
            super(itemView);

            bgImage = itemView.findViewById(R.id.nav_bg_row_img_bg);
            checkItem = itemView.findViewById(R.id.nav_bg_row_check_item);
            // Clicks register anywhere on the row.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() gives RecyclerView.NO_POSITION (-1) if the holder has no bound
            // position at click time.
            selected_position = getAdapterPosition();

            // Throws if no listener has been set; the listener is never checked for null.
            clickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        String path = array_data.get(position).gif_url.trim();

        // The trimmed gif_url is loaded asynchronously by Glide, so a recycled row's old image is
        // replaced.
        Glide.with(context)
                .load(path)
                .into(holder.bgImage);

        // The stored preference decides the check on every bind. If it holds 0, only the first row
        // shows as checked.
        selected_position = StoredPreferencesValue.getGIFPosition("nav_gif_position",context);

        // Setting the state in both branches clears stale checks left on recycled holders.
        if (selected_position == position){

            holder.checkItem.setChecked(true);
        }
        else{

            holder.checkItem.setChecked(false);
        }

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_bg_row_item, parent, false);

        // Glide in later binds uses this parent context instead of the one passed to the
        // constructor.
        context = parent.getContext();

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }
    public  void selectedItem(){
        // Rebinds every row so each one rereads the stored GIF position.
        notifyDataSetChanged();
    }

    public interface GIFClickListener{

        /**
         * Called with the clicked adapter position and the clicked row view.
         */
        void onItemClickListener(int position, View view);
    }

    /**
     * Set by the screen that shows this adapter; it lives as long as the adapter.
     */
    private GIFClickListener clickListener;

    public void setOnItemClickListener(GIFClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
