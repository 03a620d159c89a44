/*
 * Shows every virtual-tour temple in a vertical list that can be searched by title. onCreate loads
 * the full temple list from the inherited helper, looks up the views in initUI, logs the screen
 * and then calls loadListView, which builds the adapter and wires the toolbar. Each change to the
 * search text filters alltemples by title and passes the matches to the adapter's animateTo; an
 * empty query restores the full list through setModels. Three panels (progress, the list inside
 * the swipe layout, and the empty message) are switched by the show methods, and each of these
 * shows one panel and hides the other two on the UI thread.
 */
package com.eltadex.templestamilnadu.virtualtour;

import android.app.SearchManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;

import java.util.ArrayList;
import java.util.List;

public class AllVirtualTourActivity extends BaseActivity {


    RecyclerView listOfAllMatchesRecyclerView;
    SwipeRefreshLayout swipeToRefreshView;
    Toolbar toolbar;
    /**
     * Unfiltered source list. Every search filters this list and never the adapter's current rows,
     * so both narrowing and widening a query start from the full set.
     */
    ArrayList<VirtualTourTempleV2> alltemples;
    RelativeLayout ProgressDialogRL;
    View noTemplesLayout;
    AllVirtualTourAdapter allVirtualTourAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_virtual_tour);
        // This must be set before loadListView, because the adapter constructor reads its size;
        // the filter methods return early when it is null.
        alltemples = tamilNaduHelper.FetchallVirtualTemples();
        // Runs before loadListView because that method uses the toolbar, the swipe layout and the
        // recycler view that this call looks up.
        initUI();
        FirebaseAnalyticsHelper.LogScreen(FirebaseAnalytics.getInstance(this), "AllVirtualTourActivity");
        loadListView();
    }

    void loadListView() {
        // The progress panel is shown and then at once replaced by the list. Called from onCreate
        // on the UI thread, runOnUiThread runs each change immediately, so the list ends up
        // visible.
        showTemplesProgressView();
        showTemplesListView();
        // Pull-to-refresh is turned off; the list is loaded only once, in onCreate.
        swipeToRefreshView.setEnabled(false);
        allVirtualTourAdapter = new AllVirtualTourAdapter(this, alltemples, new AllVirtualTourAdapter.TemplesListChanged() {
            @Override
            public void OnNoTempleList() {
                showNoTemplesToDisplay();
            }

            @Override
            public void OnItHasTempleList() {

            }
        });
        TextView titletool=(TextView)findViewById(R.id.titletool);

        // The title is the Tamil or the English string resource, depending on the helper's
        // language setting.
        titletool.setText(getString(tamilNaduHelper.isTamil()?R.string.virtual_toure_tamil:R.string.virtual_toure_english));
        titletool.setTextColor(Color.WHITE);
        listOfAllMatchesRecyclerView.setAdapter(allVirtualTourAdapter);

        toolbar.inflateMenu(R.menu.menu_search);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen and lets any shared-element exit transition
                // play first.
                ActivityCompat.finishAfterTransition(AllVirtualTourActivity.this);
            }
        });


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_search) {
                    // The search view is set up only when the search item is clicked, so no
                    // filtering happens until the user opens search.
                    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

                    SearchManager searchManager =
                            (SearchManager) getSystemService(SEARCH_SERVICE);
                    searchView.setSearchableInfo(
                            searchManager.getSearchableInfo(AllVirtualTourActivity.this.getComponentName()));


                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to the search view's default handling;
                            // filtering has already happened as the text changed.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {

                            // Filters on every keystroke. A non-empty query narrows the list,
                            // clearing the text to length 0 restores it, and returning true marks
                            // the change as handled.
                            if(query.length()>0)
                                AddFilterListView(query);
                            else if(query.length()<=0) {
                                ClearFilterListView();
                            }


                            return true;
                        }
                    });
                }
                // Every menu item click is reported as handled, including clicks on items other
                // than search.
                return true;
            }
        });

    }


    void showTemplesListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.GONE);
                swipeToRefreshView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Shows the empty panel when nothing matches and the list otherwise. It then animates the
     * adapter to the matches and scrolls to the top so that the first match is in view.
     */
    public void AddFilterListView(String text) {
        if (alltemples == null) {
            return;
        }

        final List<VirtualTourTempleV2> filteredModelList = filterMatches(alltemples, text);
        if (filteredModelList.size() == 0) {
            showNoTemplesToDisplay();
        } else {
            showTemplesListView();
        }
        // animateTo edits the rows in place, and it also drops the null ad slots the adapter added
        // at construction, because the filtered list has no nulls.
        allVirtualTourAdapter.animateTo(filteredModelList);
        listOfAllMatchesRecyclerView.scrollToPosition(0);
    }

    public void ClearFilterListView() {
        if (alltemples == null) {
            return;
        }

        if (alltemples.size() == 0) {
            showNoTemplesToDisplay();
        } else {
            showTemplesListView();
        }
        // setModels replaces the rows with a copy of alltemples, which holds no null ad slots, so
        // banner rows do not come back after a search is cleared.
        allVirtualTourAdapter.setModels(alltemples);
    }

    /**
     * Case-insensitive substring match on title that keeps source order. For example, the query
     * "Shore" is lowercased to "shore" and matches the title "Shore Temple"; an empty query would
     * match every title.
     */
    private List<VirtualTourTempleV2> filterMatches(List<VirtualTourTempleV2> models, String query) {

        query = query.toLowerCase();

        final List<VirtualTourTempleV2> filteredModelList = new ArrayList<>();
        for (VirtualTourTempleV2 model : models) {
            final String name = model.title.toLowerCase();
            if (name.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Hides the list and the empty panel while loading.
     */
    void showTemplesProgressView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noTemplesLayout.setVisibility(View.GONE);
                ProgressDialogRL.setVisibility(View.VISIBLE);
                swipeToRefreshView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows the empty message in place of the list. It is used both when a search has no matches
     * and when the full list is empty.
     */
    public void showNoTemplesToDisplay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeToRefreshView.setVisibility(View.GONE);
                noTemplesLayout.setVisibility(View.VISIBLE);
                ProgressDialogRL.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Must run after setContentView. It stores the views the other methods use and gives the
     * recycler view a vertical linear layout.
     */
    void initUI() {
        toolbar = (Toolbar) findViewById(R.id.homeToolBar);
        swipeToRefreshView = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshView);
        ProgressDialogRL = (RelativeLayout) findViewById(R.id.allmatchesProgressDialogRL);
        listOfAllMatchesRecyclerView = (RecyclerView) findViewById(R.id.listOfAllMatches);
        noTemplesLayout = findViewById(R.id.noTemplesLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listOfAllMatchesRecyclerView.setLayoutManager(linearLayoutManager);
    }

}
