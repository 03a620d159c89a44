/*
 * Shows the slogam groups in a searchable list, titled in Tamil or English according to
 * tamilNaduHelper.isTamil(). onCreate shows the loading view and starts a worker thread running
 * LoadInitialSlogams, which stores the fetched groups in listOfSlogams and then switches to the UI
 * thread to attach the layout manager, header decorator and SlogamAdapter. Typing in the toolbar
 * search box filters listOfSlogams by title through AddFilterListView, and emptying the box
 * restores the full list through ClearFilterListView. The visibility methods and adapter updates
 * go through runOnUiThread, so the worker thread can call them too.
 */
package com.eltadex.templestamilnadu.slogams;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.eltadex.templestamilnadu.model.AllSlogams;

import java.util.ArrayList;

public class SlogamsActivity extends BaseActivity {
	RecyclerView recyclerView;
	/**
	 * Full, unfiltered fetch result; it stays null until loading succeeds, and both filter methods
	 * return early while it is null.
	 */
	ArrayList<AllSlogams> listOfSlogams;
	LinearLayoutManager linearLayoutManager;
	private boolean loading = true;
	int pastVisiblesItems, visibleItemCount, totalItemCount; 

	SlogamAdapter adapter;

	View no_data_found_layout;
	/**
	 * Used only as a progress spinner: initUI removes its listener and disables it, so a swipe
	 * never triggers it.
	 */
	SwipyRefreshLayout swipeToRefreshView;
	LinearLayout loading_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recycler_view_with_header);
		initUI();
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.homeToolBar);

		final TextView titleText = (TextView) findViewById(R.id.titletool);
		toolbar.inflateMenu(R.menu.menu_search);
		// The same language flag picks the no-data text in initUI and is passed to the adapter.
		titleText.setText(getString(tamilNaduHelper.isTamil() ? R.string.slogams_tamil : R.string.slogams_english));
		titleText.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				ActivityCompat.finishAfterTransition(SlogamsActivity.this);
			}		
		});
		// The loading view covers the screen until LoadInitialSlogams shows the list or closes the
		// activity.
		showLoadingView();
		// The fetch runs off the main thread; LoadInitialSlogams posts its own UI work back.
		new Thread(new Runnable() {
			public void run() {
				LoadInitialSlogams();
			}
		}).start();
		
		// The query listener is attached inside the search item's click handler, so filtering only
		// works once that item has been clicked.
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId() == R.id.action_search){
					SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
					SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
					searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
					searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
						@Override
						public boolean onQueryTextChange(String newText) {
							// Any non-empty text filters the list; clearing the box to empty
							// restores the full list.
							if (newText.length() > 0){
								AddFilterListView(newText);
							} else if (newText.length() <= 0){
								ClearFilterListView();
							}
							return true;
						}
						@Override
						public boolean onQueryTextSubmit(String query) {
							// Returning false leaves submit handling to the SearchView's default
							// action.
							return false;
						}
					});
				}
				// Every menu click is reported as handled, including items other than search.
				return true;	
			}
		});
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		// Clears the shared static slogam list in TamilNaduHelper every time this screen resumes,
		// before the base class resumes.
		TamilNaduHelper.currentListOfSlogams = null;
		System.gc();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		System.gc();
		super.onPause();
	}

	/**
	 * Looks up the views and configures the refresh layout. Any exception is swallowed, so a view
	 * that is not found leaves the later fields null, which the show methods check for.
	 */
	void initUI(){
		try {
			TextView noDataAvailableTextView = (TextView) findViewById(R.id.noDataAvailableTextView);
			noDataAvailableTextView.setText(tamilNaduHelper.isTamil() ? R.string.no_slogams_tamil : R.string.no_slogams_english);
			no_data_found_layout = findViewById(R.id.no_data_found_layout);
			
			loading_view = (LinearLayout)findViewById(R.id.loading_view);
			recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
					
			ImageView loadingView = (ImageView) findViewById(R.id.loading_image);

			int densityDpi = getResources().getDisplayMetrics().densityDpi;
			
			swipeToRefreshView = (SwipyRefreshLayout)findViewById(R.id.swipeToRefreshView);
				
			// With no listener and the layout disabled, only toggleTopProgressBar can show its
			// spinner.
			swipeToRefreshView.setOnRefreshListener(null);
			swipeToRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
			swipeToRefreshView.setEnabled(false);
			
		} catch (Exception e) {}
	}
	
	/**
	 * Posts to the UI thread so it can be called from the worker thread. It does nothing if initUI
	 * did not find the layout.
	 */
	void toggleTopProgressBar(final boolean show){
		try {
			if(swipeToRefreshView == null) return;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					swipeToRefreshView.setRefreshing(show);
				}
			});
		} catch (Exception e) {
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * Restores the full list after the search box is emptied, and does nothing before loading
	 * finishes. Exceptions are swallowed, so the visibility chosen above stays as it is.
	 */
	public void ClearFilterListView(){
		try {
			if(listOfSlogams == null) return;
			
			if(listOfSlogams.size() == 0){
				showNoDataFoundView();
			} else {
				showListView();
			}
			adapter.setModels(listOfSlogams);;
		} catch (Exception e) {}
	}
	
	/**
	 * Filters by title, shows the no-data view when nothing matches, animates the adapter to the
	 * matches and scrolls to the top. With titles "Ganesha" and "Shiva", the query "SHI" keeps
	 * only "Shiva", while "xyz" keeps none and shows the no-data view.
	 */
	public void AddFilterListView(String searchText){
		if(listOfSlogams == null) return;
		ArrayList<AllSlogams> filteredList = filterMatches(listOfSlogams, searchText);
		if(filteredList.size() == 0){
			showNoDataFoundView();
		} else {
			showListView();
		}
		
		// The adapter is null until setAdapter has run on the UI thread.
		if(adapter != null)
			adapter.animateTo(filteredList);
        recyclerView.scrollToPosition(0);
	}
	
    /**
     * Matching is case-insensitive on the group's title, the one each row shows.
     */
    private ArrayList<AllSlogams> filterMatches(ArrayList<AllSlogams> allSlogamslist, String query){
        // Both sides are lowercased with the default locale, and the matches keep the order of the
        // source list.
        query = query.toLowerCase();
        ArrayList<AllSlogams> filteredList = new ArrayList<AllSlogams>();
        for (AllSlogams allSlogams : allSlogamslist) {
            if (allSlogams.title.toLowerCase().contains(query)) {
            	filteredList.add(allSlogams);
            }
        }
        return filteredList;
    }

	/**
	 * Runs on the worker thread started in onCreate. An empty result or an exception closes the
	 * screen; otherwise the list is stored before the UI runnable reads it.
	 */
	public void LoadInitialSlogams(){
		try {
			ArrayList<AllSlogams> list = tamilNaduHelper.FetchallSlogams();
			if(list.size() == 0){
				ActivityCompat.finishAfterTransition(this);
			}
			
			// finishAfterTransition does not stop this method, so this return is what skips the
			// adapter setup.
			if(list == null || list.size() == 0) return;
			
				listOfSlogams = list;
				
				// This runnable is already on the UI thread, so the runOnUiThread calls inside
				// setAdapter and showListView run at once, and the adapter is attached before the
				// list becomes visible.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linearLayoutManager = new LinearLayoutManager(SlogamsActivity.this);
						recyclerView.setLayoutManager(linearLayoutManager);
						recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
						setAdapter(listOfSlogams);
						showListView();
					}
				});
			

		} catch (Exception e) {
			ActivityCompat.finishAfterTransition(this);
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * The first call builds the adapter with the District view type and the language flag and
	 * attaches it. Later calls swap its contents and redraw every row.
	 */
	void setAdapter(final ArrayList<AllSlogams> slogams){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loading = true;

					if(adapter == null){
						adapter = new SlogamAdapter(SlogamsActivity.this, slogams, TempleViewType.District, tamilNaduHelper.isTamil());
						recyclerView.setAdapter(adapter);
					} else {
						adapter.contents = slogams;
						adapter.notifyDataSetChanged();
					}
				}
			});	
		} catch (Exception e) {
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * Each of these three methods leaves exactly one of the loading, no-data and list views
	 * visible. The null checks cover views that initUI did not find.
	 */
	void showLoadingView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loading_view != null){
					loading_view.setVisibility(View.VISIBLE);
				}
				if(no_data_found_layout != null){
					no_data_found_layout.setVisibility(View.GONE);
				}
				if(recyclerView != null){
					recyclerView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Used when at least one row can be shown, after loading or filtering.
	 */
	void showListView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loading_view != null){
					loading_view.setVisibility(View.GONE);
				}
				if(no_data_found_layout != null){
					no_data_found_layout.setVisibility(View.GONE);
				}
				if(recyclerView != null){
					recyclerView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Used when a filter has no matches or the full list is empty.
	 */
	void showNoDataFoundView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loading_view != null){
					loading_view.setVisibility(View.GONE);
				}
				if(no_data_found_layout != null){
					no_data_found_layout.setVisibility(View.VISIBLE);
				}
				if(recyclerView != null){
					recyclerView.setVisibility(View.GONE);
				}
			}
		});
	}
	
}
