/*
 * Shows one saved overtime entry for editing or deletion, located by the "overtimedate" and
 * "duration" extras. The first matching OvertimeBean fills the six-row text array. Row 0 opens a
 * date/time dialog that writes into OvertimePaidpojo; rows 1 to 5 seed OvertimePaidpojo and start
 * editor screens for result, using the row position as the request code. onActivityResult copies
 * the returned values back into text and rebinds the list. Done removes the old row and its
 * calendar events by the original date and then inserts the edited entry, while Delete removes
 * them without adding anything.
 */
package com.privovik.firefighters.inapp.check;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privovik.firefighters.inapp.CustomList;
import com.privovik.firefighters.inapp.MainOvertimeActivity;
import com.privovik.firefighters.inapp.OvertimeBean;
import com.privovik.firefighters.inapp.OvertimeDatabase;
import com.privovik.firefighters.inapp.OvertimeDurationActivity;
import com.privovik.firefighters.inapp.OvertimeNotes;
import com.privovik.firefighters.inapp.OvertimePaidBy;
import com.privovik.firefighters.inapp.OvertimePaidOut;
import com.privovik.firefighters.inapp.OvertimePaidpojo;
import com.privovik.firefighters.inapp.OvertimeRateofPayActivity;
import com.privovik.firefighters.inapp.R;
import com.tyczj.extendedcalendarview.CalendarProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OvertimeCheckActivity extends Activity {
	/**
	 * Each list position is the index into text and imageId, and for rows 1 to 5 it is also the
	 * request code that onActivityResult matches.
	 */
	String web[] = { "Date", "Duration", "Rate Of Pay",
			"Paid By", "Paid Out", "Notes" };
	private OvertimeDatabase overtimeStore;
	ListView list;
	private String duration,monthDate;
    String date,time;
    private TextView showDateTV;
	/**
	 * Defaults; text[1] is replaced by the duration extra, and the other rows are replaced when a
	 * matching entry is found.
	 */
	String text[] = { "", "1 Hour", "1x", "Time",
			"YES", "" };

	int overtimedailog = 0;
	/**
	 * Set to 1 on the first match; the loop then copies that entry and breaks.
	 */
	private int find = 0;

	Integer[] imageId = { R.drawable.startdate, R.drawable.enddate,
			R.drawable.rateofpay, R.drawable.location, R.drawable.location, R.drawable.shifttradelabel };
	private CustomList adapter;

	/**
	 * The date as stored, kept so Done can delete the old row and its events even after a new date
	 * is picked.
	 */
	private String originalDate;

	static final int TIME_DIALOG_ID = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_overtime);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		text[1] = getIntent().getStringExtra("duration");
		date = getIntent().getStringExtra("overtimedate");
		// Normalises one leading zero, for example "05-03-2024" to "5-03-2024".
		if(date.startsWith("0")){
			date = date.substring(1);
		}
		// Also builds a form with the first "-0" collapsed, for example "15-03-2024" to
		// "15-3-2024", so stored dates in either style can match. monthDate stays null when there
		// is no "-0".
		if(date.contains("-0")){
			monthDate = date.replaceFirst("-0", "-");
		}
		System.out.println("Date is given as"+date+" Month Date is: "+monthDate);
		duration = text[1];
		overtimeStore = new OvertimeDatabase(this);
		List<OvertimeBean> overtimes = overtimeStore.getAllOvertimes();
		// The first entry whose date, less one leading zero, starts with either form and whose
		// duration equals the extra is taken, so "5-3" is not found inside "15-3".
		for (OvertimeBean cn : overtimes){
			// With monthDate null, only the zero-trimmed form of the extra is compared.
			if(monthDate!=null){
			if((cn.getDate().replaceFirst("^0", "").startsWith(date)&& cn.getDuration().equals(text[1]))
					|| (cn.getDate().replaceFirst("^0", "").startsWith(monthDate) && cn.getDuration().equals(text[1]))){
				find = 1;
			}
			}
			else{
				if((cn.getDate().replaceFirst("^0", "").startsWith(date)&& cn.getDuration().equals(text[1]))){
					find = 1;
				}
			}
				if(find!=1){
					continue;
				}else{
					text[0] = cn.getDate();
					text[2] = cn.getRateofpay();
					text[3] = cn.getPaidby();
					text[4] = cn.getPaidout();
					text[5] = cn.getNotes();
					break;
				}
		}
		// finish() doesn't end onCreate, so the rest of the setup still runs with the default row
		// values.
		if(find!=1){
			finish();
		}
		originalDate = text[0];
		// Seeds the shared date so that Done keeps the stored date when the picker is never used.
		OvertimePaidpojo.setDate(text[0]);
		adapter = new CustomList(OvertimeCheckActivity.this,
				web, imageId,text);
		Button done = (Button) findViewById(R.id.overtimecheckDone);
		Button delete = (Button) findViewById(R.id.overtimedelete);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				OvertimeCheckActivity.this.showDialog(1);
			}
		});
		// Builds an unpadded day-month-year, for example 5 March 2024 as "5-3-2024", and
		// overwrites the date field. It writes to the first view with the row's id found in the
		// activity, not necessarily the clicked row.
		final DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				showDateTV = (TextView) findViewById(R.id.listendTextView);
				date = dayOfMonth + "-"
						+ (monthOfYear + 1) + "-" + year;
				// time is null until the time picker changes, so the current hour and minute are
				// used instead, also unpadded (9:05 becomes "9:5").
				if(time==null){
					Date d = new Date();
					String time;
					time = d.getHours()+":"+d.getMinutes();
					String total = date+" "+time;
					showDateTV.setText(total);
					OvertimePaidpojo.setDate(total);
				}else{
					String total = date+" "+time;
					showDateTV.setText(total);
					OvertimePaidpojo.setDate(total);
				}
			}
		};
		// Notes of 10 or more characters show as their first 10 plus "...". Exactly 10 also gets
		// the suffix, and null becomes "". The whole notes stay in OvertimePaidpojo for saving.
		OvertimePaidpojo.setNotes(text[5]);
		if (text[5] != null) {
			if (text[5].length() >= 10) {
				text[5] = text[5].subSequence(0, 10).toString().concat(
						"...");
			}
		}else{
			text[5] ="";
		}
		// Calling setAdapter again in onActivityResult is what makes the list redraw after text
		// changes.
		list = (ListView) findViewById(R.id.overtimecheckListview);
		list.setAdapter(adapter);

		final Activity activity = this;
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog listeners below write to this row's second text view.
				showDateTV = (TextView) view.findViewById(R.id.listendTextView);
				if (position == 0) {
					int mYear;
					int mMonth;
					int mDay;
					final Dialog dialog = new Dialog(activity);
					dialog.setContentView(R.layout.customdialog);
					TimePicker tp = (TimePicker)dialog.findViewById(R.id.timePickerOverTime);
					// Hours are in 24-hour form, and minutes are not padded, so 14:05 becomes
					// "14:5".
					tp.setIs24HourView(true);
					tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
						
						@Override
						public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
							time = hourOfDay + ":" + minute;
							// date is filled from the extra in onCreate, so this today's-date
							// fallback, padded as dd-MM-yyyy, only applies when date is null.
							if(date==null){
								final Date d = new Date();
								final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
						        String date = dateFormat.format(d);
						        showDateTV.setText(date+" "+time);
						        OvertimePaidpojo.setDate(date+" "+time);
							}else{
								// date may still carry the entry's old time, which the new one replaces.
	                            showDateTV.setText(date.split(" ")[0]+" "+time);
	                            OvertimePaidpojo.setDate(date.split(" ")[0]+" "+time);
							}
						}
					});
					
					DatePicker datePicker = (DatePicker) dialog
							.findViewById(R.id.datePickerOverTime);
					Calendar calendar = Calendar.getInstance();
					mYear = calendar.get(Calendar.YEAR);
					mMonth = calendar.get(Calendar.MONTH);
					mDay = calendar.get(Calendar.DAY_OF_MONTH);
					// The picker opens on today's date rather than the entry's date, and
					// dateListener fires only when the date is changed.
					datePicker.init(mYear, mMonth, mDay, dateListener);
					dialog.show();
				} else if (position == 1) {
					Intent intent = new Intent(activity,
							OvertimeDurationActivity.class);
					intent.putExtra("overtimecheck", "overtimecheck");
					// Seeds the shared value with the current row text before the editor opens;
					// request code 1 matches the duration branch in onActivityResult.
					OvertimePaidpojo.setDuration(text[1]);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivityForResult(intent, 1);
				} else if (position == 2) {
					Intent intent = new Intent(activity,
							OvertimeRateofPayActivity.class);
					intent.putExtra("overtimecheck", "overtimecheck");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					OvertimePaidpojo.setRateofpay(text[2]);
					startActivityForResult(intent, 2);
				} else if (position == 3) {
					Intent intent = new Intent(activity, OvertimePaidBy.class);
					intent.putExtra("overtimecheck", "overtimecheck");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					OvertimePaidpojo.setPaidby(text[3]);
					OvertimeCheckActivity.this.startActivityForResult(intent, 3);
				} else if (position == 4) {
					Intent intent = new Intent(activity, OvertimePaidOut.class);
					intent.putExtra("overtimecheck", "overtimecheck");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					OvertimePaidpojo.setPaidout(text[4]);
					OvertimeCheckActivity.this.startActivityForResult(intent, 4);
				} else if (position == 5) {
					Intent intent = new Intent(activity, OvertimeNotes.class);
					intent.putExtra("overtimecheck", "overtimecheck");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					// Notes aren't seeded here, because OvertimePaidpojo already holds the full
					// notes set during onCreate.
					OvertimeCheckActivity.this.startActivityForResult(intent, 5);
				}
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The shared date takes priority; it equals the stored date unless a picker
				// changed it.
				if (OvertimePaidpojo.getDate() != null){
					text[0] = OvertimePaidpojo.getDate();
				}
				// The old row is removed by its original date, with the calendar events written
				// for it. Only then is the edited entry added.
				overtimeStore.remove(originalDate);
				
				String selection1 = "event=? AND start>=? AND start<?";
			    String[] selectionArgs1 = entryEvents(originalDate);
				getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1,
						selectionArgs1);

				// Notes come from OvertimePaidpojo, not text[5], because text[5] may hold the
				// shortened display form.
				overtimeStore.addOvertime(new OvertimeBean(text[0], text[1],
						text[2], text[3], text[4], OvertimePaidpojo.getNotes()));
				startActivity(new Intent(OvertimeCheckActivity.this,
						MainOvertimeActivity.class));
				finish();
			}

		});

		// Runs after the initial read; the Done and Delete handlers call the store again later.
		overtimeStore.close();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when an editor closes without returning an intent. resultCode isn't
		// checked, so any result that carries data is applied.
		if (requestCode == 1 && data != null) {
			text[1] = data.getStringExtra("duration");
		}
		if (requestCode == 2 && data != null) {
			text[2] = data.getStringExtra("rateofpay");
		}
		if (requestCode == 3 && data != null) {
			text[3] = data.getStringExtra("paidby");
		}
		if (requestCode == 4 && data != null) {
			text[4] = data.getStringExtra("paidout");
		}
		if (requestCode == 5 && data != null) {
			String notes = data.getStringExtra("notes");
			text[5] = notes;
			OvertimePaidpojo.setNotes(notes);
		}

		list.setAdapter(adapter);
	}
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 and 1 return null.
		Dialog dialog1 = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Please select date");
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
			dialog1 = builder.create();
			break;
		case 1:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setMessage("Are you sure You want delete Overtime?");
			alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Removes the entry keyed by row 0's date and the calendar events written for
					// it, then returns to MainOvertimeActivity.
					overtimeStore.remove(text[0]);
					
					String selection1 = "event=? AND start>=? AND start<?";
				    String[] selectionArgs1 = entryEvents(text[0]);
					getContentResolver().delete(CalendarProvider.CONTENT_URI, selection1,
							selectionArgs1);
					startActivity(new Intent(OvertimeCheckActivity.this,
							MainOvertimeActivity.class));
					finish();
				}
			});
			alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			dialog1 = alertDialogBuilder.create();
			break;
		}
		return dialog1;
	}

	/**
	 * Title and start range of the events MainOvertimeActivity writes for an entry dated date with
	 * the opening duration: from the entry's day on, one a day for the hours it lasts.
	 */
	private String[] entryEvents(String date) {
		long start = 0;
		try {
			// parse reads from the start of the text and ignores what follows, so "15-03-2024
			// 9:30" gives local midnight on 15 March. On a ParseException, start stays 0.
			start = new SimpleDateFormat("dd-MM-yyyy").parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Uses the duration from onCreate, not an edited one. For "3 Hours", the first token 3
		// gives end = start + 3 × 3,600,000 ms; a non-numeric first token throws
		// NumberFormatException.
		long end = start + Integer.parseInt(duration.split(" ")[0]) * DateUtils.HOUR_IN_MILLIS;
		// The event title is "Overtime-" followed by the whole duration text, for example
		// "Overtime-3 Hours".
		return new String[] { "Overtime-" + duration, String.valueOf(start), String.valueOf(end) };
	}
	
}
