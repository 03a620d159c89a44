/*
 * Shows a virtual tour of one temple in a WebView. onCreate configures the WebView, then initUI
 * picks the temple whose id matches the "templeId" intent extra and loads the URL of its first
 * inner area. When a page starts loading, the WebView is hidden behind a loading animation. When
 * it finishes, the page is shown and injected script hides the tour skin and starts the page's
 * first ggmedia audio element. All audio control goes through evaluateJavascript calls on that
 * element, and a view tag holding "mute" records the toggle state. Choosing another area in the
 * dialog returns through positionClicked, which loads that area's URL, and an interstitial ad
 * loaded at start is shown on back navigation once it is ready.
 */
package com.eltadex.templestamilnadu.virtualtour;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.Logger;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.VirtualTourAllViewsV2;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;

import java.util.ArrayList;

public class VirtualTourActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, VirtualTourOtherViewFragment.OtherViewClicked, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    WebView virtual_tour_webview;
    FragmentManager fragmentManager;
    VirtualTourTempleV2 currentVirtualTempl;
    VirtualTourAllViewsV2 currentView;
    LinearLayout webview_loading;
    Toolbar toolbar;
    FloatingActionButton floatingActionButton;
    TextView temple_name;
    TextView titletool;
    LottieAnimationView mWaveDrawable;
    boolean isItGoodTimeToPlaySound;
    /**
     * True when a page finished while the activity was below RESUMED. It makes the finish script
     * leave out autoplay, and onResume then plays the audio once and clears the flag.
     */
    boolean isSoundWaiting;
    MediaPlayer mp;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails;
     * showFullScreenAd acts only when this is non-null.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_tour_sample);

        fragmentManager = getSupportFragmentManager();
        // Must be looked up before SetSettings, which dereferences it.
        virtual_tour_webview = findViewById(R.id.virtual_tour_webview);

        setStatusBar();

        FirebaseAnalyticsHelper.LogScreen(FirebaseAnalytics.getInstance(this), "VirtualTourActivity");

        SetSettings();

        EnableDebug();

        // Runs after SetSettings, so the first page load already uses those settings.
        initUI();

        setupAd();
    }//onCreate

    /**
     * Loading is asynchronous, so a back press before the callback fires shows no ad. Exceptions
     * from building or starting the request are logged, not rethrown.
     */
    void setupAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.full_screen_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    mInterstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    mInterstitialAd = null;
                }
            });
        } catch (Exception e) {
            Logger.LogException(this, e);
        }
    }

    void hideWebView() {
        // Posted to the UI thread so it can be called from any thread. mWaveDrawable is not
        // null-checked; initUI assigns it before any page load starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview_loading != null)
                    webview_loading.setVisibility(View.VISIBLE);

                if (!mWaveDrawable.isAnimating()) {
                    mWaveDrawable.playAnimation();
                }

                if (virtual_tour_webview != null)
                    virtual_tour_webview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reverses hideWebView but leaves the animation running; hideWebView and onProgressChanged
     * check isAnimating, so they do not restart it.
     */
    void showWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview_loading != null)
                    webview_loading.setVisibility(View.GONE);
                if (virtual_tour_webview != null)
                    virtual_tour_webview.setVisibility(View.VISIBLE);
            }
        });
    }

    void setWebChromeClient() {
        try {
            virtual_tour_webview.setWebChromeClient(new WebChromeClient() {

                // Fires on every progress tick, so the loading overlay is shown again on each
                // step short of 100; only showWebView hides it. A tick of 100 can come after
                // onPageFinished has shown the page. The animation starts only when idle, so it
                // does not restart.
                public void onProgressChanged(WebView view, int progress) {
                    if (progress >= 100)
                        return;
                    if (webview_loading != null)
                        webview_loading.setVisibility(View.VISIBLE);

                    if (!mWaveDrawable.isAnimating()) {
                        mWaveDrawable.playAnimation();
                    }
                }
            });
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }
    }

    /**
     * Shows the toolbar tip at most once per stored flag. Tapping the highlighted target opens the
     * same dialog as the menu item, and the header and body strings are chosen by language.
     */
    void showHelp() {
        try {
            if(tamilNaduHelper.IsVirtualTourHelpOtherViewShowed())
                return;

            // to show help
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forToolbarMenuItem(toolbar, R.id.context_menu, tamilNaduHelper.isTamil() ? getString(R.string.target_other_view_header_tamil) : getString(R.string.target_other_view_header_english), tamilNaduHelper.isTamil() ? getString(R.string.target_other_view_body_tamil) : getString(R.string.target_other_view_body_english))
                            .outerCircleColor(R.color.actionBarColor)      // Specify a color for the outer circle
                            .targetCircleColor(R.color.statusBar)   // Specify a color for the target circle
                            .cancelable(true),                  // Whether tapping outside the outer circle dismisses the view
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            openDialog();
                            super.onTargetClick(view);
                        }
                    });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 3000);
            // The flag is stored as soon as the tip is shown, not when it is tapped or dismissed,
            // so the check at the top skips it on later calls.
            tamilNaduHelper.SetVirtualTourHelpOtherViewShowed(true);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);

            e.printStackTrace();
        }
    }

    /**
     * If the view is absent, the resulting exception is swallowed and nothing happens.
     */
    void clearViews() {
        try {
            LinearLayout audio_loading_ll = (LinearLayout) findViewById(R.id.audio_loading_ll);
            audio_loading_ll.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * position must be a valid index into inner_areas; the title comes only from that entry.
     */
    void updateTitle(int position) {
        tamilNaduHelper.isTamil();
        titletool.setText(currentVirtualTempl.inner_areas.get(position).title);
    }

    void initUI() {
        ArrayList<VirtualTourTempleV2> virtualTemples = tamilNaduHelper.FetchallVirtualTemples();
        // Defaults to 0 when the extra is missing.
        int templeId = getIntent().getIntExtra("templeId", 0);
        for (VirtualTourTempleV2 virtualTourTempleV2 : virtualTemples) {
            // The first temple with a matching id wins. Later lines dereference
            // currentVirtualTempl without a null check, so the id must belong to a fetched temple.
            if (virtualTourTempleV2.id == templeId) {
                currentVirtualTempl = virtualTourTempleV2;
                break;
            }
        }

        toolbar = findViewById(R.id.transparenttoolbar);
        webview_loading = findViewById(R.id.webview_loading);
        floatingActionButton = findViewById(R.id.fab);
        titletool = findViewById(R.id.titletool);
        temple_name = findViewById(R.id.temple_name);
        temple_name.setText(currentVirtualTempl.title);
        temple_name.setTextColor(Color.WHITE);
        titletool.setTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Shows the ad if one is loaded, finishes with the exit transition, then replaces the page
        // with a blank one so the tour page and its audio go away.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullScreenAd();

                ActivityCompat.finishAfterTransition(VirtualTourActivity.this);
                virtual_tour_webview.loadUrl("about:blank");
            }
        });
        toolbar.inflateMenu(R.menu.virtual_tour_menu);
        toolbar.setOnMenuItemClickListener(this);
        // Must be assigned before LoadWebView, because the page callbacks call isAnimating and
        // playAnimation on it.
        mWaveDrawable = findViewById(R.id.webview_loading_animation);

        // The tip targets a toolbar menu item, so this call depends on the menu inflated above.
        showHelp();
        updateTitle(0);
        setWebChromeClient();
        // inner_areas must be non-empty; index 0 matches the title set by updateTitle(0).
        currentView = currentVirtualTempl.inner_areas.get(0);

        LoadWebView(currentView.view_url);

        mp = new MediaPlayer();

        LinearLayout mute_audio = findViewById(R.id.mute_audio);
        mute_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Compares by reference with the literal "mute", which matches because
                    // muteAudio stores the same string literal. Before the first toggle the tag is
                    // null, so the first tap mutes.
                    if (view.getTag() == "mute") {
                        //UNMUTE
                        unMuteAudio();
                    } else {
                        //MUTE
                        muteAudio();
                    }
                } catch (Exception e) {
                    Logger.LogException(VirtualTourActivity.this, e);
                }
            }
        });
    }//initUI

    void showFullScreenAd() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        } catch (Exception e) {
            Logger.LogException(this, e);
        }
    }

    @Override
    public void onBackPressed() {
        showFullScreenAd();
        super.onBackPressed();
    }

    /**
     * Acts only when not already muted: it stores the "mute" tag, swaps the icon and pauses the
     * page audio. A second call changes nothing.
     */
    void muteAudio() {
        try {
            LinearLayout mute_audio = findViewById(R.id.mute_audio);
            ImageView volumn_toggle_image = findViewById(R.id.volumn_toggle_image);

            if (mute_audio.getTag() != "mute") {
                mute_audio.setTag("mute");

                volumn_toggle_image.setImageResource(R.drawable.speaker_mute);

                pauseTamilSound();
            }
        } catch (Exception e) {
            Logger.LogException(this, e);
        }
    }

    /**
     * Acts only when the tag is "mute", so on an unmuted screen it neither changes the icon nor
     * calls play.
     */
    void unMuteAudio() {
        try {
            LinearLayout mute_audio = findViewById(R.id.mute_audio);
            ImageView volumn_toggle_image = findViewById(R.id.volumn_toggle_image);

            if (mute_audio.getTag() == "mute") {
                mute_audio.setTag("volumn");

                volumn_toggle_image.setImageResource(R.drawable.speaker_volumn);

                realplaySound();
            }
        } catch (Exception e) {
            Logger.LogException(this, e);
        }
    }

    /**
     * Returns the current STREAM_MUSIC index, or 0 if the lookup throws.
     */
    int getVolumnLevel() {
        int volumn = 0;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Logger.LogException(this, e);
        }
        return volumn;
    }

    void realplaySound() {
        playTamilSound();
    }

    void setStatusBar() {
        Window window = getWindow();

        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume is read before the key is passed on. For example, volume down at level 0
        // mutes, while volume down at level 3 calls unMuteAudio, which acts only if the screen is
        // muted.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (getVolumnLevel() == 0) {
                muteAudio();
            } else {
                unMuteAudio();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume up at level 0 changes nothing.
            if (getVolumnLevel() != 0) {
                unMuteAudio();
            }
        }
        return super.onKeyDown(keyCode, event);
    }// end onKeyDown

    void SetSettings() {
        WebSettings webSettings = virtual_tour_webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Lets the injected finish script start the ggmedia audio without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The style, play and pause scripts sent through evaluateJavascript need JavaScript
        // enabled.
        virtual_tour_webview.getSettings().setJavaScriptEnabled(true);
        // This is the last of three setCacheMode calls, so LOAD_DEFAULT is the mode in effect.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        virtual_tour_webview.getSettings().setDomStorageEnabled(true);
        virtual_tour_webview.getSettings().setDatabaseEnabled(true);

        webSettings.setEnableSmoothTransition(true);
        virtual_tour_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        virtual_tour_webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }//end SetSettings

    /**
     * Synthesizes a tap at a point built from the view's left and top plus half its size. For
     * example, a 1080x1920 view at 0,0 gives 540,960. The down event is dispatched 100 ms after
     * posting and the up event 200 ms after.
     */
    private void emulateClick(final WebView webview) {
        // Obtain MotionEvent object
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime + 100;
        final float x = webview.getLeft() + (webview.getWidth() / 2);
        final float y = webview.getTop() + (webview.getHeight() / 2);
        int metaState = 0;
        final MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState);
        final MotionEvent upEvent = MotionEvent.obtain(downTime + 101, 200 + downTime, MotionEvent.ACTION_UP, x, y, metaState);

        final Runnable t1 = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.dispatchTouchEvent(downEvent);
                }
            }
        };

        final Runnable t2 = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.dispatchTouchEvent(upEvent);
                }
            }
        };
        webview.postDelayed(t1, 100);
        webview.postDelayed(t2, 200);
    }

    @Override
    protected void onPause() {
        isItGoodTimeToPlaySound = false;

        // Pauses the page audio while the screen is hidden. onResume does not restart it, but
        // starts the audio of a page that finished in the meantime.
        pauseTamilSound();

        super.onPause();
    }

    @Override
    protected void onResume() {
        isItGoodTimeToPlaySound = true;
        // A page that finished while the screen was hidden starts its audio now.
        if (isSoundWaiting) {
            isSoundWaiting = false;
            playTamilSound();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Blanks, clears, pauses and destroys the WebView in that order, with destroy last. The
        // field is then nulled so the null checks in hideWebView and showWebView skip it.
        if (virtual_tour_webview != null) {
            virtual_tour_webview.loadUrl("about:blank");
            virtual_tour_webview.clearHistory();
            virtual_tour_webview.clearCache(true);
            virtual_tour_webview.loadUrl("about:blank");
            virtual_tour_webview.onPause();
            virtual_tour_webview.removeAllViews();
            virtual_tour_webview.destroy();
            virtual_tour_webview = null;
        }
        mp.release();

        super.onDestroy();
    }

    /**
     * Returns true without inflating anything; the visible menu is inflated directly on the
     * toolbar in initUI.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    void EnableDebug() {
        // Remote content debugging is on only for builds with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    void LoadWebView(String url) {
        // Each load installs a fresh client, so its isError flag starts false.
        LennoxWebViewClient client = new LennoxWebViewClient();

        virtual_tour_webview.loadUrl(url);
        virtual_tour_webview.setWebViewClient(client);
    }

    void hideDinamalarLogoandDarshanLogo() {
        // Runs on every page finish. The injected style hides all elements of the ggskin classes.
        // 150 ms later the first ggmedia element is started if it is paused, so each view plays
        // its audio without a tap, unless the audio waits for onResume.
        virtual_tour_webview.evaluateJavascript("(function() {" +
                "var style = document.createElement('style');" +
                "style.innerHTML = '.ggskin, .ggskin_button, .ggskin_external { display: none !important; }';" +
                "document.head.appendChild(style);" +
                (isSoundWaiting ? "" : "setTimeout(function() {" +
                "var aud = document.getElementsByClassName('ggmedia')[0];" +
                "if (aud && aud.paused) { aud.play(); }" +
                "}, 150);") +
                "})()", null);
    }

    /**
     * Drives the overlay and audio for each page. A start hides the page, a finish shows it and
     * runs the injected script, and an error either shows the internet popup or closes the screen.
     */
    private class LennoxWebViewClient extends WebViewClient {
        boolean isError;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isError = false;

            hideWebView();

            isItGoodTimeToPlaySound = false;

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only this exact description text counts as offline. Offline keeps the screen open
            // with a popup, any other error finishes the activity, and in both cases the page is
            // then blanked.
            if (description.equals("net::ERR_INTERNET_DISCONNECTED")) {
                tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.internet);
            } else {
                ActivityCompat.finishAfterTransition(VirtualTourActivity.this);
            }
            virtual_tour_webview.loadUrl("about:blank");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                Log.d("TamilNadu Temples", "Page Finished");

                showWebView();

                // The screen may have been left while the page loaded.
                isSoundWaiting = !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                // Must follow the isSoundWaiting update, because the script text is built from
                // that flag at this call.
                hideDinamalarLogoandDarshanLogo();
            } catch (Exception e) {
                FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(VirtualTourActivity.this), e);
            }
        }
    }

    /**
     * Plays the first ggmedia element of the current page. A failure inside the page is not seen
     * by Java; the catch covers Java-side failures such as a nulled WebView after onDestroy.
     */
    void playTamilSound() {
        try {
            virtual_tour_webview.evaluateJavascript("" +
                    "document.getElementsByClassName('ggmedia')[0].play();", null);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);

            e.printStackTrace();
        }
    }

    void pauseTamilSound() {
        try {
            virtual_tour_webview.evaluateJavascript("" +
                    "document.getElementsByClassName('ggmedia')[0].pause();", null);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);

            e.printStackTrace();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the context_menu item opens the dialog; the method returns false for every item.
        if (item.getItemId() == R.id.context_menu) {
            openDialog();
        }
        return false;
    }

    void openDialog() {
        try {
            // The dialog gets the current temple, and its selection comes back through
            // positionClicked.
            VirtualTourOtherViewFragment virtualTourOtherViewFragment = VirtualTourOtherViewFragment.newInstance(currentVirtualTempl);
            virtualTourOtherViewFragment.show(getSupportFragmentManager(), "Sample Fragment");
            virtualTourOtherViewFragment.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }
    }

    @Override
    public void positionClicked(int position) {
        // Runs on the UI thread because the WebView and views are changed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearViews();
                // Resets the toggle to unmuted before loading, so the new view starts with sound
                // on. The play call goes to the page that is still loaded.
                unMuteAudio();

                // position must index inner_areas; currentView and the title are updated before
                // the new URL loads.
                currentView = currentVirtualTempl.inner_areas.get(position);
                updateTitle(position);
                LoadWebView(currentView.view_url);
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d(TamilNaduHelper.LogTag, "Media Player onBufferingUpdate progress: " + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TamilNaduHelper.LogTag, "Steam Completed");
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log.d(TamilNaduHelper.LogTag, "Media Player onPrepared");
        if (!mp.isPlaying())
            mp.start();

    }
}
