/*
 * Gives one Activity language-aware lookups, asset and database loading, sharing, alarms, location
 * and stored help flags for the temple app. Language is read from EltaDexCredManager at call time
 * and decides between Tamil and English resource strings, god names and district names. The temple
 * list is parsed from a bundled JSON asset with Gson and cached per instance, while stories,
 * slogams and virtual tours are parsed again on each call, and god or district lists come from
 * SQLiteHelper queries. Location goes through the runtime permission helper and then the fused
 * location provider, with results sent to a UserLocationChanged callback. Static fields hold state
 * shared by every instance.
 */
package com.eltadex.templestamilnadu.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltadex.common.RateUs.FiveStarsDialog;
import com.eltadex.common.EltaDexCredManager;
import com.eltadex.common.EltaDexHelper;
import com.eltadex.common.EltaDexRuntimePermission;
import com.eltadex.templestamilnadu.R;
import com.eltadex.templestamilnadu.home.HomeActivity;
import com.eltadex.templestamilnadu.model.AllSlogams;
import com.eltadex.templestamilnadu.model.Slogams;
import com.eltadex.templestamilnadu.model.Stories;
import com.eltadex.templestamilnadu.model.Temples;
import com.eltadex.templestamilnadu.model.VirtualTourTempleV2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helper bound to one Activity, which every lookup, dialog and preference read below goes through.
 * The language is read from EltaDexCredManager on each call rather than cached, so a
 * language switch takes effect on the next call.
 */
public class TamilNaduHelper {

    /*********************************************************************************/
    /************************** Properties ******************************************/
    Activity currentActivity;
    /**
     * Built in the constructor from the same Activity, and used for asset reads and for the error
     * popup.
     */
    EltaDexHelper eltaDexHelper;
    /**
     * Per-instance cache filled lazily by FetchallTemples; it stays null when parsing throws, so
     * the next call tries the asset again.
     */
    private ArrayList<Temples> _temples;
    public static boolean isSlogamsDownloaded;
    public static boolean isStoriesDownloaded;
    /**
     * Static, so one list is shared by every TamilNaduHelper instance rather than held per
     * Activity.
     */
    public static ArrayList<Temples> allTemples;
    public static Temples currentTemple;
    public static List<Slogams> currentListOfSlogams;

    public int sloganDownloadId;
    public int storiesDownloadId;
    private CancellationTokenSource cancellationTokenSource= new CancellationTokenSource();

    /*********************************************************************************/
    /***************************** Public Enums ************************************/
    public enum StringType {
        /**
         * Keys for getLanguageString. templename has no case there, so for it that method returns
         * its initial empty value.
         */
        appName, alltemples, sivan, privatetemples, amman, murugan, anjaneyar, vishnu, vinayagar, temples, godName,
        aiyapan, navakragam, other, templename, location, findNearestTemple, description
    }

    /*********************************************************************************/
    /***************************** Properties *************************************/
    public static String LogTag = "TamilnaduTemples";
    /**
     * Preference key for the virtual tour help flag; renaming it makes previously stored values
     * unreachable.
     */
    public final String HELP_VIRTUAL_HELP_SHOW_OTHER_VIEWS = "virtualshowotherviews";
    /**
     * Preference key for the map direction help flag, with the same rule: changing the text drops
     * what was stored under the old key.
     */
    public final String HELP_GETDIRECTION = "getdirection";
    /**
     * Folder name handed to getDir by downloadFile, so files go into the app's private directory
     * with this name.
     */
    public String JSONfolderName = "Jsons";
    public String slogamsDBName = "slogams";
    public String storiesDBName = "stories";

    /*********************************************************************************/
    /***************************** Constructor *************************************/
    public TamilNaduHelper(Activity activity) {
        // Each new instance overwrites the static app names on EltaDexHelper, so every user
        // of that class sees the names from the latest construction.
        currentActivity = activity;
        eltaDexHelper = new EltaDexHelper(currentActivity);
        EltaDexHelper.AppNameTamil = currentActivity.getString(R.string.app_name_tamil);
        EltaDexHelper.AppNameEnglish = currentActivity.getString(R.string.app_name_english);
    }

