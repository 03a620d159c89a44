/*
 * Walks the slogams screens. SlogamsActivity lists five groups, either opened from the landing
 * tile or built directly. A group with several slogams opens SlogamChildActivity, and a group with
 * a single slogam opens ViewStoryActivity straight away. A single slogam is also shared, and
 * search narrows the group list and restores it when cleared. The row-reading and share helpers
 * come from StoriesTest, so those checks behave the same on both screens.
 */
package com.eltadex.templestamilnadu.slogams;

import static com.eltadex.templestamilnadu.stories.StoriesTest.assertShared;
import static com.eltadex.templestamilnadu.Host.search;
import static com.eltadex.templestamilnadu.stories.StoriesTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.stories.ViewStoryActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Job 12: the slogams, from the landing page's tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SlogamsTest {

    /**
     * Group titles in list order. Index 1 has several slogams and index 2 has one, which the tests
     * below depend on.
     */
    static final String[] GROUPS = {"திருப்பாவை", "தேவாரம்", "திருமந்திரம்", "விநாயகர் துதி", "கந்த சஷ்டி கவசம்"};

    @Before
    public void prepare() throws Exception {
        Host.prepare();
    }

    @Test
    public void groupOfSeveralOpensItsSlogamsAndOneIsShared() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        home.findViewById(R.id.slogams_menu).performClick();
        SlogamsActivity groups = Host.open(home, SlogamsActivity.class);
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList(GROUPS), titles(rows));

        // Row 1 is the second group, which has three slogams, so the child list opens.
        rows.getChildAt(1).findViewById(R.id.allMatchesRootLL).performClick();
        SlogamChildActivity group = Host.open(groups, SlogamChildActivity.class);
        assertEquals("தேவாரம்", ((TextView) group.findViewById(R.id.titletool)).getText().toString());
        RecyclerView slogams = group.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("திருஞானசம்பந்தர் - தோடுடைய செவியன்", "திருநாவுக்கரசர் - மாசில் வீணையும்",
                "சுந்தரர் - பித்தா பிறைசூடீ"), titles(slogams));

        // The third slogam is opened; its title must appear in the viewer and as the share
        // subject.
        slogams.getChildAt(2).findViewById(R.id.allMatchesRootLL).performClick();
        ViewStoryActivity slogam = Host.open(group, ViewStoryActivity.class);
        assertEquals("சுந்தரர் - பித்தா பிறைசூடீ", ((TextView) slogam.findViewById(R.id.title)).getText().toString());
        // ViewStoryActivity is shared with stories, so the collapsing toolbar title tells the two
        // apart.
        assertEquals("Slogams", ((CollapsingToolbarLayout) slogam.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertShared(slogam, "Share this slogam", "சுந்தரர் - பித்தா பிறைசூடீ", "பித்தா பிறைசூடீ பெருமானே அருளாளா");
    }

    @Test
    public void groupOfOneOpensTheSlogamDirectly() {
        SlogamsActivity groups = Robolectric.buildActivity(SlogamsActivity.class).setup().get();
        Host.settle();
        ((RecyclerView) groups.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.allMatchesRootLL).performClick();
        ViewStoryActivity slogam = Host.open(groups, ViewStoryActivity.class);
        assertEquals("அன்பே சிவம்", ((TextView) slogam.findViewById(R.id.title)).getText().toString());
        String body = ((TextView) slogam.findViewById(R.id.body)).getText().toString();
        assertTrue(body, body.startsWith("அன்பும் சிவமும் இரண்டென்பர் அறிவிலார்"));
    }

    @Test
    public void searchNarrowsGroupsAndClearingRestores() {
        SlogamsActivity groups = Robolectric.buildActivity(SlogamsActivity.class).setup().get();
        Host.settle();
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        // Searching for a full group title must leave that group alone; an empty query must bring
        // back all five groups in their original order.
        search(groups, "தேவாரம்");
        assertEquals(Collections.singletonList("தேவாரம்"), titles(rows));
        search(groups, "");
        assertEquals(Arrays.asList(GROUPS), titles(rows));
    }
}
