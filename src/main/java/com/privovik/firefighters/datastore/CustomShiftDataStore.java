/*
 * Stores custom shift labels (name, start date, kellyDay and hours) in table shiftlabelstore. The
 * table lives in the customshiftstore database file, the same file AddShiftStore uses. Each write
 * method opens the database, runs one statement and closes it again. getAllCustomShifts reads
 * every row back into SettingBean objects in column order.
 */
package com.privovik.firefighters.datastore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privovik.firefighters.inapp.SettingBean;

import java.util.ArrayList;
import java.util.List;

public class CustomShiftDataStore extends SQLiteOpenHelper {
		// Database Version
		private static final int DATABASE_VERSION = 1;
		// Database Name
		private static final String DATABASE_NAME = "customshiftstore";
		// Shift labels table name
		private static final String TABLE_SHIFT_LABELS = "shiftlabelstore";
		// Shift labels Table Columns names
		private static final String KEY_NAME = "shiftname";
		private static final String KEY_DATE = "shiftdate";
		private static final String KEY_KELLYDAY = "kellyDay";
		private static final String KEY_HOURS = "hours";
		
		
		public CustomShiftDataStore(Context context) {
			// Uses the same database name and version as AddShiftStore, so both helpers open one
			// file. Neither onUpgrade runs unless the version changes, and each onUpgrade drops
			// only its own table.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		// Creating Tables
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The table has no primary key and no uniqueness rule, so the same shift name can be
			// stored more than once. Every column is TEXT, so dates and hours are kept as the
			// strings the bean supplies.
			String CREATE_SHIFT_LABELS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIFT_LABELS + "("
					+ KEY_NAME + " TEXT," + KEY_DATE + " TEXT,"
					+ KEY_KELLYDAY +" TEXT,"+ KEY_HOURS+ " TEXT"+")";
			db.execSQL(CREATE_SHIFT_LABELS_TABLE);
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
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIFT_LABELS);
			// Create tables again
			onCreate(db);	
		}
		
		/**
		 * Inserts one row, mapping shift name, start date, kellyDay and hours to the four columns
		 * in order.
		 */
		public void addCustomShifts(SettingBean settings) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_NAME,settings.getShiftname());
			values.put(KEY_DATE,settings.getStartdate());
			values.put(KEY_KELLYDAY,settings.getKellyday());
			values.put(KEY_HOURS,settings.getHours());
			db.insert(TABLE_SHIFT_LABELS, null, values);
			db.close(); 
		}
		
		// Getting all custom shifts
			public List<SettingBean> getAllCustomShifts() {
			    List<SettingBean> labelList = new ArrayList<SettingBean>();
		        String selectQuery = "SELECT  * FROM " + TABLE_SHIFT_LABELS ;
		        SQLiteDatabase db = this.getWritableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, null);
		        // moveToFirst returns false on an empty table, so the method then returns an empty
		        // list rather than null.
		        if (cursor.moveToFirst()) {
		            do {
		            	SettingBean settings = new SettingBean();
		            	// Columns are read by index in the order onCreate declares them: 0 name, 1
		            	// date, 2 kellyDay, 3 hours. Reordering the columns in onCreate would
		            	// silently swap these fields.
		            	settings.setShiftname(cursor.getString(0));
		            	settings.setStartdate(cursor.getString(1));
		            	settings.setKellyday(cursor.getString(2));
		            	settings.setHours(cursor.getString(3));
		            	labelList.add(settings);
		            } while (cursor.moveToNext());
		            
		        }
		        cursor.close();
			    return labelList;
		}
			
		// Deleting single custom shift
            public void deleteSettings(SettingBean settings) {
            	SQLiteDatabase db = this.getWritableDatabase();
            	// Matches shiftname against the bean's getName value, passed as a bound argument.
            	// Every row with that name is deleted, and a name with no match deletes nothing.
            	db.delete(TABLE_SHIFT_LABELS, KEY_NAME + " = ?",
            			new String[] { String.valueOf(settings.getName()) });
            	db.close();
            }
		
        
        public void deleteAll(){
    		
    		SQLiteDatabase database= this.getWritableDatabase();
    		// Removes every row but keeps the table, so later inserts need no onCreate.
    		database.delete(TABLE_SHIFT_LABELS, null, null);
    		database.execSQL("delete from "+TABLE_SHIFT_LABELS);
    		database.close();
    	}
        
     public void remove(String name){
    		SQLiteDatabase database= this.getWritableDatabase();
    		// The bound argument makes names containing quotes match literally. Because names are
    		// not unique, all duplicates with this name are removed together.
    		database.delete(TABLE_SHIFT_LABELS, KEY_NAME +" = ?" ,new String[] { name });
    		database.close();
    	}
}
