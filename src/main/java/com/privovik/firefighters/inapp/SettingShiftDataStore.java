package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One table in the "customshiftstore" database. The name column is the only key used for deletes.
 */
public class SettingShiftDataStore extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "customshiftstore";

	// Settings table name
	private static final String TABLE_SETTINGS = "shiftstore";

	private static final String KEY_NAME = "name";
	private static final String KEY_DATE = "hiredate";
	private static final String KEY_SHIFTDATE = "shiftdate";
	private static final String KEY_KELLYDAY = "kellyDay";
	private static final String KEY_SHIFTNAME = "shiftname";

	public SettingShiftDataStore(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// getAllSettings reads columns by position, so this order (name, hiredate, shiftname,
		// shiftdate, kellyDay) must not change.
		String CREATE_SETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SETTINGS
				+ "(name TEXT,hiredate TEXT,shiftname TEXT,shiftdate TEXT,kellyDay TEXT" + ")";
		db.execSQL(CREATE_SETTINGS_TABLE);
	}

	// The database file is shared with the other shift stores, so only the first helper to open
	// it runs onCreate; each one creates its own table here if it is still missing.
	@Override
	public void onOpen(SQLiteDatabase db) {
		onCreate(db);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Startdate is written to the shiftdate column. Duplicate names are not rejected, so repeated
	 * calls add more rows.
	 */
	public void addSettings(SettingBean settings) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_NAME, settings.getName());
		values.put(KEY_DATE, settings.getHiredate());
		values.put(KEY_SHIFTNAME, settings.getShiftname());
		values.put(KEY_SHIFTDATE,settings.getStartdate());
		values.put(KEY_KELLYDAY, settings.getKellyday()); 

		// Inserting Row
		db.insert(TABLE_SETTINGS, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Returns an empty list when the table has no rows.
	 */
	public List<SettingBean> getAllSettings() {
		List<SettingBean> settingsList = new ArrayList<SettingBean>();

		String selectQuery = "SELECT  * FROM " + TABLE_SETTINGS ;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				SettingBean settings = new SettingBean();
			
				// Indexes 0 to 4 follow the column order in onCreate, since the query selects *.
				settings.setName(cursor.getString(0));
				settings.setHiredate(cursor.getString(1));
				settings.setShiftname(cursor.getString(2));
				settings.setStartdate(cursor.getString(3));
				settings.setKellyday(cursor.getString(4));

				// Adding settings to list
				settingsList.add(settings);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return settings list
		return settingsList;
	}

	/**
	 * Removes every row with this name. A null name becomes the text "null" through
	 * String.valueOf.
	 */
	public void deleteSettings(SettingBean settings) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_SETTINGS, KEY_NAME + " = ?",
				new String[] { String.valueOf(settings.getName()) });
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_SETTINGS, null,null);
		db.execSQL("delete from "+ TABLE_SETTINGS);
		db.close();
	}

	/**
	 * The argument is matched against name, not a row id.
	 */
	public void remove(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_SETTINGS, KEY_NAME + " = ?", new String[] { name });
		db.close();
	}

}
