/*
 * Feeds temple rows to a RecyclerView and mixes in banner ad rows, represented as null entries in
 * ListOfItems, when the AdEnabled resource is true. getItemViewType marks null slots as ads,
 * onCreateViewHolder builds either a banner or an inflated temple row, and onBindViewHolder fills
 * temple rows and opens ViewTempleMasterActivity on tap through the static
 * TamilNaduHelper.currentTemple. animateTo turns the current list into a new one with per-item
 * remove, insert and move notifications, so changes animate. setModels instead replaces the whole
 * list at once.
 */
package com.eltadex.templestamilnadu.godtemples;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListOfTemplesAdapter extends RecyclerView.Adapter<ListOfTemplesAdapter.GodTemplesAdapterHolder> {
    /**
     * The list the RecyclerView shows. Positions here are adapter positions, and null entries are
     * ad slots when ads are enabled.
     */
    public ArrayList<Temples> ListOfItems = new ArrayList<>();
    Activity context;
    LinearLayout allMatchesRootLL;
    TemplesListChanged noMatchesOnSearchCallBack;
    TamilNaduHelper tamilNaduHelper;
    ArrayList<Temples> filterListOfItems;
    String typeOfstring;
    boolean IsNetworkConnected = false;

    /**
     * Copies the given temples into ListOfItems, adding ad slots as it goes. The temple objects
     * are shared, not copied.
     */
    public ListOfTemplesAdapter(Activity context, String typeOfstring, TamilNaduHelper tamilNaduHelper, ArrayList<Temples> listofTemples, TemplesListChanged noMatchesOnSearchCallBack, boolean isnetWorkavailable) {
        this.context = context;
        this.noMatchesOnSearchCallBack = noMatchesOnSearchCallBack;
        this.tamilNaduHelper = tamilNaduHelper;
        this.IsNetworkConnected = isnetWorkavailable;
        this.typeOfstring = typeOfstring;
        int size = listofTemples.size();
        for (int i = 0; i < size; i++) {
            // While ads are enabled, a null ad slot goes before every adIntervel-th temple, never at
            // the top. Example: interval 5 and 12 temples gives 5 temples, ad, 5 temples, ad, 2
            // temples, which is 14 rows. An interval of 0 would throw on the modulo.
            int adIntervel = this.context.getResources().getInteger(R.integer.adIntervelInListView);
            if (i > 0 && (i % adIntervel) == 0 && Boolean.parseBoolean(context.getString(R.string.AdEnabled))) {
                ListOfItems.add(null);
            }
            ListOfItems.add(listofTemples.get(i));
        }
    }

    public Temples removeItem(int position) {
        // Update the list before notifying so the RecyclerView reads the new size.
        final Temples model = ListOfItems.remove(position);
        notifyItemRemoved(position);
        return model;

    }

    @Override
    public int getItemViewType(int position) {
        // With ads disabled, every row is a temple row, type 0, even if an entry is null.
        if (Boolean.parseBoolean(context.getString(R.string.AdEnabled)) == false) return 0;
        if (ListOfItems.get(position) == null) return 1;
        else return 0;
    }

    @Override
    public GodTemplesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 1 is the ad slot chosen by getItemViewType. Each ad holder creates its own banner
        // and starts an ad request at once.
        if (viewType == 1) {
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(context.getString(R.string.banner_ad));
            final float scale = context.getResources().getDisplayMetrics().density;
            // The banner size is 50 dp tall, so at a density of 2.0 the row is 100 pixels high.
            int adHeight = AdSize.BANNER.getHeight();
            // Convert the banner height to pixels for the layout parameters.
            int adpixels = Math.round(adHeight * scale);
            mAdView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adpixels));
            mAdView.loadAd(new AdRequest.Builder().build());
            GodTemplesAdapterHolder holder = new GodTemplesAdapterHolder(mAdView);
            return holder;
        }
        // Temple rows are inflated with attachToRoot false, because the RecyclerView attaches them
        // itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.god_temples_child, parent, false);
        GodTemplesAdapterHolder holder = new GodTemplesAdapterHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(GodTemplesAdapterHolder holder, final int position) {
        // Ad rows need no binding, since their banner was set up when the holder was created.
        if (Boolean.parseBoolean(context.getString(R.string.AdEnabled)) && ListOfItems.get(position) == null) return;
        final EltaDexHelper eltaDexHelperForTXTView = new EltaDexHelper(context);
        holder.TempleTitle.setText(tamilNaduHelper.isTamil() ? ListOfItems.get(position).TempleName_Tamil : ListOfItems.get(position).TempleName);
        // Tamil mode shows "City, District" from the Tamil fields, and English mode prefixes "At".
        // The text is then limited by the temple_max_length_text resource.
        String templecityDist = tamilNaduHelper.isTamil() ? ListOfItems.get(position).City_Tamil + ", " + ListOfItems.get(position).District_Tamil : "At " + ListOfItems.get(position).City + ", " + ListOfItems.get(position).District;
        holder.TempleLocation.setText(eltaDexHelperForTXTView.AllowOnlyMentionedCharecters(templecityDist, context.getResources().getInteger(R.integer.temple_max_length_text)));
        // The launcher icon is shown while the image loads, and the image is scaled to 90 by 90
        // pixels.
        Picasso.get().load(ListOfItems.get(position).ImageUrl).resize(90, 90).placeholder(R.drawable.ic_launcher).resize(90, 90).into(holder.TempleImage);
        holder.allMatchesRootLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ViewTempleMasterActivity.class);
                    // The chosen temple is passed through the static
                    // TamilNaduHelper.currentTemple, so it must be set before the activity starts.
                    // The row's position is read at the tap, as a search may have moved it.
                    TamilNaduHelper.currentTemple = ListOfItems.get(holder.getBindingAdapterPosition());
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger.LogException(context, e);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListOfItems.size();
    }

    /**
     * Insert and move notify one item at a time so the RecyclerView can animate each change.
     */
    public void addItem(int position, Temples model) {
        ListOfItems.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Temples model = ListOfItems.remove(fromPosition);
        ListOfItems.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    private void applyAndAnimateRemovals(ArrayList<Temples> newModels) {
        // Walks backwards so removing index i does not shift the items not yet checked. Matching
        // uses the model's equals.
        for (int i = ListOfItems.size() - 1; i >= 0; i--) {
            final Temples model = ListOfItems.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<Temples> newModels) {
        // Inserts each missing model at its target index. This works because removals already ran,
        // so the earlier indices already hold the new order.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Temples model = newModels.get(i);
            if (!ListOfItems.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<Temples> newModels) {
        // Moves each model into place from the end backwards. Example: [A,B,C] to [C,A]: removals
        // give [A,C], nothing is added, A moves from 0 to 1 giving [C,A], and C is already at 0.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Temples model = newModels.get(toPosition);
            final int fromPosition = ListOfItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * The order matters: removals, then additions, then moves. Each step relies on the list shape
     * left by the one before.
     */
    public void animateTo(ArrayList<Temples> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    public void setModels(ArrayList<Temples> models) {
        // Takes a copy, so later changes to the caller's list do not change the adapter.
        ListOfItems = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    /**
     * Lets the owner switch between its list view and its no-temples view.
     */
    public interface TemplesListChanged {
        void OnItHasTemplesList();

        void OnNoTempleList();
    }

    public static class GodTemplesAdapterHolder extends RecyclerView.ViewHolder {
        TextView TempleTitle;
        TextView TempleLocation;
        ImageView TempleImage;
        LinearLayout allMatchesRootLL;

        /**
         * Looks up the temple row's child views. Only temple rows use these fields, because ad
         * rows return early in onBindViewHolder.
         */
        public GodTemplesAdapterHolder(View itemView) {
            super(itemView);
            this.TempleTitle = itemView.findViewById(R.id.TempleTitle);
            this.TempleLocation = itemView.findViewById(R.id.TempleLocation);
            this.TempleImage = itemView.findViewById(R.id.TempleImage);
            this.allMatchesRootLL = itemView.findViewById(R.id.allMatchesRootLL);
        }
    }
}
