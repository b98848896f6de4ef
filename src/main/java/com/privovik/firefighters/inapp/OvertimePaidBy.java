/*
 * Chooses whether overtime is paid as "Time" or "Cash", marking the chosen row by swapping two
 * icons in images. selected holds the chosen row index, and title maps it to the stored string.
 * Done either returns the choice with result code 3 under "paidby", when launched with
 * "overtimecheck", or stores it in OvertimePaidpojo and opens the summary. Cancel returns without
 * storing anything.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.adapter.CustomCheckAdapter;

import java.util.ArrayList;

public class OvertimePaidBy extends Activity {
	final Context context = this;
	private int images[];
	private ArrayList<String> title;
	private CustomCheckAdapter adapter;
	ListView list;
	 /**
	  * Starts at the stored choice, so pressing Done without a tap keeps it.
	  */
	 int selected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// images[i] is the icon for row i; the "right" icon marks the chosen row, and Time is
		// chosen by default.
		images = new int[] {
		        R.drawable.right,
		       
		        R.drawable.emptyimage
		    };
		
		setContentView(R.layout.activity_overtime_paid_by);
		ActionBar actionbar=getActionBar();
		title = new ArrayList<String>();
    	title.add("Time");
    	title.add("Cash");
    	// Only an exact "Cash" moves the mark; null or any other value leaves Time selected.
    	if("Cash".equals(OvertimePaidpojo.getPaidby()))
    	{
    		selected=1;
    		images[0]=R.drawable.emptyimage;
    		images[1]=R.drawable.right;
    	}
    	actionbar.hide();
		list=(ListView) findViewById(R.id.paidbyListView);  
		
		adapter = new CustomCheckAdapter(this, title,images);
		list.setAdapter(adapter);
		
		Button home = (Button) findViewById(R.id.paidbyCancel);
		home.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent(context, OvertimePaidActivity.class);
				returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(returnIntent);

			}
		});
		
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		        int position, long id) {
		        
		    	selected=position;
		    	
				// move the check mark to the tapped row
				if(position==0)
				{
		    		images[0] = R.drawable.right;
		    		images[1] = R.drawable.emptyimage;
		    		// Setting the adapter again redraws the rows from the changed images array.
		    		list.setAdapter(adapter);
				}
				if(position==1)
				{
					images[1] = R.drawable.right;
		    		images[0] = R.drawable.emptyimage;
		    		list.setAdapter(adapter);
				}
		    
		        
		    }

		});
		Button done = (Button) findViewById(R.id.paidbydone);
		done.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String value= getIntent().getStringExtra("overtimecheck");
				if ("overtimecheck".equals(value))
				{
					Intent returnIntent = new Intent();
					// selected is 0 or 1, so this is "Time" or "Cash".
					returnIntent.putExtra("paidby", title.get(selected));
					setResult(3,returnIntent);
					finish();
				}
				else
				{
					
				
				Intent returnIntent = new Intent(context, OvertimePaidActivity.class);
				OvertimePaidpojo.setPaidby(title.get(selected));
				startActivity(returnIntent);
				}
			

			}
		});


		
	}
	
}
