/*
 * Collects a vacation's start and end date in a two-row list; text holds the shown date strings,
 * and CustomList reads that same array. Tapping a row opens a shared date picker, and pickerRow
 * records which row it was for so onDateSet knows which entry to write. onDateSet checks that the
 * end is not before the start and mirrors the dates into VacationPojo. Done either hands the pair
 * back to the caller as a result or opens AddVacationActivity.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateLabelActivity extends Activity {
	Calendar cDate;
	int cDay;
	int cMonth;
	int cYear;
	int sDay;
	int sMonth;
	int sYear;
	final int startDateDialog = 0;
	final int endDateDialog = 1;
	final int endBeforeStartDialog = 2;
	final int missingDatesDialog = 3;
	/**
	 * 1 for the start row, 2 for the end row. It stays 0 until a row is tapped, and in that state
	 * onDateSet writes neither entry.
	 */
	int pickerRow = 0;
	
	CustomList adapter;
	ListView list;

	String[] web = {
		"Start Date",
		"End Date"
		
	};

	/**
	 * Shared with the adapter, so assigning an element and re-setting the adapter updates the
	 * shown row.
	 */
	String[] text = {
			"",
			""
		};

		Integer[] imageId = {
			R.drawable.startdate,
			R.drawable.enddate
			};

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_label);
		
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		
		adapter = new CustomList(this, web, imageId,text);
		
		Button done = (Button) findViewById(R.id.done);
		final Context context = this;
		done.setOnClickListener( new View.OnClickListener() {
		  public void onClick(View v) {
			  // An end date rejected in onDateSet is set to the literal "", so this check sends
			  // the user to the missing-dates alert.
			  if(text[0]!="" && text[1]!=""){
			  // When the caller passed vacationcheck, the dates go back as one space-separated
			  // string under result code 2 instead of through VacationPojo.
			  if("vacationcheck".equals(getIntent().getStringExtra("vacationcheck"))){
				  Intent intent = new Intent();
  				intent.putExtra("date", text[0]+" "+text[1]);
  				setResult(2, intent);
  				finish();
				  }else{
		  Intent intent = new Intent(context, AddVacationActivity.class);
			  VacationPojo.setStartDate(text[0]);
			  VacationPojo.setEndDate(text[1]);
			  startActivity(intent);
				finish();
			  }
		  }
		  else{
		  showDialog(missingDatesDialog);}
		  }

		});
		
		cDate = Calendar.getInstance();
		cDay = cDate.get(Calendar.DAY_OF_MONTH);
		cMonth = cDate.get(Calendar.MONTH);
		cYear = cDate.get(Calendar.YEAR);
		sDay = cDay;
		sMonth = cMonth;
		sYear = cYear;
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		Date today = new Date();
		// The caller must supply a checkdate extra. "yes" reloads the dates saved in VacationPojo;
		// anything else starts both rows at today in dd-MM-yyyy.
		if(getIntent().getStringExtra("checkdate").equals("yes")){
			text[0] = VacationPojo.getStartDate();
			text[1] = VacationPojo.getEndDate();
		}else{
		text[0] = df.format(today); 
		text[1] = df.format(today); 
		}
		

		
		
		
	    list = (ListView) findViewById(R.id.listView1);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	 
			@SuppressLint("SimpleDateFormat")
			public void  onItemClick(AdapterView<?> parent, final View view,int position, long id) 
			{
				if(position==0)
				 {
					 showDialog(startDateDialog);
					 // pickerRow is set after showDialog returns, which is still before the user
					 // can pick a date.
					 pickerRow=1;

					 
				 }
				 
				else
				{
			
					 showDialog(endDateDialog);
					 pickerRow=2;

				   
				 }
			}
			
		});

	
		
		
	}
	@Override
	public void onBackPressed() {
         super.onBackPressed();
        finish();
     } 
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case startDateDialog:
			// Both pickers open at today's date rather than the date currently shown, and Android
			// reuses each dialog after it is first created.
			return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);
		case endDateDialog:
			return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);
		case endBeforeStartDialog:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// set title
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setTitle("Error Message");
			
			// set dialog message
			alertDialogBuilder
				.setMessage("please select end date is after the starting date")
				.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				return alertDialog;
				
		case missingDatesDialog:

			AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(DateLabelActivity.this);

			// set title
			alertDialogBuilder1.setCancelable(false);
			alertDialogBuilder1.setTitle("Error Message");
			
			// set dialog message
			alertDialogBuilder1
				.setMessage("please select start date and end date")
				.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					}
				});

				// create alert dialog
				AlertDialog alertDialog1 = alertDialogBuilder1.create();

				// show it
				alertDialog1.show();
				
				}
		return null;
	}

		private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				sYear = year;
				sMonth = monthOfYear;
				sDay = dayOfMonth;
				if(pickerRow==1){
				// Months from the picker are zero-based, hence the +1. The result is not
				// zero-padded, and the dd-MM-yyyy parse below still reads it because the fields
				// are split by dashes.
				text[0] = sDay + "-" + (sMonth + 1) + "-" + sYear;
				}else if(pickerRow==2){
				text[1] = sDay + "-" + (sMonth + 1) + "-" + sYear;}

				// A date that fails to parse leaves its value at 0, and the order check is then
				// skipped.
				long date1 = 0 , date2 = 0;
				 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				    try {
				    	
						date1 = sdf.parse(text[0]).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				    try {
				    	
						date2 = sdf.parse(text[1]).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				    if(date1!= 0 && date2!=0 ){
                    
				    // Equal dates pass. If the end day is 9 and the start day is 10 of the same
				    // month, the end is cleared and the error alert is shown.
				    if(date2 >= date1) {
				    	
				    	VacationPojo.setStartDate(text[0]);
						VacationPojo.setEndDate(text[1]);
						list.setAdapter(adapter);
					}
				    else{
				    	VacationPojo.setEndDate("");
				    	text[1] = "";
				    	showDialog(endBeforeStartDialog);
				    }
				  
				    }
				    // The start date is stored whatever the outcome of the check.
				    VacationPojo.setStartDate(text[0]);
		        	list.setAdapter(adapter);


				

				
			}

		};
		
		
		 
		 
	}
