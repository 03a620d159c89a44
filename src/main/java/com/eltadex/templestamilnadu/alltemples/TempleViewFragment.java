/*
 * Shows one scrollable list of temples inside a tab and switches among four panels: progress,
 * list, error and no-matches. onCreateView inflates the layout, looks up the views, reads the tab
 * type from the arguments and shows the progress panel; loadFragment then binds an adapter and
 * reveals the list. Afterwards the host can call AddFilterListView to narrow the list by search
 * text with animated changes, or ClearFilterListView to restore the full list from the static
 * allTemples. The activity captured in onAttach supplies contexts and posts every visibility
 * change to the UI thread.
 */
package com.eltadex.templestamilnadu.alltemples;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.Temples;

import java.util.ArrayList;

public class TempleViewFragment extends Fragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView; initUI and both
     * helpers read it during view creation.
     */
    Activity currentActivity;
    View rootView;
    RelativeLayout ErrorLayout;
    SwipeRefreshLayout swipeToRefreshView;
    RecyclerView listOfAllMatchesRecyclerView;
    RelativeLayout allmatchesProgressDialogRL;
    View noMatchesLayout;
    ProgressBar allMatchesTemplesProgressBar;
    Button nextActionButton;
    Button retryButton;
    ImageView noDataAvailableImageView;
    TextView noDataAvailableTextView;
    EltaDexHelper eltaDexHelper;
    TamilNaduHelper tamilNaduHelper;
    TemplesViewAdapter templesViewAdapter;
    ViewTempleType viewTempleType;
    /**
     * Counts loadFragment calls on this instance; the logged value is the count before the current
     * call, so the first load logs 0.
     */
    int loadFragmentCount = 0;


    public enum ViewTempleType {
        district,
        gods
    }

    /**
     * Shared by every instance of this class; both filter methods return without any change while
     * it is null.
     */
    static ArrayList<Temples> allTemples;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.temple_view_fragment_layout, container, false);
        // initUI must run before assignValues, which sets a layout manager on the RecyclerView
        // that initUI looks up.
        initUI();
        assignValues();

        eltaDexHelper = new EltaDexHelper(currentActivity);
        tamilNaduHelper = new TamilNaduHelper(currentActivity);
        // The arguments must hold a "type" string spelled exactly district or gods; Enum.valueOf
        // throws on any other text or on a missing value.
        viewTempleType = ViewTempleType.valueOf(getArguments().getString("type"));
        // The progress panel shows first; loadFragment switches to the list once the adapter is
        // attached.
        showAllMatchesProgressView();
        loadFragment();
        return rootView;
    }


    void assignValues() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentActivity);
        listOfAllMatchesRecyclerView.setLayoutManager(linearLayoutManager);
    }

    void loadFragment() {

        Log.i(TamilNaduHelper.LogTag, Integer.toString(loadFragmentCount));

        loadFragmentCount++;

        // Both cases bind an adapter over TamilNaduHelper.allTemples, a list held by the helper
        // class and separate from this class's own allTemples field.
        switch (viewTempleType) {
            case gods:
                this.templesViewAdapter = new TemplesViewAdapter(currentActivity, tamilNaduHelper, TamilNaduHelper.allTemples);
                this.listOfAllMatchesRecyclerView.setAdapter(templesViewAdapter);
                break;
            case district:
                this.templesViewAdapter = new TemplesViewAdapter(currentActivity, tamilNaduHelper, TamilNaduHelper.allTemples);
                this.listOfAllMatchesRecyclerView.setAdapter(templesViewAdapter);
                break;
        }

        showAllMatchesListView();
    }

    void initUI() {
        allmatchesProgressDialogRL = (RelativeLayout) rootView.findViewById(R.id.allmatchesProgressDialogRL);
        allMatchesTemplesProgressBar = (ProgressBar) rootView.findViewById(R.id.allMatchesTemplesProgressDialog);
        // Tints the indeterminate spinner with the statusBar color; SRC_IN keeps the drawable's
        // shape and replaces its color. It reads currentActivity, so onAttach must already have
        // run.
        allMatchesTemplesProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.currentActivity.getApplicationContext(), R.color.statusBar), PorterDuff.Mode.SRC_IN);

        listOfAllMatchesRecyclerView = (RecyclerView) rootView.findViewById(R.id.listOfAllMatches);
        ErrorLayout = (RelativeLayout) rootView.findViewById(R.id.ErrorLayout);
        swipeToRefreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefreshView);
        noMatchesLayout = rootView.findViewById(R.id.noMatchesLayout);
        noDataAvailableTextView = (TextView) rootView.findViewById(R.id.noDataAvailableTextView);
        noDataAvailableImageView = (ImageView) rootView.findViewById(R.id.noDataAvailableImageView);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public static TempleViewFragment newInstance() {
        TempleViewFragment fragment = new TempleViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The cast requires the host context to be an Activity; AndroidX also forwards this call
     * through super to onAttach(Activity), so both overloads may set the same field.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        currentActivity = (Activity) activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }

    void showAllMatchesListView() {

        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so these show methods can be called from background work.
        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                noMatchesLayout.setVisibility(View.GONE);
                allmatchesProgressDialogRL.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.VISIBLE);
                ErrorLayout.setVisibility(View.GONE);

            }
        });


    }

    void showAllMatchesErrorView() {


        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                noMatchesLayout.setVisibility(View.GONE);
                allmatchesProgressDialogRL.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.GONE);
                ErrorLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    void showAllMatchesProgressView() {

        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                noMatchesLayout.setVisibility(View.GONE);
                allmatchesProgressDialogRL.setVisibility(View.VISIBLE);
                swipeToRefreshView.setVisibility(View.GONE);
                ErrorLayout.setVisibility(View.GONE);

            }
        });

    }

    public void showNoMatchesToDisplay() {

        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                swipeToRefreshView.setVisibility(View.GONE);
                noMatchesLayout.setVisibility(View.VISIBLE);
                swipeToRefreshView.setVisibility(View.GONE);
                allmatchesProgressDialogRL.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Restores the unfiltered list without item animations; setModels copies allTemples, so later
     * animated edits in the adapter do not touch the shared static list. An empty list shows the
     * no-matches panel instead, and a null list leaves the screen unchanged.
     */
    public void ClearFilterListView() {
        switch (viewTempleType) {
            case gods:
                if (allTemples == null) return;
                if (allTemples.size() == 0) {
                    showNoMatchesToDisplay();
                } else {
                    showAllMatchesListView();
                }
                templesViewAdapter.setModels(allTemples);
                break;
            case district:
                if (allTemples == null) return;
                if (allTemples.size() == 0) {
                    showNoMatchesToDisplay();
                } else {
                    showAllMatchesListView();
                }
                templesViewAdapter.setModels(allTemples);
                break;
        }
    }

    /**
     * Narrows the list to temples whose English TempleName contains filterText, ignoring case,
     * animates the difference and scrolls back to the top. For example, "siva" keeps "Sivan Kovil"
     * because both sides are lowercased, while an empty text keeps every temple; filterText must
     * not be null.
     */
    public void AddFilterListView(String filterText) {
        switch (viewTempleType) {
            case gods:
                if (allTemples == null) return;
                // Each search filters the full allTemples again instead of the previous result, so
                // widening the query brings items back through animateTo's additions.
                final ArrayList<Temples> filteredMatches = filterMatches(allTemples, filterText);
                if (filteredMatches.size() == 0) {
                    showNoMatchesToDisplay();
                } else {
                    showAllMatchesListView();
                }
                templesViewAdapter.animateTo(filteredMatches);
                listOfAllMatchesRecyclerView.scrollToPosition(0);
                break;
            case district:
                if (allTemples == null) return;
                final ArrayList<Temples> filteredTemples = filterTemples(allTemples, filterText);
                if (filteredTemples.size() == 0) {
                    showNoMatchesToDisplay();
                } else {
                    showAllMatchesListView();
                }
                templesViewAdapter.animateTo(filteredTemples);
                listOfAllMatchesRecyclerView.scrollToPosition(0);
                break;
        }

    }

    /**
     * Case-insensitive substring match on TempleName using the default locale's lowercasing; the
     * result keeps source order in a new list and leaves modelList untouched.
     */
    private ArrayList<Temples> filterMatches(ArrayList<Temples> modelList, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final ArrayList<Temples> filteredModelList = new ArrayList<>();
        for (Temples model : modelList) {

            final String templeName = model.TempleName.toLowerCase();

            if (templeName.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Same matching rule as filterMatches, used for the district tab; it also compares TempleName
     * only, not the location.
     */
    private ArrayList<Temples> filterTemples(ArrayList<Temples> modelList, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final ArrayList<Temples> filteredModelList = new ArrayList<>();
        for (Temples model : modelList) {

            final String value = model.TempleName.toLowerCase();

            if (value.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    ArrayList<Temples> getDistrictTemples() {
        return null;
    }

    ArrayList<Temples> getGodsTemples() {
        return null;
    }


}
