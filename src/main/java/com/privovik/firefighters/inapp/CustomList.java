package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of icon, title and value. The caller's arrays are kept, not copied, so a caller changes a
 * value by writing its array and setting the adapter again. Row count comes from web; imageId and
 * text must each hold at least web.length entries.
 */
public class CustomList extends ArrayAdapter<String>{
	private final Activity context;
	private final String[] web;
	private final String[] text;
	private Integer[] imageId;

	public CustomList(Activity context,String[] web,Integer[] imageId,String[] text) {
		super(context, R.layout.list_single, web);
		this.context = context;
		this.web = web;
		this.imageId = imageId;
		this.text = text;
	}
	@SuppressLint({ "ViewHolder", "InflateParams" }) @Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated for every position, so each row shows the arrays' current values.
		View rowView= inflater.inflate(R.layout.list_single, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		TextView textView = (TextView) rowView.findViewById(R.id.listendTextView);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		txtTitle.setText(web[position]);
		imageView.setImageResource(imageId[position]);
		textView.setText(text[position]);
		return rowView;
	}
}
