/*
 * Shows each title as a row with its count as text and as a progress bar scaled to the largest
 * count. title and count are parallel arrays of equal length, and every count must parse as an
 * integer.
 */
package com.privovik.firefighters.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privovik.firefighters.inapp.R;

public class GraphCustomAdapter extends ArrayAdapter<String> {
	/**
	 * Running maximum of the parsed counts. It starts at 0, is only ever raised, and keeps its
	 * value across getView calls.
	 */
	private int maxvalue;
	private final Activity context;
	private final String[] count;
	private final String[] title;

	public GraphCustomAdapter(Activity context, String[] title,String[] count) {
		super(context, R.layout.graphadapter,title);
		this.context = context;
		this.title = title;
		this.count = count;
		}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.graphadapter, null, true);
		// Rescans all counts for every row, then uses the result as the bar's maximum. For
		// example, counts {"3","7","5"} give a maximum of 7, so the row for "5" fills 5/7 of its
		// bar. A non-numeric count throws NumberFormatException here.
		for(int i=0;i<count.length;i++){
			if(Integer.parseInt(count[i])>maxvalue){
				maxvalue=Integer.parseInt(count[i]);
			}
		}
		TextView txtTitle = (TextView) rowView.findViewById(R.id.title);
		TextView countnumber = (TextView) rowView.findViewById(R.id.countnumber);
		ProgressBar progress=(ProgressBar) rowView.findViewById((R.id.progressBar1));
		txtTitle.setText(title[position]);
		progress.setMax(maxvalue);
		countnumber.setText(count[position]);
		progress.setProgress(Integer.parseInt(count[position]));
		return rowView;

	}
}
