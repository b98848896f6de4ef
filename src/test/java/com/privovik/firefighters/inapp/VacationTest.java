/*
 * Robolectric tests that drive the vacation screens end to end, then check the main list, the
 * stored VacationBean rows and the events written to CalendarProvider. The static helpers chain
 * the screens: each step reads the intent the current activity just started and builds the next
 * activity from it, so helper calls must follow the order in which the app starts screens. Screens
 * that the check screen opens for a result are built directly from its started intent, and their
 * result is handed back with answer. After each tap the main looper is idled so that posted work
 * and dialogs settle. Calendar events are found by the title "Vacation-" plus the name, and their
 * days are compared with Julian days of local midnight.
 */
package com.privovik.firefighters.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privovik.firefighters.inapp.check.VacationCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VacationTest {

	/**
	 * Robolectric removes the intent it returns from the started queue, so each start can be
	 * followed only once. If nothing was started, the intent is null and the next line throws
	 * NullPointerException. Building the activity with that intent passes its extras to the next
	 * screen.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> next) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Runs the screen started for a result from {@code from}, then hands its result back. */
	static void answer(Activity from, Activity sub) {
		// The request is matched by the intent sub was built with, so sub must come from the from
		// activity's started intent; the result code and data are whatever sub passed to
		// setResult.
		shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	static void tapRow(Activity activity, int listId, int row) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view is made afresh from the adapter, so the click works even if the list was
		// never laid out; the row index also serves as the item id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	static String rowText(Activity activity, int listId, int row, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		// Like tapRow, this reads a freshly built row view rather than a child of the list.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
	}

	static int rows(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so work posted by a click finishes before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Calendar daysFromToday(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	static String dmy(Calendar c) {
		// Calendar.MONTH counts from 0, hence the +1, and there is no zero padding: 5 March 2027
		// gives "5-3-2027".
		return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
	}

	static int julian(Calendar day) {
		// The clone keeps the caller's calendar unchanged while the time is moved back to
		// midnight.
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long ms = c.getTimeInMillis();
		// getJulianDay takes the GMT offset in seconds; taking the offset at that very instant
		// accounts for daylight saving time. This is the same sum the calendar stub's Day uses, so
		// the two values agree.
		return Time.getJulianDay(ms, TimeZone.getDefault().getOffset(ms) / 1000);
	}

	static void pickDate(Activity dates, int row, Calendar day) {
		tapRow(dates, R.id.listView1, row);
		// This assumes the latest dialog is the date picker opened by the tap.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month stays 0-based, as both Calendar and DatePickerDialog use it.
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** start_day and end_day of every calendar event with this title. */
	static int[][] events(Activity activity, String event) {
		Cursor c = activity.getContentResolver().query(CalendarProvider.CONTENT_URI, null, "event=?",
				new String[] { event }, null);
		// The array is sized from the row count, so it is empty when no event has this title.
		int[][] found = new int[c.getCount()][];
		for (int i = 0; c.moveToNext(); i++) {
			found[i] = new int[] { c.getInt(c.getColumnIndex("start_day")), c.getInt(c.getColumnIndex("end_day")) };
		}
		c.close();
		return found;
	}

	static MainVacationActivity mainWith(String name, Calendar start, Calendar end) {
		// The vacation is stored before the main screen is built, so it is already there when the
		// screen loads its list.
		new VacationDatabaseStore(RuntimeEnvironment.getApplication()).addVacation(new VacationBean(name, dmy(start), dmy(end)));
		return Robolectric.buildActivity(MainVacationActivity.class).setup().get();
	}

	static DateLabelActivity editDates(VacationCheckActivity check, Calendar start, Calendar end) {
		// Row 1 of the check list opens the dates screen. Its intent is read without a class check
		// and without follow, because editDates is also used where the screen is never answered.
		tapRow(check, R.id.vacationcheckListView, 1);
		DateLabelActivity dates = Robolectric.buildActivity(DateLabelActivity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();
		// Row 0 sets the start date and row 1 sets the end date.
		pickDate(dates, 0, start);
		pickDate(dates, 1, end);
		return dates;
	}

	static VacationCheckActivity tapVacation(MainVacationActivity main) {
		tapRow(main, R.id.listViewVacation, 0);
		return follow(main, VacationCheckActivity.class);
	}

	static AddVacationActivity openAdd() {
		MainVacationActivity main = Robolectric.buildActivity(MainVacationActivity.class).setup().get();
		main.findViewById(R.id.vacationAdd).performClick();
		return follow(main, AddVacationActivity.class);
	}

	static AddVacationActivity label(AddVacationActivity add, String name) {
		tapRow(add, R.id.addVacationListView, 0);
		VacationLabelActivity label = follow(add, VacationLabelActivity.class);
		((EditText) label.findViewById(R.id.vacationEditText)).setText(name);
		label.findViewById(R.id.vacationSave).performClick();
		return follow(label, AddVacationActivity.class);
	}

	/** Opens the dates screen, takes the dates it shows (today to today) and saves. */
	static MainVacationActivity saveWithDatesShown(AddVacationActivity add) {
		// Row 1 opens the dates screen; pressing done without picking a date keeps what the screen
		// shows.
		tapRow(add, R.id.addVacationListView, 1);
		DateLabelActivity dates = follow(add, DateLabelActivity.class);
		dates.findViewById(R.id.done).performClick();
		add = follow(dates, AddVacationActivity.class);
		add.findViewById(R.id.addVacationSave).performClick();
		return follow(add, MainVacationActivity.class);
	}

	@Test
	public void addVacationListsItAndMarksEveryDayInCalendar() {
		AddVacationActivity add = label(openAdd(), "Summer");
		tapRow(add, R.id.addVacationListView, 1);
		DateLabelActivity dates = follow(add, DateLabelActivity.class);
		Calendar start = daysFromToday(10), end = daysFromToday(14);
		pickDate(dates, 0, start);
		pickDate(dates, 1, end);
		dates.findViewById(R.id.done).performClick();
		add = follow(dates, AddVacationActivity.class);
		// The add screen shows the two dates joined by two spaces.
		assertEquals(dmy(start) + "  " + dmy(end), rowText(add, R.id.addVacationListView, 1, R.id.listendTextView));
		add.findViewById(R.id.addVacationSave).performClick();

		MainVacationActivity main = follow(add, MainVacationActivity.class);
		assertEquals(1, rows(main, R.id.listViewVacation));
		assertEquals("Summer", rowText(main, R.id.listViewVacation, 0, R.id.txt));
		// The main list shows the start date as converted by MainOvertimeActivity.getExactDate,
		// not the stored d-m-y text.
		assertEquals(MainOvertimeActivity.getExactDate(dmy(start)), rowText(main, R.id.listViewVacation, 0, R.id.text2));
		// One event must span the whole range, rather than one event per day.
		int[][] days = events(main, "Vacation-Summer");
		assertEquals(1, days.length);
		assertEquals(julian(start), days[0][0]);
		assertEquals(julian(end), days[0][1]);
	}

	@Test
	public void saveWithoutLabelOrDatesIsRefusedUntilDatesScreenIsDone() {
		AddVacationActivity add = openAdd();
		// With neither a label nor dates, saving starts no screen and shows an alert.
		add.findViewById(R.id.addVacationSave).performClick();
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals("please select date and Vacation Name",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		add = label(add, "Leave");
		// A label alone is still not enough to save.
		add.findViewById(R.id.addVacationSave).performClick();
		assertNull(shadowOf(add).getNextStartedActivity());

		MainVacationActivity main = saveWithDatesShown(add);
		assertEquals("Leave", rowText(main, R.id.listViewVacation, 0, R.id.txt));
		// The dates screen starts at today when no date is picked.
		assertEquals(julian(daysFromToday(0)), events(main, "Vacation-Leave")[0][0]);
	}

	@Test
	public void tabsListAllUpcomingAndPastVacations() {
		VacationDatabaseStore store = new VacationDatabaseStore(RuntimeEnvironment.getApplication());
		// One vacation ended in the past (20 to 15 days ago) and one lies ahead (15 to 20 days);
		// the default tab lists both.
		store.addVacation(new VacationBean("Spring", dmy(daysFromToday(-20)), dmy(daysFromToday(-15))));
		store.addVacation(new VacationBean("Autumn", dmy(daysFromToday(15)), dmy(daysFromToday(20))));
		MainVacationActivity main = Robolectric.buildActivity(MainVacationActivity.class).setup().get();
		assertEquals(2, rows(main, R.id.listViewVacation));

		main.findViewById(R.id.upcoming).performClick();
		assertEquals(1, rows(main, R.id.listViewVacation));
		assertEquals("Autumn", rowText(main, R.id.listViewVacation, 0, R.id.txt));

		main.findViewById(R.id.past).performClick();
		assertEquals(1, rows(main, R.id.listViewVacation));
		assertEquals("Spring", rowText(main, R.id.listViewVacation, 0, R.id.txt));
	}

	@Test
	public void editRenamesAndRedatesVacationAndItsCalendarDays() {
		VacationCheckActivity check = tapVacation(mainWith("Spring", daysFromToday(30), daysFromToday(32)));

		// Row 0 opens the label editor. It is built directly and answered back, so the check
		// screen stays open to take the result.
		tapRow(check, R.id.vacationcheckListView, 0);
		VacationLabelActivity label = Robolectric.buildActivity(VacationLabelActivity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();
		((EditText) label.findViewById(R.id.vacationEditText)).setText("Autumn");
		label.findViewById(R.id.vacationSave).performClick();
		answer(check, label);

		Calendar start = daysFromToday(40), end = daysFromToday(45);
		DateLabelActivity dates = editDates(check, start, end);
		dates.findViewById(R.id.done).performClick();
		answer(check, dates);

		// The check button saves the edits and returns to the main screen.
		check.findViewById(R.id.vacationcheck).performClick();
		MainVacationActivity main = follow(check, MainVacationActivity.class);
		List<VacationBean> stored = new VacationDatabaseStore(main).getAllVacations();
		assertEquals(1, stored.size());
		assertEquals("Autumn", stored.get(0).getVacationname());
		assertEquals(dmy(start), stored.get(0).getStartdate());
		assertEquals(dmy(end), stored.get(0).getEnddate());
		// After the rename, no event is left under the old title.
		assertEquals(0, events(main, "Vacation-Spring").length);
		int[][] days = events(main, "Vacation-Autumn");
		assertEquals(julian(start), days[0][0]);
		assertEquals(julian(end), days[0][1]);
	}

	@Test
	public void labelEditorOpensOnOpenedVacationAfterAnotherIsAdded() {
		// Crete is stored directly, then Alps is added through the screens; Crete must still be
		// the first row.
		mainWith("Crete", daysFromToday(30), daysFromToday(32));
		MainVacationActivity main = saveWithDatesShown(label(openAdd(), "Alps"));
		assertEquals("Crete", rowText(main, R.id.listViewVacation, 0, R.id.txt));

		VacationCheckActivity check = tapVacation(main);
		tapRow(check, R.id.vacationcheckListView, 0);
		VacationLabelActivity label = follow(check, VacationLabelActivity.class);
		// The editor must show Crete, the vacation that was tapped, even though Alps was the last
		// name entered.
		assertEquals("Crete", ((EditText) label.findViewById(R.id.vacationEditText)).getText().toString());
		label.findViewById(R.id.vacationSave).performClick();
		answer(check, label);
		check.findViewById(R.id.vacationcheck).performClick();
		String names = "";
		for (VacationBean v : new VacationDatabaseStore(check).getAllVacations()) {
			names += v.getVacationname() + ";";
		}
		// Saving Crete unchanged must neither overwrite Alps nor add a copy.
		assertEquals("Alps;Crete;", names);
	}

	@Test
	public void deleteRemovesVacationFromListAndCalendar() {
		VacationCheckActivity check = tapVacation(mainWith("Winter", daysFromToday(5), daysFromToday(7)));
		check.findViewById(R.id.deleteVacation).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		MainVacationActivity main = follow(check, MainVacationActivity.class);
		assertEquals(0, rows(main, R.id.listViewVacation));
		assertTrue(new VacationDatabaseStore(main).getAllVacations().isEmpty());
		assertEquals(0, events(main, "Vacation-Winter").length);
	}

	@Test
	public void endBeforeStartIsRefusedWhenEditingDates() {
		VacationCheckActivity check = tapVacation(mainWith("Spring", daysFromToday(30), daysFromToday(32)));
		// The end date is one day before the start date, so the end pick is refused with an alert
		// and the end row stays blank.
		DateLabelActivity dates = editDates(check, daysFromToday(10), daysFromToday(9));
		assertEquals("please select end date is after the starting date",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", rowText(dates, R.id.listView1, 1, R.id.listendTextView));

		dates.findViewById(R.id.done).performClick();
		// Done is refused while the end date is missing, so the screen does not finish.
		assertFalse(dates.isFinishing());
		assertEquals("please select start date and end date",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void reloadsKeepOneVacationAndOneEventAndSkipAnUnreadableDate() {
		// A restored backup can leave a vacation without its end date.
		new VacationDatabaseStore(RuntimeEnvironment.getApplication()).addVacation(new VacationBean("Trip", "5-3-2027", ""));
		MainVacationActivity main = saveWithDatesShown(label(openAdd(), "Leave"));
		// Rebuilding the main screen with the same intent acts as a reload; the Leave event must
		// not be added again.
		main = Robolectric.buildActivity(MainVacationActivity.class, main.getIntent()).setup().get();
		main.findViewById(R.id.all).performClick();
		assertEquals(2, rows(main, R.id.listViewVacation));
		assertEquals(1, events(main, "Vacation-Leave").length);
		// Trip has an empty end date, so the reload writes no event for it.
		assertEquals(0, events(main, "Vacation-Trip").length);
	}

	@Test
	public void blankLabelIsRefused() {
		AddVacationActivity add = openAdd();
		tapRow(add, R.id.addVacationListView, 0);
		VacationLabelActivity label = follow(add, VacationLabelActivity.class);
		((EditText) label.findViewById(R.id.vacationEditText)).setText("   ");
		label.findViewById(R.id.vacationSave).performClick();
		// A label made only of spaces is refused, no screen is started and VacationPojo's static
		// name stays empty.
		assertNull(shadowOf(label).getNextStartedActivity());
		assertEquals("please write Vacation Name",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", VacationPojo.getVacationName());
	}
}
