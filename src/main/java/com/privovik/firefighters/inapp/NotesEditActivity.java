/*
 * Edits the note for the day chosen in SimpleCalendarViewActivity, read through that class's
 * static selectedTitle, year, month and currentday. When the selected event title contains -Note,
 * the text box is prefilled with that title minus the marker. Done replaces the old note event in
 * the calendar provider with a new one, or only removes it when the box is left blank; cancel
 * writes nothing. Both buttons go back to SimpleCalendarViewActivity with CLEAR_TOP.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.tyczj.extendedcalendarview.CalendarProvider;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NotesEditActivity extends Activity {
	final Context context = this;
	/**
	 * Text shown when the screen opened; null when the selected title is not a note.
	 */
	String loadedNote;
	/**
	 * Static, so it outlives this screen; done sets it to null when the box is saved blank.
	 */
	static String editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);         
		setContentView(R.layout.activity_notes_edit);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		final TimeZone tz = TimeZone.getDefault();
		Button cancel=(Button)findViewById(R.id.backCalendarNotes);
		Button done=(Button)findViewById(R.id.doneCalendarNotes);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent calendarIntent=new Intent(context,SimpleCalendarViewActivity.class);
				calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);	
				startActivity(calendarIntent);
				finish();
			}		
		});
		final EditText doneText=(EditText)findViewById(R.id.editTextCalendarNotes);
		if(SimpleCalendarViewActivity.selectedTitle!=null)
		{
			if(SimpleCalendarViewActivity.selectedTitle.contains("-Note"))
			{
				// For a stored title such as "Check pump -Note", removing the marker leaves "Check
				// pump " and trim gives "Check pump".
				loadedNote=SimpleCalendarViewActivity.selectedTitle.replace("-Note", "").trim();
				doneText.setText(loadedNote);
		    }
		}
		done.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent calendarIntent=new Intent(context,SimpleCalendarViewActivity.class);
				calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);	
				String where = "event=?";
		    	// The filter is the exact stored title, so only events whose event column equals
		    	// it are deleted.
		    	String[] selectionArgs=new String[]{SimpleCalendarViewActivity.selectedTitle};
		    	// loadedNote stays null when no note was loaded, so any entered text counts as changed
		    	// and gets saved.
		    	boolean areEqual = doneText.getText().toString().equals(loadedNote);
		    	if(!areEqual)
				{
		    		if(SimpleCalendarViewActivity.selectedTitle!=null)
					{
						if(SimpleCalendarViewActivity.selectedTitle.contains("-Note"))
					   {
							   // Deletion happens only when the selected title is a note, so a
							   // non-note event on that day is never removed here.
							   getContentResolver().delete(CalendarProvider.CONTENT_URI, where, selectionArgs);
					    }
					 }
		    		// By this point a changed note has already been deleted, so saving blank text
		    		// just removes the note.
		    		if(doneText.getText().toString().trim().isEmpty())
		    		{
		    			editText=null;
		    		}
		    		
		    		else 
		    		{
			    		String edited=doneText.getText().toString().trim();
			    		ContentValues value1 = new ContentValues();
			            value1.put("color",0);
                        value1.put("description",edited);
			            // The " -Note" suffix is what the prefill step strips back off, so "Check
			            // pump" round-trips as "Check pump -Note".
			            value1.put("event",edited+" -Note");
	                    Calendar cal1 = Calendar.getInstance();
			            // Hour and minute zero put the note at the start of the selected day;
			            // Calendar.set takes a zero-based month, so month must be in that form.
			            cal1.set(SimpleCalendarViewActivity.year, SimpleCalendarViewActivity.month, SimpleCalendarViewActivity.currentday,0,0);
			    	    int startday1 = Time.getJulianDay(cal1.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal1.getTimeInMillis())));
			    	    value1.put("start", cal1.getTimeInMillis());   		
			            value1.put("start_day", startday1);
			            // End is set to the same instant as start, so the note is a zero-length
			            // event on a single Julian day.
			            cal1.set(SimpleCalendarViewActivity.year, SimpleCalendarViewActivity.month, SimpleCalendarViewActivity.currentday,0,0);
			            final int endDayJulian1 = Time.getJulianDay(cal1.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal1.getTimeInMillis())));
			            value1.put("end", cal1.getTimeInMillis());  		
			            value1.put("end_day", endDayJulian1);
						getContentResolver().insert(CalendarProvider.CONTENT_URI, value1);
		    		}
				}
			    startActivity(calendarIntent);
			}		
		});
}

}
