// Stand-in for the outside calendar library's month view: a header (previous, month title, next) over a
// 7-column GridView of day cells, each marked in the colours of its events from CalendarProvider.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each refreshCalendar rebuilds the parallel days and events lists for the month held in the month
 * field, which stays on day 1, and pads the front with null days so the 1st falls under its
 * weekday column. DayAdapter reads both lists by position, and a tap on a null cell is disabled
 * and ignored. Events are read only during a refresh, one provider query per day, so changes made
 * elsewhere show only after refreshCalendar or a month step. Stored colour numbers 0 to 5 pick
 * from COLORS, and other values get full alpha added.
 */
public class ExtendedCalendarView extends LinearLayout {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}

	/** Colours for the small colour numbers the callers store (0 = notes; 1, 2, 5 = the shadings Red, Blue, Magenta
	 * that SettingActivity stores); other values are taken as RGB. */
	private static final int[] COLORS = { Color.DKGRAY, Color.RED, Color.BLUE, Color.rgb(0, 150, 0),
			Color.rgb(255, 140, 0), Color.MAGENTA };

	private final Calendar month = Calendar.getInstance();
	private final List<Day> days = new ArrayList<Day>();
	private final List<List<Event>> events = new ArrayList<List<Event>>();
	private final TextView title;
	private final GridView grid;
	private final DayAdapter adapter = new DayAdapter();
	private OnDayClickListener listener;

	public ExtendedCalendarView(Context context) {
		this(context, null);
	}

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		month.set(Calendar.DAY_OF_MONTH, 1);

		LinearLayout header = new LinearLayout(context);
		Button prev = new Button(context);
		prev.setText("<");
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousMonth();
			}
		});
		Button next = new Button(context);
		next.setText(">");
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		header.addView(prev);
		header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		header.addView(next);
		addView(header);

		LinearLayout weekdays = new LinearLayout(context);
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			TextView name = new TextView(context);
			name.setText(names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
			name.setGravity(Gravity.CENTER);
			weekdays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(weekdays);

		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Day day = days.get(position);
				if (day != null && listener != null) listener.onDayClicked(parent, view, position, id, day);
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		refreshCalendar();
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		this.listener = listener;
	}

	public void previousMonth() {
		month.add(Calendar.MONTH, -1);
		refreshCalendar();
	}

	public void nextMonth() {
		month.add(Calendar.MONTH, 1);
		refreshCalendar();
	}

	/** The day grid; its items are Day objects, null for the blanks before the 1st. */
	public GridView getGridView() {
		return grid;
	}

	/** Re-reads the shown month and its events from CalendarProvider. */
	public void refreshCalendar() {
		title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
		days.clear();
		events.clear();
		int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
		for (int i = 0; i < blanks; i++) {
			days.add(null);
			events.add(new ArrayList<Event>());
		}
		int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= last; d++) {
			Day day = new Day(getContext(), month.get(Calendar.YEAR), month.get(Calendar.MONTH), d);
			days.add(day);
			events.add(day.getEvents());
		}
		adapter.notifyDataSetChanged();
	}

	private static int color(int stored) {
		return stored >= 0 && stored < COLORS.length ? COLORS[stored] : stored | 0xFF000000;
	}

	private class DayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Object getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return days.get(position) != null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setMinimumHeight(40);
			Day day = days.get(position);
			if (day == null) return cell;
			TextView number = new TextView(context);
			number.setText(String.valueOf(day.getDay()));
			number.setGravity(Gravity.CENTER);
			cell.addView(number);
			LinearLayout marks = new LinearLayout(context);
			marks.setGravity(Gravity.CENTER_HORIZONTAL);
			List<Integer> shown = new ArrayList<Integer>();
			for (Event e : events.get(position)) {
				int c = color(e.getColor());
				if (shown.contains(c)) continue;
				shown.add(c);
				View mark = new View(context);
				mark.setBackgroundColor(c);
				LayoutParams lp = new LayoutParams(14, 14);
				lp.setMargins(2, 2, 2, 2);
				marks.addView(mark, lp);
			}
			cell.addView(marks);
			return cell;
		}
	}
}
