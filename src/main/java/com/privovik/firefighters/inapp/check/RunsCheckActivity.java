/*
 * Shows one stored run as a four-row list (label, date, type, notes), lets each row be edited, and
 * then either rewrites the run or deletes it. onCreate looks up the run whose label came in the
 * intent, fills the shared text array that the CustomList adapter draws from, and wires the
 * buttons and row clicks. The label, type and notes editors return through onActivityResult, and
 * the date comes from a DatePickerDialog; each writes into text and sets the adapter again so the
 * list redraws. Done and the delete confirmation both remove the old entry from RunsDatabaseStore
 * and from the calendar provider by the original label.
 */
package com.privovik.firefighters.inapp.check;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.privovik.firefighters.inapp.CustomList;
import com.privovik.firefighters.inapp.MainRunsActivity;
import com.privovik.firefighters.inapp.R;
import com.privovik.firefighters.inapp.RunsBean;
import com.privovik.firefighters.inapp.RunsDatabaseStore;
import com.privovik.firefighters.inapp.RunsLabelActivity;
import com.privovik.firefighters.inapp.RunsNotes;
import com.privovik.firefighters.inapp.RunsPojo;
import com.privovik.firefighters.inapp.RunsType;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.util.Calendar;
import java.util.List;

public class RunsCheckActivity extends Activity {
	/**
	 * cDay, cMonth and cYear hold today's date, used as the date picker's start; sDay, sMonth and
	 * sYear hold the last picked date, with the month zero-based as Calendar gives it.
	 */
	int cDay, cMonth, cYear, sDay, sMonth, sYear;
	 Calendar cDate;
	 CustomList adapter;
	 private RunsDatabaseStore runsstore;
	 /**
	  * deleterun keeps the label the screen opened with, so the old entry can still be removed
	  * after the label row is edited.
	  */
	 private String deleterun;
	 /**
	  * fullnotes holds the notes in full, while text[3] may hold a shortened form for display.
	  */
	 private String fullnotes;
		private int find=0;
	 ListView list;
	 String checkdate="no";
	 final int Date_Dialog_ID = 0;
	 /**
	  * web, imageId and text are parallel by index: row 0 is the label, 1 the date, 2 the type and
	  * 3 the notes. text is changed in place, and the adapter shows its current values.
	  */
	 String web[] = {"Label", "Date", "Type", "Notes"};
	 String text[] = {"","","",""};
	 
