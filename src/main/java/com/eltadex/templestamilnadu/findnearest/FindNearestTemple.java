/*
 * Finds temples near the device's location with a nearby-place search and lists them. A radius
 * slider and a toolbar search box refine the results. GetUserLocationAndLoadTemples checks the
 * network, asks Play services whether location settings are satisfied and schedules a 4-second
 * fallback that checks location directly. Once settings are satisfied, fetchLocation gets a
 * position on a worker thread and LoadTemples turns it into a search URL, whose results feed the
 * adapter. State shared between these steps is currentDistance (the search radius in meters),
 * isLocationCallbackCalled (which decides whether the fallback runs) and listofNearestTemples
 * (which the filter methods read). The show* methods each switch the screen to one of five
 * layouts: list, progress, no temples, no internet or no location.
 */
package com.eltadex.templestamilnadu.findnearest;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.slider.Slider;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.GooglePlacesApiModel.NearBySearchAsync;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.common.EltaDexRuntimePermission;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindNearestTemple extends BaseActivity {

    RippleBackground rippleBackground;
    SwipeRefreshLayout swipeToRefreshView;
    RelativeLayout ProgressDialogRL;
    RecyclerView listOfAllMatchesRecyclerView;
    FindNearestTempleAdapter NearestTemplesAdapter;
    View noTemplesLayout;
    View noInternetLayout;
    View noLocationLayout;
    Button locationretryButton;
    Button internetretryButton;
    /**
     * Reset to false by enableLocation and set to true first thing in the settings callback; the
     * delayed fallback in GetUserLocationAndLoadTemples runs checkLocation only while it is still
     * false.
     */
    boolean isLocationCallbackCalled;
    /**
     * Passed to startResolutionForResult so that onActivityResult can recognise the result of the
     * location-settings dialog.
     */
    final int LocationRequestCode = 2343;
    Toolbar toolbar;
    /**
     * Holds the last non-empty search result and stays null until one arrives; filtering builds
     * new lists from it and never changes it, so clearing the query can restore it.
     */
    List<HashMap<String, String>> listofNearestTemples;
    TextView select_distance;
    Slider radiusSelector;

    /**
     * Sent as the radius parameter of the search. Because it is a float it prints with a decimal
     * part, e.g. 5000.0.
     */
    float currentDistance; // in meter
    int INITIAL_KMS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_nearest_temple);
        initUI();

        // 5 km becomes 5000 meters; this must be set before GetUserLocationAndLoadTemples, because
        // LoadTemples reads it.
        currentDistance = 1000 * INITIAL_KMS;

        // The label shows kilometres, e.g. "5 " followed by the Tamil or English unit string.
        select_distance.setText(INITIAL_KMS + " " + getString(tamilNaduHelper.isTamil() ? R.string.kms_tamil : R.string.kms_english));
        FirebaseAnalyticsHelper.LogScreen(FirebaseAnalytics.getInstance(this), "FindNearestTemple");
        GetUserLocationAndLoadTemples();
    }

    /**
     * Full reload, started from onCreate, the slider, both retry buttons, swipe-to-refresh and a
     * granted location permission. Without a network it stops the refresh spinner, shows the
     * internet popup and layout, and returns without any location work.
     */
    void GetUserLocationAndLoadTemples() {
        if (!eltaDexHelper.isNetworkConnected()) {
            swipeToRefreshView.setRefreshing(false);
            tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.internet);
            showNoInternetToDisplay();
            return;
        }

        //If the location settings callback has not arrived after a delay, check the location directly
        Handler handler = new Handler();
        // Fires after 3000 + 1000 = 4000 ms. If the settings callback has not arrived by then,
        // checkLocation decides from the device setting alone; runOnUiThread keeps that work on
        // the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isLocationCallbackCalled) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkLocation();
                        }
                    });
                }
            }
        }, 3000 + 1000);

        //If internet is connected, then enable location popup will be shown
        enableLocation();
    }

    /**
     * Looks only at whether location is switched on: off shows the location popup and layout, on
     * goes straight to fetchLocation. Unlike showNoLocationPopup, it does not stop the swipe
     * spinner.
     */
    void checkLocation() {
        if (!eltaDexHelper.isLocationEnabled()) {
            tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.location);
            showNoLocationDisplay();
        } else {
            fetchLocation();
        }
    }

    /**
     * Shows the progress view first, then asks the helper for the current position on a new
     * thread. The callbacks can therefore arrive off the main thread, which is why every show*
     * method posts its work with runOnUiThread. A null location is ignored, and a non-null one
     * starts the search.
     */
    void fetchLocation() {
        showTemplesProgressView();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                tamilNaduHelper.GetCurrentLocation(listOfAllMatchesRecyclerView, new TamilNaduHelper.UserLocationChanged() {
                    @Override
                    public void onLocationChanged(Location newlocation) {
                        if (null == newlocation) {
                            return;
                        }
                        LoadTemples(newlocation);
                    }

                    @Override
                    public void onPermissionDenied() {
                        showNoLocationDisplay();
                    }

                    @Override
                    public void onException() {
                        Logger.LogException(FindNearestTemple.this, new Exception("Error while Fetching Location"));
                        Toast.makeText(FindNearestTemple.this, "Error while Fetching Location", Toast.LENGTH_LONG).show();
                        showNoLocationDisplay();
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Failure path for the settings flow: it stops the swipe spinner before showing the location
     * popup and the no-location layout.
     */
    void showNoLocationPopup() {
        swipeToRefreshView.setRefreshing(false);
        tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.location);
        showNoLocationDisplay();
    }

    /**
     * Builds a high-accuracy request (10 s interval, 5 s fastest) only to check settings against
     * it, then connects a client and asks whether the device settings satisfy it. The callback
     * disconnects the client and branches on the status code.
     */
    void enableLocation() {
        try {
            isLocationCallbackCalled = false;
            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(10 * 1000);
            mLocationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            // Asks for the settings dialog to be shown without a "never" option.
            builder.setAlwaysShow(true); //LOCATION_FORCE_TO_SHOW

            mGoogleApiClient.connect();
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    // Set before anything else so that the 4-second fallback does nothing once
                    // Play services has answered.
                    isLocationCallbackCalled = true;
                    mGoogleApiClient.disconnect();
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // Settings are already satisfied, so location can be read at once.
                        case LocationSettingsStatusCodes.SUCCESS:
                            fetchLocation();
                            Log.i("TamilNadu Temples", "All location settings are satisfied.");
                            break;
                        // Opens the system dialog to turn location on; the user's answer comes
                        // back through onActivityResult with LocationRequestCode.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.i("TamilNadu Temples", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                status.startResolutionForResult(FindNearestTemple.this, LocationRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                                Logger.LogException(FindNearestTemple.this, e);
                                showNoLocationPopup();
                            }
                            break;
                        // No dialog can fix the settings here, so only the failure view is shown.
                        // Status codes not listed fall through the switch with no action.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Log.i("TamilNadu Temples", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                            showNoLocationPopup();
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            // If building or querying fails, the flag stays false, so the delayed fallback will
            // still call checkLocation.
            Logger.LogException(this, ex);
            ex.printStackTrace();
        }
    }

    /**
     * Handles only the settings-dialog request: OK reads the location, and cancel shows the
     * no-location popup. super is always called afterwards, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LocationRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                fetchLocation();
                // The extra is read only for the debug log.
                String result = data.getStringExtra("result");
                Log.d("TamilNadu Temples", "Location Result" + result);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                showNoLocationPopup();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the search URL from the base string resource, the location and the radius. For
     * example, latitude 13.08, longitude 80.27 and 5000 m give
     * "location=13.08,80.27&radius=5000.0&name=temple" followed by "&key=" and the key resource.
     * It then runs the search off the main thread.
     */
    void LoadTemples(Location location) {
        String url = getString(R.string.SearchTemples);

        String radiusAndName = "&radius=" + currentDistance + "&name=temple";
        String locationParam = "location=" + location.getLatitude() + "," + location.getLongitude();
        String googlePlacesUrl = url + locationParam + radiusAndName + "&key=" + getString(R.string.apiKey);

        // An empty result shows the no-temples layout and then closes this activity.
        NearBySearchAsync getNearByPlacesTask = new NearBySearchAsync(this, googlePlacesUrl, new NearBySearchAsync.OnGooglePlaceFetchTaskCompleted() {

            @Override
            public void onEmptyResult() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeToRefreshView.setRefreshing(false);
                        showNoTemplesToDisplay();
                        finish();
                    }
                });
            }

            @Override
            public void onTaskCompleted(final List<HashMap<String, String>> allMatches) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (allMatches == null) {
                            finish();
                            showNoTemplesToDisplay();
                        } else if (allMatches.size() == 0) {
                            finish();
                            showNoTemplesToDisplay();
                        } else {
                            eltaDexHelper.hideLoader();

                            // Stored before the adapter is built, so the adapter is created
                            // whenever this list is non-null; the filter methods depend on that.
                            listofNearestTemples = allMatches;
                            showTemplesListView();
                            if (listofNearestTemples != null) {
                                // The adapter reports through these callbacks whether it currently
                                // holds items, and the screen switches between the list and the
                                // no-temples layout to match.
                                NearestTemplesAdapter = new FindNearestTempleAdapter(FindNearestTemple.this, listofNearestTemples,
                                        new FindNearestTempleAdapter.TemplesListChanged() {
                                            @Override
                                            public void OnNoTempleList() {
                                                showNoTemplesToDisplay();
                                            }

                                            @Override
                                            public void OnItHasTempleList() {
                                                showTemplesListView();
                                            }
                                        });
                                listOfAllMatchesRecyclerView.setAdapter(NearestTemplesAdapter);
                            } else {
                                finish();
                                Logger.LogException(FindNearestTemple.this, new Exception("Find Nearest Temple onTaskCompleted"));
                                Snackbar.make(findViewById(R.id.allmatchesProgressDialogRL), R.string.ExceptionMsg, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                        swipeToRefreshView.setRefreshing(false);
                    }
                });
            }
        });
        // The thread pool executor lets this search run alongside other tasks instead of waiting
        // in the default serial queue; no parameters are passed.
        getNearByPlacesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }

    /**
     * Binds every view field and registers all listeners. It must run before any show* method or
     * search callback touches those fields, which is why onCreate calls it right after
     * setContentView.
     */
    void initUI() {
        toolbar = findViewById(R.id.homeToolBar);
        rippleBackground = findViewById(R.id.progressdialog);
        swipeToRefreshView = findViewById(R.id.swipeToRefreshView);
        ProgressDialogRL = findViewById(R.id.allmatchesProgressDialogRL);
        listOfAllMatchesRecyclerView = findViewById(R.id.listOfAllMatches);
        noTemplesLayout = findViewById(R.id.noTemplesLayout);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        noLocationLayout = findViewById(R.id.noLocationLayout);
        locationretryButton = findViewById(R.id.locationretryButton);
        internetretryButton = findViewById(R.id.internetretryButton);

        // Lays the results out as a vertical list.
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(this);
        listOfAllMatchesRecyclerView.setLayoutManager(recyclerViewManager);

        radiusSelector = findViewById(R.id.radius_seekbar);
        select_distance = findViewById(R.id.select_distance);

        // Reacts only to user changes. The value is in kilometres: 10.0 sets the label to "10.0"
        // plus the unit and sets currentDistance to 10000, then starts a full reload. Each value
        // change during a drag starts a new reload.
        radiusSelector.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {

                if (fromUser) {
                    select_distance.setText(value + " "
                            + getString(tamilNaduHelper.isTamil() ? R.string.kms_tamil : R.string.kms_english));
                    currentDistance = value * 1000;
                    GetUserLocationAndLoadTemples();
                }
            }
        });

        // Adds the search item to the toolbar; the back icon closes the screen with its exit
        // transition.
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(FindNearestTemple.this);
            }
        });

        // Both retry buttons rerun the whole network, settings and location flow.
        locationretryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserLocationAndLoadTemples();
            }
        });
        internetretryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserLocationAndLoadTemples();
            }
        });
        // The spinner set here is stopped by the no-internet path, by showNoLocationPopup or when
        // the search completes.
        swipeToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefreshView.setRefreshing(true);
                GetUserLocationAndLoadTemples();
            }
        });

        ((TextView) findViewById(R.id.select_distance_title)).setText(getString(tamilNaduHelper.isTamil() ? R.string.select_distance_tamil : R.string.select_distance_english));

        // The title comes from the helper in the chosen language and is drawn in white on the
        // toolbar.
        TextView tittle = findViewById(R.id.titletool);
        tittle.setText(tamilNaduHelper.getLanguageString(TamilNaduHelper.StringType.findNearestTemple));
        tittle.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        // Each click on the search item sets up its SearchView again with the searchable info and
        // a text listener. The method returns true for every item, so every click counts as
        // handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_search) {
                    final SearchView searchView =
                            (SearchView) MenuItemCompat.getActionView(item);
                    SearchManager searchManager =
                            (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to the SearchView's default handling;
                            // filtering happens as the text changes.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Any text filters the stored list, and clearing the text restores the
                            // full list.
                            if (newText.length() > 0) {
                                AddFilterListView(newText);
                            } else if (newText.length() <= 0) {
                                ClearFilterListView();
                            }
                            return true;
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Shows only the results list, inside the swipe layout, and stops the ripple animation.
     */
    void showTemplesListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rippleBackground.stopRippleAnimation();
                noInternetLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows only the progress container with its ripple animation running, and hides the list
     * while the location is read and the search runs.
     */
    void showTemplesProgressView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rippleBackground.startRippleAnimation();
                noInternetLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.VISIBLE);
                swipeToRefreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows only the no-temples layout; the search callbacks and the adapter callback use it.
     */
    public void showNoTemplesToDisplay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rippleBackground.stopRippleAnimation();
                noInternetLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.VISIBLE);
                ProgressDialogRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows only the no-internet layout, whose retry button reruns the whole flow.
     */
    public void showNoInternetToDisplay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rippleBackground.stopRippleAnimation();
                noInternetLayout.setVisibility(View.VISIBLE);
                noLocationLayout.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows only the no-location layout, whose retry button reruns the whole flow; it is called
     * from both the settings path and the location callbacks.
     */
    public void showNoLocationDisplay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noInternetLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.VISIBLE);
                swipeToRefreshView.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing before a search has succeeded. Otherwise it picks the layout from the stored
     * list's size and hands the full list back to the adapter.
     */
    public void ClearFilterListView() {
        if (listofNearestTemples == null)
            return;

        if (listofNearestTemples.size() == 0) {
            showNoTemplesToDisplay();
        } else {
            showTemplesListView();
        }
        NearestTemplesAdapter.setModels(listofNearestTemples);
    }

    /**
     * Does nothing before a search has succeeded. Otherwise it filters the stored list, animates
     * the adapter to the filtered copy and scrolls to the top so the first match is visible.
     */
    public void AddFilterListView(String queryText) {
        if (listofNearestTemples == null)
            return;

        final List<HashMap<String, String>> filteredModelList = filterMatches(listofNearestTemples, queryText);

        if (filteredModelList.size() == 0) {
            showNoTemplesToDisplay();
        } else {
            showTemplesListView();
        }

        NearestTemplesAdapter.animateTo(filteredModelList);
        listOfAllMatchesRecyclerView.scrollToPosition(0);
    }

    /**
     * Case-insensitive substring match on each map's "place_name" value, keeping the original
     * order. For example, the query "Siva" becomes "siva" and matches "Sri Siva Temple". Every map
     * is expected to hold a place_name.
     */
    private List<HashMap<String, String>> filterMatches(List<HashMap<String, String>> models, String query) {
        query = query.toLowerCase();

        final List<HashMap<String, String>> filteredModelList = new ArrayList<>();
        for (HashMap<String, String> model : models) {
            final String text = model.get("place_name").toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Walks the permissions and their results in parallel. A denied permission whose rationale
     * should no longer be shown gets a dialog that points to app settings. A granted permission
     * under the location request code reloads once for each such permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                EltaDexRuntimePermission.TypeOfPermission typeOfPermission = null;
                // If the request code matches none of the three resources, the type stays null and
                // the message stays empty.
                String message = "";
                if (requestCode == getResources().getInteger(R.integer.location_request_code)) {
                    typeOfPermission = EltaDexRuntimePermission.TypeOfPermission.location;
                    message = getResources().getString(R.string.LocationPermision);

                } else if (requestCode == getResources().getInteger(R.integer.contacts_request_code)) {
                    typeOfPermission = EltaDexRuntimePermission.TypeOfPermission.contacts;
                    message = getResources().getString(R.string.ConatactsPermission);
                } else if (requestCode == getResources().getInteger(R.integer.storage_request_code)) {
                    typeOfPermission = EltaDexRuntimePermission.TypeOfPermission.file;
                    message = getResources().getString(R.string.StoragePermission);
                }
                // This returns false when the system will no longer show its own request dialog
                // for the permission, so only the settings dialog can help then.
                boolean showRationale = shouldShowRequestPermissionRationale(permission);
                if (!showRationale) {
                    Log.e("RequestPermission", "showRationale False");
                    EltaDexRuntimePermission eltaDexRuntimePermission = new EltaDexRuntimePermission(this);

                    // Builds a message of the form "<allow> <app name> <first message>
                    // <permission>. <settings message> <permission> on."
                    String settingMessage = getResources().getString(R.string.allow) +
                            " " + eltaDexHelper.getAppName(this) +
                            " " + getResources().getString(R.string.permissionFirstMessage) +
                            " " + message + ". " +
                            getResources().getString(R.string.permissionSettingMessage) +
                            " " + message + " on.";

                    eltaDexRuntimePermission.ShowRequestPermissionDialog(
                            typeOfPermission,
                            EltaDexRuntimePermission.PermissionPopupType.goToSettings,
                            permissions,
                            eltaDexHelper.getAppName(this), settingMessage);
                } else {
                    Log.e("RequestPermission", "showRationale True");
                }
            } else {
                // Reloading reads the location now that access has been granted.
                if (requestCode == getResources().getInteger(R.integer.location_request_code)) {
                    GetUserLocationAndLoadTemples();
                }
            }
        }
    }
}
