/*
 * Shows one stored vacation's label and date range in a two-row list and lets the user edit, save
 * or delete it. onCreate looks up the vacation by the name passed in the intent, fills the shared
 * text array and wires the buttons and rows. Row clicks open label or date pickers, and
 * onActivityResult writes their results back into text. Save and delete both work on the record
 * and the calendar events keyed by originalName, then return to MainVacationActivity.
 */
package com.privovik.firefighters.inapp.check;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privovik.firefighters.inapp.CustomList;
import com.privovik.firefighters.inapp.DateLabelActivity;
import com.privovik.firefighters.inapp.MainVacationActivity;
import com.privovik.firefighters.inapp.R;
import com.privovik.firefighters.inapp.VacationBean;
import com.privovik.firefighters.inapp.VacationDatabaseStore;
import com.privovik.firefighters.inapp.VacationLabelActivity;
import com.privovik.firefighters.inapp.VacationPojo;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.util.List;

public class VacationCheckActivity extends Activity{
	private VacationDatabaseStore vacationStore;
	/**
	 * Set to 1 once a stored vacation's name equals the incoming name; 0 means no match was found.
	 */
	private int find = 0;
	/**
	 * Name as it was on opening, kept apart from text[0] so save and delete still reach the stored
	 * record and its calendar events after the label is edited.
	 */
	private String originalName;
	/**
	 * Passed unchanged to DateLabelActivity as the "checkdate" extra; nothing here changes it.
	 */
	String checkdate = "no";

	String[] web = { "Label", "Date" };
	/**
	 * Row values for the adapter: index 0 is the label and index 1 is "start end" joined by one
	 * space, which save later splits.
	 */
	String[] text = { "vacation", "" };

	Integer[] imageId = { R.drawable.holidaybutton,
			R.drawable.date };
	private ListView list;
	CustomList adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_vacation);
		ActionBar actionbar = getActionBar();
		vacationStore = new VacationDatabaseStore(this);
		actionbar.hide();

		text[0] = getIntent().getStringExtra("vacationname");
		originalName = text[0];

		List<VacationBean> vacations = vacationStore.getAllVacations();
		// Stops at the first match, so if several vacations share a name, the first one returned
		// supplies the dates.
		for (VacationBean cn : vacations) {
			if (cn.getVacationname().equals(text[0])) {
				find = 1;
			}
			if (find == 1) {
				text[1] = cn.getStartdate() + " " + cn.getEnddate();
				break;
			}
		}
		// finish() only schedules closing, so onCreate still runs to its end after this branch.
		if (find != 1) {
			Intent intent = new Intent(this, MainVacationActivity.class);
			startActivity(intent);
			this.finish();
		}

		Button delete = (Button) findViewById(R.id.deleteVacation);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		Button save = (Button) findViewById(R.id.vacationcheck);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving removes the old record and adds a new one rather than updating, so a
				// renamed vacation replaces its old entry. For example, text[1] "S E" splits to
				// {"S", "E"} as the start and end dates.
				vacationStore.remove(originalName);
				String tempdates[] = text[1].split(" ");
				vacationStore.addVacation(new VacationBean(text[0],
						tempdates[0], tempdates[1]));

				// Calendar events tagged "Vacation-" plus the old name are deleted here and are
				// not recreated by this activity.
				String where = "event=?";
				String[] selectionArgs1 = new String[] { "Vacation-"
						+ originalName };
				getContentResolver().delete(CalendarProvider.CONTENT_URI,
						where, selectionArgs1);
				

				Intent intent = new Intent(VacationCheckActivity.this,
						MainVacationActivity.class);
				startActivity(intent);
				VacationCheckActivity.this.finish();

			}
		});

		 final Activity activity = this;
		adapter = new CustomList(VacationCheckActivity.this, web,
				imageId, text);
		list = (ListView) findViewById(R.id.vacationcheckListView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					Intent intent = new Intent(activity,
							VacationLabelActivity.class);
					intent.putExtra("vacationcheck", "vacationcheck");
					intent.setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					// The label screen gets the current label through VacationPojo rather than
					// through an intent extra.
					VacationPojo.setVacationName(text[0]);
					startActivityForResult(intent, 1);
				} else if (position == 1) {
					Intent intent = new Intent(activity, DateLabelActivity.class);
					intent.putExtra("vacationcheck", "vacationcheck");
					intent.putExtra("checkdate", checkdate);
					intent.setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivityForResult(intent, 2);
				}

			}
		});
		list.setAdapter(adapter);
		vacationStore.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		VacationCheckActivity.this.finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 match the row clicks; a null result leaves the shown value
		// unchanged.
		if (requestCode == 1) {
			if (data != null) {
				text[0] = data.getStringExtra("vacation");
			}
		}
		if (requestCode == 2) {
			if (data != null) {
				text[1] = data.getStringExtra("date");
			}
		}
		// Setting the same adapter again makes the list redraw its rows from the updated text.
		list.setAdapter(adapter);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		// Only id 2, the delete confirmation requested by showDialog(2), builds a dialog; any
		// other id returns null.
		switch(id) {
		case 2:
		AlertDialog.Builder alertDialogBuilder;
			alertDialogBuilder = new AlertDialog.Builder(this);
			// Not cancelable, so the user must answer Yes or No.
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setMessage("Are you sure You want delete vacation?");

			alertDialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Does the same removal as save but adds nothing back, so the vacation
							// and its calendar events are gone.
							vacationStore.remove(originalName);


							String where = "event=?";
							String[] selectionArgs1 = new String[] { "Vacation-"
									+ originalName };
							getContentResolver().delete(CalendarProvider.CONTENT_URI,
									where, selectionArgs1);

							Intent intent = new Intent(VacationCheckActivity.this,
									MainVacationActivity.class);
							startActivity(intent);


							VacationCheckActivity.this.finish();

						}
					});
			alertDialogBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			dialog = alertDialogBuilder.create();
			break;
	
		}
		return dialog;
	}
}
