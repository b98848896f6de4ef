/*
 * Main overtime entry form showing six rows: date, duration, rate of pay, paid by, paid out and
 * notes. onCreate fills text[] from OvertimePaidpojo and uses defaults where a field is null.
 * Tapping a row opens a date and time dialog or starts the editor for that field. Those editors
 * write to the holder and start this activity again, which then re-reads it. The date and time
 * listeners share the fields date and time, so each change joins with the other's latest value.
 * Done goes to MainOvertimeActivity only when a date is stored, and otherwise shows dialog 0.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class OvertimePaidActivity extends Activity {

	int overtimedailog=0;
	static final int TIME_DIALOG_ID = 999;
	TextView showDurationTV;
	TextView showDateTV;
	/**
	 * Last picked day and time, kept so the date listener and the time listener can each combine
	 * with the other's value.
	 */
	String date;
	String time;
	ListView list;
	
	

	String[] web = {
			"Date",
	        "Duration",
	        "Rate Of Pay",
	        "Paid By",
	        "Paid Out",
	        "Notes"
	        
	        
	        
	    };
	    /**
	     * Starting row values; onCreate replaces each of them from the holder or with a default.
	     */
	    String[] text ={"","1 Hour  0 Minutes","1x","Time","YES",""
	    		
	    		
	    };
	    
	    
	    Integer[] imageId = {
	      
	        R.drawable.startdate,
	        R.drawable.enddate,
	        R.drawable.rateofpay,
	        R.drawable.location,
	        R.drawable.location,
	        R.drawable.shifttradelabel
	        
	    };
	    
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_overtime_paid);
	        final Activity activity=this;
	       
	        ActionBar actionbar=getActionBar();
			actionbar.hide();
	        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	        Date today = new Date();
	        // Replaced further down, either by a fresh dd-MM-yyyy stamp or by the stored date.
	        text[0] = formatter.format(today);
	        
	        
	        
	     final   CustomList adapter = new  CustomList(OvertimePaidActivity.this, web, imageId,text);
	Button done = (Button) findViewById(R.id.overtimeSave);
	String textfromNotes=OvertimePaidpojo.getNotes();
	// long notes are shortened to their first 10 characters in the list
	if(textfromNotes !=null)
			{
			
				// Notes of 10 or more characters are cut to 10 characters plus "...": "Bring extra
				// gloves" shows as "Bring extr...". A note of exactly 10 characters also gets the
				// ellipsis.
				if(textfromNotes.length()>=10)
				{
					text[5] = textfromNotes.subSequence(0,10).toString().concat("...");
				}
				else
				{

					text[5]=textfromNotes;
				}
				
			}
			else
			{


				text[5]="";
			}

	        
	        Button cancel = (Button) findViewById(R.id.overtimeCancel);
			cancel.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent returnIntent = new Intent(activity, MainOvertimeActivity.class);
					returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(returnIntent);

				}
			});
			
			DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					showDateTV = (TextView) findViewById(R.id.listendTextView);
					
					// DatePicker months start at 0, hence the +1. Day 5 with monthOfYear 2 gives
					// "5-3-" followed by the year, with no zero padding.
					date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year; 
					if(time==null)
					{
						
						Date now=new Date();
						// With no time picked yet, the current hour and minute are used, unpadded,
						// so 9:05 becomes "9:5".
						String timeformat=now.getHours()+":"+now.getMinutes();		
						String datetime = date + " " + timeformat;
						showDateTV.setText(datetime);
						OvertimePaidpojo.setDate(datetime);
					}
					else
					{
						
						String datetime = date + " " + time;
						showDateTV.setText(datetime);	
						OvertimePaidpojo.setDate(datetime);
					}
					
				}
			};
			
			
			// Storing a stamp when nothing is saved lets Done succeed even if the dialog is never
			// opened.
			if(OvertimePaidpojo.getDate()==null)
			{
				SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			    Date today1 = new Date();
			    text[0] = formatter1.format(today1);
			    OvertimePaidpojo.setDate(text[0]);
			
			}
			else
			{
				
				text[0] = OvertimePaidpojo.getDate();	
				// A time picked later keeps this stored day instead of falling back to today.
				if(!"".equals(text[0]))
				{
					// The part before the first space is the day, so a time picked later attaches
					// to that day.
					date = text[0].split(" ")[0];
				}
				
				
			}
			if(OvertimePaidpojo.getPaidby() !=null)
			{
					text[3] = OvertimePaidpojo.getPaidby();
			}
			list=(ListView) findViewById(R.id.overtimeListview);
			String duration = OvertimePaidpojo.getDuration();
					if(duration !=null)
			{
				text[1] = duration;
			}
			else
			{
				text[1] = "1 Hour  0 Minutes";
				
			}
			
			
			String rateOfPay = OvertimePaidpojo.getRateofpay();
			if(rateOfPay !=null)
			{
				text[2]=rateOfPay;
			}
			else
			{
				text[2]="1x";
			}
			
			String paidOut = OvertimePaidpojo.getPaidout();
			
			if(paidOut !=null)
			{
				text[4]=paidOut;
			}
			else
			{
				// "Yes" is the exact string that OvertimePaidOut tests to turn its switch on.
				text[4]="Yes";
			}

			// Storing the shown value gives the paid-out screen the same starting state as this
			// list.
			OvertimePaidpojo.setPaidout(text[4]);
			list.setAdapter(adapter);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// Uses the tapped row's own text view, so both dialog listeners write the new
					// date and time into that row.
					showDateTV = (TextView) view.findViewById(R.id.listendTextView);
					
					if (position == 0) {
						
						final Dialog dialog = new Dialog(activity);
						dialog.setContentView(R.layout.customdialog);


						TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePickerOverTime);
						tp.setIs24HourView(true);
						tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
							public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
								time = hourOfDay+":"+minute;

								// Before a day is picked, today's date in dd-MM-yyyy is paired
								// with the new time.
								if(date==null)
								{
									Date d = new Date();
									DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
									String date=dateFormat.format(d);
									showDateTV.setText(date+" "+time);
									OvertimePaidpojo.setDate(date+" "+time);
								}
								else
								{
									showDateTV.setText(date+" "+time);
									OvertimePaidpojo.setDate(date+" "+time);
								}
								
							}
						});
						  DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePickerOverTime);
						  // The calendar opens on today. The listener fires only when the user
						  // changes the date, so simply opening the dialog stores nothing.
						  datePicker.init(Calendar.getInstance().get(Calendar.YEAR),
					                Calendar.getInstance ( ).get(Calendar.MONTH),
					                Calendar.getInstance ( ).get(Calendar.DAY_OF_MONTH), listener);
						  
						dialog.show();
							
						
					}
					if (position == 1) {
						
						Intent returnIntent = new Intent(activity, OvertimeDurationActivity.class);
						// The duration editor reads the holder at creation and splits it, so the
						// row's current text is stored first.
						OvertimePaidpojo.setDuration(text[1]);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(returnIntent);

					}
					if (position == 2) {
						
						Intent returnIntent = new Intent(activity, OvertimeRateofPayActivity.class);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// Stores the shown rate so the rate editor starts from it.
						OvertimePaidpojo.setRateofpay(text[2]);
						startActivity(returnIntent);

					}
					if (position == 3) {
						
						Intent returnIntent = new Intent(activity, OvertimePaidBy.class);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(returnIntent);

					}
					if (position == 4) {
						
						Intent returnIntent = new Intent(activity, OvertimePaidOut.class);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(returnIntent);

					}
					
					if (position == 5) {
						
						Intent returnIntent = new Intent(activity, OvertimeNotes.class);
						returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(returnIntent);

					}
				}

			});
			done.setOnClickListener(new Button.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// A missing stored date opens the alert built in onCreateDialog instead of
					// leaving the form.
					if(OvertimePaidpojo.getDate()==null || OvertimePaidpojo.getDate()=="")
					{
						showDialog(0);
					}
					else
					{
						Intent returnIntent = new Intent(activity,MainOvertimeActivity.class);
						returnIntent.putExtra("done", "done");
						startActivity(returnIntent);
					}
					

				}
			});

			
	

	    
	    
}
	/**
	 * For id 0, builds a non-cancelable alert whose Ok button only closes it; any other id gets
	 * null. showDialog keeps the built dialog for later calls with the same id.
	 */
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {

		Dialog dialog=null;
		switch(id)
		{
		case 0:
			AlertDialog.Builder b=new AlertDialog.Builder(this);
			b.setTitle("Please select date");
			b.setCancelable(false);
			b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			     		
				}
				});
				 dialog=b.create();
			break;

		}
		return dialog;
		
	   
	
		
	}

	
	

}
