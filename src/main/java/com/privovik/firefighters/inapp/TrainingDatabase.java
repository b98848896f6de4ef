/*
 * Stores training entries in one SQLite table of six text columns and maps them to and from
 * TrainingBean. addTraining writes one row per bean, getAllTrainings reads every row back by
 * column position, and the delete methods remove rows by label or all at once. The write and
 * delete methods open a writable database on each call and close it afterwards.
 */
package com.privovik.firefighters.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainingDatabase extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "TrainingStore";

	// Table name
	private static final String TABLE_TRAINING = "TrainingStore";

	// Table column names
	private static final String KEY_NAME = "label";
	private static final String KEY_DATE = "date";
	private static final String KEY_DURATION = "duration";
	private static final String KEY_TYPE = "type";
	private static final String KEY_LOCATION= "location";
	private static final String KEY_NOTES = "notes";

	public TrainingDatabase(Context context) {
		// The database file and the table are both named "TrainingStore". Raising DATABASE_VERSION
		// makes onUpgrade drop and recreate the table, erasing every stored row.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key column or uniqueness rule, so several rows may share a label, and label-based
		// deletes remove all of them.
		String CREATE_TRAINING_TABLE = "CREATE TABLE " + TABLE_TRAINING + "("
				+ KEY_NAME + " TEXT," + KEY_DATE + " TEXT,"
				+ KEY_DURATION + " TEXT," + KEY_TYPE
				+ " TEXT," + KEY_LOCATION
				+ " TEXT," + KEY_NOTES + " TEXT"
				+ ")";
		db.execSQL(CREATE_TRAINING_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRAINING);

		// Create tables again
		onCreate(db);
	}

	// Adding new training
	public void addTraining(TrainingBean training) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The bean's label goes into the "label" column named by KEY_NAME.
		values.put(KEY_NAME, training.getLabel());
		values.put(KEY_DATE, training.getDate());
		values.put(KEY_DURATION, training.getDuration());
		values.put(KEY_TYPE, training.getType());
		values.put(KEY_LOCATION, training.getLocation());
		values.put(KEY_NOTES, training.getNotes());

		// Inserting Row
		db.insert(TABLE_TRAINING, null, values);
		// Each write opens and closes its own connection.
		db.close(); // Closing database connection
	}

	// Getting all trainings
	public List<TrainingBean> getAllTrainings() {
		List<TrainingBean> trainingList = new ArrayList<TrainingBean>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_TRAINING;

		SQLiteDatabase db = this.getWritableDatabase();
		// SELECT * returns columns in creation order, which the indexes below rely on: 0 label, 1
		// date, 2 duration, 3 type, 4 location, 5 notes.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// moveToFirst is false on an empty table, so the result is then an empty list, never
			// null.
			do {
				TrainingBean training = new TrainingBean();
				training.setLabel(cursor.getString(0));
				training.setDate(cursor.getString(1));
				training.setDuration(cursor.getString(2));
				training.setType(cursor.getString(3));
				training.setLocation(cursor.getString(4));
				training.setNotes(cursor.getString(5));
				// Adding training to list
				trainingList.add(training);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Rows come back in whatever order the table yields them, since the query has no ORDER BY.
		return trainingList;
	}

	// Deleting single training
	public void deleteTraining(TrainingBean training) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on label only, so every training with that label is deleted, whatever its date.
		db.delete(TABLE_TRAINING, KEY_NAME + " = ?",
				new String[] { String.valueOf(training.getLabel()) });
		db.close();
	}
		public void deleteAll() {
			
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			// A null where clause removes every row but keeps the table.
			sqLiteDatabase.delete(TABLE_TRAINING, null, null);
			sqLiteDatabase.execSQL("delete from " + TABLE_TRAINING);
			sqLiteDatabase.close();

		}

		// Delete individual record//
		public void remove(String label) {

			SQLiteDatabase db = this.getWritableDatabase();

			// Same effect as deleteTraining, but takes the label string directly.
			db.delete(TABLE_TRAINING, KEY_NAME + " = ?",
					new String[] { label });

			db.close();

		}
}
