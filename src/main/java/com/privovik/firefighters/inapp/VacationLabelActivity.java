/*
 * Edits a vacation's name, prefilled from VacationPojo's static value. Cancel goes back to
 * AddVacationActivity. When launched with the "vacationcheck" extra, Done returns the trimmed text
 * as result code 1 under "vacation" without checking it. Otherwise Done refuses a blank name by
 * showing dialog 0, or stores the name in VacationPojo and reopens AddVacationActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class VacationLabelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vacation_label);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		final EditText textView = (EditText) findViewById(R.id.vacationEditText);
		// With no stored name the field starts empty.
		if(VacationPojo.getVacationName()==null){
			textView.setText("");
		}else{
			textView.setText(VacationPojo.getVacationName());
		}
		Button cancel = (Button) findViewById(R.id.vacationCancel);
		Button done = (Button) findViewById(R.id.vacationSave);
		final Activity activity = this;
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						AddVacationActivity.class);
				startActivity(intent);
				VacationLabelActivity.this.finish();
			}

		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textView.getText().toString();
				String check = getIntent().getStringExtra("vacationcheck");
				if ("vacationcheck".equals(check)) {
					Intent intent = new Intent();
					// Trimmed but not checked, so an empty name can be returned to the caller on
					// this path.
					intent.putExtra("vacation", text.trim());
					VacationLabelActivity.this.setResult(
							1, intent);
					VacationLabelActivity.this.finish();
				} else {
					Intent intent = new Intent(activity,
							AddVacationActivity.class);
					// CLEAR_TOP reuses an AddVacationActivity already in the task and drops the
					// screens above it, rather than stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					if(text.trim().isEmpty()){
						// This is a managed dialog: onCreateDialog builds it on the first call and
						// Android shows the cached instance on later calls.
						showDialog(0);
					}else{
					VacationPojo.setVacationName(text.trim());
					startActivity(intent);
					VacationLabelActivity.this.finish();
					}
				}
			}

		});
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 return null, so no dialog is shown for them.
		Dialog dialog = null;
	      switch(id) {
	      case 0:
	         AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				// set title
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setTitle("Error Message");
				// set dialog message
				alertDialogBuilder
					.setMessage("please write Vacation Name")
					
					.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
					});
					// create alert dialog
					dialog = alertDialogBuilder.create();
	         break;
	      }
	      return dialog;
	   }

}
