/*
 * Lets the user pick Off Duty or On Duty from a two-row checked list. The checked row starts from
 * the duty held in AddShiftTradePojo, and each tap moves both the check image and the selected
 * index. If the activity was started with the "shiftcheck" extra, Save returns the chosen name
 * with result code 5. Otherwise Save stores the name in AddShiftTradePojo and opens
 * AddShiftWithActivity. Cancel goes to AddShiftWithActivity without storing anything.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

public class IamActivity extends Activity
{
	
	final Context context = this;
	CustomListTextModel adapter;
	/**
	 * The row shown checked: 0, or 1 when the stored duty is "On Duty"; a tap changes it.
	 */
	int selected;
	ListView list;
	ModelCheckBox[] modelItems;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iam);
		
		//Hiding Action Bar
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		  modelItems=new ModelCheckBox[2];
		  
          modelItems[0]=new ModelCheckBox(R.drawable.tradeout, "Off Duty", R.drawable.right);
          modelItems[1]=new ModelCheckBox(R.drawable.tradein, "On Duty", R.drawable.emptyimage);
          
          // Only an exact "On Duty" match moves the check; a null or any other stored value leaves
          // Off Duty checked at index 0.
          if("On Duty".equals(AddShiftTradePojo.getCurrentduty()))
          {
        	  modelItems[1].setImagecheck(R.drawable.right);
        	  modelItems[0].setImagecheck(R.drawable.emptyimage);
        	  selected=1;
          }
          
          
		Button save=(Button)findViewById(R.id.modeSave);
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 // Putting the constant first means a missing extra (null) falls through to the
				 // else branch instead of throwing.
				 if ("shiftcheck".equals(getIntent().getStringExtra("shiftcheck"))) 
				 {
					  Intent returnIntent = new Intent();
					    // The result carries the row name, "Off Duty" or "On Duty", picked by the
					    // current selected index.
					    returnIntent.putExtra("duty",modelItems[selected].getName());
					    setResult(5,returnIntent);
					 	finish();
				 }
				 else
				 {
					 AddShiftTradePojo.setCurrentduty(modelItems[selected].getName());
					
						Intent in=new Intent(context, AddShiftWithActivity.class);
						startActivity(in);
				 }
                
			}
		});
		Button cancel=(Button)findViewById(R.id.modeCancel);
	
		adapter=new CustomListTextModel(this, modelItems);
		list=(ListView)findViewById(R.id.modeListView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@SuppressLint("DefaultLocale")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				selected=position;
				if(position==0)
				{
					modelItems[0].setImagecheck(R.drawable.right);
					modelItems[1].setImagecheck(R.drawable.emptyimage);
					// Setting the same adapter again makes the list rebuild its rows, so the moved
					// check image appears.
					list.setAdapter(adapter);
				}
				if(position==1)
				{
					modelItems[1].setImagecheck(R.drawable.right);
					modelItems[0].setImagecheck(R.drawable.emptyimage);
					list.setAdapter(adapter);
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent in=new Intent(context, AddShiftWithActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(in);
				finish();
			}
		});
	}


}
