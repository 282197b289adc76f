/*
 * Shows background images as a selectable list, each row loading an image URL through Glide beside
 * a radio button. The checked row is taken from a stored preference on every bind rather than from
 * the last click. A click records the adapter position in the static field and hands it to the
 * registered NavBGClickListener. selectedItem() rebinds every row so the radio buttons are redrawn
 * from the stored position.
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
import com.zenratia.customize.navbar.classes.NavigationBgData;

import java.util.ArrayList;

public class NavBGRecyclerAdapter extends RecyclerView.Adapter<NavBGRecyclerAdapter.DataObjectHolder>{

    private ArrayList<NavigationBgData> array_data;
    Context context;

    /**
     * Static, so every instance of this adapter shares it. It starts at -1, which matches no row
     * position, and each bind overwrites it with the stored preference.
     */
    private static int selected_position = -1;

    public NavBGRecyclerAdapter(Context context, ArrayList<NavigationBgData> arrayList) {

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
            // The whole row receives the click, not only the radio button.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is not
            // currently bound to a position.
            selected_position = getAdapterPosition();

            // Throws if no listener has been set, because the listener is never checked for null.
            clickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        String path = array_data.get(position).bg_url.trim();

        // Glide loads the trimmed URL asynchronously into this row's ImageView, replacing whatever
        // a recycled row last showed.
        Glide.with(context)
                .load(path)
                .into(holder.bgImage);

        // Reread on every bind, so a click's value is replaced here once rows rebind. For example,
        // a stored value of 2 checks only row 2.
        selected_position = StoredPreferencesValue.getNavBGPosition("nav_bg_position",context);

        // Both branches are needed because holders are recycled; without the else, a reused row
        // would keep an earlier check.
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

        // The parent's context replaces the constructor's and is the one Glide uses in later
        // binds.
        context = parent.getContext();

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }
    public  void selectedItem(){
        // A full rebind, so every visible row rereads the stored position.
        notifyDataSetChanged();
    }

    public interface NavBGClickListener{

        /**
         * Receives the clicked row's adapter position and its row view.
         */
        void onItemClickListener(int position, View view);
    }

    /**
     * Set by the screen that shows this adapter; it lives as long as the adapter.
     */
    private NavBGClickListener clickListener;

    public void setOnItemClickListener(NavBGClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
