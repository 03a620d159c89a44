/*
 * Shows a full-screen dialog with a route summary: the starting address, plus the end address,
 * distance and duration of the first Route in the list. newInstance stores the data both in static
 * fields and in the fragment arguments. onCreate restores the statics from the arguments when they
 * are null, and onCreateView then fills the text views through initUI. onStart stretches the
 * dialog window to match its parent and colours the status bar. Both the close area and the save
 * button just dismiss the dialog.
 */
package com.eltadex.templestamilnadu.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.common.route.Route;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduTemples;

import java.util.ArrayList;

public class RouteInfoFragment extends DialogFragment {
    public static final String TOKEN_KEY_VI = "TOKEN_KEY_VI_PLACEHOLDER";
    public static final String TOKEN_KEY = "TOKEN_KEY_PLACEHOLDER";
    /**
     * Set by both onAttach overloads. The catch in onCreateView uses it as the context for
     * analytics logging.
     */
    Activity currentActivity;
    /**
     * Route data lives in static fields set by newInstance. Every instance shares them, and the
     * most recent newInstance call wins; the fragment arguments keep a copy that refills them when
     * the platform recreates the dialog.
     */
    static String StartingAddress;
    static ArrayList<Route> CurrentRouteInfo;
    EltaDexHelper eltaDexHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.route_info, container, false);
        initUI(rootView);

        try {
            // The cast throws if the application object is not a TamilNaduTemples; the exception
            // is logged with currentActivity as the context.
            TamilNaduTemples tamilNaduTemples = (TamilNaduTemples) getActivity().getApplication();
        }
        catch (Exception ex) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), ex);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only while the static list is null, as in a fresh process where
        // the statics start unset. Otherwise the values from the most recent newInstance call
        // stand.
        if (CurrentRouteInfo == null) {
            StartingAddress = getArguments().getString("startingAddress");
            CurrentRouteInfo = (ArrayList<Route>) getArguments().getSerializable("route");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copying the current window attributes first means only the width and height change;
        // every other attribute of the dialog window is kept.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().show();
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusBar));
    }

    /**
     * Requires CurrentRouteInfo to be non-null and non-empty, because get(0) throws on an empty
     * list. With two routes, only the first one's end address, distance and duration are shown.
     */
    void initUI(View rootView) {
        LinearLayout closeWindowLL = (LinearLayout) rootView.findViewById(R.id.closeWindowLL);
        closeWindowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        Button saveButton = (Button) rootView.findViewById(R.id.saveButton);
        // The save button does the same as the close area: it only dismisses the dialog.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        TextView fromTextView = (TextView) rootView.findViewById(R.id.fromTextView);
        TextView toTextView = (TextView) rootView.findViewById(R.id.toTextView);
        TextView distanceTextView = (TextView) rootView.findViewById(R.id.DistanceTextView);
        TextView durationTextView = (TextView) rootView.findViewById(R.id.DurationTextView);

        fromTextView.setText(StartingAddress);
        toTextView.setText(CurrentRouteInfo.get(0).getEndAddressText());
        distanceTextView.setText(CurrentRouteInfo.get(0).getDistanceText());
        durationTextView.setText(CurrentRouteInfo.get(0).getDurationText());
    }

    /**
     * The static fields are set immediately, so any instance that builds its view afterwards shows
     * this route. The Bundle copy carries the same data for onCreate to restore when the statics
     * are null.
     */
    public static RouteInfoFragment newInstance(String startingAddress, ArrayList<Route> route) {
        StartingAddress = startingAddress;
        RouteInfoFragment routeInfoFragment = new RouteInfoFragment();
        CurrentRouteInfo = route;
        Bundle args = new Bundle();
        args.putString("startingAddress", startingAddress);
        args.putSerializable("route", route);
        routeInfoFragment.setArguments(args);
        return routeInfoFragment;
    }
}
