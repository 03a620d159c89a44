/*
 * Checks the daily horoscope popup that TamilnaduTemplesDialog opens over a freshly built
 * HomeActivity, in two cases. In the first, the local web server is running and the popup's text
 * view fills with horoscope lines. In the second, the server is stopped, a toast appears and the
 * popup ends up closed. Both tests poll with Host.until before reading the text or the toast, so
 * they do not depend on those values being present the moment show returns.
 */
package com.eltadex.templestamilnadu.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import localweb.LocalWebServer;

/** Job 16: the daily horoscope popup, filled from the page's txt1 element. */
@RunWith(RobolectricTestRunner.class)
public class TamilnaduTemplesDialogTest {

    /**
     * Rebuilt before every test, so each case starts from a home screen of its own.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
    }

    @Test
    public void dailyHoroscopeShowsThePagesTxt1() {
        new TamilnaduTemplesDialog(home, true).show(TamilnaduTemplesDialog.TamilnaduTemplesDialogs.TodayIsTheDay);
        // ShadowDialog.getLatestDialog gives the most recently created dialog, which here is the
        // popup just shown.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        TextView text = popup.findViewById(R.id.today_horoscope_tv);
        // The text view starts empty, so waiting for any character ensures the assertions below
        // read loaded content rather than an empty field.
        Host.until(() -> text.length() > 0);
        assertEquals(home.getString(R.string.daily_horoscope_tamil),
                ((TextView) popup.findViewById(R.id.rateus_header)).getText().toString());
        String horoscope = text.getText().toString();
        // Only the opening line and one inner line are pinned, so the rest of the loaded text may
        // change without failing the test.
        assertTrue(horoscope, horoscope.startsWith("மேஷம்: புதிய முயற்சிகள் வெற்றி தரும்."));
        assertTrue(horoscope, horoscope.contains("கடகம்: நண்பர்களின் உதவி கிடைக்கும்."));
    }

    @Test
    public void withoutThePageItToastsAndCloses() throws Exception {
        // The server is stopped before show and restarted in the finally block, so tests that run
        // afterwards still find it up even if an assertion here fails.
        LocalWebServer.stop();
        try {
            new TamilnaduTemplesDialog(home, false).show(TamilnaduTemplesDialog.TamilnaduTemplesDialogs.TodayIsTheDay);
            Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            // Besides the toast, the popup must be closed rather than left showing with no text.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            LocalWebServer.start();
        }
    }
}
