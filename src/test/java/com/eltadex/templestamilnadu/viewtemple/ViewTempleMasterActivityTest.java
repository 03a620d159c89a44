/*
 * Drives ViewTempleMasterActivity under Robolectric for temples loaded by id from SQLiteHelper.
 * open() puts the temple in TamilNaduHelper.currentTemple, builds and sets up the activity, then
 * calls Host.settle, so the static is always filled before the screen is created. The tests walk
 * the MaterialViewPager's four tabs, reading views through inTab and body, which reach into the
 * fragment at each tab index and lay out its RecyclerView by hand. Clicks are checked through the
 * Intents the shadow activity records. The Tamil test sets the language flag before it opens the
 * screen.
 */
package com.eltadex.templestamilnadu.viewtemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltadex.common.EltaDexCredManager;
import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.helper.SQLiteHelper;
import com.eltadex.templestamilnadu.helper.TamilNaduHelper;
import com.eltadex.templestamilnadu.materialviewpager.MaterialViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewTempleMasterActivityTest {

    @Test
    public void fourTabsWithHeaderColourImageAndNavigation() throws Exception {
        ViewTempleMasterActivity view = open(1);
        MaterialViewPager pager = view.findViewById(R.id.materialViewPager);
        assertEquals("Meenakshi Amman Temple", pager.getToolbar().getTitle().toString());
        String[] tabs = {"Info", "History", "Location", "Speciality"};
        // Each entry is the text at row 1 of the matching tab's list, so the loop index lines up
        // tabs, secondRows and colours.
        String[] secondRows = {"Amman", "Thiru Alavai", "Madurai", "The Thousand Pillar Hall holds a museum, and its musical pillars ring when tapped."};
        // Framework colour resource ids, resolved with ContextCompat below so that two ARGB ints
        // are compared, not ids.
        int[] colours = {android.R.color.holo_red_dark, android.R.color.holo_blue_bright,
                android.R.color.holo_purple, android.R.color.holo_green_light};
        for (int tab = 0; tab < 4; tab++) {
            pager.getViewPager().setCurrentItem(tab);
            // The reads wait for Host.settle, so work that the page switch leaves pending is not
            // missed.
            Host.settle();
            assertEquals(tabs[tab], pager.getViewPager().getAdapter().getPageTitle(tab));
            assertEquals(secondRows[tab], body(view, tab, 1));
            // The header is taken to be the toolbar's parent view. Its background must be a
            // ColorDrawable, or the cast throws ClassCastException.
            View header = (View) pager.getToolbar().getParent();
            assertEquals(ContextCompat.getColor(view, colours[tab]), ((ColorDrawable) header.getBackground()).getColor());
        }
        // The Speciality tab (index 3) holds a second, longer text at row 2.
        assertEquals("When their prayers are answered, devotees perform abhishekam and offer new clothes to the deity.",
                body(view, 3, 2));

        // Tab 0's image frame starts ViewTempleImageActivity. getNextStartedActivity takes the
        // recorded Intent off the shadow's queue, so each start is seen only once.
        inTab(view, 0, R.id.imagefl).performClick();
        Intent image = shadowOf(view).getNextStartedActivity();
        assertEquals(ViewTempleImageActivity.class.getName(), image.getComponent().getClassName());
        // The expected URL is on the loopback host, so the test expects no outside network.
        assertEquals("http://127.0.0.1:8089/images/temples/meenakshi_amman.png", image.getStringExtra("imageurl"));
        inTab(view, 2, R.id.frbfl).performClick();
        // The location tab's frame sends a geo URI whose query repeats the coordinates, so map
        // apps place a marker there.
        assertEquals("geo:9.9195,78.1193?q=9.9195,78.1193", shadowOf(view).getNextStartedActivity().getDataString());

        // Pressing the toolbar's navigation icon must finish the activity, not start another one.
        Host.tapNavigation(pager.getToolbar());
        assertTrue(view.isFinishing());
    }

    @Test
    public void pictureShowsInTheHeaderAndOnItsScreenWhichSharesIt() throws Exception {
        ViewTempleMasterActivity view = open(15);
        // The second child of the header is taken as the ImageView. A change in the child order of
        // the header layout breaks this cast.
        ImageView header = (ImageView) ((ViewGroup) ((MaterialViewPager) view.findViewById(R.id.materialViewPager))
                .getToolbar().getParent()).getChildAt(1);
        // Host.until is given pictureArrived, which moves the clock each time it is checked, so
        // the image load can complete.
        Host.until(() -> pictureArrived(header));
        assertTrue(header.getDrawable() instanceof BitmapDrawable);

        inTab(view, 0, R.id.imagefl).performClick();
        ViewTempleImageActivity picture = Host.open(view, ViewTempleImageActivity.class);
        ImageView image = picture.findViewById(R.id.image);
        Host.until(() -> pictureArrived(image));
        // Sharing goes through a chooser, and the actual share Intent is carried in EXTRA_INTENT.
        picture.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(picture).getNextStartedActivity();
        assertEquals("Share Temple Picture", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The path of the stream Uri must name a file with non-zero length.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    /** Picasso hands a picture on after a 200 ms batch delay, which passes only as the clock moves. */
    public static boolean pictureArrived(ImageView image) {
        // 300 ms clears the 200 ms batch delay with room to spare. The check after it is a plain
        // null test, so any drawable counts.
        Host.advance(300);
        return image.getDrawable() != null;
    }

    @Test
    public void tamilFieldsAndOfflineNavigationPopup() throws Exception {
        // Sets the Tamil flag in the app's credential store before the activity is built, so the
        // title, the tab names and the rows come in Tamil.
        new EltaDexCredManager(RuntimeEnvironment.getApplication()).setTamilLanguge(true);
        ViewTempleMasterActivity view = open(3);
        MaterialViewPager pager = view.findViewById(R.id.materialViewPager);
        assertEquals("கள்ளழகர் கோயில்", pager.getToolbar().getTitle().toString());
        assertEquals("தகவல்", pager.getViewPager().getAdapter().getPageTitle(0));
        assertEquals("விஷ்ணு", body(view, 0, 1));

        ConnectivityManager network = (ConnectivityManager) view.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the location click must show a popup
        // instead of starting a map.
        shadowOf(network).setActiveNetworkInfo(null);
        inTab(view, 2, R.id.frbfl).performClick();
        Host.settle();
        // Null means the click recorded no activity start.
        assertNull(shadowOf(view).getNextStartedActivity());
        Dialog popup = ShadowDialog.getLatestDialog();
        // Host.texts reads the text under the dialog's decor view. The check passes only if the
        // popup is showing and holds the offline message.
        assertTrue(popup.isShowing() && Host.texts(popup.getWindow().getDecorView()).contains("இணைய இணைப்பு இல்லை"));
    }

    /** Opens the temple as a list row does: it becomes the current temple, then the screen starts. */
    static ViewTempleMasterActivity open(int templeId) throws Exception {
        Host.prepare();
        // No Intent is passed to buildActivity, so the temple has to be placed in the static
        // before setup runs.
        TamilNaduHelper.currentTemple = new SQLiteHelper(RuntimeEnvironment.getApplication()).GetTempleById(templeId);
        ViewTempleMasterActivity view = Robolectric.buildActivity(ViewTempleMasterActivity.class).setup().get();
        Host.settle();
        return view;
    }

    static View inTab(ViewTempleMasterActivity view, int tab, int id) {
        // Fragments are taken by index, which assumes that only the tab fragments are attached, in
        // tab order. Any other fragment would shift the indexes.
        return view.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    static String body(ViewTempleMasterActivity view, int tab, int row) {
        RecyclerView list = (RecyclerView) inTab(view, tab, R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs. The 1080 by 10000 layout is tall enough that the
        // early rows are bound. Without a layout, findViewHolderForAdapterPosition returns null
        // and the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        View label = item.findViewById(R.id.header_title);
        // Fails if the label's bottom edge reaches past its parent's height, that is, if the label
        // is clipped.
        assertTrue("label cut", label.getBottom() <= ((View) label.getParent()).getHeight());
        return ((TextView) item.findViewById(R.id.value_textview)).getText().toString();
    }
}
