/*
 * Supplies the rows of a calendar list, one per title. Each row shows the title, the date at the
 * same index in dates, an icon picked by a keyword in the title, and a time read from SettingPojo,
 * or "12:00" when that is null. The image array is read by fixed index, one per keyword.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CalendarCustomList extends ArrayAdapter<String>
{

	private final Activity context;
	private final String[] titles;
	private int[] image;
	private String[] dates;

	public CalendarCustomList(Activity context,
			String[] titles,
			String[] dates,
			int[] image)
	{
		super(context, R.layout.list_calender_for_time, titles);
		this.context = context;
		this.titles = titles;
		this.dates=dates;
		this.image = image;
	}
	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View view, ViewGroup parent)
	{
		LayoutInflater inflater= context.getLayoutInflater();
		// A fresh row is inflated on every call, and the recycled view passed in is never used.
		View rowView= inflater.inflate(R.layout.list_calender_for_time, null, true);
		TextView txtTitle= (TextView) rowView.findViewById(R.id.listTextView);

		TextView txtTime = (TextView) rowView.findViewById(R.id.tv_time);

		ImageView img= (ImageView) rowView.findViewById(R.id.listImage);
		// The keywords are tested in this order and the first match wins, so "Custom Shift" gets
		// image[5], not image[0]. A title with no keyword keeps the layout's default image, and
		// the "Note" case needs image to have at least seven entries.
		if(titles[position].contains("Vacation"))
		{
			img.setBackgroundResource(image[1]);
		}
		else if(titles[position].contains("Custom"))
		{
			img.setBackgroundResource(image[5]);
		}
		else if(titles[position].contains("Shift"))
		{
			img.setBackgroundResource(image[0]);
		}
		else if(titles[position].contains("Overtime"))
		{
			img.setBackgroundResource(image[2]);
		}
		else if(titles[position].contains("Training"))
		{
			img.setBackgroundResource(image[3]);
		}
		else if(titles[position].contains("Run"))
		{
			img.setBackgroundResource(image[4]);
		}
		else if(titles[position].contains("Note"))
		{
			img.setBackgroundResource(image[6]);
		}
		TextView txtDate =(TextView) rowView.findViewById(R.id.listendTextView);
		txtTitle.setText(titles[position]);
		// dates must be at least as long as titles.
		txtDate.setText(dates[position]);
		//time
		String time = SettingPojo.getCustomTime();
		if (time != null)
			txtTime.setText(time);
		else
			txtTime.setText("12:00");
		return rowView;
	}
}
