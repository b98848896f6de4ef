// Stand-in for the outside calendar library's day: a date (0-based month) and the events stored for it.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Day {
	private final Context context;
	private final int year, month, day;

	public Day(Context context, int year, int month, int day) {
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** Julian day of local midnight, worked out as the callers do when they store start_day and end_day. */
	public int getJulianDay() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day, 0, 0);
		long ms = cal.getTimeInMillis();
		return Time.getJulianDay(ms, TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getOffset(ms)));
	}

	/** Events with start_day <= this day <= end_day, in start order. */
	public List<Event> getEvents() {
		List<Event> events = new ArrayList<Event>();
		String jd = String.valueOf(getJulianDay());
		Cursor c = context.getContentResolver().query(CalendarProvider.CONTENT_URI, new String[] { "event", "color" },
				"start_day<=? AND end_day>=?", new String[] { jd, jd }, "start ASC");
		if (c == null) return events;
		try {
			while (c.moveToNext()) events.add(new Event(c.getString(0), c.getInt(1)));
		} finally {
			c.close();
		}
		return events;
	}
}
