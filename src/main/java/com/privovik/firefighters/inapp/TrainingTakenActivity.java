/*
 * Shows a six-row summary of the training record held in TrainingPojo and lets each row open an
 * editor. The label, duration, type, location and notes rows launch their own screens. The date
 * row opens a dialog whose pickers write TrainingPojo's date directly. Save checks that name and
 * date are present, stores the duration and opens MainTrainingActivity with a "done" extra.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrainingTakenActivity extends Activity {
	ListView list;

	/**
	 * Row titles; their order fixes the positions tested in the item click handler.
	 */
	String[] web = { "Label", "Date", "Duration", "Training Type", "Location",
			"Notes" };

	/**
	 * Row values, rebuilt from TrainingPojo in onCreate before the list is bound.
	 */
	String text[] = { "", "", "1 Hour 0 Minute", "", "", "" };
	Integer[] imageId = { R.drawable.name, R.drawable.startdate,
			R.drawable.enddate, R.drawable.trainingtype, R.drawable.location,
			R.drawable.shifttradelabel };
	TextView showDateTV;
	TextView showDurationTV;
	static final int TIME_DIALOG_ID = 999;
	/**
	 * Last picked date as "d-M-yyyy"; null until the date picker changes in this activity
	 * instance.
	 */
	String date;
	/**
	 * Last picked time as "H:m"; null until the time picker changes, which makes the date listener
	 * fall back to the current time.
	 */
	String time;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		setContentView(R.layout.activity_training_taken);
		CustomList adapter = new CustomList(TrainingTakenActivity.this, web,
				imageId, text);
		final TrainingTakenActivity activity = this;
		Button cancel = (Button) findViewById(R.id.cancelTrainingTaken);
		cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainTrainingActivity.class);
				startActivity(intent);
			}
		});

		String duration = TrainingPojo.getDuration();
		if (duration != null) {
			text[2] = duration;
		} else {
			text[2] = "1 Hour  0 Minute";
		}

		String type = TrainingPojo.getTrainingtype();
		if (type != null) {
			text[3] = type;

		}

		String location = TrainingPojo.getLocation();
		if (location != null) {
			text[4] = location;

		}
		list = (ListView) findViewById(R.id.listViewTrainingTaken);

		String textfromNotes = TrainingPojo.getNotes();
		if (textfromNotes != null) {
			if (textfromNotes.length() >= 10) {
				// Long notes are cut to 10 characters plus "...": "Ladder drill ok" shows as
				// "Ladder dri...", and a note of exactly 10 characters also gains the suffix.
				text[5] = textfromNotes.subSequence(0, 10).toString()
						.concat("...");
			} else {
				text[5] = textfromNotes;
			}
		} else {
			text[5] = "";
		}

		if (TrainingPojo.getTrainingname() == null) {
			text[0] = "";
		} else {
			text[0] = TrainingPojo.getTrainingname();
		}
		if (TrainingPojo.getDate() == null) {
			// With no stored date, the current time is stored right away, so Save's date check
			// passes even if the user never opens the picker.
			text[1] = new SimpleDateFormat("dd-MM-yyyy HH:mm")
					.format(new Date());
			TrainingPojo.setDate(text[1]);
		} else {
			text[1] = TrainingPojo.getDate();
		}

		/**
		 * Combines the picked date with the picked time (or the current time
		 * if none was picked) and stores it in TrainingPojo
		 */
		DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				showDateTV = (TextView) findViewById(R.id.listendTextView);
				// Month is zero-based in the callback, so day 5 with monthOfYear 2 becomes "5-3-"
				// followed by the year, without zero padding.
				date = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
				if (time == null) {
					// This local shadows the field; without a picked time the current hour and
					// minute are used unpadded, for example 9:05 becomes "9:5".
					String time = new Date().getHours() + ":" + new Date().getMinutes();
					String total = date + " " + time;
					TrainingPojo.setDate(total);
				} else {
					String total = date + " " + time;
					TrainingPojo.setDate(total);
				}
				text[1] = TrainingPojo.getDate();
				// Rebinding the adapter redraws the rows so the new text[1] appears.
				list.setAdapter(adapter);

			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {

					Intent intent = new Intent(activity,
							TrainingLabelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);

				} else if (position == 1) {

					final Dialog dialog = new Dialog(activity);
					dialog.setContentView(R.layout.customdialog);
					TimePicker tp = (TimePicker) dialog
							.findViewById(R.id.timePickerOverTime);

					tp.setIs24HourView(true);

					tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

						@SuppressLint("SimpleDateFormat")
						@Override
						public void onTimeChanged(TimePicker view,
								int hourOfDay, int minute) {
							// A time change writes TrainingPojo immediately but leaves text[1]
							// alone, so the row shows it only after the next date change or when
							// the screen is recreated.
							time = (hourOfDay + ":" + minute);

							if (date == null) {

								Date d = new Date();
								DateFormat df = new SimpleDateFormat(
										"dd-MM-yyyy");
								String today = df.format(d);

								TrainingPojo.setDate(today + " " + time);
							} else {
								TrainingPojo.setDate(date + " " + time);
							}
						}
					});

					DatePicker datePicker = (DatePicker) dialog
							.findViewById(R.id.datePickerOverTime);
					// The picker starts at today, and dateListener receives each later date
					// change.
					datePicker

					.init(Calendar.getInstance().get(Calendar.YEAR), Calendar
							.getInstance().get(Calendar.MONTH), Calendar
							.getInstance().get(Calendar.DAY_OF_MONTH),

					dateListener);

					dialog.show();
				} else if (position == 2) {
					Intent intent = new Intent(activity,
							TrainingDurationActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(activity,
							TrainingTypeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					// Reads the value TrainingPojo already holds when the row is tapped, before
					// the type screen has run.
					text[3] = TrainingPojo.getTrainingtype();
				} else if (position == 4) {
					Intent intent = new Intent(activity,
							TrainingLocationActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(activity, TrainingNotes.class);
					intent.putExtra("notesreturn", text[5]);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}

			}
		});

		Button save = (Button) findViewById(R.id.saveTrainingtaken);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, MainTrainingActivity.class);
				// Both name and date must be non-null and non-empty; otherwise dialog 0 is shown
				// and nothing is saved.
				if (TrainingPojo.getTrainingname() == null
						|| TrainingPojo.getTrainingname().isEmpty()
						|| TrainingPojo.getDate() == null
						|| TrainingPojo.getDate().isEmpty()) {
					showDialog(0);
				} else {
					// The duration shown in the row, possibly the default, is written back so
					// TrainingPojo always has one after a successful save.
					TrainingPojo.setDuration(text[2]);
					intent.putExtra("done", "done");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Validation error dialog shown when the training name or date is missing
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog; any other id returns null. The dialog cannot be cancelled
		// with back, and the OK button's empty handler just lets it close.
		Dialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setTitle("Error Message");
			alertDialogBuilder.setMessage("Please give  Training name");
			alertDialogBuilder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
						}
					});

			dialog = alertDialogBuilder.create();
			break;
		}
		return dialog;
	}
}
