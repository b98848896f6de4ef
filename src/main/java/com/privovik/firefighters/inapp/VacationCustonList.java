/*
 * Adapter whose rows show web's entry as the title and text's entry at the same position as the
 * second line, so text must hold at least as many items as web.
 */
package com.privovik.firefighters.inapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class VacationCustonList extends ArrayAdapter<String> {

	private final Activity context;
	private final ArrayList<String> web;
	private final  ArrayList<String> text;

	public VacationCustonList(Activity context,
	 ArrayList<String> web,  ArrayList<String> text) {
		super(context, R.layout.list_text_image, web);
		this.context = context;
		this.web = web;
		this.text = text;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is not used, so each title and
		// detail is set fresh.
		View rowView= inflater.inflate(R.layout.list_text_image, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		TextView textView = (TextView) rowView.findViewById(R.id.text2);
		txtTitle.setText(web.get(position));
		textView.setText(text.get(position));
		return rowView;
	}
}