    /*********************************************************************************/
    /***************************** Shared Methodes *************************************/

    public String[] getStringArray() {
        // Both arrays are read from resources on every call, so a language change shows on the
        // next read.
        return isTamil() ? currentActivity.getResources().getStringArray(R.array.drawermenuarray_tamil)
                : currentActivity.getResources().getStringArray(R.array.drawermenuarray_english);
    }

    /**
     * Every language-dependent method below calls this, each time through a fresh
     * EltaDexCredManager.
     */
    public boolean isTamil() {
        return new EltaDexCredManager(currentActivity).isTamilLanguge();
    }

    /**
     * God names come from the GodsTamil or GodsEnglish enum constants through toString, while the
     * other keys read a language-specific string resource.
     */
    public String getLanguageString(StringType stringType) {
        String languageString = "";
        // Read once so every branch of the switch uses the same language even if the setting
        // changes during the call.
        boolean isTamil = isTamil();
        switch (stringType) {
            case vishnu:
                languageString = isTamil ? GodsTamil.விஷ்ணு.toString() : GodsEnglish.Vishnu.toString();
                break;
            case vinayagar:
                languageString = isTamil ? GodsTamil.விநாயகர்.toString() : GodsEnglish.Vinayagar.toString();
                break;
            case location:
                languageString = currentActivity.getString(isTamil ? R.string.location_tamil : R.string.location_english);
                break;
            case findNearestTemple:
                languageString = currentActivity.getString(isTamil ? R.string.findnearestTemple_tamil : R.string.findnearestTemple_english);
                break;
            case description:
                languageString = currentActivity.getString(isTamil ? R.string.description_tamil : R.string.description_english);
                break;
            case appName:
                languageString = currentActivity.getString(isTamil ? R.string.app_name_tamil : R.string.app_name_english);
                break;
            case sivan:
                languageString = isTamil ? GodsTamil.சிவன்.toString() : GodsEnglish.Sivan.toString();
                break;
            case aiyapan:
                languageString = isTamil ? GodsTamil.ஐயப்பன்.toString() : GodsEnglish.Aiyapan.toString();
                break;
            case navakragam:
                languageString = isTamil ? GodsTamil.நவக்கிரகம்.toString() : GodsEnglish.Navakragam.toString();
                break;
            case other:
                languageString = isTamil ? GodsTamil.பிறகோயில்கள்.toString() : GodsEnglish.Other.toString();
                break;
            case privatetemples:
                languageString = isTamil ? GodsTamil.தனியார்கோயில்கள்.toString() : GodsEnglish.Privatetemples.toString();
                break;
            case amman:
                languageString = isTamil ? GodsTamil.அம்மன்.toString() : GodsEnglish.Amman.toString();
                break;
            case murugan:
                languageString = isTamil ? GodsTamil.முருகன்.toString() : GodsEnglish.Murugan.toString();
                break;
            case anjaneyar:
                languageString = isTamil ? GodsTamil.ஆஞ்சநேயர்.toString() : GodsEnglish.Anjaneyar.toString();
                break;
            case godName:
                languageString = currentActivity.getString(isTamil ? R.string.godName_tamil : R.string.godName_english);
                break;
            // alltemples and temples resolve to the same pair of resources.
            case alltemples:
                languageString = isTamil ? currentActivity.getString(R.string.temples_tamil) : currentActivity.getString(R.string.temples_english);
                break;
            case temples:
                languageString = isTamil ? currentActivity.getString(R.string.temples_tamil) : currentActivity.getString(R.string.temples_english);
                break;
        }
        return languageString;
    }

