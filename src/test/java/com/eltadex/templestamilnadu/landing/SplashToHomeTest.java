/*
 * Follows the splash screen from launch until the home screen opens. The loop advances time in 100
 * ms steps, up to 10 s, until the shimmer on the app name is visible, asserting on every step that
 * nothing has started yet. After one more second HomeActivity must be open. The splash must be
 * declared no-history, and home must show the English title and its six tile labels in order.
 */
package com.eltadex.templestamilnadu.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashToHomeTest {

    @Test
    public void loaderFinishesThenTheHomeScreenOpensWithTheAppNameAndSixTiles() throws Exception {
        Host.prepare();
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class).setup().get();
        ShimmerFrameLayout appName = launcher.findViewById(R.id.shimmer_view_container);
        // The outline is stroked, then filled; state 3 shows the shimmering name, and HomeActivity
        // follows a second later, not before.
        for (int step = 0; step < 100 && !appName.isShimmerVisible(); step++) {
            // peekNextStartedActivity leaves the intent in place, so the checks on each step do
            // not consume what Host.open needs later.
            assertNull(shadowOf(launcher).peekNextStartedActivity());
            Host.advance(100);
        }
        assertTrue(appName.isShimmerVisible());
        // This extra second is the delay the test expects between the shimmer appearing and
        // HomeActivity starting.
        Host.advance(1000);

        // Host.open is given the launcher and HomeActivity.class, so the home screen must be the
        // launcher's next started activity.
        HomeActivity home = Host.open(launcher, HomeActivity.class);
        // The splash keeps no place in the task: Back from home leaves the app.
        ActivityInfo splash = launcher.getPackageManager().getActivityInfo(launcher.getComponentName(), 0);
        assertEquals(ActivityInfo.FLAG_NO_HISTORY, splash.flags & ActivityInfo.FLAG_NO_HISTORY);
        assertEquals("Temples of Tamil Nadu", ((TextView) home.findViewById(R.id.titletool)).getText().toString());
        StringBuilder tiles = new StringBuilder();
        for (int id : new int[]{R.id.item_one_textview, R.id.item_two_textview, R.id.item_three_textview,
                R.id.item_four_textview, R.id.item_five_textview, R.id.item_six_textview}) {
            tiles.append(((TextView) home.findViewById(id)).getText()).append('|');
        }
        // Each label is followed by '|', so a missing, extra or reordered tile changes the joined
        // string.
        assertEquals("Virtual Tour|Find Nearest Temple|Temples|Rate Us|Stories|Slogams|", tiles.toString());
    }
}
