/*
 * Caches stories and slogam lists in a local SQLite database with two tables, each keyed by a text
 * id. Callers share one helper through getInstance; each public method gets the database, runs its
 * statement inside a block synchronized on that database object, and closes the database in a
 * finally block. Readers pass their cursors to ConvertToStoriesModel or ConvertToSlogamsModel,
 * which map columns by position; a slogam list is stored as one Gson JSON string per row and
 * parsed back on reading. The last-record-id methods return the highest id in text order, or an
 * empty string when nothing can be read.
 */
package com.eltadex.templestamilnadu.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltadex.templestamilnadu.model.AllSlogams;
import com.eltadex.templestamilnadu.model.Slogams;
import com.eltadex.templestamilnadu.model.Stories;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SQLHelper extends SQLiteOpenHelper {

    /**
     * Set once by getInstance and returned to every later caller.
     */
    private static SQLHelper mInstance = null;

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "eltadex";

    // Stories table name
    private static final String TABLE_STORIES = "stories";

    // Slogams table name
    private static final String TABLE_SLOGAMS = "slogams";

    // Table column names
    private static final String KEY_SLOGAMS_TITLE = "slogamtitle";
    private static final String KEY_LISTOF_SLOGAMS = "listofslogams";
    private static final String KEY_SLOGAMS_ID = "slogamid";

    private static final String KEY_STORY = "story";
    private static final String KEY_STORY_TITLE = "storytitle";
    private static final String KEY_STORIES_ID = "storyid";

    private static final String KEY_ID = "id";
    private static final String KEY_IMAGEURL = "imageurl";

    /**
     * Column order matters: SELECT * returns storyid, storytitle, story, imageurl in this order,
     * and ConvertToStoriesModel reads them as indexes 0 to 3.
     */
    String CREATE_STORIES_TABLE = "CREATE TABLE "
            + TABLE_STORIES + "(" + KEY_STORIES_ID + " TEXT PRIMARY KEY," + KEY_STORY_TITLE + " TEXT,"
            + KEY_STORY + " TEXT," + KEY_IMAGEURL + " TEXT" + ")";

    /**
     * listofslogams holds the whole list of Slogams for a row as one JSON array string, read back
     * as column 2.
     */
    String CREATE_SLOGAMS_TABLE = "CREATE TABLE "
            + TABLE_SLOGAMS + "(" + KEY_SLOGAMS_ID + " TEXT PRIMARY KEY," + KEY_SLOGAMS_TITLE + " TEXT,"
            + KEY_LISTOF_SLOGAMS + " TEXT)";

    /**
     * Synchronized so concurrent first calls create only one helper; the application context of
     * the first call is the one kept, so no activity is held.
     */
    public static synchronized SQLHelper getInstance(Activity context) {

        if (mInstance == null) {
            mInstance = new SQLHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Public too, so a direct call makes a separate helper apart from the shared instance.
     */
    public SQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet; both tables
     * start empty.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_STORIES_TABLE);

        db.execSQL(CREATE_SLOGAMS_TABLE);
    }

    /**
     * Both tables are dropped rather than migrated, so all cached stories and slogams are lost and
     * must be added again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS stories");
        db.execSQL("DROP TABLE IF EXISTS slogams");

        // Create tables again
        onCreate(db);
    }


    // Getting all Stories
    public ArrayList<Stories> getAllStories() {

        // Returns an empty list when the table has no rows; database errors are not caught here
        // and reach the caller.
        ArrayList<Stories> storiesList = new ArrayList<Stories>();

        SQLiteDatabase db = null;
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_STORIES;

            // The lock is the database object just returned, so callers that get the same open
            // object run their queries one at a time.
            synchronized (db = this.getWritableDatabase()) {
                Cursor cursor = db.rawQuery(selectQuery, null);

                // looping through all rows and adding to list
                if (cursor != null) {
                    storiesList = ConvertToStoriesModel(cursor);
                }
            }
        } finally {
            // Closed after every call; the next call reopens it through getWritableDatabase.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // return stories list
        return storiesList;
    }

    /**
     * Shared by getDateTimeString and getDateTime(String) with 24-hour time in the device's
     * default locale.
     */
    java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Formats the moment of the call with a new formatter of the same pattern.
     */
    private String getDateTime(Date ss1) {
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getDateTimeString(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Returns null when the text does not match the pattern or is null, as any exception is
     * caught.
     */
    private Date getDateTime(String dateText) {
        try {
            return dateFormat.parse(dateText);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 when the table is empty and also when any exception occurs, since errors are only
     * logged.
     */
    public int getStoriesCount() {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            synchronized (db = this.getWritableDatabase()) {
                String countQuery = "SELECT  Count(*) FROM " + TABLE_STORIES;
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor cursor = database.rawQuery(countQuery, null);
                // Count(*) always yields exactly one row, so moveToFirst succeeds and an empty
                // table gives 0.
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, ex.getMessage() == null ? "Empty Message" : ex.getMessage());
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return count;
    }

    /**
     * Unlike getStoriesCount this has no catch, so a failing query throws to the caller instead of
     * returning 0.
     */
    public int getSlogamsCount() {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            synchronized (db = this.getWritableDatabase()) {
                String countQuery = "SELECT  Count(*) FROM " + TABLE_SLOGAMS;
                SQLiteDatabase database = this.getReadableDatabase();
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return count;
    }

    // Adding new Stories
    public boolean addStory(Stories stories) {
        // Returns true only when a row was inserted; errors are logged and give false.
        boolean status = false;
        SQLiteDatabase db = null;
        try {
            synchronized (db = this.getWritableDatabase()) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(KEY_STORIES_ID, stories._id);
                values.put(KEY_STORY_TITLE, stories.StoryTitle);
                values.put(KEY_STORY, stories.Story);
                values.put(KEY_IMAGEURL, stories.ImageUrl);
                // insert returns -1 instead of throwing on a constraint error, so a story whose
                // storyid is already stored leaves status false.
                long insert = database.insert(TABLE_STORIES, null, values);
                if (insert != -1) {
                    status = true;
                }
            }
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, ex.getMessage() == null ? "Empty Message" : ex.getMessage());
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return status;
    }

    /**
     * Errors other than a failed insert are not caught and reach the caller.
     */
    public boolean addSlogam(AllSlogams slogams) {
        boolean status = false;
        SQLiteDatabase db = null;
        try {
            synchronized (db = this.getWritableDatabase()) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(KEY_SLOGAMS_ID, slogams._id);
                values.put(KEY_SLOGAMS_TITLE, slogams.title);
                // Gson writes the whole list as one JSON array; a null list is stored as the text
                // "null" and read back as null.
                values.put(KEY_LISTOF_SLOGAMS, new Gson().toJson(slogams.list_of_slogams));
                long insert = database.insert(TABLE_SLOGAMS, null, values);
                if (insert != -1) {
                    status = true;
                } else {
                    Log.d(Logger.LOG_TAG, "Add Slogam Failure");
                }
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return status;
    }

    // Getting all Slogams
    public ArrayList<AllSlogams> getAllSlogams() {
        // Same pattern as getAllStories; each row's JSON is parsed back into its list.
        ArrayList<AllSlogams> slogamsList = new ArrayList<AllSlogams>();
        SQLiteDatabase db = null;
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_SLOGAMS;

            synchronized (db = this.getWritableDatabase()) {
                Cursor cursor = db.rawQuery(selectQuery, null);

                // looping through all rows and adding to list
                if (cursor != null) {
                    slogamsList = ConvertToSlogamsModel(cursor);
                }
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // return slogams list
        return slogamsList;
    }

    /**
     * Returns the _id of the row with the highest storyid, or an empty string on any failure.
     */
    public String GetStoriesLastRecordId() {
        try {

            List<Stories> storieslist = new ArrayList<Stories>();
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                synchronized (db) {
                    // storyid is a TEXT column, so ids compare as text: with ids "9" and "10", "9"
                    // sorts higher and is returned.
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_STORIES + " ORDER BY storyid DESC LIMIT 1", null);

                    // looping through all rows and adding to list
                    if (cursor != null) {
                        storieslist = ConvertToStoriesModel(cursor);
                    }
                }
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // On an empty table get(0) throws; the outer catch logs it and the method returns an
            // empty string.
            return storieslist.get(0)._id;
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, "GetStoriesLastRecordId" + (ex.getMessage() == null ? "Empty Message" : ex.getMessage()));
        }
        return "";
    }

    /**
     * Same steps as GetStoriesLastRecordId on the slogams table, with slogamid also compared as
     * text.
     */
    public String GetSlogamsLastRecordId() {
        try {

            List<AllSlogams> slogamlist = new ArrayList<AllSlogams>();
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                synchronized (db) {
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SLOGAMS + " ORDER BY slogamid DESC LIMIT 1", null);

                    // looping through all rows and adding to list
                    if (cursor != null) {
                        slogamlist = ConvertToSlogamsModel(cursor);
                    }
                }
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return slogamlist.get(0)._id;
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, "GetStoriesLastRecordId" + (ex.getMessage() == null ? "Empty Message" : ex.getMessage()));
        }
        return "";
    }

    // Getting all Slogams
    public ArrayList<AllSlogams> getAllPictures() {
        // Reads the slogams table exactly as getAllSlogams does, so both return the same rows.
        ArrayList<AllSlogams> pictureList = new ArrayList<AllSlogams>();
        SQLiteDatabase db = null;
        try {
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_SLOGAMS;

            synchronized (db = this.getWritableDatabase()) {
                Cursor cursor = db.rawQuery(selectQuery, null);

                // looping through all rows and adding to list
                if (cursor != null) {
                    pictureList = ConvertToSlogamsModel(cursor);
                }
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // return picture list
        return pictureList;
    }

    /**
     * Maps columns by position; if reading fails partway, the error is logged and the rows read so
     * far are returned.
     */
    ArrayList<Stories> ConvertToStoriesModel(Cursor cursor) {
        ArrayList<Stories> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Stories stories = new Stories();
                    stories._id = cursor.getString(0);
                    stories.StoryTitle = cursor.getString(1);
                    stories.Story = cursor.getString(2);
                    stories.ImageUrl = cursor.getString(3);
                    list.add(stories);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(Logger.LOG_TAG, e.getMessage() == null ? "Empty Message" : e.getMessage());
        }
        // Every reader hands its cursor here, so it is closed once read.
        cursor.close();
        return list;
    }

    ArrayList<AllSlogams> ConvertToSlogamsModel(Cursor cursor) {
        ArrayList<AllSlogams> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The inner try skips only the row whose JSON fails to parse, so the rest of
                    // the rows are still returned.
                    try {
                        AllSlogams slogams = new AllSlogams();
                        slogams._id = cursor.getString(0);
                        slogams.title = cursor.getString(1);
                        String slogamsJson = cursor.getString(2);
                        // TypeToken keeps the generic element type so Gson builds Slogams objects
                        // rather than plain maps.
                        Type listType = new TypeToken<List<Slogams>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        List<Slogams> slogamsList = gson.fromJson(slogamsJson, listType);
                        slogams.list_of_slogams = slogamsList;
                        list.add(slogams);
                    } catch (Exception ex) {
                        Log.e(Logger.LOG_TAG, ex.getMessage() == null ? "Empty Message" : ex.getMessage());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(Logger.LOG_TAG, e.getMessage() != null ? e.getMessage() : "Empty Message");
        }
        // Every reader hands its cursor here, so it is closed once read.
        cursor.close();
        return list;
    }
}
