/*
 * Lets the user choose a shift pattern and a start date, and shows the Kelly day already chosen.
 * Choices go into the static SettingPojo as soon as they are made: tapping a pattern stores its
 * first two dash-separated parts, and the date picker stores the picked day. Save copies the
 * pattern and start date from SettingPojo into the "shifttype" preferences and returns to
 * SettingActivity. Cancel returns without touching the preferences, though SettingPojo keeps what
 * was chosen.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShiftTypeActivity extends Activity{

	
	final Context context = this;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	final int Date_Dialog_ID=0;
	
	/**
	 * The s fields hold the picked start date and the c fields hold today's date, which is where
	 * the picker opens. Months are 0-based, as Calendar gives them.
	 */
	int sDay,sMonth,sYear;
	int cDay,cMonth,cYear;
	CustomListText adapterchange;
	 /**
	  * Row labels for the first list, paired by index with text: text[0] is the start date and
	  * text[1] is the Kelly day, which reads "Never" until SettingPojo holds one.
	  */
	 String []web={"Start Date","Kelly Day"};
	 Calendar cDate ;
	 String []text={"","Never"};
	 ListView listchange,listshift;
	 String[] shiftTypes;
	 private SharedPreferences preferences;
		
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shift_type); 
		ActionBar actionbar= getActionBar();
		actionbar.hide();
	
 preferences = getSharedPreferences("shifttype",MODE_PRIVATE);
	final SharedPreferences.Editor editor = preferences.edit();
		
		Button home = (Button)findViewById(R.id.cancelButtonpattern);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{				
				// CLEAR_TOP brings back an existing SettingActivity and drops the screens above
				// it, this one included.
				Intent intent =new Intent(context,SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		Button done = (Button)findViewById(R.id.saveshift);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{		
			// Clearing and committing first leaves the file holding only the two keys written
			// next.
			editor.clear();
			editor.commit();
				Intent intent =new Intent(context,SettingActivity.class);
				editor.putString("shifttype",SettingPojo.getShifttype());
					    editor.putString("shiftdate",SettingPojo.getShiftDate());
				editor.commit();
				// Marks this return as a save; the cancel path sends no extra.
				intent.putExtra("done","done");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		
		cDate = Calendar.getInstance();
		cDay = cDate.get(Calendar.DAY_OF_MONTH);
		cMonth = cDate.get(Calendar.MONTH);
		cYear = cDate.get(Calendar.YEAR);
		
		sDay = cDay;
		sMonth = cMonth;
		sYear = cYear;
		text[0] = sDay+"-"+ (sMonth+1) +"-"+sYear;
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		Date today = new Date();
		// A start date already in SettingPojo takes precedence over today's date. Dates from the
		// picker are unpadded, so day 5 of March reads 5-3-year, while the default below reads
		// 05-03-year.
		text[0]= SettingPojo.getShiftDate();
		// Until a start date is picked it is today, as two-digit day and month, dd-MM-yyyy.
		if (text[0] == null) text[0] =df.format(today);
		// Written back so that Save always has a start date, even if the picker is never opened.
		SettingPojo.setShiftDate(text[0]);
		String day=SettingPojo.getKellyday();
		
		if(day!=null)
		{			
		text[1]=day;  
		}
		
		// The adapter reads the text array, so changes to that array show only once the list
		// redraws.
		adapterchange = new CustomListText(ShiftTypeActivity.this, web,text);
		listchange=(ListView) findViewById(R.id.listViewshiftchange);
		listchange.setAdapter(adapterchange);
		listchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				
				if(position==0)
					
				{
					showDialog(Date_Dialog_ID);
				}
				
				else if(position==1)
				{
					  Intent intent= new Intent(ShiftTypeActivity.this, KellyDayActivity.class);
					  
					  startActivity(intent);
					
				}
				
			}
		});	
		
	 shiftTypes = getResources().getStringArray(R.array.testArray);

		listshift=(ListView) findViewById(R.id.listViewshift);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_list_item_1, shiftTypes);

		listshift.setAdapter(adapter);
		 
		listshift.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) 
			{
				// Each testArray entry needs a non-empty part after its first '-', or parts[1]
				// throws. The first two parts are kept with a trailing dash, so "A-B-C" becomes
				// "A-B-".
				String []parts=shiftTypes[position].split("-");
				SettingPojo.setShifttype(parts[0]+"-"+parts[1]+"-");
				
				 // The choice is only held in SettingPojo until now; it reaches the preferences
				 // when Save is tapped.
				 Toast.makeText(context,"Your have Clicked on " +shiftTypes[position], Toast.LENGTH_SHORT).show();
				
				
				
			}
		});

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		switch(id)
		{
		case Date_Dialog_ID:
			// The picker opens on today's date. Through showDialog it is built once and then
			// reused, so reopening it shows the last value picked.
			dialog = new DatePickerDialog(this, onDateSet, cYear,
					cMonth, cDay);
			break;
			
		}
		return dialog;
	}
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				sYear = year;
				sMonth = monthOfYear;
				sDay = dayOfMonth;
				// monthOfYear is 0-based, hence the +1.
				text[0] = sDay + "-" + (sMonth + 1) + "-" + sYear;
				SettingPojo.setShiftDate(text[0]);
				// Setting the same adapter again makes the list redraw with the new text[0].
				listchange.setAdapter(adapterchange);
			}
    };


}
