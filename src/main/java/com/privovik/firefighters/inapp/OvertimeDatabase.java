package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for overtime entries. The table has no primary key, and the date column stands in
 * as the key for deletes, so entries sharing a date are removed together.
 */
public class OvertimeDatabase extends SQLiteOpenHelper {
	
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "OvertimeStore";
 
    // Overtime table name
    private static final String TABLE_CONTACTS = "OvertimeStore";
 
    // Overtime table column names
    private static final String KEY_DATE = "date";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_RATEOFPAY = "rateofpay";
    private static final String KEY_PAIDBY = "paidby";
    private static final String KEY_PAIDOUT = "paidout";
    private static final String KEY_NOTES = "notes";
 
    public OvertimeDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
    	System.out.println("Table Created");
        // getAllOvertimes reads columns by position 0 to 5, so this column order and that method
        // must change together.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_DATE + " TEXT," + KEY_DURATION +" TEXT," + KEY_RATEOFPAY + " TEXT," + KEY_PAIDBY + " TEXT," + KEY_PAIDOUT + " TEXT," + KEY_NOTES + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
 
        // Create tables again
        onCreate(db);
        }
    
    /**
     * Opens, inserts and closes the database on every call. A null field is stored as NULL.
     */
    public void addOvertime(OvertimeBean overtime) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, overtime.getDate()); 
        values.put(KEY_DURATION, overtime.getDuration());
        values.put(KEY_RATEOFPAY, overtime.getRateofpay());
        values.put(KEY_PAIDBY, overtime.getPaidby());
        values.put(KEY_PAIDOUT, overtime.getPaidout());
        values.put(KEY_NOTES, overtime.getNotes());
 
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }
    
    // Getting all overtime entries
    public List<OvertimeBean> getAllOvertimes() {
        List<OvertimeBean> contactList = new ArrayList<OvertimeBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty table leaves moveToFirst false, and the method returns an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OvertimeBean contact = new OvertimeBean();
                contact.setDate(cursor.getString(0));
                contact.setDuration(cursor.getString(1));
                contact.setRateofpay(cursor.getString(2));
                contact.setPaidby(cursor.getString(3));
                contact.setPaidout(cursor.getString(4));
                contact.setNotes(cursor.getString(5));
                	
                // Adding entry to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        return contactList;
    }
	
    public void deleteOvertime(OvertimeBean overtime) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this date, not only the row that also matches the other fields.
        db.delete(TABLE_CONTACTS, KEY_DATE + " = ?",
                new String[] { String.valueOf(overtime.getDate()) });
        db.close();
    }
    
    
	public void deleteAll() {
		   SQLiteDatabase db = this.getWritableDatabase();
		   db.delete(TABLE_CONTACTS, null, null);
		   db.execSQL("delete from "+ TABLE_CONTACTS);
           db.close();
	}

    /**
     * Matches the given value against the date column, whatever the parameter name suggests.
     */
    public void remove(String name) {
       SQLiteDatabase db = this.getWritableDatabase();
       db.delete(TABLE_CONTACTS, KEY_DATE + " = ?",
               new String[] { name });
       db.close();
   }



}
