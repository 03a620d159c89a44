/*
 * Exercises the common library from outside through Robolectric: the about-us fragment, the JSON
 * and XML fetch tasks, the place autocomplete adapter and the location permission flow. Each test
 * records what its callbacks receive as strings in calls. await polls Host.settle until a new
 * entry appears, so tasks started with executeOnExecutor are checked one at a time and in order.
 * Requests go to the local server started by Host.prepare or to a per-test HttpServer, and a
 * closed port stands for a refused connection.
 */
package com.eltadex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.eltadex.templestamilnadu.Host;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The common library's public parts, called as another app of the maker would call them. */
@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {
    /**
     * Synchronized because callbacks may add entries from worker threads while the test thread
     * reads the size in await.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    AppCompatActivity activity;

    /**
     * Gson targets: Places mirrors a single-object answer and Place one element of a list answer.
     * Gson ignores JSON fields not declared here.
     */
    public static class Place { public String name; }
    public static class Places { public String status; public List<Place> results; }

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so the server and Picasso are ready for anything
        // the screen starts.
        Host.prepare();
        // The app's plain BaseActivity hosts the fragment and serves as the context for the tasks.
        activity = Robolectric.buildActivity(com.eltadex.templestamilnadu.helper.BaseActivity.class).setup().get();
    }

    @Test
    public void aboutUsShowsLogoBackgroundVersionAndNamesInTheCurrentLanguage() throws Exception {
        // The language preference is stored before the fragment is added, so the fragment reads
        // Tamil strings as it builds its views.
        new EltaDexCredManager(activity).setTamilLanguge(true);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EltaDexAboutUs.newInstance(R.drawable.saimobileappslogo, R.color.background)).commitNow();

        // getCreatedFromResId tells which resource produced the drawable, proving the logo
        // argument reached the ImageView.
        assertEquals(R.drawable.saimobileappslogo, shadowOf(((ImageView) activity.findViewById(R.id.appLogo)).getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.background), ((ColorDrawable) activity.findViewById(R.id.aboutUsRoot).getBackground()).getColor());
        assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName, text(R.id.versionNumberTextView));
        // The two arrays pair by index: each view must show the Tamil string at the same position.
        int[] views = {R.id.appNameTextView, R.id.company_header, R.id.companyNameTextView, R.id.developer_header, R.id.developerNameTextView};
        int[] tamil = {R.string.app_name_tamil, R.string.company_tamil, R.string.company_name_tamil, R.string.developer_tamil, R.string.developer_name_tamil};
        for (int i = 0; i < views.length; i++) assertEquals(activity.getString(tamil[i]), text(views[i]));
    }

    @Test
    public void fetchItemsPostGivesAnObjectOrAListEmptyForEmptyBodiesAndNullOnFailure() throws Exception {
        // The bodies are a one-element list, an empty object, an empty list, an empty body and
        // truncated JSON.
        HttpServer bodies = serve(Map.of("/list", "[{\"name\":\"Kapaleeswarar Temple\"}]", "/emptyobject", "{}", "/emptylist", "[]", "/blank", "", "/malformed", "{\"name\":"));
        String base = "http://127.0.0.1:" + bodies.getAddress().getPort();
        // The nearby-search answer of the local server, read as one Places object.
        fetch("http://127.0.0.1:8089/maps/api/place/nearbysearch/json?location=9.9195,78.1193&radius=100&name=temple&key=K", FetchItemsPost.FetchItemsType.SingleItem);
        fetch(base + "/list", FetchItemsPost.FetchItemsType.ListOfItem);
        fetch(base + "/emptyobject", FetchItemsPost.FetchItemsType.SingleItem);
        fetch(base + "/emptylist", FetchItemsPost.FetchItemsType.ListOfItem);
        fetch(base + "/blank", FetchItemsPost.FetchItemsType.SingleItem);
        // Nothing listens on this port, so the request fails.
        fetch("http://127.0.0.1:1/closed", FetchItemsPost.FetchItemsType.SingleItem);
        fetch(base + "/malformed", FetchItemsPost.FetchItemsType.SingleItem);
        bodies.stop(0);
        // Traced results: "{}", "[]" and the empty body all end in onEmptyResult, while the
        // refused connection and the truncated JSON both deliver a null object, which Gson prints
        // as "null". No entry carries the off-main prefix, so every callback ran on the main
        // thread.
        assertEquals(Arrays.asList("object {\"status\":\"OK\",\"results\":[{\"name\":\"Meenakshi Amman Temple\"}]}",
                "list [{\"name\":\"Kapaleeswarar Temple\"}]", "empty", "empty", "empty", "object null", "object null"), calls);
    }

    @Test
    public void fetchItemsPostXmlHandsBackTheRawTextOfAGetOrAPostOrEmptyOnFailure() {
        // The list callback is not expected here; only text or empty answers are.
        FetchItemsPostXML.OnFetchTaskCompleted callback = new FetchItemsPostXML.OnFetchTaskCompleted() {
            public void onTaskCompleted(ArrayList<Object> list) { calls.add("list"); }
            public void onTaskCompleted(String text) { calls.add(offMain() + text); }
            public void onEmptyResult() { calls.add("empty"); }
        };
        String search = "http://127.0.0.1:8089/w/api.php?action=opensearch&format=xml&limit=1&search=Meenakshi Amman";
        // First a GET to the local server, then a GET to a closed port.
        for (String url : new String[]{search, "http://127.0.0.1:1/closed"}) {
            new FetchItemsPostXML(activity, EltaDexWebConnector.TypeOfWebConnector.GetType, url, FetchItemsPostXML.FetchItemsType.SingleItem, callback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            // Waiting after each start keeps calls in request order.
            await();
        }
        // The same search is sent as a POST to compare answers.
        new FetchItemsPostXML(activity, EltaDexWebConnector.TypeOfWebConnector.PostType, search, FetchItemsPostXML.FetchItemsType.SingleItem, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        await();
        // The first answer is raw XML that names the article's URL.
        assertTrue(calls.get(0), calls.get(0).startsWith("<") && calls.get(0).contains("<Url>http://127.0.0.1:8089/wiki/Meenakshi_Amman_Temple</Url>"));
        // A failed request arrives through onTaskCompleted(String) as an empty string, not through
        // onEmptyResult, and on the main thread.
        assertEquals("", calls.get(1));
        assertEquals("a POST gets the same answer", calls.get(0), calls.get(2));
    }

    @Test
    public void typingAPlaceListsThePredictionsAndANewQueryReplacesThem() {
        final List<String> known = Arrays.asList("Meenakshi, Madurai", "Koodal Azhagar, Madurai", "Brihadeeswarar, Thanjavur");
        // The lambda plays the places client: it returns the known places whose text contains the
        // query, with ids built from list positions, in an already completed Task. It reads only
        // the query from the request.
        PlaceAutoCompleteAdapter adapter = new PlaceAutoCompleteAdapter(activity, android.R.layout.simple_dropdown_item_1line, request -> {
            List<AutocompletePrediction> found = new ArrayList<>();
            for (String place : known) {
                if (place.contains(request.getQuery())) found.add(new AutocompletePrediction("id" + known.indexOf(place), place));
            }
            Task<FindAutocompletePredictionsResponse> task = new Task<>();
            task.setResult(FindAutocompletePredictionsResponse.newInstance(found));
            return task;
        }, new LatLngBounds(new LatLng(8.0, 76.2), new LatLng(13.5, 80.4)));
        AutoCompleteTextView field = new AutoCompleteTextView(activity);
        activity.setContentView(field);
        field.setAdapter(adapter);

        // "Madurai" matches two of the three places, kept in list order.
        field.setText("Madurai");
        Host.settle();
        assertEquals(Arrays.asList("Meenakshi, Madurai", "Koodal Azhagar, Madurai"), items(adapter));
        // A second query replaces the earlier predictions instead of adding to them.
        field.setText("Thanjavur");
        Host.settle();
        assertEquals(Collections.singletonList("Brihadeeswarar, Thanjavur"), items(adapter));
    }

    @Test
    public void locationDeniedForGoodOffersTheAppSettingsAndADenialThatMayBeAskedAgainShowsNothing() {
        // This BaseActivity is the common library's class, not the app's one used in setUp.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new EltaDexRuntimePermission(screen).RequestLocationPermissions("");
        // A denial the system may still ask about again shows no dialog.
        deny(screen, true);
        assertNull(ShadowDialog.getLatestDialog());

        // A denial without a rationale shows the dialog whose positive button leads to the
        // settings screen.
        deny(screen, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(screen.getString(R.string.LocationPermision)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // Expected: the app-details settings action with the data "package:" followed by this
        // app's package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + screen.getPackageName(), settings.getAction() + " " + settings.getDataString());
    }

    /** Denies what the screen asked last; with a rationale the system may ask again. */
    static void deny(BaseActivity screen, boolean rationale) {
        // Reads the permissions and request code the screen passed to its last permission request.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, so the results line up with the
        // permission names.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            // The rationale flag is set before delivery, because the screen reads it while
            // handling the result.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    /** A local server answering each path with its body from the map. */
    static HttpServer serve(Map<String, String> answers) throws Exception {
        // Port 0 lets the system pick a free port, which the caller reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath()).getBytes("UTF-8");
            // -1 tells HttpServer there is no body, so an empty answer goes out with zero length;
            // any other body is sent with its exact length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    void fetch(String url, FetchItemsPost.FetchItemsType type) {
        FetchItemsPost.OnFetchTaskCompleted callback = new FetchItemsPost.OnFetchTaskCompleted() {
            // Gson.toJson(null) gives "null", which is how a failed single fetch shows up as
            // "object null".
            public void onTaskCompleted(ArrayList<Object> list) { calls.add(offMain() + "list " + new Gson().toJson(list)); }
            public void onTaskCompleted(Object object) { calls.add(offMain() + "object " + new Gson().toJson(object)); }
            public void onEmptyResult() { calls.add(offMain() + "empty"); }
        };
        // A single item parses into Places; a list needs a TypeToken because ArrayList<Place>
        // loses its element type at run time.
        java.lang.reflect.Type classType = type == FetchItemsPost.FetchItemsType.SingleItem ? Places.class : new TypeToken<ArrayList<Place>>() {}.getType();
        new FetchItemsPost(activity, EltaDexWebConnector.TypeOfWebConnector.GetType, url, "", type, null, "", classType, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        await();
    }

    /** Marks a callback that comes off the main thread, where its listener may not touch a view. */
    static String offMain() {
        // Empty on the main looper and a prefix anywhere else, so a wrong-thread callback changes
        // the recorded text and fails the assertion.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "off main: ";
    }

    /** Waits for the callback of the task just started. */
    void await() {
        // At most 40 settles of about 500 ms each, so up to roughly 20 s; the loop stops as soon
        // as calls grows.
        int before = calls.size();
        for (int i = 0; i < 40 && calls.size() == before; i++) Host.settle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> items(PlaceAutoCompleteAdapter adapter) {
        List<String> items = new ArrayList<>();
        // Each prediction's toString supplies the text compared against the known places.
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }
}
