/*
 * Edits the label of a run being entered, prefilled from RunsPojo. With the "runscheck" extra set,
 * Done returns the text to the caller under result code 1 and closes. Otherwise Done stores the
 * text in RunsPojo and opens AddRunsActivity, leaving this screen on the back stack.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class RunsLabelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runs_label);
		
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		final EditText labeltext=(EditText)findViewById(R.id.runsLabelEditText);
		
		final String label=RunsPojo.getLabel();
        // RunsPojo.label stays null until a label has been saved once, and until then the field
        // keeps its layout default.
        if(label!=null)
         {
        	
        	 labeltext.setText(label);
           
         }
	    final Activity activity = this;
    	Button cancel=(Button)findViewById(R.id.runsLabelCancel);
    	cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel discards the typed text and leaves RunsPojo unchanged.
				Intent t=new Intent(activity, AddRunsActivity.class);
				startActivity(t);
			}
		});
    	
    	
    	Button save=(Button)findViewById(R.id.runsLabelDone);
    	save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
			if("runscheck".equals(getIntent().getStringExtra("runscheck")))
			{	
			  	Intent replyIntent = new Intent();
		    	
		    	replyIntent.putExtra("label", labeltext.getText().toString());
		    	setResult(1,replyIntent);
		    	finish();
			}
			else
			{	
				Intent t=new Intent(activity, AddRunsActivity.class);
                RunsPojo.setLabel(labeltext.getText().toString());
                startActivity(t);
			}
				
			}
		});
    	
    	
    	
	}

	

}
