/*
 * Keeps rows of an id plus 'today' and 'POLAN' text in a second SQLite file, following the same
 * pattern as DataHelp. The table is created lazily through SQLiteOpenHelper, rows are inserted
 * from a TransDatabaseModel, updated and deleted by translation_id, and read back by copying the
 * first matching row into a new model. Unlike DataHelp, the id is compared as text with no CAST,
 * so a row is found only when its stored id is text equal to the argument. count and isEmpty only
 * report whether any row exists.
 */
package com.zenvovan.prevalinapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelp extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * Apart from DataHelp's file: onCreate runs only for a new file, so a shared one would lack
     * whichever table was not created first.
     */
    public static String DATABASE_NAME = "OmegaPharma_translation";
    public static String TAG = "tag";
    // Table Names
    private static final String TABLE_TRANSLATION = "TRANSLATION";
    /**
     * The column is untyped and not unique, so repeated inserts can store the same id more than
     * once, and getTranslationByID returns the first of them.
     */
    private static final String KEY_ID = "translation_id";
    private static final String POLAN = "POLAN";
    private static final String today = "today";


    /**
     * Builds the TRANSLATION table: translation_id with no declared type, followed by two TEXT
     * columns.
     */
    private static final String CREATE_TABLE_COUNTRY = "CREATE TABLE "
            + TABLE_TRANSLATION + "(" + KEY_ID + "," + today + " TEXT,"+POLAN+" TEXT );";

    public DatabaseHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // creating required tables
        sqLiteDatabase.execSQL(CREATE_TABLE_COUNTRY);

    }

    /**
     * Raising DATABASE_VERSION drops the table, and every stored row with it, before creating it
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // On upgrade drop older tables
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSLATION);
        // Create new tables
        onCreate(sqLiteDatabase);
    }
    /**
     * Returns the new rowid, or -1 when the insert fails; an existing row with the same id does
     * not block it.
     */
    public long addTranslationDetail(TransDatabaseModel info) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_ID, info.lang_ID);
        values.put(today, info.today);
        values.put(POLAN, info.POLAN);


        return db.insert(TABLE_TRANSLATION, null, values);
    }
    public int updateEntry(TransDatabaseModel info){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

// updating row

        values.put(KEY_ID, info.lang_ID);
        values.put(today, info.today);
        values.put(POLAN, info.POLAN);

        // translation_id is set to the same value it is matched on, so the id does not change.
        // Returns the number of rows updated, which is 0 when none match.
        return db.update(TABLE_TRANSLATION, values, KEY_ID + " = ?", new String[] { String.valueOf(info.lang_ID) });
    }


    public void deleteEntry(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TRANSLATION, KEY_ID + " = ?", new String[] { String.valueOf(id) });
    }

    /**
     * The same flag as DataHelp.count: 1 when the table has any rows, 0 when it has none.
     */
    public int count()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_TRANSLATION, null);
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
     * Returns null when no row has this id.
     */
    public TransDatabaseModel getTranslationByID(String lang_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_TRANSLATION + " WHERE "
                + KEY_ID  + " = ?";

        Log.d(TAG, selectQuery);

        // The untyped id column does no conversion, so the text argument matches only ids stored
        // as that exact text.
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(lang_id) });

        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }

        TransDatabaseModel translation = new TransDatabaseModel();
        translation.lang_ID = (c.getString(c.getColumnIndex(KEY_ID)));
        translation.today = (c.getString(c.getColumnIndex(today)));
        translation.POLAN = (c.getString(c.getColumnIndex(POLAN)));
        c.close();
        return translation;
    }

    /**
     * True when the table has no rows.
     */
    public boolean isEmpty() {
        boolean returnBool = false;
        String selectQuery = "SELECT  * FROM " + TABLE_TRANSLATION ;

        Log.d(TAG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if(c == null || c.getCount() == 0){
            returnBool = true;
        }
        if (c != null)
            c.close();
        return returnBool;
    }
}
