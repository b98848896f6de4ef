/*
 * Edits a custom shift pattern shown as one list, built from two parallel string lists: title
 * holds the row labels and text holds the row values at the same index. The first five rows are
 * fixed (label, start date, start time, Kelly day, total), and each shift adds a block of four
 * rows: a spacer, on-duty hours, off-duty hours and a shading colour. Shifts are loaded from
 * AddShiftStore in onCreate and are appended or removed at the end through addLayout and
 * deleteLayout. The running hours and shift count are kept in fields that feed the total row.
 * Header values round-trip through static SettingPojo fields, and Done returns to SettingActivity
 * with the hour total.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.privovik.firefighters.datastore.AddShiftStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomPatternActivity extends Activity {
	final Context context = this;
	final int Date_Dialog_ID = 0;

	private AddShiftStore addshiftstore;
	/**
	 * Row labels. Index i here pairs with index i of text, and CustomShiftAdapter reads both by
	 * position, so every insert or removal must be made in both lists.
	 */
	private ArrayList<String> title;
	private ArrayList<String> text;
	/**
	 * Counts Add presses; it is only read by the load loop in onCreate.
	 */
	private int addedCount;

	private CustomShiftAdapter shiftadapter;
	ListView list;
	private int mHour;
	private int mMinute;
	static final int TIME_DIALOG_ID = 1;
	Calendar cDate;
	int cDay;
	int cMonth;
	int cYear;
	int sDay;
	int sMonth;
	int sYear;
	private int size;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_pattern);

		// init actionBar
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		addshiftstore = new AddShiftStore(this);
		title = new ArrayList<String>();
		text = new ArrayList<String>();
		title.add("Label");
		title.add("Start Date");
		title.add("Start Time");
		title.add("Kelly Day");
		title.add("Total");
		text.add("");
		text.add(" ");
		text.add(" ");
		text.add("Never");
		text.add("0 Hours");

		list = (ListView) findViewById(R.id.listViewcustom);
		// Each stored shift becomes a four-row block. Its on and off duty strings are expected to
		// start with an integer followed by a space, as in "24 Hours", so split(" ")[0] parses to
		// 24.
		List<SettingBean> shifts = addshiftstore.getAllShifts();
		for (SettingBean shift : shifts) {
			// addedCount is still 0 while onCreate runs, so every stored shift gets listed.
			if (addedCount == 0) {
				key++;
				shiftscount++;
				title.add("  ");
				title.add("On Duty");
				title.add("Off Duty");
				title.add("Calendar Shading");
				text.add("  ");
				String[] onDutyParts = shift.getOnduty().split(" ");
				String[] offDutyParts = shift.getOffduty().split(" ");

				// Running total of hours over all blocks: two stored shifts of "24 Hours"/"24
				// Hours" and "12 Hours"/"36 Hours" give 96.
				hours = hours + (Integer.parseInt(onDutyParts[0]))
						+ (Integer.parseInt(offDutyParts[0]));
				text.add(shift.getOnduty());
				text.add(shift.getOffduty());
				text.add(shift.getColor());
			}
		}
		list.setAdapter(shiftadapter);

		// home button function
		Button home = (Button) findViewById(R.id.backButtonpattern);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
		final Button addshift = (Button) findViewById(R.id.addshift);
		Button deleteshift = (Button) findViewById(R.id.deleteshift);
		addshift.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 48 matches the two "24 Hours" defaults that addLayout appends. The counters are
				// raised before addLayout is called, so its total row already includes the new
				// shift.
				hours = hours + 48;
				shiftscount = shiftscount + 1;
				addedCount++;
				addLayout();
			}
		});
		deleteshift.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (hours != 0 && shiftscount != 0) {
					// Takes off the last block's own on and off hours, the third- and second-last rows of text.
					hours = hours - Integer.parseInt(text.get(text.size() - 3).split(" ")[0])
							- Integer.parseInt(text.get(text.size() - 2).split(" ")[0]);

					shiftscount = shiftscount - 1;
				}
				// deleteLayout runs whether or not the counters were lowered. When the shift count
				// is zero it empties the store and resets the total.
				deleteLayout();
			}
		});
		addshiftstore.close();

		Button done = (Button) findViewById(R.id.donepattern);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingActivity.class);
				// Header rows 0, 1, 3 and 4 are written to SettingPojo so they reappear when this
				// screen is reopened; the start time is already stored by updateDisplaytime.
				SettingPojo.setCustomlabel(text.get(0));
				SettingPojo.setCustomdate(text.get(1));
				SettingPojo.setKellydaycustom(text.get(3));
				SettingPojo.setCustomhours(text.get(4));
				
				// The total travels as a string extra, together with a "custom" marker for
				// SettingActivity.
				intent.putExtra("hours", hours + "");
				intent.putExtra("custom", "custom");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});

		// Each header value restored below replaces the placeholder at the same index by
		// remove-then-add, so the list length stays the same.
		String day = SettingPojo.getKellydaycustom();
		if (day != null) {
			text.remove(3);
			text.add(3, day);
		}

		cDate = Calendar.getInstance();
		cDay = cDate.get(Calendar.DAY_OF_MONTH);
		cMonth = cDate.get(Calendar.MONTH);
		cYear = cDate.get(Calendar.YEAR);
		sDay = cDay;
		sMonth = cMonth;
		sYear = cYear;
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		Date today = new Date();
		if (SettingPojo.getCustomdate() != null) {
			text.remove(1);
			text.add(1, SettingPojo.getCustomdate());
		} else {
			text.remove(1);
			// With no saved date the row shows today as dd-MM-yyyy, with zero-padded day and
			// month.
			text.add(1, df.format(today));
		}
		if (SettingPojo.getCustomTime() != null) {
			text.remove(2);
			text.add(2, SettingPojo.getCustomTime());
		} else {
			// With no saved time the row shows "12:00".
			text.remove(2);
			text.add(2, "12:00");

		}
		if (SettingPojo.getCustomlabel() != null) {
			text.remove(0);
			text.add(0, SettingPojo.getCustomlabel());
		}
		if(shiftscount==0){
		hours = 0;
	}
		// The total row reads "N Hours, M Shifts" unless either counter is -1; a zero shift count
		// forces hours to 0 first.
		if (hours == -1 || shiftscount == -1) {
		} else {
			
			
				

			if (shiftscount == 0) {
			
			hours = 0;
			}
			text.remove(4);
			text.add(4, hours + " Hours, " + shiftscount + " Shifts");

			
		}

		// The adapter holds the same title and text lists, so later edits appear once setAdapter
		// is called again, as each handler below does.
		shiftadapter = new CustomShiftAdapter(this, title, text);
		if(shiftscount==0){
			hours = 0;
		}
		list.setAdapter(shiftadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Rows 0 and 3 open their own editor screens, rows 1 and 2 open the date and time
				// pickers, and row 4 (the total) does nothing.
				if (position == 0) {
					Intent intent = new Intent(context,
							CustomLabelActivity.class);

					startActivity(intent);
				} else if (position == 1) {

					showDialog(Date_Dialog_ID);

				} else if (position == 2) {

					showDialog(TIME_DIALOG_ID);
				} else if (position == 3) {
					Intent intent = new Intent(context,
							KellyDayCustomActivity.class);
					startActivity(intent);
				}

				else if (position > 4) {
					int i = position;

					// Reduces a block row to its place in the block: position 6 gives 2 (on duty),
					// 7 gives 3 (off duty), 8 gives 0 (shading) and 9 gives 1 (spacer, ignored).
					// Position 5 stays 5 and is also ignored. One pass is enough, since any
					// remainder is below 4.
					for (; i > 5;) {
						i = i % 4;
					}

					if (i == 2) {
						Intent intent = new Intent(CustomPatternActivity.this,
								OnDutyActivity.class);

						// The row's current value and its position are passed so the editor can
						// address this exact row.
						intent.putExtra("onduty", text.get(position));
						intent.putExtra("position", position + "");
						startActivity(intent);
					}
					if (i == 3) {
						Intent intent = new Intent(CustomPatternActivity.this,
								OffDutyActivity.class);

						intent.putExtra("offduty", text.get(position));
						intent.putExtra("position", position + "");
						startActivity(intent);
					}
					if (i == 0) {
						Intent intent = new Intent(CustomPatternActivity.this,
								ColorShadeActivity.class);
						intent.putExtra("position", position + "");
						startActivity(intent);
					}

				}
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Android calls this only the first time each id is shown and reuses the dialog
		// afterwards. The date picker starts at today, and the time picker at mHour and mMinute,
		// which are 0:00 until a time is set.
		case Date_Dialog_ID:
			return new DatePickerDialog(this, onDateSet, cYear, cMonth, cDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);
		}
		return null;

	}

	private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			sYear = year;
			sMonth = monthOfYear;
			sDay = dayOfMonth;
			text.remove(1);
			// Picker months are zero-based, hence the +1. Day and month are not zero-padded here,
			// unlike the dd-MM-yyyy default, so the 5th of the third month yields "5-3-" followed
			// by the year.
			text.add(1, sDay + "-" + (sMonth + 1) + "-" + sYear);
			SettingPojo.setCustomdate(text.get(1));
			// Re-setting the same adapter makes the list redraw with the changed row.
			list.setAdapter(shiftadapter);

		}

	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;

			updateDisplaytime();
		}

	};

	private void updateDisplaytime() {

		text.remove(2);
		// pad gives two digits, so 7:05 becomes "07:05" in 24-hour form.
		text.add(2, pad(mHour) + ":" + pad(mMinute));
		SettingPojo.setCustomTime(text.get(2));
		list.setAdapter(shiftadapter);

	}

	/**
	 * Left-pads single-digit values with one zero: 7 gives "07", and 12 stays "12".
	 */
	private static String pad(int c) {
		return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	/**
	 * Id of the newest stored shift. addLayout stores under key+1, and deleteLayout removes key
	 * and then lowers it, so shifts are added and removed like a stack.
	 */
	private int key = 0;
	private int hours = 0;
	private int shiftscount = 0;

	private void addLayout() {

		// Incremented first so the new SettingBean gets an id one past the previous block's.
		key++;

		if (hours == -1 || shiftscount == -1) {
		} else {
			text.remove(4);
			text.add(4, hours + " Hours, " + shiftscount + " Shifts");
		}
		title.add("  ");
		title.add("On Duty");
		title.add("Off Duty");
		title.add("Calendar Shading");
		text.add("  ");
		text.add("24 Hours");
		text.add("24 Hours");
		text.add("Red");
        // The new block is saved at once with the same defaults shown in the list.
        addshiftstore.addAddShift(new SettingBean(key,"24 Hours", "24 Hours","Red"));
		list.setAdapter(shiftadapter);

	}

	private void deleteLayout() {
		// After the decrement below, size is the last index. With one block (nine rows) it is 8,
		// and indices 8, 7, 6 and 5 are removed highest first so the lower indices stay valid.
		// With only the five header rows it is 4 and nothing is removed.
		size = title.size();
		if (hours == -1 || shiftscount == -1) {
		} else {
			text.remove(4);
			text.add(4, hours + " Hours, " + shiftscount + " Shifts");
		}

		// With no shifts left, the whole store is emptied and the total row is reset to "0 Hours,
		// 0 Shifts".
		if (shiftscount == 0) {
			addshiftstore.deleteAll();

			hours = 0;
			text.remove(4);
			text.add(4, hours + " Hours, " + shiftscount + " Shifts");
		}
		size--;
		if (size > 4) {
			addshiftstore.remove(key);
			key--;
			title.remove(size);
			title.remove(size - 1);
			title.remove(size - 2);
			title.remove(size - 3);
			text.remove(size);
			text.remove(size - 1);
			text.remove(size - 2);
			text.remove(size - 3);
			list.setAdapter(shiftadapter);
		}

	}

}
