package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Edits the note that settles a trade in ShiftCheckActivity, prefilled from the "notes" extra.
 * Done returns the text as extra "notes"; Back returns nothing.
 */
public class ResolveTradeNotes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The training notes screen has the same note field and Back and Done buttons.
		setContentView(R.layout.activity_training_notes);

		ActionBar actionbar = getActionBar();
		actionbar.hide();

		final EditText textentered = (EditText) findViewById(R.id.editTexttrainingNotes);
		String notes = getIntent().getStringExtra("notes");
		if (notes != null) {
			textentered.setText(notes);
		}

		Button back = (Button) findViewById(R.id.backtrainingNotes);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button done = (Button) findViewById(R.id.donetrainingNotes);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("notes", textentered.getText().toString());
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
}
