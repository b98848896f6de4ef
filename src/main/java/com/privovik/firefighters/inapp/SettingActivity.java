/*
 * Shows the user's name, hire date and shift setting in three small lists and, when opened with
 * the right intent extras, rebuilds the duty events stored through CalendarProvider. onCreate
 * reads the saved values from SettingPojo, turns the kelly settings into counters and fills the
 * list rows. It then either expands the stored custom pattern through customCalendar or replays
 * the chosen shift type through onDutyCalendar. Both rebuild paths first delete the events named
 * in the "shiftevent" and "customevent" preferences, and both generators save their own event name
 * back to those keys, so the next rebuild can remove them. The hire date row opens a date picker
 * whose listener writes the chosen date back to SettingPojo.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.privovik.firefighters.datastore.AddShiftStore;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 
 * PrivoVik Firefighters Setting Activity
 * Setting Activity to set User Details as well as create the OnDuty Calendar 
 * Set OnDuty Calendar as per ShiftType or as per the Custom Shift pattern
 * 
 */
public class SettingActivity extends Activity {
	/**
	 * Kept so the anonymous click listeners can pass this activity when they build intents.
	 */
	final Context context = this;
	/**
	 * Parsed from the "hours" intent extra; in this class it is only printed.
	 */
	private int hours;
	/**
	 * Shift type kelly counter set in onCreate: the interval from the saved text minus one, or 0
	 * for "Never", for "Every 1 Shifts" or when nothing is stored.
	 */
	private int kelly;
	/**
	 * The same counter for the custom pattern, read by the loop in onCreate that places custom
	 * events.
	 */
	private int customkelly;
	 
	CustomList nameadapter;
	CustomList dateadapter;
	CustomList shiftadapter;
	ListView listname;
	ListView listdate;
	ListView listcustom;
	 static String shiftevent;
	 static String customevent;
	 TimeZone tz;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Static, so its count carries over between calls and between instances of this activity; only
	 * the 96 On - 96 Off branch uses it.
	 */
	static int shiftcheck=0;
	static String name ;
	
	/**
	 * Id passed to showDialog by the date row and matched in onCreateDialog.
	 */
	final int Date_Dialog_ID=0;
	/**
	 * Today's date, used as the date picker's starting value.
	 */
	int  cDay,cMonth,cYear;
	/**
	 * Last date picked in the dialog; it starts as today.
	 */
	int  sDay,sMonth,sYear;
	 
	Calendar cDate;

