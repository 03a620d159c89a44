/*
 * Tests the nearest-temples screen against a simulated GPS fix. It covers the list for a radius,
 * the slider that widens it, the search filter and pull to refresh. It also covers the temple page
 * with its navigation, wiki and share, and the no-network, location-off and no-results states.
 * setUp grants fine location and enables the GPS provider before each test, and standAt hands a
 * fix to the shadow LocationManager, so a fix is placed before the screen asks for one. shown
 * waits for the progress overlay to hide, then lays out the list and collects each row's title.
 */
package com.eltadex.templestamilnadu.findnearest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleWiKi;
import com.google.android.material.slider.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 10: the nearest temples, from a location fix through the local nearby search. */
@RunWith(RobolectricTestRunner.class)
public class FindNearestTempleTest {

    /**
     * The application's shadowed LocationManager, set in setUp and used by standAt and by the
     * tests that inspect listeners or switch the provider off.
     */
    LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // Granting on the application's shadow lets the screen's permission check pass with no
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider starts on; locationOffShowsItsPopupAndRetryLoadsOnceOn switches it off to
        // reach the disabled state.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void listsTheTemplesWithinTheRadiusAndSearchesAgain() throws Exception {
        standAt(9.9252, 78.1198); // Madurai
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        // The screen is reached through the home button, so Host.open follows the intent that
        // click started instead of building the activity directly.
        home.findViewById(R.id.find_nearest_temple).performClick();
        FindNearestTemple screen = Host.open(home, FindNearestTemple.class);
        // 5 km goes out as radius=5000.0 metres: the nearest temple first, nothing beyond 5 km.
        assertEquals(asList("Meenakshi Amman Temple", "Koodal Azhagar Temple", "Vandiyur Mariamman Temple"), shown(screen));

        // Moving from 5 to 20 km widens the list from three temples to five; the two farther ones
        // are added after the three nearer ones, keeping distance order.
        drag(screen.radiusSelector, 20);
        assertEquals("20.0 km", screen.select_distance.getText().toString());
        assertEquals(asList("Meenakshi Amman Temple", "Koodal Azhagar Temple", "Vandiyur Mariamman Temple",
                "Thiruparankundram Murugan Temple", "Kallazhagar Temple"), shown(screen));

