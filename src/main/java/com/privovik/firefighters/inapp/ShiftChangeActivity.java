/*
 * Lets the user pick Day, Night or 24h shift from a three-row list that shows a check image on the
 * chosen row. The first selection comes from AddShiftTradePojo's shift type, and each tap moves
 * the check and updates selectedPosition. Done either returns the chosen name as an activity
 * result, when started with the "shiftcheck" extra, or stores the name and image in
 * AddShiftTradePojo and opens AddShiftWithActivity. The row index is shared by modelItems,
 * selectedPosition and the list positions.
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

public class ShiftChangeActivity extends Activity {
	final Context context = this;
	ModelCheckBox[] modelItems;
	ListView list;
	/**
	 * The row shown checked: 0, the Day Shift row, unless another stored shift type is shown checked.
	 */
	int selectedPosition;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shift_change1);
		
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		// Array order fixes the row positions: 0 Day, 1 Night, 2 24h. The names must match the
		// strings compared below.
		this.modelItems = new ModelCheckBox[3]; 
		modelItems[0]=new ModelCheckBox(R.drawable.sun, "Day Shift",R.drawable.right);
		modelItems[1]=new ModelCheckBox(R.drawable.moon, "Night Shift",R.drawable.emptyimage);
		modelItems[2]=new ModelCheckBox(R.drawable.rateofpay, "24h Shift",R.drawable.emptyimage);
		list=(ListView)findViewById(R.id.shiftchangeListView);
		// The adapter wraps this same array, so setImagecheck changes appear once the adapter is
		// set on the list again.
		final CustomListTextModel adapter = new CustomListTextModel(this,modelItems);

		// Calling equals on the constant handles a null shift type, which leaves Day, already
		// checked in its constructor call, as the choice.
		if("Night Shift".equals(AddShiftTradePojo.getShifttype()))
		{
			modelItems[1].setImagecheck(R.drawable.right);
			modelItems[0].setImagecheck(R.drawable.emptyimage);
			modelItems[2].setImagecheck(R.drawable.emptyimage);
			selectedPosition=1;
		}
		else if("24h Shift".equals(AddShiftTradePojo.getShifttype()))
		{
			modelItems[2].setImagecheck(R.drawable.right);
			modelItems[1].setImagecheck(R.drawable.emptyimage);
			modelItems[0].setImagecheck(R.drawable.emptyimage);
			selectedPosition=2;
		}
		list.setAdapter(adapter);

		Button cancel=(Button) findViewById(R.id.shiftchangeCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AddShiftWithActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch puts the check on the tapped row and clears the other two, then sets
				// the adapter again to redraw. Only positions 0 to 2 can occur with three rows.
				selectedPosition=position;
				if (position == 0) {
					modelItems[0].setImagecheck(R.drawable.right);
					modelItems[1].setImagecheck(R.drawable.emptyimage);
					modelItems[2].setImagecheck(R.drawable.emptyimage);
					list.setAdapter(adapter);
				}
				if (position == 1) {
					modelItems[1].setImagecheck(R.drawable.right);
					modelItems[0].setImagecheck(R.drawable.emptyimage);
					modelItems[2].setImagecheck(R.drawable.emptyimage);
					list.setAdapter(adapter);
				}
				if (position == 2) {
					modelItems[2].setImagecheck(R.drawable.right);
					modelItems[1].setImagecheck(R.drawable.emptyimage);
					modelItems[0].setImagecheck(R.drawable.emptyimage);
					list.setAdapter(adapter);
				}


			}
		});
		Button done=(Button) findViewById(R.id.shiftchangedone);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In result mode the caller receives result code 3 and the row name in the "shift"
				// extra, for example "Night Shift" when selectedPosition is 1.
				if("shiftcheck".equals(getIntent().getStringExtra("shiftcheck"))) {
					Intent intent = new Intent();
					intent.putExtra("shift",modelItems[selectedPosition].getName());
					setResult(3, intent);
					finish();
				}
				else {
					Intent intent=new Intent(context,AddShiftWithActivity.class);
					// Otherwise the choice is stored in the static AddShiftTradePojo, so
					// AddShiftWithActivity can read it. Unlike Cancel, this path does not call
					// finish.
					AddShiftTradePojo.setShifttype((modelItems[selectedPosition].getName()));
					AddShiftTradePojo.setImage((modelItems[selectedPosition].getImage()));
					startActivity(intent);
				}
			}
		});		  
	}
}