    /**
     * Parses tamilnadutemples.json on the first call and returns the same list object afterwards,
     * so callers that edit it change what later callers see. On a parse failure the stack trace is
     * printed and null is returned.
     */
    ArrayList<Temples> FetchallTemples() {
        if (_temples == null) {
            try {
                String json = eltaDexHelper.loadJSONFromAsset("tamilnadutemples.json");
                // The anonymous TypeToken subclass keeps the element type List<Temples> at
                // runtime, which a plain class literal would lose. Gson builds an ArrayList for a
                // List type, which lets the result sit in an ArrayList field.
                Type listType = new TypeToken<List<Temples>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                _temples = gson.fromJson(json, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _temples;
    }

    /**
     * Unlike the other asset loaders, the raw asset text is first passed through
     * DialogMaker.decryptVi and only the result is parsed. If reading, decoding or parsing throws,
     * the empty list made first is returned.
     */
    public ArrayList<VirtualTourTempleV2> FetchallVirtualTemples() {
        ArrayList<VirtualTourTempleV2> virtualTemples = new ArrayList<VirtualTourTempleV2>();
        try {
            String json = DialogMaker.decryptVi(eltaDexHelper.loadJSONFromAsset("virtual_tour"));

            Type listType = new TypeToken<List<VirtualTourTempleV2>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            virtualTemples = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return virtualTemples;
    }

    /**
     * Not cached: every call reads and parses stories.json again, and a failure returns the empty
     * list made at the start.
     */
    public ArrayList<Stories> FetchallStories() {
        ArrayList<Stories> stories = new ArrayList<Stories>();
        try {
            String json = eltaDexHelper.loadJSONFromAsset("stories.json");
            Type listType = new TypeToken<List<Stories>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            stories = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stories;
    }

    /**
     * Same pattern as FetchallStories for slogams.json, returning a fresh list per call.
     */
    public ArrayList<AllSlogams> FetchallSlogams() {
        ArrayList<AllSlogams> slogams = new ArrayList<AllSlogams>();

        try {
            String json = eltaDexHelper.loadJSONFromAsset("slogams.json");
            Type listType = new TypeToken<List<AllSlogams>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            slogams = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return slogams;
    }

    /**
     * The activity is cast to HomeActivity to serve as both review listeners, so any other
     * Activity raises a ClassCastException, which is caught and printed, and no dialog appears.
     */
    public void RateUs(Activity activity) {
        try {
            final FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(activity, "feedback@mail.example");
            fiveStarsDialog
                    .setRateText("Your custom text")
                    .setTitle("Your custom title")
                    .setForceMode(false)
                    .setStarColor(Color.YELLOW)
                    .setUpperBound(2)
                    .setNegativeReviewListener((HomeActivity) activity)
                    .setReviewListener((HomeActivity) activity)
                    .showAfter(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a SQLiteHelper per call and filters on the GodName column with the given value; an
     * exception leaves the empty list created first.
     */
    public ArrayList<Temples> FetchGodTemples(String godName) {
        ArrayList<Temples> godTemples = new ArrayList<Temples>();
        try {
            godTemples = new SQLiteHelper(currentActivity).getGodTemples("GodName", godName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return godTemples;
    }

    /**
     * Chained ternaries compare the input with each of eight GodsEnglish names and return the
     * matching GodsTamil name; anything else, Other and Privatetemples included, gives "-". For
     * example GodsEnglish.Murugan.toString() yields GodsTamil.முருகன்.toString(). A null input
     * throws, since equals is called on it.
     */
    public String getTamilGodName(String godName) {
        return godName.equals(GodsEnglish.Amman.toString()) ? GodsTamil.அம்மன்.toString() : godName.equals(GodsEnglish.Anjaneyar.toString()) ? GodsTamil.ஆஞ்சநேயர்.toString() : godName.equals(GodsEnglish.Aiyapan.toString()) ? GodsTamil.ஐயப்பன்.toString() : godName.equals(GodsEnglish.Navakragam.toString()) ? GodsTamil.நவக்கிரகம்.toString() : godName.equals(GodsEnglish.Murugan.toString()) ? GodsTamil.முருகன்.toString() : godName.equals(GodsEnglish.Sivan.toString()) ? GodsTamil.சிவன்.toString() : godName.equals(GodsEnglish.Vinayagar.toString()) ? GodsTamil.விநாயகர்.toString() : godName.equals(GodsEnglish.Vishnu.toString()) ? GodsTamil.விஷ்ணு.toString() : "-";
    }

    /**
     * Reuses SQLiteHelper.getGodTemples but with the District column, so the same query method
     * serves both god and district lists.
     */
    public ArrayList<Temples> FetchDistrictTemples(String districtName) {
        ArrayList<Temples> districtTemples = new ArrayList<Temples>();
        try {
            districtTemples = new SQLiteHelper(currentActivity).getGodTemples("District", districtName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return districtTemples;
    }


    /**
     * Sends the text as plain text with the temple name as subject, through a chooser titled from
     * a resource.
     */
    public void ShareTemple(String templeContent, String templeName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, templeName);
            intent.putExtra(Intent.EXTRA_TEXT, templeContent);
            // The three flags are distinct single bits, so adding them gives the same value as
            // OR-ing them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(Intent.createChooser(intent, currentActivity.getResources().getString(R.string.ShareWithYourFriendsHeader)));
        } catch (Exception e) {
            // Errors are logged through Logger and not rethrown, so the caller gets no sign that
            // sharing failed.
            Logger.LogException(currentActivity, e);
        }
    }

    /**
     * chooserTitle becomes the chooser title, and title the subject. The body is prefixed
     * with the Tamil app name and the store URL. For example, content "X" becomes
     * "\n<name>\n\n<url><package>\n \nX".
     */
    public void ShareStoriesAndSlogams(String chooserTitle, String content, String title) {
        try {
            String appName = "\n" + currentActivity.getString(R.string.app_name_tamil) + "\n";
            String appPackageName = "\n" + currentActivity.getString(R.string.googlePlaystoreURL) + currentActivity.getPackageName() + "\n" + " " + "\n";

            content = appName + appPackageName + content;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);

            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Unlike ShareTemple, the chooser title comes from the caller rather than from a
            // resource.
            currentActivity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (Exception e) {
            Logger.LogException(currentActivity, e);
        }
    }

    /**
     * Schedules a repeating broadcast to ScheduledNotificationAlarmService. Request code 100 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent, and AlarmManager replaces an existing alarm
     * for the same PendingIntent, so calling this again reschedules instead of adding a second
     * alarm. FLAG_IMMUTABLE is required for PendingIntents on newer Android releases. Exceptions
     * are swallowed.
     */
    public void StartScheduledNotification() {
        try {
            AlarmManager alarmManager = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(currentActivity, ScheduledNotificationAlarmService.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Calendar calendar = Calendar.getInstance();
            // First trigger is 15 seconds after the call, in wall-clock time; RTC_WAKEUP lets it
            // wake the device.
            calendar.add(Calendar.SECOND, 15);
            long futureInMillis = calendar.getTimeInMillis();
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis, 5000L, pendingIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Only internet and location get an icon; any other popup type passes a null drawable along
     * with the border drawable and three theme colours.
     */
    public void ShowCustomErrorPopup(EltaDexHelper.TypeOfErrorPopup typeOfErrorPopup) {
        Drawable drawable = null;
        switch (typeOfErrorPopup) {
            case internet:
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.wifi);
                break;
            case location:
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.nolocation);
                break;
        }

        eltaDexHelper.ShowCustomErrorPopup(ContextCompat.getDrawable(currentActivity, R.drawable.layoutborder),
                drawable, typeOfErrorPopup,
                ContextCompat.getColor(currentActivity, R.color.actionBarColor),
                ContextCompat.getColor(currentActivity, R.color.background),
                ContextCompat.getColor(currentActivity, R.color.fontColor));
    }

    /**
     * Returns without any callback when no LocationManager exists, which is used only as that
     * presence check. Otherwise the permission request and the fused location request run on the
     * UI thread. Any permission result other than permissionAsking starts location updates, and
     * permissionAsking reports onPermissionDenied at once.
     */
    public void GetCurrentLocation(View view, UserLocationChanged userLocationChanged) {

        try {
            LocationManager locationManager = (LocationManager) currentActivity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }

            // If the caller is already on the UI thread the runnable runs at once and its
            // exceptions reach the catch below; when posted from another thread they run later,
            // outside that try.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    EltaDexRuntimePermission eltaDexRuntimePermission = new EltaDexRuntimePermission(currentActivity);
                    String message = isTamil() ? currentActivity.getResources().getString(R.string.runtimepermission_tamil) : currentActivity.getResources().getString(R.string.runtimepermission_english);
                    EltaDexRuntimePermission.AskRuntimePermission askRuntimePermission = eltaDexRuntimePermission.RequestLocationPermissions(message);
                    if (askRuntimePermission != EltaDexRuntimePermission.AskRuntimePermission.permissionAsking) {
                        // Balanced power priority with a desired 10 second interval and updates no
                        // faster than every 5 seconds.
                        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY).
                                setIntervalMillis(10000).setMinUpdateIntervalMillis(5000).build();


                        Log.i("GetCurrentLocation", "Location permission has already been granted.");

                        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(currentActivity);
                        // Results are delivered on the main looper, so onLocationChanged runs on
                        // the UI thread.
                        fusedLocationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                if (locationResult == null) {
                                    return;
                                }
                                // deliver the first fix and stop listening
                                for (Location location : locationResult.getLocations()) {
                                    userLocationChanged.onLocationChanged(location);
                                    // removeLocationUpdates needs the same callback instance that
                                    // was registered, which is why this is passed.
                                    fusedLocationClient.removeLocationUpdates(this);
                                }
                            }
                        }, Looper.getMainLooper());
                    } else {
                        userLocationChanged.onPermissionDenied();
                    }

                }
            });

        } catch (Exception e) {
            // Exceptions raised before the runnable is posted, or while it runs inline, are
            // reported as a denied permission.
            userLocationChanged.onPermissionDenied();
            Log.e("GetCurrentLocation", e.getMessage());
        }
    }

    /**
     * Removes a LocationManager listener only after re-checking the permission state through the
     * runtime permission helper; any exception is swallowed.
     */
    private void RemoveLocationUpdated(LocationManager locationManager, View view, LocationListener locationListener
    ) {
        try {
            EltaDexRuntimePermission eltaDexRuntimePermission = new EltaDexRuntimePermission(currentActivity);
            EltaDexRuntimePermission.AskRuntimePermission askRuntimePermission = eltaDexRuntimePermission.RequestLocationPermissions("");
            if (askRuntimePermission != EltaDexRuntimePermission.AskRuntimePermission.permissionAsking) {
                {
                    locationManager.removeUpdates(locationListener);
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Reads the virtual tour help flag from EltaDexCredManager; its setter below writes the same
     * key.
     */
    public boolean IsVirtualTourHelpOtherViewShowed() {

        return new EltaDexCredManager(currentActivity).getBool(HELP_VIRTUAL_HELP_SHOW_OTHER_VIEWS);
    }

    public void SetVirtualTourHelpOtherViewShowed(boolean value) {
        new EltaDexCredManager(currentActivity).setBool(HELP_VIRTUAL_HELP_SHOW_OTHER_VIEWS, value);
    }

    /**
     * Reads and, in the setter below, writes the map direction help flag under HELP_GETDIRECTION.
     */
    public boolean IsMapDirectionHelpShowed() {
        return new EltaDexCredManager(currentActivity).getBool(HELP_GETDIRECTION);
    }

    public void SetMapDirectionHelpShowed(boolean value) {
        new EltaDexCredManager(currentActivity).setBool(HELP_GETDIRECTION, value);
    }


    /**
     * Context.getDir returns the app-private directory with this name and creates it when needed;
     * the result is always returned as an absolute path.
     */
    public String getDir(String folderName) {
        File directory;
        // get directory
        directory = currentActivity.getDir(folderName, Context.MODE_PRIVATE);
        // create if not exists
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return directory.getAbsolutePath();
    }


    /**
     * Goes through GetFullFolderPath and so getDir, which creates the folder as a side effect even
     * when only checking for a file.
     */
    public boolean checkFileExists(String folder, String fileName) {
        String fullFolderPath = GetFullFolderPath(folder, fileName);
        File file = new File(fullFolderPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Joins with "/"; for folder "Jsons" and file "stories.json" the result is the absolute Jsons
     * directory path followed by "/stories.json".
     */
    public String GetFullFolderPath(String folder, String fileName) {
        return getDir(folder) + "/" + fileName;
    }

    /**
     * Passes the current language so the dialog shows in Tamil or English.
     */
    public void showRateus(RateUsDialog.RatusType ratusType) {
        RateUsDialog rateUsDialog = new RateUsDialog(currentActivity, isTamil());
        rateUsDialog.show(ratusType);
    }

    /**
     * Reads the flag stored by EltaDexCredManager, not the static isStoriesDownloaded field above.
     */
    public boolean isStoriesJSONAvailable() {
        EltaDexCredManager eltaDexCredManager = new EltaDexCredManager(currentActivity);
        return eltaDexCredManager.isStoriesDownloaded();
    }

    /**
     * Likewise reads the stored slogams flag rather than the static isSlogamsDownloaded field.
     */
    public boolean isSlogamJSONAvailable() {
        EltaDexCredManager eltaDexCredManager = new EltaDexCredManager(currentActivity);
        return eltaDexCredManager.isSlogamsDownloaded();
    }

    /**
     * Returns at once when the file already exists in the JSON folder. Exceptions are logged to
     * Firebase Analytics through the given activity rather than currentActivity.
     */
    public void downloadFile(Activity activity, String fileName, String uri) {
        try {
            String fullFolderPath = GetFullFolderPath(JSONfolderName, fileName);
            File file = new File(fullFolderPath);
            if (file.exists()) {
                return;
            }
            // Spaces are replaced with %20 before parsing, so "a b.json" becomes "a%20b.json";
            // replaceAll treats the single space as a literal pattern.
            uri = uri.replaceAll(" ", "%20");
            String destinationPath = GetFullFolderPath(JSONfolderName, fileName);
            Uri sourceUri = Uri.parse(uri);
            Uri destinationUri = Uri.parse(destinationPath);
        } catch (Exception e) {
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(activity), e);
        }
    }

    /**
     * Shows the About Us dialog in the current language; any failure is swallowed.
     */
    public void showAboutUs() {
        try {
            TamilnaduTemplesDialog tamilnaduTemplesDialog = new TamilnaduTemplesDialog(currentActivity, isTamil());
            tamilnaduTemplesDialog.show(TamilnaduTemplesDialog.TamilnaduTemplesDialogs.AboutUs);
        } catch (Exception ex) {

        }
    }


    /**
     * The isTamil argument states the language of the input, not the stored setting: true converts
     * a Tamil district name to English, false converts English to Tamil. For example isTamil false
     * with "Madurai" returns DistricsTamil.மதுரை.toString(). An enum constant with no case returns
     * the input unchanged.
     */
    public String getDistrict(boolean isTamil, String district) {
        if (isTamil) {
            // valueOf needs the input to match a constant name exactly; an unknown name throws
            // IllegalArgumentException and null throws NullPointerException, and neither is caught
            // here.
            switch (DistricsTamil.valueOf(district)) {
                case அரியலூர்:
                    district = DistrictsEnglish.Ariyalur.toString();
                    break;
                case கடலூர்:
                    district = DistrictsEnglish.Cuddalore.toString();
                    break;
                case திண்டுக்கல்:
                    district = DistrictsEnglish.Dindigul.toString();
                    break;
                case ஈரோடு:
                    district = DistrictsEnglish.Erode.toString();
                    break;
                case கரூர்:
                    district = DistrictsEnglish.Karur.toString();
                    break;
                case தஞ்சாவூர்:
                    district = DistrictsEnglish.Thanjavur.toString();
                    break;
                case நாகப்பட்டினம்:
                    district = DistrictsEnglish.Nagapattinam.toString();
                    break;
                case திருவாரூர்:
                    district = DistrictsEnglish.Tiruvarur.toString();
                    break;
                case திருச்சி:
                    district = DistrictsEnglish.Thiruchirapalli.toString();
                    break;
                case பெரம்பலூர்:
                    district = DistrictsEnglish.Perambalur.toString();
                    break;
                case புதுக்கோட்டை:
                    district = DistrictsEnglish.Pudukkottai.toString();
                    break;
                case ராமநாதபுரம்:
                    district = DistrictsEnglish.Ramanathapuram.toString();
                    break;
                case சேலம்:
                    district = DistrictsEnglish.Salem.toString();
                    break;
                case சிவகங்கை:
                    district = DistrictsEnglish.Sivaganga.toString();
                    break;
                case தேனி:
                    district = DistrictsEnglish.Theni.toString();
                    break;
                case சென்னை:
                    district = DistrictsEnglish.Chennai.toString();
                    break;
                case தர்மபுரி:
                    district = DistrictsEnglish.Dharmapuri.toString();
                    break;
                case காஞ்சிபுரம்:
                    district = DistrictsEnglish.Kanchipuram.toString();
                    break;
                case கிருஷ்ணகிரி:
                    district = DistrictsEnglish.Krishnagiri.toString();
                    break;
                case திருவள்ளூர்:
                    district = DistrictsEnglish.Tiruvallur.toString();
                    break;
                case வேலூர்:
                    district = DistrictsEnglish.Vellore.toString();
                    break;
                case கோயம்புத்தூர்:
                    district = DistrictsEnglish.Coimbatore.toString();
                    break;
                case கன்னியாகுமரி:
                    district = DistrictsEnglish.Kanyakumari.toString();
                    break;
                case மதுரை:
                    district = DistrictsEnglish.Madurai.toString();
                    break;
                case நீலகிரி:
                    district = DistrictsEnglish.Nilgiris.toString();
                    break;
                case தூத்துக்குடி:
                    district = DistrictsEnglish.Thoothukudi.toString();
                    break;
                case திருநெல்வேலி:
                    district = DistrictsEnglish.Tirunelveli.toString();
                    break;
                case விருதுநகர்:
                    district = DistrictsEnglish.Virudhunagar.toString();
                    break;
                case திருப்பூர்:
                    district = DistrictsEnglish.Tiruppur.toString();
                    break;
                case நாமக்கல்:
                    district = DistrictsEnglish.Namakkal.toString();
                    break;
                case விழுப்புரம்:
                    district = DistrictsEnglish.Viluppuram.toString();
                    break;
                case திருவண்ணாமலை:
                    district = DistrictsEnglish.Tiruvannamalai.toString();
                    break;
            }
        } else {
            // The reverse lookup, with the same valueOf rule on English constant names.
            switch (DistrictsEnglish.valueOf(district)) {
                case Ariyalur:
                    district = DistricsTamil.அரியலூர்.toString();
                    break;
                case Cuddalore:
                    district = DistricsTamil.கடலூர்.toString();
                    break;
                case Dindigul:
                    district = DistricsTamil.திண்டுக்கல்.toString();
                    break;
                case Erode:
                    district = DistricsTamil.ஈரோடு.toString();
                    break;
                case Karur:
                    district = DistricsTamil.கரூர்.toString();
                    break;
                case Thanjavur:
                    district = DistricsTamil.தஞ்சாவூர்.toString();
                    break;
                case Nagapattinam:
                    district = DistricsTamil.நாகப்பட்டினம்.toString();
                    break;
                case Tiruvarur:
                    district = DistricsTamil.திருவாரூர்.toString();
                    break;
                case Thiruchirapalli:
                    district = DistricsTamil.திருச்சி.toString();
                    break;
                case Perambalur:
                    district = DistricsTamil.பெரம்பலூர்.toString();
                    break;
                case Pudukkottai:
                    district = DistricsTamil.புதுக்கோட்டை.toString();
                    break;
                case Ramanathapuram:
                    district = DistricsTamil.ராமநாதபுரம்.toString();
                    break;
                case Salem:
                    district = DistricsTamil.சேலம்.toString();
                    break;
                case Madurai:
                    district = DistricsTamil.மதுரை.toString();
                    break;
                case Sivaganga:
                    district = DistricsTamil.சிவகங்கை.toString();
                    break;
                case Theni:
                    district = DistricsTamil.தேனி.toString();
                    break;
                case Chennai:
                    district = DistricsTamil.சென்னை.toString();
                    break;
                case Dharmapuri:
                    district = DistricsTamil.தர்மபுரி.toString();
                    break;
                case Kanchipuram:
                    district = DistricsTamil.காஞ்சிபுரம்.toString();
                    break;
                case Krishnagiri:
                    district = DistricsTamil.கிருஷ்ணகிரி.toString();
                    break;
                case Tiruvallur:
                    district = DistricsTamil.திருவள்ளூர்.toString();
                    break;
                case Vellore:
                    district = DistricsTamil.வேலூர்.toString();
                    break;
                case Coimbatore:
                    district = DistricsTamil.கோயம்புத்தூர்.toString();
                    break;
                case Kanyakumari:
                    district = DistricsTamil.கன்னியாகுமரி.toString();
                    break;
                case Nilgiris:
                    district = DistricsTamil.நீலகிரி.toString();
                    break;
                case Thoothukudi:
                    district = DistricsTamil.தூத்துக்குடி.toString();
                    break;
                case Tirunelveli:
                    district = DistricsTamil.திருநெல்வேலி.toString();
                    break;
                case Virudhunagar:
                    district = DistricsTamil.விருதுநகர்.toString();
                    break;
                case Tiruppur:
                    district = DistricsTamil.திருப்பூர்.toString();
                    break;
                case Namakkal:
                    district = DistricsTamil.நாமக்கல்.toString();
                    break;
                case Viluppuram:
                    district = DistricsTamil.விழுப்புரம்.toString();
                    break;
                case Tiruvannamalai:
                    district = DistricsTamil.திருவண்ணாமலை.toString();
                    break;

            }
        }
        return district;
    }

    /**
     * Maps drawer positions 0 to 6 to icon drawables; any other id returns 0, which is never a
     * valid resource id.
     */
    public int GetDrawerImages(int id) {
        int imageId = 0;
        switch (id) {
            case 0:
                imageId = R.drawable.virtual_new;
                break;
            case 1:
                imageId = R.drawable.search_temple;
                break;
            case 2:
                imageId = R.drawable.alltemplesnew;
                break;
            case 3:
                imageId = R.drawable.rateus;
                break;
            case 4:
                imageId = R.drawable.shareapp;
                break;
            case 5:
                imageId = R.drawable.contactusapp;
                break;
            case 6:
                imageId = R.drawable.language;
                break;

        }
        return imageId;
    }

    /**
     * Callback for GetCurrentLocation: onLocationChanged gets each location from a result batch on
     * the main thread, and onPermissionDenied covers both the asking state and caught exceptions.
     */
    public interface UserLocationChanged {
        void onLocationChanged(Location location);

        void onException();

        void onPermissionDenied();
    }

    void checkException() {
    }

}
