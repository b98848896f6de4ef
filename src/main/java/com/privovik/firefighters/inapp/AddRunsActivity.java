/*
 * Screen for entering a run as a four-row list: label, date, type and notes. onCreate fills each
 * row's text from the static RunsPojo. Tapping a row opens a label, type or notes activity, or the
 * date picker. Save goes to MainRunsActivity only when RunsPojo has a label and a date; otherwise
 * it shows alert dialog 1. Cancel returns to MainRunsActivity.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddRunsActivity extends Activity{

	
	ListView list;
	CustomList adapter;
	String checkdate="no";
	/**
	 * Dialog id of the date picker. The missing-field alert uses id 1.
	 */
	final int Date_Dialog_ID=0;
	Calendar cDate;
	int cDay;
	int cMonth;
	int cYear;
	int sDay;
	int sMonth;
	int sYear;	
/**
 * web, imageId and text are parallel arrays indexed by list position 0–3. text holds the value
 * shown for each row.
 */
String[] web = {
		"Label",
		"Date",
		"Type",
        "Notes"
} ;
String[] text={
		"",
        "",
        "",
        ""

};
Integer[] imageId = {
		R.drawable.name,
		R.drawable.date,
		R.drawable.trainingtype,
        R.drawable.shifttradelabel,

};
	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_runs);
		ActionBar actionBar = getActionBar();
		 
		actionBar.hide();
		this.adapter = new
				CustomList(AddRunsActivity.this,web, imageId,text);
		final AddRunsActivity activity=this;
		Button cancel=(Button) findViewById(R.id.runsCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ic = new Intent(activity, MainRunsActivity.class);
				// CLEAR_TOP brings back a MainRunsActivity that is already in the task and
				// finishes the activities above it, instead of stacking a new copy.
				ic.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(ic);
				
			}
		});
		Button save=(Button) findViewById(R.id.runsSave);
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ic = new Intent(AddRunsActivity.this, MainRunsActivity.class);
				// Label and date must both be non-null and non-empty. onCreate sets a null date to
				// today, so the label is usually the missing field.
				if(RunsPojo.getLabel() == null || RunsPojo.getLabel().isEmpty() || RunsPojo.getDate() == null || RunsPojo.getDate().isEmpty()){
					showDialog(1);
					}

				else{
					ic.putExtra("runsdone","runsdone" );
					startActivity(ic);
				}

			}
		});
		String labelname=RunsPojo.getLabel();
		if(labelname!=null){
			text[0]=labelname;
		}

		adapter = new
				CustomList(AddRunsActivity.this,web, imageId,text);
		cDate = Calendar.getInstance();
		cDay = cDate.get(Calendar.DAY_OF_MONTH);
		cMonth = cDate.get(Calendar.MONTH);
		cYear = cDate.get(Calendar.YEAR);
		sDay = cDay;
		sMonth = cMonth;
		sYear = cYear;
		// Gives a zero-padded default date. Day 5 of month 3 becomes 05-03-year here, whereas
		// onDateSet writes 5-3-year.
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		Date today = new Date();
		// Only a null date is replaced with today. A date already held in RunsPojo is kept, so the
		// picked date still shows when this screen is created again.
		if(RunsPojo.getDate()==null) {
			text[1] = df.format(today);
			RunsPojo.setDate(text[1]);
		}
		else
		{
			text[1]=RunsPojo.getDate();
		}
		
		String type= RunsPojo.getType();
		if(type!=null){
			text[2]=type;
		}
		String textfromNotes=RunsPojo.getNotes();
		if(textfromNotes!=null){
		// Notes of 10 or more characters show their first 10 characters plus "...". A 25-character
		// note shows 13 characters, and a note of exactly 10 still gets the suffix.
		if(textfromNotes.length()>=10){
			text[3]=textfromNotes.subSequence(0, 10).toString().concat("...");

		}else{
			text[3]=textfromNotes;
		}}else{
			text[3]="";
		}
		list=(ListView)findViewById(R.id.runsListView);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0, 1 and 2 open the label editor, the date picker and the type editor.
				// Any other position (3) opens the notes editor.
				if (position==0) {
					Intent ic = new Intent(activity, RunsLabelActivity.class);
					startActivity(ic);
				}
				else if (position==1) {
					showDialog(Date_Dialog_ID);
					}
				
				else if (position==2) {
					Intent ic = new Intent(activity, RunsType.class);
					startActivity(ic);

				}
				else  {
					Intent ic = new Intent(activity, RunsNotes.class);
					// Passes the displayed text, which may be the truncated notes with "...", not
					// the full notes from RunsPojo.
					ic.putExtra("notesreturn", text[3]);
					startActivity(ic);

				}
			}
		});
		
		
	}

	
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		// showDialog builds each id only once and then reuses it. The picker therefore starts at
		// today's date the first time and keeps its last state on later openings.
		switch(id) {
		case Date_Dialog_ID:
			return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);
		case 1:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AddRunsActivity.this);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setTitle("Error Message");
			alertDialogBuilder.setMessage(
					"Please give  Run name")
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {

						// Has no action of its own; pressing the neutral button closes the alert.
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});


			AlertDialog alertDialog = alertDialogBuilder.create();
			return alertDialog;


		}
		// Any id other than 0 or 1 returns null, so no dialog is shown.
		return null;
}
	
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            sYear = year;
            sMonth = monthOfYear;
            sDay = dayOfMonth;
            // monthOfYear counts from 0, hence the +1. Picking day 7 of the third month gives
            // "7-3-" plus the year, without zero padding.
            text[1]=sDay+"-"+(sMonth+1)+"-"+sYear;
            RunsPojo.setDate(text[1]);
            // Setting the same adapter again redraws the rows, which is how the new date becomes
            // visible.
            list.setAdapter(adapter);
        }
    };
}
