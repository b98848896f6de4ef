/*
 * Shows one stored training as a six-row list (label, date and time, duration, type, location,
 * notes), lets each row be edited, and then rewrites or deletes the training. onCreate finds the
 * training whose label came in the intent and fills the text array that the CustomList adapter
 * draws from. Label, duration, type, location and notes are edited in other activities, which
 * start from values placed in TrainingPojo and return through onActivityResult. Date and time are
 * picked in a custom dialog whose listeners build the string themselves. Every edit writes into
 * text and sets the adapter again so the list redraws, and Done or the delete confirmation removes
 * the old entry from TrainingDatabase and the calendar provider by the original label.
 */
package com.privovik.firefighters.inapp.check;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privovik.firefighters.inapp.CustomList;
import com.privovik.firefighters.inapp.MainTrainingActivity;
import com.privovik.firefighters.inapp.R;
import com.privovik.firefighters.inapp.TrainingBean;
import com.privovik.firefighters.inapp.TrainingDatabase;
import com.privovik.firefighters.inapp.TrainingDurationActivity;
import com.privovik.firefighters.inapp.TrainingLabelActivity;
import com.privovik.firefighters.inapp.TrainingLocationActivity;
import com.privovik.firefighters.inapp.TrainingNotes;
import com.privovik.firefighters.inapp.TrainingPojo;
import com.privovik.firefighters.inapp.TrainingTypeActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainingCheckActivity extends Activity{
	private TrainingDatabase trainingStore;
	 private int find=0;
	 /**
	  * date holds the last picked day as d-m-yyyy and time holds the last picked time as h:m; both
	  * stay null until the matching picker changes.
	  */
	 String date;
	 TextView showDateTV, showDurationTV;
	 ListView list;
	 private CustomList adapter;
	 String time;
	 static final int TIME_DIALOG_ID = 999;
	 /**
	  * deletelabel keeps the label the screen opened with, so the old entry is removed even after
	  * the label row is edited.
	  */
	 private String deletelabel;
	 /**
	  * fullnotes holds the notes in full, while text[5] may hold a shortened form for display.
	  */
	 private String fullnotes;
	 /**
	  * web, imageId and text are parallel by index. text starts with "1 Hour" as the duration and
	  * is changed in place, so setting the adapter again shows its current values.
	  */
	 String web[] = {"Label", "Date", "Duration", "Training Type", "Location","Notes"};
	 String text[] = {"","","1 Hour","","",""};
	 
	 Integer[] imageId = {
		R.drawable.name,R.drawable.startdate,R.drawable.enddate,R.drawable.trainingtype,R.drawable.location,R.drawable.shifttradelabel
	};
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    ActionBar actionbar = getActionBar();
		    actionbar.hide();
		    setContentView(R.layout.check_training);
		    
		    trainingStore = new TrainingDatabase(this);
		    adapter = new CustomList(TrainingCheckActivity.this, web, imageId,text);
		   
			// The first stored training whose label equals the label extra supplies the other five
			// rows; find becomes 1 on that match and the loop breaks in the same pass.
			text[0]=getIntent().getStringExtra("label");
			deletelabel=text[0];
			
			List<TrainingBean> trainings = trainingStore.getAllTrainings();
			
			for (TrainingBean cn : trainings) {
				
				if(cn.getLabel().equals(text[0]))
				{
					find=1;
				}
				
				if(find==1)
				{
					text[1] = cn.getDate();
					text[2] = cn.getDuration();
					text[4] = cn.getLocation();
					text[3] = cn.getType();
					text[5] = fullnotes = cn.getNotes();
					break;
				}
			}
		    // Without a match the screen is finished; finish() does not return, so the rest of
		    // onCreate still runs.
		    if(find!=1)
		    	finish();
				
			Button delete = (Button) findViewById(R.id.deleteTrainingtaken);				
			delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens dialog id 1, the delete confirmation.
						showDialog(1);
					}
				});
			
			 list = (ListView)findViewById(R.id.listViewcheckTraining);
				  // Fires when the day in the custom dialog's date picker changes. It writes the
				  // day as d-m-yyyy, shifting the month up from zero-based, joins it with a time,
				  // and stores the result in TrainingPojo and text[1]; day 5 with month index 2
				  // gives "5-3-" followed by the year.
				  DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
			            public void onDateChanged(DatePicker view, int year,
			                    int monthOfYear, int dayOfMonth)
			            {
			            	showDateTV = (TextView) findViewById(R.id.listendTextView);
			            	date = dayOfMonth + "-" + (monthOfYear + 1) + "-"	+ year;
			            	
			            	 // If no time has been picked yet, the current hour and minute are
			            	 // used, such as "14:5", like a picked time. The local time here shadows
			            	 // the field, which stays null.
			            	 if(time==null)
							 {
								 String time = new Date().getHours()+":"+new Date().getMinutes();
								 String total = date+" "+time;
								 
								 TrainingPojo.setDate(total);
							 }
			            	 else
								 {
									 String total = date+" "+time;
									 TrainingPojo.setDate(total);
								 }
			            	
			            	 text[1] = TrainingPojo.getDate();	
							 list.setAdapter(adapter);
			            }
			        };
			 
			
			// Kept so the listeners below can pass this activity as a Context.
			final TrainingCheckActivity activity = this;
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Each editor opens on this training's value, handed over through TrainingPojo.
					if(position==0){
						Intent name = new Intent(activity,TrainingLabelActivity.class);
						TrainingPojo.setTrainingname(text[0]);
						name.putExtra("trainingcheck", "trainingcheck");
						// CLEAR_TOP finishes any activities above an existing instance of the
						// target in the task, and NO_ANIMATION drops the transition; every editor
						// below is started the same way.
						name.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(name, 1);
					}
					
					else if(position==1){
						
						// The date row opens one dialog holding both a time and a date picker.
						// Nothing is saved when it closes, because each change updates text[1] at
						// once.
						final Dialog dialog = new Dialog(activity);
						dialog.setContentView(R.layout.customdialog);
					
					    final TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePickerOverTime);
					    // The 24-hour view lets hourOfDay go straight into the stored time.
					    tp.setIs24HourView(true);
					    tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				            
						    @SuppressLint("SimpleDateFormat")
							@Override
							public void onTimeChanged(TimePicker view,
									int hourOfDay, int minute) {
				            	// The time is unpadded, so 9 hours 5 minutes gives "9:5". A time
				            	// change updates TrainingPojo and text[1] at once.
				            	time=hourOfDay+":"+minute;
				            	
				            	// With no day picked yet, today is used, formatted zero-padded as
				            	// dd-MM-yyyy, unlike the picker's unpadded form; day 5 of month 3
				            	// gives "05-03-". The local date shadows the field, so the field
				            	// stays null and each later time change reads today again.
				            	if(date==null)
				            	{
				            		Date d = new Date();
				            		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				            		String date=dateFormat.format(d);
				            		
				            		TrainingPojo.setDate(date+" "+time);
				            	}
				            		
				            	else
				            		 TrainingPojo.setDate(date+" "+time);
				            	text[1] = TrainingPojo.getDate();
				            	list.setAdapter(adapter);
						    }
				        });
					    final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePickerOverTime);
					    // The date picker starts on today rather than the stored date, and it
					    // reports its changes to dateListener.
					    datePicker.init(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH), dateListener);
						dialog.show();
					}
					else if(position==2)
					{
						// The duration, type and location editors start from the current row
						// value, placed in TrainingPojo before they open.
						Intent intent = new Intent(activity,TrainingDurationActivity.class);
						intent.putExtra("trainingcheck", "trainingcheck");
						TrainingPojo.setDuration(text[2]);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(intent, 2);
					}
					else if(position==3)
					{	
						Intent intent = new Intent(activity,TrainingTypeActivity.class);
						TrainingPojo.setTrainingtype(text[3]);
						intent.putExtra("trainingcheck", "trainingcheck");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(intent, 3);
					}
					else if(position==4)
					{
						Intent intent = new Intent(activity,TrainingLocationActivity.class);
						TrainingPojo.setLocation(text[4]);
						intent.putExtra("trainingcheck", "trainingcheck");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(intent, 4);
					}
					else if(position==5)
					{
						Intent intent = new Intent(activity,TrainingNotes.class);
						TrainingPojo.setNotes(fullnotes);
						// The notes editor receives the full notes through TrainingPojo and the
						// shortened text as the notesreturn extra.
						intent.putExtra("notesreturn", text[5]);
						intent.putExtra("trainingcheck", "trainingcheck");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(intent, 5);
					}
				}
			});
			
			// Notes of 10 or more characters are cut to 10 plus "...", so "Fire drill review"
			// becomes "Fire drill...". Null becomes "". This is for display; Done stores the full
			// notes kept in fullnotes.
			if(text[5]!=null)
			{
				if(text[5].length()>=10)
				{
				 text[5] = (String) text[5].subSequence(0, 10);
				 text[5]=text[5].concat("...");
				   }
				
			}
			else
				text[5] = "";
			
			// The list is first attached here, after the notes row has been given its display
			// form.
			list.setAdapter(adapter);
			
			Button save = (Button) findViewById(R.id.trainingcheckDone);
			// Done first removes the entry and its "Training-" calendar events under the original
			// label, then adds a TrainingBean with the edited values and the full notes, so a
			// renamed training leaves no old entry behind.
			save.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					//delete
					trainingStore.remove(deletelabel);
					String 	selection1 = "event=?";
					String[] selectionArgs1 = new String[]{"Training-" + deletelabel};
					getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
					//add
					trainingStore.addTraining(new TrainingBean(text[0], text[1], text[2], text[3],text[4],fullnotes));
					
					startActivity(new Intent(TrainingCheckActivity.this,MainTrainingActivity.class));
					finish();
				}
			});
			trainingStore.close();
	 }
	 
	/**
	 * Replaces the training the same way as Done, but only after super.onBackPressed(), and it
	 * saves text[5], the notes as displayed, instead of fullnotes.
	 */
	public void onBackpressed()
	{	
		super.onBackPressed();
		//delete
		trainingStore.remove(deletelabel);
		String 	selection1 = "event=?";
		String[] selectionArgs1 = new String[]{"Training-" + deletelabel};
		getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
		//add
		trainingStore.addTraining(new TrainingBean(text[0], text[1], text[2], text[3],text[4],text[5]));
		
	    finish();
	}
