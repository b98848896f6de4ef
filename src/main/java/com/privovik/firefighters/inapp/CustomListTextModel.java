/*
 * Array adapter that draws each ModelCheckBox as a checkboxtest row with its icon, its name and a
 * second image.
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

public class CustomListTextModel extends ArrayAdapter<ModelCheckBox> {
    Context context;
    ModelCheckBox modelItems[] = null;

   
public CustomListTextModel(Context context, ModelCheckBox[] resource) {  
    super(context, R.layout.checkboxtest, resource);  
    this.context = context;  
    this.modelItems = resource;  
}

        @SuppressLint("ViewHolder")
		@Override  
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is cast to Activity to get its inflater, so building the adapter with any
        // other Context fails here with ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();  
        // A row is inflated anew for each position; parent supplies layout params but the row is
        // not attached.
        View view = inflater.inflate(R.layout.checkboxtest, parent, false);
        
        ImageView imageView = (ImageView) view.findViewById(R.id.listImageCheckBox);
        TextView nameTextView = (TextView) view.findViewById(R.id.listTextViewCheckBox);
        ImageView checkImageView= (ImageView) view.findViewById(R.id.listcheckimage);
        
        imageView.setImageResource(modelItems[position].getImage());
        // The second image comes from getImagecheck and fills listcheckimage, a view that
        // CustomCheckBoxAdapter leaves untouched.
        checkImageView.setImageResource(modelItems[position].getImagecheck());
        nameTextView.setText(modelItems[position].getName());
         
        return view;  
    }


}