        // The SearchView is fetched only after the item's action is performed, so the menu item is
        // expanded before its action view is used.
        screen.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) screen.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("murugan", false);
        assertEquals(asList("Thiruparankundram Murugan Temple"), shown(screen));
        // An empty query brings back all five rows for the radius still selected.
        search.setQuery("", false);
        assertEquals(5, shown(screen).size());
        // The row that moves up as a name is typed opens its own temple.
        search.setQuery("vandiyur", false);
        // With "vandiyur" typed, the one match sits at position 0, so the click must open that
        // temple and not the one first in the unfiltered list; the started intent carries it as
        // the "templeobj" string extra.
        row(screen, 0).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("templeobj").contains("Vandiyur Mariamman Temple"));

        // A new fix far away before the refresh means the reloaded list must come from the new
        // place, still at the 20 km radius chosen above.
        standAt(10.9617, 79.3881); // Kumbakonam
        // Robolectric draws no frames, so the pull's end animation never runs: call the listener it calls.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeToRefreshView)).onRefresh();
        assertEquals(asList("Sarangapani Temple", "Adi Kumbeswarar Temple", "Airavatesvara Temple",
                "Swamimalai Murugan Temple", "Suriyanar Kovil Sun Temple"), shown(screen));
        // Once the reload is done the refresh indicator must be off.
        assertFalse(screen.swipeToRefreshView.isRefreshing());
    }

    @Test
    public void templePageNavigatesAndOpensItsWikiPage() {
        standAt(9.9252, 78.1198);
        FindNearestTemple screen = open();
        // At the default 5 km, row 0 is Meenakshi Amman Temple, the nearest.
        row(screen, 0).performClick();
        FindNearestTempleViewTeamActivity page = Host.open(screen, FindNearestTempleViewTeamActivity.class);
        assertEquals("Meenakshi Amman Temple", text(page, R.id.TempleNameTextView));
        assertEquals("At Madurai Main, Madurai", text(page, R.id.LocationTextView));

        page.findViewById(R.id.fab).performClick();
        Intent navigation = shadowOf(page).getNextStartedActivity();
        // The navigation intent points at the temple's own coordinates, 9.9195,78.1193, not at the
        // user's fix of 9.9252,78.1198.
        assertEquals("geo:9.9195,78.1193?q=9.9195,78.1193", navigation.getDataString());

        // The load-more row appears only once the wiki lookup has answered, so the test waits for
        // it before clicking.
        Host.until(() -> page.findViewById(R.id.Load_MoreLL).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.Load_More).performClick();
        ViewTempleWiKi wiki = Host.open(page, ViewTempleWiKi.class);
        String url = "http://127.0.0.1:8089/wiki/Meenakshi_Amman_Temple";
        assertEquals(url, shadowOf((WebView) wiki.findViewById(R.id.load_webview)).getLastLoadedUrl());

        wiki.findViewById(R.id.share_button).performClick();
        // The share goes out through a chooser; the real share intent is its EXTRA_INTENT, whose
        // text is a name line followed by the page address.
        Intent share = shadowOf(wiki).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Temple Name: Meenakshi Amman Temple\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void templeWithoutAWikiItemShowsNoLoadMore() {
        standAt(9.9252, 78.1198);
        FindNearestTemple screen = open();
        row(screen, 1).performClick(); // Koodal Azhagar Temple: the wiki search answers no Item
        FindNearestTempleViewTeamActivity page = Host.open(screen, FindNearestTempleViewTeamActivity.class);
        assertEquals("Koodal Azhagar Temple", text(page, R.id.TempleNameTextView));
        // Settling lets the wiki lookup finish, so GONE reflects its answer and not the state
        // before it ran.
        Host.settle();
        assertEquals(View.GONE, page.findViewById(R.id.Load_MoreLL).getVisibility());
    }

    @Test
    public void noNetworkShowsItsPopupAsksNoLocationAndRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi NetworkInfo set as the active network makes the screen find no
        // connection.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(offline);
        FindNearestTemple screen = open();
        // Five seconds of clock and a settle let any timed steps the screen posts run before its
        // state is checked.
        Host.advance(5000);
        Host.settle();
        assertEquals(View.VISIBLE, screen.noInternetLayout.getVisibility());
        assertTrue(popupText().contains("No internet connection"));
        // With no network the screen registers no location listener, so it never asks for a fix
        // while offline.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network comes back and a fix is placed before retry, so the retry can go on to get a
        // location and load the list.
        standAt(9.9252, 78.1198);
        screen.internetretryButton.performClick();
        assertEquals("Meenakshi Amman Temple", shown(screen).get(0));
    }

    @Test
    public void locationOffShowsItsPopupAndRetryLoadsOnceOn() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FindNearestTemple screen = open();
        assertEquals(View.VISIBLE, screen.noLocationLayout.getVisibility());
        assertTrue(popupText().contains("Location is disabled"));

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        standAt(10.9617, 79.3881); // Kumbakonam
        screen.locationretryButton.performClick();
        // Kumbakonam at the default 5 km gives three temples, while the refresh test saw five
        // there at 20 km.
        assertEquals(asList("Sarangapani Temple", "Adi Kumbeswarar Temple", "Airavatesvara Temple"), shown(screen));
    }

    @Test
    public void noTempleInRangeShowsTheNoTemplesViewAndCloses() {
        standAt(13.08, 80.27); // Chennai: the search answers ZERO_RESULTS
        FindNearestTemple screen = open();
        assertEquals(View.VISIBLE, screen.noTemplesLayout.getVisibility());
        assertEquals(View.GONE, screen.swipeToRefreshView.getVisibility());
        // Besides showing the no-temples layout and hiding the list, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    /** A fix there from the GPS, as the phone's platform gets it. */
    void standAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The shadow passes the fix to any registered listeners and keeps it as the last known
        // one, so the latest standAt wins for later requests.
        shadowOf(locationManager).simulateLocation(fix);
    }

    static FindNearestTemple open() {
        FindNearestTemple screen = Robolectric.buildActivity(FindNearestTemple.class).setup().get();
        // Waiting for the progress overlay to go means each test starts from a finished first
        // load.
        Host.until(() -> screen.ProgressDialogRL.getVisibility() == View.GONE);
        return screen;
    }

    /** A user's drag of the slider's thumb to the given km. */
    static void drag(Slider slider, float km) {
        // The thumb's x is the track's side padding plus the value's share of the range times the
        // track width; for a range of 0 to 40, 20 km would land half way along the track.
        float x = slider.getTrackSidePadding()
                + (km - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom()) * slider.getTrackWidth();
        // Half the view's height puts the touch on the track line.
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap that moves the thumb there and
        // commits the value, firing the screen's change handling.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The temple names the list shows, top down. */
    static List<String> shown(FindNearestTemple screen) {
        Host.settle();
        Host.until(() -> screen.ProgressDialogRL.getVisibility() == View.GONE);
        // The list container must be visible, so an empty or error state fails here instead of
        // yielding an empty list.
        assertEquals(View.VISIBLE, screen.swipeToRefreshView.getVisibility());
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.listOfAllMatchesRecyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = row(screen, i).findViewById(R.id.TempleTitle);
            // Rows with no TempleTitle view are left out of the names.
            if (title != null) names.add(title.getText().toString());
        }
        return names;
    }

    static View row(FindNearestTemple screen, int position) {
        RecyclerView list = screen.listOfAllMatchesRecyclerView;
        // An exact 1080×4000 layout attaches the top rows; getChildAt indexes attached children,
        // which match adapter positions only while the list sits at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String popupText() {
        Dialog popup = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; its text is gathered from its whole window.
        assertTrue(popup.isShowing());
        return Host.texts(popup.getWindow().getDecorView());
    }
}
