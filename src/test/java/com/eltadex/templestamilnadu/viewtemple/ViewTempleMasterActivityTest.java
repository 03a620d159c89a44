package com.eltadex.templestamilnadu.viewtemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class ViewTempleMasterActivityTest {

    @Test
    public void fourTabsWithHeaderColourImageAndNavigation() throws Exception {
        ViewTempleMasterActivity view = open(1);
        MaterialViewPager pager = view.findViewById(R.id.materialViewPager);
        assertEquals("Meenakshi Amman Temple", pager.getToolbar().getTitle().toString());
        String[] tabs = {"Info", "History", "Location", "Speciality"};
        String[] secondRows = {"Amman", "Thiru Alavai", "Madurai", "The Thousand Pillar Hall holds a museum, and its musical pillars ring when tapped."};
        int[] colours = {android.R.color.holo_red_dark, android.R.color.holo_blue_bright,
                android.R.color.holo_purple, android.R.color.holo_green_light};
        for (int tab = 0; tab < 4; tab++) {
            pager.getViewPager().setCurrentItem(tab);
            Host.settle();
            assertEquals(tabs[tab], pager.getViewPager().getAdapter().getPageTitle(tab));
            assertEquals(secondRows[tab], body(view, tab, 1));
            View header = (View) pager.getToolbar().getParent();
            assertEquals(ContextCompat.getColor(view, colours[tab]), ((ColorDrawable) header.getBackground()).getColor());
        }

        inTab(view, 0, R.id.imagefl).performClick();
        Intent image = shadowOf(view).getNextStartedActivity();
        assertEquals(ViewTempleImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://images.example.org/temples/meenakshi_amman.jpg", image.getStringExtra("imageurl"));
        inTab(view, 2, R.id.frbfl).performClick();
        assertEquals("geo:9.9195,78.1193?q=9.9195,78.1193", shadowOf(view).getNextStartedActivity().getDataString());
    }

    @Test
    public void tamilFieldsAndOfflineNavigationPopup() throws Exception {
        new EltaDexCredManager(RuntimeEnvironment.getApplication()).setTamilLanguge(true);
        ViewTempleMasterActivity view = open(3);
        MaterialViewPager pager = view.findViewById(R.id.materialViewPager);
        assertEquals("கள்ளழகர் கோயில்", pager.getToolbar().getTitle().toString());
        assertEquals("தகவல்", pager.getViewPager().getAdapter().getPageTitle(0));
        assertEquals("விஷ்ணு", body(view, 0, 1));

        ConnectivityManager network = (ConnectivityManager) view.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        inTab(view, 2, R.id.frbfl).performClick();
        Host.settle();
        assertNull(shadowOf(view).getNextStartedActivity());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing() && Host.texts(popup.getWindow().getDecorView()).contains("இணைய இணைப்பு இல்லை"));
    }

    /** Opens the temple as a list row does: it becomes the current temple, then the screen starts. */
    static ViewTempleMasterActivity open(int templeId) throws Exception {
        Host.prepare();
        TamilNaduHelper.currentTemple = new SQLiteHelper(RuntimeEnvironment.getApplication()).GetTempleById(templeId);
        ViewTempleMasterActivity view = Robolectric.buildActivity(ViewTempleMasterActivity.class).setup().get();
        Host.settle();
        return view;
    }

    static View inTab(ViewTempleMasterActivity view, int tab, int id) {
        return view.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    static String body(ViewTempleMasterActivity view, int tab, int row) {
        RecyclerView list = (RecyclerView) inTab(view, tab, R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(R.id.value_textview)).getText().toString();
    }
}
