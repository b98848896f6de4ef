/*
 * Lists stored runs one row per run, titled label-type with a short date label from
 * MainOvertimeActivity.getExactDate, and opens RunsCheckActivity for a tapped row. onCreate first
 * stores a run handed back through the static RunsPojo fields, then wires the add, graph and
 * filter buttons and shows the full list. Each filter button restyles all four buttons and calls
 * loadList, which rereads RunsDatabaseStore, keeps the runs the filter accepts, and builds
 * parallel lists for row text and for the label, type and date passed on a tap. The same
 * store-then-reload cycle follows each return from the add screen.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.RunsCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Lists runs under all, year, month and week filters. Each run shown under "all" whose date parses
 * is also written to the calendar provider as an event with color 1.
 */
public class MainRunsActivity extends Activity {

	private VacationCustonList adapter;
	/**
	 * Both are replaced by each loadList; the filter handlers animate list, which the first
	 * loadList in onCreate sets before any filter can be tapped.
	 */
	private ListView list;

	/**
	 * All runs as last read at the start of loadList.
	 */
	private List<RunsBean> runs;
	private RunsDatabaseStore runsstore;
	private TimeZone tz;
	int longposition;
	int EDIT_DIALOG = 0;
	/**
	 * Written by addToCalendar with the last run it received; loadList's local list of the same
	 * name shadows this field.
	 */
	String label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.runs_main);

		runsstore = new RunsDatabaseStore(this);

		final ActionBar actionbar = getActionBar();

		actionbar.hide();

		// Set before loadList, since addToCalendar uses it for the Julian day offset.
		tz = TimeZone.getDefault();

		// Returning with "runsdone" stores the run held in the static RunsPojo fields. The extra is
		// then removed, so a re-creation or reload() with this intent does not store it again.
		if ("runsdone".equals(getIntent().getStringExtra("runsdone"))) {

			runsstore.addRun(new RunsBean(RunsPojo.getLabel(), RunsPojo
					.getDate(), RunsPojo.getType(), RunsPojo.getNotes()));
			getIntent().removeExtra("runsdone");
		}

		/**
		 * Set the Add Runs Data
		 */

		Button add = (Button) this.findViewById(R.id.runsAdd);
		// The static RunsPojo fields are cleared before the add screen opens, so a previous run's
		// values do not carry into the next one.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainRunsActivity.this,
						AddRunsActivity.class);
				RunsPojo.setLabel("");
				RunsPojo.setDate(null);
				RunsPojo.setType("");
				RunsPojo.setNotes("");
				startActivity(intent);
			}

		});

		/**
		 * All, Year, Month and Week filters and the Graph overview
		 */

		final Button all = (Button) this.findViewById(R.id.allRuns);

		final Button year = (Button) this.findViewById(R.id.yearRuns);

		final Button month = (Button) this.findViewById(R.id.monthRuns);

		final Button graph = (Button) this.findViewById(R.id.graph);
		final Button week = (Button) this.findViewById(R.id.weekRuns);

		graph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainRunsActivity.this,
						GraphRunsActivity.class);
				startActivity(intent);

			}

		});

		// Shown first; this call also sets list, which every filter listener below relies on.
		loadList("all");

		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each filter button marks itself with a dark red background and white text,
				// resets the other three to white with red text, and slides the rebuilt list in
				// over 500 ms.
				all.setBackgroundColor(Color.parseColor("#B40404"));

				year.setBackgroundColor(Color.WHITE);
				month.setBackgroundColor(Color.WHITE);

				all.setTextColor(Color.WHITE);

				year.setTextColor(Color.RED);
				month.setTextColor(Color.RED);

				week.setBackgroundColor(Color.WHITE);
				week.setTextColor(Color.RED);
				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);

				loadList("all");

			}

		});

		year.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				year.setBackgroundColor(Color.parseColor("#B40404"));

				all.setBackgroundColor(Color.WHITE);
				month.setBackgroundColor(Color.WHITE);

				year.setTextColor(Color.WHITE);

				month.setTextColor(Color.RED);
				all.setTextColor(Color.RED);
				week.setBackgroundColor(Color.WHITE);
				week.setTextColor(Color.RED);

				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);

				loadList("year");

			}

		});

		month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				month.setBackgroundColor(Color.parseColor("#B40404"));

				year.setBackgroundColor(Color.WHITE);

				all.setBackgroundColor(Color.WHITE);
				week.setBackgroundColor(Color.WHITE);
				week.setTextColor(Color.RED);

				month.setTextColor(Color.WHITE);

				year.setTextColor(Color.RED);
				all.setTextColor(Color.RED);
				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);
				loadList("month");

			}

		});

		week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				week.setBackgroundColor(Color.parseColor("#B40404"));

				year.setBackgroundColor(Color.WHITE);

				month.setBackgroundColor(Color.WHITE);
				all.setBackgroundColor(Color.WHITE);

				week.setTextColor(Color.WHITE);

				year.setTextColor(Color.RED);
				all.setTextColor(Color.RED);
				month.setTextColor(Color.RED);
				Animation bottomUp;

				bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);
				list.setAnimation(bottomUp);
				loadList("week");

			}

		});

		runsstore.close();

	}

	/**
	 * Writes one zero-length event on the run's date, replacing the one an earlier load wrote. A
	 * date that does not parse writes no event. It also leaves label holding the last run passed in.
	 */
	private void addToCalendar(RunsBean cn) {

		ContentValues value = new ContentValues();

		Date d = null;

		// These keys are filled before the date is parsed, but a parse failure returns before
		// anything reaches the provider.
		value.put("color", 1);
		value.put("event", "Run-" + cn.getLabel());
		value.put("description", "Type" + cn.getType()
				+ "notes" + cn.getNotes());

		this.label = "Run is " + cn.getLabel();

		try {
			d = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

		// The parsed date is local midnight; start and end are both that instant, and each Julian
		// day uses the zone's offset at that instant converted to seconds.
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int startday = Time.getJulianDay(
				cal.getTimeInMillis(),
				TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal
						.getTimeInMillis())));
		value.put("start", cal.getTimeInMillis());
		value.put("start_day", startday);
		int endDayJulian = Time.getJulianDay(
				cal.getTimeInMillis(),
				TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal
						.getTimeInMillis())));

		value.put("end", cal.getTimeInMillis());
		value.put("end_day", endDayJulian);

		getContentResolver().delete(CalendarProvider.CONTENT_URI, "event=? AND start=?", new String[] { "Run-" + cn.getLabel(), String.valueOf(cal.getTimeInMillis()) });
		// Matching on event name and start means two runs with the same label on the same date end
		// with one event: within one load, the second run's delete removes the first run's event
		// before its own insert.
		getContentResolver().insert(CalendarProvider.CONTENT_URI, value);



	}

	/**
	 * A fresh onCreate rereads the store and shows the full list again, whichever filter had been
	 * selected.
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
	 * Rebuilds rows for one filter name, compared ignoring case; an unknown name gives an empty
	 * list. Five lists are appended together for each accepted run, so a row position indexes the
	 * same run in each, and rows keep the store's order.
	 */
	public void loadList(String type) {
		Log.d("Reading: ", "Reading all contacts..");
		runs = runsstore.getAllRuns();

		// Prepare the lists
		final ArrayList<String> title = new ArrayList<String>();
		final ArrayList<String> date = new ArrayList<String>();
		final ArrayList<String> label = new ArrayList<String>();
		final ArrayList<String> runstype = new ArrayList<String>();
		final ArrayList<String> runsdate = new ArrayList<String>();

		/**
		 * List All
		 */

		if (type.equalsIgnoreCase("all")) {

			// Every run is listed here, and addToCalendar writes no event for one whose date does
			// not parse.
			for (int k = 0; k < runs.size(); k++) {

				label.add(runs.get(k).getLabel());
				runstype.add(runs.get(k).getType());
				runsdate.add(runs.get(k).getDate());

				title.add(runs.get(k).getLabel() + "-" + runs.get(k).getType());
				date.add(MainOvertimeActivity.getExactDate(runs.get(k).getDate()));
				// Only the "all" filter writes calendar events; each call replaces those of the last.
				this.addToCalendar(runs.get(k));
				
				
			}

		}

		/**
		 * List Year
		 */

		if (type.equalsIgnoreCase("year")) {

			for (int k = 0; k < runs.size(); k++) {

				try {
					// Date.getYear counts from 1900 for both the current date and the run's date,
					// so like values are compared; a run whose date fails to parse is skipped by
					// the catch.
					int year1 = new Date().getYear();
					int year2 = new SimpleDateFormat("dd-MM-yyyy").parse(
							runs.get(k).getDate()).getYear();
					if (year1 == year2) {
						label.add(runs.get(k).getLabel());
						runstype.add(runs.get(k).getType());
						runsdate.add(runs.get(k).getDate());

						title.add(runs.get(k).getLabel() + "-"
								+ runs.get(k).getType());
						date.add(MainOvertimeActivity.getExactDate(runs.get(k).getDate()));

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		}

		/**
		 * List Month
		 */

		if (type.equalsIgnoreCase("month")) {

			for (int k = 0; k < runs.size(); k++) {

				try {
					int year1 = new Date().getYear();
					// getMonth is zero-based on both sides, and year and month must both match,
					// e.g. a run on 15-03-2014 is listed only during March 2014.
					int month1 = new Date().getMonth();
					int month2 = new SimpleDateFormat("dd-MM-yyyy").parse(
							runs.get(k).getDate()).getMonth();
					int year2 = new SimpleDateFormat("dd-MM-yyyy").parse(
							runs.get(k).getDate()).getYear();

					if (year1 == year2 && month1 == month2) {
						label.add(runs.get(k).getLabel());
						runstype.add(runs.get(k).getType());
						runsdate.add(runs.get(k).getDate());

						title.add(runs.get(k).getLabel() + "-"
								+ runs.get(k).getType());
						date.add(MainOvertimeActivity.getExactDate(runs.get(k).getDate()));

					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * List Week
		 */

		if (type.equalsIgnoreCase("week")) {

			for (int k = 0; k < runs.size(); k++) {

				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());

				int year1 = cal1.get(Calendar.YEAR);
				int month1 = cal1.get(Calendar.MONTH);
				int day1 = cal1.get(Calendar.DAY_OF_MONTH);

				Calendar cal2 = Calendar.getInstance();

				// These stay 0 when the date fails to parse, so the year check below rejects that
				// run.
				int year2 = 0, month2 = 0, day2 = 0;
				Date storedate;

				try {
					storedate = new SimpleDateFormat("dd-MM-yyyy").parse(runs
							.get(k).getDate());

					cal2.setTime(storedate);

					year2 = cal2.get(Calendar.YEAR);
					month2 = cal2.get(Calendar.MONTH);
					day2 = cal2.get(Calendar.DAY_OF_MONTH);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Runs from today and the six days before, within the current month
				if (year1 == year2 && month1 == month2) {
					// With the month also required to match, on the 10th runs from the 4th to the
					// 10th qualify, but on the 3rd only the 1st to the 3rd do, since the earlier
					// days fall in the previous month.
					if (day1 == day2 || day1 - 1 == day2 || day1 - 2 == day2
							|| day1 - 3 == day2 || day1 - 4 == day2
							|| day1 - 5 == day2 || day1 - 6 == day2) {

						label.add(runs.get(k).getLabel());
						runstype.add(runs.get(k).getType());
						runsdate.add(runs.get(k).getDate());

						title.add(runs.get(k).getLabel() + "-"
								+ runs.get(k).getType());
						date.add(MainOvertimeActivity.getExactDate(runs.get(k).getDate()));
					}

				}

			}
		}

		adapter = new VacationCustonList(this, title, date);
		list = (ListView) this.findViewById(R.id.mainrunsListView);
		list.setAdapter(adapter);
		// The tapped row sends its run's label, type and raw date string from the lists built in
		// this call.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MainRunsActivity.this,
						RunsCheckActivity.class);
				intent.putExtra("label", label.get(position));
				intent.putExtra("runstype", runstype.get(position));
				intent.putExtra("runsdate", runsdate.get(position));
				startActivity(intent);

			}
		});

	}

}
