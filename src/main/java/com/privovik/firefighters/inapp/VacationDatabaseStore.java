/*
 * Stores vacations in one SQLite table of three text columns (name, start date, end date), with no
 * key or uniqueness on any column. Each write method opens the writable database and closes it
 * when it finishes. getAllVacations reads the columns by position, so it depends on the column
 * order set in onCreate. Deletes match on name, so every row that shares a name is removed
 * together.
 */
package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class VacationDatabaseStore extends SQLiteOpenHelper{
	private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "vactionStore";
 
    // Vacation table name
    private static final String TABLE_VACATIONS = "vacationStore";
 
    // Vacation table column names
    private static final String KEY_STARTDATE = "startdate";
    /**
     * Stored as plain text; no format is checked on write or read.
     */
    private static final String KEY_ENDDATE = "enddate";
    private static final String KEY_NAME = "vacationname";
    public VacationDatabaseStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
         // The column order name, startdate, enddate fixes the indexes 0, 1 and 2 that
         // getAllVacations reads.
         String CREATE_VACATIONS_TABLE = "CREATE TABLE " + TABLE_VACATIONS + "("
                + KEY_NAME + " TEXT,"+ KEY_STARTDATE + " TEXT,"+  KEY_ENDDATE + " TEXT"+")";
        db.execSQL(CREATE_VACATIONS_TABLE);
    }
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VACATIONS);
 
        // Create tables again
        onCreate(db);
    }
    
	 /**
	  * Adds a row without checking for duplicates, so saving the same vacation twice leaves two
	  * identical rows.
	  */
	 public void addVacation(VacationBean vacation) {
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        values.put(KEY_NAME, vacation.getVacationname());
	        values.put(KEY_STARTDATE, vacation.getStartdate()); 
	        values.put(KEY_ENDDATE, vacation.getEnddate());
	        // Inserting Row
	        db.insert(TABLE_VACATIONS, null, values);
	        // Any later call reopens the database through getWritableDatabase.
	        db.close(); // Closing database connection
	    }
	 
	    public List<VacationBean> getAllVacations() {
	        List<VacationBean> vacationList = new ArrayList<VacationBean>();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM " + TABLE_VACATIONS;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        // SELECT * returns the columns in table order, so index 0 is the name, 1 the start
	        // date and 2 the end date.
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            // An empty table makes moveToFirst false, and the result is an empty list rather
	            // than null.
	            do {
	            	VacationBean vacation = new VacationBean();
	                vacation.setVacationname(cursor.getString(0));
	                vacation.setStartdate(cursor.getString(1));
	                vacation.setEnddate(cursor.getString(2));
	                
	                // Adding vacation to list
	                vacationList.add(vacation);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	 
	        // return vacation list
	        return vacationList;
	    }
	    public void deleteVacation(VacationBean vacationBean) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        // String.valueOf turns a null name into the text "null", so that case only matches
	        // rows stored under that literal. Every row with the given name is deleted.
	        db.delete(TABLE_VACATIONS, KEY_NAME + " = ?",
	                new String[] { String.valueOf(vacationBean.getVacationname()) });
	        db.close();
	    }
	    
	    public void deleteAll(){
	    	SQLiteDatabase db = this.getWritableDatabase();
	 	    // A null where clause removes every row; the raw statement that follows runs against
	 	    // the now-empty table.
	 	    db.delete(TABLE_VACATIONS, null, null);
	       db.execSQL("delete from "+ TABLE_VACATIONS);
	       db.close();
	    }
	    
	    /**
	     * Same name-based delete as deleteVacation, but it takes the name directly and binds it
	     * without conversion.
	     */
	    public void remove(String vacationName) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete(TABLE_VACATIONS, KEY_NAME + " = ?",
	                new String[] { vacationName });
	        db.close();
	    }

}
