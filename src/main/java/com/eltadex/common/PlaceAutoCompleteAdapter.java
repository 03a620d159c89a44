/*
 * ArrayAdapter that backs an autocomplete view with Places predictions. Its filter returns no
 * results itself. Each non-null query instead sends an asynchronous findAutocompletePredictions
 * request biased towards the current bounds. On success the listener replaces mResultList and
 * calls notifyDataSetChanged, and getCount and getItem read from that list rather than from the
 * ArrayAdapter's own storage. A failure is only logged, and the previous predictions stay in the
 * list.
 */
package com.eltadex.common;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;

public class PlaceAutoCompleteAdapter extends ArrayAdapter<PlaceAutoCompleteAdapter.PlaceAutocomplete> implements Filterable {
    private static final String TAG = "PlaceAutocomplete";
    /**
     * This list is the only data source for the adapter; it is changed only in the request success
     * listener.
     */
    private final ArrayList<PlaceAutocomplete> mResultList;
    private final PlacesClient placesClient;
    private LatLngBounds mBounds;

    public PlaceAutoCompleteAdapter(Context context, int resource, PlacesClient placesClient, LatLngBounds bounds) {
        super(context, resource);
        this.placesClient = placesClient;
        this.mBounds = bounds;
        mResultList = new ArrayList<>();
    }

    /**
     * New bounds affect only requests made after this call.
     */
    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint sends no request and leaves the current predictions in place.
                if (constraint != null) {
                    // These empty results are never used, because publishResults ignores them and
                    // the list is filled asynchronously.
                    results.values = new ArrayList<PlaceAutocomplete>();
                    results.count = 0;
                    fetchAutocompletePredictions(constraint.toString());
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results are delivered by the prediction success listener.
            }
        };
    }

    private void fetchAutocompletePredictions(String query) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setLocationBias(RectangularBounds.newInstance(mBounds))
                .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> {
                    // Each success clears and refills the list, so when replies arrive out of
                    // order, whichever finishes last is what the view shows.
                    mResultList.clear();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // Passing null as the style returns the full text without any highlight
                        // spans.
                        mResultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
                    }
                    notifyDataSetChanged();
                })
                .addOnFailureListener(e -> Log.e(TAG, "Autocomplete prediction fetch failed: ", e));
    }

    /**
     * Inner class for one prediction; ArrayAdapter renders it through toString, which returns the
     * full description text.
     */
    public class PlaceAutocomplete {
        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }
}