	/**
	 * Each label, text and image array describes one list row for a CustomList; the text arrays
	 * are changed in place when values are loaded or picked.
	 */
	final String[] webname = {"Name"};
	String[] textname = {""};
	Integer[] imagename = {R.drawable.name};
	String[] webdate = {"Hire Date"};
	String[] textdate = {""};
	Integer[] imagedate = {R.drawable.hiredate};
	/**
	 * Row 0 shows the pattern or shift type and row 1 shows the custom switch; the click handler
	 * routes by this row position.
	 */
	String[] webshift = {"Custom Shift", "Use Custom"};
	String[] textshift = {"", "Yes"};
	Integer[] imageshift = {R.drawable.trainingtype, R.drawable.startdate};

	 
    /**
     * 
     * Fills the name, hire date and shift lists and, when requested,
     * rebuilds the calendar events for the custom pattern or the shift type.
     * 
     */
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_setting);
		ActionBar actionbar=getActionBar();
		     actionbar.hide();
		tz = TimeZone.getDefault();
		// The same private preferences file holds the event names that the delete calls below read
		// back.
		preferences = getSharedPreferences("Sharedpref", MODE_PRIVATE);
		editor = preferences.edit();
		
		// Turns text such as "Every 3 Shifts" into a counter: the words are stripped to "3", which
		// is parsed, and one is subtracted, giving 2. "Never" gives 0, and a null value leaves the
		// field at 0.
		if(SettingPojo.getKellyday() != null) {
			if("Never".equals(SettingPojo.getKellyday())) {
				kelly=0;
			}
			else {
		String cut = SettingPojo.getKellyday().replace("Every "," ").trim();
		 kelly = Integer.parseInt(cut.replace(" Shifts"," ").trim());
		 kelly = kelly - 1;
			}
		}
		// The same parsing, applied to the custom pattern's setting.
		if(SettingPojo.getKellydaycustom() != null) {
			if("Never".equals(SettingPojo.getKellydaycustom())) {
				customkelly=0;
			}
			else {
	String cut = SettingPojo.getKellydaycustom().replace("Every "," ").trim();
	 customkelly = Integer.parseInt(cut.replace(" Shifts"," ").trim());
	 customkelly = customkelly - 1;
			}
		}
 
	     // The extra must hold an integer; any other text makes parseInt throw.
	     if(getIntent().getStringExtra("hours") !=null){
	     hours = Integer.parseInt(getIntent().getStringExtra("hours"));
         System.out.println("Total hours is: "+hours) ;
	         }
	    	
		 // The name row shows the first and last name joined by a space, or the first name alone;
		 // with no first name the row stays empty.
		 if(SettingPojo.getFirstname() !=null) {
		if(SettingPojo.getLastname() !=null) {
		 textname[0] = SettingPojo.getFirstname()+" "+SettingPojo.getLastname();
		 name= textname[0];
			}
		else {
		textname[0] = SettingPojo.getFirstname();
		name= textname[0];
	      }
	     }
		 
		 cDate = Calendar.getInstance();
		    cDay = cDate.get(Calendar.DAY_OF_MONTH);
		    cMonth = cDate.get(Calendar.MONTH);
		    cYear = cDate.get(Calendar.YEAR);
		    sDay=cDay;
		    sMonth=cMonth;
		    sYear=cYear;
		    
		 // dd-MM-yyyy is the format that every date parse in this class expects.
		 DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		 
		 Date today = new Date();
	     // A missing hire date is set to today and saved back, so later screens find a value.
	     if(SettingPojo.getDate() == null) {
	       textdate[0] = df.format(today);
	       SettingPojo.setDate(textdate[0]);
	       } 
	     else {
	     textdate[0] = SettingPojo.getDate();
	       }
	     // The shift change setting defaults to "Yes" and is saved back, so custom pattern mode is
	     // the default.
	     String shiftChange = SettingPojo.getShiftchange();
		 if (shiftChange != null) {
				textshift[1] = shiftChange;
			}  else {
			textshift[1] = "Yes";
			}
		     SettingPojo.setShiftchange(textshift[1]);
		     nameadapter = new CustomList(this, webname, imagename, textname);
		     
		
				listname = (ListView) findViewById(R.id.listViewname);
				listname.setAdapter(nameadapter);
				
				listname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                       @Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						
						Intent intent = new Intent(context, SettingNameActivity.class);
							startActivity(intent);
					}
				});
				
				dateadapter = new CustomList(this, webdate, imagedate, textdate);
			
				listdate = (ListView) findViewById(R.id.listViewdate);
				listdate.setAdapter(dateadapter);
				
				listdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
					// Shows the date picker built in onCreateDialog.
					showDialog(Date_Dialog_ID);
					}	
				});

				shiftadapter = new CustomList(this, webshift, imageshift, textshift);

	// In custom mode the events are rebuilt only when the intent has a "custom" extra and both a
	// label and a start date are stored; otherwise only the row text changes.
	if ("Yes".equals(SettingPojo.getShiftchange())) {
		webshift[0]="Custom Shift";
		textshift[0]="My Pattern";
		// Counts on-duty days since the last extra day off; it persists across all pattern repeats
		// below.
		int kellycheck=0;
		
		if(getIntent().getStringExtra("custom") !=null) {
		if(SettingPojo.getCustomlabel() !=null) {
			if(SettingPojo.getCustomdate() !=null) {
				  ArrayList<String> onduty=new ArrayList<String>();
		          ArrayList<String> offduty=new ArrayList<String>();
		          ArrayList<String> color=new ArrayList<String>();
		          
		          // Each stored shift adds one pattern block. Only the first space-separated token
		          // of its on and off text is kept, and that token must be an integer number of
		          // hours for the parses below.
		          AddShiftStore db=new AddShiftStore(this);
		          List<SettingBean>shifts=db.getAllShifts();
		          for(SettingBean shift:shifts){
		          
		              String[] onDutyParts = shift.getOnduty().split(" ");
		              onduty.add(onDutyParts[0]);
		              
		              String[] offDutyParts = shift.getOffduty().split(" ");
		              offduty.add(offDutyParts[0]);
		    		   
		    		   color.add(shift.getColor());
		    		   
		          }
		          
				textshift[0] = SettingPojo.getCustomlabel();
				Date presentDate = null;
				
				
					try {
						// A bad date is only logged, and presentDate stays null.
						presentDate = new SimpleDateFormat("dd-MM-yyyy").parse(SettingPojo.getCustomdate());
					} catch (ParseException e) {
						e.printStackTrace();
					}
                        // Both earlier sets of events are removed, matched by the event names
                        // saved in preferences, before the new ones are inserted.
                        String selection = "event=?";
						String[] selectionArgs = { preferences.getString("shiftevent", null)};
						getContentResolver().delete(CalendarProvider.CONTENT_URI, selection, selectionArgs);
						String selection1 = "event=?";
						String[] selectionArgs1 = { preferences.getString("customevent", null) };
						getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
					
						// Steps back one day because the loop adds a day before each insert, so
						// the first event falls on the start date.
						presentDate=new Date(presentDate.getTime() - DateUtils.DAY_IN_MILLIS);
                    	// The whole pattern is repeated 89 times, as k runs from 1 to 89.
                    	for(int k=1;k<90;k++)
                    	{
                    		
                	   for(int j=0;j<onduty.size();j++){
        				int hoursLeft = Integer.parseInt(onduty.get(j));
        				// one calendar day per started block of 24 on-duty hours
        				while(hoursLeft>0) {
        					// When customkelly on-duty days have passed since the last reset, one
        					// extra day is skipped before the next event. With customkelly 2 and
        					// long on-duty blocks, events go on the start date and the next day,
        					// the third day is skipped, and the next event lands on day four.
        					if(customkelly == kellycheck && customkelly > 1)
        					{
        						kellycheck=0;
        						presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        					}
        					// With customkelly 1 the same skip follows every single on-duty day;
        					// with 0 neither test ever matches, so no day is skipped.
        					if(customkelly == 1 && customkelly == kellycheck) {
        						kellycheck = 0;
        						presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        					} 
        					presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        					customCalendar(presentDate,color.get(j));
        					// A 36-hour block goes 36, then 12, then -12, placing two events.
        					hoursLeft=hoursLeft-24;
        					kellycheck++;
        				}
        				// Off-duty hours are added to the last event's time. For 24 on and 24 off,
        				// this adds one day after an event on day d, and the day added before the
        				// next insert puts it on d+2. The product is int arithmetic, so it holds
        				// only up to 596 hours.
        				presentDate=new Date(presentDate.getTime() + Integer.parseInt(offduty.get(j)) * 3600000);
        	
        			}
                	  }	
							
					   
			}
		
		}
		}
	}
	else
	{
		// In shift type mode, events are rebuilt only when a shift type is stored and the intent
		// has a "done" extra.
		webshift[0]="Shift Type";
		 if (SettingPojo.getShifttype() != null) {
		textshift[0] = SettingPojo.getShifttype();
		if(getIntent().getStringExtra("done") !=null) {
			String selection2 = "event=?";					
			String[] selectionArgs1 = { preferences.getString("customevent", null)};
			getContentResolver().delete(CalendarProvider.CONTENT_URI, selection2, selectionArgs1);
			String selection1 = "event=?";					
			String[] selectionArgs = { preferences.getString("shiftevent", null)};
			getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs);
			// The shift date is parsed as dd-MM-yyyy inside onDutyCalendar.
			onDutyCalendar(SettingPojo.getShiftDate());
		}
	  }
	}
				listcustom = (ListView) findViewById(R.id.listViewcustom);
				listcustom.setAdapter(shiftadapter);
				
				listcustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Row 0 opens the custom pattern screen or the shift type screen according
						// to the current mode; row 1 opens the switch screen.
						if(position == 0) {
							 if ("Yes".equals(SettingPojo.getShiftchange())) {
									Intent intent = new Intent(context, CustomPatternActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent(context, ShiftTypeActivity.class);
									startActivity(intent);
								}
						} else
						{
							Intent intent = new Intent(context, CustomSwitchActivity.class);
							startActivity(intent);
						}
					}	
				});
			}
	 
