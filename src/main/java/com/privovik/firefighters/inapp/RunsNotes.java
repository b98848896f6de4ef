/*
 * Edits free-text notes for a run, prefilled from RunsPojo.notes when set. If the caller passed
 * the "runscheck" extra, Done returns the text under result code 3. Otherwise Done saves the text
 * to RunsPojo and goes back to AddRunsActivity.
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

public class RunsNotes extends Activity {

	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runs_notes);
	
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		
		final EditText doneText=(EditText) findViewById(R.id.editTextrunsNotes);
		
		final String notes=RunsPojo.getNotes();
        if(notes!=null)
         {
        	 doneText.setText(notes);
           
         }
        
        Button cancel=(Button)findViewById(R.id.backrunsNotes);
		Button done=(Button)findViewById(R.id.donerunsNotes);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent t=new Intent(context, AddRunsActivity.class);
				// If an AddRunsActivity is already in the task, CLEAR_TOP brings it forward and
				// removes the screens above it, including this one.
				t.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(t);
			}
			});
			
			done.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				if("runscheck".equals(getIntent().getStringExtra("runscheck")))
				{	
				  	Intent replyIntent = new Intent();
			    	
			    	replyIntent.putExtra("notes", doneText.getText().toString());
			    	setResult(3,replyIntent);
			    	finish();
				}
				else
				{	
					Intent t=new Intent(context, AddRunsActivity.class);
					t.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
	                // Without the extra, the text is kept only in RunsPojo, and nothing is written
	                // to the database here.
	                RunsPojo.setNotes(doneText.getText().toString());
	                startActivity(t);
				}
					
				}
			});
			
		
	}

	
	

}
