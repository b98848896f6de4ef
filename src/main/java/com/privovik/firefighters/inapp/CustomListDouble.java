/*
 * Array adapter whose rows show a title, an icon and two text lines, each taken by position from
 * four parallel arrays.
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

public class CustomListDouble extends ArrayAdapter<String>{
	private final Activity context;
    private final String[] web;
    private final String[] text1;
    private final String[] text;
    private Integer[] imageId;
    
    public CustomListDouble(Activity context,String[] web,Integer[] imageId,String[] text,String[] text1) {
        // Only web goes to the base class, so its length sets the row count; imageId, text and
        // text1 must be at least as long, or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.list_double, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.text1 = text1;
        this.text = text;
    }
    @SuppressLint({ "ViewHolder", "InflateParams" }) @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row with no parent and ignores the recycled view.
        View rowView= inflater.inflate(R.layout.list_double, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt1);
        TextView textView = (TextView) rowView.findViewById(R.id.tex1);
        TextView textView2= (TextView) rowView.findViewById(R.id.tex2);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
        txtTitle.setText(web[position]);
        imageView.setImageResource(imageId[position]);
        textView.setText(text[position]);
        textView2.setText(text1[position]);
        return rowView;
    }
}
