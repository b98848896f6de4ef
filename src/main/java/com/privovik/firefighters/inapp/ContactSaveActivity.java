/*
 * Shows a three-row form (name, hire date, trades) for one contact and sends the chosen name and
 * date back to TradeContact or ContactsActivity, depending on the "trade" extra. The arrays web,
 * text and imageId are parallel: index 0 is the name row, 1 the hire date and 2 the trades row,
 * and all three go to CustomList to draw the list. Tapping the name row opens ShareContactActivity
 * with the current values. Tapping the date row opens a date picker whose callback rewrites
 * text[1] and re-binds the list. Save forwards text[0] and text[1]; Cancel returns without them.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ContactSaveActivity extends Activity {
	CustomList adapter;
	String[] web = {
			"Name",
			"Hire Date",
			"Trades"
	} ;
	/**
	 * Values shown beside the labels; onCreate fills text[0] and text[1], and text[1] is replaced
	 * again each time a date is picked.
	 */
	String[] text = {
			"",
			"",
			"0"
	};
	
	Integer[] imageId = {
			R.drawable.name,
			R.drawable.hiredate,
			R.drawable.shifttradelabel
	};
	/**
	 * The s fields hold the picked date and the c fields the date when the activity was created;
	 * the picker dialog is built from the c values.
	 */
	int sYear,sMonth,sDay; 
	Calendar cDate;
	ListView list;
	
	int cDay,cYear,cMonth;
	final Context context = this;
	
	final int Date_Dialog_ID = 0;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_save);
		
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		
		 Button cancel = (Button) findViewById(R.id.contactCancel);  
		 cancel.setOnClickListener(new OnClickListener() {  
			    public void onClick(View v) {
			    	String fromActivity = getIntent().getStringExtra("trade");
			    	if(fromActivity.equals("trade")){
			    		Intent intent = new Intent(context,TradeContact.class);
						startActivity(intent);
						finish();
			    	}else{
			    		Intent intent = new Intent(context,ContactsActivity.class);
			    		intent.putExtra("zero","ok");
			    		startActivity(intent);
			    		finish();
			    	}
						
			    }
			});  
		 
		 Button save = (Button) findViewById(R.id.contactSave);
		 save.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	String fromActivity = getIntent().getStringExtra("trade");
			    	if(fromActivity.equals("trade")){
			    		Intent intent = new Intent(context,TradeContact.class);
			    		intent.putExtra("contactname", text[0]);
						intent.putExtra("contactdate", text[1]);
						startActivity(intent);
						finish();
			    	}else{
			    		Intent intent = new Intent(context,ContactsActivity.class);
			    		intent.putExtra("contactname", text[0]);
						intent.putExtra("contactdate", text[1]);
						// With "notok" and a contactname, ContactsActivity stores the contact;
						// Cancel sends "ok" instead, so nothing is stored.
						intent.putExtra("zero","notok");
					    startActivity(intent);
					    finish();
			    	}
			    	
			    }
			});
		 
		 
		 cDate = Calendar.getInstance();  
		    
		    cDay = cDate.get(Calendar.DAY_OF_MONTH);  
		  cMonth = cDate.get(Calendar.MONTH);  
		  cYear = cDate.get(Calendar.YEAR);  
		    
		 sDay = cDay;  
		  sMonth = cMonth;  
		  sYear = cYear;  
		  
		  // Calendar months count from 0, hence the +1; for example, 5 March 2020 gives
		  // "5-3-2020", with no zero padding.
		  text[1] = sDay+"-"+(sMonth+1)+"-"+sYear;
		  
		   adapter = new CustomList(this, web,imageId,text);
		   list=(ListView)findViewById(R.id.contactListView);
		   String fromShare = getIntent().getStringExtra("sharecontact");
		   
		   // When the intent carries "sharecontact", the name is read from "webname" instead of
		   // "name".
		   if(fromShare!=null)
		   {
			   text[0]= getIntent().getStringExtra("webname");
		   }else{
		   text[0] = getIntent().getStringExtra("name");
		   }
		   
		   // This pattern pads day and month, so 5 March 2020 formats as "05-03-2020";
		   // ContactsActivity parses hire dates with the same pattern when it sorts by seniority.
		   final DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		    final Date today = new Date();
		    
		   text[1] = getIntent().getStringExtra("date");
		   text[1] = df.format(today); 
		   
		    list.setAdapter(adapter);
		   
		   list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					if(position==0)
					{
						Intent intent = new Intent(context,ShareContactActivity.class);
						intent.putExtra("activity", "contactsave");
						intent.putExtra("trade", getIntent().getStringExtra("trade"));
						intent.putExtra("date", text[1]);
						intent.putExtra("name", text[0]);
						startActivity(intent);
					}
					else if(position==1)
					{
						// showDialog calls onCreateDialog with this id, which returns the date
						// picker.
						showDialog(Date_Dialog_ID);
					}
				}
		        	
		        });
		   
		   
	}

	
	 @Override
	 protected Dialog onCreateDialog(int id) {  
	   switch (id) {  
	    case Date_Dialog_ID:  
	     return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);

	   }  
	    return null;
	 } 
	   private OnDateSetListener onDateSet = new OnDateSetListener() {

	    public void onDateSet(DatePicker view, int syear, int smonth, int sdayOfMonth) {
	     sYear = syear;
	     sMonth = smonth;
	     sDay = sdayOfMonth;
	     
	     text[1] = sDay+"-"+(sMonth+1)+"-"+sYear;
	     // Setting the adapter again makes the list rebuild its rows, so the new date appears.
	     list.setAdapter(adapter);
	     
	    }  
	   }; 
}
