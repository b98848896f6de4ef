/*
 * Shows the items of the day picked in SimpleCalendarViewActivity, read from that class's static
 * itemsList and date fields, and acts on them. A tap routes the item by text markers in its title
 * to a note editor or a check screen, passing the part after the first hyphen as an extra. A long
 * press, or a tap on a custom shift, opens a confirmation that deletes the matching calendar rows
 * from CalendarProvider and reopens the calendar. Done and Cancel both return to the calendar
 * screen, and Done also carries the typed note.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.OvertimeCheckActivity;
import com.privovik.firefighters.inapp.check.RunsCheckActivity;
import com.privovik.firefighters.inapp.check.TrainingCheckActivity;
import com.privovik.firefighters.inapp.check.VacationCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartNotesActivity extends Activity {
	final Context context = this;
	ListView listview;
	/**
	 * Static, so the title of the last tapped item can be read through the class after this screen
	 * is gone.
	 */
	static String selectedTitle;
	/**
	 * The selected day as dd-MM-yyyy, sent along with overtime items.
	 */
	private String selectedDate;
	/**
	 * Dialog ids handed to showDialog and matched in onCreateDialog.
	 */
	final int deleteDialog = 0;
	final int deleteItemDialog = 1;
	/**
	 * Index into itemsList of the tapped custom shift; the deleteDialog Delete button reads it.
	 */
	int shiftPosition = 0;
	int longPressPosition= 0;
	/**
	 * Seven icons passed whole to the list adapter.
	 */
	int image[] = new int[7];


	@SuppressWarnings("deprecation")  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_notes);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		listview = (ListView) findViewById(R.id.listViewShow);
		
		
		image[0] = R.drawable.shifttrade;
		image[1] = R.drawable.holiday;
		image[2] = R.drawable.overtime;
		image[3] = R.drawable.training;
		image[4] = R.drawable.runs;
		image[5] = R.drawable.rateofpay;
		image[6] = R.drawable.calendarbutton;



		// With no items, no adapter is set and the list stays empty; the listeners below are still
		// attached.
		if (SimpleCalendarViewActivity.itemsList.size() != 0) {
			String[] title = new String[SimpleCalendarViewActivity.itemsList
					.size()];
			// toArray fills the presized array, so title[i] is item i of itemsList.
			title = SimpleCalendarViewActivity.itemsList.toArray(title);
			String[] date = new String[SimpleCalendarViewActivity.itemsList
					.size()];
			
			// Every row gets the same date, the selected calendar day, so selectedDate ends up
			// holding that day in dd-MM-yyyy form.
			for (int i = 0; i < SimpleCalendarViewActivity.itemsList.size(); i++) {
				Calendar cal = Calendar.getInstance();
				// Calendar.set keeps the current time of day and takes a zero-based month as
				// stored in SimpleCalendarViewActivity; only the day is formatted, so the time
				// never shows.
				cal.set(SimpleCalendarViewActivity.year,
						SimpleCalendarViewActivity.month,
						SimpleCalendarViewActivity.currentday);
				Date currentdate = cal.getTime();
				date[i] = new SimpleDateFormat("dd-MM-yyyy")
						.format(currentdate);
				selectedDate = date[i];
				    

			}

			CalendarCustomList adapter = new CalendarCustomList(this,
					title, date, image);

			listview.setAdapter(adapter);

		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedTitle = SimpleCalendarViewActivity.itemsList
						.get(position);
				// The text after the first hyphen becomes the detail extra: "Overtime-2 Hours"
				// splits into "Overtime" and "2 Hours". Titles containing "Shift- " reach an empty
				// branch and open nothing.
				String name[] = selectedTitle.split("-");

				// The first marker found decides the one screen that opens.
				if (selectedTitle.contains("CustomShift ")) {

					showDialog(deleteDialog);
					// shiftPosition is read only when Delete is pressed, so setting it after showDialog still
					// takes effect.
					shiftPosition = position;
				} else if (selectedTitle.contains("Shift- ")) {

				}

				else if (selectedTitle.contains("-Note")) {
					// finish drops this screen, so going back from the note editor skips it.
					startActivity(new Intent(StartNotesActivity.this,
							NotesEditActivity.class));
					finish();
				}
				else if (selectedTitle.contains("Vacation")) {
					Intent intent = new Intent(StartNotesActivity.this,
							VacationCheckActivity.class);
					// Check screens receive only the detail text, under the keys "vacationname",
					// "duration", "tradewith" or "label".
					intent.putExtra("vacationname", name[1]);
					startActivity(intent);

				}
				else if (selectedTitle.contains("Overtime-")) {
					Intent intent = new Intent(StartNotesActivity.this,
							OvertimeCheckActivity.class);
					intent.putExtra("duration", name[1]);
					intent.putExtra("overtimedate", selectedDate);
					startActivity(intent);

				}

				else if (selectedTitle.contains("Shift -")) {
					Intent intent = new Intent(StartNotesActivity.this,
							ShiftCheckActivity.class);
					intent.putExtra("tradewith", name[1]);

					startActivity(intent);
				}
				else if (selectedTitle.contains("Training")) {
					Intent intent = new Intent(StartNotesActivity.this,
							TrainingCheckActivity.class);
					intent.putExtra("label", name[1]);

					startActivity(intent);
				} else if (selectedTitle.contains("Run")) {
					// Reached only when no earlier marker matched, so a title containing both
					// "Training" and "Run" opens the training screen.
					Intent intent = new Intent(StartNotesActivity.this,
							RunsCheckActivity.class);
					intent.putExtra("label", name[1]);

					startActivity(intent);
				}

			}

		});

			
		final EditText doneText = (EditText) findViewById(R.id.editTextCalendarNotes);
		Button cancel = (Button) findViewById(R.id.cancelNotes);
		Button done = (Button) findViewById(R.id.doneCalendarNotes);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CLEAR_TOP returns to the calendar screen already in the stack and finishes the
				// screens above it, this one included; nothing is passed back.
				Intent intent = new Intent(context,
						SimpleCalendarViewActivity.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);

			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept for the deleteItemDialog Delete button, which reads it when pressed.
				longPressPosition = position;
				showDialog(deleteItemDialog);

				// Consumed, so the list does not also deliver a normal item click.
				return true;
			}
		});
		
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						SimpleCalendarViewActivity.class);

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The typed note goes back as the "text" extra; an empty field sends an empty
				// string.
				String text = doneText.getText().toString();
				intent.putExtra("text", text);
				startActivity(intent);

			}
		});

	}

	/**
	 * Id 0 (deleteDialog) deletes a custom shift. Id 1 (deleteItemDialog) deletes any item. Both remove
	 * the calendar rows whose event equals the full item title.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1= null;

		switch (id) {
		case deleteDialog:
		
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Are You Sure You want to Delete Shift from this calendar");
				builder.setCancelable(false);
				builder.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Deletion matches the calendar's event column against the whole
								// item title.
								String delete = SimpleCalendarViewActivity.itemsList
										.get(shiftPosition);
								String selection = "event=?";

								String[] selectionArgs = { delete };

								getContentResolver().delete(
										CalendarProvider.CONTENT_URI,
										selection, selectionArgs);
								// After the calendar rows are gone, the static shift settings in
								// SettingPojo return to empty values, with Kellyday set back to
								// "Never".
								SettingPojo.setFirstname("");
								SettingPojo.setLastname("");
								SettingPojo.setDate(null);
								SettingPojo.setCustomlabel("");
								SettingPojo.setCustomdate(null);
								SettingPojo.setKellyday("Never");
							
								// A fresh calendar screen is started and this one finished, so it
								// leaves the back stack.
								startActivity(new Intent(StartNotesActivity.this,
										SimpleCalendarViewActivity.class));
								finish();
							}
						});
				
				builder.setNegativeButton("Cancel", null);

				dialog1 = builder.create();
				return dialog1;
				
			case deleteItemDialog:
		
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("Are You Sure You want to Delete from this calendar");
				builder1.setCancelable(false);
				builder1.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Same deletion as the custom shift case, but SettingPojo is left
								// untouched.
								String delete = SimpleCalendarViewActivity.itemsList
										.get(longPressPosition);
								String selection = "event=?";

								String[] selectionArgs = { delete };

								getContentResolver().delete(
										CalendarProvider.CONTENT_URI,
										selection, selectionArgs);
							
								startActivity(new Intent(StartNotesActivity.this,
										SimpleCalendarViewActivity.class));
								finish();
								
							}
						});
				
				builder1.setNegativeButton("Cancel", null);

				dialog1 = builder1.create();
				return dialog1;
				
		// Ids other than 0 and 1 get null.
		default:
			return dialog1;
		}
	}
}
