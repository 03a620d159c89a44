/*
 * Calls the app's helpers directly, away from the screens. It covers TamilNaduHelper.RateUs with a
 * home subclass that records which review callback fired, and SQLHelper's story and slogam tables.
 * It also covers the file check under the app's folders and the district and god name tables. An
 * SQLHelper subclass intercepts the two cursor-to-model converters and collects every cursor, so
 * the test can check that each read closes its cursor.
 */
package com.eltadex.templestamilnadu.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.model.AllSlogams;
import com.eltadex.templestamilnadu.model.Slogams;
import com.eltadex.templestamilnadu.model.Stories;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's public helpers that no screen calls yet. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {

    /** The home screen, which RateUs takes as both review listeners, telling what it heard. */
    public static class ListeningHome extends HomeActivity {
        /**
         * Calls are recorded in order as text, so one list shows both which callback ran and with
         * how many stars.
         */
        final List<String> heard = new ArrayList<>();
        @Override public void onReview(int stars) { heard.add("review " + stars); }
        @Override public void onNegativeReview(int stars) { heard.add("negative " + stars); }
    }

    @Test
    public void rateUsSendsARatingAtTheUpperBoundToTheStoreAndALowerOneToTheNegativeListener() throws Exception {
        Host.prepare();
        ListeningHome home = Robolectric.buildActivity(ListeningHome.class).setup().get();
        Host.settle();
        // Drops the intents home started while setting up, so the next one read comes from the
        // rating.
        shadowOf(home).clearNextStartedActivities();

        // Two stars goes to onReview and starts the store-app intent; one star goes to
        // onNegativeReview and starts nothing.
        rate(home, 2);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        rate(home, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList("review 2", "negative 1"), home.heard);
    }

    @Test
    public void sqlHelperStoresStoriesAndSlogams() {
        SQLHelper store = SQLHelper.getInstance(Robolectric.buildActivity(BaseActivity.class).setup().get());
        assertTrue(store.addStory(story("1", "Kannagi")));
        assertTrue(store.addStory(story("2", "Markandeya")));
        // A second story with id "2" is refused, so the count stays 2 and the last record id is
        // "2".
        assertFalse(store.addStory(story("2", "Again")));
        assertEquals(2, store.getStoriesCount());
        assertEquals("2", store.GetStoriesLastRecordId());
        // Lists are compared as Gson JSON, which checks every field without relying on equals in
        // Stories.
        assertEquals(new Gson().toJson(Arrays.asList(story("1", "Kannagi"), story("2", "Markandeya"))), new Gson().toJson(store.getAllStories()));

        AllSlogams group = new AllSlogams();
        group._id = "5";
        group.title = "Vinayagar slogams";
        group.list_of_slogams = Arrays.asList(slogam("a", "Morning"), slogam("b", "Evening"));
        assertTrue(store.addSlogam(group));
        // The same group is refused the second time; read back, it keeps its nested slogam list
        // whole.
        assertFalse(store.addSlogam(group));
        assertEquals(1, store.getSlogamsCount());
        assertEquals("5", store.GetSlogamsLastRecordId());
        assertEquals(new Gson().toJson(Arrays.asList(group)), new Gson().toJson(store.getAllSlogams()));
    }

    @Test
    public void sqlHelperClosesEveryCursorItReadsAndAnUpgradeRebuildsBothTables() {
        List<Cursor> cursors = new ArrayList<>();
        // An anonymous subclass can override the converters because this test shares SQLHelper's
        // package.
        SQLHelper store = new SQLHelper(Robolectric.buildActivity(BaseActivity.class).setup().get()) {
            @Override ArrayList<Stories> ConvertToStoriesModel(Cursor cursor) { cursors.add(cursor); return super.ConvertToStoriesModel(cursor); }
            @Override ArrayList<AllSlogams> ConvertToSlogamsModel(Cursor cursor) { cursors.add(cursor); return super.ConvertToSlogamsModel(cursor); }
        };
        store.addStory(story("1", "Kannagi"));
        store.getAllStories();
        store.GetStoriesLastRecordId();
        store.getAllSlogams();
        store.getAllPictures();
        store.GetSlogamsLastRecordId();
        // The five reads each route their cursor through one of the two converters, giving five
        // cursors.
        assertEquals(5, cursors.size());
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());

        // Upgrading from 1 to 2 leaves both tables empty.
        store.onUpgrade(store.getWritableDatabase(), 1, 2);
        assertEquals(0, store.getStoriesCount());
        assertEquals(0, store.getSlogamsCount());
    }

    @Test
    public void checkFileExistsFindsAFileInItsFolder() throws Exception {
        TamilNaduHelper helper = new TamilNaduHelper(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // createNewFile returns true only if the folder already exists and the file was not there
        // before.
        assertTrue(new File(helper.GetFullFolderPath("Jsons", "stories.json")).createNewFile());
        assertTrue(helper.checkFileExists("Jsons", "stories.json"));
        assertFalse(helper.checkFileExists("Jsons", "slogams.json"));
    }

    @Test
    public void districtsTranslateBothWaysAndGodsToTamil() {
        TamilNaduHelper helper = new TamilNaduHelper(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // The English and Tamil district enums are paired by ordinal: entry i of one translates to
        // entry i of the other, with the boolean choosing the direction.
        for (int i = 0; i < DistrictsEnglish.values().length; i++) {
            String english = DistrictsEnglish.values()[i].toString();
            String tamil = DistricsTamil.values()[i].toString();
            assertEquals(tamil, helper.getDistrict(false, english));
            assertEquals(english, helper.getDistrict(true, tamil));
        }
        for (int i = 0; i < GodsEnglish.values().length; i++) {
            // Other and Privatetemples have no Tamil god name, and getTamilGodName gives "-" for
            // them.
            boolean named = GodsEnglish.values()[i] != GodsEnglish.Other && GodsEnglish.values()[i] != GodsEnglish.Privatetemples;
            assertEquals(named ? GodsTamil.values()[i].toString() : "-", helper.getTamilGodName(GodsEnglish.values()[i].toString()));
        }
    }

    static void rate(HomeActivity home, int stars) {
        // The home screen goes in as both review listeners; RateUs shows an AlertDialog with a
        // RatingBar somewhere in its view tree.
        new TamilNaduHelper(home).RateUs(home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ratingBar(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    static RatingBar ratingBar(View view) {
        // A depth-first search that returns the first RatingBar found, or null if none; a null
        // here would make rate throw on setRating.
        if (view instanceof RatingBar) return (RatingBar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static Stories story(String id, String title) {
        Stories story = new Stories();
        story._id = id;
        story.StoryTitle = title;
        // Wrapping the title in a paragraph gives each record a body of its own, so a mixed-up
        // field shows in the JSON compare.
        story.Story = "<p>" + title + "</p>";
        return story;
    }

    static Slogams slogam(String id, String title) {
        Slogams slogam = new Slogams();
        slogam._id = id;
        slogam.slogan_title = title;
        slogam.sloganvalue = "<p>" + title + "</p>";
        return slogam;
    }
}
