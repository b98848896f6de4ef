/*
 * Exercises the overtime module. Entries are either seeded straight into OvertimeDatabase or
 * entered through the add form's row screens, then checked in the main list's paid-out and
 * not-paid tabs, in the stored beans and in calendar events. Navigation and list helpers come from
 * VacationTest. The tests treat OvertimePaidpojo as static form state, so what one screen leaves
 * behind is seen by the next form; mainWith and saveWithoutDateIsRefused depend on this.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.VacationTest.answer;
import static com.privovik.firefighters.inapp.VacationTest.daysFromToday;
import static com.privovik.firefighters.inapp.VacationTest.dmy;
import static com.privovik.firefighters.inapp.VacationTest.events;
import static com.privovik.firefighters.inapp.VacationTest.follow;
import static com.privovik.firefighters.inapp.VacationTest.idle;
import static com.privovik.firefighters.inapp.VacationTest.julian;
import static com.privovik.firefighters.inapp.VacationTest.rowText;
import static com.privovik.firefighters.inapp.VacationTest.rows;
import static com.privovik.firefighters.inapp.VacationTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TimePicker;

import com.privovik.firefighters.inapp.check.OvertimeCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OvertimeTest {
	/**
	 * There are two spaces between the hours and the minutes. Titles are matched exactly, so the
	 * spacing matters.
	 */
	static final String THREE_HOURS = "3 Hours  0 Minutes";
	static final String NOTES = "Covered the night shift";

	/**
	 * As the tests below tap them, the add form's rows are: 0 date and time, 1 duration, 2 rate of
	 * pay, 3 paid by, 4 paid out, 5 notes.
	 */
	static <T extends Activity> T formRow(Activity form, int row, Class<T> screen) {
		tapRow(form, R.id.overtimeListview, row);
		return follow(form, screen);
	}

	static <T extends Activity> T checkRow(OvertimeCheckActivity check, int row, Class<T> screen) {
		tapRow(check, R.id.overtimecheckListview, row);
		// Sub-screens of the check screen are built from the launched intent rather than followed,
		// because their result has to go back to the check screen through answer.
		return Robolectric.buildActivity(screen, shadowOf(check).getNextStartedActivity()).setup().get();
	}

	static List<OvertimeBean> stored() {
		// A fresh database handle reads everything stored, independent of any screen.
		return new OvertimeDatabase(RuntimeEnvironment.getApplication()).getAllOvertimes();
	}

	/** Stores one entry, then opens the add form and leaves it, as a user would, which leaves its date behind. */
	static MainOvertimeActivity mainWith(String date, String paidout) {
		// Rate 2x, paid by Cash and NOTES are the values the edit tests expect to survive.
		new OvertimeDatabase(RuntimeEnvironment.getApplication())
				.addOvertime(new OvertimeBean(date, THREE_HOURS, "2x", "Cash", paidout, NOTES));
		MainOvertimeActivity main = Robolectric.buildActivity(MainOvertimeActivity.class).setup().get();
		main.findViewById(R.id.addOvertime).performClick();
		OvertimePaidActivity form = follow(main, OvertimePaidActivity.class);
		form.findViewById(R.id.overtimeCancel).performClick();
		// Cancelling returns to a new MainOvertimeActivity, and that is what the caller gets back.
		return follow(form, MainOvertimeActivity.class);
	}

	static OvertimeCheckActivity tapEntry(MainOvertimeActivity main) {
		tapRow(main, R.id.overtimeListView, 0);
		return follow(main, OvertimeCheckActivity.class);
	}

	@Test
	public void recordOvertimeListsItUnderNotPaidAndMarksItsDate() {
		MainOvertimeActivity main = Robolectric.buildActivity(MainOvertimeActivity.class).setup().get();
		main.findViewById(R.id.addOvertime).performClick();
		OvertimePaidActivity form = follow(main, OvertimePaidActivity.class);

		Calendar day = daysFromToday(3), now = Calendar.getInstance();
		// Both values are moved off the current time and wrap without carrying: at 23:58 this
		// gives hour 1 and minute 5. The expected date below is built from them unpadded, as
		// "1:5".
		int hour = (now.get(Calendar.HOUR_OF_DAY) + 2) % 24, minute = (now.get(Calendar.MINUTE) + 7) % 60;
		tapRow(form, R.id.overtimeListview, 0);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePickerOverTime))
				.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) picker.findViewById(R.id.timePickerOverTime);
		time.setHour(hour);
		time.setMinute(minute);
		// No button is pressed; the test expects the dismiss alone to carry the date and time into
		// the form.
		picker.dismiss();

		OvertimeDurationActivity duration = formRow(form, 1, OvertimeDurationActivity.class);
		NumberPicker hours = (NumberPicker) duration.findViewById(R.id.overtimeDurationNumber_picker1);
		hours.setValue(2);
		// NumberPicker.setValue does not notify the listener, so the change is sent to it by hand.
		// The entry later shows THREE_HOURS for this value of 2.
		shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 0, 2);
		duration.findViewById(R.id.overtimeDuartionSave).performClick();
		form = follow(duration, OvertimePaidActivity.class);

		// The progress of 2 set below is saved as "3x", and 3 is saved as "4x" in the edit test,
		// one more than the bar's progress.
		OvertimeRateofPayActivity rate = formRow(form, 2, OvertimeRateofPayActivity.class);
		((SeekBar) rate.findViewById(R.id.seekBarrateofpay)).setProgress(2);
		rate.findViewById(R.id.donerateofpay).performClick();
		form = follow(rate, OvertimePaidActivity.class);

		OvertimePaidBy by = formRow(form, 3, OvertimePaidBy.class);
		// Row 1 of the paid-by list is saved as "Cash".
		tapRow(by, R.id.paidbyListView, 1);
		by.findViewById(R.id.paidbydone).performClick();
		form = follow(by, OvertimePaidActivity.class);

		// Unchecking the switch saves "No", which files the entry under the not-paid tab.
		OvertimePaidOut out = formRow(form, 4, OvertimePaidOut.class);
		((Switch) out.findViewById(R.id.switch1)).setChecked(false);
		out.findViewById(R.id.donerateofpay).performClick();
		form = follow(out, OvertimePaidActivity.class);

		OvertimeNotes notes = formRow(form, 5, OvertimeNotes.class);
		((EditText) notes.findViewById(R.id.editTextOvertimeNotes)).setText(NOTES);
		notes.findViewById(R.id.doneOvertimeNotes).performClick();
		form = follow(notes, OvertimePaidActivity.class);
		// Longer notes are cut to their first ten characters plus "..."; "Covered th" is ten.
		assertEquals("Covered th...", rowText(form, R.id.overtimeListview, 5, R.id.listendTextView));
		form.findViewById(R.id.overtimeSave).performClick();

		main = follow(form, MainOvertimeActivity.class);
		// The default tab lists paid-out entries, so this not-paid entry appears only after the
		// not-paid tab is chosen.
		assertEquals(0, rows(main, R.id.overtimeListView));
		main.findViewById(R.id.notpaid).performClick();
		String date = dmy(day) + " " + hour + ":" + minute;
		assertEquals("Overtime-" + THREE_HOURS, rowText(main, R.id.overtimeListView, 0, R.id.txt));
		// The row shows the date through getExactDate, while storage keeps the raw date text.
		assertEquals(MainOvertimeActivity.getExactDate(date), rowText(main, R.id.overtimeListView, 0, R.id.text2));
		OvertimeBean entry = stored().get(0);
		assertEquals(date + "|3x|Cash|No|" + NOTES, entry.getDate() + "|" + entry.getRateofpay() + "|"
				+ entry.getPaidby() + "|" + entry.getPaidout() + "|" + entry.getNotes());
		// The calendar event titled like the row lands on the picked day.
		assertEquals(julian(day), events(main, "Overtime-" + THREE_HOURS)[0][0]);
	}

	@Test
	public void saveWithoutDateIsRefused() {
		// The older overtime screen leaves an empty date behind.
		OvertimePaidpojo.setDate("");
		// Because the shared date was emptied first, the fresh form has no date to save.
		OvertimePaidActivity form = Robolectric.buildActivity(OvertimePaidActivity.class).setup().get();
		form.findViewById(R.id.overtimeSave).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
		// A refused save shows an alert titled "Please select date" and starts no screen.
		assertEquals("Please select date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void tabsListPaidOutAndNotPaidEntries() {
		OvertimeDatabase store = new OvertimeDatabase(RuntimeEnvironment.getApplication());
		// One date is stored unpadded and the other padded, and they show as "Mar 04" and "Mar
		// 09". Paid out "Yes" goes to the default tab and "No" to the not-paid tab.
		store.addOvertime(new OvertimeBean("4-3-2027 8:0", "2 Hours  0 Minutes", "1x", "Time", "Yes", ""));
		store.addOvertime(new OvertimeBean("09-03-2027 08:00", THREE_HOURS, "1x", "Time", "No", ""));
		MainOvertimeActivity main = Robolectric.buildActivity(MainOvertimeActivity.class).setup().get();
		assertEquals(1, rows(main, R.id.overtimeListView));
		assertEquals("Overtime-2 Hours  0 Minutes", rowText(main, R.id.overtimeListView, 0, R.id.txt));
		assertEquals("Mar 04", rowText(main, R.id.overtimeListView, 0, R.id.text2));

		main.findViewById(R.id.notpaid).performClick();
		assertEquals(1, rows(main, R.id.overtimeListView));
		assertEquals("Overtime-" + THREE_HOURS, rowText(main, R.id.overtimeListView, 0, R.id.txt));
		assertEquals("Mar 09", rowText(main, R.id.overtimeListView, 0, R.id.text2));
	}

	@Test
	public void editChangesRateOfPayAndKeepsDateAndNotes() {
		OvertimeCheckActivity check = tapEntry(mainWith("05-03-2027 09:30", "Yes"));
		OvertimeRateofPayActivity rate = checkRow(check, 2, OvertimeRateofPayActivity.class);
		((SeekBar) rate.findViewById(R.id.seekBarrateofpay)).setProgress(3);
		rate.findViewById(R.id.donerateofpay).performClick();
		// Feeds the rate screen's result back to the check screen before Done is pressed.
		answer(check, rate);
		check.findViewById(R.id.overtimecheckDone).performClick();

		MainOvertimeActivity main = follow(check, MainOvertimeActivity.class);
		assertEquals(1, rows(main, R.id.overtimeListView));
		List<OvertimeBean> entries = stored();
		// Editing replaces the entry rather than adding a second one, and only the rate changes,
		// from 2x to 4x.
		assertEquals(1, entries.size());
		assertEquals("05-03-2027 09:30", entries.get(0).getDate());
		assertEquals("4x", entries.get(0).getRateofpay());
		assertEquals(NOTES, entries.get(0).getNotes());
	}

	@Test
	public void editScreensStartFromTheEntryAndANewTimeReplacesTheOld() {
		// Dated today, the day the picker opens on, so the date stays whatever the picker reports.
		String today = new java.text.SimpleDateFormat("d-M-yyyy").format(new java.util.Date());
		// The day is written unpadded, the same way the expected stored date is rebuilt at the
		// end.
		MainOvertimeActivity main = mainWith(today + " 9:30", "No");
		main.findViewById(R.id.notpaid).performClick();
		OvertimeCheckActivity check = tapEntry(main);

		// Pressing Done without changes must keep the entry's own values, Cash and No.
		Activity by = checkRow(check, 3, OvertimePaidBy.class);
		by.findViewById(R.id.paidbydone).performClick();
		answer(check, by);
		Activity out = checkRow(check, 4, OvertimePaidOut.class);
		out.findViewById(R.id.donerateofpay).performClick();
		answer(check, out);
		Activity notes = checkRow(check, 5, OvertimeNotes.class);
		assertEquals(NOTES, ((EditText) notes.findViewById(R.id.editTextOvertimeNotes)).getText().toString());

		tapRow(check, R.id.overtimecheckListview, 0);
		TimePicker time = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePickerOverTime);
		// Sets 7, or 6 when the picker already shows 7, so the hour always changes.
		time.setHour(time.getHour() == 7 ? 6 : 7);
		time.setMinute(15);
		check.findViewById(R.id.overtimecheckDone).performClick();
		OvertimeBean entry = stored().get(0);
		// The new time follows the unchanged day, unpadded, e.g. "6:15".
		assertEquals(today + " " + time.getHour() + ":15|Cash|No", entry.getDate() + "|" + entry.getPaidby() + "|"
				+ entry.getPaidout());
	}

	@Test
	public void deleteRemovesEntryFromListAndCalendar() {
		OvertimeCheckActivity check = tapEntry(mainWith("5-3-2027 9:30", "Yes"));
		check.findViewById(R.id.overtimedelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted delete before the list and storage are read.
		idle();

		MainOvertimeActivity main = follow(check, MainOvertimeActivity.class);
		assertEquals(0, rows(main, R.id.overtimeListView));
		assertTrue(stored().isEmpty());
		assertEquals(0, events(main, "Overtime-" + THREE_HOURS).length);
	}

	@Test
	public void savedEntryIsStoredAndMarkedOnceAndATimeAloneKeepsItsDay() {
		MainOvertimeActivity main = Robolectric.buildActivity(MainOvertimeActivity.class).setup().get();
		main.findViewById(R.id.addOvertime).performClick();
		OvertimePaidActivity form = follow(main, OvertimePaidActivity.class);
		// The day is three days in the past; the time is changed separately afterwards.
		Calendar day = daysFromToday(-3);
		tapRow(form, R.id.overtimeListview, 0);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePickerOverTime))
				.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.dismiss();
		OvertimeRateofPayActivity rate = formRow(form, 2, OvertimeRateofPayActivity.class);
		rate.findViewById(R.id.donerateofpay).performClick();
		form = follow(rate, OvertimePaidActivity.class);
		// Row 0 is tapped a second time to change only the hour, and the date picked before must
		// stay.
		tapRow(form, R.id.overtimeListview, 0);
		TimePicker time = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePickerOverTime);
		time.setHour(time.getHour() == 7 ? 6 : 7);
		form.findViewById(R.id.overtimeSave).performClick();

		main = follow(form, MainOvertimeActivity.class);
		// Rebuilding the main screen with the intent the form sent must not store or mark the
		// entry a second time.
		main = Robolectric.buildActivity(MainOvertimeActivity.class, main.getIntent()).setup().get();
		main.findViewById(R.id.paidout).performClick();
		assertEquals(1, stored().size());
		// The minute is whatever the picker held, unpadded.
		assertEquals(dmy(day) + " " + time.getHour() + ":" + time.getMinute(), stored().get(0).getDate());
		// With no duration chosen, the title uses "1 Hour  0 Minutes".
		assertEquals(1, events(main, "Overtime-1 Hour  0 Minutes").length);
	}

	@Test
	public void entryOpensByItsOwnDayAndSavingLeavesOtherDaysInCalendar() {
		new OvertimeDatabase(RuntimeEnvironment.getApplication())
				.addOvertime(new OvertimeBean("15-3-2027 9:30", THREE_HOURS, "1x", "Time", "Yes", ""));
		MainOvertimeActivity main = mainWith("5-3-2027 9:30", "Yes");
		// Both entries are paid out. Row 1 is the 5 March entry, and the check screen must show
		// that entry's own date.
		tapRow(main, R.id.overtimeListView, 1);
		OvertimeCheckActivity check = follow(main, OvertimeCheckActivity.class);
		assertEquals("5-3-2027 9:30", rowText(check, R.id.overtimecheckListview, 0, R.id.listendTextView));
		check.findViewById(R.id.overtimecheckDone).performClick();
		Calendar other = Calendar.getInstance();
		other.set(2027, Calendar.MARCH, 15);
		// After Done, exactly one THREE_HOURS event remains, on 15 March.
		int[][] days = events(check, "Overtime-" + THREE_HOURS);
		assertEquals(1, days.length);
		assertEquals(julian(other), days[0][0]);
	}

	@Test
	public void olderOverviewStoresOnceFiltersItsTabsAndHoldsManyEntries() {
		OvertimeDatabase store = new OvertimeDatabase(RuntimeEnvironment.getApplication());
		// Minutes run from 1 to 42, unpadded, and every entry is paid out; the last is "1-3-2027
		// 8:42".
		for (int i = 1; i <= 42; i++) {
			store.addOvertime(new OvertimeBean("1-3-2027 8:" + i, THREE_HOURS, "1x", "Time", "Yes", ""));
		}
		OvertimePaidpojo.setDate("2-3-2027 9:0");
		OvertimePaidpojo.setDuration(THREE_HOURS);
		OvertimePaidpojo.setPaidout("No");
		// With the "done" extra the screen stores the pojo values as an entry. Recreating it must
		// not store them again, which leaves 42 + 1 = 43.
		ActivityController<SimpleOvertimeDivideActivity> screen = Robolectric.buildActivity(SimpleOvertimeDivideActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SimpleOvertimeDivideActivity.class).putExtra("done", "done")).setup();
		screen.recreate();
		assertEquals(43, stored().size());
		Activity divide = screen.get();
		divide.findViewById(R.id.notpaid).performClick();
		// This older screen shows the raw date text instead of a short month and day.
		assertEquals("2-3-2027 9:0", rowText(divide, R.id.overtimeListView, 0, R.id.text2));
		// The adapter has a second row past the single not-paid entry, and that row's value is
		// empty.
		assertEquals("", rowText(divide, R.id.overtimeListView, 1, R.id.text2));
		divide.findViewById(R.id.paidout).performClick();
		// Index 41 is the 42nd paid-out entry, so the list holds all of them.
		assertEquals("1-3-2027 8:42", rowText(divide, R.id.overtimeListView, 41, R.id.text2));
	}
}
