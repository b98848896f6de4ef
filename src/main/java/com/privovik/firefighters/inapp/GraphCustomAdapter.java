/*
 * Builds one list row per title, showing the title, its count as text and a progress bar. Counts
 * arrive as decimal strings in an array matched to titles by index. Each getView call parses all
 * counts to find the bar maximum before filling its row.
 */
package com.privovik.firefighters.inapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GraphCustomAdapter extends ArrayAdapter<String> 
{
	private final Activity context;
	/**
	 * Largest count parsed so far; getView only ever raises it, so it carries over between rows
	 * and calls.
	 */
	private int maxvalue;
	private final String[] title;
	private final String[] count;
	
	public GraphCustomAdapter(Activity context, String[] title,String[] count)
	{
		super(context, R.layout.graphadapter,title);
		this.context=context;
		this.title=title;
		this.count=count;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		LayoutInflater inflater=context.getLayoutInflater();
		View rowView=inflater.inflate(R.layout.graphadapter, null, true);
		
		// For counts {3, 7, 2} the bar maximum becomes 7, so row 0 fills 3 of 7. A count that is
		// not an integer makes parseInt throw NumberFormatException.
		for(int i=0;i<count.length;i++)
		{
			if(Integer.parseInt(count[i])>maxvalue)
			{
				maxvalue=Integer.parseInt(count[i]);
			}
		}
		
		TextView txtTitle=(TextView)rowView.findViewById(R.id.title);
		TextView countnumber=(TextView)rowView.findViewById(R.id.countnumber);
		ProgressBar progress=(ProgressBar) rowView.findViewById(R.id.progressBar1);
		txtTitle.setText(title[position]);
		progress.setMax(maxvalue);
		countnumber.setText(count[position]);
		progress.setProgress(Integer.parseInt(count[position]));
		  
		return rowView;
	}
}
