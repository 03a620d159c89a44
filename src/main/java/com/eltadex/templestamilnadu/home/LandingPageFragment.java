/*
 * Shows the landing page, which has six menu tiles and an auto-advancing slider of up to five
 * temples. The tiles open the main sections or the rating dialog. onCreateView builds the helpers
 * from the activity stored in onAttach and wires and labels the tiles at once. It also starts a
 * background thread that fetches the temples, then builds the slider back on the main thread. A
 * Timer advances the slider every three seconds through a main-thread Handler, a page listener
 * keeps the next position in step with swipes, and onDestroyView cancels the timer.
 */
package com.eltadex.templestamilnadu.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.common.customview.EltaDexCirclePageInidcator;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.alltemples.AllTemplesMasterActivity;
import com.eltadex.templestamilnadu.findnearest.FindNearestTemple;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.RateUsDialog;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;
import com.eltadex.templestamilnadu.slogams.SlogamsActivity;
import com.eltadex.templestamilnadu.stories.StoriesActivity;
import com.eltadex.templestamilnadu.virtualtour.AllVirtualTourActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LandingPageFragment extends Fragment {

    /**
     * Attaches an empty arguments Bundle; nothing in this fragment reads it.
     */
    public static LandingPageFragment newInstance() {
        LandingPageFragment fragment = new LandingPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;
    /**
     * Set in onAttach, before onCreateView runs. Used for the helpers, the intents and
     * runOnUiThread.
     */
    Activity currentActivity;
    ArrayList<VirtualTourTempleV2> alltemples;
    /**
     * The pager, next page index and page count are static. They are shared by every instance of
     * this fragment and outlive any single view.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES;
    TamilNaduHelper tamilNaduHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.landingpagemaster, container, false);

        // Depends on currentActivity from onAttach, which the system calls before onCreateView.
        tamilNaduHelper = new TamilNaduHelper(currentActivity);

        eltaDexHelper = new EltaDexHelper(currentActivity);
        initUI();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // The cast assumes the hosting context is an Activity.
        currentActivity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        currentActivity = activity;
        super.onAttach(activity);
    }

    EltaDexHelper eltaDexHelper;

    void initUI() {

        // load in thread
        Thread getTempleData = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread so the fetch does not block the UI. alltemples is only
                // read after the hop back to the main thread.
                alltemples = tamilNaduHelper.FetchallVirtualTemples();
                currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // A view destroyed meanwhile would start a slider timer that nothing cancels.
                        if (getView() != null) loadViewPager();
                    }
                });
            }
        });
        getTempleData.start();

        // Runs right after the thread starts, so the tiles work before the slider data arrives.
        loadBody();
    }

    /**
     * All lookups and labels share one try. A missing view or resource stops the rest of the tiles
     * from being wired, and the exception is logged rather than thrown.
     */
    void loadBody() {
        try {
            LinearLayout virtualTour = (LinearLayout) rootView.findViewById(R.id.virtual_tour);
            LinearLayout menu_find_nearest_temple = (LinearLayout) rootView.findViewById(R.id.find_nearest_temple);
            LinearLayout all_temples = (LinearLayout) rootView.findViewById(R.id.all_temples);
            LinearLayout rate_us_menu = rootView.findViewById(R.id.rate_us_menu);
            LinearLayout stories_menu = rootView.findViewById(R.id.stories_menu);
            LinearLayout slogams_menu = rootView.findViewById(R.id.slogams_menu);

            virtualTour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, AllVirtualTourActivity.class);
                    startActivity(intent);
                }
            });

            menu_find_nearest_temple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, FindNearestTemple.class);
                    startActivity(intent);
                }
            });

            all_temples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, AllTemplesMasterActivity.class);
                    startActivity(intent);
                }
            });


            rate_us_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tamilNaduHelper.showRateus(RateUsDialog.RatusType.Rating);
                }
            });

            stories_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, StoriesActivity.class);
                    startActivity(intent);
                }
            });

            slogams_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, SlogamsActivity.class);
                    startActivity(intent);
                }
            });

            TextView item_one = rootView.findViewById(R.id.item_one_textview);
            TextView item_two = rootView.findViewById(R.id.item_two_textview);
            TextView item_three = rootView.findViewById(R.id.item_three_textview);
            TextView item_four = rootView.findViewById(R.id.item_four_textview);
            TextView item_five = rootView.findViewById(R.id.item_five_textview);
            TextView item_six = rootView.findViewById(R.id.item_six_textview);


            // Each tile chooses its Tamil or English string by isTamil when the view is built.
            // These labels are set only from onCreateView, so a language change reaches them only
            // through a new view.
            item_one.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.virtual_toure_tamil_space) : currentActivity.getString(R.string.virtual_toure_english));
            item_two.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.findnearestTemple_tamil_space) : currentActivity.getString(R.string.findnearestTemple_english));
            item_three.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.temples_tamil) : currentActivity.getString(R.string.temples_english));
            item_four.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.rateusitem_tamil_space) : currentActivity.getString(R.string.rateusitem_english));
            item_five.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.stories_tamil) : currentActivity.getString(R.string.stories_english));
            item_six.setText(tamilNaduHelper.isTamil() ? currentActivity.getString(R.string.slogams_tamil) : currentActivity.getString(R.string.slogams_english));

        } catch (Exception e) {

            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    void loadViewPager() {
        try {
            // show at most five temples in the slider
            int maxTemple = alltemples.size() < 5 ? alltemples.size() : 5;

            // Copies the first maxTemple entries: 8 fetched temples give 5 pages, 3 give 3, and an
            // empty list gives 0. A null list throws here and is logged, and then no timer is
            // started.
            ArrayList<VirtualTourTempleV2> items = new ArrayList<>(alltemples.subList(0, maxTemple));

            mPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            // getActivity becomes the adapter's context, which the adapter later uses to start
            // VirtualTourActivity.
            mPager.setAdapter(new TemplesViewPagerAdapter(getActivity(), items, tamilNaduHelper));

            EltaDexCirclePageInidcator mIndicator = (EltaDexCirclePageInidcator) rootView.findViewById(R.id.viewPageIndicator);
            mIndicator.setViewPager(mPager);
            NUM_PAGES = items.size();


            // loadViewPager runs on the main thread, so this Handler belongs to it. Posted
            // runnables therefore move the pager on the main thread, not on the Timer's own
            // thread.
            final Handler handler = new Handler();

            final Runnable runnable = new Runnable() {
                public void run() {
                    // Wraps to the first page once the index reaches the page count. With 5 pages,
                    // the ticks show pages 0, 1, 2, 3, 4 and then 0 again.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };

            // auto-advance the slider every three seconds
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 3000L, 3000L);


            mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // A page change, by swipe or by a tick, moves the auto-advance position to
                    // the page after the one now shown.
                    currentPage = position + 1;

                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });
        } catch (Exception e) {

            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);
        }
    }

    /**
     * Created in loadViewPager. Its background thread keeps posting ticks to the pager until
     * cancel is called.
     */
    Timer swipeTimer;

    @Override
    public void onDestroyView() {

        try {
            // swipeTimer is null if loadViewPager has not run yet or failed before creating it.
            // The timer stops with the view; a new view starts a new one in loadViewPager.
            if (swipeTimer != null)
                swipeTimer.cancel();
        } catch (Exception e) {

            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(currentActivity), e);
        }

        super.onDestroyView();
    }


}
