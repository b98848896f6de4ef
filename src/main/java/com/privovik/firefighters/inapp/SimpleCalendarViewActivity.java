/*
 * Shows a month calendar of stored events and lists the events of the day the user clicks. A day
 * click collects that day's event titles into the static itemsList, drops repeats and extra custom
 * shifts, and hands the titles to CalendarCustomList with the clicked date. Tapping a row opens a
 * detail screen chosen by a keyword in its title. A custom-shift row or a long press opens a
 * dialog that deletes events by title through CalendarProvider and then restarts this screen. On
 * creation it also stores a note passed in the "text" extra as an event on the last clicked day.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.OvertimeCheckActivity;
import com.privovik.firefighters.inapp.check.RunsCheckActivity;
import com.privovik.firefighters.inapp.check.TrainingCheckActivity;
import com.privovik.firefighters.inapp.check.VacationCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;
import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.Event;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SimpleCalendarViewActivity extends Activity {
	Day clickedDay;

	/**
	 * Titles for the day last clicked, in list-row order. The delete dialogs index into it with
	 * shiftPosition and longPressPosition.
	 */
	static List<String> itemsList;
	private ListView listview;
	/**
	 * Seven icon resource ids, handed to every CalendarCustomList built for the event list.
	 */
	int[] image = new int[7];
	/**
	 * Last clicked date, kept static so a later instance still has it. The month is in the 0-based
	 * form that Calendar.set takes.
	 */
	static int currentday, year, month;
	/**
	 * The clicked day as dd-MM-yyyy, sent to the detail screens along with part of a row's title.
	 */
	private String selectedDate;
	final int deleteDialog = 0, deleteItemDialog = 1;
	/**
	 * Incremented on each day click, but getScheduleDetails also uses it as its inner loop index
	 * and overwrites it.
	 */
	static int j = 0;
	/**
	 * Row positions saved for the two delete dialogs, which read them only when Delete is tapped.
	 */
	int shiftPosition = 0, longPressPosition = 0;
	static String selectedTitle;
	private CalendarCustomList eventAdapter;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		final Button notebutton = (Button) findViewById(R.id.addnotes);
		notebutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Empty when the note editor is opened to add a note; tapping a row sets it to
				// that row's title instead.
				selectedTitle = "";
				startActivity(new Intent(SimpleCalendarViewActivity.this,
						NotesEditActivity.class));
			}
		});

		ActionBar actionBar;
		actionBar = getActionBar();
		actionBar.hide();

		image[0] = R.drawable.shifttrade;
		image[1] = R.drawable.holiday;
		image[2] = R.drawable.overtime;
		image[3] = R.drawable.training;
		image[4] = R.drawable.runs;
		image[5] = R.drawable.rateofpay;
		image[6] = R.drawable.calendarbutton;

		listview = (ListView) findViewById(R.id.eventlistshow);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedTitle = itemsList.get(position);

				// The part after the first dash is what the detail screens receive, e.g.
				// "Overtime-4h" gives name[1] = "4h". A title with no dash, or with nothing after
				// its only dash, leaves name with one element.
				String[] name = selectedTitle.split("-");

				if (selectedTitle.contains("CustomShift ")) {
					showDialog(deleteDialog);
					// The dialog reads shiftPosition only when Delete is tapped, so setting it
					// after showDialog still reaches it.
					shiftPosition = position;
				}
				
				else if (selectedTitle.contains("Shift- ")) {
				}
				
				
				// The first keyword found decides the one screen that opens.
				else if (selectedTitle.contains("-Note")) 
				{
					startActivity(new Intent(SimpleCalendarViewActivity.this,
							NotesEditActivity.class));
					// Only this branch finishes the calendar; the other screens open on top of it.
					finish();
				}

				else if (selectedTitle.contains("Vacation")) {
					Intent intent = new Intent(SimpleCalendarViewActivity.this,
							VacationCheckActivity.class);
					intent.putExtra("vacationname", name[1]);
					startActivity(intent);

				}
				
				else if (selectedTitle.contains("Overtime-")) {
					Intent intent = new Intent(SimpleCalendarViewActivity.this,
							OvertimeCheckActivity.class);
					intent.putExtra("duration", name[1]);
					intent.putExtra("overtimedate", selectedDate);
					System.out.println("Overtime is clicked" + selectedTitle);
					startActivity(intent);
				}

				else if (selectedTitle.contains("Shift -")) {					
					Intent intent = new Intent(SimpleCalendarViewActivity.this,
							ShiftCheckActivity.class);
					// Matches "Shift -" with a space before the dash, a different keyword from the
					// custom-shift and "Shift- " checks above.
					intent.putExtra("tradewith", name[1]);
					intent.putExtra("tradedate", selectedDate);
					startActivity(intent);
				}

				else if (selectedTitle.contains("Training")) {
					Intent intent = new Intent(SimpleCalendarViewActivity.this,
							TrainingCheckActivity.class);
					intent.putExtra("label", name[1]);
					intent.putExtra("traningDate", selectedDate);
					startActivity(intent);
				} else if (selectedTitle.contains("Run")) {
					Intent intent = new Intent(SimpleCalendarViewActivity.this,
							RunsCheckActivity.class);
					intent.putExtra("label", name[1]);
					intent.putExtra("runDate", selectedDate);
					startActivity(intent);
				}

			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Any row can be deleted this way, whatever its kind.
				longPressPosition = position;
				
				showDialog(deleteItemDialog);
				// Consumed, so the list does not also deliver a normal item click.
				return true;
			}
		});

		String note = getIntent().getStringExtra("text");
		
		final ExtendedCalendarView calendar = (ExtendedCalendarView) findViewById(R.id.calendar);
		calendar.refreshCalendar();

		// Used below to turn the note's start time into a Julian day in local time.
		TimeZone tz = TimeZone.getDefault();

		calendar.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onDayClicked(AdapterView<?> adapter, View view,
					int position, long id, Day day) {
				j = j + 1;
				clickedDay = day;

				year = clickedDay.getYear();
				month = clickedDay.getMonth();
				currentday = clickedDay.getDay();

				// getScheduleDetails always assigns a new list, so this branch runs on every
				// click; a day without events shows an empty list.
				getScheduleDetails(day);
				if (itemsList != null) {

					String schedulerNames[] = new String[itemsList.size()];
					schedulerNames = itemsList
							.toArray(schedulerNames);

					String dates[] = new String[itemsList.size()];

					// Every row gets the same date, the clicked day as dd-MM-yyyy. With no events
					// the loop does not run and selectedDate keeps its earlier value.
					for (int i = 0; i < itemsList.size(); i++) {
						Calendar cal = Calendar.getInstance();
						cal.set(year, month, currentday);
						Date currentdate = cal.getTime();
						dates[i] = new SimpleDateFormat("dd-MM-yyyy")
								.format(currentdate);
						selectedDate = dates[i];
					}

					eventAdapter = new CalendarCustomList(
							SimpleCalendarViewActivity.this, schedulerNames,
							dates, image);

					listview.setAdapter(eventAdapter);
				}

			}
		});

		// Until a day is clicked, notes go on today.
		if (year == 0) {
			Calendar today = Calendar.getInstance();
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH);
			currentday = today.get(Calendar.DAY_OF_MONTH);
		}

		// A note passed in from the editor is stored as an event on the selected day
		if (note != null) {
			// The note goes on the day last clicked. These fields are static, so they outlive this
			// activity; they hold today if no day has been clicked.
			note = note.trim();
			ContentValues values1 = new ContentValues();
			// The title gets " -Note" appended, which is what routes a click on it to the note
			// editor, e.g. "Check hoses" becomes "Check hoses -Note".
			values1.put("color", 0);
			values1.put("description", note);
			values1.put("event", note + " -Note");
			Calendar cal1 = Calendar.getInstance();
			// Hour and minute are zeroed, while seconds and milliseconds keep the current time
			// from getInstance.
			cal1.set(year, month, currentday,0,0);
			// getJulianDay takes the zone offset in seconds, hence the conversion from the
			// milliseconds that getOffset returns.
			int startday1 = Time.getJulianDay(cal1.getTimeInMillis(),
					TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal1
							.getTimeInMillis())));
			values1.put("start", cal1.getTimeInMillis());
			values1.put("start_day", startday1);

			// Set to the same moment again, so end equals start and the note is a zero-length
			// event on one day.
			cal1.set(year, month, currentday, 0, 0);
			int endDayJulian1 = Time.getJulianDay(cal1.getTimeInMillis(),
					TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal1
							.getTimeInMillis())));

			values1.put("end", cal1.getTimeInMillis());
			values1.put("end_day", endDayJulian1);

			getContentResolver().insert(CalendarProvider.CONTENT_URI, values1);
			// Consumed, so a re-created screen does not store the note again.
			getIntent().removeExtra("text");
		}

		// Remove notes saved without any text
		String where = "event=?";
		// A note of only spaces trims to empty and is stored as " -Note", so this exact match
		// removes it as soon as it is saved.
		String[] selectionArgs = new String[] { " -Note" };
		getContentResolver().delete(CalendarProvider.CONTENT_URI, where,
				selectionArgs);

		// Refreshed again so the inserted or removed note shows.
		calendar.refreshCalendar();
	}

	/**
	 * Rebuilds itemsList from the day's event titles, removing repeats and all but the first title
	 * containing "Custom Shift with ". remove(Object) drops the first equal entry, which is the
	 * one at i rather than j, so the order can shift: [A, B, A] becomes [B, A]. After each
	 * removal, j goes back to i and the loop's j++ resumes at i + 1.
	 */
	private void getScheduleDetails(Day day) {
		itemsList = new ArrayList<String>();

		int k = 0;

		for (Event e : day.getEvents()) {

			itemsList.add(e.getTitle());
		}

		for (int i = 0; i < itemsList.size(); i++) {
			for (j = i + 1; j < itemsList.size(); j++) {
				if (itemsList.get(i).equals(itemsList.get(j))) {
					itemsList.remove(itemsList.get(j));
					j = i;
				}

				// When title i and a later title are both custom shifts, k is set and the later one goes.
				else if (itemsList.get(i).contains("Custom Shift with ")
						&& itemsList.get(j).contains("Custom Shift with ")) {
					k = k + 1;
				}

				if (k > 0) {
					itemsList.remove(itemsList.get(j));
					j = i;
					k = 0;
				}

			}
		}
	}

	/**
	 * Id 0 is deleteDialog and id 1 is deleteItemDialog. Delete removes every event with that title on
	 * every day, not only on the clicked day.
	 */
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialogDetails = null;

		switch (id) {
		case deleteDialog:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(
					"Are You Sure You want to Delete Shift from this calendar")
					.setCancelable(false)
					.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Looked up when Delete is tapped, from the list of the day
									// last clicked.
									String deletetitle = itemsList
											.get(shiftPosition);

									String where = "event=?";
									String[] selectionArgs = new String[] { deletetitle };
									getContentResolver()
											.delete(CalendarProvider.CONTENT_URI,
													where, selectionArgs);
									// Also clears the name, label and date values held in
									// SettingPojo, and sets the Kelly day back to "Never", the
									// value ShiftTypeActivity shows when none is chosen.
									SettingPojo.setFirstname("");
									SettingPojo.setLastname("");
									SettingPojo.setDate(null);
									SettingPojo.setCustomlabel("");
									SettingPojo.setCustomdate(null);
									SettingPojo.setKellyday("Never");
									// Starting a new instance and finishing this one redraws the
									// calendar without the deleted events.
									startActivity(new Intent(
											SimpleCalendarViewActivity.this,
											SimpleCalendarViewActivity.class));
									finish();
								}
							}).setNegativeButton("Cancel", null);
			dialogDetails = builder.create();
			break;

		case deleteItemDialog:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			builder1.setTitle("Are You Sure You want to Delete from this calendar").setCancelable(false)
					.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) 
								{
									String deletealltitle = itemsList.get(longPressPosition);
									String whereall = "event=?";
									String[] selectionAll = new String[] { deletealltitle };
									getContentResolver().delete(CalendarProvider.CONTENT_URI,whereall, selectionAll);
									// Same restart as the shift delete, but SettingPojo is left as
									// it is.
									startActivity(new Intent(SimpleCalendarViewActivity.this,SimpleCalendarViewActivity.class));
									finish();
								}
							}).setNegativeButton("Cancel", null);
			dialogDetails = builder1.create();

			break;
		}

		return dialogDetails;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(SimpleCalendarViewActivity.this,
				MainActivity.class);
		
		// CLEAR_TOP returns to a MainActivity already in the task and closes the screens above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
		finish();

	}

}
