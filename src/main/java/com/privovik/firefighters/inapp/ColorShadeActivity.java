/*
 * Offers three colour names in a list; tapping one stores that colour through
 * AddShiftStore.updateColor for a slot derived from the "position" extra, then opens
 * CustomPatternActivity and closes this screen.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privovik.firefighters.datastore.AddShiftStore;

import java.util.ArrayList;

public class ColorShadeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActionBar actionBar=getActionBar();
		actionBar.hide();
		setContentView(R.layout.activity_color_shade);
		color=new ArrayList<String>();
		color.add("Red");
		color.add("Magenta");
		color.add("Blue");
		listcolor =(ListView)findViewById(R.id.colorList);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,color);
		// The extra must be a decimal integer string; a missing or non-numeric value makes
		// parseInt throw NumberFormatException.
		itemposition=Integer.parseInt(getIntent().getStringExtra("position"));
		// Integer division happens before Math.ceil: position 13 gives 8/4 = 2, and position 16
		// gives 11/4, which is also 2.
		itemposition= (int) Math.ceil ((itemposition-5)/4);
		listcolor.setAdapter(arrayAdapter);
		listcolor.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				AddShiftStore addShiftStore=new AddShiftStore(ColorShadeActivity.this);
				addShiftStore.updateColor(itemposition, color.get(position));
				startActivity(new Intent(ColorShadeActivity.this, CustomPatternActivity.class));
				finish();
			}
		});
	}
	private ListView listcolor;
	private ArrayList<String> color;
	private int itemposition;
}
