package com.eltadex.common.GooglePlacesApiModel;

import android.app.Activity;
import android.os.AsyncTask;

import com.eltadex.common.EltaDexWebConnector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GETs a Places nearby-search URL in the background and turns each of its "results" into a
 * HashMap with place_name, vicinity, lat and lng (decimal strings). The callback runs on the UI
 * thread: the places, onEmptyResult when there are none, onTaskCompleted(null) when the call or
 * the parse fails.
 */
public class NearBySearchAsync extends AsyncTask<Object, Void, List<HashMap<String, String>>> {
    String url;
    OnGooglePlaceFetchTaskCompleted onGooglePlaceFetchTaskCompleted;

    public interface OnGooglePlaceFetchTaskCompleted {
        void onEmptyResult();

        void onTaskCompleted(List<HashMap<String, String>> allMatches);
    }

    /**
     * The activity is not kept: the result reaches the UI thread through onPostExecute.
     */
    public NearBySearchAsync(Activity activity, String url, OnGooglePlaceFetchTaskCompleted onGooglePlaceFetchTaskCompleted) {
        this.url = url;
        this.onGooglePlaceFetchTaskCompleted = onGooglePlaceFetchTaskCompleted;
    }

    @Override
    protected List<HashMap<String, String>> doInBackground(Object... objects) {
        try {
            String response = new EltaDexWebConnector().sendGet(url);
            JSONArray results = new JSONObject(response).getJSONArray("results");
            List<HashMap<String, String>> places = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                HashMap<String, String> place = new HashMap<>();
                place.put("place_name", result.getString("name"));
                place.put("vicinity", result.optString("vicinity"));
                place.put("lat", String.valueOf(location.getDouble("lat")));
                place.put("lng", String.valueOf(location.getDouble("lng")));
                places.add(place);
            }
            return places;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<HashMap<String, String>> places) {
        if (places == null) {
            onGooglePlaceFetchTaskCompleted.onTaskCompleted(null);
        } else if (places.isEmpty()) {
            onGooglePlaceFetchTaskCompleted.onEmptyResult();
        } else {
            onGooglePlaceFetchTaskCompleted.onTaskCompleted(places);
        }
    }
}
