/*
 * Checks the all-temples screen from its two tabs to a single temple. It covers the tab titles,
 * the row counts and names, and the image that arrives late on a district row. It then follows a
 * district row to its temples list and one row to the temple view. Tabs are reached by their index
 * in the support fragment manager, so index 0 is the district list and 1 the god list. Rows are
 * read only after row forces a layout.
 */
package com.eltadex.templestamilnadu.alltemples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.godtemples.ListOfTemplesActivity;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.viewtemple.ViewTempleMasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllTemplesMasterActivityTest {

    @Test
    public void districtRowListsItsTemplesAndOpensOne() throws Exception {
        Host.prepare();
        AllTemplesMasterActivity all = Robolectric.buildActivity(AllTemplesMasterActivity.class).setup().get();
        Host.settle();
        ViewPager pager = all.findViewById(R.id.viewpager);
        assertEquals("District", pager.getAdapter().getPageTitle(0));
        assertEquals("God", pager.getAdapter().getPageTitle(1));
        RecyclerView gods = list(all, 1);
        assertEquals(10, gods.getAdapter().getItemCount());
        assertEquals("Sivan", title(row(gods, 4)));

        RecyclerView districts = list(all, 0);
        assertEquals(32, districts.getAdapter().getItemCount());
        View madurai = row(districts, 11);
        assertEquals("Madurai", title(madurai));
        // The row's image is not there at once; advancing 300 ms and settling lets its load finish
        // before the drawable is checked.
        Host.advance(300);
        Host.settle();
        assertNotNull(((ImageView) madurai.findViewById(R.id.view_imageview)).getDrawable());

        madurai.performClick();
        ListOfTemplesActivity temples = Host.open(all, ListOfTemplesActivity.class);
        assertEquals("Madurai Temples", ((TextView) temples.findViewById(R.id.titletool)).getText().toString());
        RecyclerView shown = temples.findViewById(R.id.listOfAllMatches);
        assertEquals(3, shown.getAdapter().getItemCount());
        assertEquals("Meenakshi Amman Temple", text(row(shown, 0), R.id.TempleTitle));
        assertEquals("At Alagar Kovil, Madurai", text(row(shown, 2), R.id.TempleLocation));

        // Position 2 is the Kallazhagar row, so the temple the click chose is read back from the
        // static TamilNaduHelper.currentTemple once the view screen opens.
        row(shown, 2).performClick();
        Host.open(temples, ViewTempleMasterActivity.class);
        assertEquals("Kallazhagar Temple", TamilNaduHelper.currentTemple.TempleName);
    }

    static RecyclerView list(AllTemplesMasterActivity all, int tab) {
        // Assumes the fragment list order matches the tab order; getView stays null until the
        // fragment's view exists, which setup and settle have brought about.
        return all.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView list, int position) {
        // Measuring with unspecified specs and laying out a 1080×10000 box makes the list bind
        // enough rows for the asked position; findViewHolderForAdapterPosition gives null for a
        // row not laid out, and itemView would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        Host.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row) {
        return text(row, R.id.view_name_text_view);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
