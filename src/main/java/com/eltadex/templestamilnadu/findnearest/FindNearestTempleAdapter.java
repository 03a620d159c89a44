/*
 * Turns a list of place maps into RecyclerView rows and puts banner ad rows between them when ads
 * are enabled. The constructor copies the source maps into ListOfItems and inserts null entries as
 * ad slots. getItemViewType marks those nulls as type 1, onCreateViewHolder builds an AdView for
 * them, and onBindViewHolder skips them. Temple rows show the place name and a shortened vicinity,
 * and a tap opens the detail activity with the row's map serialized. animateTo updates the same
 * list to match a new one by doing removals, then additions, then moves, and notifies the adapter
 * at each step.
 */
package com.eltadex.templestamilnadu.findnearest;

import android.app.Activity;
import android.content.Intent;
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
import com.eltadex.common.GooglePlacesApiModel.GooglePlaces;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindNearestTempleAdapter extends
        RecyclerView.Adapter<FindNearestTempleAdapter.FindNearestTempleAdapterHolder> {



    // Data for the List that used in Adapter.
    public ArrayList<HashMap<String, String>> ListOfItems;
    ArrayList<GooglePlaces> filterListOfItems;
    Activity _context;
    TemplesListChanged noMatchesOnSearchCallBack;
    LinearLayout allMatchesRootLL;
    TamilNaduHelper tamilNaduHelper;

    /**
     * The caller's list is not kept; rows go into a fresh ListOfItems. The AdEnabled resource is
     * read through Boolean.parseBoolean, so any text other than a case-insensitive "true" turns
     * ads off.
     */
    public FindNearestTempleAdapter(Activity context, List<HashMap<String, String>> items,
                                    TemplesListChanged callBack) {
        super();
        this._context = context;

        ListOfItems = new ArrayList<>();
        noMatchesOnSearchCallBack = callBack;

        tamilNaduHelper = new TamilNaduHelper(_context);



         int NextAdverTisementPlace = 0, listPlace = 0;
        // While ads are enabled, ad slots are null entries placed before each source item whose
        // index i is a nonzero multiple of adIntervelInListView (NextAdverTisementPlace stays 0).
        // With an interval of 5 and 12 source items, nulls go before items 5 and 10, giving 14 rows
        // for items 0 to 11. Every position lookup below relies on these nulls.
        for (int i = 0, listSize = items.size(); i < listSize; i++) {
            // Add Advertisement at every configured interval.
            if (i > 0 && Boolean.parseBoolean(_context.getString(R.string.AdEnabled))
                    && (i % _context.getResources().getInteger(R.integer.adIntervelInListView)) == NextAdverTisementPlace) {
                // Add null Value so we will know that value is places for
                // Advertisement
                ListOfItems.add(listPlace, null);
                listPlace++;
            }
            // listPlace always equals the current size, so this add(index, item) acts as an
            // append. The first source item never gets an ad before it because of the i > 0 guard.
            ListOfItems.add(listPlace,
                    items.get(i));
            listPlace++;
        }


    }

    /**
     * viewType 1 comes only from getItemViewType, and only for a null ad slot while ads are
     * enabled.
     */
    @Override
    public FindNearestTempleAdapterHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {

        // If View Type is Required Avertisement.
        if (viewType == 1) {

            AdView adMobView = new AdView(_context);
            adMobView.setAdSize(AdSize.BANNER);
            adMobView.setAdUnitId(_context.getString(R.string.banner_ad));


            float density = _context.getResources().getDisplayMetrics().density;
            // Converts the banner's height in dp to pixels so the row fits the ad. For example,
            // the 50dp banner at density 2.0 becomes 100px.
            int height = Math.round(AdSize.BANNER.getHeight() * density);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);

            adMobView.setLayoutParams(layoutParams);

            AdRequest adRequest = new AdRequest.Builder().build();
            adMobView.loadAd(adRequest);

            adMobView.setBackgroundColor(ContextCompat.getColor(_context, R.color.background));


            // For an AdView the holder's findViewById lookups find none of the temple ids, so its
            // fields stay null. This is why binding must return before it touches them.
            return new FindNearestTempleAdapterHolder(adMobView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.god_temples_child, parent, false);
            return new FindNearestTempleAdapterHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // If Ad is disbaled then return normal view type.
        if (!Boolean.parseBoolean(_context.getString(R.string.AdEnabled))) {
            return 0;
        }

        // A null entry is how the constructor marks an ad slot.
        if (ListOfItems.get(position) == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(FindNearestTempleAdapterHolder holder, final int position) {

        // If this is Advertisement Row.Just return it without further processing.
        if (Boolean.parseBoolean(_context.getString(R.string.AdEnabled))) {
            // This check has to match getItemViewType, so a null row returns here before any map
            // lookup is done on it.
            if (ListOfItems.get(position) == null) {
                return;
            }
        }

        // Declared final so the click listener below can use the same helper.
        final EltaDexHelper eltaDexHelper = new EltaDexHelper(_context);

        holder.TempleTitle.setText(ListOfItems.get(position).get("place_name"));

        // Allow max only how much we configure
        String location = eltaDexHelper.AllowOnlyMentionedCharecters("At " +
                ListOfItems.get(position).get("vicinity"),
                _context.getResources().getInteger(R.integer.temple_max_length_text)
        );

        holder.TempleLocation.setText(location);

        holder.allMatchesRootLL.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(_context, FindNearestTempleViewTeamActivity.class);
                            // The position is read at click time, not from the bind-time
                            // parameter, so the serialized row stays correct after removals or
                            // moves. A NO_POSITION of -1 makes get throw, and the catch below logs
                            // it. An empty serialization cancels the navigation.
                            String templeObject = eltaDexHelper.SerializeObject(ListOfItems.get(holder.getBindingAdapterPosition()));
                            if (templeObject.isEmpty()) {
                                return;
                            }
                            // The detail activity reads this extra and parses it as a JSON object.
                            intent.putExtra("templeobj", templeObject);
                            _context.startActivity(intent);
                        } catch (Exception ex) {
                            Logger.LogException(_context, ex);
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return ListOfItems.size();
    }

    public interface TemplesListChanged {
        public void OnNoTempleList();

        public void OnItHasTempleList();
    }

    /**
     * One holder class serves both view types; only inflated temple rows have non-null fields.
     */
    public static class FindNearestTempleAdapterHolder extends RecyclerView.ViewHolder {
        TextView TempleTitle;
        TextView TempleLocation;
        ImageView TempleImage;

        LinearLayout allMatchesRootLL;

        public FindNearestTempleAdapterHolder(View view) {
            super(view);
            this.TempleTitle = (TextView) view.findViewById(R.id.TempleTitle);
            this.TempleLocation = (TextView) view.findViewById(R.id.TempleLocation);
            this.TempleImage = (ImageView) view.findViewById(R.id.TempleImage);
            this.allMatchesRootLL = (LinearLayout) view.findViewById(R.id.allMatchesRootLL);
        }
    }

    /**
     * Returns the removed map so the caller can put it back later with addItem.
     */
    public HashMap<String, String> removeItem(int position) {
        final HashMap<String, String> model = ListOfItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, HashMap<String, String> model) {
        ListOfItems.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The item is removed before it is re-inserted, so toPosition is an index into the list that
     * is one shorter.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final HashMap<String, String> model = ListOfItems.remove(fromPosition);
        ListOfItems.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Works from the end so that removing at i does not shift indexes still to be visited.
     * contains compares maps by their entries. Null ad slots are removed unless newModels also
     * holds a null.
     */
    private void applyAndAnimateRemovals(List<HashMap<String, String>> newModels) {
        for (int i = ListOfItems.size() - 1; i >= 0; i--) {
            final HashMap<String, String> model = ListOfItems.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Each missing map is inserted at its index in newModels. Because removals ran first, every
     * index up to i is already filled, so add(i) stays in range.
     */
    private void applyAndAnimateAdditions(List<HashMap<String, String>> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final HashMap<String, String> model = newModels.get(i);
            if (!ListOfItems.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Works from the last target position back to the first. indexOf finds the first map with
     * equal entries, so duplicate maps all resolve to the earliest one.
     */
    private void applyAndAnimateMovedItems(List<HashMap<String, String>> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final HashMap<String, String> model = newModels.get(toPosition);
            final int fromPosition = ListOfItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * The order matters. Example: the current list is [A,B,C] and models is [B,D,A]. Removals give
     * [A,B]. Additions insert D at 1, giving [A,D,B]. The move loop puts A at 2, giving [D,B,A],
     * then D at 1, giving [B,D,A].
     */
    public void animateTo(List<HashMap<String, String>> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Replaces every row and refreshes them all without animation. No ad slots are inserted here;
     * only nulls already in models become ad rows.
     */
    public void setModels(List<HashMap<String, String>> models) {
        ListOfItems = new ArrayList<>(models);
        notifyDataSetChanged();
    }
}
