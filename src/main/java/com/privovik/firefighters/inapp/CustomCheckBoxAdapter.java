/*
 * Array adapter that draws each ModelCheckBox as a checkboxtest row showing its image and name.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomCheckBoxAdapter extends ArrayAdapter<ModelCheckBox> {
        Context context;
        ModelCheckBox modelItems[] = null;

	    public CustomCheckBoxAdapter(Context context, ModelCheckBox[] resource) {  
	        super(context, R.layout.checkboxtest, resource);  
	        this.context = context;  
	        this.modelItems = resource;  
	    }
	    
            @SuppressLint("ViewHolder")
			@Override  
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // The context is cast to Activity to get its inflater, so the adapter must be
	            // built with an Activity; any other Context throws ClassCastException.
	            LayoutInflater inflater = ((Activity) context).getLayoutInflater();  
	            // A new row is inflated on every call and convertView is not reused; passing
	            // parent with false applies its layout params without attaching the row.
	            View view = inflater.inflate(R.layout.checkboxtest, parent, false);
	            
	            ImageView imageView = (ImageView) view.findViewById(R.id.listImageCheckBox);
	            TextView nameTextView = (TextView) view.findViewById(R.id.listTextViewCheckBox);  
	            imageView.setImageResource(modelItems[position].getImage());  
	            nameTextView.setText(modelItems[position].getName());
	             
	            return view;  
	        }


}
