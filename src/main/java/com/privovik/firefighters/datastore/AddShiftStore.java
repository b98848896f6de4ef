package com.privovik.firefighters.datastore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privovik.firefighters.inapp.SettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores one row per shift: its on-duty and off-duty values and a colour, keyed by tableid.
 */
public class AddShiftStore extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "customshiftstore";
	// Shifts table name
	private static final String TABLE_SHIFTS = "shiftsstore";
	// Shifts Table Columns names
	private static final String KEY_ID = "tableid";
	private static final String KEY_ONDUTY = "onduty";
	private static final String KEY_OFFDUTY = "offduty";
	private static final String KEY_COLORSHADE = "color";
	
	
	public AddShiftStore(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here (tableid, onduty, offduty, color) is what getAllShifts reads by index
		// 1 to 3.
		String CREATE_SHIFTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIFTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY NOT NULL," + KEY_ONDUTY + " TEXT,"
				+ KEY_OFFDUTY +" TEXT," + KEY_COLORSHADE+ " TEXT"+")";
		db.execSQL(CREATE_SHIFTS_TABLE);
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
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIFTS);
		// Create tables again
		onCreate(db);	
	}
	
	
	/**
	 * The key comes from the bean. Inserting a key that already exists makes insert return -1
	 * rather than throw, and no row is added.
	 */
	public void addAddShift(SettingBean settings) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID,settings.getKey());
		values.put(KEY_ONDUTY, settings.getOnduty());
		values.put(KEY_OFFDUTY, settings.getOffduty());
		values.put(KEY_COLORSHADE, settings.getColor());
		db.insert(TABLE_SHIFTS, null, values);
		db.close(); 
	}
	
	// Getting all shifts
		public List<SettingBean> getAllShifts() {
		    List<SettingBean> shiftList = new ArrayList<SettingBean>();
	        String selectQuery = "SELECT  * FROM " + TABLE_SHIFTS ;
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	            	SettingBean settings = new SettingBean();
	            	settings.setOnduty(cursor.getString(1));
	            	settings.setOffduty(cursor.getString(2));
	            	settings.setColor(cursor.getString(3));
	            	shiftList.add(settings);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
		    return shiftList;
	}
		
		// Deleting single shift
        public void deleteSettings(SettingBean settings) {
        	SQLiteDatabase db = this.getWritableDatabase();
        	db.delete(TABLE_SHIFTS, KEY_ONDUTY + " = ?",
        			new String[] { String.valueOf(settings.getName()) });
        	db.close();
        	}	
        
        
        
        public void updateOnduty(int position,String hours){
        	
        	SQLiteDatabase db = this.getReadableDatabase();
        	ContentValues values = new ContentValues();
        	values.put(KEY_ONDUTY, hours);
        	
        	// The row key is position + 1, so list position 0 updates tableid 1 and position 2 updates
        	// tableid 3. The same offset is used for off-duty and colour.
        	int i= db.update(TABLE_SHIFTS, values, KEY_ID +"="+(position+1), null);
        	System.out.println("Table is updated "+i);
        
        }
        
public void updateOffDuty(int position,String hours){
        	
        	SQLiteDatabase db = this.getReadableDatabase();
        	ContentValues values = new ContentValues();
        	values.put(KEY_OFFDUTY, hours);
        	
        	int i= db.update(TABLE_SHIFTS, values, KEY_ID +"="+(position+1), null);
        	System.out.println("Table is updated "+i);
        
        }

/**
 * Uses the same position + 1 mapping as updateOnduty.
 */
public void updateColor(int position,String color){
	
	SQLiteDatabase db = this.getReadableDatabase();
	ContentValues values = new ContentValues();
	values.put(KEY_COLORSHADE,color);
	int i= db.update(TABLE_SHIFTS, values, KEY_ID +"="+(position+1), null);
	System.out.println("Table is updated "+i);

}

            public void deleteAll(){
	
	SQLiteDatabase database= this.getWritableDatabase();
	database.delete(TABLE_SHIFTS, null, null);
	database.execSQL("delete from "+TABLE_SHIFTS);
	database.close();
}
	
	/**
	 * num is matched against tableid as given, without the +1 offset the update methods apply.
	 */
	public void remove(int num){
		
		SQLiteDatabase database= this.getWritableDatabase();
		database.delete(TABLE_SHIFTS, KEY_ID +" = "+num,null);
		database.close();
	}
}
