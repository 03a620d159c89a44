/*
 * Shows placeholder cards: a large card layout at the first position and a small card layout at
 * every later one, with no data bound into either. Only the size of the given list is used, to set
 * the item count.
 */
package com.eltadex.templestamilnadu.viewtemple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.R;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    List<Object> contents;

    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;

    public TestRecyclerViewAdapter(List<Object> contents){
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType){
            case TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);

                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated view.
                holder = new RecyclerView.ViewHolder(v) {
                };
                break;

            case TYPE_CELL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);

                holder = new RecyclerView.ViewHolder(v) {
                };
                break;
        }

        // getItemViewType returns only the two handled types, so for those types the switch always
        // sets holder.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; every other position is a cell.
        switch(position)
        {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_CELL;
        }
    }


}
