/*
 * Builds the screen that lists temples in two swipeable tabs, one for districts and one for
 * deities. onCreate sets the slide transition, logs the screen view, inflates the layout, then
 * iniUI fills the toolbar and view fields before setupViewPager uses them to join the tab strip to
 * the pager. Any exception in that sequence is logged instead of rethrown.
 */
package com.eltadex.templestamilnadu.alltemples;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexViewPagerFragmentAdapter;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduTemples;

public class AllTemplesMasterActivity extends BaseActivity {

    /**
     * These three are null until iniUI runs; setupViewPager reads tabLayout, so iniUI must come
     * first.
     */
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A failure anywhere below is logged and swallowed, so the activity stays open with
        // whatever UI was built before the exception.
        try {

            //Getting an instance of the application
            TamilNaduTemples mainApplication = (TamilNaduTemples) getApplication();

            //Setting the slide_in / slide_out transition animation
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            //Logging the screen into analytics
            FirebaseAnalyticsHelper.LogScreen(FirebaseAnalytics.getInstance(this), "AllTemplesMasterActivity");

            // The layout must be inflated before iniUI, whose findViewById calls would otherwise
            // return null.
            setContentView(R.layout.all_temples_landing_page);

            iniUI();
            setupViewPager(viewPager);
        } catch (Exception ex) {
            Logger.LogException(this, ex);
        }
    }

    void iniUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        TextView titletool = (TextView) findViewById(R.id.titletool);
        titletool.setTextColor(Color.WHITE);
        // The isTamil flag picks Tamil or English text; the tab titles in setupViewPager follow
        // the same choice.
        titletool.setText(getString(tamilNaduHelper.isTamil() ? R.string.temples_tamil : R.string.temples_english));

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition plays a shared-element return transition where the
                // platform supports it and otherwise just finishes.
                ActivityCompat.finishAfterTransition(AllTemplesMasterActivity.this);
            }
        });

    }

    void setupViewPager(ViewPager viewPager) {
        EltaDexViewPagerFragmentAdapter adapter = new EltaDexViewPagerFragmentAdapter(getSupportFragmentManager());
        AllTempleDistrictFragment districtFragment = AllTempleDistrictFragment.newInstance();
        AllTemplesGodsFragment godsFragment = AllTemplesGodsFragment.newInstance();

        // Each fragment is paired with its tab title; setupWithViewPager below builds one tab per
        // adapter page and labels it from the adapter's page titles.
        adapter.addFragment(districtFragment, getString(tamilNaduHelper.isTamil() ? R.string.district_label_tamil : R.string.district_label_english));
        adapter.addFragment(godsFragment, getString(tamilNaduHelper.isTamil() ? R.string.godName_tamil : R.string.godName_english));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }
}
