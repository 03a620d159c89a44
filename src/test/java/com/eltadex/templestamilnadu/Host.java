/*
 * Drives Robolectric's paused main looper for the tests. settle and until give worker threads real
 * time and then run what they posted, advance moves the fake clock, and open, tapNavigation and
 * search act on screens as a user would. texts flattens a view tree into one string for
 * assertions.
 */
package com.eltadex.templestamilnadu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localweb.LocalWebServer;

/** The host's part that a phone would do, shared by the start and the tests. */
public final class Host {

    /** Starts the local web stand-in and gives Picasso its context. */
    public static void prepare() throws java.io.IOException {
        LocalWebServer.start();
        // Picasso.get takes its context from PicassoProvider, which Robolectric does not create on
        // its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets worker threads finish and runs what they post to the main thread. */
    public static void settle() {
        // Twenty rounds of 25 ms give worker threads about 500 ms of real time per call. Each idle
        // runs everything posted so far, including work posted during earlier rounds.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Wrapped unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Advances the main looper's clock by the given milliseconds. */
    public static void advance(long millis) {
        // idleFor runs the main-thread tasks that fall due within the window, such as work
        // scheduled 100 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that {@code from} started last, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing start or the wrong class fails the test, naming what did start.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Building with the same intent passes its extras to the new activity; setup takes it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the app work until the condition holds; a busy machine may answer slowly. */
    public static void until(BooleanSupplier condition) {
        // At most 40 settles, about 20 s; it returns silently if the condition still fails,
        // leaving the caller's assertion to report it.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Every text the view shows, one a line, top down. */
    public static String texts(View view) {
        // A TextView, including subclasses such as Button and EditText, gives its own text and
        // ends the descent there.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Testing instanceof on each round means a view that is neither a TextView nor a group
        // adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps the toolbar's navigation button, as a finger on its icon would. */
    public static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Toolbar creates its navigation button as an ImageButton child, so clicking each
            // ImageButton child reaches it.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** Types the query in the search box of the screen's toolbar. */
    public static void search(android.app.Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.homeToolBar);
        // Expanding the search item brings its SearchView into play before the query is typed.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // Runs main-thread work the typing scheduled up to 100 ms ahead.
        advance(100);
    }
}
