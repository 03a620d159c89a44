/*
 * Tests what the home drawer's rate, share, feedback and about rows do: the dialogs they show, the
 * intents they start and the feedback written to the database. Each test opens a fresh home screen
 * and empties the "feedback" node, so messages from an earlier test cannot change a count. show
 * clicks a drawer row through HomeActivityTest.click and returns the newest dialog. send types
 * into the feedback field and presses send.
 */
package com.eltadex.templestamilnadu.helper;

import static com.eltadex.templestamilnadu.home.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltadex.templestamilnadu.Host;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rate, feedback and about dialogs and the share, as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    /**
     * Drawer positions passed to click; if the drawer's row order changes, these must change with
     * it.
     */
    static final int RATE_ROW = 3, SHARE_ROW = 4, FEEDBACK_ROW = 5, ABOUT_ROW = 7;

    HomeActivity home;
    /**
     * The "feedback" child of the database root, through which the app's writes are read back and
     * cleared.
     */
    DatabaseReference feedback = FirebaseDatabase.getInstance().getReference().child("feedback");

    @Before
    public void openHome() throws Exception {
        Host.prepare();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        feedback.setValue(null);
    }

    Dialog show(int row) {
        click(home, row);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateUsYesOpensTheStoreListingInTheStoreAppOrElseOnTheWeb() {
        show(RATE_ROW).findViewById(R.id.yes_button).performClick();
        // Pressing yes closes the rating dialog as well as starting the store intent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With activity checks off, any intent starts as is, so the store-app link comes first.
        assertEquals("market://details?id=com.eltadex.templestamilnadu", shadowOf(home).getNextStartedActivity().getDataString());

        // No store app: only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The browser gets a VIEW filter in the DEFAULT category for the https scheme only, so web
        // links resolve and the store-app scheme does not.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        show(RATE_ROW).findViewById(R.id.yes_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.eltadex.templestamilnadu",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsNoOpensTheFeedbackFormWhichStoresEachMessageUnderItsOwnKey() {
        Dialog rating = show(RATE_ROW);
        // Pressing no closes the rating dialog and opens the feedback form; settling lets the
        // second dialog show before it is fetched.
        rating.findViewById(R.id.no_button).performClick();
        Host.settle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertFalse(rating.isShowing());
        assertEquals("Feedback", ((TextView) form.findViewById(R.id.rateus_header)).getText().toString());

        send(form, "Please add more temples");
        assertFalse(form.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The feedback row opens the same form directly, adding a second message.
        send(show(FEEDBACK_ROW), "Nice virtual tours");

        JsonObject stored = feedback.getValue().getAsJsonObject();
        // Two sends give two children, each under its own generated key, so the second message
        // does not overwrite the first.
        assertEquals(2, stored.size());
        String[] keys = stored.keySet().toArray(new String[0]);
        // The first key holds the first message sent; keys[0] is read from the snapshot object and
        // keys[1] through child(), and both give the same {"message": ...} shape.
        assertEquals("{\"message\":\"Please add more temples\"}", stored.get(keys[0]).toString());
        assertEquals("{\"message\":\"Nice virtual tours\"}", feedback.child(keys[1]).getValue().toString());
    }

    @Test
    public void emptyFeedbackMarksTheFieldAndStoresNothing() {
        Dialog form = show(FEEDBACK_ROW);
        send(form, "");
        // On empty text the form stays open, the field shows an error, nothing is stored and no
        // toast appears.
        assertTrue(form.isShowing());
        assertEquals("Please enter your feedback", ((EditText) form.findViewById(R.id.feedback_body_edit_text)).getError().toString());
        assertNull(feedback.getValue());
        assertNull(ShadowToast.getLatestToast());
    }

    void send(Dialog form, String text) {
        ((EditText) form.findViewById(R.id.feedback_body_edit_text)).setText(text);
        // Settling after send lets the database write and the toast happen before the caller
        // checks them.
        form.findViewById(R.id.send_button).performClick();
        Host.settle();
    }

    @Test
    public void aboutUsShowsTheAppAndItsMakersAndTellYourFriendsSharesTheStoreLink() {
        Dialog about = show(ABOUT_ROW);
        assertEquals("Temples of Tamil Nadu", text(about, R.id.appNameTextView));
        assertEquals("3.4.1", text(about, R.id.versionNumberTextView));
        assertEquals(home.getString(R.string.company_name_english), text(about, R.id.companyNameTextView));
        assertEquals(home.getString(R.string.developer_name_english), text(about, R.id.developerNameTextView));
        // The logo is checked by the resource id its drawable was created from, not by comparing
        // bitmaps.
        assertEquals(R.drawable.saimobileappslogo,
                shadowOf(((ImageView) about.findViewById(R.id.appLogo)).getDrawable()).getCreatedFromResId());

        about.findViewById(R.id.open_home_page_ll).performClick();
        // The home page row closes the dialog before opening the site; action and data are
        // compared as one string so a failure shows both.
        assertFalse(about.isShowing());
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + home.getString(R.string.website_url), site.getAction() + " " + site.getDataString());

        // Tell your friends: a plain-text share of the app's name and store link.
        click(home, SHARE_ROW);
        // The share goes through a chooser; the text/plain send intent sits in its EXTRA_INTENT,
        // with the app name, a newline and the store web link as its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        assertEquals("Temples of Tamil Nadu\nhttps://play.google.com/store/apps/details?id=com.eltadex.templestamilnadu",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
