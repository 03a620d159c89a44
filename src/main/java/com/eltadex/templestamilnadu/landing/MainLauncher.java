/*
 * Runs a splash screen that traces and fills a vector outline, then opens the next screen.
 * onCreate hides the shimmer, sets up Firebase analytics and Remote Config, colours the status bar
 * and starts the FillableLoader with this activity as its listener. When the loader reports state
 * 3, onStateChange plays a bell sound and calls showAppName. showAppName turns the shimmer on and,
 * after one second, starts HomeActivity. If the launching intent carries a templeid extra, it
 * first loads that temple into the shared static TamilNaduHelper.currentTemple and starts
 * ViewTempleMasterActivity instead.
 */
package com.eltadex.templestamilnadu.landing;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.jorgecastillo.FillableLoader;
import com.github.jorgecastillo.listener.OnStateChangeListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.SQLiteHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduTemples;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;

public class MainLauncher extends Activity implements OnStateChangeListener {
    /**
     * Hidden in onCreate and shown again in showAppName, so the shimmer only appears once the
     * loader has reached state 3.
     */
    ShimmerFrameLayout container;
    EltaDexHelper eltaDexHelper;
    /**
     * SVG path data that onCreate hands to the FillableLoader. It holds five closed subpaths, each
     * running from an M to a Z: an outline first, then four smaller rectangles whose coordinates
     * fall inside the outline's bounds.
     */
    public static String templeSvg = "M 87.00,0.00\n" +
            "           C 87.00,0.00 87.00,7.00 87.00,7.00\n" +
            "             87.00,7.00 93.00,7.00 93.00,7.00\n" +
            "             93.00,7.00 93.00,0.00 93.00,0.00\n" +
            "             93.00,0.00 112.00,0.00 112.00,0.00\n" +
            "             112.00,0.00 112.00,7.00 112.00,7.00\n" +
            "             112.00,7.00 118.00,7.00 118.00,7.00\n" +
            "             118.00,7.00 118.00,0.00 118.00,0.00\n" +
            "             118.00,0.00 138.00,0.00 138.00,0.00\n" +
            "             138.00,0.00 138.00,7.00 138.00,7.00\n" +
            "             138.00,7.00 144.00,7.00 144.00,7.00\n" +
            "             144.00,7.00 144.00,0.00 144.00,0.00\n" +
            "             144.00,0.00 163.00,0.00 163.00,0.00\n" +
            "             163.00,0.00 163.00,7.00 163.00,7.00\n" +
            "             163.00,7.00 169.00,7.00 169.00,7.00\n" +
            "             169.00,7.00 169.00,0.00 169.00,0.00\n" +
            "             169.00,0.00 180.00,0.00 180.00,0.00\n" +
            "             180.00,0.00 180.00,19.00 180.00,19.00\n" +
            "             180.00,19.00 178.98,25.40 178.98,25.40\n" +
            "             178.98,25.40 172.00,27.00 172.00,27.00\n" +
            "             172.00,27.00 176.72,70.00 176.72,70.00\n" +
            "             176.72,70.00 184.13,126.00 184.13,126.00\n" +
            "             184.13,126.00 188.00,161.00 188.00,161.00\n" +
            "             191.10,161.00 202.38,160.42 204.40,162.02\n" +
            "             206.79,163.91 206.52,170.01 203.69,171.40\n" +
            "             202.11,172.17 197.87,172.00 196.00,172.00\n" +
            "             196.00,172.00 197.00,186.00 197.00,186.00\n" +
            "             197.00,186.00 197.00,212.00 197.00,212.00\n" +
            "             198.99,212.01 202.81,211.76 204.40,213.02\n" +
            "             206.88,214.98 206.00,225.71 206.00,229.00\n" +
            "             209.29,229.00 220.02,228.12 221.98,230.60\n" +
            "             223.24,232.19 222.99,236.01 223.00,238.00\n" +
            "             226.68,238.00 244.58,237.56 246.69,238.60\n" +
            "             249.40,239.93 249.71,245.15 247.40,246.98\n" +
            "             245.81,248.23 241.99,248.00 240.00,248.00\n" +
            "             240.00,248.00 17.00,248.00 17.00,248.00\n" +
            "             15.01,248.00 11.19,248.23 9.60,246.98\n" +
            "             7.29,245.15 7.60,239.93 10.31,238.60\n" +
            "             11.79,237.87 15.29,238.00 17.00,238.00\n" +
            "             17.00,238.00 33.00,238.00 33.00,238.00\n" +
            "             33.01,236.01 32.76,232.19 34.02,230.60\n" +
            "             35.98,228.12 46.71,229.00 50.00,229.00\n" +
            "             50.00,225.71 49.12,214.98 51.60,213.02\n" +
            "             53.19,211.76 57.01,212.01 59.00,212.00\n" +
            "             59.00,212.00 59.00,172.00 59.00,172.00\n" +
            "             55.18,171.99 50.88,172.78 50.15,167.94\n" +
            "             48.11,154.35 65.39,167.13 67.79,155.98\n" +
            "             67.79,155.98 69.42,144.00 69.42,144.00\n" +
            "             69.42,144.00 75.13,101.00 75.13,101.00\n" +
            "             75.13,101.00 81.15,56.00 81.15,56.00\n" +
            "             81.15,56.00 83.24,35.00 83.24,35.00\n" +
            "             83.24,35.00 83.24,27.00 83.24,27.00\n" +
            "             83.24,27.00 77.02,25.40 77.02,25.40\n" +
            "             77.02,25.40 76.00,18.00 76.00,18.00\n" +
            "             76.00,18.00 76.00,0.00 76.00,0.00\n" +
            "             76.00,0.00 87.00,0.00 87.00,0.00 Z\n" +
            "           M 121.00,44.00\n" +
            "           C 121.00,44.00 121.00,59.00 121.00,59.00\n" +
            "             121.00,59.00 135.00,59.00 135.00,59.00\n" +
            "             135.00,59.00 135.00,44.00 135.00,44.00\n" +
            "             135.00,44.00 121.00,44.00 121.00,44.00 Z\n" +
            "           M 121.00,78.00\n" +
            "           C 121.00,78.00 121.00,101.00 121.00,101.00\n" +
            "             121.00,101.00 135.00,101.00 135.00,101.00\n" +
            "             135.00,101.00 135.00,78.00 135.00,78.00\n" +
            "             135.00,78.00 121.00,78.00 121.00,78.00 Z\n" +
            "           M 121.00,121.00\n" +
            "           C 121.00,121.00 121.00,152.00 121.00,152.00\n" +
            "             121.00,152.00 135.00,152.00 135.00,152.00\n" +
            "             135.00,152.00 135.00,121.00 135.00,121.00\n" +
            "             135.00,121.00 121.00,121.00 121.00,121.00 Z\n" +
            "           M 112.00,189.00\n" +
            "           C 112.00,189.00 112.00,229.00 112.00,229.00\n" +
            "             112.00,229.00 144.00,229.00 144.00,229.00\n" +
            "             144.00,229.00 144.00,189.00 144.00,189.00\n" +
            "             144.00,189.00 112.00,189.00 112.00,189.00 Z";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);
        container = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        // The shimmer is stopped and hidden here so it stays off while the loader draws;
        // showAppName later calls showShimmer(true) to bring it back.
        container.stopShimmer();
        container.hideShimmer();

        eltaDexHelper = new EltaDexHelper(MainLauncher.this);

        // Firebase is initialised before the getInstance calls below so that they have a default
        // app to bind to.
        FirebaseApp.initializeApp(MainLauncher.this);

        // Any exception from the Firebase setup is logged through LogException and swallowed, so
        // the status bar and loader setup after this block still runs.
        try {
            // The cast throws if the application object is not a TamilNaduTemples, and that
            // exception is caught below.
            TamilNaduTemples tamilNaduTemples = (TamilNaduTemples) this.getApplication();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            FirebaseAnalyticsHelper.LogScreen(firebaseAnalytics, "MainLauncher");

            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // With a minimum fetch interval of 3600 seconds, Remote Config reuses a fetched config
            // for up to an hour before it asks the server again.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The XML defaults supply values for keys before any fetch, so getString below can
            // return them.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // getString yields an empty string for a key with no value, so the version name is
            // only read and logged when app_stable_version has one.
            if (!FirebaseRemoteConfig.getInstance().getString("app_stable_version").isEmpty() ) {
                String versionName = eltaDexHelper.getVersionName();
                Log.i(versionName, "VersionCode");
            }
        } catch (Exception ex) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), ex);
        }
        Window window = MainLauncher.this.getWindow();
        // The translucent flag is added before the colour is set, and both apply to the status bar
        // of this splash window.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.splashstatusBar));
        TextView appName = (TextView) findViewById(R.id.AppName);
        appName.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        FillableLoader fillableLoader = (FillableLoader) findViewById(R.id.fillableLoader);
        // The path, the listener and then start are called in that order, so the state changes
        // from this run reach onStateChange.
        fillableLoader.setSvgPath(templeSvg);
        fillableLoader.setOnStateChangeListener(this);
        fillableLoader.start();
    }

    /**
     * Only state 3 leads to any action; every other state the loader reports falls through the
     * switch and is ignored.
     */
    @Override
    public void onStateChange(int state) {
        switch (state) {
            case 3:
                playSound();
                showAppName();
                break;
        }
    }

    /**
     * Plays the bell resource once. Failures are logged rather than thrown, so onStateChange still
     * goes on to showAppName.
     */
    void playSound() {
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. The next call
            // would then throw, which the catch logs, so the splash continues silently.
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.bell_sound);
            // The player is released once the bell has rung.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (Exception ex) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), ex);
        }
    }

    /**
     * Shows the shimmer straight away and defers navigation by 1000 ms, so the app name is visible
     * for one second before the next activity starts.
     */
    void showAppName() {
        container.showShimmer(true);
        // 234234234 is the default that getIntExtra returns when the intent has no templeid extra,
        // so a plain launch takes the HomeActivity branch. An intent with templeid 12 takes the
        // else branch and loads temple 12.
        int templeId = getIntent().getIntExtra("templeid", 234234234);
        if (templeId == 234234234) {
            // A Handler made with no arguments posts to the looper of the calling thread, so run
            // executes on that thread after the delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(MainLauncher.this, HomeActivity.class);
                    startActivity(intent);

                }
            }, 1000);
        } else {
            SQLiteHelper db = new SQLiteHelper(this);
            // The database lookup runs at once, before the delay. The temple goes into the shared
            // static TamilNaduHelper.currentTemple rather than into the intent, which only carries
            // the isFromNotification flag.
            TamilNaduHelper.currentTemple = db.GetTempleById(templeId);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent i = new Intent(MainLauncher.this, ViewTempleMasterActivity.class);
                    i.putExtra("isFromNotification", true);
                    startActivity(i);
                }
            }, 1000);
        }
    }
}
