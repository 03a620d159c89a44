/*
 * Shows a scrollable list of temples chosen by god or by district, read from the launching intent,
 * with a search box that filters the list as the user types. onCreate wires the views, shows a
 * progress panel and starts a background thread that fetches the temples through tamilNaduHelper;
 * Load then posts back to the UI thread to build ListOfTemplesAdapter and swap in the list or the
 * empty view. Search text goes through filterMatches and the adapter's animateTo, and clearing the
 * text restores the full list with setModels. The show methods toggle three panels so that exactly
 * one of list, progress and empty view is visible.
 */
package com.eltadex.templestamilnadu.godtemples;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltadex.common.GooglePlacesApiModel.GooglePlaces;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.model.Temples;

import java.util.ArrayList;

public class ListOfTemplesActivity extends BaseActivity {
    ListOfTemplesAdapter listOfTemplesAdapter;
    RecyclerView listOfAllMatchesRecyclerView;
    SwipeRefreshLayout swipeToRefreshView;
    RelativeLayout ProgressDialogRL;
    View noTemplesLayout;
    /**
     * Written by the fetch thread and read on the UI thread in Load and the filter methods; it
     * stays null until the fetch finishes, which is why both filter methods check for null.
     */
    ArrayList<Temples> listofTemples;
    ArrayList<GooglePlaces> listofNearestTemples;
    TempleViewType templeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setContentView(R.layout.activity_god_temples);
        // initUI must run first because the show methods and loadListView use the views it looks
        // up.
        initUI();
        showTemplesProgressView();
        loadListView();
    }


    void initUI() {
        Toolbar toolbar = findViewById(R.id.homeToolBar);
        swipeToRefreshView = findViewById(R.id.swipeToRefreshView);
        ProgressDialogRL = findViewById(R.id.allmatchesProgressDialogRL);
        listOfAllMatchesRecyclerView = findViewById(R.id.listOfAllMatches);
        noTemplesLayout = findViewById(R.id.noTemplesLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A vertical linear layout; without a layout manager the RecyclerView shows no rows.
        listOfAllMatchesRecyclerView.setLayoutManager(layoutManager);
        // Inflate a menu to be displayed in the toolbar
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the activity's exit transition where the platform supports one.
                ActivityCompat.finishAfterTransition(ListOfTemplesActivity.this);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The query listener is attached on each tap of the search item, replacing any
                // earlier one; every menu item is consumed by the return true below.
                if (item.getItemId() == R.id.action_search) {
                    SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                    SearchManager searchManager = (SearchManager)
                            getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(
                            searchManager.getSearchableInfo(getComponentName()));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        public boolean onQueryTextChange(String newText) {
                            // A non-empty query filters the list and an empty one, such as after
                            // the user deletes all text, restores the full list.
                            if (newText.length() > 0)
                                AddFilterListView(newText);
                            else {
                                if (newText.length() <= 0)
                                    ClearFilterListView();
                            }
                            return true;
                        }

                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to the SearchView's default handling;
                            // filtering already happens on each change.
                            return false;
                        }
                    });
                }
                return true;
            }
        });
    }

    void loadListView() {
        // The extra keys are string resources, so the launching activity must use the same
        // resource strings when it fills the intent.
        final String templeTypeName = getIntent().getStringExtra(getString(R.string.temple_type_key));
        String typeString = getIntent().getStringExtra(getString(R.string.tamilnametypestring));
        final String typstringfilter = getIntent().getStringExtra(getString(R.string.typestring));
        Thread templesListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only "God" and "District" are handled, and a null type throws in the string
                // switch. Any other value leaves listofTemples null, so Load's size check throws
                // and the exception is only logged.
                switch (templeTypeName) {
                    case "God":
                        // God names are lowercased before the lookup, while district names are
                        // passed as given.
                        listofTemples = tamilNaduHelper.FetchGodTemples(typstringfilter.toLowerCase());
                        break;
                    case "District":
                        listofTemples = tamilNaduHelper.FetchDistrictTemples(typstringfilter);
                        break;
                }
                // Load is called on this worker thread and hands the UI work to the main thread
                // itself.
                Load();
            }
        });
        templesListThread.start();
        // The title is set straight away on the UI thread while the fetch is still running.
        TextView titleTextView = findViewById(R.id.titletool);
        titleTextView.setTextColor(ContextCompat.getColor(ListOfTemplesActivity.this, android.R.color.white));
        // Tamil mode shows the Tamil type name; otherwise the English filter string is used.
        // Either one must be non-empty, or the substring below throws.
        typeString = (tamilNaduHelper.isTamil() ? typeString : typstringfilter);
        // Capitalizes the first character and appends the localized word for temples, e.g. "shiva"
        // becomes "Shiva " followed by that word. The result is then passed on with a limit of 20.
        typeString = (typeString.substring(0, 1).toUpperCase() + typeString.substring(1) + " " + tamilNaduHelper.getLanguageString(TamilNaduHelper.StringType.temples));
        titleTextView.setText(eltaDexHelper.AllowOnlyMentionedCharecters(typeString, 20));

    }

    void Load() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty result shows the empty view, but the adapter is still created and
                    // attached below.
                    if (listofTemples.size() == 0) showNoTemplesToDisplay();
                    else showTemplesListView();
                    // Pull to refresh stays off, so the swipe layout serves only as the list's
                    // container.
                    swipeToRefreshView.setEnabled(false);
                    listOfTemplesAdapter = new ListOfTemplesAdapter(ListOfTemplesActivity.this, "vishnu", tamilNaduHelper, listofTemples, new ListOfTemplesAdapter.TemplesListChanged() {
                        @Override
                        public void OnNoTempleList() {
                            showNoTemplesToDisplay();
                        }

                        @Override
                        public void OnItHasTemplesList() {
                            showTemplesListView();
                        }
                    }, eltaDexHelper.isNetworkConnected());
                    listOfAllMatchesRecyclerView.setAdapter(listOfTemplesAdapter);
                } catch (Exception e) {
                    Logger.LogException(ListOfTemplesActivity.this, e);
                }
            }
        });

    }

    /**
     * Each show method posts through runOnUiThread, so it can be called from the fetch thread.
     * Already on the UI thread, the body runs at once.
     */
    void showTemplesListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    noTemplesLayout.setVisibility(View.GONE);
                    ProgressDialogRL.setVisibility(View.GONE);
                    swipeToRefreshView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logger.LogException(ListOfTemplesActivity.this, e);
                }
            }
        });
    }

    void showTemplesProgressView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    noTemplesLayout.setVisibility(View.GONE);
                    ProgressDialogRL.setVisibility(View.VISIBLE);
                    swipeToRefreshView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.LogException(ListOfTemplesActivity.this, e);
                }
            }
        });
    }

    public void showNoTemplesToDisplay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    swipeToRefreshView.setVisibility(View.GONE);
                    noTemplesLayout.setVisibility(View.VISIBLE);
                    ProgressDialogRL.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
    }

    public void ClearFilterListView() {
        // Nothing is restored while the fetch has not finished.
        if (listofTemples == null) return;
        try {
            if (listofTemples.size() == 0) showNoTemplesToDisplay();
            else showTemplesListView();
            // The adapter gets a plain copy of the fetched list, which has no ad slots, and
            // redraws every row without animation.
            listOfTemplesAdapter.setModels(listofTemples);
        } catch (Exception e) {

        }
    }

    public void AddFilterListView(String searchString) {
        if (listofTemples != null) {
            // The filtered list holds only matching temples, so animateTo also removes any null ad
            // slots from the shown list.
            final ArrayList<Temples> filteredModelList = filterMatches(listofTemples, searchString);
            if (filteredModelList.size() == 0) showNoTemplesToDisplay();
            else showTemplesListView();
            listOfTemplesAdapter.animateTo(filteredModelList);
            // Jumps to the top so the first match is visible after the list changes.
            listOfAllMatchesRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Drops references to views, lists and helpers; tamilNaduHelper and eltaDexHelper are fields
     * inherited from BaseActivity.
     */
    void clearMemory() {
        listofTemples = null;
        listOfAllMatchesRecyclerView = null;
        tamilNaduHelper = null;
        listOfTemplesAdapter = null;
        ProgressDialogRL = null;
        swipeToRefreshView = null;
        this.noTemplesLayout = null;
        listofTemples = null;
        listofNearestTemples = null;
        templeType = null;
        eltaDexHelper = null;

    }

    @Override
    protected void onDestroy() {
        // The fields are cleared and a collection is requested before the platform's own destroy
        // handling runs.
        clearMemory();
        System.gc();
        super.onDestroy();
    }

    /**
     * The query and the English names are lowercased before contains, so the match ignores case.
     * Tamil text has no case, so lowercasing only affects Latin letters.
     */
    private ArrayList<Temples> filterMatches(ArrayList<Temples> models, String query) {
        query = query.toLowerCase();

        final ArrayList<Temples> filteredModelList = new ArrayList<>();
        for (Temples model : models) {
            // The language is checked per temple. Tamil mode matches the Tamil name as written,
            // and English mode compares against the lowercased English name.
            if (tamilNaduHelper.isTamil()) {
                if (model.TempleName_Tamil.contains(query)) {
                    filteredModelList.add(model);
                }
            } else {
                if (model.TempleName.toLowerCase().contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }
}
