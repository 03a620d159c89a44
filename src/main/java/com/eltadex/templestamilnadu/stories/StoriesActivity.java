/*
 * Shows the stories in a searchable list, titled in Tamil or English according to
 * tamilNaduHelper.isTamil(). onCreate shows the loading view and starts a worker thread running
 * LoadInitialStories, which stores the fetched stories in listOfStories and then switches to the
 * UI thread to attach the layout manager, header decorator and StoriesAdapter. Typing in the
 * toolbar search box filters listOfStories by StoryTitle through AddFilterListView, and emptying
 * the box restores the full list through ClearFilterListView. The three show methods switch which
 * of the loading, no-data and list views is visible, always through runOnUiThread, so the worker
 * thread can call them as well.
 */
package com.eltadex.templestamilnadu.stories;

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
import com.eltadex.templestamilnadu.helper.TempleViewType;
import com.eltadex.templestamilnadu.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.eltadex.templestamilnadu.model.Stories;

import java.util.ArrayList;

public class StoriesActivity extends BaseActivity {
	RecyclerView recyclerView;
	/**
	 * Unfiltered fetch result; it stays null until loading succeeds, and the filter methods return
	 * early while it is null.
	 */
	ArrayList<Stories> listOfStories;
	LinearLayoutManager linearLayoutManager;
	private boolean loading = true;
	int pastVisiblesItems, visibleItemCount, totalItemCount; 

	StoriesAdapter adapter;

	View no_data_found_layout;
	/**
	 * Used only as a spinner. initUI removes its listener and disables it, so no swipe starts a
	 * refresh.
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
		// The language flag also chooses the no-data text and is passed to the adapter.
		titleText.setText(getString(tamilNaduHelper.isTamil() ? R.string.stories_tamil : R.string.stories_english));
		titleText.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				ActivityCompat.finishAfterTransition(StoriesActivity.this);
			}		
		});
		// Loading stays visible until the fetch shows the list. If the fetch returns nothing, the
		// screen closes instead.
		showLoadingView();
		// FetchallStories runs off the main thread; the UI work is posted back from
		// LoadInitialStories.
		new Thread(new Runnable() {
			public void run() {
				LoadInitialStories();
			}
		}).start();
		
		
		// The query listener is attached only inside the search item's click handler, so filtering
		// starts after that click.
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
							// Non-empty text filters the list; empty text restores all stories.
							if (newText.length() > 0){
								AddFilterListView(newText);
							} else if (newText.length() <= 0){
								ClearFilterListView();
							}
							return true;
						}
						@Override
						public boolean onQueryTextSubmit(String query) {
							// Returning false leaves submit to the SearchView's default handling.
							return false;
						}
					});
				}
				// Every menu click is reported as handled.
				return true;	
			}
		});
	}

	
	/**
	 * Runs on the worker thread started in onCreate. An empty or missing result closes the screen.
	 * An exception is only logged and leaves the loading view up.
	 */
	public void LoadInitialStories(){
		try {
			ArrayList<Stories> list = tamilNaduHelper.FetchallStories();
			if(list == null || list.size() == 0){
				ActivityCompat.finishAfterTransition(this);
			}
			// finishAfterTransition does not end this method, so this return is what stops the
			// setup on an empty result.
			if(list == null || list.size() == 0) return;

			listOfStories = list;
			
			// The layout manager, decorator and adapter must be set on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					linearLayoutManager = new LinearLayoutManager(StoriesActivity.this);
					recyclerView.setLayoutManager(linearLayoutManager);
					recyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());

					// This already runs on the UI thread, so setAdapter's runOnUiThread body runs
					// immediately, before showListView makes the list visible.
					setAdapter(listOfStories);
					
					showListView();
				}
			});
			
		} catch (Exception e) {
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * The first call builds the adapter from listOfStories, which LoadInitialStories has just set
	 * to the same list it passes in, and attaches it. Later calls replace the contents with the
	 * argument and redraw every row.
	 */
	void setAdapter(final ArrayList<Stories> stories){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loading = true;

					if(adapter == null){
						adapter = new StoriesAdapter(StoriesActivity.this, listOfStories, TempleViewType.District, tamilNaduHelper.isTamil());
						recyclerView.setAdapter(adapter);
					} else {
						adapter.contents = stories;
						adapter.notifyDataSetChanged();
					}
				}
			});	
		} catch (Exception e) {
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * Filters by StoryTitle, toggles between the list and no-data views, animates the adapter to
	 * the matches and returns to the top. Titles "Temple Origin" and "River Tale" with the query
	 * "tem" keep only the first; the query "zzz" keeps none and shows the no-data view.
	 */
	public void AddFilterListView(String searchText){
		if(listOfStories == null) return;
		ArrayList<Stories> filteredList = filterMatches(listOfStories, searchText);
		if(filteredList.size() == 0){
			showNoDataFoundView();
		} else {
			showListView();
		}
		
		// The adapter stays null until loading has reached setAdapter.
		if(adapter != null)
			adapter.animateTo(filteredList);
        recyclerView.scrollToPosition(0);
	}
	
    private ArrayList<Stories> filterMatches(ArrayList<Stories> allStorylist, String query){
        // Case is ignored by lowercasing both sides with the default locale; a substring anywhere
        // in the title matches, and source order is kept.
        query = query.toLowerCase();
        ArrayList<Stories> filteredList = new ArrayList<Stories>();
        for (Stories stories : allStorylist) {
            if (stories.StoryTitle.toLowerCase().contains(query)) {
            	filteredList.add(stories);
            }
        }
        return filteredList;
    }

	@Override
	public void onLowMemory() {
		// Only logs the event; nothing is released here.
		Logger.LogInfo(getApplicationContext(), "Low Memory");
		super.onLowMemory();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Requests a garbage collection each time the screen leaves the foreground.
		Runtime.getRuntime().gc();
		super.onPause();
	}

	/**
	 * Looks up the views and disables the refresh layout. An exception is logged and leaves the
	 * later fields null, which the show methods check for.
	 */
	void initUI(){
		try {
			no_data_found_layout = findViewById(R.id.no_data_found_layout);
			TextView noDataAvailableTextView = (TextView) findViewById(R.id.noDataAvailableTextView);
			noDataAvailableTextView.setText(tamilNaduHelper.isTamil() ? R.string.no_stories_tamil : R.string.no_stories_english);
			loading_view = (LinearLayout)findViewById(R.id.loading_view);
			recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
					
			ImageView loadingView = (ImageView) findViewById(R.id.loading_image);

			int densityDpi = getResources().getDisplayMetrics().densityDpi;
			
			swipeToRefreshView = (SwipyRefreshLayout)findViewById(R.id.swipeToRefreshView);
				
			// No listener, bottom direction and disabled: only toggleTopProgressBar can show the
			// spinner.
			swipeToRefreshView.setOnRefreshListener(null);
			swipeToRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
			swipeToRefreshView.setEnabled(false);
			
		} catch (Exception e) {
			Logger.LogException(this, e);
		}
	}
	
	/**
	 * Can be called from any thread, because it posts to the UI thread; it does nothing if the
	 * layout was not found.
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
	 * Puts the full list back after the search box is cleared. Exceptions are swallowed, so the
	 * visibility set above remains.
	 */
	public void ClearFilterListView(){
		try {
			if(listOfStories == null) return;
			if(listOfStories.size() == 0){
				showNoDataFoundView();
			} else {
				showListView();
			}
			adapter.setModels(listOfStories);;
		} catch (Exception e) {}
	}

	/**
	 * Each show method leaves exactly one of the three views visible; the null checks cover views
	 * initUI did not find.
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
