package com.zenratia.customize.navbar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.StoredPreferencesValue;
import com.zenratia.customize.navbar.classes.TextEffectsData;

import java.util.ArrayList;

/**
 * Lists text animation effects by name with a radio button, checking the row whose index is saved
 * in preferences.
 */
public class TextEffectsRecyclerAdapter extends RecyclerView.Adapter<TextEffectsRecyclerAdapter.DataObjectHolder>{

    private ArrayList<TextEffectsData> array_data;
    Context context;

    /**
     * Static and overwritten from preferences at every bind, so a tap alone does not move the
     * check.
     */
    private static int sSelected = -1;

    public TextEffectsRecyclerAdapter(Context context, ArrayList<TextEffectsData> arrayList) {

        this.context = context;

        array_data=arrayList;

    }

    class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView effectName;
        RadioButton checkItem;

        public DataObjectHolder(View itemView) {
            super(itemView);

            effectName = itemView.findViewById(R.id.effects_row_txt_name);
            checkItem = itemView.findViewById(R.id.effects_row_check_item);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            sSelected = getAdapterPosition();

            // Throws if no listener has been set, because the listener is not null-checked.
            clickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        String effect_name = array_data.get(position).getTextEffectName();

        holder.effectName.setText(effect_name);

        // The stored effect number is read as the row position, so its values must match the list
        // order.
        sSelected = StoredPreferencesValue.getTextAnimationEffectNo("text_anim_no",context);

        if (sSelected == position){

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
                .inflate(R.layout.effects_row_item, parent, false);

        context = parent.getContext();

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }
    /**
     * Rebinds all rows after the saved effect number changes.
     */
    public  void selectedItem(){
        notifyDataSetChanged();
    }

    public interface SingleClickListener{

        void onItemClickListener(int position, View view);
    }

    /**
     * Set by the screen that shows this adapter; it lives as long as the adapter.
     */
    private TextEffectsRecyclerAdapter.SingleClickListener clickListener;

    public void setOnItemClickListener(TextEffectsRecyclerAdapter.SingleClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
