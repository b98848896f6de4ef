/*
 * Lets the user pick an off-duty length from 1 to 99 hours and saves it for one slot of a custom
 * shift pattern. Duration and position arrive as string extras; position is reduced to a slot
 * index, and the duration both seeds the picker and fills the one-row list shown through
 * CustomList. Each picker change writes the new label into text[0] and sets the adapter again so
 * the row redraws. Save stores text[0] through AddShiftStore.updateOffDuty and passes it on as
 * duration; cancel hands the original duration back through OvertimePaidpojo.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import com.privovik.firefighters.datastore.AddShiftStore;

public class OffDutyActivity extends Activity {
	
	CustomList adapter;
	int hours;
	ListView list;
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_duty);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		// Created once over web, imageId and text; text[0] is edited in place afterwards.
		adapter=new CustomList(OffDutyActivity.this, web, imageId,text);
		final String duration=getIntent().getStringExtra("offduty");
	    if(duration!=null)
	    {
	    text[0]=duration;
	    }	
		// Requires the position extra as an integer string, or parseInt throws.
		position=Integer.parseInt(getIntent().getStringExtra("position"));
		// Integer division comes first, so position 13 and position 14 both give (n-5)/4 = 2.
		position=(int) Math.ceil((position-5)/4);
		Log.d("DEBUG_TAG", "position" +position);
		Button cancel=(Button)findViewById(R.id.overtimeDurationCancel);
		final Activity activity=this;
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(activity,CustomPatternActivity.class);
				OvertimePaidpojo.setDuration(duration);
				startActivity(intent);
				OffDutyActivity.this.finish();
			}
		});
		Button save=(Button)findViewById(R.id.overtimeDuartionSave);
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(activity,CustomPatternActivity.class);
				intent.putExtra("duration", text[0]);
				startActivity(intent);
				// The next screen is started before this write; both happen before finish.
				new AddShiftStore(OffDutyActivity.this).updateOffDuty(position,text[0]);
				OffDutyActivity.this.finish();
			}
		});
		list=(ListView)findViewById(R.id.offdutyListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(null);
		NumberPicker myNumberPicker = (NumberPicker)findViewById(R.id.overtimeDurationNumber_picker);
	    // Index i is labelled i+1, with the singular Hour only at index 0, so the picker covers 1
	    // to 99 hours.
	    final String[] hourLabels = new String[99];
		for(int i=0;i<99;i++)
		{
			if(i==0)
			{
				hourLabels[i]=Integer.toString(i+1).concat(" Hour");
			}
			else 
			{
				hourLabels[i]=Integer.toString(i+1).concat(" Hours");

			}
		}
		myNumberPicker.setMaxValue(hourLabels.length - 1);
		myNumberPicker.setMinValue(0);
		// Requires the offduty extra in the form N Hour(s): "5 Hours" becomes "5s", then "5 ",
		// then 5, and the picker is set to index 4; "1 Hour" gives index 0.
		hours=Integer.parseInt(duration.replace(" Hour", "").replace("s", " ").trim());
		myNumberPicker.setValue(hours-1);
		myNumberPicker.setDisplayedValues(hourLabels);
		// Wrapping lets the wheel go from 99 Hours straight back to 1 Hour.
		myNumberPicker.setWrapSelectorWheel(true);
		myNumberPicker.setOnValueChangedListener(new OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				final int index = picker.getValue();
                text[0]=hourLabels[index];
                list.setAdapter(adapter);
			}
		});
	}
	

	/**
	 * One-row data for CustomList: label, value and icon share index 0.
	 */
	String[] web = {
			"Duration"
		} ;
	
		/**
		 * text[0] holds the current selection; picker changes write it and save reads it.
		 */
		String[] text={
			"1 Hour"
		};
	
	Integer[] imageId = {
			R.drawable.enddate,	
		};
}
