/*
 * Shows one stored shift trade, found by the name and date passed in the intent, as a five-row
 * editable list, and lets the user edit, delete or resolve it. Resolving either attaches a
 * free-text note or links the trade to another unnoted shift of the same person with the opposite
 * duty; a link is kept in each record's notes as the other record's "name,date". Field edits come
 * back through onActivityResult by request code and are written into the text array that the field
 * list shows, while the single notes row is backed by notesText, maintext and notesImage. Saving
 * removes the record under the name and date it was opened with, plus matching calendar events,
 * then re-adds it (and any linked partner) from the current values and returns to
 * MainShiftTradeActivity.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.tyczj.extendedcalendarview.CalendarProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShiftCheckActivity extends Activity {
	private Button save;

	/**
	 * Today's date, which the date picker opens on; it is set at the end of onCreate, before any
	 * click can show the picker.
	 */
	private Calendar cDate;
	/**
	 * Last picked date; only text[1], built from it, is ever saved.
	 */
	private int sMonth, sDay, sYear;
	private int cMonth, cDay, cYear;
	/**
	 * Dialog ids for showDialog; the delete confirmation uses the literal id 2, which is separate
	 * from the request code 2 used for the name picker.
	 */
	final int Date_Dialog_ID = 0;
	final int RESOLVE_TRADE = 1;
	/**
	 * Key the shift was opened under, kept so save removes the old record even after the name or
	 * date fields were edited.
	 */
	private String deletename, deletedate;
	/**
	 * Snapshot read once in onCreate; later lookups (request 7 and delete) search this list rather
	 * than the store.
	 */
	private List <ShiftTrade> shifts;
	/**
	 * Parallel with tradeDate: index i of both lists describes one candidate shift handed to
	 * SelectAnotherTradeActivity.
	 */
	ArrayList <String> tradeName;
	ArrayList <String> tradeDate;
	/**
	 * Fields of the linked partner shift, used to rewrite that record on save.
	 */
	private String secondShift, secondLocation, secondDuty;
	private String anotherDate;
	private Button resolve;
	/**
	 * Full free-text note; maintext[0] holds only the shortened copy shown in the notes row.
	 */
	private String notes;
	/**
	 * 0 means no link was loaded, 1 means a link was loaded from the store, and 2 means that
	 * loaded link was undone with Unresolve, which makes save rewrite both records without notes.
	 */
	private int findResolve = 0;
	
	/**
	 * Labels and values are parallel by index: 0 partner name, 1 date, 2 shift, 3 location, 4
	 * duty; the field list click positions use the same indexes.
	 */
	String[] web = { "Trade With", "Date", "Shift", "Location", "I Am",};
	String[] text = { "", "", "", "Location", "On Duty"};

	Integer[] imageId = { R.drawable.name, R.drawable.startdate, R.drawable.sun,
			R.drawable.location, R.drawable.trademode, };
	/**
	 * One-element arrays shared with notesadapter, so writing index 0 changes what the notes row
	 * shows.
	 */
	private String[]notesText;
	private String []maintext;
	private Integer[]notesImage;
	private ListView list;
	private CustomList adapter;
	private ListView notelist;
	private CustomList notesadapter;
	/**
	 * True once at least one candidate was collected; it decides whether the resolve dialog offers
	 * "Select Another trade".
	 */
	private boolean findAnotherTrade = false;

	private ShiftTradeDatabaseStore shiftStore;

	/**
	 * notesText[0] starts as "Note", which marks a free-text note; it is replaced by the partner
	 * name when a trade is linked, and save tells the two cases apart by this value.
	 */
	public ShiftCheckActivity() {
		notesText = new String[]{"Note"};
		maintext = new String[]{""};
		notesImage = new Integer[]{R.drawable.location};
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shift_check);
		
		resolve = (Button) findViewById(R.id.resolvetrade);
		tradeName = new ArrayList <String>();
		tradeDate = new ArrayList <String>();
		list = (ListView) findViewById(R.id.shifttradecheckListView);
		int find = 0;
		shiftStore = new ShiftTradeDatabaseStore(this);
		notelist = (ListView) findViewById(R.id.noteslistview);
		notesadapter = new CustomList(this, notesText,notesImage, maintext);
		text[0] = getIntent().getStringExtra("tradewith");
		
		String openedDate = getIntent().getStringExtra("tradedate");
		// Strips leading zeros to match the "d-m-yyyy" form onDateSet writes, e.g. "05-03-2014"
		// becomes "5-03-2014"… then "5-3-2014" after both steps.
		text[1] = openedDate.replaceFirst("-0", "-");
		if(text[1].charAt(0) == '0')
			text[1] = text[1].replaceFirst("0", "");
			
		// Stored before any edits so save and delete can find the original record.
		deletename = text[0];
		deletedate = text[1];
		
		shifts = shiftStore.getAllShifts();
		for (ShiftTrade cn : shifts) {
			if(cn.getTradename().equals(text[0]) && cn.getDate().equals(text[1])){
				find = 1;
				text[2] = cn.getShift();
				text[3] = cn.getLocation();
				text[4] = cn.getDuty();
			}
			
			//finds the notes to display
			if(find == 1){
				//adding the notes to the string array here.
				maintext[0] = cn.getNotes();
				//this if statement deals with displaying notes also showing resolving a trade
				if(maintext[0] != null){
					
					// This block runs only for the matched record, because find is set in the same
					// iteration and the loop breaks right after. Notes holding "name," with the
					// shift's own name are a link written by save rather than a free-text note.
					if(maintext[0].contains(text[0] + ",")){
						findResolve = 1;
						// E.g. notes "Sam,12-3-2014" give splitname[0] "Sam" and splitname[1]
						// "12-3-2014", the partner's key.
						String[] splitname = maintext[0].split(",");
						
						for (ShiftTrade cn2 : shifts) {
							if(cn2.getTradename().equals(splitname[0]) && cn2.getDate().equals(splitname[1])){
								secondShift = cn2.getShift();
								secondLocation = cn2.getLocation();
								secondDuty = cn2.getDuty();
							}
						}
						notesText[0] = splitname[0];
						maintext[0] = splitname[1];
						notesImage[0] = R.drawable.shifttradelabel;
						// A linked row has no editor, so it is not clickable; a free-text row
						// stays clickable to reopen ResolveTradeNotes.
						notelist.setEnabled(false);
					}
					else{
						notes = maintext[0];
					
					// Shows at most ten characters plus "...", e.g. "Swap with Sam" becomes "Swap
					// with ..."; a note of exactly ten characters also gets "...".
					if(maintext[0].length() >= 10){
						maintext[0] = maintext[0].subSequence(0, 10).toString().concat("...");
					}
					}
				
					// A resolved trade locks its fields until Unresolve is pressed.
					list.setEnabled(false);
					resolve.setText("Unresolve Trade");
					notelist.setVisibility(View.VISIBLE);
					
					notelist.setAdapter(notesadapter);
					notesadapter.notifyDataSetChanged();
				}
				// Stops at the first record matching name and date, whether or not it has notes.
				break;
			}
			
		}
		
		
		// Collects unnoted shifts of the same person with the opposite duty. These are the choices
		// offered by "Select Another trade", and findAnotherTrade decides whether that button is shown
		// at all.
		for (ShiftTrade cn : shifts) {
			// text[4] is the matched duty here, or the default "On Duty" when no record matched,
			// in which case Off Duty shifts are collected.
			if(text[4].equals("Off Duty")){
				if(cn.getDuty().equals("On Duty") && cn.getTradename().equals(text[0])){
					if(cn.getNotes() == null){
						tradeDate.add(cn.getDate());
						tradeName.add(cn.getTradename());
						findAnotherTrade = true;
					}
					
				}
			}
			else{
				if(cn.getDuty().equals("Off Duty") && cn.getTradename().equals(text[0])){
					if(cn.getNotes() == null){
						tradeDate.add(cn.getDate());
						tradeName.add(cn.getTradename());
						findAnotherTrade = true;
					}
					
				}
			}
		}
		
		// finish() only asks for the activity to close; the rest of onCreate still runs.
		if(find != 1){
			if(!findAnotherTrade){
				if(getIntent().getStringExtra("notes") != null){
					String textnotes = getIntent().getStringExtra("notes");
					
					if(textnotes.length() >= 10){
						maintext[0] = textnotes.subSequence(0, 10).toString().concat("...");
					}
					else{
						maintext[0] = textnotes;
					}
					
					finish();
					
				}
			}
		}
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		adapter = new CustomList(this, web, imageId, text);
		Button delete = (Button) findViewById(R.id.deleteshift);
		delete.setOnClickListener(new View.OnClickListener(){ 
	       public void onClick(View v) { 
	    	  
	    	   showDialog(2);
	       } 
	     });
		
		// These extras are applied after the store lookup, so they take precedence over stored
		// values.
		if (getIntent().getStringExtra("name") != null) {
			text[0] = getIntent().getStringExtra("name");
		}
		if (getIntent().getStringExtra("shiftname") != null) {
			text[2] = getIntent().getStringExtra("shiftname");
		}
		if(getIntent().getStringExtra("location") != null){
			text[3] = getIntent().getStringExtra("location");
		}
		if(getIntent().getStringExtra("duty") != null){
			text[4] = getIntent().getStringExtra("duty");
		}
		
		// The button label selects between opening the resolve dialog and undoing the current
		// resolution.
		resolve.setOnClickListener(new View.OnClickListener(){ 
		       public void onClick(View v) { 
		    	   if(resolve.getText() != "Unresolve Trade"){
		    		   showDialog(RESOLVE_TRADE);
		    	   }
		    	   else{
		    		   notes = null;
		    		   // Only a link loaded from the store moves to 2; a link chosen in this
		    		   // session was never written, so dropping it needs no store change.
		    		   if(findResolve == 1){
		    			   findResolve = 2;
		    		   }
		    		   
		    		   resolve.setText("Resolve Trade");
		    		   // Restoring the "Note" label means save's linked-trade branch no longer
		    		   // matches, and with notes null the shift is saved without notes.
		    		   notesText[0] = "Note";
		    		   list.setEnabled(true);
		    		   notelist.setVisibility(View.GONE);
		    	   }
		    	    
		       } 

		     });

		
		
		save = (Button) findViewById(R.id.shifttradecheckDone);
		save.setOnClickListener(new View.OnClickListener(){ 
		       public void onClick(View v) { 
		    	   shiftStore.remove(deletename, deletedate);
		    	   // Calendar events are matched on their event text "Shift -" plus the original
		    	   // name.
		    	   String selection = "event=?";
					String[] args = new String[] { "Shift -" + deletename };
					
					getContentResolver().delete(
							CalendarProvider.CONTENT_URI,
							selection, args);
		    	   
					// Undoing a stored link: the partner (keyed by the date in maintext[0]) and
					// this shift are both re-added without notes.
					if(findResolve == 2){
						shiftStore.remove(text[0], maintext[0]);
						shiftStore.addShift(new ShiftTrade(text[0], text[1], text[2], text[3], text[4]));  
						shiftStore.addShift(new ShiftTrade(text[0], maintext[0], secondShift, secondLocation, secondDuty));
						
						notesText[0] = null;
						maintext[0] = null;
						
					}else if(notes != null && notesText[0].equals("Note")){
						// A free-text note is saved only while the notes label is still "Note",
						// i.e. no partner was linked.
						shiftStore.addShift(new ShiftTrade(text[0], text[1], text[2], text[3], text[4], notes));  
					}else if(notesText[0] != null && maintext[0] !=  null && notesText[0].equals(text[0])){
						
						
						// Writes each side's notes as the other's key, e.g. "Sam" on 5-3-2014
						// linked to 12-3-2014 stores "Sam,12-3-2014" here and "Sam,5-3-2014" on
						// the partner, which onCreate then splits back apart.
						shiftStore.remove(text[0], maintext[0]);
						shiftStore.addShift(new ShiftTrade(text[0], text[1], text[2], text[3], text[4], notesText[0] + "," + maintext[0]));  
						shiftStore.addShift(new ShiftTrade(text[0], maintext[0], secondShift, secondLocation, secondDuty, (text[0] + ",") + text[1]));
					}
					else{
						// No note and no link: the shift is saved with null notes.
						shiftStore.addShift(new ShiftTrade(text[0], text[1], text[2], text[3], text[4], null));  
					}
					
		    	   startActivity(new Intent(ShiftCheckActivity.this, MainShiftTradeActivity.class));
		    	   shiftStore.close();
		    	   finish();
		       } 
		     });
		
		notelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

        		// Passes the full note so it can be edited, not the shortened display copy.
        		Intent intent = new Intent(ShiftCheckActivity.this, ResolveTradeNotes.class);
        		intent.putExtra("notes", notes);
        		startActivityForResult(intent, 6);
        		
        		
        	}
        });
	    
      //when you select a trade field
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

        		// Each editor returns its value under request codes 2 to 5, which onActivityResult
        		// writes back into the matching text slot.
        		Intent intent = null;
        		if (position == 0) {
        			intent = new Intent(ShiftCheckActivity.this, TradeContact.class);
        					intent.putExtra("shiftcheck", "shiftcheck");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivityForResult(intent, 2);
        		} else if (position == 1) {
        				showDialog(Date_Dialog_ID);
        		} else if (position == 2) {
        				intent = new Intent(ShiftCheckActivity.this, ShiftChangeActivity.class);
        				intent.putExtra("shiftcheck", "shiftcheck");
        				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// The current value is placed in AddShiftTradePojo before launch so the
						// editor can start from it.
						AddShiftTradePojo.setShifttype(text[2]);
						startActivityForResult(intent, 3);
						
        		} else if (position == 3) {
	        			intent = new Intent(ShiftCheckActivity.this, LocationActivity.class);
	        			intent.putExtra("shiftcheck", "shiftcheck");
	        			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						AddShiftTradePojo.setLocation(text[3]);
						startActivityForResult(intent, 4);
						
        		} else if (position == 4) {
	        			intent = new Intent(ShiftCheckActivity.this, IamActivity.class);
	        			intent.putExtra("shiftcheck", "shiftcheck");
	        			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						AddShiftTradePojo.setCurrentduty(text[4]);
	        					startActivityForResult(intent, 5);
						
        		}
        	}
        });
        
		cDate = Calendar.getInstance();
		cDay = cDate.get(Calendar.DAY_OF_MONTH);
		cMonth = cDate.get(Calendar.MONTH);
		cYear = cDate.get(Calendar.YEAR);
		sDay = cDay;
		sMonth = cMonth;
		sYear = cYear;

		list.setAdapter(adapter);
		// The store is closed here, yet the click handlers above still call it later.
		shiftStore.close();
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Request codes: 2 name, 3 shift, 4 location, 5 duty, 6 note text, 7 linked trade; a null data
	 * intent leaves every field unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 2 && data != null) {
			text[0] = data.getStringExtra("name");
		}
		if(requestCode == 3 && data != null){
			text[2] = data.getStringExtra("shift");
		}
		if(requestCode == 4 && data != null){
			text[3] = data.getStringExtra("location");
		}
		if(requestCode == 5 && data != null){
			text[4] = data.getStringExtra("duty");
		}
		if(requestCode == 6 && data != null){
			notes = data.getStringExtra("notes");
			
			// Same ten-character shortening as in onCreate.
			if(notes.length() >= 10){
				maintext[0] = notes.subSequence(0, 10).toString().concat("...");
			}
			else{
				maintext[0] = notes;
			}
			notelist.setAdapter(notesadapter);
			notelist.setVisibility(View.VISIBLE);
			
		}
		// The chosen partner's name and date replace the notes row and disable it, the same state
		// onCreate builds for a stored link.
		if(requestCode == 7 && data != null){
			notesText[0] = data.getStringExtra("tradeanotherwith");
			maintext[0] = data.getStringExtra("tradeanotherdate");
			notesImage[0] = R.drawable.shifttradelabel;
			
			notelist.setAdapter(notesadapter);
			anotherDate = maintext[0];
			notelist.setVisibility(View.VISIBLE);
			notelist.setEnabled(false);
			
			// Matches on text[0] because every candidate offered has the same name as this shift.
			for (ShiftTrade cn2 : shifts) {
				if(cn2.getTradename().equals(text[0]) && cn2.getDate().equals(anotherDate)){
					secondShift = cn2.getShift();
					secondLocation = cn2.getLocation();
					secondDuty = cn2.getDuty();
				}
			}
			
		}
		// Re-setting the adapter makes the list rebuild its rows after fields in text changed.
		list.setAdapter(adapter);
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are created once per id and then reused, so the resolve dialog's buttons
		// are fixed by findAnotherTrade at its first showing.
		switch (id) {

		case Date_Dialog_ID:
			// The picker opens on today, not on the shift's current date.
			return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);
			case RESOLVE_TRADE:
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    TextView title = new TextView(this);

			    String titleText= "Attach a note";
			    SpannableString coloredTitle = new SpannableString(titleText);
				coloredTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
				
				title.setText(coloredTitle);
				title.setPadding(10, 10, 10, 10);
				title.setGravity(Gravity.CENTER);
				title.setTextSize(20);
			    
			    String attachText= "Attach a Note";
			    SpannableString attach = new SpannableString(attachText);
			    attach.setSpan(new ForegroundColorSpan(Color.BLUE), 0, attachText.length(), 0);
			    
			    String selectText = "Select Another trade";
			    SpannableString select = new SpannableString(selectText);
			    select.setSpan(new ForegroundColorSpan(Color.BLUE), 0, selectText.length(), 0);
			    
			    String cancelText = "Cancel";
			    SpannableString cancel = new SpannableString(cancelText);
			    cancel.setSpan(new ForegroundColorSpan(Color.BLUE), 0, cancelText.length(), 0);
			    
			    builder.setCancelable(false);
			    builder.setMessage("How would you like to resolve this trade?");
			    if(findAnotherTrade){
				    builder.setPositiveButton(attach, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				        	 // Unlike a click on the notes row, no existing note is passed here.
				        	 startActivityForResult(new Intent(ShiftCheckActivity.this, ResolveTradeNotes.class), 6);
				        	 
				        	 // The label and lock change at once, before ResolveTradeNotes returns
				        	 // a result.
				        	 resolve.setText("Unresolve Trade");
					    	   list.setEnabled(false);
					    	   dialog.dismiss();
				        }
				    });
				    
				    builder.setNeutralButton(select, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				        	// The two parallel lists are sent as separate extras and must stay the
				        	// same length.
				        	Intent intent = new Intent(ShiftCheckActivity.this, SelectAnotherTradeActivity.class);
				        	intent.putStringArrayListExtra("tradenamelist", tradeName);
				        	intent.putStringArrayListExtra("tradedatelist", tradeDate);
				        	startActivityForResult(intent, 7);
					    	   resolve.setText("Unresolve Trade");
					    	   list.setEnabled(false);
					    	   dialog.dismiss();
				        }
				    });
				    
				    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				            dialog.dismiss();
				        }
				    });
				   
				    AlertDialog alert = builder.create();
				    return alert;
				    
			    }else{
				    builder.setPositiveButton(attach, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				        	 startActivityForResult(new Intent(ShiftCheckActivity.this, ResolveTradeNotes.class), 6);
				        	 
				        	 resolve.setText("Unresolve Trade");
					    	   list.setEnabled(false);
					    	   dialog.dismiss();
				        }
				    });
				   
				    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				            dialog.dismiss();
				        }
				    });
				   
				    AlertDialog alert = builder.create();
				    return alert;
			    }
			// Delete confirmation shown by the delete button.
			case 2:
			     AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			    String yesText = "Yes";
			    SpannableString yes = new SpannableString(yesText);
			    yes.setSpan(new ForegroundColorSpan(Color.BLUE), 0, yesText.length(), 0);
			    
			    String noText = "No";
			    SpannableString no = new SpannableString(noText);
			    no.setSpan(new ForegroundColorSpan(Color.BLUE), 0, noText.length(), 0);
			    builder2.setCancelable(false);
			    builder2.setMessage("Are you Sure You want delete shift?");
				    
				    builder2.setPositiveButton(yes, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				        	//clears the note on the linked trade before deleting this shift
				        	if(notesText[0].equals(text[0])){
				        		// The partner is the record with this name, the linked date in
				        		// maintext[0] and non-null notes; it is re-added with null notes
				        		// so no link is left pointing at the deleted shift.
				        		for (ShiftTrade cn : shifts) {
				        		    if(cn.getTradename().equals(text[0])){
				        		    	if(cn.getNotes() !=  null){
					        				if(cn.getDate().equals(maintext[0])){
					        					shiftStore.remove(cn.getTradename(), cn.getDate());
						        				shiftStore.addShift(new ShiftTrade(cn.getTradename(), cn.getDate(), cn.getShift(), cn.getLocation(), cn.getDuty(), null));
					        				}
				        				
					        			}
				        		    }
				        		}
				        	
				        	}
				        	
				        	// Removes by the current field values, not by deletename and
				        	// deletedate.
				        	shiftStore.remove(text[0], text[1]);
				        	
				        	String selection = "event=?";
							String[] args = new String[] { "Shift -" + text[0] };
							
							getContentResolver().delete(
									CalendarProvider.CONTENT_URI,
									selection, args);
								
							startActivity(new Intent(ShiftCheckActivity.this, MainShiftTradeActivity.class));
							finish();
				        }
				    });
				    
				    builder2.setNegativeButton(no, new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int which) {
				            dialog.dismiss();
				        }
				    });
				   
				    AlertDialog alert2 = builder2.create();
				    return alert2;
			default:
				return null;
		}
	}

	/**
	 * Receives the picked date and rewrites the date field only; nothing is saved until Done.
	 */
	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			sYear = year;
			sMonth = monthOfYear;
			sDay = dayOfMonth;
			// DatePicker months are zero-based, so year 2014, monthOfYear 2, day 5 gives
			// "5-3-2014".
			text[1] = sDay + "-" + (sMonth + 1) + "-" + sYear;
			list.setAdapter(adapter);
		}
	};
	
}
