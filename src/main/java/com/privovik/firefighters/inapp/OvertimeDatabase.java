/*
 * Stores overtime entries in a single SQLite table named OvertimeStore, inside a database of the
 * same name, through SQLiteOpenHelper. Every column is TEXT and the table has no key, so the date
 * column is the only handle used to delete rows. Each write method opens the writable database and
 * closes it after its statement; getAllOvertimes reads every row into OvertimeBean objects by
 * column position.
 */
package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class OvertimeDatabase extends SQLiteOpenHelper {
	
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "OvertimeStore";
 
    // Overtime table name
    private static final String TABLE_OVERTIME = "OvertimeStore";
 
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
        // This column order fixes the indices 0 to 5 that getAllOvertimes reads; reordering or
        // inserting a column shifts them.
        String CREATE_OVERTIME_TABLE = "CREATE TABLE " + TABLE_OVERTIME + "("
                + KEY_DATE + " TEXT," + KEY_DURATION +" TEXT," + KEY_RATEOFPAY + " TEXT," + KEY_PAIDBY + " TEXT," + KEY_PAIDOUT + " TEXT," + KEY_NOTES + " TEXT" + ")";
        db.execSQL(CREATE_OVERTIME_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OVERTIME);
 
        // Create tables again
        onCreate(db);
        }
    
    /**
     * Nothing is unique, so adding an entry with an existing date adds a second row; a null field
     * is stored as SQL NULL.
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
        db.insert(TABLE_OVERTIME, null, values);
        db.close(); // Closing database connection
    }
    
    // Getting all overtime entries
    public List<OvertimeBean> getAllOvertimes() {
        List<OvertimeBean> overtimeList = new ArrayList<OvertimeBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_OVERTIME;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OvertimeBean overtime = new OvertimeBean();
                // Indices follow the CREATE order: 0 date, 1 duration, 2 rateofpay, 3 paidby, 4
                // paidout, 5 notes.
                overtime.setDate(cursor.getString(0));
                overtime.setDuration(cursor.getString(1));
                overtime.setRateofpay(cursor.getString(2));
                overtime.setPaidby(cursor.getString(3));
                overtime.setPaidout(cursor.getString(4));
                overtime.setNotes(cursor.getString(5));
                	
                // Adding entry to list
                overtimeList.add(overtime);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        return overtimeList;
    }
	
    public void deleteOvertime(OvertimeBean overtime) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this entry's date, not only one; String.valueOf turns a null date
        // into the text "null", which matches only rows holding that literal.
        db.delete(TABLE_OVERTIME, KEY_DATE + " = ?",
                new String[] { String.valueOf(overtime.getDate()) });
        db.close();
    }
    
    
	public void deleteAll() {
		   SQLiteDatabase db = this.getWritableDatabase();
		   // A null where clause deletes all rows while keeping the table itself.
		   db.delete(TABLE_OVERTIME, null, null);
		   db.execSQL("delete from "+ TABLE_OVERTIME);
           db.close();
	}

    /**
     * Matches the given value against the date column.
     */
    public void remove(String date) {
       // Takes the raw date string, so every row with that date goes, as in deleteOvertime.
       SQLiteDatabase db = this.getWritableDatabase();
       db.delete(TABLE_OVERTIME, KEY_DATE + " = ?",
               new String[] { date });
       db.close();
   }



}
