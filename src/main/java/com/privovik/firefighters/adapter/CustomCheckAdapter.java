/*
 * Fills each row of the check_list_one layout with one string and one image resource. The strings
 * come from the title list and the images from a parallel int array, both read at the row's
 * position.
 */
package com.privovik.firefighters.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovik.firefighters.inapp.R;

import java.util.ArrayList;

public class CustomCheckAdapter extends ArrayAdapter<String> {
	
	private final Activity context;
	private final ArrayList<String> title;
	private int[] images;

	public CustomCheckAdapter(Activity context, ArrayList<String> title,int images[]) {
		super(context, R.layout.check_list_one, title);
		this.context = context;
		this.title = title;
		this.images=images;

	}
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.check_list_one, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.checktext);
		ImageView image = (ImageView) rowView.findViewById(R.id.checkimage);
		// images must have at least as many entries as title has strings. position indexes both,
		// so a shorter array throws ArrayIndexOutOfBoundsException for the later rows.
		image.setImageResource(images[position]);
		txtTitle.setText(title.get(position));
		return rowView;

	}

	

}
