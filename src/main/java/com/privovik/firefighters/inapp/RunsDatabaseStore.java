/*
 * Stores recorded runs in one SQLite table of four text columns (label, date, type and notes) with
 * no key column. addRun writes the fields of one RunsBean as a row. getAllRuns reads every row
 * back into new RunsBean objects. deleteRun and remove delete rows by label, and deleteAll empties
 * the table.
 */
package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RunsDatabaseStore extends SQLiteOpenHelper{

	/**
	 * Raising this version makes onUpgrade drop and recreate the table, so every stored run is
	 * lost.
	 */
	private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "runsStore";
 
    // Runs table name
    private static final String TABLE_RUNS = "runsStore";
 
    // Runs table column names
    private static final String KEY_NAME = "label";
    private static final String KEY_DATE = "date";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NOTES = "notes";
    
	
	public RunsDatabaseStore(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	
		// The column order here fixes the indexes 0 to 3 that getAllRuns reads by position.
		String CREATE_RUNS_TABLE = "CREATE TABLE " + TABLE_RUNS + "("
                + KEY_NAME + " TEXT," + KEY_DATE + " TEXT," + KEY_TYPE + " TEXT,"
                + KEY_NOTES + " TEXT"+")";
        db.execSQL(CREATE_RUNS_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_RUNS);
	 
	        // Create tables again
	        onCreate(db);
		
	}

	public void addRun(RunsBean runs) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, runs.getLabel());
        values.put(KEY_DATE, runs.getDate());
        values.put(KEY_TYPE, runs.getType());
        values.put(KEY_NOTES, runs.getNotes());
 
        // Inserting Row
        db.insert(TABLE_RUNS, null, values);
        // Each write method opens and closes its own connection, so it holds no handle between
        // calls.
        db.close(); // Closing database connection
    }

	public List<RunsBean> getAllRuns() 
	{
    List<RunsBean> runsList = new ArrayList<RunsBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RUNS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	RunsBean runs = new RunsBean();
            	// Indexes follow the CREATE TABLE order: 0 label, 1 date, 2 type, 3 notes.
            	runs.setLabel(cursor.getString(0));
            	runs.setDate(cursor.getString(1));
            	runs.setType(cursor.getString(2));
            	runs.setNotes(cursor.getString(3));
             
                // Adding run to list
                runsList.add(runs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return runsList;
	}

	public void deleteRun(RunsBean runs) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Labels are not unique, so every row with this label is removed. A null label becomes the
        // text "null" through String.valueOf.
        db.delete(TABLE_RUNS, KEY_NAME + " = ?",
                new String[] { String.valueOf(runs.getLabel()) });
        db.close();
    }
	
	
	public void  deleteAll() 
	{
        SQLiteDatabase db = this.getWritableDatabase();
       
        db.delete(TABLE_RUNS, null,null);
        db.execSQL("delete from "+TABLE_RUNS);
        db.close();
   
    }

	public void remove(String label) {
		SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same match as deleteRun but takes the label string directly, so any duplicates
        // are all removed.
        db.delete(TABLE_RUNS, KEY_NAME+" = ?", new String[] {label});
        db.close();
		
	}
	
	
}
