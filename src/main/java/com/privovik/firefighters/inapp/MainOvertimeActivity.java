/*
 * Lists stored overtime entries under paid-out and not-paid tabs and writes each listed entry into
 * the calendar provider as events. onCreate first stores any entry handed back through the static
 * OvertimePaidpojo fields, then shows the paid-out tab; each tab button restyles both buttons and
 * calls loadList with its filter. loadList reads every entry from OvertimeDatabase, builds
 * parallel lists for the row text and for the duration and date sent to OvertimeCheckActivity on a
 * tap. getExactDate turns a stored dd-MM-yyyy string into a short month-and-day label and is
 * shared with the runs screen.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.OvertimeCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainOvertimeActivity extends Activity {
	int check = 0;
	static int find = 0;

	private VacationCustonList adapter;
	/**
	 * Replaced by every loadList call; the tab handlers animate list, so the first loadList in
	 * onCreate must set it before a tab can be tapped.
	 */
	private ListView list;

	/**
	 * Every stored entry as last read by loadList, refreshed at the start of each call.
	 */
	private List<OvertimeBean> overtimes;
	private OvertimeDatabase overtimeDatabase;
	private final Context context = this;
	private TimeZone tz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before loadList runs, since addToCalendar needs it for the Julian day offset.
		tz = TimeZone.getDefault();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_overtimedivide);

		final ActionBar actionbar = getActionBar();

		actionbar.hide();

		overtimeDatabase = new OvertimeDatabase(context);

		// Only an intent whose "done" extra equals "done" adds an entry, and the values come from
		// the static OvertimePaidpojo fields rather than from the intent.
		if (getIntent().getStringExtra("done") != null) {
			if ("done".equals(getIntent().getStringExtra("done"))) {

				overtimeDatabase.addOvertime(new OvertimeBean(
						OvertimePaidpojo.getDate(), OvertimePaidpojo
								.getDuration(), OvertimePaidpojo.getRateofpay(),
						OvertimePaidpojo.getPaidby(), OvertimePaidpojo
								.getPaidout(), OvertimePaidpojo.getNotes()));
				// Consumed, so a re-created screen does not store the entry again.
				getIntent().removeExtra("done");

			}
		}
		

		final Button paidout = (Button) this.findViewById(R.id.paidout);

		final Button notpaid = (Button) this.findViewById(R.id.notpaid);

		Button add = (Button) this.findViewById(R.id.addOvertime);

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						MainOvertimeActivity.this.context,
						OvertimePaidActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The static fields are reset to defaults before the add screen opens, so an
				// earlier entry's values do not carry over; the default duration starts with "1",
				// which addToCalendar reads as one hour.
				OvertimePaidpojo.setDate(null);
				OvertimePaidpojo.setDuration("1 Hour  0 Minutes");
				OvertimePaidpojo.setNotes("");
				OvertimePaidpojo.setPaidby("Time");
				OvertimePaidpojo.setPaidout("Yes");
				OvertimePaidpojo.setRateofpay("1x");
				startActivity(intent);

			}

		});

		// Shown first; this call also sets list, which both tab listeners below rely on.
		loadList("paidout");

		paidout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen tab gets a dark red background with white text, the other white with
				// red text, and the rebuilt list slides in over 500 ms.
				paidout.setBackgroundColor(Color.parseColor("#B40404"));

				notpaid.setBackgroundColor(Color.WHITE);

				paidout.setTextColor(Color.WHITE);

				notpaid.setTextColor(Color.RED);
				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);
				loadList("paidout");

			}

		});

		notpaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				notpaid.setBackgroundColor(Color.parseColor("#B40404"));

				paidout.setBackgroundColor(Color.WHITE);

				notpaid.setTextColor(Color.WHITE);

				paidout.setTextColor(Color.RED);
				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);
				loadList("notpaid");

			}

		});

		overtimeDatabase.close();

	}

	/**
	 * Writes one zero-length event for each day the duration spans, from the entry's date on. The
	 * number before the first space of the duration is taken as hours; parseInt throws if that
	 * token is not numeric, and zero or a negative count writes nothing.
	 */
	private void addToCalendar(OvertimeBean cn) {

		ContentValues value = new ContentValues();

		Date d = null;
		try {
			// If parsing fails, d stays null and a single event falls on the current time.
			d = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// For "30 Hour 0 Minutes" m starts at 30; the first pass leaves m at 7, the loop's
		// decrement makes it 6, so a second event goes on the next day, then m falls below zero.
		// Hence 1 to 24 hours give one event and 25 to 48 give two.
		int hour=Integer.parseInt(cn.getDuration().split(" ")[0]);
		for(int m =hour ; m>0 ; m--){
		// One ContentValues is reused for every pass and each key is put again, so from day to day
		// only the start and end values change.
		value.put("color", 2);
		value.put("event", "Overtime-" + cn.getDuration());
		value.put("description", "Rate of Pay"
				+ cn.getRateofpay() + "Paid By" + cn.getPaidby() + "Paid Out"
				+ cn.getPaidout() + "notes" + cn.getNotes());
		
		Calendar cal = Calendar.getInstance();
		if(d!=null){
		cal.setTime(d);
		}
		// Start and end are the same instant, local midnight of the parsed date, and the Julian
		// day is computed with the zone's offset at that instant converted to seconds.
		int startday = Time.getJulianDay(cal.getTimeInMillis(),
				TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal
						.getTimeInMillis())));
		value.put("start", cal.getTimeInMillis());
		value.put("start_day", startday);
		int endDayJulian = Time.getJulianDay(cal.getTimeInMillis(),
				TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal
						.getTimeInMillis())));

		value.put("end", cal.getTimeInMillis());
		value.put("end_day", endDayJulian);
		
		// The same event from an earlier load is replaced, not doubled.
		getContentResolver().delete(CalendarProvider.CONTENT_URI, "event=? AND start=?", new String[] { "Overtime-" + cn.getDuration(), String.valueOf(cal.getTimeInMillis()) });
		// Since the delete above matches on event name and start, two entries with the same
		// duration on the same date end with one event: the second entry's delete removes the
		// first entry's event.
		getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
		// Move on to the next day; each day covers 24 hours of the duration
		if(d!=null){
		d=new Date(d.getTime() + DateUtils.DAY_IN_MILLIS);
		m=m-23;
		}else{
		// Without a date every pass would fall on the current time, so one event is written.
		break;
		}

	}
	}

	/**
	 * Back goes to MainActivity with the screens above it cleared, instead of to the previous
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	/**
	 * Finishes and restarts this screen with its own intent and no transition; onCreate has
	 * already removed the "done" extra from that intent, so the restart does not store the entry
	 * twice.
	 */
	public void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	/**
	 * Builds rows for "paidout" (paid-out value exactly "Yes") or "notpaid" (exactly "No"), the
	 * type compared ignoring case; any other type or stored value yields no rows. The four lists
	 * are appended together, so a row position indexes the same entry in each.
	 */
	public void loadList(String type) {

		Log.d("Reading: ", "Reading all contacts..");
		overtimes = overtimeDatabase.getAllOvertimes();

		final ArrayList<String> title = new ArrayList<String>();

		final ArrayList<String> date = new ArrayList<String>();
		final ArrayList<String> duration = new ArrayList<String>();
		final ArrayList<String> overtimedate = new ArrayList<String>();
		
		if (type.equalsIgnoreCase("paidout")) {

			for (int k = 0; k < overtimes.size(); k++) {

				if (overtimes.get(k).getPaidout().equals("Yes")) {
					duration.add(overtimes.get(k).getDuration());
					overtimedate.add(overtimes.get(k).getDate());
					title.add("Overtime-" + overtimes.get(k).getDuration());
					date.add(getExactDate(overtimes.get(k).getDate()));
					// Every call writes the listed entries into the calendar provider again,
					// including on each tab switch; addToCalendar replaces their earlier events.
					addToCalendar(overtimes.get(k));					
				}
			}
		}

		if (type.equalsIgnoreCase("notpaid")) {

			for (int k = 0; k < overtimes.size(); k++) {
				if (overtimes.get(k).getPaidout().equals("No")) {
					duration.add(overtimes.get(k).getDuration());
					overtimedate.add(overtimes.get(k).getDate());
					title.add("Overtime-" + overtimes.get(k).getDuration());
					date.add(getExactDate(overtimes.get(k).getDate()));
					addToCalendar(overtimes.get(k));
				}

			}
		}
		

		adapter = new VacationCustonList(this, title, date);
		list = (ListView) this.findViewById(R.id.overtimeListView);

		list.setAdapter(adapter);
		// The tapped position selects from the lists captured by this call, which match the rows
		// this adapter shows.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MainOvertimeActivity.this,
						OvertimeCheckActivity.class);
				intent.putExtra("duration", duration.get(position));
				intent.putExtra("overtimedate", overtimedate.get(position));
				startActivity(intent);

			}
		});
	}

	/**
	 * Formats a date whose first space-separated part is day-month-year, e.g. "7-3-2014 10:00"
	 * gives "Mar 07" and "15-11-2014" gives "Nov 15". A null or single-space date returns "Jan 1",
	 * while an empty string reaches the end and returns "Jan 01".
	 */
	public static String getExactDate(String date) {

		String month = null;
		System.out.println("Date is in Overtime is: " + date);
		if (date == null || " ".equals(date)) {
			return "Jan 1";
		}

		String[] dateAndTime = date.split(" ");

		String[] arr = dateAndTime[0].split("-");

		// Without a dash the whole part is treated as the day and the month is Jan.
		if (arr.length==1) {
			month = "Jan";
		}else{
			int i = Integer.parseInt(arr[1]);
		switch (i) {
		
		case 1: {
			month = "Jan";
		}
			break;
		case 2: {
	
			month = "Feb";

		}
			break;
		case 3: {

			month = "Mar";

		}
			break;
		case 4: {

			month = "Apr";

		}
			break;
		case 5: {

			month = "May";

		}
			break;
		case 6: {

			month = "Jun";
		}
			break;
		case 7: {

			month = "Jul";

		}
			break;
		case 8: {

			month = "Aug";

		}
			break;
		case 9: {

			month = "Sep";

		}
			break;
		case 10: {

			month = "Oct";

		}
			break;
		case 11: {

			month = "Nov";

		}
			break;
		case 12: {

			month = "Dec";
		}
			break;
		default: {
		}
			break;
		}
		}
		// An empty day becomes "01"; a one-digit day such as "7" gets a leading zero, while "05"
		// or any day of 10 or more is kept as written. parseInt throws on a non-numeric day.
		if (!"".equals(arr[0])) {
			
		
		int day=Integer.parseInt(arr[0]);
		if(day<10){
			if(arr[0].charAt(0)!='0'){
			arr[0]="0"+arr[0];
			}
			
		}
		}else{
			arr[0]="01";
		}
		return month + " " + arr[0];
	}

}
