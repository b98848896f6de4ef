/*
 * A switch sets whether the overtime was paid out, writing "Yes" or "No" to OvertimePaidpojo as
 * soon as it is toggled and showing a toast. Because the write happens at once, Back leaves the
 * new value in place while returning to the summary. Done either returns the stored value with
 * result code 4 under "paidout", when launched with "overtimecheck", or reopens the summary.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class OvertimePaidOut extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		setContentView(R.layout.activity_overtime_paid_out);
		final Activity activity=this;

		Button cancel = (Button) findViewById(R.id.backButton);
		cancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent(activity, OvertimePaidActivity.class);
				returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(returnIntent);

			}
		});

		Button save = (Button) findViewById(R.id.donerateofpay);
		save.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				String value= getIntent().getStringExtra("overtimecheck");
				if ("overtimecheck".equals(value))
				{
					Intent returnIntent = new Intent();
					// Reads the holder, which the switch listener keeps up to date, rather than
					// the switch itself.
					returnIntent.putExtra("paidout", OvertimePaidpojo.getPaidout());
					setResult(4,returnIntent);
					finish();
				}
				else
				{
					Intent returnIntent = new Intent(activity, OvertimePaidActivity.class);
					returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(returnIntent);
				}


			}
		});
		
		Switch mySwitch= (Switch) findViewById(R.id.switch1);
		

		// Only the exact string "Yes" turns the switch on; null or "No" leaves it off.
		if("Yes".equals(OvertimePaidpojo.getPaidout()))
		{
			
			mySwitch.setChecked(true);
		}
		else
		{
			
			mySwitch.setChecked(false);
		}
		
		
		// The listener is added after the initial setChecked, so setting the starting state
		// neither writes to the holder nor shows a toast.
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        
		    	if(isChecked){
		            //do stuff when Switch is ON
		    		
		    		OvertimePaidpojo.setPaidout("Yes");
		    		Toast.makeText(getApplicationContext(), "Overtime Paidout",Toast.LENGTH_SHORT).show();
		    		
		    	}else{
		            //do stuff when Switch is OFF
		    		OvertimePaidpojo.setPaidout("No");
		    		Toast.makeText(getApplicationContext(), "Overtime NotPaid",Toast.LENGTH_SHORT).show();
		    		
		    	}
		    }
		});
		
   	
	}
	
	
	
	}
