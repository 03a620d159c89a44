/*
 * Backs the virtual-tour RecyclerView, turning temple records into image-and-name rows and, while
 * ads are enabled, placing banner ad rows between them. The constructor copies the temples into
 * ListOfItems with a null at each ad slot. For those nulls, getItemViewType returns type 1,
 * onCreateViewHolder builds a banner and onBindViewHolder skips binding. Tapping a row opens
 * VirtualTourActivity with the temple id. setModels replaces the rows all at once, while animateTo
 * reshapes them in place through remove, add and move steps so RecyclerView can animate each
 * change.
 */
package com.eltadex.templestamilnadu.virtualtour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllVirtualTourAdapter extends RecyclerView.Adapter<AllVirtualTourAdapter.AllVirtualTourAdapterHolder> {
    Activity _context;
    /**
     * Rows in display order, where a null entry is an ad slot. setModels replaces the list and
     * animateTo edits it in place.
     */
    public ArrayList<VirtualTourTempleV2> ListOfItems = new ArrayList<VirtualTourTempleV2>();
    /**
     * Stored from the constructor; the activity passes a callback that shows its empty-list panel.
     */
    TemplesListChanged noMatchesOnSearchCallBack;
    LinearLayout allMatchesRootLL;
    TamilNaduHelper tamilNaduHelper;


    // Provide a suitable constructor (depends on the kind of dataset)
    public AllVirtualTourAdapter(Activity context, List<VirtualTourTempleV2> temples, TemplesListChanged templesListChangedcallBack) {
        _context = context;
        noMatchesOnSearchCallBack = templesListChangedcallBack;
        tamilNaduHelper = new TamilNaduHelper(_context);
        int size = temples.size();
        // While ads are enabled, a null entry marks the slot of a banner ad, inserted every
        // adIntervelInListView items
        for (int i = 0; i < size; i++) {
            // The i > 0 test keeps a banner off the top. For example, with an interval of 5 and 12
            // temples, nulls go before temples 5 and 10, giving 14 rows: temples 0 to 4, an ad,
            // temples 5 to 9, an ad, then temples 10 and 11.
            if (i > 0 && (i % _context.getResources().getInteger(R.integer.adIntervelInListView) == 0)
                    && Boolean.parseBoolean(_context.getString(R.string.AdEnabled))) {
                ListOfItems.add(null);
            }
            ListOfItems.add(temples.get(i));
        }
    }


    /**
     * One holder type serves both row kinds. For a banner row it wraps the AdView, and
     * onBindViewHolder returns before using its fields.
     */
    public static class AllVirtualTourAdapterHolder extends RecyclerView.ViewHolder {
        TextView temple_name;
        LinearLayout rootLL;
        ImageView temple_imageview;
 


        public AllVirtualTourAdapterHolder(View v) {
            super(v);
            temple_name = (TextView) v.findViewById(R.id.temple_name);
            rootLL = (LinearLayout) v.findViewById(R.id.rootLL);
            temple_imageview = (ImageView) v.findViewById(R.id.temple_imageview);

        }
    }

    public interface TemplesListChanged {

        void OnNoTempleList();

        void OnItHasTempleList();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public AllVirtualTourAdapterHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Type 1 comes from getItemViewType for a null ad slot.
        if (viewType == 1) {//ADMOB
            AdView mAdView = new AdView(_context);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(_context.getString(R.string.banner_ad));
            final float scale = _context.getResources().getDisplayMetrics().density;
            // Converts the banner's 50 dp height to pixels; on a density-2.0 screen that is 50 ×
            // 2.0 = 100 px, so the row keeps the banner's space reserved before the ad loads.
            int adHeight = Math.round(AdSize.BANNER.getHeight() * scale);
            mAdView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    adHeight));
            // Each banner holder created here makes one ad request, and a recycled banner holder
            // keeps its loaded view.
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.setBackgroundColor(ContextCompat.getColor(_context, R.color.background));

            return new AllVirtualTourAdapterHolder(mAdView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.virtual_tour_child, parent, false);
        AllVirtualTourAdapterHolder vh = new AllVirtualTourAdapterHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // With ads off, every row is type 0 and the null check is skipped.
        if (!Boolean.parseBoolean(_context.getString(R.string.AdEnabled))) {
            return 0;
        }
        if (ListOfItems.get(position) == null) {
            return 1;
        }
        return 0;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AllVirtualTourAdapterHolder holder, final int position) {
        // Ad rows need no binding, because the banner was set up when its holder was created.
        if (Boolean.parseBoolean(_context.getString(R.string.AdEnabled))) {
            if (ListOfItems.get(position) == null) {
                return;
            }
        }
        // Picasso loads the image asynchronously, and for a recycled holder it replaces any
        // earlier pending load into the same view.
        Picasso.get().load(ListOfItems.get(position).image).into(holder.temple_imageview);
        EltaDexHelper eltaDexHelper = new EltaDexHelper(_context);
        tamilNaduHelper.isTamil();

        final String templeName = ListOfItems.get(position).title;
        holder.temple_name.setTextColor(Color.WHITE);
        holder.temple_name.setText("  " + templeName);
        holder.rootLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent startVV = new Intent(_context, VirtualTourActivity.class);
                    // The position is read when the row is clicked, not the position captured at
                    // bind time, because animateTo shifts rows without rebinding them. If the
                    // holder is detached the lookup throws, and the catch logs the exception.
                    startVV.putExtra("templeId", ListOfItems.get(holder.getBindingAdapterPosition()).id);
                    _context.startActivity(startVV);
                } catch (Exception ex) {
                    FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(_context), ex);
                    ex.printStackTrace();
                }
            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Ad slots are counted too, so this is the number of rows, not of temples.
        return ListOfItems.size();
    }


    public void setModels(List<VirtualTourTempleV2> model) {
        // Copies the given list, so later changes to the caller's list do not affect the rows, and
        // redraws every row without per-item animation.
        ListOfItems = new ArrayList<>(model);
        notifyDataSetChanged();
    }

    public VirtualTourTempleV2 removeItem(int position) {
        // Each edit is paired with its notify call so that RecyclerView's record of the rows stays
        // in step with ListOfItems.
        final VirtualTourTempleV2 model = ListOfItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, VirtualTourTempleV2 model) {
        ListOfItems.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final VirtualTourTempleV2 model = ListOfItems.remove(fromPosition);
        ListOfItems.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void applyAndAnimateRemovals(List<VirtualTourTempleV2> newModels) {
        // Walks backwards so that removing index i does not shift the indices still to visit. The
        // activity's filtered lists hold no nulls, so any ad slots are removed here too.
        for (int i = ListOfItems.size() - 1; i >= 0; i--) {
            final VirtualTourTempleV2 model = ListOfItems.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<VirtualTourTempleV2> newModels) {
        // Runs after removals and inserts each missing model at its target index; models already
        // present may still sit at the wrong index until the move step.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final VirtualTourTempleV2 model = newModels.get(i);
            if (!ListOfItems.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<VirtualTourTempleV2> newModels) {
        // Walks the target list from its end and moves each model that is present to its target
        // index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final VirtualTourTempleV2 model = newModels.get(toPosition);
            final int fromPosition = ListOfItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Order matters: removals run first so that only wanted models remain, then additions, then
     * moves. For example, going from rows [A, B, C] to [C, A], B is removed to give [A, C],
     * nothing is added, and then A moves from 0 to 1 to give [C, A].
     */
    public void animateTo(List<VirtualTourTempleV2> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

}
