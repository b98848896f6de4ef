/*
 * Shows one contact, whose name and hire date arrive as intent extras, in a three-row list.
 * Tapping the name row opens ShareContactActivity. Tapping the date row opens a date picker whose
 * result replaces text[1] and redraws the list. The back button writes the current date with
 * updateHireDate before returning to ContactsActivity, so a changed date is stored only on that
 * path. The delete button opens a confirmation dialog whose "Yes" removes the contact by name and
 * also returns to the contacts list.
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

import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class ContactActivity extends Activity
{
	private DataBaseHandler contactstore;
	Integer[] imageId;
	String[] web;
	String[] text;
	ListView list;
	CustomList adapter;
	int cYear;
	int cMonth;
	int cDay;
	int sYear;
	int sMonth;
	int sDay;
	Calendar cDate=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ActionBar actionbar=getActionBar();
		actionbar.hide();

		contactstore= new DataBaseHandler(this) ;
		Button home=(Button)findViewById(R.id.backToContacts);
		home.setOnClickListener(new View.OnClickListener()
		{	
			public void onClick(View v)
			{
				Intent intent=new Intent(ContactActivity.this,ContactsActivity.class);
				// This runs on every back click, so an unchanged date is written back as it is.
				contactstore.updateHireDate(text[0], text[1]);
				startActivity(intent);
				finish();
			}
		});
		// text holds the name at 0, the date at 1 and a fixed "0" at 2; onDateSet later replaces
		// text[1].
		text=new String[3];
		text[0]=getIntent().getStringExtra("name");
		text[1]=getIntent().getStringExtra("date");
		text[2]="0";
		Button delete=(Button)findViewById(R.id.contactDelete);
		delete.setOnClickListener(new View.OnClickListener()
		{	
			public void onClick(View v)
			{
				// Dialog ids are Date_Dialog_ID (0) for the picker and 0 + 1 for the delete
				// confirmation.
				showDialog(Date_Dialog_ID+1);				
			}	
		});
		web = new String[] 
				{
					"Name",
					"Hire Date",
					"Trades"
				};

		imageId = new Integer[] 
			{
				R.drawable.name,
				R.drawable.hiredate,
				R.drawable.shifttradelabel,
			};

		// These fields set the date the picker opens on, which is today's date rather than the
		// stored hire date.
		cDate= Calendar.getInstance();
		cDay=cDate.get(Calendar.DAY_OF_MONTH);
		cMonth=cDate.get(Calendar.MONTH);
		cYear=cDate.get(Calendar.YEAR);
		sDay=cDay;sYear=cYear;sMonth=cMonth;
		adapter =new CustomList(ContactActivity.this, web, imageId,text);
		list=(ListView)findViewById(R.id.contactListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if (position==0)
				{
					Intent intent=new Intent(context,ShareContactActivity.class);
					intent.putExtra("activity", "contact");
					intent.putExtra("date", text[1]);
					intent.putExtra("name", text[0]);
					startActivity(intent);
				}
				else if ( position==1)
				{
					showDialog(Date_Dialog_ID);
				}
			}
		});		
	}
	final int Date_Dialog_ID=0;
	/**
	 * Kept as a field so that code inside the anonymous listeners, where this means the listener,
	 * can still refer to the activity.
	 */
	final Context context=this;
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
			case (Date_Dialog_ID):
				// cMonth comes from Calendar.MONTH and is zero-based, as the picker expects.
				return new DatePickerDialog(this, onDateSet, cYear,cMonth, cDay);
			case (Date_Dialog_ID+1):
				AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
				alertDialogBuilder1.setCancelable(false);
				alertDialogBuilder1.setMessage("Are you sure You want delete Contact?");
				alertDialogBuilder1.setPositiveButton("Yes",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{	
						contactstore.remove(text[0]);
						startActivity(new Intent(ContactActivity.this,ContactsActivity.class));
						finish();
					}
				});
				// "No" does nothing beyond closing the dialog, so the contact is left in place.
				alertDialogBuilder1.setNegativeButton("No", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface arg0, int arg1)
					{	
						
					}
				});
				return alertDialogBuilder1.create();
	   }
		// Any other id returns null, so no dialog is shown for it.
		return null;
	}
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			sYear = year;sMonth = monthOfYear;sDay = dayOfMonth;
			// The picker's month is zero-based, hence the +1: 14 March 2027 gives "14-3-2027",
			// without zero padding.
			text[1]=sDay+"-"+(sMonth+1)+"-"+sYear;
			// Setting the adapter again makes the list redraw its rows, so the new text[1] is
			// shown.
			list.setAdapter(adapter);
		}
	};
}
