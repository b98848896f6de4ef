/*
 * Lets the user pick an overtime pay multiplier from 1x to 5x with a seek bar, starting from the
 * value held in OvertimePaidpojo. The "overtimecheck" extra passed by the caller decides what Save
 * does. If it is set, Save hands the chosen text back as an activity result. Otherwise Save writes
 * the text to OvertimePaidpojo and opens OvertimePaidActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class OvertimeRateofPayActivity extends Activity {
	
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_rateof_pay);
		
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		final TextView seekbarTextView=(TextView)findViewById(R.id.seekbarTextView);
		final SeekBar mseekBar=(SeekBar)findViewById(R.id.seekBarrateofpay);
		
		 // The stored rate is expected to look like "3x", because its first character is parsed
		 // below as the multiplier.
		 final String  seekresult=OvertimePaidpojo.getRateofpay();
         seekbarTextView.setText(seekresult);
         
         Button cancel=(Button)findViewById(R.id.backButton);
         cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent t=new Intent(context, OvertimePaidActivity.class);
				// CLEAR_TOP returns to an existing OvertimePaidActivity in the task instead of
				// stacking a new one on top.
				t.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(t);
			}
		});
         
         Button save=(Button)findViewById(R.id.donerateofpay);
         save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			// A caller that started this screen for a result sets this extra, and gets the text
			// back under result code 2.
			if("overtimecheck".equals(getIntent().getStringExtra("overtimecheck")))
			{	
			  	Intent replyIntent = new Intent();
		    	
		    	replyIntent.putExtra("rateofpay", seekbarTextView.getText().toString());
		    	setResult(2,replyIntent);
		    	finish();
			}
			else
			{	
				Intent intent=new Intent(context, OvertimePaidActivity.class);
                String result=seekbarTextView.getText().toString();
                
                OvertimePaidpojo.setRateofpay(result);
                startActivity(intent);
                finish();
			}
				
			}
		});
         
         // Progress 0 to 4 maps to 1x to 5x, so a stored "3x" gives progress 2. The listener is
         // attached after setProgress, so setting the initial position does not rewrite the text
         // view.
         mseekBar.setMax(4);
     	mseekBar.setProgress(Integer.parseInt(seekresult.substring(0, 1))-1);
 		mseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

 			@Override
 			public void onStopTrackingTouch(SeekBar seekBar) {
 				
 			}
 			@Override
 			public void onStartTrackingTouch(SeekBar seekBar) {
 				
 			}
 			@Override
 			public void onProgressChanged(SeekBar seekBar, int progress,
 					boolean fromUser) {
 				seekbarTextView.setText(String.valueOf(progress+1).concat("x"));
 				
 			}
 		});
 		
	
	}


	

}
