/*
 * Shows a temple's Wikipedia page inside a WebView, with a close button, a share button and a
 * loading panel. onCreate reads the "url" and "templeName" extras, switches English Wikipedia
 * links to the mobile host, stores the result in Parenturl and loads it. The nested WebViewClient
 * hides the WebView behind the loading panel when a page starts and shows it again once a page
 * finishes. Parenturl is shared by the client and the share button: only that exact URL stays
 * inside the WebView, and it is also the link that gets shared.
 */
package com.eltadex.templestamilnadu.viewtemple;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;

public class ViewTempleWiKi extends AppCompatActivity {

    WebView wikiWebView;
    LinearLayout progressdialog;
    /**
     * The URL that was actually loaded, after the mobile rewrite; navigation targets are compared
     * with it exactly.
     */
    String Parenturl;
    String templeName;
    EltaDexHelper eltaDexHelper;
    /**
     * While true, every link loads inside the WebView and the Tamil script runs at page finish;
     * hideWikiSearch sets it back to false.
     */
    boolean isTamilLanguageUrl;
    TamilNaduHelper tamilNaduHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.activity_view_temple_wi_ki);

        String url = getIntent().getStringExtra("url");
        // templeName has to be read before initUI, which puts it into the title view.
        templeName = getIntent().getStringExtra("templeName");
        tamilNaduHelper = new TamilNaduHelper(ViewTempleWiKi.this);
        eltaDexHelper = new EltaDexHelper(ViewTempleWiKi.this);
        initUI();

        try {
            // Use the mobile version of English Wikipedia
            if (url.contains("en.wikipedia")) {
                url = url.replace("en.wikipedia", "en.m.wikipedia");
            }
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }


        // The rewritten form is stored, so the link check in the client matches the URL the
        // WebView really opened.
        Parenturl = url;
        LoadWebView(url);
    }

    /**
     * Assigns wikiWebView and applies its settings, so it must run before LoadWebView uses the
     * view.
     */
    void initUI() {
        progressdialog =
                (LinearLayout) findViewById(R.id.progressdialog);
        wikiWebView =
                (WebView) findViewById(R.id.load_webview);


        LinearLayout close_button = (LinearLayout) findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        Button share_button = (Button) findViewById(R.id.share_button);
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result looks like "Temple Name: X" followed by a new line and Parenturl, so
                // the mobile link is the one shared.
                String ShareText = "Temple Name: " + templeName + "\n" + Parenturl;
                String appName = eltaDexHelper.getAppName(ViewTempleWiKi.this);
                tamilNaduHelper.ShareTemple(ShareText, appName);
            }
        });

        ImageView Loading_image = (ImageView) findViewById(R.id.loading_image);
        TextView temple_name = (TextView) findViewById(R.id.temple_name);
        temple_name.setText(eltaDexHelper.AllowOnlyMentionedCharecters(templeName, 25));


        SetSettings();
        EnableDebug();

    }

    void closeActivity() {
        try {
            this.finish();
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }
    }


    /**
     * The cache mode is set twice, and the later LOAD_DEFAULT is the one in effect. JavaScript,
     * DOM storage and database storage are turned on for the page.
     */
    void SetSettings() {
        WebSettings webSettings = wikiWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        wikiWebView.getSettings().setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        wikiWebView.getSettings().setDomStorageEnabled(true);

        wikiWebView.getSettings().setDatabaseEnabled(true);
    }

    void EnableDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }


    /**
     * Joins two string resources, loads them into the current page, waits 200 ms on the calling
     * thread and only then shows the WebView. If anything throws before showWebView, the loading
     * panel stays up.
     */
    void hideWikiUnwanterdThings() {
        try {


            String jsStyle = getString(R.string.js_initial_text) + getString(R.string.js_hide_wiki);
            wikiWebView.loadUrl(jsStyle);
            Thread.sleep(200);
            showWebView();


        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }
    }

    /**
     * The order differs from hideWikiUnwanterdThings: it waits 1000 ms before loading the script.
     * Clearing the flag afterwards means later page finishes use the other script and outside
     * links go back to the browser.
     */
    void hideWikiSearch() {
        try {
            String jsStyle = getString(R.string.js_initial_text) + getString(R.string.js_hide_wiki_tamil_language);
            Thread.sleep(1000);
            wikiWebView.loadUrl(jsStyle);
            showWebView();
            isTamilLanguageUrl = false;
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(this), e);
        }
    }

    void LoadWebView(String WebUrl) {
        // A fresh client is made on every call, so its isError field starts out false.
        LennoxWebViewClient lennoxWebViewClient = new LennoxWebViewClient();

        wikiWebView.loadUrl(WebUrl);
        wikiWebView.setWebViewClient(lennoxWebViewClient);
    }

    void hideWebView() {
        // Posted to the UI thread, so WebView callbacks can call it safely. The null checks cover
        // views that initUI has not assigned yet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressdialog != null) {
                    progressdialog.setVisibility(View.VISIBLE);
                }
                if (wikiWebView != null) {
                    wikiWebView.setVisibility(View.GONE);
                }
            }
        });
    }

    void showWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressdialog != null) {
                    progressdialog.setVisibility(View.GONE);
                }
                if (wikiWebView != null) {
                    wikiWebView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * onPageStarted hides the page behind the loading panel. onPageFinished runs the matching hide
     * method, which shows the page again.
     */
    private class LennoxWebViewClient extends WebViewClient {
        boolean isError;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isError = false;
            hideWebView();

            super.onPageStarted(view, url, favicon);
        }


        // Links other than the opened page go to an external browser
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (isTamilLanguageUrl) {
                return false;
            }
            if (request.getUrl().toString().equals(Parenturl)) {
                return false;
            } else {
                eltaDexHelper.openInABrowser(request.getUrl().toString());

                return true;
            }
        }


        /**
         * This is the older String overload, which Android calls on versions before API 24; it
         * follows the same rule as the request overload above.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String Url) {


            if (isTamilLanguageUrl) {
                return false;
            }
            if (Url.equals(Parenturl)) {
                return false;
            } else {

                eltaDexHelper.openInABrowser(Url);
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the WebView's error description as a short toast before the default handling
            // runs.
            isError = true;
            Toast.makeText(ViewTempleWiKi.this, description, Toast.LENGTH_SHORT).show();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public void onPageFinished(WebView webView, String url) {

            try {


                Log.d("TamilNadu Temples", "Page Finished");
                // This choice mirrors the flag used by shouldOverrideUrlLoading. It is made again
                // on every finished page, including pages reached by redirects.
                if (isTamilLanguageUrl) {
                    hideWikiSearch();
                } else {
                    hideWikiUnwanterdThings();
                }


            } catch (Exception e) {
                FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(ViewTempleWiKi.this), e);
            }
        }


    }
}