/**
 * Results are matched by request code alone and taken whenever an intent came back: codes 1 to 5
 * fill text slots 0, 2, 3, 4 and 5. Notes are taken only when the extra is present, and then they
 * are shown in full and kept for saving.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 super.onActivityResult(requestCode,resultCode,intent);
		if(requestCode==1 && intent!=null){
			text[0] = intent.getStringExtra("label");
		}	
		if(requestCode==2 && intent!=null){
			text[2] = intent.getStringExtra("duration");
		}
		if(requestCode==3 && intent!=null){
			
			text[3] = intent.getStringExtra("trainingtype");
		}
		if(requestCode==4 && intent!=null){
			text[4] = intent.getStringExtra("location");
		}
		if(requestCode==5 && intent!=null){
		
			String notes=intent.getStringExtra("notes");
			
			if(notes!=null)
			text[5]=fullnotes=notes;
		}
		list.setAdapter(adapter);
	}
	
		/**
		 * Builds the dialogs for showDialog: 0 gives an error alert whose OK button only closes
		 * it, and 1 gives the delete confirmation. Other ids return null.
		 */
		@Override
		protected Dialog onCreateDialog(int id) {
			 AlertDialog a = null;
			 switch (id) {
			 case 0:
				// Set Alert Dialog
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setTitle("Error Message");
					alertDialogBuilder.setMessage("please Take Training name");
					alertDialogBuilder.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
								}
							});
					// Create alert dialog
					a = alertDialogBuilder.create();
					break;
			 case 1:
					// Set Alert Dialog
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
					alertDialogBuilder1.setCancelable(false);
					alertDialogBuilder1.setMessage("Are you sure You want delete Training?");
					// Yes removes the training from the store and its "Training-" calendar events
					// under the original label, then returns to the main training screen without
					// saving any edits.
					alertDialogBuilder1.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									//delete to database
									trainingStore.remove(deletelabel);
									String 	selection1 = "event=?";
									String[] selectionArgs1 = new String[]{"Training-" + deletelabel};
									getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1, selectionArgs1);
									 
									startActivity(new Intent(TrainingCheckActivity.this,MainTrainingActivity.class));
									finish();

								}
							});

					alertDialogBuilder1.setNegativeButton("No",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, just close
							// the dialog box and do nothing
						}

					});
					// Create alert dialog
					a = alertDialogBuilder1.create();
					break;
			 }
			 return a;
			}
}
