/*
 * Array adapter that shows, for each position, a label from web and its value from the parallel
 * text array in a list_text row.
 */
package com.privovik.firefighters.inapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListText extends ArrayAdapter<String> {
	private final Activity context;
    private final String[] web;
    private final String[] text;
    public CustomListText(Activity context,String[] web,String[] text) {
        // The row count comes from web, so text needs at least as many entries.
        super(context, R.layout.list_text, web);
        this.context = context;
        this.web = web;
        this.text = text;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the passed view is not reused.
        View rowView= inflater.inflate(R.layout.list_text, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);

        TextView textView = (TextView) rowView.findViewById(R.id.text2);
        txtTitle.setText(web[position]);
        textView.setText(text[position]);
        return rowView;
    }
}