/**
 * 
 * Method to create the OnDuty Calendar as per ShiftType 
 * Set OnDuty as per 24 On - 24 Off 
 * Set OnDuty as per 24 On - 48 Off 
 * Set OnDuty as per 24 On - 72 Off 
 * Set OnDuty as per 24 On - 96 Off
 * Set OnDuty as per 48 On - 96 Off
 * Set OnDuty as per 96 On - 96 Off
 * Set OnDuty as per 2 Days-2 Nights 
 * Set OnDuty as per 1 Day On - 6 Days Off 
 * Set OnDuty as per 1 On - 1 Off
 * Set OnDuty as per On-Off-- 
 * Set OnDuty as per On--Off 
 * Set OnDuty as per 3 Days - 3 Off
 * 
 */
	public void  onDutyCalendar(String startDate){	
		Date presentDate = null;
		try {
			presentDate = new SimpleDateFormat("dd-MM-yyyy").parse(startDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		int k=0,dayNightCount=0,kellycheck=0,threeDayCount=0;
    // Inserts 183 events, one on each pass; the shift type only sets the gap after each event, so
    // the span of dates covered varies.
    for(int i=0;i<183;i++)
    {
    	// k numbers the events within one pattern cycle, starting at 1; branches reset it to 0 at
    	// the end of their cycle.
    	k++;
    	ContentValues value = new ContentValues();
    	
    	// Only the "2 Days - 2 Nights" branch changes dayNightCount and only the "3 Days - 3 Off" branch
    	// changes threeDayCount. Every other pattern therefore always gets color 5.
    	if(dayNightCount != 2 && dayNightCount != 3 && threeDayCount!=4 && threeDayCount!=5 && threeDayCount!=3) {
    		value.put("color",5);
    	} else {
    		value.put("color",2);
    	}
    	value.put("event", "Shift- "+SettingPojo.getShifttype());
		// Saved so the next rebuild can delete these events; it is committed on every pass,
		// although it does not change within a call.
		editor.putString("shiftevent", "Shift- " + SettingPojo.getShifttype());
		editor.commit();
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(presentDate);
    	// Start and end are the same instant, so each event is a zero-length marker on one Julian
    	// day; the time zone offset in seconds shifts the day to local time.
    	int dayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
    	value.put("start",cal.getTimeInMillis());
    	value.put("start_day",dayJulian);
    	int dayJulian1 = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
    	value.put("end",cal.getTimeInMillis());
    	value.put("end_day",dayJulian1);
    	
    getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
  
    // Branches are tested in this order with contains, so a type whose text matches more than one
    // takes the first. Here the base step is 2 days. With kelly 3, two 2-day steps raise
    // kellycheck to 2 and the third step is 4 days. With kelly 1 both the first if and the else
    // run, so every step is 4 days.
    if(SettingPojo.getShifttype().contains("24 On - 24 Off")) {
       if(kelly==1)
      {
    	   presentDate=new Date(presentDate.getTime() + (long)172800000);
      } 
      if(kelly==kellycheck+1 && kelly > 1) 
      {
    	  kellycheck=0;
    	  presentDate=new Date(presentDate.getTime() + (long)345600000); 
     } else 
      {
    	  kellycheck++;
    	  presentDate=new Date(presentDate.getTime() + (long)172800000);
      } 
    } 
    else if(SettingPojo.getShifttype().contains("24 On - 48 Off")) 
        {
    	  // The same scheme with a 3-day step and a 6-day extended gap; the next two branches use
    	  // 4 and 8 days, then 5 and 10 days.
    	  if(kelly==1)
         {
    	  presentDate=new Date(presentDate.getTime() + (long)259200000);
         }
    	  if(kelly==kellycheck+1 && kelly > 1) 
         {
    	  kellycheck=0;
    	  presentDate=new Date(presentDate.getTime() + (long)518400000);
         } else 
         {
    	  kellycheck++;
    	  presentDate=new Date(presentDate.getTime() + (long)259200000);
    	 }
        }
    else if(SettingPojo.getShifttype().contains("24 On - 72 Off")) {
       if(kelly==1)
       {
    	   presentDate=new Date(presentDate.getTime() + (long)345600000);
       }
       if(kelly==kellycheck+1 && kelly > 1) 
      {
    	  kellycheck=0;
    	  presentDate=new Date(presentDate.getTime() + (long)691200000);
      } else 
      {
    	  kellycheck++;
    	  presentDate=new Date(presentDate.getTime() + (long)345600000);
      }
     }
    else if(SettingPojo.getShifttype().contains("24 On - 96 Off")) {
      if(kelly==1)
      {
       presentDate=new Date(presentDate.getTime() + (long)432000000);
      }
      if(kelly==kellycheck+1 && kelly > 1) 
     {
    	 kellycheck=0;
    	 presentDate=new Date(presentDate.getTime() + (long)864000000);
     } else 
      {
    	kellycheck++;
    	presentDate=new Date(presentDate.getTime() + (long)432000000);
     }
    } 
    else if(SettingPojo.getShifttype().contains("48 On - 96 Off")) 
        {
    	  // The first event of each pair is followed by one day and the second by 5 days, or 11
    	  // when the kelly test holds. kellycheck counts only first events, so with kelly 2 every
    	  // second pair gets the long gap.
    	  if(k!=2)
    	  {
    	   presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
         kellycheck++;
         } 
    	  else
        {
          if(kelly==kellycheck && kelly> 1)
          {
         kellycheck=0;
         presentDate=new Date(presentDate.getTime() + (long)950400000);
        } 
        else if(kelly==1)
        {
        presentDate=new Date(presentDate.getTime() + (long)950400000);
         }
       else
        {
        presentDate=new Date(presentDate.getTime() + (long)432000000);
        }
            k=0;
        }
       }
    else if(SettingPojo.getShifttype().contains("96 On - 96 Off")) 
        {
        // Four events fall on consecutive days, followed by 5 days, or 13 with the kelly test.
        // kellycheck rises once for every three one-day steps, counted by the static shiftcheck.
        if(k!=4)
        {
          presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
          shiftcheck++;
          if(shiftcheck ==3) {
          shiftcheck=0;
          
          kellycheck++;
          }
         }
         else
         {
          if(kelly==kellycheck&& kelly>1)
          {
          kellycheck=0;
          presentDate=new Date(presentDate.getTime() + (long)1123200000);
         } else if(kelly==1)
         {
         presentDate=new Date(presentDate.getTime() + (long)1123200000);
          }
         else
         {
         presentDate=new Date(presentDate.getTime() + (long)432000000);
         }
        k=0;
         }
       }
    else if(SettingPojo.getShifttype().contains("2 Days - 2 Nights"))
    {
    	
    	
        // With kelly 0, the steps are 1, 1, 1 and 5 days. dayNightCount then reaches 2 and 3 on the third
        // and fourth events, which get color 2.
        if(k!=4) {
            { kellycheck++;
          presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
          dayNightCount++;
          // When kellycheck reaches a kelly above 1, an extra day is added and dayNightCount moves
          // twice. At k 3 a further 4 days are added and k is left unchanged; otherwise k skips
          // ahead by one, which shortens the cycle.
          if(kelly == kellycheck && kelly > 1)   { 
          kellycheck=0;
          presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
         dayNightCount++;
			if(k==3)  {	
			presentDate=new Date(presentDate.getTime() + (long)345600000);
			k--;
			}
			k++;
			}
          
          // With kelly 1 every step gains an extra day and a second dayNightCount step, and at k 2
          // a further 3 days are added.
          if(kelly==1)
          {
          kellycheck=0;
         presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
         dayNightCount++;
         if(k==2)
         {
         presentDate=new Date(presentDate.getTime() + (long)259200000);
         }
          }
         }
         } 
         else
        {
         // The fourth event is followed by 5 days. The counters then reset, and with kelly 1
         // dayNightCount restarts at 1.
         presentDate=new Date(presentDate.getTime() + (long)432000000);
          k=0;
          dayNightCount=0;if(kelly == 1) {
          dayNightCount++;
          }
         }
    }
    else if(SettingPojo.getShifttype().contains("1 Day On - 6 Days Off"))
     {
      // Steps are 7 days; when k equals kelly, the step is 14 days and k restarts, so with kelly 2
      // every second gap doubles. kelly 0 never matches.
      if(kelly==k && kelly>=1)
      {
      k=0;
      presentDate=new Date(presentDate.getTime() + (long)1209600000);
      }
      else
      {
       presentDate=new Date(presentDate.getTime() + (long)604800000);
      }
    } 
       else if(SettingPojo.getShifttype().contains("1 On - 1 Off ")) 
     {
        // This branch matches only text containing the trailing space. Each two-event cycle has a
        // 2-day gap, then a 6-day gap that resets k. kelly 1 makes every step 8 days; a kelly
        // above 1 stretches the gap to 8 days once kellycheck reaches it at k 2.
        if(kelly == 1) 
         {
          presentDate=new Date(presentDate.getTime() + (long)691200000);
          k=0;
          }
     else if(kelly == kellycheck && kelly> 1)
     {
     kellycheck=0;
     if(k == 1) 
      {
      presentDate=new Date(presentDate.getTime() + (long)172800000);
      }    
      else
      {
      presentDate=new Date(presentDate.getTime() + (long)691200000);
       k=0;
     }
    }
    else
    {
     if(k == 1)
     {
     kellycheck++;
     presentDate=new Date(presentDate.getTime() + (long)172800000);
    }  
     else
    {
    kellycheck++;
    presentDate=new Date(presentDate.getTime() + (long)518400000);
    k=0;
    }
   }
  } 
    else if(SettingPojo.getShifttype().contains("On - Off -")) 
     {
     // Normal steps are 2, 3 and 5 days for k 1 to 3, and 4, 5 and 7 days when the kelly test
     // holds. For kelly 1 this block adds 4, 5 or 7 days.
     if(kelly == 1)
     {
      if(k == 1) 
      {
      presentDate=new Date(presentDate.getTime() + (long)345600000);
      }    
     else if(k == 2)
     {
      presentDate=new Date(presentDate.getTime() + (long)432000000);
     }  
     else if(k == 3)
    {
     presentDate=new Date(presentDate.getTime() + (long)604800000);
     k=0;
    }
  }
    // This if-else also runs after the kelly 1 block, and since kelly 1 fails the kelly > 1 test,
    // the else adds its normal step too. That gives 6 and 8 days at k 1 and 2, but only 7 at k 3,
    // where k is already 0.
    if(kelly == kellycheck && kelly> 1)
   {
    if(k == 1) 
   {
   presentDate=new Date(presentDate.getTime() + (long)345600000);
   }    
   else if(k == 2)
   {
    presentDate=new Date(presentDate.getTime() + (long)432000000);
   }  
   else if(k == 3)
  {
    presentDate=new Date(presentDate.getTime() + (long)604800000);
     k=0;
   }
   kellycheck=0;
   }
   else
   {
   kellycheck++;
    
   if(k == 1) 
  {
   presentDate=new Date(presentDate.getTime() + (long)172800000);
   }    
   else if(k == 2)
   {
   presentDate=new Date(presentDate.getTime() + (long)259200000);
   }  
   else if(k == 3)
   {
    presentDate=new Date(presentDate.getTime() + (long)432000000);
    k=0;
   }
  } 
 }
 else if(SettingPojo.getShifttype().contains("On - Off-")) 
 {
  // Steps are 2, 2 and 5 days for k 1 to 3; a kelly match shortens a 2-day step to one day. With
  // kelly 1, k 1 gets 4 plus 2 days and k 3 gets 6 plus 5 days.
  if(k == 1)
  {
  if(kelly == 1) 
  {
   presentDate=new Date(presentDate.getTime() + (long)345600000);
   }
   if(kelly == kellycheck && kelly> 1)
  {
   kellycheck=0;
   presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
   }else
   {
   kellycheck++;
   presentDate=new Date(presentDate.getTime() + (long)172800000);
  }
 
   } else if(k == 2)
   {
   if(kelly == 1) 
   {
    presentDate=new Date(presentDate.getTime() + (long)432000000);
   }
   // Unlike the k 1 test, this one also accepts kelly 1, so a kelly 1 schedule can reset
   // kellycheck here.
   if(kelly == kellycheck && kelly>= 1)
  {
   kellycheck=0;
   presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
   }else
   {
   kellycheck++;
    presentDate=new Date(presentDate.getTime() + (long)172800000);
    }
   }  
   else if(k == 3)
  {
   if(kelly == 1)  
   {
   presentDate = new Date(presentDate.getTime() + (long)518400000);
   }
    presentDate=new Date(presentDate.getTime() + (long)432000000);
   k=0;
 }
}
 else if(SettingPojo.getShifttype().contains("3 Days - 3 Off ")) {
     // With kelly 0, k runs 1 to 6 and the steps are 1, 1, 4, 1, 1 and 4 days. threeDayCount is then 3 to 5 on
     // the fourth to sixth events, which get color 2.
     if(k<3) 
     { 
      kellycheck++;
     // With kelly 1, k 1 adds a day and an extra threeDayCount step, and k 2 adds 5 days; the
     // one-day step below still follows both.
     if(kelly == 1) 
    {
     if(k!=2) 
    {
    threeDayCount++;
    presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
    }else
    {
     presentDate=new Date(presentDate.getTime() + (long)432000000);
     }
    }
      // When kellycheck reaches a kelly above 1, the step is still one day, but threeDayCount is
      // not advanced, which changes which later events get color 2.
      if(kelly == kellycheck && kelly> 1) 
    {
     kellycheck = 0 ;
     presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
   }
      else
    {
      presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
      threeDayCount++;
     }
   }   else if(k==3)
    {
       // The third event of the first block is followed by 4 days.
       presentDate=new Date(presentDate.getTime() + (long)345600000);
      threeDayCount++;
    }
     else if(k>=4 && k<=5) {
      kellycheck++;
      if(kelly == 1) 
       {
      if(k!=5) 
         {
      threeDayCount++;
        presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
       }else
       {
        presentDate=new Date(presentDate.getTime() + (long)432000000);
        }
       }
        // The same kelly handling as for the first block, applied to the fourth and fifth events.
        if(kelly == kellycheck && kelly> 1) 
       {
        kellycheck = 0 ;
        presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
      }
        else
       {
        threeDayCount++;
        presentDate=new Date(presentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        }
       } else {
            // The sixth event is followed by 4 days, and the cycle counters reset.
            presentDate=new Date(presentDate.getTime() + (long)345600000);
            k=0;
            threeDayCount=0;
       }
      }
   }
    }
	
	/**
	 * Method to create the Custom OnDuty Shift Calendar 
	 * 
	 */
	public  void customCalendar(Date day,String color) {
		
		ContentValues value = new ContentValues();
		 // Maps the stored color name to a provider color code; any other name leaves the color
		 // column unset.
		 if(color.equals("Red"))
		  value.put("color",1);
		  else if(color.equals("Magenta"))
		  value.put("color",5);
		  else if(color.equals("Blue"))
		  value.put("color",2);
		
	   	value.put("event", "CustomShift "+SettingPojo.getCustomlabel());
		// Saved so that the next rebuild in onCreate can delete these events.
		editor.putString("customevent", "CustomShift "+SettingPojo.getCustomlabel());
		editor.commit();
	   	
	   	
	   	// The description carries the custom kelly setting's text.
	   	value.put("description", "Shift start Date "+SettingPojo.getKellydaycustom()+","); 
	   	
	   	Calendar cal = Calendar.getInstance();
	    cal.setTime(day);
	   	// As in onDutyCalendar, each event is a zero-length marker on a single local Julian day.
	   	int dayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
	   	value.put("start",cal.getTimeInMillis());
	   	value.put("start_day",dayJulian);
	   	int dayJulian1 = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
	   	value.put("end",cal.getTimeInMillis());
	   	value.put("end_day",dayJulian1);
	   getContentResolver().insert(CalendarProvider.CONTENT_URI, value);
		
			
	}

	private DatePickerDialog.OnDateSetListener onDateSet= new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			
			sYear=selectedYear;
			sMonth=selectedMonth;
			sDay=selectedDay;
			// The picker's month is zero-based, so one is added; nothing is zero-padded, so day 5
			// with month index 2 becomes "5-3-" followed by the year.
			textdate[0] =sDay +"-"+ (sMonth+1) +"-"+ sYear;
		    SettingPojo.setDate(textdate[0]);
			// Setting the adapter again redraws the row with the new text.
			listdate.setAdapter(dateadapter);

		}
		
	};		

	@SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) {
        // Only Date_Dialog_ID is handled; the picker opens on today's date, because it uses cYear,
        // cMonth and cDay rather than the last pick.
        switch(id) {
        case Date_Dialog_ID:
            return new DatePickerDialog(this,onDateSet,cYear,cMonth,cDay);
        }
        return null;
    }
	
/**
 * 
 * Open the help link with customized button
 * 
 * @param view
 */
	public void open(View view) {
		// Asks before opening the help page in a browser; the negative button just closes the
		// dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(R.string.decision);
		alertDialogBuilder.setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				String url = "http://app-vendor.example/help/#_help";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Returns to MainActivity, clearing any activities above it if it is already in the task,
		// and then ends this activity.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

}
