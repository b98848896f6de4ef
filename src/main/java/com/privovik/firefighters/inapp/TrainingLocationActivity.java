/*
 * Edits the training location and offers earlier locations as a tappable list. The list is loaded
 * from the "locationSet" string set in the "locationpref" preferences. Tapping an entry copies it
 * into the text field. Save appends the text to the list, may write the set back, and then either
 * returns the location with result code 4 or stores it in TrainingPojo and reopens
 * TrainingTakenActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.privovik.firefighters.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class TrainingLocationActivity extends Activity {
	final Context context = this;
	private ListView locationlist;
	/**
	 * Backs the adapter; filled from the stored set, whose iteration order is not fixed, so list
	 * order can change between visits.
	 */
	private ArrayList<String> locationarray;
	private LocationAdapter adapter;
	private SharedPreferences preferences;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_location);
		ActionBar actionbar = getActionBar();
		actionbar.hide();

		preferences = getSharedPreferences("locationpref", Context.MODE_PRIVATE);
		final EditText editText = (EditText) findViewById(R.id.traininglocationEditText);
		locationarray = new ArrayList<String>();
		locationlist = (ListView) findViewById(R.id.traininglistlocation);

		if (preferences.getStringSet("locationSet", null) != null) {
			Iterator<String> iterator = preferences.getStringSet("locationSet",
					null).iterator();
			while (iterator.hasNext()) {
				locationarray.add(iterator.next());
			}
		}

		adapter = new LocationAdapter(this, locationarray);
		locationlist.setAdapter(adapter);
		locationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only fills the field; nothing is saved until Save is pressed.
				editText.setText(locationarray.get(position).toString());

			}
		});

		// Captured once on entry and reused in the Save handler to decide whether the history is
		// persisted.
		final String location = TrainingPojo.getLocation();
		if (location != null) {
			editText.setText(TrainingPojo.getLocation());
		}
		Button save = (Button) findViewById(R.id.traininglocationSave);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is added even if it is empty or already present; converting to a
				// HashSet below removes duplicates before storing.
				locationarray.add(editText.getText().toString());
				SharedPreferences.Editor editor = preferences.edit();
				// The history is written only when TrainingPojo already held a location on entry;
				// otherwise the new entry stays in the in-memory list only.
				if (location != null) {

					editor.putStringSet("locationSet", new HashSet<String>(
							locationarray));
					editor.commit();
				}

				String trainingcheck = getIntent().getStringExtra("trainingcheck");

				if ("trainingcheck".equals(trainingcheck)) {
					Intent replyIntent = new Intent();
					replyIntent.putExtra("location", editText.getText()
							.toString());
					setResult(4, replyIntent);
					finish();

				} else {
					Intent intent = new Intent(context,
							TrainingTakenActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					TrainingPojo.setLocation(editText.getText().toString());
					startActivity(intent);
				}
			}
		});
	}

}
