/*
 * Stores per-language strings in one SQLite table, keyed by LANG_CODE, with a TEXT column for each
 * label such as day names, pollen categories and network prompts. SQLiteOpenHelper creates the
 * file and table on the first getWritableDatabase or getReadableDatabase call.
 * addTranslationDetail then inserts a TModel, updateEntry and deleteEntry find rows through the
 * numeric id column, and getTranslation copies the first row with a given LANG_CODE back into a
 * new TModel. count and isEmpty both only report whether the table has any row. The column list in
 * CREATE_TABLE_COUNTRY, the ContentValues built in the insert and update methods, and the reads in
 * getTranslation name the same columns and must be changed together.
 */
package com.zenvovan.prevalinapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper caches the database once it is opened, so the getWritableDatabase and
 * getReadableDatabase calls at the start of each method reuse one connection rather than opening
 * the file again.
 */
public class DataHelp extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

   /**
    * DatabaseHelp keeps its table in a file of its own, since SQLiteOpenHelper runs onCreate only
    * when the file does not exist yet.
    */
   public static String DATABASE_NAME = "OmegaPharma";
    /**
     * Log.d in getTranslation and isEmpty writes under this tag.
     */
    public static String TAG = "tag";
    // Table Names
    private static final String TABLE_COUNTRY = "CountryList";
    /**
     * This column has no declared type in CREATE_TABLE_COUNTRY, so it keeps whatever storage class
     * a value is inserted with and converts nothing on comparison. It is not a primary key, so
     * several rows can share an id.
     */
    private static final String KEY_ID = "id";
    /**
     * getTranslation looks rows up by this column. It has TEXT affinity, and nothing stops two
     * rows from having the same language code.
     */
    private static final String KEY_LANG_ID = "LANG_CODE";
    /**
     * Each KEY_ constant is both a table column name and a ContentValues key. Renaming a value
     * changes the schema, so existing files need an onUpgrade path to pick it up.
     */
    private static final String KEY_today = "today";
  private static final String KEY_pollen = "pollen";
  private static final String KEY_count = "count";
  private static final String KEY_trees = "trees";
  private static final String KEY_orange = "orange";
    private static final String KEY_grass = "grass";
    private static final String KEY_geen = "geen";
    private static final String KEY_herbs = "herbs";
    private static final String KEY_moring = "moring";
    private static final String KEY_noon = "noon";
    private static final String KEY_evening = "evening";
    private static final String KEY_click_here = "click_here";
    private static final String KEY_click_range = "click_range";
    private static final String KEY_medical_device = "medical_device";
    private static final String KEY_get_to_work = "get_to_work";
    private static final String KEY_weining = "weining";
    private static final String KEY_veel = "veel";
    private static final String KEY_forecast = "Forecast";
    /**
     * Raw SQL must use the string values, not the constant names: Monday's column is MON1 while
     * the other days use plain three-letter names.
     */
    private static final String KEY_monday = "MON1";
    private static final String KEY_tuesday = "TUE";
    private static final String KEY_wednesday = "WED";
    private static final String KEY_thursday = "THU";
    private static final String KEY_friday ="FRI";
    private static final String KEY_saturday ="SAT";
    private static final String KEY_sunday ="SUN";
    private static final String KEY_city_hint = "city_hint";
    private static final String KEY_set_current_location = "set_current_location";
    private static final String KEY_confirm = "confirm";
    private static final String KEY_no_city_found = "no_city_found";
    private static final String KEY_enter_city_name = "enter_city_name";
    private static final String KEY_check_internet_connection = "check_internet_connection";
    private static final String KEY_ok = "ok";
    private static final String KEY_retry = "retry";
    private static final String KEY_network_error = "network_error";
    private static final String KEY_try_again = "try_again";
    private static final String KEY_warning = "warning";
    private static final String KEY_change_home_country = "change_home_country";
    private static final String KEY_enter_new_location = "enter_new_location";
    private static final String KEY_error = "error";
    private static final String KEY_disclaimer = "disclaimer";
    private static final String KEY_rights_reserved = "rights_reserved";
    private static final String KEY_setting = "setting";
    private static final String KEY_notification = "notification";
    private static final String KEY_geoLoaction = "geoLoaction";
    private static final String KEY_data_provided = "data_provided";
    private static final String KEY_reset_default = "reset_default";


    /**
     * Every column except id is TEXT. With no PRIMARY KEY or UNIQUE constraint, SQLite's hidden
     * rowid is the only unique key, and it is what insert returns.
     */
    private static final String CREATE_TABLE_COUNTRY = "CREATE TABLE "
            + TABLE_COUNTRY + "(" + KEY_ID + "," + KEY_LANG_ID + " TEXT," + KEY_today + " TEXT,"  + KEY_pollen + " TEXT," + KEY_count + " TEXT," + KEY_trees + " TEXT," + KEY_orange + " TEXT," + KEY_grass + " TEXT,"
            + KEY_geen + " TEXT," + KEY_herbs + " TEXT," + KEY_moring + " TEXT," + KEY_noon + " TEXT," + KEY_evening + " TEXT,"
            + KEY_click_here + " TEXT," + KEY_click_range + " TEXT," + KEY_medical_device + " TEXT," + KEY_get_to_work + " TEXT," + KEY_weining + " TEXT,"
            + KEY_veel + " TEXT ,"+KEY_forecast+" TEXT,"+KEY_monday+" TEXT,"+KEY_tuesday+" TEXT,"+KEY_wednesday
            +" TEXT,"+KEY_thursday+" TEXT,"+KEY_friday+" TEXT,"+KEY_saturday+" TEXT,"+KEY_sunday+" TEXT,"+KEY_city_hint+" TEXT,"+
            KEY_set_current_location +" TEXT,"+KEY_confirm+" TEXT,"+KEY_no_city_found+" TEXT,"+KEY_enter_city_name+" TEXT,"+KEY_check_internet_connection
            +" TEXT,"+KEY_ok+" TEXT,"+KEY_retry+" TEXT,"+KEY_network_error+" TEXT,"+KEY_try_again+" TEXT,"+
            KEY_warning +" TEXT,"+KEY_change_home_country+" TEXT,"+KEY_enter_new_location+" TEXT,"+KEY_error+" TEXT,"+KEY_disclaimer
            +" TEXT,"+KEY_rights_reserved+" TEXT,"+KEY_setting+" TEXT,"+KEY_notification+ " TEXT,"+KEY_geoLoaction+" TEXT,"+KEY_data_provided
            +" TEXT,"+KEY_reset_default+" TEXT );";

    /**
     * Nothing is opened here: the file is created and onCreate runs on the first
     * getWritableDatabase or getReadableDatabase call. The null argument selects the default
     * cursor factory.
     */
    public DataHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * A change to CREATE_TABLE_COUNTRY reaches files that already exist only through onUpgrade,
     * which runs only after DATABASE_VERSION is raised.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // creating required tables
        sqLiteDatabase.execSQL(CREATE_TABLE_COUNTRY);

    }

    /**
     * Runs when DATABASE_VERSION is higher than the version stored in the file. Dropping the table
     * discards every stored row, so isEmpty returns true again until the data is re-added.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // On upgrade drop older tables
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY);
        // Create new tables
        onCreate(sqLiteDatabase);
    }
    /**
     * Appends a row even when one with the same id or LANG_CODE already exists. Calling it twice
     * for one language leaves two rows, and getTranslation then reads whichever comes first.
     * Returns the new rowid, or -1 when SQLiteDatabase.insert fails.
     */
    public long addTranslationDetail(TModel info) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The id column is untyped, so this value keeps the storage class it is put with.
        // updateEntry and deleteEntry match it as an integer, so a numeric id is what they can
        // find.
        values.put(KEY_ID, info.id);
        values.put(KEY_LANG_ID, info.lang_id);
        values.put(KEY_today, info.today);
        values.put(KEY_pollen, info.pollen);
        values.put(KEY_count, info.count);
        values.put(KEY_trees,info.trees);
        values.put(KEY_orange, info.orange);
        values.put(KEY_grass,info.grass);
        values.put(KEY_geen, info.geen);
        values.put(KEY_herbs,info.herbs);
        values.put(KEY_moring, info.moring);
        values.put(KEY_noon,info.noon);
        values.put(KEY_evening, info.evening);
        values.put(KEY_click_here,info.click_here);
        values.put(KEY_click_range, info.click_range);
        values.put(KEY_medical_device,info.medical_device);
        values.put(KEY_get_to_work, info.get_to_work);
        values.put(KEY_weining,info.weining);
        values.put(KEY_veel, info.veel);
        values.put(KEY_forecast,info.forecast);
        values.put(KEY_monday, info.monday);
        values.put(KEY_tuesday,info.tuesday);
        values.put(KEY_wednesday, info.wednesday);
        values.put(KEY_thursday,info.thursday);
        values.put(KEY_friday, info.friday);
        values.put(KEY_saturday,info.saturday);
        values.put(KEY_sunday, info.sunday);
        values.put(KEY_city_hint, info.city_hint);
        values.put(KEY_set_current_location,info.set_current_location);
        values.put(KEY_confirm, info.confirm);
        values.put(KEY_no_city_found,info.no_city_found);
        values.put(KEY_enter_city_name,info.enter_city_name);
        values.put(KEY_check_internet_connection,info.check_internet_connection);
        values.put(KEY_ok,info.ok);
        values.put(KEY_retry,info.retry);
        values.put(KEY_network_error,info.network_error);
        values.put(KEY_try_again,info.try_again);
        values.put(KEY_warning,info.warning);
        values.put(KEY_change_home_country,info.change_home_country);
        values.put(KEY_enter_new_location,info.enter_new_location);
        values.put(KEY_error,info.error);
        values.put(KEY_disclaimer, info.disclaimer);
        values.put(KEY_rights_reserved,info.rights_reserved);
        values.put(KEY_setting,info.setting);
        values.put(KEY_notification,info.notification);
        values.put(KEY_geoLoaction,info.geoLoaction);
        values.put(KEY_data_provided,info.data_provided);
        values.put(KEY_reset_default,info.reset_default);
        return db.insert(TABLE_COUNTRY, null, values);
    }
    /**
     * Rewrites every column, including id, on rows whose id equals info.id. Returns how many rows
     * changed, which is 0 when none match.
     */
    public int updateEntry(TModel info){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

// updating row

        values.put(KEY_ID, info.id);
        // Every column is written, so any field left null in info overwrites the stored text with
        // NULL rather than keeping the old value.
        values.put(KEY_LANG_ID, info.lang_id);
        values.put(KEY_today, info.today);
        values.put(KEY_pollen, info.pollen);
        values.put(KEY_count, info.count);
        values.put(KEY_trees,info.trees);
        values.put(KEY_orange, info.orange);
        values.put(KEY_grass,info.grass);
        values.put(KEY_geen,info.geen);
        values.put(KEY_herbs,info.herbs);
        values.put(KEY_moring, info.moring);
        values.put(KEY_noon,info.noon);
        values.put(KEY_evening,info.evening);
        values.put(KEY_click_here,info.click_here);
        values.put(KEY_click_range,info.click_range);
        values.put(KEY_medical_device,info.medical_device);
        values.put(KEY_get_to_work,info.get_to_work);
        values.put(KEY_weining,info.weining);
        values.put(KEY_veel,info.veel);
        values.put(KEY_forecast,info.forecast);
        values.put(KEY_monday,info.monday);
        values.put(KEY_tuesday,info.tuesday);
        values.put(KEY_wednesday,info.wednesday);
        values.put(KEY_thursday,info.thursday);
        values.put(KEY_friday,info.friday);
        values.put(KEY_saturday,info.saturday);
        values.put(KEY_sunday,info.sunday);
        values.put(KEY_city_hint,info.city_hint);
        values.put(KEY_set_current_location,info.set_current_location);
        values.put(KEY_confirm,info.confirm);
        values.put(KEY_no_city_found,info.no_city_found);
        values.put(KEY_enter_city_name,info.enter_city_name);
        values.put(KEY_check_internet_connection, info.check_internet_connection);
        values.put(KEY_ok, info.ok);
        values.put(KEY_retry, info.retry);
        values.put(KEY_network_error,info.network_error);
        values.put(KEY_try_again,info.try_again);
        values.put(KEY_warning,info.warning);
        values.put(KEY_change_home_country,info.change_home_country);
        values.put(KEY_enter_new_location,info.enter_new_location);
        values.put(KEY_error,info.error);
        values.put(KEY_disclaimer, info.disclaimer);
        values.put(KEY_rights_reserved,info.rights_reserved);
        values.put(KEY_setting,info.setting);
        values.put(KEY_notification,info.notification);
        values.put(KEY_geoLoaction,info.geoLoaction);
        values.put(KEY_data_provided,info.data_provided);
        values.put(KEY_reset_default,info.reset_default);

        // The where-argument is bound as text, and the untyped id column does not convert it.
        // Without the CAST, an id stored as integer 5 would not equal the text '5', and 0 rows
        // would change. CAST('5' AS INTEGER) gives 5, so the row matches.
        return db.update(TABLE_COUNTRY, values, KEY_ID + " = CAST(? AS INTEGER)", new String[] { String.valueOf(info.id) });
    }


    /**
     * Removes every row whose id equals the argument, using the same integer CAST as updateEntry.
     * The number of deleted rows is dropped, so an id that matches nothing makes no error.
     */
    public void deleteEntry(long id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_COUNTRY, KEY_ID + " = CAST(? AS INTEGER)", new String[] { String.valueOf(id) });
    }

    /**
     * Returns a flag, not the row count: a table with 7 rows gives 1 and an empty table gives 0.
     */
    public int count()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_COUNTRY, null);
        // When the cursor is null the check is skipped and the method falls through to returning
        // 1.
        if(cur != null)
        {
            cur.moveToFirst(); // Always one row returned.
            if (cur.getInt (0) == 0) {
                // Zero count means empty table.
                cur.close();
                return 0;
            }
            cur.close();
        }

        return 1; // Not empty
    }
    /**
     * Reads only the first row with this LANG_CODE, and returns null if no row matches.
     * String.valueOf on a null lang_id binds the text "null".
     */
    public TModel getTranslation(String lang_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_COUNTRY + " WHERE "
                + KEY_LANG_ID + " = ?";

        // Logs the SQL with its ? placeholder, not the language code that is bound to it.
        Log.d(TAG, selectQuery);

        // LANG_CODE has TEXT affinity, so the bound string is compared as text under the default
        // BINARY collation, which is case-sensitive: 'en' does not match a row stored as 'EN'.
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(lang_id) });

        // moveToFirst returns false when no row matched. The cursor is closed before the null
        // return so it is not left open.
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }

        TModel info = new TModel();
        // Each column is found by name through getColumnIndex, so the reads do not depend on the
        // column order in CREATE_TABLE_COUNTRY, but every name read here must exist in the table.
        info.id = c.getInt(c.getColumnIndex(KEY_ID));
        info.lang_id = (c.getString(c.getColumnIndex(KEY_LANG_ID)));
        info.today = (c.getString(c.getColumnIndex(KEY_today)));
        info.pollen = (c.getString(c.getColumnIndex(KEY_pollen)));
        info.count = (c.getString(c.getColumnIndex(KEY_count)));
        info.trees = (c.getString(c.getColumnIndex(KEY_trees)));
        info.orange = (c.getString(c.getColumnIndex(KEY_orange)));
        info.grass = (c.getString(c.getColumnIndex(KEY_grass)));
        info.geen = (c.getString(c.getColumnIndex(KEY_geen)));
        info.herbs = (c.getString(c.getColumnIndex(KEY_herbs)));
        info.moring = (c.getString(c.getColumnIndex(KEY_moring)));
        info.noon = (c.getString(c.getColumnIndex(KEY_noon)));
        info.evening = (c.getString(c.getColumnIndex(KEY_evening)));
        info.click_here = (c.getString(c.getColumnIndex(KEY_click_here)));
        info.click_range = (c.getString(c.getColumnIndex(KEY_click_range)));
        info.medical_device = (c.getString(c.getColumnIndex(KEY_medical_device)));
        info.get_to_work = (c.getString(c.getColumnIndex(KEY_get_to_work)));
        info.weining = (c.getString(c.getColumnIndex(KEY_weining)));
        info.veel = (c.getString(c.getColumnIndex(KEY_veel)));
        info.forecast = (c.getString(c.getColumnIndex(KEY_forecast)));
        info.monday = (c.getString(c.getColumnIndex(KEY_monday)));
        info.tuesday = (c.getString(c.getColumnIndex(KEY_tuesday)));
        info.wednesday = (c.getString(c.getColumnIndex(KEY_wednesday)));
        info.thursday = (c.getString(c.getColumnIndex(KEY_thursday)));
        info.friday = (c.getString(c.getColumnIndex(KEY_friday)));
        info.saturday = (c.getString(c.getColumnIndex(KEY_saturday)));
        info.sunday = (c.getString(c.getColumnIndex(KEY_sunday)));
        info.city_hint=(c.getString(c.getColumnIndex(KEY_city_hint)));
        info.set_current_location= (c.getString(c.getColumnIndex(KEY_set_current_location)));
        info.confirm = (c.getString(c.getColumnIndex(KEY_confirm)));
        info.no_city_found = (c.getString(c.getColumnIndex(KEY_no_city_found)));
        info.enter_city_name = (c.getString(c.getColumnIndex(KEY_enter_city_name)));
        info.check_internet_connection = (c.getString(c.getColumnIndex(KEY_check_internet_connection)));
        info.ok = (c.getString(c.getColumnIndex(KEY_ok)));
        info.retry = (c.getString(c.getColumnIndex(KEY_retry)));
        info.network_error = (c.getString(c.getColumnIndex(KEY_network_error)));
        info.try_again = (c.getString(c.getColumnIndex(KEY_try_again)));
        info.warning = (c.getString(c.getColumnIndex(KEY_warning)));
        info.change_home_country = (c.getString(c.getColumnIndex(KEY_change_home_country)));
        info.enter_new_location = (c.getString(c.getColumnIndex(KEY_enter_new_location)));
        info.error = (c.getString(c.getColumnIndex(KEY_error)));
        info.disclaimer = (c.getString(c.getColumnIndex(KEY_disclaimer)));
        info.rights_reserved = (c.getString(c.getColumnIndex(KEY_rights_reserved)));
        info.setting = (c.getString(c.getColumnIndex(KEY_setting)));
        info.notification = (c.getString(c.getColumnIndex(KEY_notification)));
        info.geoLoaction = (c.getString(c.getColumnIndex(KEY_geoLoaction)));
        info.data_provided = (c.getString(c.getColumnIndex(KEY_data_provided)));
        info.reset_default = (c.getString(c.getColumnIndex(KEY_reset_default)));
        // The cursor is closed only after every column has been copied into info, so the returned
        // TModel does not depend on it.
        c.close();
        return info;
    }

    /**
     * True when the table has no rows.
     */
    public boolean isEmpty() {
        boolean returnBool = false;
        // Fetches every row just to count them; count() answers the same question with a single
        // COUNT(*) row.
        String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY ;

        Log.d(TAG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // A null cursor is treated the same as an empty table.
        if(c == null || c.getCount() == 0){
            returnBool = true;
        }
        if (c != null)
            c.close();
        return returnBool;
    }
}
