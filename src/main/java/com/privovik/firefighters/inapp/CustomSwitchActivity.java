/*
 * Lets the user choose between a custom shift and a shift type through one switch, whose state is
 * stored as "Yes" or "No" in SettingPojo. The value is written as soon as the switch changes, so
 * both buttons only return to SettingActivity, clearing the activities above it without animation.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class CustomSwitchActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_switch);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		
		Button cancel = (Button) findViewById(R.id.backButtonCustom);
		final Context context = this;
		cancel.setOnClickListener( new View.OnClickListener() {
		  public void onClick(View v) {
				  Intent intent = new Intent(context,
						  SettingActivity.class);
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				  startActivity(intent);
			  }
	
		});
		Button save = (Button) findViewById(R.id.donecustom);
		save.setOnClickListener( new View.OnClickListener() {
		  public void onClick(View v) {
				  Intent intent = new Intent(context,
						  SettingActivity.class);
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				  startActivity(intent);
			  }
	
		});
		
		// The switch is restored before the listener is attached, so setting the initial state
		// neither rewrites SettingPojo nor shows a toast.
		Switch mySwitch = (Switch) findViewById(R.id.customswitch);
		 // Only the exact string "Yes" checks the switch; null or any other value leaves it off.
		 if("Yes".equals(SettingPojo.getShiftchange())){
			
			  mySwitch.setChecked(true);
		  }
		  else{
			  mySwitch.setChecked(false);
		  }
		 

		//attach a listener to check for changes in state
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Each toggle writes the new value and confirms it with a short toast.
			if(isChecked){ 
				SettingPojo.setShiftchange("Yes");
				Toast.makeText(getApplicationContext(), "Your shift is Custom Shift", Toast.LENGTH_SHORT).show();
			}else{
			SettingPojo.setShiftchange("No");
				Toast.makeText(getApplicationContext(), "Your shift is Shift Type", Toast.LENGTH_SHORT).show();
			}
		}
		});
		 
		
		
	}

}
