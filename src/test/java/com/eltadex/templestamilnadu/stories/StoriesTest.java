/*
 * Checks the stories list and ViewStoryActivity. The list holds six titles and can be opened from
 * the landing tile. A story shows its title, body and a header picture, and shares through a
 * chooser. Search narrows the list by title, shows an empty-state layout when nothing matches, and
 * restores all six rows when cleared. The share button hides on a downward nested scroll and
 * returns on an upward one. titles and assertShared are public static so that the slogams tests
 * reuse them.
 */
package com.eltadex.templestamilnadu.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivityTest;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 11: the stories, from the landing page's tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StoriesTest {

    @Before
    public void prepare() throws Exception {
        Host.prepare();
    }

    @Test
    public void storyOpensWithTitleAndBodyAndShares() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        home.findViewById(R.id.stories_menu).performClick();
        StoriesActivity stories = Host.open(home, StoriesActivity.class);
        RecyclerView rows = stories.findViewById(R.id.recyclerView);
        // titles only sees rows attached to the RecyclerView, which is why the class asks for a
        // 2000 dp tall screen: all six rows get laid out.
        List<String> titles = titles(rows);
        assertEquals(6, titles.size());
        assertEquals("மீனாட்சி திருக்கல்யாணம்", titles.get(0));

        // Row 1 is expected to open the story whose title and opening line are asserted next.
        rows.getChildAt(1).findViewById(R.id.allMatchesRootLL).performClick();
        ViewStoryActivity story = Host.open(stories, ViewStoryActivity.class);
        assertEquals("ஞானப் பழம்", ((TextView) story.findViewById(R.id.title)).getText().toString());
        String body = ((TextView) story.findViewById(R.id.body)).getText().toString();
        assertTrue(body, body.startsWith("நாரதர் ஒரு மாங்கனியைச் சிவபெருமானிடம் கொடுத்தார்."));
        assertEquals("Stories", ((CollapsingToolbarLayout) story.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        ImageView header = story.findViewById(R.id.TempleImage);
        // The header picture may arrive later, so the test waits for
        // ViewTempleMasterActivityTest.pictureArrived before checking that the drawable is a
        // bitmap.
        Host.until(() -> ViewTempleMasterActivityTest.pictureArrived(header));
        assertTrue(header.getDrawable() instanceof BitmapDrawable);

        assertShared(story, "Share this story", "ஞானப் பழம்", "நாரதர் ஒரு மாங்கனியைச்");
    }

    @Test
    public void searchNarrowsByTitleAndClearingRestores() {
        StoriesActivity stories = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        Host.settle();
        RecyclerView rows = stories.findViewById(R.id.recyclerView);
        // Matching is on part of a title: this query matches exactly one story.
        Host.search(stories, "பிள்ளை");
        assertEquals(Collections.singletonList("உச்சிப் பிள்ளையார்"), titles(rows));
        Host.search(stories, "no such story");
        // With no match, the empty-state layout must be shown; after clearing the query, the list
        // is shown again with all six rows.
        assertTrue(stories.findViewById(R.id.no_data_found_layout).isShown());
        Host.search(stories, "");
        assertTrue(rows.isShown());
        assertEquals(6, titles(rows).size());
    }

    @Test
    public void shareButtonHidesScrollingDownAndComesBackScrollingUp() {
        StoriesActivity stories = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        Host.settle();
        ((RecyclerView) stories.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.allMatchesRootLL).performClick();
        ViewStoryActivity story = Host.open(stories, ViewStoryActivity.class);
        View share = story.findViewById(R.id.share);
        // A drag of 100 px down hides the share button, and a drag of 100 px up shows it again.
        scroll(story, 100);
        assertFalse(share.isShown());
        scroll(story, -100);
        assertTrue(share.isShown());
    }

    /** What the story's scroll view tells its layout while a finger drags it by dy. */
    static void scroll(ViewStoryActivity story, int dy) {
        // The scroll view is taken as the body text's grandparent, so this breaks if the body's
        // nesting in the layout changes.
        NestedScrollView view = (NestedScrollView) story.findViewById(R.id.body).getParent().getParent();
        // Start, scroll and stop mimic a finger drag and are sent in the order a real gesture
        // sends them; the second of simulated time lets the button finish hiding or showing.
        view.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        view.dispatchNestedScroll(0, dy, 0, 0, null);
        view.stopNestedScroll();
        Host.advance(1000);
    }

    /** The share button sends a chooser whose text starts with the Tamil app name and the store link. */
    public static void assertShared(Activity screen, String header, String subject, String bodyStart) {
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(header, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // For example, the text must begin with a newline, the Tamil app name, a blank line, the
        // store address followed by the package name, and a newline; the body text may come
        // anywhere after that.
        String start = "\n" + screen.getString(R.string.app_name_tamil) + "\n\n"
                + screen.getString(R.string.googlePlaystoreURL) + screen.getPackageName() + "\n";
        assertTrue(text, text.startsWith(start));
        assertTrue(text, text.contains(bodyStart));
    }

    /**
     * Reads the name label of each attached row in child order, so rows not laid out are missing
     * from the result.
     */
    public static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.view_name_text_view)).getText().toString());
        }
        return titles;
    }
}
