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

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteInfoFragmentTest {

    @Test
    public void showsTheFirstRoutesEndAddressDistanceAndDuration() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ArrayList<Route> routes = new ArrayList<>(Arrays.asList(
                new Route("Meenakshi Amman Temple, Madurai", "12.4 km", "26 mins"),
                new Route("Koodal Azhagar Temple, Madurai", "13.1 km", "29 mins")));
        RouteInfoFragment fragment = RouteInfoFragment.newInstance("Madurai Junction", routes);
        fragment.show(activity.getSupportFragmentManager(), "route");
        Host.settle();

        Dialog dialog = fragment.getDialog();
        assertEquals("Meenakshi Amman Temple, Madurai", ((TextView) dialog.findViewById(R.id.fromTextView)).getText().toString());
        assertEquals("Madurai Junction", ((TextView) dialog.findViewById(R.id.toTextView)).getText().toString());
        assertEquals("12.4 km", ((TextView) dialog.findViewById(R.id.DistanceTextView)).getText().toString());
        assertEquals("26 mins", ((TextView) dialog.findViewById(R.id.DurationTextView)).getText().toString());
    }
}
