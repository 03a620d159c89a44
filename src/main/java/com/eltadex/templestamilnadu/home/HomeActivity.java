/*
 * Hosts the app's main screen: a toolbar with a left navigation drawer and a container that holds
 * the landing page fragment. onCreate logs the screen and builds the drawer through setupDrawer,
 * which also adds the first landing page. It then binds a schedule client that sets a notification
 * alarm two seconds later. A drawer tap turns the tapped position into its label from the helper's
 * current string array, then starts an activity or shows a dialog for that label. When the drawer
 * adapter reports a language change, the drawer items are rebuilt and a fresh landing page is
 * swapped in, so its text follows the new language.
 */
package com.eltadex.templestamilnadu.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.DrawerList;
import com.eltadex.common.DrawerListViewAdapter;
import com.eltadex.common.RateUs.NegativeReviewListener;
import com.eltadex.common.RateUs.ReviewListener;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.alltemples.AllTemplesMasterActivity;
import com.eltadex.templestamilnadu.findnearest.FindNearestTemple;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.RateUsDialog;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.pushnotification.ScheduleClient;
import com.eltadex.templestamilnadu.virtualtour.AllVirtualTourActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeActivity extends BaseActivity implements NegativeReviewListener, ReviewListener {
    /**
     * Created in setupDrawer. The language callback checks it for null before giving it a rebuilt
     * item list.
     */
    DrawerListViewAdapter listViewAdapter = null;

    AdView mAdView;

    DrawerLayout drawer_layout;
    ActionBarDrawerToggle mDrawerToggle;
    TextView titletool;
    /**
     * The drawer panel itself. closeDrawer is called with this view, so it must be the view the
     * DrawerLayout slides in.
     */
    LinearLayout HomesActivityDrawerListViewLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // Logging, drawer setup and scheduling share one try. If an earlier step throws, the later
        // steps are skipped and the exception goes to analytics instead of crashing the activity.
        try {
            FirebaseAnalyticsHelper.LogScreen(FirebaseAnalytics.getInstance(HomeActivity.this), "Home Activity");


            Boolean.parseBoolean(getString(R.string.AdEnabled));

            // Must run after setContentView, because it looks up views from home_activity.
            setupDrawer();

            scheduel();
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(HomeActivity.this), e);
        }
    }

    /**
     * Set in scheduel and released in onStop. It stays null if scheduel never ran, which is why
     * onStop checks it.
     */
    ScheduleClient scheduleClient;

    void scheduel() {
        // Create a new service client and bind our activity to this service
        scheduleClient = new ScheduleClient(this);
        scheduleClient.doBindService();

        // After a short delay, schedule a notification 18 hours from now
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The Handler was created on the main thread, so run already executes there.
                // runOnUiThread then runs the body straight away.
                runOnUiThread(new Runnable() {
                    public void run() {


                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.SECOND, 0);
                        calendar.add(Calendar.MINUTE, 0);
                        // Adding zero seconds and zero minutes leaves the time unchanged. The
                        // alarm therefore falls exactly 18 hours after this runs: a tick at
                        // 08:15:30 gives 02:15:30 the next day.
                        calendar.add(Calendar.HOUR, 18);
                        // Ask our service to set an alarm for that date, this activity talks to the client that talks to the service


                        scheduleClient.setAlarmForNotification(calendar);


                    }
                });
            }
        }, 2000);
    }


    @Override
    protected void onStop() {
        // Unbinds the service bound in scheduel. The null check covers the case where onCreate
        // threw before scheduel ran.
        if (scheduleClient != null)
            scheduleClient.doUnbindService();
        super.onStop();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The null check lets the activity run without a banner view.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    /**
     * Builds one drawer entry per label in the helper's current string array. Label i is paired
     * with image i from GetDrawerImages, and no entry starts selected. It is called again on a
     * language change so the labels follow the new language.
     */
    ArrayList<DrawerList> getDrawerList() {
        String[] items = tamilNaduHelper.getStringArray();

        ArrayList<DrawerList> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            DrawerList drawerItem = new DrawerList(tamilNaduHelper.GetDrawerImages(i), items[i], false);
            list.add(drawerItem);
        }
        return list;
    }

    void setupDrawer() {
        // The adapter takes the drawer items, colour resources and a row background. Its
        // OnLanguageChanged callback is how a language switch made in the drawer reaches this
        // activity.
        listViewAdapter = new DrawerListViewAdapter(HomeActivity.this, getDrawerList(), R.color.statusBar, R.color.fontColor, ContextCompat.getDrawable(getApplicationContext(), R.drawable.layoutlistviewstyle), R.color.background, new DrawerListViewAdapter.OnLanguageChanged() {
            @Override
            public void onChanged(boolean result) {
                // Rebuilds the drawer list in place. After 300 ms it refreshes the header name and
                // replaces the landing fragment, so the landing labels are read again in the new
                // language.
                if (listViewAdapter != null) {
                    listViewAdapter.ListOfItems = getDrawerList();
                    listViewAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDrawerHeaderNamer();
                            replaceInitialFragment();
                        }
                    }, 300);
                }
            }
        });

        Toolbar HomeToolBar = (Toolbar) findViewById(R.id.homeToolBar);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ListView left_drawer_listview = (ListView) findViewById(R.id.left_drawer_listview);

        titletool = (TextView) findViewById(R.id.titletool);

        HomesActivityDrawerListViewLL = (LinearLayout) findViewById(R.id.HomesActivityDrawerListViewLL);

        // Links the toolbar's navigation button to the drawer. The open and close overrides only
        // call through to the base behaviour.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, HomeToolBar, R.string.DrawerOpen, R.string.DrawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }
        };

        setDrawerHeaderNamer();

        left_drawer_listview.setAdapter(listViewAdapter);
        drawer_layout.setDrawerListener(mDrawerToggle);
        left_drawer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listViewAdapter.setItemSelected(i);
                // Passes the current label array, so the tapped position is resolved against the
                // same language the drawer shows.
                LoadAllFragment(i, tamilNaduHelper.getStringArray());
            }
        });

        // Adds the landing page once the drawer is ready. Later returns to it go through
        // replaceInitialFragment.
        loadInitialFragment();
    }

    /**
     * Sets the drawer header to the app name in the current language. Tapping the header closes
     * the drawer and puts a fresh landing page in the main container.
     */
    void setDrawerHeaderNamer() {
        TextView appname = (TextView) findViewById(R.id.AppName);
        appname.setTextColor(ContextCompat.getColor(HomeActivity.this, android.R.color.white));
        appname.setText(tamilNaduHelper.getLanguageString(TamilNaduHelper.StringType.appName));
        appname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.closeDrawer(HomesActivityDrawerListViewLL);
                replaceInitialFragment();
            }
        });
    }

    void loadInitialFragment() {
        setTitle();
        LandingPageFragment homeFragment = LandingPageFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // No landing page goes on the back stack, so Back leaves the activity.
        transaction.add(R.id.layoutMain, homeFragment).commit();
    }

    void setTitle() {
        titletool.setText(tamilNaduHelper.getLanguageString(TamilNaduHelper.StringType.appName));
        titletool.setTextColor(ContextCompat.getColor(HomeActivity.this, android.R.color.white));
    }

    /**
     * Unlike loadInitialFragment, this replaces whatever fragment is in layoutMain. Repeated calls
     * from the header or a language change therefore keep a single landing page there, also off
     * the back stack.
     */
    void replaceInitialFragment() {

        setTitle();
        LandingPageFragment homeFragment = LandingPageFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layoutMain, homeFragment).commit();
    }


    /**
     * Works by label, not by position, so each case lists the English label with its
     * second-language label. The drawer always closes first, and a label that matches no case does
     * nothing more. For example, if the tapped position holds "Temples", the drawer closes and
     * AllTemplesMasterActivity starts.
     */
    void LoadAllFragment(int itemId, String[] drawerlists) {
        drawer_layout.closeDrawer(HomesActivityDrawerListViewLL);
        String actionname = drawerlists[itemId];

        switch (actionname) {
            case "Temples":
            case "\u0b95\u0bc7\u0bbe\u0baf\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd": {
                Intent TempleIntent = new Intent(HomeActivity.this, AllTemplesMasterActivity.class);
                startActivity(TempleIntent);
                break;
            }

            case "Virtual Tour":
            case "\u0bae\u0bc6\u0baf\u0bcd\u0ba8\u0bbf\u0b95\u0bb0\u0bcd \u0b9a\u0bc1\u0bb1\u0bcd\u0bb1\u0bc1\u0bb2\u0bbe":

            {
                Intent virtualTourIntent = new Intent(HomeActivity.this, AllVirtualTourActivity.class);
                startActivity(virtualTourIntent);
                break;
            }

            case "Find Nearest Temple":
            case "\u0b95\u0bc7\u0bbe\u0baf\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b85\u0bb0\u0bc1\u0b95\u0bbf\u0bb2\u0bcd":

            {
                Intent findNearestTempleIntent = new Intent(HomeActivity.this, FindNearestTemple.class);
                startActivity(findNearestTempleIntent);
                break;
            }
            case "Tell Your Friends":
            case "\u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bcd\u0b95\u0bb3\u0bc1\u0b9f\u0ba9\u0bcd \u0baa\u0b95\u0bbf\u0bb0\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd":

            {
                // tell friends intent
                eltaDexHelper.ShareOurApp();
                break;
            }
            case "Rate us":
            case "\u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0bae\u0ba4\u0bbf\u0baa\u0bcd\u0baa\u0bc0\u0b9f\u0bc1\u0b95":

            {
                // Rating and Feedback open the same helper dialog and are told apart only by the
                // RatusType passed.
                tamilNaduHelper.showRateus(RateUsDialog.RatusType.Rating);
                break;
            }

            case "Feedback":
            case "\u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1":

            {
                tamilNaduHelper.showRateus(RateUsDialog.RatusType.Feedback);
                break;
            }

            case "About Us":
            case "\u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0baa\u0bb1\u0bcd\u0bb1\u0bbf":

            {
                tamilNaduHelper.showAboutUs();
                break;
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    /**
     * Callbacks from the rate-us dialog. Both bodies are empty, so a review value is received here
     * and nothing is done with it.
     */
    @Override
    public void onReview(int value) {


    }

    @Override
    public void onNegativeReview(int value) {

    }
}
