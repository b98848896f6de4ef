/*
 * Lets the user pick an on-duty length from 1 to 99 hours for one slot of a custom shift pattern,
 * mirroring the off-duty screen. The position extra is trimmed, parsed and reduced to a slot
 * index; the onduty extra seeds both the picker and the single row shown through CustomList.
 * Picker changes put the chosen label in text[0]; save writes it through
 * AddShiftStore.updateOnduty before opening CustomPatternActivity with it as duration, while
 * cancel returns the original duration through OvertimePaidpojo.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import com.privovik.firefighters.datastore.AddShiftStore;

public class OnDutyActivity extends Activity {
	int hours;
	private CustomList adapter;
	ListView list;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_duty);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		adapter=new CustomList(OnDutyActivity.this, web, imageId,text);
		// Trimmed before parsing, so surrounding spaces in the extra are tolerated; a non-numeric
		// value still throws.
		position=Integer.parseInt(getIntent().getStringExtra("position").trim());
		// Integer division truncates first: position 9 gives (9-5)/4 = 1, and so does 12.
		position=(int) Math.ceil((position-5)/4);
		final String duration=getIntent().getStringExtra("onduty");
	    if(duration!=null)
	    {
	    text[0]=duration;
	    }	
		Button cancel=(Button)findViewById(R.id.overtimeDurationCancel);
		final Activity activity=this;
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent onduty=new Intent(activity,CustomPatternActivity.class);
				OvertimePaidpojo.setDuration(duration);
				startActivity(onduty);
				OnDutyActivity.this.finish();
			}
		});
		Button save=(Button)findViewById(R.id.overtimeDuartionSave);
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent onduty=new Intent(activity,CustomPatternActivity.class);
				onduty.putExtra("duration", text[0]);
				// Here the store is updated before the next screen starts.
				new AddShiftStore(OnDutyActivity.this).updateOnduty(position,text[0]);
				startActivity(onduty);
				OnDutyActivity.this.finish();
			}
		});
		list=(ListView)findViewById(R.id.overtimeDurationListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(null);
		NumberPicker myNumberPicker = (NumberPicker)findViewById(R.id.overtimeDurationNumber_picker);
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
		// Requires the onduty extra as N Hour(s); "12 Hours" becomes 12 and selects index 11.
		hours=Integer.parseInt(duration.replace(" Hour", "").replace("s", " ").trim());
		myNumberPicker.setValue(hours-1);
		myNumberPicker.setDisplayedValues(hourLabels);
		myNumberPicker.setWrapSelectorWheel(true);
		myNumberPicker.setOnValueChangedListener(new OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				final int index = picker.getValue();
                // Writes into the same array the adapter was built over, then sets the adapter
                // again so the row shows the new label.
                text[0]=hourLabels[index];
                list.setAdapter(adapter);
			}
		});
	}

	String[] web = {
			"Duration"
		} ;
	
		String[] text={
			"1 Hour"
		};
	
	Integer[] imageId = {
			R.drawable.enddate,	
		};
}
