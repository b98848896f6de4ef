/*
 * Shows stored vacations as a list that can be filtered to all, upcoming or past, and writes each
 * vacation into the calendar provider as an event. onCreate opens VacationDatabaseStore, saves a
 * vacation held in VacationPojo's static fields when the launching intent carries the vacationdone
 * marker, wires the add button and the three filter buttons, then builds the list once with all.
 * loadList rereads every vacation from the store on each call and rebuilds the adapter. Only the
 * all filter writes calendar events, through addToCalendar. Tapping a row opens
 * VacationCheckActivity with that row's vacation name.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.VacationCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainVacationActivity extends Activity {

		/**
		 * Refilled from the store on every loadList call.
		 */
		private List<VacationBean> vacations;
		/**
		 * Replaced by a new adapter on every loadList call.
		 */
		private VacationCustonList adapter;
		/**
		 * Assigned in loadList, which each filter handler calls before animating it, so it is set
		 * by the time setAnimation runs.
		 */
		private ListView list;
		private final Context context = this;
		private VacationDatabaseStore vacationstore;
		/**
		 * Default zone, used by addToCalendar to turn an event instant into a local Julian day.
		 */
		private TimeZone tz;

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.vacation_main);
			ActionBar actionbar=getActionBar();
			actionbar.hide();
			final Button all=(Button) findViewById(R.id.all);
			final Button upcoming=(Button) findViewById(R.id.upcoming);
			final Button past=(Button) findViewById(R.id.past);
			tz = TimeZone.getDefault();
			vacationstore=new VacationDatabaseStore(this);
			String check=getIntent().getStringExtra("vacationdone");
			// The extra is compared as a literal on the constant's side, so a missing extra
			// (equals(null) is false) or any other value skips the insert.
			if(("vacationdone").equals(check))
			{	
				// Built from VacationPojo's static fields rather than from intent extras; the add
				// button clears those fields before opening the add screen.
				VacationBean vacation=new VacationBean(VacationPojo.getVacationName(), VacationPojo.getStartDate(), VacationPojo.getEndDate());
				vacationstore.addVacation(vacation);
				// Consumed, so a re-created screen does not store the vacation again.
				getIntent().removeExtra("vacationdone");
			}
			Button add=(Button) findViewById(R.id.vacationAdd);
			add.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					final Intent intent=new Intent(context,AddVacationActivity.class);
					// With CLEAR_TOP, if AddVacationActivity is already in the task, the
					// activities above it are cleared instead of a second copy being stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);	
					// Cleared so the add screen opens blank instead of showing the last vacation
					// entered.
					VacationPojo.setVacationName("");
					VacationPojo.setEndDate("");
					VacationPojo.setStartDate("");
					startActivity(intent);
				}
			});	
			// The first load uses the all filter, so opening this screen also rewrites every
			// vacation's calendar event.
			loadList("all");
			all.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadList("all");				
					// The selected filter gets a dark red background with white text and the other
					// two revert to white with red text; the upcoming and past handlers repeat
					// this with the roles swapped.
					all.setBackgroundColor(Color.parseColor("#B40404"));
					upcoming.setBackgroundColor(Color.parseColor("#ffffff"));
					past.setBackgroundColor(Color.parseColor("#ffffff"));					
					all.setTextColor(Color.parseColor("#ffffff"));
					upcoming.setTextColor(Color.RED);
					past.setTextColor(Color.RED);
					Animation bottomUp = AnimationUtils.loadAnimation(MainVacationActivity.this.getApplicationContext(),
				        R.anim.listviewanimation);
					// setDuration overrides whatever duration the animation resource declares.
					bottomUp.setDuration(500);
				    list.setAnimation(bottomUp);
				}		
			});	
			upcoming.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadList("upcoming");				
					upcoming.setBackgroundColor(Color.parseColor("#B40404"));
					all.setBackgroundColor(Color.parseColor("#ffffff"));
					past.setBackgroundColor(Color.parseColor("#ffffff"));					
					upcoming.setTextColor(Color.parseColor("#ffffff"));
					all.setTextColor(Color.RED);
					past.setTextColor(Color.RED);
					Animation bottomUp = AnimationUtils.loadAnimation(MainVacationActivity.this.getApplicationContext(),
				        R.anim.listviewanimation);
					bottomUp.setDuration(500);
				    list.setAnimation(bottomUp);
				}		
			});	
			past.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadList("past");				
					past.setBackgroundColor(Color.parseColor("#B40404"));
					upcoming.setBackgroundColor(Color.parseColor("#ffffff"));
					all.setBackgroundColor(Color.parseColor("#ffffff"));		
					past.setTextColor(Color.parseColor("#ffffff"));
					upcoming.setTextColor(Color.RED);
					all.setTextColor(Color.RED);
					Animation bottomUp = AnimationUtils.loadAnimation(MainVacationActivity.this.getApplicationContext(),
				        R.anim.listviewanimation);
					bottomUp.setDuration(500);
				    list.setAnimation(bottomUp);
				}		
			});	
			vacationstore.close();
		}
		/**
		 * Inserts one calendar event for a vacation. Both dates must be dd-MM-yyyy; if either
		 * fails to parse, the error is only logged and the vacation gets no event.
		 */
		private void addToCalendar(VacationBean cn)
		{
	         	ContentValues value = new ContentValues();
	         	Date startday = null;
	         	Date endday = null;
           		value.put("color",4);
        	    value.put("event","Vacation-"+cn.getVacationname());
           		value.put("description", "Vacation start date"+cn.getStartdate()+"Vacation End Date"+cn.getEnddate());
           		try {
           			 startday = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getStartdate());
					  endday = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getEnddate());			  
					 } catch (ParseException e) {
						  e.printStackTrace();
						  return;
					 }
		        Calendar cal = Calendar.getInstance();
		        cal.setTime(startday);
		        // getJulianDay takes the instant plus the zone's offset in seconds at that
		        // instant; getOffset returns milliseconds, hence the conversion, so local midnight
		        // maps to its own local calendar day.
		        int startDay = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		        // The pattern has no time part, so start and end are epoch millis at local
		        // midnight of each parsed day.
		        value.put("start", cal.getTimeInMillis());   		
		        value.put("start_day", startDay);
		        // cal is reused; setTime replaces the start instant, so the end fields below come
		        // only from the end date.
		        cal.setTime(endday);
		        final int endDayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		        value.put("end", cal.getTimeInMillis());  		
		        value.put("end_day", endDayJulian);	
		        // The same event from an earlier load is replaced, not doubled.
		        getContentResolver().delete(CalendarProvider.CONTENT_URI, "event=? AND start=?", new String[] { "Vacation-"+cn.getVacationname(), value.getAsString("start") });
           getContentResolver().insert(CalendarProvider.CONTENT_URI, value);

		}
		/**
		 * Restarts this screen with its own intent; overridePendingTransition(0, 0) around finish
		 * and the NO_ANIMATION flag keep the swap from animating. The intent no longer carries
		 * vacationdone, since onCreate removed it, so the restart does not store the vacation
		 * again.
		 */
		public void reload() {
	         Intent intent = getIntent();
	         overridePendingTransition(0, 0);
	         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	         finish();
	         overridePendingTransition(0, 0);
	         startActivity(intent);
	    }  
		/**
		 * Goes to MainActivity, clearing activities above it in the task, and finishes this screen
		 * instead of the default back behaviour.
		 */
		public void onBackPressed()
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		    finish();
		}
		@SuppressLint("SimpleDateFormat") 
		public void loadList(String value)
		{
			Log.d("Reading: ", "Reading all contacts..");
			vacations = vacationstore.getAllVacations();
			int i;
			ArrayList<String> title = new ArrayList<String>();
			ArrayList<String> date = new ArrayList<String>();
			// currentDate includes the time of day while parsed start dates are local midnight, so
			// a vacation starting today is earlier than now and lands in past, not upcoming.
			long currentDate=new Date().getTime();
			if(value.equalsIgnoreCase("all"))
			{
				for(int k=0;k < vacations.size(); k++) 
				{
					VacationBean cn = vacations.get(k);
					title.add(vacations.get(k).getVacationname());
					date.add(MainOvertimeActivity.getExactDate(vacations.get(k).getStartdate()));
					// Each all load deletes and reinserts this vacation's event, so repeated loads
					// do not pile up copies.
					addToCalendar(cn);
				}
			}
			if(value.equalsIgnoreCase("upcoming"))
			{
			     for(int k=0;k < vacations.size(); k++) 
			     {
					try {
						long sDate=new SimpleDateFormat("dd-MM-yyyy").parse(vacations.get(k).getStartdate()).getTime();
						if(currentDate<=sDate)
						{
							title.add(vacations.get(k).getVacationname());
							date.add(MainOvertimeActivity.getExactDate(vacations.get(k).getStartdate()));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}						
			}
			if(value.equalsIgnoreCase("past"))
			{
			     for(i=0;i < vacations.size(); i++) 
			     {
					try {
						long sDate=new SimpleDateFormat("dd-MM-yyyy").parse(vacations.get(i).getStartdate()).getTime();
						if(currentDate>sDate)
						{
							title.add(vacations.get(i).getVacationname());
							date.add(MainOvertimeActivity.getExactDate(vacations.get(i).getStartdate()));
						}
					} catch (ParseException e) {
							e.printStackTrace();
					}
				}						
			}
			// title and date are filled in step, so row n shows title n with date n.
			adapter=new VacationCustonList(MainVacationActivity.this,title,date);	
			list=(ListView)findViewById(R.id.listViewVacation);	
			list.setAdapter(adapter);
			list.setOnItemClickListener(new OnItemClickListener() {
		            @Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		            {
		    			Intent intent=new Intent(MainVacationActivity.this,VacationCheckActivity.class);
		    			// The name comes from the filtered title list, so position matches the row
		    			// actually shown under the current filter.
		    			intent.putExtra("vacationname", title.get(position));
		    			startActivity(intent);
		            }
		    });	

	    }
}
