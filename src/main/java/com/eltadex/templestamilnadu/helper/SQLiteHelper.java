/*
 * Gives the app read access to a prebuilt temple database. On construction it copies
 * temples.sqlite from the assets into app storage when no file is there, and otherwise opens the
 * existing file. Each query method opens a fresh connection into myDataBase with opendatabase,
 * runs one raw SQL statement on the alltemples table, hands the cursor to one of two row
 * converters and closes the connection in its finally block. convertToModelv2 passes most text
 * columns through DialogMaker.decrypt, while convertToModelv1 copies every column as stored; both
 * map columns by position into Temples objects. The SQLiteOpenHelper schema callbacks stay empty,
 * since the tables arrive with the copied file.
 */
package com.eltadex.templestamilnadu.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltadex.templestamilnadu.model.Temples;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Passes the file name and version to SQLiteOpenHelper, yet every query in this class uses a
 * connection opened directly with SQLiteDatabase.openDatabase, not getReadableDatabase or
 * getWritableDatabase.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Set in the constructor from the app's files directory; every file path here is DB_PATH
     * followed directly by DB_NAME.
     */
    private String DB_PATH = "";
    private static final String DB_NAME = "temples.sqlite";
    /**
     * Passed to SQLiteOpenHelper only; with onUpgrade empty and the copy made only when no file
     * exists, raising it would not replace or migrate an installed file.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String District="District";
    public static final String GodName="GodName";

    /**
     * The only table queried; every query selects all its columns with SELECT *, and the
     * converters then read them by position.
     */
    private static final String Table_Name = "alltemples";
    /**
     * Column names for the table; the converters don't use them, reading fixed positions 0 to 58
     * instead, and among them only id is put into a query here.
     */
    private static final String
            id="id",
            TempleName = "TempleName",
            Moolavar = "Moolavar",
            Urchavar = "Urchavar",
            Amman_Thayar = "Amman_Thayar",
            Thala_Virutcham = "Thala_Virutcham",
            Theertham = "Theertham",
            Agamam_Pooja = "Agamam_Pooja",
            Old_year = "Old_year",
            Historical_Name = "Historical_Name",
            City = "City",
            State = "State",
            Festival = "Festival",
            TempleSpeciality = "TempleSpeciality",
            OpeningTime = "OpeningTime",
            Address = "Address",
            Phone = "Phone",
            GeneralInformation = "GeneralInformation",
            Prayers = "Prayers",
            ThanksGiving = "ThanksGiving",
            Greatness = "Greatness",
            TempleHistory = "TempleHistory",
            SpecialFeatures = "SpecialFeatures",
            Location = "Location",
            NearRailwayStation = "NearRailwayStation",
            NearAirport = "NearAirport",
            Accomodation = "Accomodation";


    /**
     * Tamil-language column names; in the converters the Tamil fields occupy positions 29 to 54.
     */
    private static final String
            TempleName_Tamil = "TempleName_Tamil",
            Moolavar_Tamil = "Moolavar_Tamil",
            Urchavar_Tamil = "Urchavar_Tamil",
            Amman_Thayar_Tamil = "Amman_Thayar_Tamil",
            Thala_Virutcham_Tamil = "Thala_Virutcham_Tamil",
            Theertham_Tamil = "Theertham_Tamil",
            Agamam_Pooja_Tamil = "Agamam_Pooja_Tamil",
            Old_year_Tamil = "Old_year_Tamil",
            Historical_Name_Tamil = "Historical_Name_Tamil",
            City_Tamil = "City_Tamil",
            District_Tamil = "District_Tamil",
            State_Tamil = "State_Tamil",
            Festival_Tamil = "Festival_Tamil",
            TempleSpeciality_Tamil = "TempleSpeciality_Tamil",
            OpeningTime_Tamil = "OpeningTime_Tamil",
            Address_Tamil = "Address_Tamil",
            Phone_Tamil = "Phone_Tamil",
            GeneralInformation_Tamil = "GeneralInformation_Tamil",
            Prayers_Tamil = "Prayers_Tamil",
            ThanksGiving_Tamil = "ThanksGiving_Tamil",
            Greatness_Tamil = "Greatness_Tamil",
            TempleHistory_Tamil = "TempleHistory_Tamil",
            SpecialFeatures_Tamil = "SpecialFeatures_Tamil",
            Location_Tamil = "Location_Tamil",
            NearRailwayStation_Tamil = "NearRailwayStation_Tamil",
            NearAirport_Tamil = "NearAirport_Tamil",
            Accomodation_Tamil = "Accomodation_Tamil";



                    /**
                     * Coordinate, image and tour columns, read from the last four positions, 55 to
                     * 58.
                     */
                    private static final String
                            Latitude = "Latitude",
                            Longitude = "Longitude",
                            ImageUrl = "ImageUrl",
                            VirtualTourId = "VirtualTourId";

    /**
     * Kept from the constructor because copydatabase needs it to reach the assets.
     */
    private Context myContext;
    /**
     * Replaced by a new connection on each opendatabase call, and closed by each query method's
     * finally block and by close.
     */
    public SQLiteDatabase myDataBase ;

    /**
     * Chooses between opening and copying from whether the database file exists. An IOException
     * during the copy becomes an Error in createdatabase; the catch below takes Exception only, so
     * that Error leaves the constructor and construction fails.
     */
    public SQLiteHelper(Context context) {

        super(context, DB_NAME, null, DATABASE_VERSION);
        boolean dbexist = checkdatabase();
        myContext = context;
        ContextWrapper cw = new ContextWrapper(myContext);
        File directory = cw.getFilesDir();
        DB_PATH = directory.getAbsolutePath();
        try {
            // An existing file is opened now; a missing one is only copied, and myDataBase then
            // stays null until the first query opens it.
            if (dbexist) {
                System.out.println("Database exists");
                opendatabase();
            } else {
                System.out.println("Database doesn't exist");

                createdatabase();
            }
        } catch (Exception e) {
            // Failures other than that Error are printed and otherwise ignored, so a constructed
            // helper may hold no open connection.
            e.printStackTrace();
        }
    }

    /**
     * Left empty: the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Opens read-write at the fixed path and stores the handle in myDataBase, replacing whatever
     * was there; throws the unchecked SQLException if the file cannot be opened. Because this
     * bypasses the helper, onConfigure does not run for these connections.
     */
    public void opendatabase() throws SQLException {

        String mypath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Copies the asset only when no file exists yet; an existing file is left in place whatever
     * its contents.
     */
    public void createdatabase() throws IOException {

        boolean dbexist = checkdatabase();
        if (dbexist) {

            System.out.println(" Database exists.");
        } else {
            try {
                copydatabase();
            } catch (IOException e) {

                // A partial copy would pass checkdatabase at the next start, so it is deleted.
                new File(DB_PATH + DB_NAME).delete();
                // Error is not an Exception, so the constructor's catch lets it through.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Reports only whether a file exists at the path; it does not open the file or check its
     * schema or size.
     */
    private boolean checkdatabase() {

        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File checkdbfile = new File(myPath);
            checkdb = checkdbfile.exists();
        } catch (SQLiteException e) {

            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Empty; SQLiteOpenHelper calls it only for a connection opened through the helper itself,
     * which the queries here don't use.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Turns on foreign key enforcement for connections that SQLiteOpenHelper itself opens, before
     * any onCreate or onUpgrade would run.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    // Copies the bundled database from the assets into the app's storage
    private void copydatabase() throws IOException {

        // The asset is opened by the same name the stored copy gets, so it must be named
        // temples.sqlite in the assets.
        InputStream myinput = myContext.getAssets().open(DB_NAME);
        String outfilename = DB_PATH + DB_NAME;
        OutputStream myoutput = new FileOutputStream(outfilename);
        // Copies in 1024-byte chunks: a 2500-byte asset goes out as writes of 1024, 1024 and 452
        // bytes, and read returning -1 at the end of the stream stops the loop.
        byte[] buffer = new byte[1024];
        int length;

        while ((length = myinput.read(buffer)) > 0) {

            myoutput.write(buffer, 0, length);
        }
        // An IOException from any step passes up to createdatabase, which deletes the file and
        // raises an Error.
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

    /**
     * Closes the connection last opened by opendatabase, if there is one, and then the helper's
     * own.
     */
    @Override
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Picks one row with ORDER BY RANDOM() LIMIT 1 and decrypts it through convertToModelv2. If
     * the table is empty, the query throws or that row fails to convert, the list is empty and
     * get(0) throws IndexOutOfBoundsException to the caller.
     */
    public Temples GetRandomTemple(){
        ArrayList<Temples> temples=new ArrayList<>();
        SQLiteDatabase db=null;
        try
        {
            // Each call opens its own connection, which the finally block closes, so it does not
            // stay open after the method returns.
            opendatabase();
           db=myDataBase;
            synchronized (db) {
                Cursor cursor=db.rawQuery("SELECT * FROM " + Table_Name + " ORDER BY RANDOM() LIMIT 1", null);
                if (cursor != null)
                    temples=convertToModelv2(cursor);
            }
        }
        catch (Exception ex){
            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            // db stays null when opendatabase throws, so nothing is closed then; otherwise the
            // connection opened above is closed.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return temples.get(0);
    }
    /**
     * Looks up one row by id and decrypts it like GetRandomTemple, with the same
     * IndexOutOfBoundsException when no row matches or conversion fails.
     */
    public Temples  GetTempleById(int Id){
        SQLiteDatabase db=null;
        ArrayList<Temples> temples=new ArrayList<>();
        try
        {
            opendatabase();
            db=myDataBase;

            synchronized (db) {
                // Id is spliced into the SQL inside quotes: Id 42 gives SELECT * FROM alltemples
                // where id='42'; being an int it can only contribute digits and a minus sign.
                Cursor cursor=db.rawQuery("SELECT * FROM " + Table_Name + " where "+id+"="+"'"+Id+"'", null);
                if (cursor != null)
                    temples=convertToModelv2(cursor);
            }
        }
        catch (Exception ex){
            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return temples.get(0);
    }
    /**
     * Only fieldValue is bound through the ? placeholder; fieldName is pasted into the SQL as an
     * identifier, so it must be a column name. Rows are read with convertToModelv2, where GodName
     * and District are read without decrypt. Those columns, exposed as the public constants, can
     * be matched against a plain value; the other text columns would need the stored form. The
     * list is empty when nothing matches or the query fails.
     */
    public ArrayList<Temples> getGodTemples(String fieldName,String fieldValue) {
        SQLiteDatabase db=null;
        ArrayList<Temples> temples=new ArrayList<>();
        try
        {
            opendatabase();
            db=myDataBase;
            synchronized (db) {
                // For example fieldName GodName gives select * from alltemples where GodName =?,
                // and fieldValue fills the placeholder.
                Cursor cursor=db.rawQuery("select * from "+Table_Name + " where " +
                        fieldName+" "+"=?", new String[]{fieldValue});
                if (cursor != null)
                    temples=convertToModelv2(cursor);
            }
        }
        catch (Exception ex){
            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return temples;
    }
    /**
     * Returns every row through convertToModelv1, so each text field comes back exactly as stored,
     * with no decrypt, unlike the other three queries. The list is empty when the table is empty
     * or the query fails.
     */
    public ArrayList<Temples> getAllTemples() {
        SQLiteDatabase db=null;
        ArrayList<Temples> temples=new ArrayList<>();
        try
        {
            opendatabase();
            db=myDataBase;
            synchronized (db) {
                Cursor cursor=db.rawQuery("select * from "+Table_Name, null);
                if (cursor != null){
                    temples=convertToModelv1(cursor);
                }


            }
        }
        catch (Exception ex){
            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return temples;
    }


    // Reads rows whose text columns are stored encrypted (id, GodName and District are plain)
    public  ArrayList<Temples> convertToModelv2(Cursor cursor){
        ArrayList<Temples> temples =new ArrayList<>();
        if (cursor != null) {
            try {
                // moveToFirst is false for an empty result, which leaves the list empty. Columns
                // are read by position, so their order in the table must match the indexes 0 to 58
                // used here.
                if (cursor.moveToFirst()) {
                    do {
                        // Per-row try: a row whose conversion throws, such as a null or
                        // non-numeric id in parseInt or a decrypt call that throws, is logged and
                        // left out while later rows still load.
                        try {
                            Temples t = new Temples();
                            // An integer id of 7 reads back through getString as "7" and parses to
                            // 7; a null id makes parseInt throw NumberFormatException.
                            t.id= Integer.parseInt(cursor.getString(0));
                            t.GodName  = cursor.getString(1);
                            t.TempleName = DialogMaker.decrypt(cursor.getString(2));
                            t.Moolavar = DialogMaker.decrypt(cursor.getString(3));
                            t.Urchavar = DialogMaker.decrypt(cursor.getString(4));
                            t.Amman_Thayar = DialogMaker.decrypt(cursor.getString(5));
                            t.Thala_Virutcham = DialogMaker.decrypt(cursor.getString(6));
                            t.Theertham = DialogMaker.decrypt(cursor.getString(7));
                            t.Agamam_Pooja = DialogMaker.decrypt(cursor.getString(8));
                            t.Old_year = DialogMaker.decrypt(cursor.getString(9));
                            t.Historical_Name = DialogMaker.decrypt(cursor.getString(10));
                            t.City = DialogMaker.decrypt(cursor.getString(11));
                            t.District = cursor.getString(12);
                            t.State = DialogMaker.decrypt(cursor.getString(13));
                            t.Festival = DialogMaker.decrypt(cursor.getString(14));
                            t.TempleSpeciality = DialogMaker.decrypt(cursor.getString(15));
                            t.OpeningTime = DialogMaker.decrypt(cursor.getString(16));
                            t.Address = DialogMaker.decrypt(cursor.getString(17));
                            t.Phone = DialogMaker.decrypt(cursor.getString(18));
                            t.GeneralInformation = DialogMaker.decrypt(cursor.getString(19));
                            t.Prayers = DialogMaker.decrypt(cursor.getString(20));
                            t.ThanksGiving = DialogMaker.decrypt(cursor.getString(21));
                            t.Greatness = DialogMaker.decrypt(cursor.getString(22));
                            t.TempleHistory = DialogMaker.decrypt(cursor.getString(23));
                            t.SpecialFeatures = DialogMaker.decrypt(cursor.getString(24));
                            t.Location = DialogMaker.decrypt(cursor.getString(25));
                            t.NearRailwayStation = DialogMaker.decrypt(cursor.getString(26));
                            t.NearAirport = DialogMaker.decrypt(cursor.getString(27));
                            t.Accomodation = DialogMaker.decrypt(cursor.getString(28));
                            // The Tamil fields follow the English ones; position 44 is
                            // Address_Tamil and 45 is GeneralInformation_Tamil, with no
                            // Phone_Tamil read between them.
                            t.TempleName_Tamil = DialogMaker.decrypt(cursor.getString(29));
                            t.Moolavar_Tamil = DialogMaker.decrypt(cursor.getString(30));
                            t.Urchavar_Tamil = DialogMaker.decrypt(cursor.getString(31));
                            t.Amman_Thayar_Tamil = DialogMaker.decrypt(cursor.getString(32));
                            t.Thala_Virutcham_Tamil = DialogMaker.decrypt(cursor.getString(33));
                            t.Theertham_Tamil = DialogMaker.decrypt(cursor.getString(34));
                            t.Agamam_Pooja_Tamil= DialogMaker.decrypt(cursor.getString(35));
                            t.Old_year_Tamil = DialogMaker.decrypt(cursor.getString(36));
                            t.Historical_Name_Tamil = DialogMaker.decrypt(cursor.getString(37));
                            t.City_Tamil = DialogMaker.decrypt(cursor.getString(38));
                            t.District_Tamil = DialogMaker.decrypt(cursor.getString(39));
                            t.State_Tamil = DialogMaker.decrypt(cursor.getString(40));
                            t.Festival_Tamil = DialogMaker.decrypt(cursor.getString(41));
                            t.TempleSpeciality_Tamil = DialogMaker.decrypt(cursor.getString(42));
                            t.OpeningTime_Tamil = DialogMaker.decrypt(cursor.getString(43));
                            t.Address_Tamil = DialogMaker.decrypt(cursor.getString(44));
                            t.GeneralInformation_Tamil = DialogMaker.decrypt(cursor.getString(45));
                            t.Prayers_Tamil = DialogMaker.decrypt(cursor.getString(46));
                            t.ThanksGiving_Tamil = DialogMaker.decrypt(cursor.getString(47));
                            t.Greatness_Tamil = DialogMaker.decrypt(cursor.getString(48));
                            t.TempleHistory_Tamil = DialogMaker.decrypt(cursor.getString(49));
                            t.SpecialFeatures_Tamil = DialogMaker.decrypt(cursor.getString(50));
                            t.Location_Tamil = DialogMaker.decrypt(cursor.getString(51));
                            t.NearRailwayStation_Tamil= DialogMaker.decrypt(cursor.getString(52));
                            t.NearAirport_Tamil= DialogMaker.decrypt(cursor.getString(53));
                            t.Accomodation_Tamil= DialogMaker.decrypt(cursor.getString(54));
                            t.Latitude= DialogMaker.decrypt(cursor.getString(55));
                            t.Longitude= DialogMaker.decrypt(cursor.getString(56));
                            t.ImageUrl= DialogMaker.decrypt(cursor.getString(57));
                            t.VirtualTourId= DialogMaker.decrypt(cursor.getString(58));
                            temples.add(t);
                        }
                        catch (Exception ex){
                            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
                            ex.printStackTrace();
                        }
                    }while(cursor.moveToNext());
                } }
            catch (Exception ex){
                // Outer catch: a cursor failure ends the loop, and the rows already added are
                // still returned.
                Log.e(TamilNaduHelper.LogTag,ex.getMessage());
                ex.printStackTrace();
            }
            // Every query hands its cursor here, so it is closed once read.
            cursor.close();


        }
        return temples;
    }
    /**
     * Same position mapping as convertToModelv2, but every column is copied as stored, with no
     * decrypt; in this class only getAllTemples calls it. A null or non-numeric id still drops
     * that row.
     */
    public  ArrayList<Temples> convertToModelv1(Cursor cursor){
        ArrayList<Temples> temples =new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            Temples t = new Temples();
                            t.id= Integer.parseInt(cursor.getString(0));
                            t.GodName  = cursor.getString(1);
                            t.TempleName = cursor.getString(2);
                            t.Moolavar = cursor.getString(3);
                            t.Urchavar = cursor.getString(4);
                            t.Amman_Thayar = cursor.getString(5);
                            t.Thala_Virutcham = cursor.getString(6);
                            t.Theertham = cursor.getString(7);
                            t.Agamam_Pooja = cursor.getString(8);
                            t.Old_year = cursor.getString(9);
                            t.Historical_Name = cursor.getString(10);
                            t.City = cursor.getString(11);
                            t.District = cursor.getString(12);
                            t.State = cursor.getString(13);
                            t.Festival = cursor.getString(14);
                            t.TempleSpeciality = cursor.getString(15);
                            t.OpeningTime = cursor.getString(16);
                            t.Address = cursor.getString(17);
                            t.Phone = cursor.getString(18);
                            t.GeneralInformation = cursor.getString(19);
                            t.Prayers = cursor.getString(20);
                            t.ThanksGiving = cursor.getString(21);
                            t.Greatness = cursor.getString(22);
                            t.TempleHistory = cursor.getString(23);
                            t.SpecialFeatures = cursor.getString(24);
                            t.Location = cursor.getString(25);
                            t.NearRailwayStation = cursor.getString(26);
                            t.NearAirport = cursor.getString(27);
                            t.Accomodation = cursor.getString(28);
                            t.TempleName_Tamil= cursor.getString(29);
                            t.Moolavar_Tamil=cursor.getString(30);
                            t.Urchavar_Tamil= cursor.getString(31);
                            t.Amman_Thayar_Tamil= cursor.getString(32);
                            t.Thala_Virutcham_Tamil= cursor.getString(33);
                            t.Theertham_Tamil= cursor.getString(34);
                            t.Agamam_Pooja_Tamil= cursor.getString(35);
                            t.Old_year_Tamil= cursor.getString(36);
                            t.Historical_Name_Tamil= cursor.getString(37);
                            t.City_Tamil= cursor.getString(38);
                            t.District_Tamil = cursor.getString(39);
                            t.State_Tamil= cursor.getString(40);
                            t.Festival_Tamil= cursor.getString(41);
                            t.TempleSpeciality_Tamil= cursor.getString(42);
                            t.OpeningTime_Tamil= cursor.getString(43);
                            t.Address_Tamil= cursor.getString(44);
                            t.GeneralInformation_Tamil= cursor.getString(45);
                            t.Prayers_Tamil= cursor.getString(46);
                            t.ThanksGiving_Tamil= cursor.getString(47);
                            t.Greatness_Tamil= cursor.getString(48);
                            t.TempleHistory_Tamil= cursor.getString(49);
                            t.SpecialFeatures_Tamil= cursor.getString(50);
                            t.Location_Tamil= cursor.getString(51);
                            t.NearRailwayStation_Tamil= cursor.getString(52);
                            t.NearAirport_Tamil= cursor.getString(53);
                            t.Accomodation_Tamil= cursor.getString(54);
                            t.Latitude= cursor.getString(55);
                            t.Longitude= cursor.getString(56);
                            t.ImageUrl= cursor.getString(57);
                            t.VirtualTourId= cursor.getString(58);
                            temples.add(t);
                        }
                        catch (Exception ex){
                            Log.e(TamilNaduHelper.LogTag,ex.getMessage());
                            ex.printStackTrace();
                        }
                    }while(cursor.moveToNext());
                } }
            catch (Exception ex){
                Log.e(TamilNaduHelper.LogTag,ex.getMessage());
                ex.printStackTrace();
            }
            // Every query hands its cursor here, so it is closed once read.
            cursor.close();


        }
        return temples;
    }
}
