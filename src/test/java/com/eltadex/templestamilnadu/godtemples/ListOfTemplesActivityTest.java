/*
 * Tests the temples list opened for a district or for a god. It checks which temple ids each
 * intent selects, the toolbar title, the empty state, and the search filter across a stop and
 * restart. intent builds the three extras the screen reads, keyed by string resources. ids reads
 * the adapter's ListOfItems directly, so results are compared by temple id rather than by what the
 * rows display.
 */
package com.eltadex.templestamilnadu.godtemples;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListOfTemplesActivityTest {

    @Test
    public void districtMatchesAsGivenAndGodByLowerCasedName() throws Exception {
        Host.prepare();
        // A district selects by the names as given; Madurai yields ids 1, 2 and 3.
        assertEquals(Arrays.asList(1, 2, 3), ids(open("District", "மதுரை", "Madurai")));
        ListOfTemplesActivity sivan = open("God", "சிவன்", "Sivan");
        assertEquals(Arrays.asList(4, 6, 8, 16), ids(sivan));
        assertEquals("Sivan Temples", title(sivan));
        // "Privatetemples Temples" is cut to its first 20 characters, "Privatetemples Templ", with
        // "..." added.
        assertEquals("Privatetemples Templ...", title(open("God", "தனியார்கோயில்கள்", "Privatetemples")));

        ListOfTemplesActivity ariyalur = open("District", "அரியலூர்", "Ariyalur");
        assertEquals(0, ids(ariyalur).size());
        // Ariyalur has no temples: the id list is empty, the no-temples layout shows and the swipe
        // list is hidden.
        assertEquals(View.VISIBLE, ariyalur.findViewById(R.id.noTemplesLayout).getVisibility());
        assertEquals(View.GONE, ariyalur.findViewById(R.id.swipeToRefreshView).getVisibility());
    }

    @Test
    public void searchNarrowsByNameAndClearingRestoresAfterATempleWasOpened() throws Exception {
        Host.prepare();
        ActivityController<ListOfTemplesActivity> controller =
                Robolectric.buildActivity(ListOfTemplesActivity.class, intent("District", "மதுரை", "Madurai")).setup();
        ListOfTemplesActivity madurai = controller.get();
        Host.settle();
        Toolbar toolbar = madurai.findViewById(R.id.homeToolBar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // "KALL" in capitals still matches only id 3, so the name match ignores case.
        search.setQuery("KALL", false);
        assertEquals(Arrays.asList(3), ids(madurai));
        // A temple opened from the list and closed again: the search still works.
        controller.pause().stop().restart().start().resume();
        search.setQuery("Tirupati", false);
        // "Tirupati" matches none of Madurai's temples, which brings up the no-temples layout
        // during a search too.
        assertEquals(0, ids(madurai).size());
        assertEquals(View.VISIBLE, madurai.findViewById(R.id.noTemplesLayout).getVisibility());
        search.setQuery("", false);
        // Clearing the query restores all three ids and hides the empty layout again.
        assertEquals(Arrays.asList(1, 2, 3), ids(madurai));
        assertEquals(View.GONE, madurai.findViewById(R.id.noTemplesLayout).getVisibility());

        // The row that moves up as a name is typed opens its own temple.
        Host.advance(100);
        search.setQuery("Kall", false);
        Host.advance(100);
        ((RecyclerView) madurai.findViewById(R.id.listOfAllMatches)).getChildAt(0).findViewById(R.id.allMatchesRootLL).performClick();
        assertEquals(ViewTempleMasterActivity.class.getName(), shadowOf(madurai).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, TamilNaduHelper.currentTemple.id);
    }

    static Intent intent(String type, String tamilName, String englishName) {
        Context context = RuntimeEnvironment.getApplication();
        // The extras' keys come from the same string resources the screen reads, so a renamed key
        // cannot drift between the two.
        return new Intent(context, ListOfTemplesActivity.class)
                .putExtra(context.getString(R.string.temple_type_key), type)
                .putExtra(context.getString(R.string.tamilnametypestring), tamilName)
                .putExtra(context.getString(R.string.typestring), englishName);
    }

    static ListOfTemplesActivity open(String type, String tamilName, String englishName) {
        ListOfTemplesActivity activity = Robolectric.buildActivity(ListOfTemplesActivity.class,
                intent(type, tamilName, englishName)).setup().get();
        Host.settle();
        return activity;
    }

    static List<Integer> ids(ListOfTemplesActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (Temples temple : activity.listOfTemplesAdapter.ListOfItems) ids.add(temple.id);
        return ids;
    }

    static String title(ListOfTemplesActivity activity) {
        return ((TextView) activity.findViewById(R.id.titletool)).getText().toString();
    }
}
