/*
 * Shows a list of trades passed in by the caller and returns the one the user taps. The
 * "tradenamelist" and "tradedatelist" extras are parallel lists read at the same position, so they
 * must have equal length.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectAnotherTradeActivity extends Activity {

	private ListView anotherTradeList;
	private VacationCustonList adapter;
	private ArrayList<String> tradeTitle;
	private ArrayList<String> tradeDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_another_trade);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		tradeTitle = new ArrayList<String>();
		tradeDate = new ArrayList<String>();
		
		tradeTitle = this.getIntent().getStringArrayListExtra("tradenamelist");
		tradeDate = this.getIntent().getStringArrayListExtra("tradedatelist");
		
		// The rows come from these two lists, so a tapped position indexes both lists in
		// onItemClick.
		adapter = new VacationCustonList(this, tradeTitle, tradeDate);
		anotherTradeList = (ListView)findViewById(R.id.anotherTradeListView);
		anotherTradeList.setAdapter(adapter);
		anotherTradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				// The name and date at the tapped position go back to the caller under result code
				// 7, then the screen closes.
				intent.putExtra("tradeanotherwith",tradeTitle.get(position).toString());
				intent.putExtra("tradeanotherdate",tradeDate.get(position).toString());
				setResult(7, intent);
				finish();	
			}
		});
	}

}
