package com.privovik.firefighters.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One text row per stored location. The caller's list is kept, so locations added to it show
 * after notifyDataSetChanged or when the adapter is set again.
 */
public class LocationAdapter extends ArrayAdapter<String> {

	public LocationAdapter(Activity context, ArrayList<String> location) {
		super(context, android.R.layout.simple_list_item_1, location);
	}
}