	 Integer[] imageId = {
		R.drawable.name,R.drawable.date,R.drawable.trainingtype,R.drawable.shifttradelabel
	};

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_runs);
		
		 ActionBar actionBar = getActionBar();
		    actionBar.hide();
		    
		 adapter = new CustomList(RunsCheckActivity.this, web, imageId,text);
		 runsstore = new RunsDatabaseStore(this);
		 
		 // The label extra is the key: the first stored run whose label equals it supplies the
		 // other three rows.
		 text[0]=getIntent().getStringExtra("label");
		 deleterun=text[0];
		 List<RunsBean> runs = runsstore.getAllRuns();
		 // find becomes 1 on the first match and the loop breaks in the same pass, so later runs
		 // with the same label are ignored.
		 for (RunsBean cn : runs) 
			{	
			 	if(cn.getLabel().equals(text[0]))
				{
			 	 find=1;
				}	
			 	if(find==1)
			 	{
			 		text[1] = cn.getDate();
			 		text[2] = cn.getType();
			 		text[3] = fullnotes = cn.getNotes();
			 		break;
			 	}
			}	
		    // With no match, the main runs screen is started and this one finished; finish() does
		    // not return, so the rest of onCreate still runs.
		    if(find!=1)
		    {
		    	Intent intent = new Intent(this,MainRunsActivity.class);
				startActivity(intent);
		    	finish();
		    }
		    
		Button delete = (Button) findViewById(R.id.runsDelete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens dialog id 1, the delete confirmation built in onCreateDialog.
				showDialog(1);
			}
		});

		Button save = (Button) findViewById(R.id.runscheckDone);
		// Done replaces the run. It first removes the entry and its calendar events under the
		// original label, then adds a new RunsBean with the edited values and the full notes, so a
		// renamed run does not leave its old entry behind.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//delete
				runsstore.remove(deleterun);
				// Calendar events for a run are matched by the event name "Run-" plus the label,
				// so a run labelled "Morning 5k" matches "Run-Morning 5k".
				String 	selection1 = "event=?";
				String[] selectionArgs1 = new String[]{"Run-" + deleterun};
				getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
				//add
				runsstore.addRun(new RunsBean(text[0], text[1], text[2], fullnotes));
				startActivity(new Intent(RunsCheckActivity.this,MainRunsActivity.class));
	    	    finish();
			}
		});
		// A second CustomList over the same arrays replaces the first, and it is the one set on
		// the list below.
		adapter = new CustomList(RunsCheckActivity.this, web, imageId,text);
		 // Today's date seeds both the picker's start and the selected date.
		 cDate = Calendar.getInstance();
		    cDay = cDate.get(java.util.Calendar.DAY_OF_MONTH);
		    cMonth = cDate.get(java.util.Calendar.MONTH);
		    cYear = cDate.get(java.util.Calendar.YEAR);
		    sDay = cDay;
		    sMonth = cMonth;
		    sYear = cYear;
		    
			// Notes of 10 or more characters are cut to their first 10 plus "...", so "Smoke alarm
			// check" becomes "Smoke alar...". Null becomes "". This is for display; Done stores the
			// full notes kept in fullnotes.
			if(text[3]!=null)
			{
				if(text[3].length()>=10)
				{
				 text[3] = (String) text[3].subSequence(0, 10);
				 text[3]=text[3].concat("...");
				   }
			}
			else
				text[3] = "";
			
			list = (ListView)findViewById(R.id.runscheckListView);
			list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The label and notes editors open on this run's value, handed over through RunsPojo.
				if(position==0){
					Intent name = new Intent(RunsCheckActivity.this,RunsLabelActivity.class);
					RunsPojo.setLabel(text[0]);
				    name.putExtra("runscheck", "runscheck");
					startActivityForResult(name, 1);
				}
				
				else if(position==1)
					showDialog(Date_Dialog_ID);
				
				else if(position==2)
				{
					// The type editor gets no starting value; its result comes back under request
					// code 2.
					Intent type = new Intent(RunsCheckActivity.this,RunsType.class);
					type.putExtra("runscheck", "runscheck");
					startActivityForResult(type, 2);
				}
				else
				{
					Intent notes = new Intent(RunsCheckActivity.this,RunsNotes.class);
					// The notes editor receives the full notes through RunsPojo and the shortened
					// text as the notesreturn extra.
					RunsPojo.setNotes(fullnotes);
					notes.putExtra("notesreturn", text[3]);
					notes.putExtra("runscheck", "runscheck");
					startActivityForResult(notes, 3);
				}
			}
		});
		runsstore.close();
	}
	
	/**
	 * Replaces the run the same way as Done, but only after super.onBackPressed(), and it saves
	 * text[3], the notes as displayed, instead of fullnotes.
	 */
	public void onBackpressed()
	{	
		super.onBackPressed();
		//delete
	    runsstore.remove(deleterun);
		String 	selection1 = "event=?";
		String[] selectionArgs1 = new String[]{"Run-" + deleterun};
		getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
		//add
		runsstore.addRun(new RunsBean(text[0], text[1], text[2], text[3]));
	    finish();
	}
	/**
	 * Results are matched by request code alone and taken whenever an intent came back: 1 sets the
	 * label, 2 the type, and 3 the notes in full, both for display and for saving. Setting the
	 * adapter again redraws the rows.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 super.onActivityResult(requestCode,resultCode,intent);
		if(requestCode==1 && intent!=null){
			text[0] = intent.getStringExtra("label");
		}	
		if(requestCode==2 && intent!=null){
			text[2] = intent.getStringExtra("type");
		}
		if(requestCode==3 && intent!=null){
			text[3] = fullnotes = intent.getStringExtra("notes");
		}
		list.setAdapter(adapter);
	}
	
	/**
	 * Stores the picked date and writes it unpadded as day-month-year, shifting the month up from
	 * zero-based; day 5 with month index 2 gives "5-3-" followed by the year. RunsPojo gets the
	 * same string.
	 */
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
		  sYear = year;
		  sMonth = month;
		  sDay = day;
		  text[1] = sDay + "-" + (sMonth + 1) + "-" + sYear;
		  RunsPojo.setDate(text[1]);
		  list.setAdapter(adapter);
		}
	};
	
	/**
	 * Builds the dialogs for showDialog: Date_Dialog_ID (0) gives a date picker that starts on
	 * today, and 1 gives the delete confirmation. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		 AlertDialog a = null;
		 switch (id) {
		 case Date_Dialog_ID:
		  a = new DatePickerDialog(this, onDateSet, cYear, cMonth ,
		    cDay);
		  break;
		 case 1:
				// Set Alert Dialog
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setMessage("Are you sure You want delete Run?");
				// Yes removes the run from the store and its "Run-" calendar events under the
				// original label, then returns to the main runs screen without saving any edits.
				alertDialogBuilder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								//delete to database
								runsstore.remove(deleterun);
								String 	selection1 = "event=?";
								String[] selectionArgs1 = new String[]{"Run-" + deleterun};
								getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
								 
								startActivity(new Intent(RunsCheckActivity.this,MainRunsActivity.class));
								finish();

							}
						});

				alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
					}

				});
				// Create alert dialog
				a = alertDialogBuilder.create();
				break;
		 }
		 return a;
		}
}
