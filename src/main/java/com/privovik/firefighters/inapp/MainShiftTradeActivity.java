/*
 * Shows the stored shift trades in three tabs (on duty, off duty, settled) and writes them as
 * events into the CalendarProvider content URI. onCreate first stores a trade handed back through
 * AddShiftTradePojo's static fields, then draws the on-duty tab. Each tab button recolours the
 * three buttons and calls loadList. loadList rereads every trade from ShiftTradeDatabaseStore,
 * filters it, rebuilds the ListView and passes each shown trade to storeCalendar. getExactDate
 * turns a stored date into the short label shown in each row, and tapping a row opens
 * ShiftCheckActivity with the trade name and its raw date.
 */
package com.privovik.firefighters.inapp;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainShiftTradeActivity extends Activity{
	
	private VacationCustonList adapter;
	private ListView list;
	private ShiftTradeDatabaseStore shiftStore;
	private List<ShiftTrade> shifts;
	/**
	 * Default time zone, set in onCreate before the first storeCalendar call; its offset turns an
	 * instant into a local Julian day.
	 */
	private TimeZone tz;
	/**
	 * This activity, kept so the anonymous listeners can pass it where a Context is needed, since
	 * this inside them is the listener.
	 */
	private final Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shifttrade_main);
		
		ActionBar actionBar=getActionBar(); 		 
		actionBar.hide();
		
		
		// Tab buttons, final so that each listener below can recolour all three.
		final Button onduty=(Button)findViewById(R.id.onduty);
		final Button offduty=(Button)findViewById(R.id.offduty);
		final Button settled=(Button)findViewById(R.id.settled);
		
		
		// Used by the insertion below and by every loadList call, including those made later from
		// tab clicks.
		shiftStore=new ShiftTradeDatabaseStore(this);
		
		// AddShiftTradePojo carries the form values between screens in static fields. The
		// "shiftdone" extra marks a return from that form, and only then are those values stored
		// as a new trade. Notes are passed as null, so a new trade always starts outside the
		// settled tab. The extra is then removed, so a re-created screen does not store it again.
		String fromcheck=getIntent().getStringExtra("shiftdone");
		//~~~~~~~~~~DataBase~~~~~~~~~~
		tz=TimeZone.getDefault();
		if("shiftdone".equals(fromcheck)){
			ShiftTrade added=new ShiftTrade( AddShiftTradePojo.getTradeName(),
					AddShiftTradePojo.getDate(),
		     		 AddShiftTradePojo.getShifttype(),
		     		 AddShiftTradePojo.getLocation(),
		     		 AddShiftTradePojo.getCurrentduty(),
		     		 null);
			shiftStore.addShift(added);
			getIntent().removeExtra("shiftdone");
			// The first list below writes only on-duty trades to the calendar, so another is written here.
			if(!"On Duty".equalsIgnoreCase(added.getDuty()))
				storeCalendar(added);
		}
		
		Button add=(Button)findViewById(R.id.shiftAdd);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(context,AddShiftWithActivity.class);
		         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					
		         // Resets the shared form values so the form opens with defaults: on duty, day
		         // shift, the sun image, an empty name and location, and no date. finish() then
		         // removes this screen, so it is built anew, and the new trade stored, when it is
		         // next started.
		         AddShiftTradePojo.setCurrentduty("On Duty");
		         AddShiftTradePojo.setDate(null);
		         AddShiftTradePojo.setImage(R.drawable.sun);
		         AddShiftTradePojo.setLocation("");
		         AddShiftTradePojo.setShifttype("Day Shift");
		         AddShiftTradePojo.setTradeName("");
		          
					startActivity(i); 
					finish();
			}
		});
		
		// Fills the list and sets the list field before any tab click can run, so
		// list.setAnimation in the listeners always has a view; the on-duty trades are also
		// written to the calendar here.
		loadList("onduty");
		
		onduty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected tab gets the dark red background and white text, the other two a
				// white background and red text; the other two listeners do the same with the
				// roles swapped.
				onduty.setBackgroundColor(Color.parseColor("#B40404"));
				offduty.setBackgroundColor(Color.WHITE);
				settled.setBackgroundColor(Color.WHITE);
				
				onduty.setTextColor(Color.WHITE);
				settled.setTextColor(Color.RED);
				offduty.setTextColor(Color.RED);
				
				
				// The duration of the animation resource is overridden to 500 ms and the animation
				// is attached to the list before it is refilled.
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				loadList("onduty");
						
			}
		});
		
		offduty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				offduty.setBackgroundColor(Color.parseColor("#B40404"));
				onduty.setBackgroundColor(Color.WHITE);
				settled.setBackgroundColor(Color.WHITE);
				
				offduty.setTextColor(Color.WHITE);
				onduty.setTextColor(Color.RED);
				settled.setTextColor(Color.RED);
				
				
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				loadList("offduty");
			}
		});
		
		settled.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settled.setBackgroundColor(Color.parseColor("#B40404"));
				offduty.setBackgroundColor(Color.WHITE);
				onduty.setBackgroundColor(Color.WHITE);
				
				settled.setTextColor(Color.WHITE);
				onduty.setTextColor(Color.RED);
				offduty.setTextColor(Color.RED);
				
				Animation a = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
			 	a.setDuration(500); 
				list.setAnimation(a);
				loadList("settled");
			}
		});
		
        
        // Called after the insertion and the first loadList, the two store uses made while
        // onCreate runs.
        shiftStore.close();
       
	}
	
	/**
	 * Writes one calendar event for the trade, replacing the one an earlier call wrote. The date
	 * is parsed as "dd-MM-yyyy", for example "07-03-2015".
	 */
	public void storeCalendar(ShiftTrade cn){
 		 
 		  ContentValues value=new ContentValues();
 		  Date d = null;
 		  
 		      value.put("color", 5);
 		      value.put("event", "Shift -"+cn.getTradename());
 		      value.put("location", cn.getLocation());
 		      value.put("description", "Shift Trade Shift is"+cn.getShift()+"Shift Duty"+cn.getDuty());
 		      try {
 		    	  // A date such as "07-03-2015" parses to local midnight of 7 March 2015, and that
 		    	  // instant becomes both the start and the end below.
 		    	  d = new SimpleDateFormat("dd-MM-yyyy").parse(cn.getDate());
 		      } catch (ParseException e) {
 		           e.printStackTrace();
 		      }
 		      
 		      Calendar cal = Calendar.getInstance();
 		      cal.setTime(d);
 		      
 		      // getJulianDay expects the zone offset in seconds, so the millisecond offset at that
 		      // instant is converted first. Start and end use the same instant, so start_day
 		      // always equals end_day.
 		      int startday=Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
 		       value.put("start", cal.getTimeInMillis());
 		       value.put("start_day", startday);
 		       int endDayJulian=Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
 		       value.put("end", cal.getTimeInMillis());
 		       value.put("end_day", endDayJulian);
 		      
 		      
 		      // Deleting by title and start time before inserting keeps one row per trade name and
 		      // date, although loadList calls this on every refresh. Two trades with the same name
 		      // and date therefore share one row, and the later call wins.
 		      getContentResolver().delete(CalendarProvider.CONTENT_URI, "event=? AND start=?", new String[] { "Shift -"+cn.getTradename(), String.valueOf(cal.getTimeInMillis()) });
 		      getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
	}
	
	/**
	 * The restart reuses the current intent with its extras. onCreate has removed "shiftdone",
	 * so the insertion branch there does not run again.
	 */
	public void reload(){
    	Intent intent = getIntent();
    	// overridePendingTransition(0, 0) is called around both finish and startActivity, so
    	// neither the closing nor the opening transition is animated.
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
	    	Intent i= new Intent(MainShiftTradeActivity.this,MainActivity.class);
	    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(i);
	    	finish();	
	    }
	
	
	
	/**
	 * Rebuilds the list from every stored trade, filtered by tab. Every matching trade is written
	 * to the calendar on each call, replacing its event from the call before.
	 */
	public void loadList(String type){
		
		 Log.d("Reading: ", "Reading all contacts..");
	        shifts=shiftStore.getAllShifts();
		
	       
	        // Three parallel lists filled in the same order, so a row position indexes all of
	        // them. title and date feed the adapter, and tradeDate keeps the raw stored date for
	        // the click handler.
	        final ArrayList<String> title=new ArrayList<String>();
			final ArrayList<String> date=new ArrayList<String>();
			
			final ArrayList<String> tradeDate=new ArrayList<String>();
	        
			// A type other than the three handled here matches no branch and leaves the list
			// empty.
			if(type.equalsIgnoreCase("onduty")){
		        String fulldate=null;
		        for(int k=0;k<shifts.size();k++){
		        	// On duty means the duty is set, there are no notes, and the duty equals "On
		        	// Duty" ignoring case. A trade with notes goes only to the settled tab,
		        	// whatever its duty.
		        	if(shifts.get(k).getDuty()!=null && shifts.get(k).getNotes()==null ){
		        		if(shifts.get(k).getDuty().equalsIgnoreCase("On Duty")){
		        			title.add(shifts.get(k).getTradename());
		        			fulldate=getExactDate(shifts.get(k).getDate());
		        			date.add(fulldate);
		        			tradeDate.add(shifts.get(k).getDate());
		        			
		        			storeCalendar(shifts.get(k));
		        		}
		        	}
		        }
			}
			
			if(type.equalsIgnoreCase("offduty")){
		        String fulldate=null;
		        for(int k=0;k<shifts.size();k++){
		        	if(shifts.get(k).getDuty()!=null){
		        		// Off duty uses the same rule with "Off Duty" as the duty.
		        		if(shifts.get(k).getDuty().equalsIgnoreCase("Off Duty") && shifts.get(k).getNotes()==null ){
		        			title.add(shifts.get(k).getTradename());
		        			fulldate=getExactDate(shifts.get(k).getDate());
		        			date.add(fulldate);
		        			tradeDate.add(shifts.get(k).getDate());
		        			
		        			storeCalendar(shifts.get(k));
		        		}
		        	}
		        }
			}
			
			
			
			if(type.equalsIgnoreCase("settled")){
		        String fulldate=null;
		        for(int k=0;k<shifts.size();k++){
		        	// Settled is any trade with notes, whatever its duty, including a null duty.
		        	if(shifts.get(k).getNotes()!=null){
		        	title.add(shifts.get(k).getTradename());
		        	fulldate=getExactDate(shifts.get(k).getDate());
		        	date.add(fulldate);
		        	tradeDate.add(shifts.get(k).getDate());
		        	
		        	storeCalendar(shifts.get(k));
		        	}
		        }
			}
		        adapter= new VacationCustonList(MainShiftTradeActivity.this,
							title, date);
		        
		        
		        // The view is looked up on each call, and the field is set here; the adapter and
		        // the click listener are replaced each time.
		        list=(ListView)findViewById(R.id.mainshiftListView);
		         
		       
				list.setAdapter(adapter);
		         
		    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							

							 Intent shiftcheck=new Intent(MainShiftTradeActivity.this,ShiftCheckActivity.class);
							 
							 	// The extras carry the trade name and the raw stored date, not the
							 	// formatted label.
							 	shiftcheck.putExtra("tradewith", title.get(position).toString());
					    		shiftcheck.putExtra("tradedate", tradeDate.get(position).toString());
					    		 
					    		startActivity(shiftcheck);
					    		
						}
					});
	}

	/**
	 * Builds a "Mon dd" label. Text after the first space is ignored, the first dash field is the
	 * day and the second is the month. For "7-03-2015" month 3 gives "Mar" and the day becomes
	 * "07", so the result is "Mar 07". A month outside 1 to 12 leaves month null, which gives
	 * "null 07", and a non-numeric field throws NumberFormatException.
	 */
	public String getExactDate(String date){
		       
		         
		        String[] d1=date.split(" ");
		        String[] d2=d1[0].split("-");
		        String month=null;
		        
		        int i=Integer.parseInt(d2[1]);
		         
		        switch(i){
		        case 1:
		          month="Jan";
		          break;
		        case 2:
		          month="Feb";
		           
		          break;
		        case 3:
		          month="Mar";
		          break;
		        case 4:
		          month="Apr";
		          break;
		        case 5 :
		          month="May";
		          break;
		        case 6 :
		          month="Jun";
		          break;
		        case 7 :
		          month="Jul";
		          break;
		        case 8 :
		          month="Aug";
		          break;
		        case 9 :
		          month="Sep";
		          break;
		        case 10 :
		          month="Oct";
		          break;
		        case 11 :
		          month="Nov";
		          break;
		        case 12 :
		          month="Dec";
		          break;
		        }
		        
		        // Only one-digit days without a leading zero are padded; "07" and "15" pass
		        // unchanged.
		        if(Integer.parseInt(d2[0])<10){
		        	if(d2[0].charAt(0)!='0')
		        		d2[0]="0"+d2[0];
		        }
		        String fulldate=month+" "+d2[0];
		        return fulldate;
	}
	

}
