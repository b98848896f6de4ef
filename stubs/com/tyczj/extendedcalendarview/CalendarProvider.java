// Stand-in for the outside calendar library's event store: one SQLite table of events behind a ContentProvider.
package com.tyczj.extendedcalendarview;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Every call works on the one events table whatever the URI, passing selection and sort straight
 * to SQLite; the URI serves only for change notices and the inserted row's id, and onUpgrade
 * changes nothing.
 */
public class CalendarProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.tyczj.extendedcalendarview.calendarprovider/events");
	private static final String TABLE = "events";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "calendarevents", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, description TEXT,"
						+ " location TEXT, color INTEGER, start INTEGER, \"end\" INTEGER, start_day INTEGER, end_day INTEGER)");
			}
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		changed(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		changed(uri);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		changed(uri);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.tyczj.event";
	}

	private void changed(Uri uri) {
		Context context = getContext();
		if (context != null) context.getContentResolver().notifyChange(uri, null);
	}
}
