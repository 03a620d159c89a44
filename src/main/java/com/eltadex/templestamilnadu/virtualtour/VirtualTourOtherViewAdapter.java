/*
 * Fills a RecyclerView with the tour's views, one row per list entry. Each row shows its image,
 * loaded through Picasso, and its title in white. A tap on a row reports that row's position to
 * the ViewClicked callback given at construction, and every row uses view type 0.
 */
package com.eltadex.templestamilnadu.virtualtour;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.VirtualTourAllViewsV2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VirtualTourOtherViewAdapter extends RecyclerView.Adapter<VirtualTourOtherViewAdapter.VirtualTourOtherViewHolder> {

    /**
     * Holds the caller's list by reference without copying it; getItemCount and binding read it
     * directly.
     */
    public List<VirtualTourAllViewsV2> ListOfItems;
    LinearLayout rootLL;
    Activity _context;
    VirtualTourOtherViewAdapter.ViewClicked viewClickedCallBack;
    TamilNaduHelper tamilNaduHelper;

    public VirtualTourOtherViewAdapter(Activity activity, List<VirtualTourAllViewsV2> listOfItems, VirtualTourOtherViewAdapter.ViewClicked viewClicked) {
        ListOfItems = listOfItems;
        this._context = activity;
        this.viewClickedCallBack = viewClicked;
        // One helper is built per adapter from the given activity.
        tamilNaduHelper = new TamilNaduHelper(activity);
    }

    @Override
    public VirtualTourOtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.virtual_tour_other_child, parent, false);
        // The holder looks up the child views once, so binding does not search the layout again.
        VirtualTourOtherViewHolder vh = new VirtualTourOtherViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VirtualTourOtherViewHolder holder, final int position) {
        // The image loads asynchronously into the row's image view, using the entry's image value
        // as the source.
        Picasso.get().load(ListOfItems.get(position).image).into(holder.temple_imageview);
        EltaDexHelper eltaDexHelper = new EltaDexHelper(_context);

        String title = ListOfItems.get(position).title;
        holder.temple_name.setTextColor(Color.WHITE);
        // Two spaces are prepended to the title, so "Main Hall" shows as "  Main Hall".
        holder.temple_name.setText("  " + title);

        // The listener captures the position at bind time; for example, the third row reports 2.
        holder.rootLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewClickedCallBack.OnViewClicked(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return ListOfItems.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public interface ViewClicked {
        void OnViewClicked(int position);
    }

    public static class VirtualTourOtherViewHolder extends RecyclerView.ViewHolder {
        TextView temple_name;
        ImageView temple_imageview;
        LinearLayout rootLL;

        public VirtualTourOtherViewHolder(View itemView) {
            super(itemView);

            temple_name = itemView.findViewById(R.id.temple_name);
            rootLL = itemView.findViewById(R.id.rootLL);
            temple_imageview = itemView.findViewById(R.id.temple_imageview);
        }
    }
}
