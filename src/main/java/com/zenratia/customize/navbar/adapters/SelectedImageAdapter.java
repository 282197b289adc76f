/*
 * Shows the slideshow's chosen images as thumbnails with a remove button on each. Count, items and
 * removals all work on the static array_sliding_images list of NavigationSlideShowActivity, so
 * this adapter and that activity share one list. Removing a row deletes the image record from
 * SQLite by name, drops the list entry and rebinds. It then writes the new count into the
 * activity's title and hides the selected-photos card once the list is empty. A writable database
 * connection is opened once in the constructor.
 */
package com.zenratia.customize.navbar.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zenratia.customize.navbar.NavigationSlideShowActivity;
import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.classes.SlidingImages;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import java.io.File;
import java.util.ArrayList;

public class SelectedImageAdapter  extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {

    ArrayList<SlidingImages> selectedImages = new ArrayList<>();
    Context context;
    private RequestManager glide;
    private LayoutInflater inflater;
    private OnItemClickListener<Object> clickListener;
    SQLiteSettingsQueries sqliteQueries;

    public SelectedImageAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        glide = Glide.with(this.context);

        sqliteQueries = new SQLiteSettingsQueries(this.context);
        // Opened once and held for the adapter's lifetime; the remove handler reuses it.
        sqliteQueries.openToWrite();
    }
    public SlidingImages getItem(int position)
    {
        // An out-of-range position returns a blank SlidingImages instead of throwing. With 3
        // images, position 3 yields a new empty item.
        if (NavigationSlideShowActivity.array_sliding_images.size() <= position)
        {
            return new SlidingImages();
        }
        return  NavigationSlideShowActivity.array_sliding_images.get(position);
    }

    @Override
    public int getItemCount() {
        return NavigationSlideShowActivity.array_sliding_images.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Reset on each bind, since onCreateViewHolder can leave a new view invisible.
        holder.itemView.setVisibility(View.VISIBLE);
        String path = NavigationSlideShowActivity.array_sliding_images.get(position).image_path.trim();
        // image_path is a local file path, wrapped as a file Uri for Glide.
        Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .into(holder.ivThumb);

        holder.ivRemove.setVisibility(View.VISIBLE);
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The name is read before the list entry is removed, because afterwards that
                    // position holds a different image or none.
                    String img_name =  NavigationSlideShowActivity.array_sliding_images.get(position).image_name.trim();

                    sqliteQueries.deleteImageByName(img_name);

                    NavigationSlideShowActivity.array_sliding_images.remove(position);

                    // A full rebind recreates every visible row's remove handler with its current
                    // position.
                    notifyDataSetChanged();

                    // The title receives the remaining count, so removing one of 4 images sets it
                    // to 3.
                    NavigationSlideShowActivity.selectionTitle = NavigationSlideShowActivity.array_sliding_images.size();
                    NavigationSlideShowActivity.SetTitleText(NavigationSlideShowActivity.selectionTitle);

                    if (NavigationSlideShowActivity.array_sliding_images.size() == 0)
                        NavigationSlideShowActivity.card_selected_photos.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    // Any exception here is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.selected_image_row_item, parent, false);
        Holder holder = new Holder(view);
        // getItemViewType is not overridden, so RecyclerView's default returns 0 and the visible
        // branch runs.
        if ( getItemViewType(viewType) == 1)
            view.setVisibility( View.INVISIBLE);
        else
            view.setVisibility(View.VISIBLE);

        return holder;
    }

    public class Holder extends RecyclerView.ViewHolder   {
        private ImageView ivThumb,ivRemove;
        View itemView;
        public Holder(View view) {
            super(view);
            // Same view the superclass stores in its own itemView field.
            itemView = view;
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivRemove = itemView.findViewById(R.id.ivRemove);
        }

        /**
         * Forwards only when clickListener is non-null; otherwise it does nothing.
         */
        public void onItemClick(View itemView, Object item)
        {
            if (clickListener != null) {
                clickListener.onItemClick(itemView,item);
            }
        }

    }

}
