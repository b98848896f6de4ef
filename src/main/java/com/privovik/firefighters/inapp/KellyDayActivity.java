/*
 * Edits the Kelly day interval held in SettingPojo, using a number picker and a one-row list that
 * shows the current choice. The row text starts as "Never" or the stored value, and the picker
 * position is derived from that text. Each picker change rewrites text[0] and reattaches the
 * adapter so the row shows it. Save writes text[0] back to SettingPojo and opens
 * ShiftTypeActivity; cancel opens it without saving.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class KellyDayActivity extends Activity
{
	
	String web[] = { "KellyDay" };
	String text[] = { "Never" };
	CustomListText adapter;
	ListView list;
	int count;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kelly_day);
		
		ActionBar actionBar=getActionBar();
		actionBar.hide();
		adapter=new CustomListText(this, web, text);
		
		String day=SettingPojo.getKellyday();
		if(day!=null)
		{
			// A stored value replaces the "Never" default; it must be one of the picker labels for
			// the parsing below to succeed.
			text[0]=day;
		}
		
		Button cancel=(Button)findViewById(R.id.kellydayCancel);
		final Activity activity=this;
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					Intent in=new Intent(activity, ShiftTypeActivity.class);
					startActivity(in);
			}
		});
		
		Button save=(Button)findViewById(R.id.kellydaySave);
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent in=new Intent(activity, ShiftTypeActivity.class);
				SettingPojo.setKellyday(text[0]);
			    startActivity(in);
			}
		});
		
		   list=(ListView)findViewById(R.id.kellydayListView);
		   list.setAdapter(adapter);
		   list.setOnItemClickListener(null);
		   
		   
		   final android.widget.NumberPicker numberPicker = (android.widget.NumberPicker)findViewById(R.id.kellydayNumber_picker);
	        // Index 0 is "Never" and index i is "Every i+1 Shifts", so the labels run from "Every
	        // 2 Shifts" at index 1 to "Every 30 Shifts" at index 29.
	        final String[] shiftLabels = new String[30];
	        for (int i = 0; i < shiftLabels.length; i++) 
	        {
	        	if(i==0) 
	        	{
	        	 shiftLabels[i]="Never";
	        	}
	        	else
	        	{
	        		shiftLabels[i] = "Every "+ Integer.toString(i+1).concat(" Shifts");
	        	}
	        }
	        numberPicker.setMaxValue(shiftLabels.length-1);
	        numberPicker.setMinValue(0);
	        // count is the shift count, and setValue(count-1) maps it back to an index. "Never" gives count=1
	        // and index 0, and "Every 5 Shifts" gives index 4. Text in any other shape makes
	        // parseInt throw.
	        if("Never".equals(text[0]))
	        {
	        	count=1;
	        }
	        else
	        {
	        	 count=Integer.parseInt(text[0].replace("Every ", " ").trim().replace(" Shifts", " ").trim());
	        }
	        numberPicker.setValue(count-1);
	        numberPicker.setDisplayedValues(shiftLabels);
	        // Lets the wheel wrap around from index 29 back to "Never" at 0.
	        numberPicker.setWrapSelectorWheel(true);    
			numberPicker.setOnValueChangedListener(
				    new android.widget.NumberPicker.OnValueChangeListener() 
				    {
						@Override
						public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) 
						{
							 int value=picker.getValue();
							 // The chosen index picks its label, which becomes the row text and
							 // the value Save will store.
							 text[0]=shiftLabels[value];
							 list.setAdapter(adapter);
							 
						}
						
				    });
	}


}
