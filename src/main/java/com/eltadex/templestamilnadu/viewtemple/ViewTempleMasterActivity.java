/*
 * Shows the temple held in TamilNaduHelper.currentTemple as four swipeable tabs, each a
 * ViewTempleFragment given a tab number and a language flag. onCreate leaves at once when no
 * temple is set; otherwise initUI builds the tabs, their titles, a coloured header for each page
 * over the temple image, and the toolbar title. Back presses, the toolbar's navigation tap and a
 * missing temple all go through goBack. goBack returns to HomeActivity when the screen was opened
 * from a notification and otherwise just finishes.
 */
package com.eltadex.templestamilnadu.viewtemple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexViewPagerFragmentAdapter;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.materialviewpager.MaterialViewPager;
import com.eltadex.templestamilnadu.materialviewpager.header.HeaderDesign;
import com.eltadex.templestamilnadu.viewtemple.fragments.ViewTempleFragment;

public class ViewTempleMasterActivity extends BaseActivity {
    MaterialViewPager mViewPager ;
    boolean isFromNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_temple_master);
        // Called right after setContentView so the slide animations replace the default entry
        // transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        isFromNotification= getIntent().getBooleanExtra("isFromNotification", false);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseAnalyticsHelper.LogScreen(mFirebaseAnalytics, "ViewTemple");

        mViewPager = (MaterialViewPager)findViewById(R.id.materialViewPager);

        // initUI and the header listener read currentTemple, so without a temple the screen leaves
        // before building anything.
        if (TamilNaduHelper.currentTemple == null) {
            goBack();
        } else {
            initUI();
        }

    }

    void initUI() {
        Toolbar toolbar = mViewPager.getToolbar();

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        EltaDexViewPagerFragmentAdapter adapter = new EltaDexViewPagerFragmentAdapter(getSupportFragmentManager());

        boolean isTamil;

        // Tamil labels are used when the app language is Tamil, and otherwise only for the one
        // temple matched by isTamilAloneValid.
        if(!tamilNaduHelper.isTamil())
            isTamil = isTamilAloneValid();
        else
            isTamil = true;

        // Tab numbers 1 to 4 are passed in the same order as the tab titles added below.
        ViewTempleFragment infoFragment = ViewTempleFragment.newInstance(1, isTamil);
        ViewTempleFragment historyFragment = ViewTempleFragment.newInstance(2, isTamil);
        ViewTempleFragment locationFragment = ViewTempleFragment.newInstance(3, isTamil);
        ViewTempleFragment specialityFragment = ViewTempleFragment.newInstance(4, isTamil);


        adapter.addFragment(infoFragment, getString(isTamil? R.string.info_tab_tamil: R.string.info_tab_english));
        adapter.addFragment(historyFragment, getString(isTamil? R.string.history_tab_tamil: R.string.history_tab_english));
        adapter.addFragment(locationFragment, getString(isTamil? R.string.location_tab_tamil: R.string.location_tab_english));
        adapter.addFragment(specialityFragment, getString(isTamil? R.string.speciality_tab_tamil: R.string.speciality_tab_english));

        mViewPager.getViewPager().setAdapter(adapter);

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Pages 0 to 3 are the four tabs, each with its own colour over the same temple
                // image; page 4 also has a colour, and any other page gets null.
                switch (page) {
                    case 0:
                        return HeaderDesign.fromColorResAndUrl(
                                android.R.color.holo_red_dark,
                                TamilNaduHelper.currentTemple.ImageUrl);
                    case 1:
                        return HeaderDesign.fromColorResAndUrl(
                                android.R.color.holo_blue_bright,
                                TamilNaduHelper.currentTemple.ImageUrl);
                    case 2:
                        return HeaderDesign.fromColorResAndUrl(
                                android.R.color.holo_purple,
                                TamilNaduHelper.currentTemple.ImageUrl);
                    case 3:
                        return HeaderDesign.fromColorResAndUrl(
                                android.R.color.holo_green_light,
                                TamilNaduHelper.currentTemple.ImageUrl);
                    case 4:
                        return HeaderDesign.fromColorResAndUrl(
                                android.R.color.holo_orange_dark,
                                TamilNaduHelper.currentTemple.ImageUrl);
                }

                return null;
            }
        });

        // Example: with English selected and a temple name other than the one isTamilAloneValid
        // matches, isTamil is false and the English TempleName becomes the title.
        setTitle(isTamil ? TamilNaduHelper.currentTemple.TempleName_Tamil: TamilNaduHelper.currentTemple.TempleName);

        // The limit equals the tab count, 4, so every tab's fragment stays alive instead of being
        // rebuilt when the user swipes away and back.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());

        mViewPager.getToolbar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }

    void goBack(){
        if(isFromNotification){
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP reuses an existing HomeActivity in the task by closing the activities
            // above it; if there is none, a new one starts, so leaving a notification-opened
            // temple lands on home.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    boolean isTamilAloneValid(){
        // Returns true only for an exact match of the English name with this literal, spacing and
        // letter case included; a null TempleName makes equals throw.
        if(TamilNaduHelper.currentTemple.TempleName.equals("Sri  temple"))
            return true;
        else
            return false;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause(){
        super.onPause();

    }
}
