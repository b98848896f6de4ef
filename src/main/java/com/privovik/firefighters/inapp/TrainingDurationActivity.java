/*
 * Lets the user pick a training duration as hours and minutes with two NumberPickers, and shows
 * the result in a one-row list. The current value comes from TrainingPojo, or a one-hour default,
 * and is split on a double space into an hour part and a minute part. The hour part is kept in
 * first and the minute part in second. Each picker change rebuilds text[0] from both parts. Save
 * either returns the text to the caller or stores it in TrainingPojo and opens
 * TrainingTakenActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

public class TrainingDurationActivity extends Activity {
	/**
	 * Hour label currently shown, for example "3 Hours"; joined with second to form text[0].
	 */
	private String first;
	private String second;
	private int selectedHour;
	private int selectedMinute;
	ListView list;
	TextView showDurationTV;
	String[] web = { "Duration" };
	/**
	 * Single row text shown by the list; both the pickers and Save read and write text[0].
	 */
	String[] text = { "1 Hour  0 Minute" };

	Integer[] imageId = { R.drawable.enddate };

	CustomList adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_duration);
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		adapter = new CustomList(this, web, imageId, text);

		String duration = TrainingPojo.getDuration();
		String parts[] = null;
		if (duration == null) {
			text[0] = "1 Hour  0 Minute";
			// The default goes through the same split as stored values, so first and second are
			// always set before the pickers parse them.
			parts = text[0].split("  ");
			first = parts[0];
			second = parts[1];
		} else {
			text[0] = duration;
			// A stored duration without the two-space separator gives a one-element array, and
			// parts[1] then throws ArrayIndexOutOfBoundsException.
			parts = duration.split("  ");
			first = parts[0];
			second = parts[1];

		}
		final TrainingDurationActivity activity = this;
		Button cancel = (Button) findViewById(R.id.trainingdurationCancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						TrainingTakenActivity.class);
				// Cancel writes back the duration read on entry, which may be null, so edits made
				// here are dropped.
				TrainingPojo.setDuration(duration);
				startActivity(intent);
			}
		});

		Button save = (Button) findViewById(R.id.trainingDuartionSave);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String trainingcheck = getIntent().getStringExtra("trainingcheck");

				// The extra decides the mode: with "trainingcheck" the caller gets result code 2
				// and a "duration" extra; without it the shared TrainingPojo is updated instead.
				if ("trainingcheck".equals(trainingcheck)) {
					Intent replyIntent = new Intent();
					replyIntent.putExtra("duration", text[0]);
					setResult(2, replyIntent);
					finish();

				} else {
					Intent intent = new Intent(activity,
							TrainingTakenActivity.class);
					TrainingPojo.setDuration(text[0]);
					startActivity(intent);
				}
			}
		});

		list = (ListView) findViewById(R.id.trainingDurationListView);

		list.setAdapter(adapter);

		// Tapping the row does nothing; the duration is edited only through the pickers.
		list.setOnItemClickListener(null);

		// Picker index i shows hour i+1, so index 0 is "1 Hour", index 1 is "2 Hours" and index 98
		// is "99 Hours".
		final String hourLabels[] = new String[99];
		for (int i = 0; i < 99; i++) {
			if (i == 0)
				hourLabels[i] = Integer.toString(i + 1).concat(" Hour");
			else
				hourLabels[i] = Integer.toString(i + 1).concat(" Hours");
		}
		NumberPicker np = (NumberPicker) findViewById(R.id.trainingDurationNumber_picker1);
		np.setMaxValue((hourLabels.length) - 1);
		np.setMinValue(0);
		// Parsing strips the unit: "3 Hours" becomes "3s", then "3 " and then 3, while "1 Hour"
		// becomes 1; the picker index is the hour minus one.
		String hourText = parts[0].replace(" Hour", "");
		selectedHour = Integer.parseInt(hourText.replace("s", " ").trim());
		np.setValue(selectedHour - 1);
		np.setDisplayedValues(hourLabels);
		np.setWrapSelectorWheel(true);
		np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {

				final int value = picker.getValue();

				first = hourLabels[value];
				text[0] = first + "  " + second;
				// Setting the adapter again makes the list rebuild its row with the new text[0].
				list.setAdapter(adapter);
			}
		});

		// Minute index equals the minute value, from "0 Minute" through "59 Minutes".
		final String minuteLabels[] = new String[60];
		for (int i = 0; i < 60; i++) {
			if (i == 0)
				minuteLabels[i] = Integer.toString(i).concat(" Minute");
			else
				minuteLabels[i] = Integer.toString(i).concat(" Minutes");
		}
		NumberPicker np2 = (NumberPicker) findViewById(R.id.trainingDurationMinute_picker);
		np2.setMaxValue((minuteLabels.length) - 1);
		np2.setMinValue(0);
		// "15 Minutes" becomes "15s", then "15", so the picker starts at index 15.
		String minuteText = parts[1].replace(" Minute", "");
		String minuteDigits = minuteText.replace("s", " ").trim();
		selectedMinute = Integer.parseInt(minuteDigits);
		np2.setValue(selectedMinute);
		np2.setDisplayedValues(minuteLabels);
		np2.setWrapSelectorWheel(true);
		np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {

				final int value = picker.getValue();

				second = minuteLabels[value];
				text[0] = first + "  " + second;
				list.setAdapter(adapter);
			}
		});
	}

}
