/*
 * Shows a list built entirely in code: a vertical LinearLayout holding a ListView.
 * CustomShiftAdapter fills it with three fixed rows that pair On Duty, Off Duty and Color Shading
 * with their values. Tapping any row only shows a long toast.
 */
package com.privovik.firefighters.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class DynamicListActivity extends Activity {
	/**
	 * Row values. Index i pairs with index i of duty, so both lists must stay the same length.
	 */
	private ArrayList<String> hours=new ArrayList<String>();
	private CustomShiftAdapter adapter;
	private ArrayList<String> duty = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		duty.add("On Duty");
		duty.add("Off Duty");
		duty.add("Color Shading");
		hours.add("24 Hour");
		hours.add("24 Hour");
		hours.add("red");
		
		LinearLayout linearLayout = new LinearLayout(this);
	    linearLayout.setOrientation(LinearLayout.VERTICAL);
	    LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    linearLayout.setLayoutParams(llLayoutParams);
	    
	    ListView listView = new ListView(this);
	    LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(listViewLP);
		
		
		// duty is passed as the titles and hours as the values, the order CustomShiftAdapter
		// expects.
		adapter = new CustomShiftAdapter(this, duty, hours);
		listView.setAdapter(adapter);
		linearLayout.addView(listView);
		// No XML layout resource is used; the LinearLayout built above becomes the whole content
		// view.
		setContentView(linearLayout);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {      
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        Toast.makeText(getApplicationContext(), "This is dynamic activity", Toast.LENGTH_LONG).show();   
		    }
		});
	}
}
