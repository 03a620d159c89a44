/*
 * Drives HomeActivity through its drawer, its language switch, a recreate and its landing slider,
 * and checks what each tap opens. The helper opened reports the result of the last tap in one of
 * three forms: the started activity's simple class name, "chooser " plus the chooser title, or the
 * header of the showing dialog. Because it consumes that result, a list of taps can be compared
 * with a single expected list. The slider checks need real elapsed time, so they mix Thread.sleep
 * with Host.advance, and they read drawn pixels to find the filled indicator dot.
 */
package com.eltadex.templestamilnadu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.virtualtour.VirtualTourActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This drawer row switches the app language instead of opening a screen, so tapAllRows skips
     * it and the language tests tap it on their own.
     */
    static final int LANGUAGE_ROW = 6;

    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void openHome() throws Exception {
        Host.prepare();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Host.settle();
    }

    /** What the last tap opened: the activity's class, the chooser's title or the dialog's header. */
    static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the next call only sees what a
        // later tap started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            // Explicit intents become their simple class name, e.g. "a.b.AllVirtualTourActivity"
            // becomes "AllVirtualTourActivity"; a chooser has no component, so its title is used
            // instead.
            return intent.getComponent() != null ? intent.getComponent().getClassName().replaceAll(".*\\.", "")
                    : "chooser " + intent.getStringExtra(Intent.EXTRA_TITLE);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "nothing";
        // Dismissing here means the next call does not report this same dialog again as still
        // showing.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.rateus_header)).getText().toString();
    }

    public static void click(HomeActivity home, int row) {
        ListView list = home.findViewById(R.id.left_drawer_listview);
        // The row index is passed as both position and id, and the row view is freshly inflated;
        // idling the main looper then runs whatever the click posted.
        list.performItemClick(row(list, row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup row(ListView list, int row) {
        // A null convertView makes the adapter build a new row view, so it reflects the adapter's
        // current labels and icons rather than a cached on-screen row.
        return (ViewGroup) list.getAdapter().getView(row, null, list);
    }

    /**
     * Taps rows 0 to 7 except the language row, giving seven results in drawer order.
     */
    List<String> tapAllRows() {
        List<String> all = new ArrayList<>();
        for (int row = 0; row < 8; row++) {
            if (row == LANGUAGE_ROW) continue;
            click(home, row);
            all.add(opened(home));
        }
        return all;
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndTheHeaderShowsAFreshLandingPage() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View menu = home.findViewById(R.id.HomesActivityDrawerListViewLL);
        Host.tapNavigation(home.findViewById(R.id.homeToolBar));
        // The drawer only moves when frames are drawn, so isDrawerOpen would still be false
        // without this.
        frames();
        assertTrue(drawer.isDrawerOpen(menu));

        ListView list = home.findViewById(R.id.left_drawer_listview);
        assertEquals(8, list.getAdapter().getCount());
        for (int row = 0; row < 8; row++) {
            assertEquals(home.getResources().getStringArray(R.array.drawermenuarray_english)[row], labelOf(row));
            // The last row has no icon; it keeps its label.
            assertEquals(row < 7, row(list, row).getChildAt(0).getVisibility() == View.VISIBLE);
        }

        // Rows 0 to 7 minus row 6 map in order to these seven results; the rate, feedback and
        // about rows show dialogs, and the share row shows a chooser titled with the app name.
        assertEquals(Arrays.asList("AllVirtualTourActivity", "FindNearestTemple", "AllTemplesMasterActivity",
                "Rate Us", "chooser Temples of Tamil Nadu", "Feedback", "About Us"), tapAllRows());

        drawer.openDrawer(menu);
        frames();
        // The fragment is captured before tapping the app name so that assertNotSame can prove the
        // landing page was replaced, not just kept.
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.layoutMain);
        home.findViewById(R.id.AppName).performClick();
        frames();
        assertFalse(drawer.isDrawerOpen(menu));
        Fragment after = home.getSupportFragmentManager().findFragmentById(R.id.layoutMain);
        assertTrue(after instanceof LandingPageFragment);
        assertNotSame(before, after);
        assertEquals("Virtual Tour", text(R.id.item_one_textview));

        // Back leaves the app from the fresh landing page too.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageRowSwitchesToTamilAndBack() {
        click(home, LANGUAGE_ROW);
        // The 300 ms lets the language switch finish before the titles and labels are read.
        Host.advance(300);
        String tamilName = home.getString(R.string.app_name_tamil);
        assertEquals(tamilName, text(R.id.titletool));
        assertEquals(tamilName, text(R.id.AppName));
        // Once Tamil is active, the language row offers the way back by reading "English".
        assertEquals("English", labelOf(LANGUAGE_ROW));
        assertEquals(home.getString(R.string.slogams_tamil), text(R.id.item_six_textview));

        // The Tamil labels open the same screens, and the dialogs now speak Tamil.
        assertEquals(Arrays.asList("AllVirtualTourActivity", "FindNearestTemple", "AllTemplesMasterActivity",
                home.getString(R.string.rate_us_header_tamil), "chooser " + tamilName,
                home.getString(R.string.feedback_header_tamil), home.getString(R.string.aboutUsitem_tamil)), tapAllRows());

        // A second tap on the same row toggles back, and the first row and tile return to their
        // English labels.
        click(home, LANGUAGE_ROW);
        Host.advance(300);
        assertEquals("Virtual Tour", labelOf(0));
        assertEquals("Virtual Tour", text(R.id.item_one_textview));
    }

    /** Draws the screen for a second, as a phone would, which moves the drawer. */
    void frames() {
        // The 10x10 bitmap is only a drawing target; 10 rounds of 100 ms each give one second of
        // simulated time, each followed by a draw pass.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            Host.advance(100);
            home.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    String labelOf(int row) {
        // In a drawer row, child 0 is the icon and child 1 is the label.
        return ((TextView) row(home.findViewById(R.id.left_drawer_listview), row).getChildAt(1)).getText().toString();
    }

    @Test
    public void languageChoiceSurvivesAnActivityRestart() {
        click(home, LANGUAGE_ROW);
        // Tapping the language row and then recreating shows that the choice outlives the old
        // instance, because the new instance starts in Tamil.
        controller.recreate();
        home = controller.get();
        Host.settle();
        assertEquals(home.getString(R.string.app_name_tamil), text(R.id.titletool));
        assertEquals(home.getString(R.string.temples_tamil), text(R.id.item_three_textview));
    }

    /**
     * Native graphics make draw write real pixels, which filledDot reads to find the filled dot.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landingSliderShowsFiveToursAdvancesEveryThreeSecondsAndTilesOpenTheirScreens() throws Exception {
        // The expected titles and ids come from the same asset file the slider shows, so the test
        // follows that file's contents.
        JSONArray tours = new JSONArray(new String(home.getAssets().open("virtual_tour").readAllBytes(), "UTF-8"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());

        // After a swipe to the third page the slider moves on by itself, one page every 3 s.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2, false);
        // Timing works like this: the page moves to 3 within 3.5 s, is still on 3 after a further
        // 2.5 s, and reaches 4 within 1.5 s more. So the gap between moves lies between 2.5 s and
        // 4 s, which fits a 3 s tick.
        assertEquals(3, nextPage(pager, 3500));
        idleFor(2500);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(4, nextPage(pager, 1500));

        // After leaving the app and coming back the slider goes on; each page shows its tour.
        controller.pause().stop().restart().start().resume();
        Host.settle();
        pager.setCurrentItem(1, false);
        assertEquals(2, nextPage(pager, 3500));
        // The ticks stop here, so that the pages can be read one by one.
        ((LandingPageFragment) home.getSupportFragmentManager().findFragmentById(R.id.layoutMain)).swipeTimer.cancel();
        Host.settle();
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            Host.settle();
            // page picks the child scrolled into view, because the pager keeps neighbouring pages
            // laid out as well.
            assertEquals(tours.getJSONObject(i).getString("title"), ((TextView) page(pager).findViewById(R.id.temple_name)).getText().toString());
            assertEquals(i, filledDot(home.findViewById(R.id.viewPageIndicator)));
        }
        pager.setCurrentItem(1, false);
        Host.settle();
        page(pager).performClick();
        Intent tour = shadowOf(home).getNextStartedActivity();
        // Tapping page 1 must start VirtualTourActivity and pass that tour's id from the asset
        // file as the "templeId" extra.
        assertEquals(VirtualTourActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals(tours.getJSONObject(1).getInt("id"), tour.getIntExtra("templeId", -1));

        List<String> tiles = new ArrayList<>();
        // The six landing tiles are checked in on-screen order; the rate tile shows a dialog, so
        // its header is reported instead of a class name.
        for (int id : new int[]{R.id.virtual_tour, R.id.find_nearest_temple, R.id.all_temples, R.id.rate_us_menu, R.id.stories_menu, R.id.slogams_menu}) {
            home.findViewById(id).performClick();
            Host.settle();
            tiles.add(opened(home));
        }
        assertEquals(Arrays.asList("AllVirtualTourActivity", "FindNearestTemple", "AllTemplesMasterActivity",
                "Rate Us", "StoriesActivity", "SlogamsActivity"), tiles);
    }

    /** Waits up to the given time for the slider to move by itself. */
    static int nextPage(ViewPager pager, long millis) throws InterruptedException {
        int from = pager.getCurrentItem();
        // Polls in 20 ms steps. If the page never moves, the old index is returned, so the
        // caller's assertEquals fails and shows the page it stayed on.
        for (long waited = 0; pager.getCurrentItem() == from && waited < millis; waited += 20) idleFor(20);
        return pager.getCurrentItem();
    }

    static void idleFor(long millis) throws InterruptedException {
        // Thread.sleep lets wall-clock time pass; Host.advance(0) then gives the main looper a
        // turn, so a page change posted meanwhile is applied before the caller reads the pager.
        Thread.sleep(millis);
        Host.advance(0);
    }

    /** The page the slider shows now. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the page in view is the one whose left edge equals the
            // pager's horizontal scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    /** Which of the indicator's five circles is filled, read from its pixels. */
    static int filledDot(View indicator) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // The radius is 4 dp in pixels, and the five centres are 3 radii apart inside a span of 14
        // radii centred in the view. For example, at density 1 and width 100, r is 4 and the
        // centres lie at x 26, 38, 50, 62 and 74, all on the middle row.
        float radius = 4 * indicator.getResources().getDisplayMetrics().density;
        int filled = -1;
        for (int i = 0; i < 5; i++) {
            float x = (indicator.getWidth() - 14 * radius) / 2 + radius + 3 * radius * i;
            // A dot counts as filled when its centre pixel is not transparent. The first such dot
            // sets the result, and a second one turns it into -2; -1 is returned when no dot is
            // filled.
            if (bitmap.getPixel((int) x, indicator.getHeight() / 2) != 0) filled = filled == -1 ? i : -2;
        }
        return filled;
    }
}
