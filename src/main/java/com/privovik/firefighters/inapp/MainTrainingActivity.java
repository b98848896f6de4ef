/*
 * Lists stored trainings in three tabs (all, upcoming, past), keeps per-type counts in the
 * "trainingpref" preferences, and writes trainings as events into the CalendarProvider content
 * URI. onCreate stores a training handed back through TrainingPojo's static fields when the "done"
 * extra is present, then shows the all tab. Each tab button recolours the buttons and calls
 * loadList, which rereads every training from TrainingDatabase. Only the all tab recounts the
 * types and calls addToCalendar; upcoming and past compare each training's date with the current
 * time. Tapping a row opens TrainingCheckActivity with the training's label, type and date.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.check.TrainingCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainTrainingActivity extends Activity{
	
	
	private VacationCustonList adapter;
	private ListView list;
	int EDIT_DIALOG=0;
	int longposition;
	int find=0;
	/**
	 * Default time zone, set in onCreate before loadList("all") first reaches addToCalendar.
	 */
	TimeZone tz;
	
	int check=0;
	
	/**
	 * Holds the rescue, live fire and medical counts as strings, rewritten on each load of the all
	 * tab.
	 */
	private SharedPreferences preferences;

	
	private TrainingDatabase trainingDatabase;
	private List<TrainingBean> trainings; 
	
	/**
	 * This activity, kept for the anonymous listeners, where this would be the listener.
	 */
	private final Context context=this;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_main);
		
		 ActionBar actionbar = getActionBar();
		 actionbar.hide();
		
		tz=TimeZone.getDefault();
		
		preferences=getSharedPreferences("trainingpref", Context.MODE_PRIVATE);
		
		
		trainingDatabase=new TrainingDatabase(context);
		
		// The "done" extra means the form values in TrainingPojo are to be stored as a new
		// training. The extra is removed so a restart with this intent does not store them twice.
		// No calendar write happens here, because loadList("all") below writes every training.
		String fromcheck=getIntent().getStringExtra("done");
		//~~~~~~~~~~DataBase~~~~~~~~~~
		if("done".equals(fromcheck)){
		trainingDatabase.addTraining(new TrainingBean( TrainingPojo.getTrainingname(),TrainingPojo.getDate(),
				 TrainingPojo.getDuration(),TrainingPojo.getTrainingtype(),
	     		 TrainingPojo.getLocation(),TrainingPojo.getNotes()));
		getIntent().removeExtra("done");
		}
		
		
		Button add=(Button)findViewById(R.id.trainingAdd);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// Opens the form without finishing this screen, then resets the shared form values
				// to empty or default ones.
				Intent i=new Intent(context,TrainingTakenActivity.class);
	         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					
	         startActivity(i);
	         
	         TrainingPojo.setTrainingname("");
	         TrainingPojo.setDate(null);
	         // The concatenation gives "1 Hour  0 Minute" with two spaces. addToCalendar reads only
	         // the leading number.
	         TrainingPojo.setDuration("1 Hour "+" 0 Minute");
	         TrainingPojo.setLocation("");
	         TrainingPojo.setNotes("");
	         TrainingPojo.setTrainingtype("");
			}
		});
		
		
		final Button all=(Button)findViewById(R.id.allTraining);
		final Button upcoming=(Button)findViewById(R.id.upcomingTraining);
		final Button past=(Button)findViewById(R.id.pastTraining);
		
		// Sets the list field before any tab click, so list.setAnimation in the listeners has a
		// view.
		loadList("all");
		
		all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// The selected tab gets the dark red background and white text, the other two
				// white with red text; each listener repeats this for its own button.
				all.setBackgroundColor(Color.parseColor("#B40404"));
				upcoming.setBackgroundColor(Color.WHITE);
				past.setBackgroundColor(Color.WHITE);
				
				all.setTextColor(Color.WHITE);
				upcoming.setTextColor(Color.RED);
				past.setTextColor(Color.RED);
				
				// The duration of the animation resource is overridden to 500 ms and the animation
				// is attached to the list before it is refilled.
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				
				
				loadList("all");
				
			}
		});
		
		upcoming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upcoming.setBackgroundColor(Color.parseColor("#B40404"));
				all.setBackgroundColor(Color.WHITE);
				past.setBackgroundColor(Color.WHITE);
				
				upcoming.setTextColor(Color.WHITE);
				all.setTextColor(Color.RED);
				past.setTextColor(Color.RED);
				
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				
				
				loadList("upcoming");
			}
		});
		
		past.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				past.setBackgroundColor(Color.parseColor("#B40404"));
				upcoming.setBackgroundColor(Color.WHITE);
				all.setBackgroundColor(Color.WHITE);
				
				past.setTextColor(Color.WHITE);
				upcoming.setTextColor(Color.RED);
				all.setTextColor(Color.RED);
				
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				
				
				loadList("past");
			}
		});
		
        
        // Called after the insertion and the first loadList, the two database uses made while
        // onCreate runs.
        trainingDatabase.close();
		
       
	}
	
	
	/**
	 * Inserts calendar events for the training, starting on its "dd-MM-yyyy" date. The leading
	 * number of the duration is taken as hours. Each pass removes 24 (23, then one more), so 1 to
	 * 24 gives one event and 25 to 48 gives two. For example, 30 gives events on the date and on
	 * the next day. A date that does not parse gives no event. Each load replaces the events it
	 * inserted before.
	 */
	private void addToCalendar(TrainingBean cn){
		 
		  ContentValues value=new ContentValues();
		  Date d = null;
		  // Split on single spaces, "1 Hour  0 Minute" gives "1", "Hour", "", "0", "Minute", and
		  // only element 0 is read. A leading token that is not a number throws
		  // NumberFormatException, and 0 or less gives no event.
		  String[] hours=cn.getDuration().split(" ");
		  
		      
		      // A failed parse returns before any delete or insert.
		      try {
		    	  d = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getDate());
		      } catch (ParseException e) {
		           e.printStackTrace();
		           return;
		      }
		     
		      
		      
		      int duration=Integer.parseInt(hours[0]);
		      // one calendar entry per started day of the training's duration
		      while(duration>0){
		      // The same ContentValues is refilled on each pass; every key is put again, so each
		      // insert carries that day's times.
		      value.put("color", 3);
		      value.put("event", "Training"+"-"+cn.getLabel());
		      value.put("location", cn.getLocation());
		      value.put("description", "Duration"+" "+cn.getDuration()+"Training Type"+cn.getType()+"notes"+cn.getNotes());
		      
		       
		      Calendar cal = Calendar.getInstance();
		      cal.setTime(d);
		      
		      // Start and end are the same instant, local midnight of the day, so start_day equals
		      // end_day.
		      int startday=Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		       value.put("start", cal.getTimeInMillis());
		       value.put("start_day", startday);
		       int endDayJulian=Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		       value.put("end", cal.getTimeInMillis());
		       value.put("end_day", endDayJulian);
		      
		      
		      // Deleting the row with this title and start before inserting keeps one row per
		      // training name and day across repeated all-tab loads.
		      getContentResolver().delete(CalendarProvider.CONTENT_URI, "event=? AND start=?", new String[] { "Training"+"-"+cn.getLabel(), String.valueOf(cal.getTimeInMillis()) });
		      getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
		      // The next pass moves forward by one fixed day of milliseconds.
		      d = new Date(d.getTime() + DateUtils.DAY_IN_MILLIS);
		      duration=duration-23;
		      duration--;
		      }
		      
		      
		}

	/**
	 * Finishes and restarts this screen with the same intent and no transition. onCreate has
	 * already removed "done" from that intent, so the form values are not stored again.
	 */
	public void reload(){
    	Intent intent = getIntent();
    	overridePendingTransition(0, 0);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	finish();
    	overridePendingTransition(0, 0);
    	startActivity(intent);
    }
    
    @Override 
	 public void onBackPressed(){
	    	
	    	// Back opens MainActivity with CLEAR_TOP instead of the default back step, and this
	    	// screen is finished.
	    	Intent i= new Intent(MainTrainingActivity.this,MainActivity.class);
	    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(i);
	    	finish();	
	    }
	
	
	public void loadList(String type){
		
		Log.d("Reading: ", "Reading all contacts..");
		trainings=trainingDatabase.getAllTrainings();
	       
		// Five parallel lists filled in the same order, so a row position indexes all of them.
		// title ("label-type") and date feed the adapter, and the other three supply the click
		// extras.
		final ArrayList<String> title=new ArrayList<String>();
		final ArrayList<String> date=new ArrayList<String>();
		final ArrayList<String> label=new ArrayList<String>();
		final ArrayList<String> trainingtype=new ArrayList<String>();
		final ArrayList<String> trainingdate=new ArrayList<String>();
		// Current time in milliseconds. A training is upcoming when its local midnight is at or
		// after this. A training dated today is therefore past once the day has begun: at 09:00
		// its 00:00 start is already earlier.
		long currentDate= new Date().getTime();
		
		if(type.equalsIgnoreCase("all")){
			String fulldate=null;
			int rescue=0;
			int livefire=0;
			int medical=0;
			
			
			for(int k=0;k<trainings.size();k++){
				
				
				// The type match is exact and case-sensitive. Any other type is still listed but
				// is not counted.
				if("Rescue".equals(trainings.get(k).getType()))
					rescue++;
				else if("Live Fire".equals(trainings.get(k).getType()))
					livefire++;
				else if("Medical".equals(trainings.get(k).getType()))
					medical++;
				
				
				label.add(trainings.get(k).getLabel());
				trainingtype.add(trainings.get(k).getType());
				trainingdate.add(trainings.get(k).getDate());
				
				title.add(trainings.get(k).getLabel()+"-"+trainings.get(k).getType());
				fulldate=MainOvertimeActivity.getExactDate(trainings.get(k).getDate());
				date.add(fulldate);
				addToCalendar(trainings.get(k));
			}
			
			// commit writes synchronously, and each count is stored as a string such as "3".
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("rescue",rescue+"");
			editor.putString("livefire",livefire+"");
			editor.putString("medical",medical+"");
			editor.commit();
		}
		
		if(type.equalsIgnoreCase("upcoming")){
			String fulldate=null;
			
			for(int k=0;k<trainings.size();k++){
        		
        		try {
					// A date that fails to parse is logged and left out of this tab.
					long sDate=new SimpleDateFormat("dd-MM-yyyy").parse(trainings.get(k).getDate()).getTime();
					if(currentDate<=sDate){
						label.add(trainings.get(k).getLabel());
						trainingtype.add(trainings.get(k).getType());
						trainingdate.add(trainings.get(k).getDate());
						title.add(trainings.get(k).getLabel()+"-"+trainings.get(k).getType());
					fulldate=MainOvertimeActivity.getExactDate(trainings.get(k).getDate());
					date.add(fulldate);
					
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
        			
				
        	}
		}
		
		if(type.equalsIgnoreCase("past")){
			String fulldate=null;
			
			for(int k=0;k<trainings.size();k++){
				
				 try {
					long sDate=new SimpleDateFormat("dd-MM-yyyy").parse(trainings.get(k).getDate()).getTime();
					if(currentDate>sDate){
						label.add(trainings.get(k).getLabel());
						trainingtype.add(trainings.get(k).getType());
						trainingdate.add(trainings.get(k).getDate());
						title.add(trainings.get(k).getLabel()+"-"+trainings.get(k).getType());
						fulldate=MainOvertimeActivity.getExactDate(trainings.get(k).getDate());
						date.add(fulldate);
					}
				 } catch (ParseException e) {
					 e.printStackTrace();
				 }
			}
		}
        adapter= new VacationCustonList(MainTrainingActivity.this,
						title, date);
        
        
        // The view is looked up on each call, and the adapter and click listener are replaced each
        // time.
        list=(ListView)findViewById(R.id.mainlistViewTraining);
         
       
		list.setAdapter(adapter);
         
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						Intent i=new Intent(MainTrainingActivity.this,TrainingCheckActivity.class);
						// The extras carry the raw label, type and stored date, not the combined
						// title or the formatted label.
						i.putExtra("label", label.get(position));
						i.putExtra("trainingtype", trainingtype.get(position));
						i.putExtra("trainingdate", trainingdate.get(position));
						startActivity(i);
					}
				});
        
      
  
	}

}
