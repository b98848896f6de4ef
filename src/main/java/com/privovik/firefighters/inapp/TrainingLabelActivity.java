/*
 * Edits the training name in a text field, prefilled from TrainingPojo. Done either returns the
 * text to the caller with result code 1 or stores it in TrainingPojo and reopens
 * TrainingTakenActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TrainingLabelActivity extends Activity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_label);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		final EditText doneText = (EditText) findViewById(R.id.trainingLabelEditText);
		if (TrainingPojo.getTrainingname() != null) {
			doneText.setText(TrainingPojo.getTrainingname());
		}
		Button done = (Button) findViewById(R.id.trainingLabelSave);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String trainingcheck = getIntent().getStringExtra("trainingcheck");

				// Callers that set "trainingcheck" get the label back as an extra; otherwise the
				// shared TrainingPojo name is overwritten, including with an empty string.
				if ("trainingcheck".equals(trainingcheck)) {
					Intent replyIntent = new Intent();
					replyIntent.putExtra("label", doneText.getText().toString());
					setResult(1, replyIntent);
					finish();

				} else {
					Intent intent = new Intent(getApplicationContext(),
							TrainingTakenActivity.class);
					// CLEAR_TOP brings back an existing TrainingTakenActivity instead of stacking
					// a new one, and NO_ANIMATION suppresses the transition.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					TrainingPojo.setTrainingname(doneText.getText().toString());
					startActivity(intent);
				}

			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
}
