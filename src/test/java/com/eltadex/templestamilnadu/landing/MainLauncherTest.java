/*
 * Simulates a tap on a temple notification. MainLauncher is started with a "templeid" extra, and
 * the test checks that it goes on to open ViewTempleMasterActivity for that temple, flagged as
 * coming from a notification. Pressing Back there must then relaunch HomeActivity with CLEAR_TOP
 * and finish the temple screen.
 */
package com.eltadex.templestamilnadu.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.materialviewpager.MaterialViewPager;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainLauncherTest {

    @Test
    public void templeIdOpensThatTempleAndBackGoesHome() throws Exception {
        Host.prepare();
        // Temple id 4 is expected to be the one titled "Brihadeeswarar Temple" in the assertion
        // below.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainLauncher.class).putExtra("templeid", 4);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, tap).setup().get();
        // Ten simulated seconds are advanced before the launcher's next activity is collected by
        // Host.open.
        Host.advance(10000);
        ViewTempleMasterActivity temple = Host.open(launcher, ViewTempleMasterActivity.class);
        assertTrue(temple.getIntent().getBooleanExtra("isFromNotification", false));
        MaterialViewPager pager = temple.findViewById(R.id.materialViewPager);
        assertEquals("Brihadeeswarar Temple", pager.getToolbar().getTitle().toString());

        temple.onBackPressed();
        Intent back = shadowOf(temple).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is compared, so other flags on the intent do not affect the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(temple.isFinishing());
    }
}
