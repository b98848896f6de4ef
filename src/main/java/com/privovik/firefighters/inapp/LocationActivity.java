/*
 * Lets the user enter a location for a shift trade, offering every location saved before in the
 * private "locationpref" preferences as a tappable list. Tapping a row copies it into the text
 * field. Save adds the typed text to the list, writes the whole list back as the "locationSet"
 * string set, and then passes the text on. When started with the "shiftcheck" extra it returns the
 * text to its caller as a result; otherwise it stores the text in AddShiftTradePojo and opens
 * AddShiftWithActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.privovik.firefighters.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LocationActivity extends Activity {
final Context context = this;
private  ArrayList<String> location;
private ListView locationlist;
private LocationAdapter adapter;
private SharedPreferences preferences;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_location);
	
	preferences=getSharedPreferences("locationpref", Activity.MODE_PRIVATE); 
	
	final EditText editText = (EditText) findViewById(R.id.locationEditText);
	location = new ArrayList<String>();
	locationlist = (ListView) findViewById(R.id.listViewlocation);
	
	ActionBar actionbar= getActionBar();	
	actionbar.hide();
	
	// A string set has no defined iteration order, so saved locations may appear in a different
	// order from one launch to the next.
	if (preferences.getStringSet("locationSet", null)!=null)
	{
		Set<String> locationset =preferences.getStringSet("locationSet", null);
		Iterator<String> locationIterator=locationset.iterator();
	
		while(locationIterator.hasNext())
			location.add(locationIterator.next());
	}
	adapter = new LocationAdapter(this, location);
	locationlist.setAdapter(adapter);
	
	locationlist.setOnItemClickListener(new OnItemClickListener() { 

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			editText.setText(location.get(position).toString());
		} 

		}); 
	
	final Button save = (Button) findViewById(R.id.locationSave);
	// The field starts with the location already held in AddShiftTradePojo, so reopening the
	// screen shows the previous entry.
	editText.setText(AddShiftTradePojo.getLocation());
	save.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			location.add(editText.getText().toString());
			SharedPreferences.Editor editor = preferences.edit();
			if(location!=null)
			{
				// Copying into a HashSet drops duplicates, so a location that is already listed is
				// not stored twice; commit writes synchronously before the screen moves on.
				editor.putStringSet("locationSet", new HashSet<String>(location));
			 	editor.commit(); 	
			}
			
			
			if ("shiftcheck".equals(getIntent().getStringExtra("shiftcheck")))
			{
			
			Intent intent = new Intent();
			intent.putExtra("location", editText.getText().toString());			
			// The caller receives result code 4 with the text under the "location" extra; finish
			// returns to it instead of starting a new screen.
			setResult(4, intent);
			finish();
			}
		else
		{
			Intent intent = new Intent(context, AddShiftWithActivity.class);
			// CLEAR_TOP reuses an AddShiftWithActivity already on the stack and closes the screens
			// above it, instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			AddShiftTradePojo.setLocation(editText.getText().toString());
			startActivity(intent);
		}	
		}
	});
}
}
