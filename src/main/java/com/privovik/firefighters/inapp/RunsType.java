package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class RunsType extends Activity {
	

	/**
	 * web, text and imageId are parallel arrays read by list position, so all three must have the
	 * same length.
	 */
	String [] web= {
			"Rescue",
			"Live Fire",
			"Medical",
			"Public Assist",
			};
	
	String[] text={
			"",
			"",
			"",
			""
	};
	
	
	Integer[] imageId = {
			R.drawable.trainingtype,
			R.drawable.trainingtype,
			R.drawable.trainingtype,
			R.drawable.trainingtype,
			
			};
	/**
	 * Tap count of this screen. A nonzero value means a list entry was tapped on it since the last
	 * save, so selectedIndex holds that entry.
	 */
	int selectionCount=0;
	int selectedIndex;
	final Context context = this;
	ListView list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runs_type);
	
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		CustomList adapter = new
		CustomList(RunsType.this, web, imageId,text);
		
		final EditText runstype=(EditText) findViewById(R.id.runslocationEditText);
		
		Button cancel=(Button)findViewById(R.id.cancelRunsType);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent t=new Intent(context, AddRunsActivity.class);
				startActivity(t);
			}
			});
			
			Button save=(Button)findViewById(R.id.doneRunsType);
			save.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent t=new Intent(context, AddRunsActivity.class);
					
					 // After any tap, the tapped entry is saved even if the field was edited
					 // afterwards. Resetting selectionCount makes the next save use the typed text
					 // unless another entry is tapped.
					 if(selectionCount>0)
						  { RunsPojo.setType(web[selectedIndex]);
						  		selectionCount = 0;
						  }
					else {  
						  RunsPojo.setType(runstype.getText().toString());
						  }
					
					 if("runscheck".equals(getIntent().getStringExtra("runscheck")))
						{	 
						  	Intent replyIntent = new Intent();
					    	
					    	// The type is read back from RunsPojo, so both paths also update it
					    	// there.
					    	replyIntent.putExtra("type", RunsPojo.getType());
					    	setResult(2,replyIntent);
					    	finish();
						}
					else
					{	
				        startActivity(t);
					}
				}
			});
				
			list=(ListView)findViewById(R.id.listViewRunsType);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				selectionCount=selectionCount+1;	
				selectedIndex=position;
				// Copies the chosen type into the text field so the selection is visible.
				runstype.setText(web[position]);
				
				}
				});
	
	}

	

}
