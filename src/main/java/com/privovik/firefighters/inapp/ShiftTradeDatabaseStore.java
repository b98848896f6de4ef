package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for shift trades. The table has no key, so identical rows can be stored and rows
 * are matched only by name, or by name and date.
 */
public class ShiftTradeDatabaseStore extends SQLiteOpenHelper {
 
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "shiftstore";
    private static final String TABLE_CONTACTS = "shiftTradeStore";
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
        // The column order here sets the cursor indices read in getAllShifts and getShift: 0 name,
        // 1 date, 2 shift, 3 location, 4 duty, 5 notes.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_NAME + " TEXT," + KEY_DATE + " TEXT,"
                + KEY_SHIFT  + " TEXT," + KEY_LOCATION + " TEXT,"
                + KEY_DUTY +  " TEXT,"
                + KEY_NOTES +  " TEXT"+ ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Create tables again
        onCreate(db);
    }
 
    /**
     * Opens the database, writes one row and closes it on every call. The row id returned by
     * insert is discarded.
     */
    public void addShift(ShiftTrade contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getTradename());
        values.put(KEY_DATE, contact.getDate());
        values.put(KEY_SHIFT, contact.getShift());
        values.put(KEY_LOCATION, contact.getLocation());
        values.put(KEY_DUTY, contact.getDuty());
        values.put(KEY_NOTES, contact.getNotes());
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting all shift trades
    public List<ShiftTrade> getAllShifts() {
    	
    	 List<ShiftTrade> contactList = new ArrayList<ShiftTrade>();
         // Select All Query
         String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
         SQLiteDatabase db = this.getWritableDatabase();
         Cursor cursor = db.rawQuery(selectQuery, null);
         // looping through all rows and adding to list
         if (cursor.moveToFirst()) {
             do {
            	 ShiftTrade contact = new ShiftTrade();
                 // The indices follow the column order in onCreate, because the query selects
                 // every column.
                 contact.setTradename(cursor.getString(0));
                 contact.setDate(cursor.getString(1));
                 contact.setShift(cursor.getString(2));
                 contact.setLocation(cursor.getString(3));
                 contact.setDuty(cursor.getString(4));
                 contact.setNotes((cursor.getString(5)));
                 
                 // Adding contact to list
                 contactList.add(contact);
             } while (cursor.moveToNext());
         }
         cursor.close();
        return contactList;
    }
    
    /**
     * Returns every row whose name equals the argument, or an empty list. Name and notes are not
     * copied into the results.
     */
    public List<ShiftTrade> getShift(String name) {
    	List<ShiftTrade> contactList = new ArrayList<ShiftTrade>();
        // Select the rows with the given name
        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " WHERE "+ KEY_NAME + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
           	 ShiftTrade contact = new ShiftTrade();
                contact.setDate(cursor.getString(1));
                contact.setShift(cursor.getString(2));
                contact.setLocation(cursor.getString(3));
                contact.setDuty(cursor.getString(4));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
       return contactList;
    }
 
    
    // Deleting single contact
    public void deleteShift(ShiftTrade contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this trade name, not only the one passed in.
        db.delete(TABLE_CONTACTS, KEY_NAME + " = ?",
                new String[] { String.valueOf(contact.getTradename()) });
        db.close();
    }
    
    public void deleteAll()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, null, null);
        db.execSQL("delete from "+ TABLE_CONTACTS);
        db.close();
    }
    
    public void remove(String name)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        // The column name is written out here, so renaming KEY_NAME needs this string changed too.
        db.delete(TABLE_CONTACTS," name = ?",new String[]{name});
        db.close();
    }

    /**
     * Both values must match the stored text exactly, so the date must use the same format it was
     * saved with.
     */
    public void remove(String name,String date) 
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS," name = ? AND tradedate = ?",new String[]{name,date});
        db.close();    }

}
