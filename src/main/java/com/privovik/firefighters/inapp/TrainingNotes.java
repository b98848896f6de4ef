/*
 * Edits free-text notes for the training, prefilled from TrainingPojo. The back button reopens
 * TrainingTakenActivity without saving. Done either returns the text with result code 5 or stores
 * it in TrainingPojo and reopens TrainingTakenActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TrainingNotes extends Activity {
	final Context context = this;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		// The action bar is hidden before the layout is set; getActionBar must return non-null
		// here or the hide call throws.
		setContentView(R.layout.activity_training_notes);
		final EditText doneText = (EditText) findViewById(R.id.editTexttrainingNotes);
		String notes = TrainingPojo.getNotes();
		if (notes != null) {
			doneText.setText(notes);
		}
		Button cancel = (Button) findViewById(R.id.backtrainingNotes);
		Button done = (Button) findViewById(R.id.donetrainingNotes);
		cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Cancel leaves TrainingPojo notes unchanged, and CLEAR_TOP returns to the
				// existing summary screen.
				Intent intent = new Intent(context, TrainingTakenActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String trainingcheck = getIntent().getStringExtra("trainingcheck");

				// With the "trainingcheck" extra the caller receives the notes as the "notes"
				// extra; otherwise they replace TrainingPojo's notes, which the summary screen
				// shows shortened.
				if ("trainingcheck".equals(trainingcheck)) {
					Intent replyIntent = new Intent();
					replyIntent.putExtra("notes", doneText.getText().toString());
					setResult(5, replyIntent);
					finish();

				} else {
					Intent intent = new Intent(context,
							TrainingTakenActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					TrainingPojo.setNotes(doneText.getText().toString());
					startActivity(intent);
				}
			}
		});
	}

}
