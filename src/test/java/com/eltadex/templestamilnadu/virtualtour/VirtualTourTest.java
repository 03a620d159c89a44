package com.eltadex.templestamilnadu.virtualtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 9: the virtual tours, from the landing page's tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VirtualTourTest {

    static final List<String> TOURS = Arrays.asList("Meenakshi Amman Temple", "Brihadeeswarar Temple",
            "Sri Ranganathaswamy Temple", "Kapaleeshwarar Temple", "Arunachaleswarar Temple",
            "Ekambareswarar Temple", "Thanumalayan Temple, Suchindram");

    @Before
    public void prepare() throws Exception {
        Host.prepare();
    }

    @Test
    public void tourOpensFirstAreaSwitchesAreaAndBackLeaves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        home.findViewById(R.id.virtual_tour).performClick();
        AllVirtualTourActivity list = Host.open(home, AllVirtualTourActivity.class);
        RecyclerView rows = list.findViewById(R.id.listOfAllMatches);
        // Every tour from the first, with a blank ad row after the fifth.
        List<String> expected = new ArrayList<>(TOURS);
        expected.add(5, "(ad)");
        assertEquals(expected, titles(rows, R.id.temple_name));

        rows.getChildAt(0).findViewById(R.id.rootLL).performClick();
        VirtualTourActivity tour = Host.open(list, VirtualTourActivity.class);
        assertEquals("Meenakshi Amman Temple", ((TextView) tour.findViewById(R.id.temple_name)).getText());
        assertEquals("East Tower", ((TextView) tour.findViewById(R.id.titletool)).getText());
        WebView web = tour.findViewById(R.id.virtual_tour_webview);
        assertEquals("https://tours.example.org/meenakshi_amman/east_tower/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(helpShown(tour));

        ((Toolbar) tour.findViewById(R.id.transparenttoolbar)).getMenu().performIdentifierAction(R.id.context_menu, 0);
        Host.advance(100);
        DialogFragment dialog = (DialogFragment) tour.getSupportFragmentManager().getFragments().get(0);
        RecyclerView areas = dialog.requireView().findViewById(R.id.recyclerview_virtual_tour_other);
        assertEquals(Arrays.asList("East Tower", "Golden Lotus Tank", "Thousand Pillar Hall"), titles(areas, R.id.temple_name));
        areas.getChildAt(1).findViewById(R.id.rootLL).performClick();
        Host.advance(100);
        assertEquals("https://tours.example.org/meenakshi_amman/golden_lotus_tank/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Golden Lotus Tank", ((TextView) tour.findViewById(R.id.titletool)).getText());

        // No interstitial is served, so back leaves at once.
        tour.onBackPressed();
        assertTrue(tour.isFinishing());
        assertNull(shadowOf(tour).getNextStartedActivity());

        // The help target shows the first time only.
        rows.getChildAt(1).findViewById(R.id.rootLL).performClick();
        VirtualTourActivity second = Host.open(list, VirtualTourActivity.class);
        assertEquals("Brihadeeswarar Temple", ((TextView) second.findViewById(R.id.temple_name)).getText());
        assertFalse(helpShown(second));
    }

    @Test
    public void searchNarrowsByTitleIgnoringCaseAndClearingRestores() {
        AllVirtualTourActivity list = Robolectric.buildActivity(AllVirtualTourActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.listOfAllMatches);
        Host.search(list, "TEMPLE,");
        assertEquals(Collections.singletonList("Thanumalayan Temple, Suchindram"), titles(rows, R.id.temple_name));
        Host.search(list, "no such tour");
        assertTrue(list.findViewById(R.id.noTemplesLayout).isShown());
        Host.search(list, "");
        assertTrue(rows.isShown());
        List<String> shown = titles(rows, R.id.temple_name);
        assertEquals(TOURS.get(0), shown.get(0));
        assertTrue(shown.containsAll(TOURS));

        // The row that moves up as a name is typed opens its own tour.
        Host.search(list, "Kapal");
        rows.getChildAt(0).findViewById(R.id.rootLL).performClick();
        assertEquals(4, shadowOf(list).getNextStartedActivity().getIntExtra("templeId", -1));
    }

    static boolean helpShown(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return true;
        }
        return false;
    }

    static List<String> titles(RecyclerView rows, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(textId);
            titles.add(text == null ? "(ad)" : text.getText().toString().trim());
        }
        return titles;
    }
}
