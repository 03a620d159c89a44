/*
 * Shows one story or slogam taken from intent extras: a title, an image loaded by URL, and an HTML
 * body rendered into a text view, under a collapsing toolbar. The toolbar heading depends on the
 * stories flag and on the helper's language setting. A floating button shares the plain-text body
 * through the helper and, one second later, shows a full-screen ad if one has finished loading.
 * setupAd loads a banner and requests that full-screen ad only when the AdEnabled string resource
 * parses as true. The ad's load callback fills the field that showFullScreenAd later reads.
 */
package com.eltadex.templestamilnadu.stories;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.model.Stories;

public class ViewStoryActivity extends BaseActivity {
    Stories currentStory;
    FloatingActionButton floatingActionButton;
    /**
     * Set by the load callback at some later time; it stays null until a load succeeds and is
     * reset to null when one fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story);
        currentStory = new Stories();

        // The title, body and image URL extras sent by the list adapters are read.
        currentStory.StoryTitle = getIntent().getStringExtra(getString(R.string.storytitlestring));

        currentStory.Story = getIntent().getStringExtra(getString(R.string.storybodystring));

        currentStory.ImageUrl = getIntent().getStringExtra(getString(R.string.storyimagestring));

        // initUI reads currentStory, so the extras must be copied into it before this call.
        initUI();
        setupAd();

    }

    void initUI() {

        TextView title = (TextView) findViewById(R.id.title);
        TextView body = (TextView) findViewById(R.id.body);
        ImageView imageView = (ImageView) findViewById(R.id.TempleImage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.share);

        title.setText(currentStory.StoryTitle);
        Picasso.get().load(currentStory.ImageUrl).into(imageView);
        // The two-argument fromHtml exists only from API 24; legacy mode there matches what the
        // one-argument form does on older devices.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            body.setText(Html.fromHtml(currentStory.Story, Html.FROM_HTML_MODE_LEGACY));
        else
            body.setText(Html.fromHtml(currentStory.Story));

        setSupportActionBar(toolbar);
        // The up arrow is drawn by the action bar, but taps on it reach the toolbar's navigation
        // listener set next, which finishes with any shared-element transition.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ActivityCompat.finishAfterTransition(ViewStoryActivity.this);
            }
        });
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // A missing extra reads as false, so callers that omit it get the slogams title and share
        // header.
        final boolean isStory = getIntent().getBooleanExtra(getString(R.string.stories_header), false);

        if(isStory)
            collapsingToolbar.setTitle(getString(tamilNaduHelper.isTamil() ? R.string.stories_tamil : R.string.stories_english));
        else
            collapsingToolbar.setTitle(getString(tamilNaduHelper.isTamil() ? R.string.slogams_tamil : R.string.slogams_english));

        floatingActionButton.setRippleColor(ContextCompat.getColor(getApplicationContext(), R.color.actionBarColor));

        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.actionBarColor)));
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Show the full screen ad one second after sharing starts
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFullScreenAd();
                    }
                }, 1000);

                //Trigger share event
                if(isStory){
                    // Html.fromHtml turns the HTML body into display text so the share carries no
                    // markup; only the header string differs between the story and slogam
                    // branches.
                    tamilNaduHelper.ShareStoriesAndSlogams(getString(R.string.ShareStoryHeader), Html.fromHtml(currentStory.Story).toString(),
                            currentStory.StoryTitle);
                }else{
                    tamilNaduHelper.ShareStoriesAndSlogams(getString(R.string.ShareSlogamHeader), Html.fromHtml(currentStory.Story).toString(),
                            currentStory.StoryTitle);
                }
            }
        });
    }

    void setupAd(){
        try{
            // Boolean.parseBoolean returns true only for the text true in any letter case, so any
            // other resource value turns every ad off.
            if(Boolean.parseBoolean(getString(R.string.AdEnabled))){
                AdView mAdView = (AdView) findViewById(R.id.adView);

                // The same request object is used for the banner and for the full-screen ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                //Full screen Ad
                InterstitialAd.load(this,
                        getString(R.string.full_screen_ad),
                        adRequest,
                        new InterstitialAdLoadCallback() {

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                mInterstitialAd = null;
                            }
                        });

            }
        }catch (Exception exception){
            // Any failure during ad setup is logged and the screen stays usable without ads.
            Logger.LogException(this, exception);
        }
    }

    /**
     * Replaces currentStory with a Stories object parsed from JSON by Gson; if parsing throws, the
     * error is logged and the previous currentStory is kept.
     */
    void loadCurrentStoryFromString(String currentStoryString){
        try{
            Gson gson = new GsonBuilder()
                    .create();
            currentStory = gson.fromJson(currentStoryString, Stories.class);
        }
        catch (Exception exception){
            Logger.LogException(this, exception);
        }
    }

    //show full screen Ad
    void showFullScreenAd(){
        try{
            // AdEnabled is checked again here, and nothing is shown while the full-screen ad has
            // not loaded or has failed to load.
            if(Boolean.parseBoolean(getString(R.string.AdEnabled))){

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                }
            }
        }
        catch (Exception exception){
            Logger.LogException(this, exception);
        }


    }
}
