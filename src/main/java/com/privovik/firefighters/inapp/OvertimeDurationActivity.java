/*
 * Edits the overtime length with two number pickers, hours 1 to 99 and minutes 0 to 59, working on
 * the shared duration string in OvertimePaidpojo, whose form is "<hours label>  <minutes label>"
 * with two spaces between the halves. onCreate splits the stored string into hoursText and
 * minutesText and turns each half into a picker position. Each picker change rebuilds text[0] from
 * both halves and redraws the one-row list. Done either returns the new text as a result or stores
 * it in the holder and opens OvertimePaidActivity. Cancel writes back the value read at startup.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

public class OvertimeDurationActivity extends Activity {

	 private String minutesText;
	 private String hoursText;
	 int minute;
	 ListView list;
	 int hour;
	    /**
	     * Label, icon and value of the single list row; text[0] is the value that the pickers
	     * rewrite.
	     */
	    String[] web = {
	        "Duration"
	        
	        
	    };
	    String[] text ={"1 Hour"
	    		
	    		
	    };
	    

	    Integer[] imageId = {
	    		
	        R.drawable.enddate
	        
	        
	    };

		CustomList adapter;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_overtime_duration);
	        String[] hoursAndMinutes=null;
	        ActionBar actionbar=getActionBar();
			actionbar.hide();
	        
			adapter = new  CustomList(OvertimeDurationActivity.this, web, imageId,text);
	        
	        final Activity activity=this;
	        final String duration = OvertimePaidpojo.getDuration();
	        
	        // stored duration has the form "<hours>  <minutes>"
	        if(duration !=null)
	        {
	        	text[0] = duration;
	        	// Splitting on two spaces keeps each label whole: "3 Hours  15 Minutes" gives "3
	        	// Hours" and "15 Minutes", because each label has only one space inside it.
	        	hoursAndMinutes = duration.split("  ");
	        	hoursText=hoursAndMinutes[0];
	        	minutesText=hoursAndMinutes[1];
	        	
	        	
	        }
	        
	        Button cancel = (Button) findViewById(R.id.overtimeDurationCancel);
			cancel.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent returnIntent = new Intent(activity, OvertimePaidActivity.class);
		    		// Picker edits change only text[0], so storing the duration captured in
		    		// onCreate leaves the shared value as it was before this screen.
		    		OvertimePaidpojo.setDuration(duration);
					startActivity(returnIntent);

				}
			});
			
			Button done = (Button) findViewById(R.id.overtimeDuartionSave);
			done.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A caller that wants a result sets the extra "overtimecheck" to that same
					// word; without it this screen moves forward to OvertimePaidActivity instead
					// of finishing.
					String value= getIntent().getStringExtra("overtimecheck");
					if ("overtimecheck".equals(value))
					{
						Intent returnIntent = new Intent();
						returnIntent.putExtra("duration", text[0]);
						// Result code 1 marks the duration editor; the notes, paid-by and paid-out
						// editors use 5, 3 and 4.
						setResult(1,returnIntent);
						finish();
					}
					else
					{
			    		Intent returnIntent = new Intent(activity, OvertimePaidActivity.class);
			    		OvertimePaidpojo.setDuration(text[0]);
						startActivity(returnIntent);
					}
					
					

				}
			});
			
			list=(ListView) findViewById(R.id.overtimeDurationListView);  
			list.setAdapter(adapter);
			// The row only displays the value, so taps on it do nothing.
			list.setOnItemClickListener(null);
			
			NumberPicker np = (NumberPicker) findViewById(R.id.overtimeDurationNumber_picker1);
	        // Index i is labelled i+1 hours, so the 99 entries cover 1 to 99 hours and only index
	        // 0 uses the singular "Hour".
	        String[] nums = new String[99];
	        for(int i=0; i<nums.length; i++)
	        {
	        	if(i==0)
	        	{
	        		nums[i] = Integer.toString(i+1).concat(" Hour");
	        	}
	        	else
	        	{
	        		nums[i] = Integer.toString(i+1).concat(" Hours");
	        	}
	        	
	        }
	 
	  
	        // The range is set before the labels because NumberPicker needs the labels array to
	        // cover max-min+1 entries; 99 labels give a maximum of 98.
	        np.setMaxValue(nums.length-1);
	        np.setMinValue(0);
	        // "3 Hours" loses " Hour" to become "3s", then "s" becomes a space and trim leaves
	        // "3", so hour is 3. "1 Hour" goes straight to "1".
	        String temp=hoursAndMinutes[0].replace(" Hour","");
			 hour=Integer.parseInt(temp.replace("s"," ").trim());
	        // The position is one less than the hour, because position 0 shows 1 hour.
	        np.setValue(hour-1);
	        np.setDisplayedValues(nums);
	    np.setWrapSelectorWheel(true);
	        
	        
	        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
	        	@Override
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	              
	        		// The new position indexes nums, so hoursText takes the shown label, such as
	        		// "5 Hours".
	        		int pos=(picker).getValue();
		        	hoursText=nums[pos];
		        	text[0]=hoursText+"  "+minutesText;
		        	
		           
		            // Setting the adapter again makes the list draw its row afresh, so the edited
		            // text[0] appears.
		            list.setAdapter(adapter);
				}
	        });
	        
	        NumberPicker np1 = (NumberPicker) findViewById(R.id.overtimeDurationMinute_picker);
	        // Here the index is the minute count itself, 0 to 59, and only "0 Minute" is singular.
	        String[] num1 = new String[60];
	        for(int i=0; i<num1.length; i++)
	        {
	        	if(i==0)
	        	{
	        		num1[i] = Integer.toString(i).concat(" Minute");
	        	}
	        	else
	        	{
	        		num1[i] = Integer.toString(i).concat(" Minutes");
	        	}
	        	
	        }
	 
	  
	        np1.setMaxValue(num1.length-1);
	        np1.setMinValue(0);
	        // "15 Minutes" becomes "15s", then "15 " and then 15, which is used as the picker
	        // position directly.
	        String temp1=hoursAndMinutes[1].replace(" Minute","");
	        minute=Integer.parseInt(temp1.replace("s"," ").trim());
	        np1.setValue(minute);
	        np1.setDisplayedValues(num1);
	    np1.setWrapSelectorWheel(true);
	        
	        
	        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
	        	@Override
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	              
	        		int pos=(picker).getValue();
		        	minutesText=num1[pos];
		  
		        	// Joining with two spaces keeps the form that the split in onCreate expects on
		        	// the next visit.
		        	text[0]=hoursText+"  "+minutesText;
		        	
		           
		            list.setAdapter(adapter);
				}
	        });
		
	}

	   
	}
