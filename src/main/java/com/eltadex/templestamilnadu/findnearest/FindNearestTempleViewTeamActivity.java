/*
 * Shows one nearby temple passed in as a JSON string under the "templeobj" extra, and offers links
 * to a map and to a wiki page. onCreate parses the string into currentTemple, then initUI fills
 * the localized headers, the name, the vicinity and the toolbar. initUI also sets up the floating
 * button, which opens the coordinates in the maps app. Last, initUI starts searchWiKiApi, which
 * fetches XML in the background, reads the Url of each Item element on the UI thread and shows a
 * Load More button that opens ViewTempleWiKi. applyPalette and updateBackground recolour the
 * toolbar, the status bar and the button from a Palette with resource fallbacks.
 */
package com.eltadex.templestamilnadu.findnearest;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eltadex.common.FetchItemsPostXML;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.common.EltaDexWebConnector;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;
import com.eltadex.templestamilnadu.helper.FirebaseAnalyticsHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduTemples;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleWiKi;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FindNearestTempleViewTeamActivity extends BaseActivity {

    /**
     * Stays null when parsing fails; searchWiKiApi checks for that.
     */
    JSONObject currentTemple;
    EltaDexHelper eltaDexHelper;
    
    FloatingActionButton floatingActionButton;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_nearest_temple);

        // Both helpers must exist before loadCurrentTempleFromString, because initUI and its
        // listeners use them.
        eltaDexHelper = new EltaDexHelper(this);
        tamilNaduHelper = new TamilNaduHelper(this);

        String templeObject = getIntent().getStringExtra("templeobj");
        loadCurrentTempleFromString(templeObject);

        try {
            TamilNaduTemples application = (TamilNaduTemples) getApplication();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            FirebaseAnalyticsHelper.LogScreen(mFirebaseAnalytics, "FindNearestTempleViewTeamActivity");

            // Ads load only when the AdEnabled resource parses as true. Any failure in analytics
            // or ads is logged without affecting the content already shown.
            if (Boolean.parseBoolean(getString(R.string.AdEnabled))) {
                AdView mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
        catch (Exception ex) {
            Log.e("GoogleAnalytics", ex.getMessage());
        }
    }

    /**
     * initUI runs only after the string parses. If the parse fails, the layout keeps its defaults
     * and no wiki search starts.
     */
    void loadCurrentTempleFromString(String templeString) {
        try {
            currentTemple = new JSONObject(templeString);

            initUI();
        }
        catch (Exception ex) {
            Log.e("Find Nearest", ex.getMessage());
        }
    }

    /**
     * Every step shares one try block. A failure part way, such as a missing "place_name" key
     * making get throw, skips all later steps, including the button listener and the wiki search.
     */
    void initUI() {
        try {
            TextView locationView = (TextView) findViewById(R.id.LocationTextView);
            ImageView templeImageView = (ImageView) findViewById(R.id.TempleImage);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);

            // For Translation
            TextView templeNameHeader = (TextView) findViewById(R.id.temple_name_header);
            TextView templeNameText = (TextView) findViewById(R.id.TempleNameTextView);

            templeNameHeader.setText(
                    tamilNaduHelper.isTamil() ? getString(R.string.temple_name_tamil) :
                            getString(R.string.temple_name_english));

            TextView locationHeader = (TextView) findViewById(R.id.OwnerHeader);
            locationHeader.setText(tamilNaduHelper.isTamil() ? getString(R.string.location_tab_tamil) :
                    getString(R.string.location_tab_english));

            templeNameText.setText(tamilNaduHelper.isTamil() ?
                    currentTemple.get("place_name").toString() :
                    currentTemple.get("place_name").toString());

            CollapsingToolbarLayout collapsingToolbarLayout =
                    (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            collapsingToolbarLayout.setTitle(
                    currentTemple.get("place_name").toString()
            );

            // The toolbar must be set as the support action bar before getSupportActionBar returns
            // it for the up arrow.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar()
                        .setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing through finishAfterTransition plays a shared-element enter
                            // transition in reverse, if one ran.
                            ActivityCompat.finishAfterTransition(FindNearestTempleViewTeamActivity.this);
                        }
                    }
            );

            locationView.setText("At " + currentTemple.get("vicinity"));

            floatingActionButton.setRippleColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.actionBarColor));
            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getApplicationContext(),
                            R.color.actionBarColor)));

            // opt returns null for a missing key, which hides the button without throwing. The
            // next check also hides it when a key is present but its text is empty.
            if (currentTemple.opt("lat") == null ||
                    currentTemple.opt("lng") == null) {
                eltaDexHelper.hideFloatingButotn(floatingActionButton);
            }

            if ((currentTemple.opt("lat") != null &&
                    currentTemple.opt("lat").toString().isEmpty()) ||
                    (currentTemple.opt("lng") != null &&
                    currentTemple.opt("lng").toString().isEmpty())) {
                eltaDexHelper.hideFloatingButotn(floatingActionButton);

            }

            // The listener is attached even when the button is hidden. When offline it shows the
            // error popup and still goes on to build the map intent.
            floatingActionButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                if (!eltaDexHelper.isNetworkConnected()) {
                                    tamilNaduHelper.ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup.internet);
                                }

                                // Create a Uri from an intent string. Use the result to create an Intent.
                                String lat = Location.convert(Double.parseDouble(
                                        currentTemple.get("lat").toString()), Location.FORMAT_DEGREES);

                                String lon = Location.convert(
                                        Double.parseDouble(currentTemple.get("lng").toString()), Location.FORMAT_DEGREES);

                                // geo URIs take latitude first, then longitude
                                Uri gmmIntentUri = Uri.parse("geo:" + lat + "," +
                                        lon + "?q=" + lat + "," + lon);

                                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                                // Make the Intent explicit by setting the Google Maps package
                                mapIntent.setClassName("com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");

                                // Attempt to start an activity that can handle the Intent
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                }
                            } catch (Exception ex) {
                                Log.e("Find Nearest", ex.getMessage());
                            }
                        }
                    }
            );

            // Runs last, so the wiki lookup happens only after every earlier UI step has
            // succeeded.
            searchWiKiApi();
        }
        catch (Exception ex) {
            Log.e("Find Nearest", ex.getMessage());
        }
    }

    void searchWiKiApi() {
        try {
            if (currentTemple == null) {
                return;
            }

            // The place name is appended to the configured search URL prefix to form the query.
            String wikiUrl = getString(R.string.wiki_search_url) + currentTemple.get("place_name");
            Log.d("TamilNaduTemples" , "Load More Url " + wikiUrl);

            // The fetch asks for a GET and a single item; this screen handles only the String
            // result.
            FetchItemsPostXML fetchItemsPostXML = new FetchItemsPostXML(this,
                    EltaDexWebConnector.TypeOfWebConnector.GetType,
                    wikiUrl,
                    FetchItemsPostXML.FetchItemsType.SingleItem,
                    new FetchItemsPostXML.OnFetchTaskCompleted() {
                        @Override
                        public void onTaskCompleted(String Result) {
                            // The UI work is posted with runOnUiThread so the view changes happen
                            // on the main thread whichever thread delivers the result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty string means no usable response, so nothing on
                                    // screen changes.
                                    if ("".equals(Result)) {
                                        Log.e("TamilNaduTemples" , "Result Is Null");
                                        Log.d("TamilNaduTemples" , "Load More Url Result Is Null");
                                        return;
                                    }
                                    else {
                                        // Any encoding, parse or lookup error ends processing here
                                        // without a message. Views already changed stay as they
                                        // are.
                                        try {
                                            Log.d("TamilNaduTemples" , "Load More Url Result Is "
                                                + Result);

                                            ByteArrayInputStream stream = new ByteArrayInputStream(
                                                    Result.getBytes("UTF-8")
                                            );
                                            // Convert string to inputstream
                                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                            // Entity references are kept as nodes instead of being
                                            // replaced with their text.
                                            dbf.setExpandEntityReferences(false);
                                            DocumentBuilder db = dbf.newDocumentBuilder();
                                            Document doc = db.parse(stream);
                                            // Merges adjacent text nodes, so getValue's first
                                            // child holds the element's whole text.
                                            doc.getDocumentElement().normalize();

                                            // Collects every Item element in the document, in
                                            // document order, however deeply nested.
                                            NodeList nl = doc.getElementsByTagName("Item");

                                            int nlLength = nl.getLength();
                                            // Each qualifying Item replaces the listener on the
                                            // same button, so the URL of the last one processed is
                                            // the one that opens.
                                            for (int i = 0; i < nlLength; i++) {
                                                Node node = nl.item(i);

                                                if (node.getNodeType() == Node.ELEMENT_NODE) {
                                                    Element element = (Element)node;

                                                    final String url = getValue("Url", element);
                                                    if (url == "") {
                                                        return;
                                                    }

                                                    LinearLayout loadMoreLL = (LinearLayout) findViewById(R.id.Load_MoreLL);
                                                    Button loadMore = (Button) findViewById(R.id.Load_More);

                                                    loadMoreLL.setVisibility(View.VISIBLE);

                                                    loadMore.setOnClickListener(
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                openWebview(url);
                                                            }
                                                        }
                                                    );
                                                }
                                            }
                                         }
                                        catch (Exception ex) {
                                        }
                                    }
                                }
                            });
                        }

                        // Left empty; only the String overload carries results for this request.
                        @Override
                        public void onTaskCompleted(ArrayList<Object> Result) {
                        }

                        @Override
                        public void onEmptyResult() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("onTaskCompleted" , "Empty Result");
                                }
                            });
                        }
                    });

            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            fetchItemsPostXML.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , null);
        }
        catch (Exception ex) {}
    }

    /**
     * The URL and the temple name go to the wiki screen. If currentTemple has no "place_name", get
     * throws and nothing opens.
     */
    void openWebview(String url) {
        try {
            Intent webviewIntent = new Intent(this, ViewTempleWiKi.class);
            webviewIntent.putExtra("url", url);
            webviewIntent.putExtra("templeName", currentTemple.get("place_name").toString());
            startActivity(webviewIntent);
        }
        catch (Exception ex) {}
    }

    /**
     * Returns the value of the first child of the first matching descendant. For
     * <Item><Url>x</Url></Item> with tag "Url" this gives "x". A missing tag makes item(0) null
     * and throws, which the caller's catch absorbs.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes=element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    /**
     * Each colour comes from the palette's muted swatch, with actionBarColor or statusBar as the
     * fallback when the palette has none. The postponed enter transition is released only after
     * the colours are applied, so the screen does not appear with its old colours.
     */
    private void applyPalette(Palette palette, CollapsingToolbarLayout collapsingToolbarLayout,
                              FloatingActionButton floatingActionButton
    ) {
        int primary = ContextCompat.getColor(getApplicationContext(), R.color.statusBar);

        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(
                ContextCompat.getColor(getApplicationContext(), R.color.actionBarColor)
        ));

        collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(primary));
        getWindow().setStatusBarColor(
                palette.getMutedColor(primary)
        );


        updateBackground(floatingActionButton, palette);

        supportStartPostponedEnterTransition();
    }

    /**
     * The light vibrant swatch, or white, becomes the ripple. The vibrant swatch, or the statusBar
     * colour, becomes the button's tint.
     */
    private void updateBackground(FloatingActionButton fab, Palette palette) {
        int lightVibrantColor = palette.getLightVibrantColor(ContextCompat.getColor(this, android.R.color.white));
        int vibrantColor = palette.getVibrantColor(ContextCompat.getColor(this, R.color.statusBar));

        fab.setRippleColor(lightVibrantColor);
        fab.setBackgroundTintList(ColorStateList.valueOf(vibrantColor));
    }
}
