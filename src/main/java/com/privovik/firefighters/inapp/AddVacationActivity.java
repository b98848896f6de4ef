/*
 * Shows a two-row vacation form, a label and a date range, filled from VacationPojo each time the
 * screen is created. Tapping a row opens VacationLabelActivity or DateLabelActivity. Save returns
 * to MainVacationActivity with a vacationdone extra unless the error dialog stops it.
 */
package com.privovik.firefighters.inapp;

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
import android.widget.ListView;

public class AddVacationActivity extends Activity {
	String[] web = {   "Label", "Date" };
	/**
	 * Becomes yes only when both stored dates are present and non-empty. It is handed to
	 * DateLabelActivity as the checkdate extra.
	 */
	String checkdate="no";
	/**
	 * These defaults are replaced in onCreate before the list is bound.
	 */
	String[] text = {   "vacation", "" };
	Integer[] imageId = {

			R.drawable.holidaybutton,
			R.drawable.date,


	};

	CustomList adapter;
	ListView list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_vacation);
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		Button cancelButton = (Button) findViewById(R.id.addVacationCancel);
		final Activity activity = this;
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel returns with no extra and no flags and saves nothing.
				Intent intent = new Intent(activity, MainVacationActivity.class);
				startActivity(intent);
				finish();
			}
		});
		Button saveButton = (Button) findViewById(R.id.addVacationSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddVacationActivity.this, MainVacationActivity.class);
				intent.putExtra("vacationdone", "vacationdone");
	
				if(text[0]=="" || text[1]=="")
				
				{
					showDialog(0);

				}
				else
				{

					startActivity(intent);
					finish();
				}
			}

		});

		adapter = new 
			CustomList(AddVacationActivity.this, web,imageId,text);
		list=(ListView)findViewById(R.id.addVacationListView);

		if(VacationPojo.getVacationName()==null)
		{
			// With no stored label, the row shows the placeholder vacationname.
			text[0]="vacationname";
		}
		else{
			text[0]=VacationPojo.getVacationName();
		}

		// The date row stays empty unless both the start and end dates are stored and non-empty.
		if(VacationPojo.getStartDate()==null || VacationPojo.getEndDate()==null
				|| VacationPojo.getStartDate().isEmpty() || VacationPojo.getEndDate().isEmpty())
		{
			text[1]="";
		}

		else{
			// Both dates share one row, separated by two spaces.
			text[1]=VacationPojo.getStartDate()+"  "+VacationPojo.getEndDate();
			checkdate="yes";
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				if (position == 0) 
				{
					Intent intent=new  Intent(activity,VacationLabelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					
				}
				else if (position == 1) 
				{
					
					Intent intent=new  Intent(activity,DateLabelActivity.class);
					intent.putExtra("checkdate", checkdate);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				
				}		
			}
		});

		// The adapter is attached only after text has been filled.
		list.setAdapter(adapter);

	}
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id) 
		{
		case 0:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			// set title
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setTitle("Error Message");
			// set dialog message
			alertDialogBuilder
			.setMessage("please select date and Vacation Name");
			// The OK listener does nothing; pressing the button is what dismisses the dialog.
			// Because the builder is not cancelable, back does not close it.
			alertDialogBuilder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						

						}
					});

			dialog = alertDialogBuilder.create();
			break;
		}
		return dialog;
	}
}
