/*
 * Stores countries, each country's languages and one translation text per language code in an
 * on-device SQLite database, through a single shared helper. The first call to getInstance creates
 * the helper, and each read or write method opens the database on demand. onCreate or onUpgrade
 * builds the three tables before any query runs. Countries and languages are linked only by the
 * country code text, so getLanguages first resolves a country name to its code. The createOrUpdate
 * and insert methods add a row only when no row with the same key exists, and never change a row
 * already stored.
 */
package com.zenvovan.prevalinapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordania.app.model.Country;
import com.nordania.app.model.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Management Class
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	
	/**
	 * Passed to the SQLiteOpenHelper constructor, so it names the database file that the single
	 * instance opens.
	 */
	public static String DATABASE_NAME = "OmegaPharma_database";
	/**
	 * Log tag for the SELECT statements logged by the country lookups.
	 */
	public static String TAG = "tag";

	/**
	 * Autoincrement primary key column shared by the Language and Translation tables;
	 * cursorToLanguage reads it as the Language id.
	 */
	public static final String COLUMN_ID = "_id";

	public static final String TABLE_LANGUAGE = "Language";
	public static final String COLUMN_COUNTRY_CODE = "country_code";
	public static final String COLUMN_LANGUAGE_NAME = "language_name";
	public static final String COLUMN_LANGUAGE_CODE = "language_code";


	public static final String TABLE_TRANSLATION = "Translation";
	public static final String COLUMN_LANGUAGE_DATA = "data";

	/**
	 * One row per country code and language code pair; the schema does not enforce that pairing,
	 * createOrUpdateLanguages does by checking before each insert.
	 */
	private static final String CREATE_TABLE_LANGUAGE = "create table if not exists " + TABLE_LANGUAGE  + "("
			+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_COUNTRY_CODE + " text, "
			+ COLUMN_LANGUAGE_NAME + " text , " + COLUMN_LANGUAGE_CODE + " text)" + ";";

	/**
	 * Holds one text blob per language code; insertLanguageData keeps the first blob stored for a
	 * code.
	 */
	private static final String CREATE_TABLE_TRANSLATION = "create table if not exists " + TABLE_TRANSLATION  + "("
			+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_LANGUAGE_CODE + " text , "
			+ COLUMN_LANGUAGE_DATA + " text" + ");";


	/**
	 * A file created at version 1 is passed to onUpgrade with oldVersion 1 when opened with this
	 * value.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Shared instance set by the first getInstance call and reused afterwards.
	 */
	private static DatabaseHelper sInstance = null;

	// Table Column
	private static final String KEY_ID = "country_id";
	private static final String KEY_NAME = "country_name";
	/**
	 * Lookups and the duplicate check in createOrUpdateCountry match on the name column;
	 * country_id is declared without a type, so it has no type affinity.
	 */
	private static final String KEY_CODE = "country_code";

	// Table Name
	private static final String TABLE_COUNTRY = "CountryList";

	// Table
	private static final String CREATE_TABLE_COUNTRY = "CREATE TABLE CountryList(country_id,country_name TEXT,country_code TEXT );";

	/**
	 * Projections for query(); cursorToCountry and cursorToLanguage need every column listed here
	 * to be present in the cursor.
	 */
	private String[] CountryTableColumns = { KEY_ID,
			KEY_NAME, KEY_CODE} ;

	private String[] LanguageTableColumns = { COLUMN_ID,
			COLUMN_COUNTRY_CODE, COLUMN_LANGUAGE_NAME, COLUMN_LANGUAGE_CODE} ;

	private String[] TranslationTableColumns = { COLUMN_ID,
			COLUMN_LANGUAGE_CODE, COLUMN_LANGUAGE_DATA} ;

	/**
	 * Call DatabaseHelper DB instance
	 * 
	 * @param context
	 *            Application Context
	 */
	private DatabaseHelper(Context context) {
		// The version given here decides whether SQLiteOpenHelper runs onCreate or onUpgrade on
		// first open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Class DatabaseHelper instance
	 * 
	 * @param context
	 * @return DatabaseHelper Class Instance.
	 */
	public static DatabaseHelper getInstance(Context context) {

		// If class instance not created create an instance.
		if (sInstance == null) {
			// Only the context of the first call is kept; contexts passed later are ignored.
			sInstance = new DatabaseHelper(context);
		}
		return sInstance;
	}

	/**
	 * It is called only once when the database is created for the first time.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// A new file gets all three tables here, matching what the version 1 upgrade path leaves
		// behind.
		db.execSQL(CREATE_TABLE_COUNTRY); // Call create Table Query.


		db.execSQL(CREATE_TABLE_LANGUAGE);
		db.execSQL(CREATE_TABLE_TRANSLATION);

	}

	/**
	 * It is called whenever we need to upgrade the database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only oldVersion 1 is handled; any other value leaves the schema unchanged.
		switch (oldVersion) {
		case 1:

			// The country table is dropped before being recreated because its CREATE statement has
			// no IF NOT EXISTS; rows stored before the upgrade are lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY);
			db.execSQL(CREATE_TABLE_COUNTRY); // Create the new Table.


			// These statements use IF NOT EXISTS, so they do nothing when the tables are already
			// there.
			db.execSQL(CREATE_TABLE_LANGUAGE);
			db.execSQL(CREATE_TABLE_TRANSLATION);
		}
	}

	/**
	 * Logic to write country Details in Database
	 * @param country
	 * @return
	 */
	public long addCountryDetail(CountryListDatabaseModel country) {

		SQLiteDatabase db = getWritableDatabase();

		ContentValues initialValues = new ContentValues();

		// Get country Id.
		initialValues.put(KEY_ID, country.country_iD);

		// Get country Name.
		initialValues.put(KEY_NAME, country.country_name);

		// Get country Code.
		initialValues.put(KEY_CODE, country.country_code);

		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return db.insert(TABLE_COUNTRY, null, initialValues);
	}

	/**
	 * Update country details.
	 * @param country
	 * @return
	 */
	public int updateEntry(CountryListDatabaseModel country) {

		SQLiteDatabase db = getWritableDatabase();
		// Selection arguments are bound as text, while country_id has no type affinity, so the
		// update's WHERE clause casts the argument to INTEGER to match ids stored as numbers.
		ContentValues values = new ContentValues();

		// Get Country ID
		values.put(KEY_ID, country.country_iD);

		// Get Country Name
		values.put(KEY_NAME, country.country_name);

		// Get Country Code
		values.put(KEY_CODE, country.country_code);

		// updating row
		return db.update(TABLE_COUNTRY, values, KEY_ID + " = CAST(? AS INTEGER)",
				new String[] { String.valueOf(country.country_iD) });
	}

	/**
	 * Delete Country ID from CountryList Table.
	 * @param Id 
	 */
	public void deleteEntry(long Id) {	
		SQLiteDatabase db = getWritableDatabase();
		// Same integer cast as updateEntry; every row carrying this id is removed.
		db.delete(TABLE_COUNTRY, KEY_ID+" = CAST(? AS INTEGER)",new String[]{String.valueOf(Id)});
	}

	/**
	 * Count country List Details from CountryList Table.
	 * @return
	 */
	public int count(){
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_COUNTRY, null);
		if (cur != null ) { 
			cur.moveToFirst();
			// Returns only 0 or 1: 0 rows gives 0, while 5 rows gives 1. A null cursor also gives
			// 1.
			if (cur.getInt(0) == 0) {
				cur.close();
				return 0;
			}
			cur.close();
		} 
		return 1;
	}

	/**
	 * return the country details for the given country name, or null when no row has it
	 * 
	 * @return
	 */
	public CountryListDatabaseModel getCountryCode(String country_name) {

		SQLiteDatabase db = getReadableDatabase();

		// Exact text match on the name; when several rows match, only the first is used.
		String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY+" WHERE "+ KEY_NAME +" = ?";
		Log.d(TAG, selectQuery);
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(country_name) });

		// No matching row gives null.
		if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		}

		CountryListDatabaseModel country = new CountryListDatabaseModel();
		country.country_iD = c.getInt(c.getColumnIndex(KEY_ID));
		country.country_name = c.getString(c.getColumnIndex(KEY_NAME));
		country.country_code = c.getString(c.getColumnIndex(KEY_CODE));
		c.close();

		return country;
	}
	public CountryListDatabaseModel getCountry(long id){
		SQLiteDatabase db = getReadableDatabase();
		// The id is a long, so it enters the SQL as a numeric literal and compares to country_id
		// without a CAST.
		String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY+" WHERE "+KEY_ID+" = "+id;
		Log.d(TAG, selectQuery);
		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		}

		CountryListDatabaseModel country = new CountryListDatabaseModel();
		country.country_iD = c.getInt(c.getColumnIndex(KEY_ID));
		country.country_name = c.getString(c.getColumnIndex(KEY_NAME));
		country.country_code = c.getString(c.getColumnIndex(KEY_CODE));
		c.close();

		return country;
	}

	/** All country List **/
	public List<String> getAllCountryList() {
		List<String> countryArrayList = new ArrayList<String>();

		String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY;
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// Names come back in the order the query returns rows; no rows gives an empty list, not
		// null.
		if (c.moveToFirst()) {
			do {
				countryArrayList.add(c.getString(c.getColumnIndex(KEY_NAME)));
			} while (c.moveToNext());
		}
		c.close();
		return countryArrayList;
	}
    /** Check Database Null or not **/
	public boolean isEmpty() {
		String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY;
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// A null cursor or a result with no rows both count as empty.
		boolean empty = c == null || c.getCount() == 0;
		if (c != null) {
			c.close();
		}
		return empty;
	}




	/**
	 * Inserts a row only when no row has this name; an existing row is left as is. Only name and
	 * code are written, so country_id stays NULL for rows added here.
	 */
	public void createOrUpdateCountry(Country country) {

		ContentValues values;
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor;
		String whereClause = KEY_NAME+" = ? ";

		cursor = database.query(TABLE_COUNTRY, CountryTableColumns,
				whereClause, new String[] { country.getCountry_name() }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}

			values = new ContentValues();
			values.put(KEY_NAME, country.getCountry_name());
			values.put(KEY_CODE, country.getCountry_code());

			Log.d("asd", "Creating country " + country.getCountry_name());
			// insertOrThrow throws SQLException on failure instead of returning -1.
			database.insertOrThrow(TABLE_COUNTRY, null, values);
		}
	}


	/**
	 * Expects a cursor positioned on a row that includes all three country columns; a missing
	 * column throws IllegalArgumentException.
	 */
	public static Country cursorToCountry(Cursor c) {
		int _id = c.getInt(c.getColumnIndexOrThrow(KEY_ID));
		String name = c.getString(c.getColumnIndexOrThrow(KEY_NAME));
		String code = c.getString(c.getColumnIndexOrThrow(KEY_CODE));

		return new Country(_id, name, code);
	}

	/**
	 * Duplicates are detected by the country code and language code pair, so the same language
	 * code can be stored under different countries.
	 */
	public void createOrUpdateLanguages(Country country) {

		ContentValues values;
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor;
		String whereClause ;

		// A null language list writes nothing.
		if (country.getLanguages()!=null) {
			for (Language language : country.getLanguages()) {
				whereClause = COLUMN_COUNTRY_CODE + " = ? AND "
						+ COLUMN_LANGUAGE_CODE + " = ?";

				cursor = database.query(TABLE_LANGUAGE, LanguageTableColumns,
						whereClause, new String[]{country.getCountry_code(),language.language_code}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					cursor.close();
				} else {
					if (cursor != null) {
						cursor.close();
					}

					values = new ContentValues();
					values.put(COLUMN_COUNTRY_CODE, country.getCountry_code());
					values.put(COLUMN_LANGUAGE_NAME, language.language_name);
					values.put(COLUMN_LANGUAGE_CODE, language.language_code);



					Log.d("asd", "Writing language to DB " + language.language_code);
					database.insertOrThrow(TABLE_LANGUAGE, null, values);

				}
			}
		}
	}

	public ArrayList<Country> getCountries() {

		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.query(TABLE_COUNTRY, CountryTableColumns,
				null, null, null, null, null);

		ArrayList<Country> countries = null;
		// No rows gives null, not an empty list, so callers must check for null before iterating.
		if (cursor != null && cursor.getCount() > 0) {

			countries = new ArrayList<Country>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				countries.add(cursorToCountry(cursor));
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return countries;
	}

	public Country getCountryByName(String country_name) {

		SQLiteDatabase database = this.getWritableDatabase();
		String whereClause = KEY_NAME + " = ?";
		Cursor cursor = database.query(TABLE_COUNTRY, CountryTableColumns,
				whereClause, new String[] {country_name }, null, null, null);

		Country country = null;
		// Only the first row with this name is converted; no match gives null.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				country = cursorToCountry(cursor);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return country;
	}

	/**
	 * Languages are linked to countries by code, so the name is resolved to a code first. Returns
	 * null when the name is not stored or no languages exist for it.
	 */
	public ArrayList<Language> getLanguages(String country) {
		SQLiteDatabase database = this.getWritableDatabase();
		// The name is resolved to a code first, because Language rows store only the country code.
		Country _country = getCountryByName(country);
		if (_country == null) {
			return null;
		}
		String whereClause = COLUMN_COUNTRY_CODE + " = ? " ;
		Log.d("asd", "country code " + _country.getCountry_code());
		Cursor cursor = database.query(TABLE_LANGUAGE, LanguageTableColumns,
				whereClause, new String[] { _country.getCountry_code() }, null, null, null);

		ArrayList<Language> languages = null;
		if (cursor != null && cursor.getCount() > 0) {

			Log.d("asd", "Count " + cursor.getCount());
			languages = new ArrayList<Language>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				languages.add(cursorToLanguage(cursor));
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return languages;
	}


	/**
	 * The Language id comes from the _id column; the third constructor argument is always false
	 * here.
	 */
	public static Language cursorToLanguage(Cursor c) {
		int _id = c.getInt(c.getColumnIndexOrThrow(COLUMN_ID));
		String language_name = c.getString(c.getColumnIndexOrThrow(COLUMN_LANGUAGE_NAME));
		String language_code = c.getString(c.getColumnIndexOrThrow(COLUMN_LANGUAGE_CODE));

		return new Language(_id, language_name, false, language_code);
	}

	public void insertLanguageData( String language_code, String data) {
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor;
		String whereClause = COLUMN_LANGUAGE_CODE + " = ? ";

		cursor = database.query(TABLE_TRANSLATION, TranslationTableColumns,
				whereClause, new String[]{language_code}, null, null, null);
		// If a row for this code exists, the new data is dropped and the stored text is kept.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}

			ContentValues values = new ContentValues();
			values.put(COLUMN_LANGUAGE_CODE, language_code);
			values.put(COLUMN_LANGUAGE_DATA, data);

			database.insertOrThrow(TABLE_TRANSLATION, null, values);


		}
	}

	public String getLanguageData(String language_code) {
		SQLiteDatabase database = this.getWritableDatabase();
		String whereClause = COLUMN_LANGUAGE_CODE + " = ? " ;
		Cursor cursor = database.query(TABLE_TRANSLATION, TranslationTableColumns,
				whereClause, new String[] { language_code }, null, null, null);

		String language_data = null;
		// Returns the data of the first row for the code, or null when none is stored.
		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				language_data = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LANGUAGE_DATA));

			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return language_data;
	}
}
