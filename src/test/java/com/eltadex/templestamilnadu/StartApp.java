/*
 * Drives the app from a cold launch to the home screen under Robolectric and prints what that
 * screen shows; it asserts nothing. Host.prepare runs first. The launcher activity is then set up,
 * and the clock is moved past the splash. Host.open follows the started intent to HomeActivity,
 * whose drawer rows, six tiles and slider pages are read out through texts.
 */
package com.eltadex.templestamilnadu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.landing.MainLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The start: does the host's part (the local web stand-in, Picasso's context), opens the launcher
 * activity, lets the splash run to its end and prints what the home screen shows.
 * Run with: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class).setup().get();
        // The loader strokes and fills the outline, then the splash waits one second.
        Host.advance(10000);
        HomeActivity home = Host.open(launcher, HomeActivity.class);
        System.out.println("Splash opened: " + home.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.titletool)).getText());
        ListView drawer = home.findViewById(R.id.left_drawer_listview);
        // Each drawer row comes from the adapter's getView with no recycled view, so it is
        // inflated fresh even if the ListView has not laid it out.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("Drawer: " + texts(drawer.getAdapter().getView(i, null, drawer)));
        }
        int[] tiles = {R.id.item_one_textview, R.id.item_two_textview, R.id.item_three_textview,
                R.id.item_four_textview, R.id.item_five_textview, R.id.item_six_textview};
        for (int id : tiles) {
            System.out.println("Tile: " + ((TextView) home.findViewById(id)).getText());
        }
        ViewPager slider = home.findViewById(R.id.viewPager);
        // Only the pages the ViewPager has attached as children are printed, so slides it has not
        // created yet do not appear.
        for (int i = 0; i < slider.getChildCount(); i++) {
            System.out.println("Slider: " + texts(slider.getChildAt(i)));
        }
    }

    static String texts(View view) {
        // Trims the collected text and turns each line break into " | ", so one row prints on one
        // line.
        return Host.texts(view).trim().replace("\n", " | ");
    }
}
