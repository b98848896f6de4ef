/*
 * Feeds a ListView with two-column rows, taking each row's title from the duty list and its value
 * from the hours list at the same position. The row count comes from duty, so hours must be at
 * least as long. Both lists are held by reference, which lets callers edit them and redraw by
 * re-setting the adapter.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomShiftAdapter extends ArrayAdapter<String> {

	private final Activity context;
	private ArrayList<String> hours;
	private ArrayList<String> duty;

	public CustomShiftAdapter(Activity context, ArrayList<String> duty,ArrayList<String> hours) {
		super(context, R.layout.list_shift_text, duty);
		this.context = context;
		this.duty = duty;
		this.hours=hours;
	}

	@SuppressLint({"ViewHolder", "InflateParams"})
	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on every call; the recycled view argument is not used.
		View rowView = inflater.inflate(R.layout.list_shift_text, null, true);

		TextView txtTitle = (TextView) rowView.findViewById(R.id.dutytext);
		TextView txtDescription = (TextView) rowView
				.findViewById(R.id.hourtext);

		
		if (duty.get(position).toString() != null || hours.get(position).toString() != null) 
		{
			txtTitle.setText(duty.get(position).toString());
			txtDescription.setText(hours.get(position).toString());
		}

	
		

		return rowView;

	}

}
