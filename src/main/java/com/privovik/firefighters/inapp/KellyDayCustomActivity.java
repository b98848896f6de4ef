/*
 * Lets the user choose how often a Kelly day falls, from Never to every 30 shifts, and stores the
 * choice in SettingPojo. A one-row list shows the current label through CustomListText, which is
 * given the text array that the number picker rewrites on each change. On open, the saved label is
 * parsed back to a picker index. Save writes text[0] and returns to CustomPatternActivity, while
 * Cancel returns without writing.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

public class KellyDayCustomActivity extends Activity {
String [] web = {"KellyDay"};
String[] text = new String[1];
CustomListText adapter;
ListView list;
int count;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_kelly_day_custom);
	
	ActionBar actionBar = getActionBar();
	actionBar.hide();
	
	text[0] = "Never";
	adapter = new CustomListText(KellyDayCustomActivity.this, web,text);
		
	String day = SettingPojo.getKellydaycustom();
	if (day != null)
	{
		text[0] = day;
	}
	

	
	final Context activity = this;
	Button kellydaycustomCancel = (Button) findViewById(R.id.kellydaycustomCancel);
	kellydaycustomCancel.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, CustomPatternActivity.class);							
			startActivity(intent);
			
		}
	});
	
	Button kellydaycustomSave = (Button) findViewById(R.id.kellydaycustomSave);
	kellydaycustomSave.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, CustomPatternActivity.class);							
				SettingPojo.setKellydaycustom(text[0]);
			startActivity(intent);
		}
	});
	
	list=(ListView)findViewById(R.id.kellydaycustomListView);
	
	list.setAdapter(adapter);
	
	list.setOnItemClickListener(null);
	
NumberPicker numberPicker = (NumberPicker)findViewById(R.id.kellydaycustomNumber_picker);

	// Index 0 is "Never" and index i is "Every i+1 Shifts", so index 1 reads "Every 2 Shifts" and
	// index 29 "Every 30 Shifts"; no label reads "Every 1 Shifts".
	final String [] shiftLabels = new String[30];
	for(int i = 0; i<shiftLabels.length; i++)
	{
		if (i==0)
			shiftLabels[i]="Never";
		else
		shiftLabels[i]= "Every ".concat(Integer.toString(i+1).concat(" Shifts"));
	}

	numberPicker.setMaxValue(shiftLabels.length -1);
	numberPicker.setMinValue(0);
	
	// count is the shift number N and the picker index is N-1. For example, "Every 5 Shifts"
	// strips to "5", giving count 5 and index 4, whose label is again "Every 5 Shifts"; "Never"
	// maps to count 1 and index 0. Saved text in any other form makes parseInt throw
	// NumberFormatException.
	if("Never".equals(text[0]))
	{
		count=1;
	}
	else
	{
		// Extract the number from "Every N Shifts"
		String countstr = text[0].replace("Every "," ").trim().replace(" Shifts", " ").trim();
		count = Integer.parseInt(countstr); 
	}

	
	numberPicker.setValue(count-1);
	numberPicker.setDisplayedValues(shiftLabels);
	numberPicker.setWrapSelectorWheel(true);
	numberPicker.setOnValueChangedListener(new OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Setting the adapter again makes the list redraw with the new label now held in
			// text[0]; nothing is stored until Save is pressed.
			int index = picker.getValue();
			text[0] = shiftLabels[index];			
			list.setAdapter(adapter);
		}
	});
}
}
