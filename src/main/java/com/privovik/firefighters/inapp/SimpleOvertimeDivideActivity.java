/*
 * Lists stored overtime entries split into paid-out and not-paid tabs, and lets the user add or
 * delete them. onCreate first saves a pending entry held in OvertimePaidpojo's static fields. It
 * then loads every entry from OvertimeDatabase once into overtimes and writes the paid-out ones
 * into the parallel web and text arrays that CustomListText shows. The tab buttons refill those
 * same arrays through showlist, so the arrays and the adapter are shared state rewritten in place.
 * A long press records the row and opens the managed delete dialog, which deletes from the
 * database and calendar and then restarts the screen via reload.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SimpleOvertimeDivideActivity extends Activity {
	ListView list;
	CustomListText adapter;
	OvertimeDatabase overtimeDatabase;
	TimeZone tz;
	List<OvertimeBean> overtimes;
	String event;
	/**
	 * Counts the paid-out entries placed into the arrays during onCreate.
	 */
	int check = 0;
	/**
	 * Row labels of the form "Overtime-<duration>", kept in step with text: slot k of both arrays
	 * describes the same row, and unused slots hold empty strings.
	 */
	String[] web = new String[] { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"" };

	/**
	 * Row dates as stored (dd-MM-yyyy), parallel to web slot for slot.
	 */
	String[] text = new String[] { "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	List<String> listweb;
	List<String> listtext;
	/**
	 * Row index of the last long press; the delete dialog reads it only when Delete is pressed.
	 */
	int longposition;
	/**
	 * Id handed to showDialog; it matches case 0 in onCreateDialog.
	 */
	int EDIT_DIALOG = 0;
	final Context context = this;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read by addToCalendar to turn an instant into a local Julian day.
		tz = TimeZone.getDefault();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_overtimedivide);
		ActionBar actionbar = getActionBar();
		actionbar.hide();

		overtimeDatabase = new OvertimeDatabase(context);
		if (getIntent().getStringExtra("done") != null
				&& "done".equals(getIntent().getStringExtra("done"))) {

			// Saves the entry whose fields OvertimePaidpojo holds in static state, but only when
			// the launching intent carries "done" with exactly that value.
			overtimeDatabase.addOvertime(new OvertimeBean(OvertimePaidpojo
					.getDate(), OvertimePaidpojo.getDuration(),
					OvertimePaidpojo.getRateofpay(), OvertimePaidpojo
							.getPaidby(), OvertimePaidpojo.getPaidout(),
					OvertimePaidpojo.getNotes()));
			// Consumed, so a re-created or reloaded screen does not store the entry again.
			getIntent().removeExtra("done");

		}
		Button paidout = (Button) findViewById(R.id.paidout);
		final Button notpaid = (Button) findViewById(R.id.notpaid);

		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// startActivity returns before the new screen is created, so the defaults set
				// below are already in OvertimePaidpojo when that screen reads them.
				startActivity(new Intent(context, OvertimePaidActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NO_ANIMATION));
				OvertimePaidpojo.setDate("");
				OvertimePaidpojo.setDuration("1 Hour");
				OvertimePaidpojo.setNotes("");
				OvertimePaidpojo.setPaidby("Time");
				OvertimePaidpojo.setPaidout("Yes");
				OvertimePaidpojo.setRateofpay("1x");
			}
		});

		adapter = new CustomListText(this, web, text);
		adapter.notifyDataSetChanged();

		// Binding the adapter to the listview
		list = (ListView) findViewById(R.id.overtimeListView);

		Log.d("Reading: ", "Reading all contacts..");

		list.setAdapter(adapter);

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Kept in a field because the dialog's Delete listener runs later and must know
				// which row was pressed.
				longposition = position;
				// With managed dialogs, onCreateDialog runs once per id and later long presses
				// reuse the same dialog, which is why the listener reads longposition at click
				// time instead of capturing it.
				showDialog(EDIT_DIALOG);

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		overtimes = overtimeDatabase.getAllOvertimes();
		// More entries than slots: both arrays grow to one slot per entry, under a new adapter.
		if (overtimes.size() > web.length) {
			web = Arrays.copyOf(web, overtimes.size());
			text = Arrays.copyOf(text, overtimes.size());
			adapter = new CustomListText(this, web, text);
			list.setAdapter(adapter);
		}
		// k is the next free slot and advances only for "Yes" entries, so those pack into the
		// leading slots; entries Yes, No, Yes fill slots 0 and 1 and leave k at 2.
		int k = 0;

		for (OvertimeBean cn : overtimes) {

			if (cn.getPaidout().equals("Yes")) {
				web[k] = "Overtime-" + cn.getDuration();
				text[k] = cn.getDate();
				k++;
				check++;

			}

			else {
				adapter.notifyDataSetChanged();
			}
			Log.d("Name: ", "Stored");
		}

		// Each tab marks itself selected (dark red fill, white text) and resets the other. It then
		// animates the list in over 500 ms and refills the rows for its paid-out value.
		paidout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paidout.setBackgroundColor(Color.parseColor("#B40404"));
				notpaid.setBackgroundColor(Color.WHITE);
				paidout.setTextColor(Color.WHITE);
				notpaid.setTextColor(Color.RED);

				Animation bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);

				list.setAnimation(bottomUp);
				showlist("Yes");

			}
		});
		notpaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notpaid.setBackgroundColor(Color.parseColor("#B40404"));
				paidout.setBackgroundColor(Color.WHITE);
				notpaid.setTextColor(Color.WHITE);
				paidout.setTextColor(Color.RED);

				Animation bottomUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.listviewanimation);
				bottomUp.setDuration(500);

				list.setAnimation(bottomUp);
				showlist("No");

			}
		});

	}

	/**
	 * Inserts one CalendarProvider row for the entry on the local day of its date, and keeps the
	 * event title in event so the delete dialog can select by it.
	 */
	private void addToCalendar(OvertimeBean cn) {
		ContentValues value = new ContentValues();
		Date d = null;

		value.put("color", 1);
		value.put("event", "Overtime " + cn.getDuration());
		event = "Overtime " + cn.getDuration();
		// Parts are joined with no separators; rate 1x, paid by Time, paid out Yes and empty notes
		// give "Rate of Pay1xPaid ByTimePaid OutYesnotes".
		value.put("description", "Rate of Pay"
				+ cn.getRateofpay() + "Paid By" + cn.getPaidby() + "Paid Out"
				+ cn.getPaidout() + "notes" + cn.getNotes());
		try {
			// The stored date must be in dd-MM-yyyy form; it has no time of day, so d is midnight
			// local time.
			d = (new SimpleDateFormat("dd-MM-yyyy").parse(cn.getDate()));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// getJulianDay takes the UTC instant and the zone offset in seconds for that instant; an
		// offset of 3600000 ms becomes 3600.
		int startday = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		value.put("start", cal.getTimeInMillis());
		value.put("start_day", startday);


		// End equals start, so the event is a single instant on one Julian day.
		int endDayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		value.put("end", cal.getTimeInMillis());

		value.put("end_day", endDayJulian);

		getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
	}

	// Fills the list entries one by one with the entries whose paidout equals the given value
	public void showlist(String paidout) {
		// The arrays are at least overtimes.size() long because onCreate grows them otherwise, so
		// k never passes their end. Entries No, Yes, No shown with "No" fill slots 0 and 1 from
		// entries 0 and 2.
		int k = 0;

		for (OvertimeBean cn : overtimes) {

			if (cn.getPaidout().equals(paidout)) {

				adapter.notifyDataSetChanged();
				web[k] = "Overtime-" + cn.getDuration();
				text[k] = cn.getDate();

				k++;
			} else {
				adapter.notifyDataSetChanged();
			}
			// Re-binding the adapter makes the list redraw from the arrays as they now stand.
			list.setAdapter(adapter);
			Log.d("Name: ", "Stored");
		}
		// Slots left over from the other tab are emptied.
		Arrays.fill(web, k, web.length, "");
		Arrays.fill(text, k, text.length, "");

	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;

		switch (id) {

		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Are You Sure You want to Delete Overtime from this ShiftTrade");
			builder.setCancelable(false);
			builder.setPositiveButton("Delete",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Removes the stored entry by the date text shown in the pressed row.
							overtimeDatabase.remove(text[longposition]);
							// Calendar rows are matched on their event column against the title
							// that addToCalendar keeps in event.
							String selection = "event=?";

							String[] selectionArgs = { event };

							getContentResolver().delete(
									CalendarProvider.CONTENT_URI, selection,
									selectionArgs);
							// Read before the slot is cleared so the toast can still name the
							// entry.
							String deletedName = web[longposition];
							web[longposition] = "";
							text[longposition] = "";
							adapter.notifyDataSetChanged();

							// Restarting rebuilds the rows from the database, which no longer
							// holds the entry.
							reload();

							Toast.makeText(context,
									deletedName + " overtime deleted",
									Toast.LENGTH_SHORT).show();
						}
					});
			// A null listener lets Cancel simply dismiss the dialog.
			builder.setNegativeButton("Cancel", null);

			dialog = builder.create();
			return dialog;

		default:
			return dialog;
		}
	}

	/**
	 * Restarts this screen with its own intent: finish, then startActivity, with transition
	 * animations turned off on both sides.
	 */
	public void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

}
