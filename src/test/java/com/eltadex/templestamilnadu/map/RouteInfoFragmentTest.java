/*
 * Checks that RouteInfoFragment shows the starting address and the first route's destination,
 * distance and duration. It is checked once after showing and again after the host activity is
 * recreated with the fragment's static fields cleared. The second pass shows the dialog rebuilds
 * its content without relying on those static fields.
 */
package com.eltadex.templestamilnadu.map;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.eltadex.common.route.Route;
import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteInfoFragmentTest {

    @Test
    public void showsFromToDistanceAndDurationOfTheFirstRouteAlsoWhenRecreated() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        ArrayList<Route> routes = new ArrayList<>(Arrays.asList(
                new Route("Meenakshi Amman Temple, Madurai", "12.4 km", "26 mins"),
                new Route("Koodal Azhagar Temple, Madurai", "13.1 km", "29 mins")));
        // The fragment is shown under the tag "route", which assertShown uses to find it again
        // after recreation.
        RouteInfoFragment.newInstance("Madurai Junction", routes).show(controller.get().getSupportFragmentManager(), "route");
        Host.settle();
        assertShown(controller);

        // The process was killed while the dialog showed: the platform recreates it.
        RouteInfoFragment.StartingAddress = null;
        // Both static fields are nulled so the recreated dialog cannot read values left over from
        // the first showing.
        RouteInfoFragment.CurrentRouteInfo = null;
        controller.recreate();
        Host.settle();
        assertShown(controller);
    }

    static void assertShown(ActivityController<BaseActivity> controller) {
        // Only the first route's fields are expected on screen; the second route is there so that
        // picking the first is actually tested.
        Dialog dialog = ((RouteInfoFragment) controller.get().getSupportFragmentManager().findFragmentByTag("route")).getDialog();
        assertEquals("Madurai Junction", ((TextView) dialog.findViewById(R.id.fromTextView)).getText().toString());
        assertEquals("Meenakshi Amman Temple, Madurai", ((TextView) dialog.findViewById(R.id.toTextView)).getText().toString());
        assertEquals("12.4 km", ((TextView) dialog.findViewById(R.id.DistanceTextView)).getText().toString());
        assertEquals("26 mins", ((TextView) dialog.findViewById(R.id.DurationTextView)).getText().toString());
    }
}
