/*
 * Edits the free-text overtime notes, starting from the notes stored in OvertimePaidpojo. Done
 * either returns the typed text with result code 5 under "notes", when launched with the
 * "overtimecheck" extra, or stores it in the holder and opens OvertimePaidActivity. Back opens the
 * summary without writing to the holder.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class OvertimeNotes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_notes);
		
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		final EditText textentered = (EditText)findViewById(R.id.editTextOvertimeNotes);
		final String notes=OvertimePaidpojo.getNotes();
		
		if(notes != null)
		{
			
			// Pre-fills the field, so editing starts from the saved note rather than from an empty
			// box.
			textentered.setText(notes);
		}

		
		Button home = (Button) findViewById(R.id.backOvertimeNotes);
		home.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent(OvertimeNotes.this, OvertimePaidActivity.class);
                // Only the notes captured at creation go out, under "text"; typing done here is
                // not passed on.
                returnIntent.putExtra("text",notes);
				startActivity(returnIntent);

			}
		});

		Button done = (Button) findViewById(R.id.doneOvertimeNotes);
		done.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value= getIntent().getStringExtra("overtimecheck");
				if ("overtimecheck".equals(value))
				{
					Intent returnIntent = new Intent();
					returnIntent.putExtra("notes", textentered.getText().toString());
					setResult(5,returnIntent);
					finish();
				}
				else
				{
					Intent returnIntent = new Intent(OvertimeNotes.this, OvertimePaidActivity.class);
			        // The full text is stored; the summary screen shortens it for display.
			        String text = textentered.getText().toString();
			        OvertimePaidpojo.setNotes(text);
					startActivity(returnIntent);
				}
				

			}
			
			
		});
		
	}



}
