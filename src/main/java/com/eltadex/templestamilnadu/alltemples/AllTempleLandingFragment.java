/*
 * Inflates the temple landing layout as a platform android.app.Fragment and creates
 * TamilNaduHelper and EltaDexHelper objects in onCreateView. onAttach stores the host activity
 * first, because onCreateView builds both helpers from currentActivity.
 */
package com.eltadex.templestamilnadu.alltemples;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;

public class AllTempleLandingFragment extends Fragment {

    public static AllTempleLandingFragment newInstance() {
        AllTempleLandingFragment fragment = new AllTempleLandingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;
    Activity currentActivity;
    TamilNaduHelper tamilNaduHelper;
    EltaDexHelper eltaDexHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_temple_landing_fragment_layout, container,false);
        tamilNaduHelper = new TamilNaduHelper(currentActivity);
		eltaDexHelper = new EltaDexHelper(currentActivity);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // currentActivity is set before super, so it is already filled when
        // super.onAttach(Context) passes on to the Activity overload, which stores the same host.
        currentActivity = (Activity) context;
		super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        currentActivity = activity;
        super.onAttach(activity);
    }
}
