/*
 * Stores shift trades in one SQLite table of six text columns: name, trade date, shift, location,
 * duty and notes. addShift writes a row, getAllShifts and getShift read rows back into ShiftTrade
 * objects by column position, and the delete and remove methods drop rows by name, by name and
 * date, or all at once. Every method opens the database through getWritableDatabase on each call,
 * and the methods that write close it when they finish.
 */
package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ShiftTradeDatabaseStore extends SQLiteOpenHelper {
 
    /**
     * Raising this makes onUpgrade drop and recreate the table, so every stored trade is lost
     * rather than migrated.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "shiftstore";
    private static final String TABLE_SHIFTS = "shiftTradeStore";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATE = "tradedate";
    private static final String KEY_SHIFT = "shift";
    private static final String KEY_LOCATION = "loc";
    private static final String KEY_DUTY = "selectduty";
    private static final String KEY_NOTES = "notes";
  
    public ShiftTradeDatabaseStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes the readers use: name 0, tradedate 1,
        // shift 2, loc 3, selectduty 4, notes 5. There is no key or unique constraint, so adding
        // the same trade twice stores two rows.
        String CREATE_SHIFTS_TABLE = "CREATE TABLE " + TABLE_SHIFTS + "("
                + KEY_NAME + " TEXT," + KEY_DATE + " TEXT,"
                + KEY_SHIFT  + " TEXT," + KEY_LOCATION + " TEXT,"
                + KEY_DUTY +  " TEXT,"
                + KEY_NOTES +  " TEXT"+ ")";
        db.execSQL(CREATE_SHIFTS_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIFTS);
        // Create tables again
        onCreate(db);
    }
 
    public void addShift(ShiftTrade shift) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, shift.getTradename());
        values.put(KEY_DATE, shift.getDate());
        values.put(KEY_SHIFT, shift.getShift());
        values.put(KEY_LOCATION, shift.getLocation());
        values.put(KEY_DUTY, shift.getDuty());
        values.put(KEY_NOTES, shift.getNotes());
        // Inserting Row
        db.insert(TABLE_SHIFTS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting all shift trades
    public List<ShiftTrade> getAllShifts() {
    	
    	 // Stays empty when the table has no rows, since moveToFirst then returns false and the
    	 // loop never runs.
    	 List<ShiftTrade> shiftList = new ArrayList<ShiftTrade>();
         // Select All Query
         String selectQuery = "SELECT  * FROM " + TABLE_SHIFTS;
         SQLiteDatabase db = this.getWritableDatabase();
         Cursor cursor = db.rawQuery(selectQuery, null);
         // looping through all rows and adding to list
         if (cursor.moveToFirst()) {
             do {
            	 ShiftTrade shift = new ShiftTrade();
                 // These indexes follow the CREATE TABLE column order, so reordering the columns
                 // there changes what each setter receives.
                 shift.setTradename(cursor.getString(0));
                 shift.setDate(cursor.getString(1));
                 shift.setShift(cursor.getString(2));
                 shift.setLocation(cursor.getString(3));
                 shift.setDuty(cursor.getString(4));
                 shift.setNotes((cursor.getString(5)));
                 
                 // Adding shift to list
                 shiftList.add(shift);
             } while (cursor.moveToNext());
         }
         cursor.close();
        return shiftList;
    }
    
    /**
     * Returns every row whose name equals the argument exactly, so two trades with the same person
     * give two items. Only date, shift, location and duty are copied, so the returned objects get
     * no name or notes from the row.
     */
    public List<ShiftTrade> getShift(String name) {
    	List<ShiftTrade> shiftList = new ArrayList<ShiftTrade>();
        // Select the rows with the given name
        String selectQuery = "SELECT * FROM " + TABLE_SHIFTS + " WHERE "+ KEY_NAME + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null name into the text "null", so a null argument matches only
        // rows stored with that literal name.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
           	 ShiftTrade shift = new ShiftTrade();
                shift.setDate(cursor.getString(1));
                shift.setShift(cursor.getString(2));
                shift.setLocation(cursor.getString(3));
                shift.setDuty(cursor.getString(4));

                // Adding shift to list
                shiftList.add(shift);
            } while (cursor.moveToNext());
        }
        cursor.close();
       return shiftList;
    }
 
    
    // Deleting single shift
    public void deleteShift(ShiftTrade shift) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this trade's name, not just the row that matches its date and
        // other fields.
        db.delete(TABLE_SHIFTS, KEY_NAME + " = ?",
                new String[] { String.valueOf(shift.getTradename()) });
        db.close();
    }
    
    public void deleteAll()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row of the table.
        db.delete(TABLE_SHIFTS, null, null);
        db.execSQL("delete from "+ TABLE_SHIFTS);
        db.close();
    }
    
    public void remove(String name)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        // Same effect as deleteShift, but it takes the name directly; "name" is the KEY_NAME
        // column.
        db.delete(TABLE_SHIFTS," name = ?",new String[]{name});
        db.close();
    }

    public void remove(String name,String date) 
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        // Only rows matching both values go. The date is compared as text, so it must be written
        // exactly as addShift stored it.
        db.delete(TABLE_SHIFTS," name = ? AND tradedate = ?",new String[]{name,date});
        db.close();    }

}
