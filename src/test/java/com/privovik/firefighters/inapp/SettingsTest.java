/*
 * Drives the settings screens under Robolectric: name, hire date, the switch between shift-type
 * and custom-rota modes, the shift-type and Kelly-day editors, the custom pattern editor with its
 * duty lengths and colours, the settings datastores and the help prompt. Flows go through small
 * tap, pick and date helpers and VacationTest.follow, and results are read back from row texts and
 * from the calendar provider. Calendar events are queried by title and rendered as a day offset
 * from a chosen start date plus a colour. SettingPojo keeps static state across tests, so each
 * test first clears its fields.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.VacationTest.follow;
import static com.privovik.firefighters.inapp.VacationTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.privovik.firefighters.datastore.AddShiftStore;
import com.privovik.firefighters.datastore.CustomShiftDataStore;
import com.tyczj.extendedcalendarview.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** SettingPojo is process-wide: every test starts from its first-use state. */
	@Before
	public void freshSettings() throws Exception {
		// set with a null target works only while each declared field is static, accessible and of
		// a reference type; anything else throws and fails every test here.
		for (Field f : SettingPojo.class.getDeclaredFields()) f.set(null, null);
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static void tap(Activity a, int listId, int p) {
		ListView list = (ListView) a.findViewById(listId);
		// The row view is built fresh and position doubles as id, which is enough for the list's
		// item click listener without a layout pass.
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** Turns the picker to value as a finger would. */
	private static void pick(Activity a, int pickerId, int value) {
		NumberPicker picker = (NumberPicker) a.findViewById(pickerId);
		int old = picker.getValue();
		// setValue alone does not fire the change listener, so the listener registered on the
		// shadow is called with the old and new values.
		picker.setValue(value);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
	}

	private static void pressPositive(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the button posted, such as the dialog callback, before
		// the test reads state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void date(int year, int month, int day) {
		// Months are zero-based, so date(2027, 0, 4) means 4 January 2027.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		pressPositive(dialog);
	}

	/** The stored days with that title as "days after the start date/colour". */
	private static List<String> days(Activity a, String title, int year, int month, int day) {
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(year, month, day);
		// getJulianDay wants the zone offset in seconds, so the millisecond offset is divided by
		// 1000; an event on the start date then gives offset 0.
		int first = Time.getJulianDay(start.getTimeInMillis(), TimeZone.getDefault().getOffset(start.getTimeInMillis()) / 1000);
		// Only start_day and color of events with exactly this title are read, oldest first,
		// giving entries like "0/5" for an event on the start date with colour value 5.
		Cursor c = a.getContentResolver().query(CalendarProvider.CONTENT_URI, new String[] { "start_day", "color" },
				"event=?", new String[] { title }, "start ASC");
		List<String> days = new ArrayList<String>();
		while (c.moveToNext()) days.add((c.getInt(0) - first) + "/" + c.getInt(1));
		c.close();
		return days;
	}

	private static int all(Activity a) {
		// Counts events under any title, so tests can tell whether a Done replaced old events or
		// added to them.
		Cursor c = a.getContentResolver().query(CalendarProvider.CONTENT_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** From Settings in shift-type mode: type, start date and Kelly day index, Done; returns the new Settings. */
	private static SettingActivity shiftType(SettingActivity settings, int type, int kelly) {
		// Row 0 opens the shift-type screen only in shift-type mode; the switch test shows it
		// opens the custom pattern otherwise.
		tap(settings, R.id.listViewcustom, 0);
		ShiftTypeActivity screen = follow(settings, ShiftTypeActivity.class);
		tap(screen, R.id.listViewshift, type);
		// Shift-change row 0 opens a date picker; 4 January 2027 is shown as "4-1-2027" and is the
		// start date days uses.
		tap(screen, R.id.listViewshiftchange, 0);
		date(2027, 0, 4);
		assertEquals("4-1-2027", rowText(screen, R.id.listViewshiftchange, 0, R.id.text2));
		tap(screen, R.id.listViewshiftchange, 1);
		KellyDayActivity kellyDay = follow(screen, KellyDayActivity.class);
		pick(kellyDay, R.id.kellydayNumber_picker, kelly);
		kellyDay.findViewById(R.id.kellydaySave).performClick();
		screen = follow(kellyDay, ShiftTypeActivity.class);
		screen.findViewById(R.id.saveshift).performClick();
		return follow(screen, SettingActivity.class);
	}

	/**
	 * Each call flips the switch, so two calls return to the starting mode.
	 */
	private static SettingActivity switchMode(SettingActivity settings) {
		tap(settings, R.id.listViewcustom, 1);
		CustomSwitchActivity screen = follow(settings, CustomSwitchActivity.class);
		screen.findViewById(R.id.customswitch).performClick();
		screen.findViewById(R.id.donecustom).performClick();
		return follow(screen, SettingActivity.class);
	}

	private static List<String> rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listViewcustom);
		List<String> rows = new ArrayList<String>();
		// Rows 0 to 4 are fixed (label, date, time, Kelly day, total), so shift rows start at 5;
		// with no shifts the list has exactly five rows.
		for (int i = 5; i < list.getAdapter().getCount(); i++) rows.add(rowText(a, R.id.listViewcustom, i, R.id.hourtext));
		return rows;
	}

	@Test
	public void nameDoneShowsFirstAndLastAndCancelChangesNothing() {
		SettingActivity settings = open();
		tap(settings, R.id.listViewname, 0);
		SettingNameActivity name = follow(settings, SettingNameActivity.class);
		((EditText) name.findViewById(R.id.firstNameEditText)).setText("Ann");
		((EditText) name.findViewById(R.id.lastNameEditText)).setText("Lee");
		name.findViewById(R.id.settingNameDone).performClick();
		settings = follow(name, SettingActivity.class);
		assertEquals("Ann Lee", rowText(settings, R.id.listViewname, 0, R.id.listendTextView));
		tap(settings, R.id.listViewname, 0);
		name = follow(settings, SettingNameActivity.class);
		((EditText) name.findViewById(R.id.firstNameEditText)).setText("Bob");
		name.findViewById(R.id.settingNameCancel).performClick();
		settings = follow(name, SettingActivity.class);
		assertEquals("Ann Lee", rowText(settings, R.id.listViewname, 0, R.id.listendTextView));
	}

	@Test
	public void hireDateRowShowsThePickedDate() {
		SettingActivity settings = open();
		tap(settings, R.id.listViewdate, 0);
		date(2015, 2, 5);
		assertEquals("5-3-2015", rowText(settings, R.id.listViewdate, 0, R.id.listendTextView));
		// A newly opened Settings shows the same date, so the value outlives the screen that set
		// it.
		assertEquals("5-3-2015", rowText(open(), R.id.listViewdate, 0, R.id.listendTextView));
	}

	@Test
	public void switchChoosesShiftTypeOrCustomShiftForTheFirstRow() {
		SettingActivity settings = open();
		// A fresh Settings starts in custom mode, and after one switch its second row reads "No".
		assertEquals("Custom Shift", rowText(settings, R.id.listViewcustom, 0, R.id.txt));
		settings = switchMode(settings);
		assertEquals("Shift Type", rowText(settings, R.id.listViewcustom, 0, R.id.txt));
		assertEquals("No", rowText(settings, R.id.listViewcustom, 1, R.id.listendTextView));
		tap(settings, R.id.listViewcustom, 0);
		assertEquals(ShiftTypeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings = switchMode(settings);
		assertEquals("Custom Shift", rowText(settings, R.id.listViewcustom, 0, R.id.txt));
		tap(settings, R.id.listViewcustom, 0);
		assertEquals(CustomPatternActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyShiftTypeLaysDownItsOwnPatternAndEachDoneReplacesTheLast() {
		SettingActivity settings = switchMode(open());
		String[] types = settings.getResources().getStringArray(R.array.testArray);
		// Each entry lists the first events of one type as offset/colour; only that many leading
		// events are compared.
		String[] cycles = { "0/5 2/5 4/5 6/5", "0/5 3/5 6/5 9/5", "0/5 4/5 8/5 12/5", "0/5 5/5 10/5 15/5",
				"0/5 1/5 6/5 7/5", "0/5 1/5 2/5 3/5 8/5", "0/5 1/5 2/2 3/2 8/5", "0/5 7/5 14/5", "0/5 2/5 8/5 10/5",
				"0/5 2/5 5/5 10/5", "0/5 2/5 4/5 9/5", "0/5 1/5 2/5 6/2 7/2 8/2 12/5" };
		assertEquals(12, types.length);
		for (int t = 0; t < types.length; t++) {
			settings = shiftType(settings, t, 0);
			// Event titles are "Shift- " plus the type text shown on row 0.
			List<String> days = days(settings, "Shift- " + rowText(settings, R.id.listViewcustom, 0, R.id.listendTextView), 2027, 0, 4);
			assertEquals(types[t], cycles[t], String.join(" ", days.subList(0, cycles[t].split(" ").length)));
			// The total stays the same after every Done, so each Done replaces the previous type's
			// events instead of adding to them.
			assertEquals(types[t], 183, all(settings));
		}
	}

	@Test
	public void kellyDaySkipsEveryNthShiftOfTheRota() {
		SettingActivity settings = shiftType(switchMode(open()), 0, 2);
		// Type 0 alone gives 0, 2, 4, 6, 8, 10, 12; with Kelly index 2 the 3rd and 6th shifts,
		// days 4 and 10, are dropped.
		assertEquals(Arrays.asList("0/5", "2/5", "6/5", "8/5", "12/5"), days(settings, "Shift- 24 On - 24 Off -", 2027, 0, 4).subList(0, 5));
	}

	@Test
	public void customRotaLaysDownItsShiftsInTheirShadesAndReplacesTheLast() {
		SettingActivity settings = open();
		tap(settings, R.id.listViewcustom, 0);
		CustomPatternActivity pattern = follow(settings, CustomPatternActivity.class);
		tap(pattern, R.id.listViewcustom, 0);
		CustomLabelActivity label = follow(pattern, CustomLabelActivity.class);
		((EditText) label.findViewById(R.id.customlabelEditText)).setText("Blue Watch");
		label.findViewById(R.id.customlabelDone).performClick();
		pattern = follow(label, CustomPatternActivity.class);
		tap(pattern, R.id.listViewcustom, 1);
		date(2027, 1, 1);
		tap(pattern, R.id.listViewcustom, 2);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 30);
		pressPositive(time);
		tap(pattern, R.id.listViewcustom, 3);
		KellyDayCustomActivity kelly = follow(pattern, KellyDayCustomActivity.class);
		kelly.findViewById(R.id.kellydaycustomSave).performClick();
		pattern = follow(kelly, CustomPatternActivity.class);
		// Three adds and one delete leave two shifts, each shown as four rows: blank, on hours,
		// off hours, colour.
		for (int i = 0; i < 3; i++) pattern.findViewById(R.id.addshift).performClick();
		pattern.findViewById(R.id.deleteshift).performClick();
		tap(pattern, R.id.listViewcustom, 10);
		OnDutyActivity on = follow(pattern, OnDutyActivity.class);
		// Row 10 is the second shift's on-duty row; picker value 47 reads back as "48 Hours", and
		// row 7's 71 as "72 Hours".
		pick(on, R.id.overtimeDurationNumber_picker, 47);
		on.findViewById(R.id.overtimeDuartionSave).performClick();
		pattern = follow(on, CustomPatternActivity.class);
		tap(pattern, R.id.listViewcustom, 7);
		OffDutyActivity off = follow(pattern, OffDutyActivity.class);
		pick(off, R.id.overtimeDurationNumber_picker, 71);
		off.findViewById(R.id.overtimeDuartionSave).performClick();
		pattern = follow(off, CustomPatternActivity.class);
		tap(pattern, R.id.listViewcustom, 12);
		ColorShadeActivity shade = follow(pattern, ColorShadeActivity.class);
		tap(shade, R.id.colorList, 2);
		pattern = follow(shade, CustomPatternActivity.class);
		// The total sums every duty: 24 + 72 for the first shift plus 48 + 24 for the second is
		// 168.
		assertEquals("168 Hours, 2 Shifts", rowText(pattern, R.id.listViewcustom, 4, R.id.hourtext));
		assertEquals(Arrays.asList("  ", "24 Hours", "72 Hours", "Red", "  ", "48 Hours", "24 Hours", "Blue"), rows(pattern));
		pattern.findViewById(R.id.donepattern).performClick();
		settings = follow(pattern, SettingActivity.class);
		assertEquals("Blue Watch", rowText(settings, R.id.listViewcustom, 0, R.id.listendTextView));
		List<String> days = days(settings, "CustomShift Blue Watch", 2027, 1, 1);
		// A 168-hour cycle is 7 days: shift 1 on day 0 then off 72 hours, shift 2 on days 4 and 5,
		// next cycle from day 7.
		assertEquals(Arrays.asList("0/1", "4/2", "5/2", "7/1", "11/2", "12/2", "14/1"), days.subList(0, 7));
		tap(settings, R.id.listViewcustom, 0);
		pattern = follow(settings, CustomPatternActivity.class);
		tap(pattern, R.id.listViewcustom, 0);
		label = follow(pattern, CustomLabelActivity.class);
		((EditText) label.findViewById(R.id.customlabelEditText)).setText("Red Watch");
		label.findViewById(R.id.customlabelDone).performClick();
		pattern = follow(label, CustomPatternActivity.class);
		pattern.findViewById(R.id.donepattern).performClick();
		settings = follow(pattern, SettingActivity.class);
		assertEquals(days, days(settings, "CustomShift Red Watch", 2027, 1, 1));
		// The event count equals the renamed title's count, so no events remain under the old
		// title.
		assertEquals(days.size(), all(settings));
		tap(settings, R.id.listViewcustom, 0);
		pattern = follow(settings, CustomPatternActivity.class);
		pattern.findViewById(R.id.deleteshift).performClick();
		// Deleting takes the last shift, leaving 24 + 72 = 96 hours in one shift.
		assertEquals("96 Hours, 1 Shifts", rowText(pattern, R.id.listViewcustom, 4, R.id.hourtext));
	}

	@Test
	public void deleteWithNoShiftsLeftKeepsTheTotalAtNothing() {
		SettingActivity settings = open();
		tap(settings, R.id.listViewcustom, 0);
		CustomPatternActivity pattern = follow(settings, CustomPatternActivity.class);
		pattern.findViewById(R.id.addshift).performClick();
		// The second delete finds no shift; totals stay at zero and the list keeps its five fixed
		// rows.
		pattern.findViewById(R.id.deleteshift).performClick();
		pattern.findViewById(R.id.deleteshift).performClick();
		assertEquals("0 Hours, 0 Shifts", rowText(pattern, R.id.listViewcustom, 4, R.id.hourtext));
		assertEquals(5, ((ListView) pattern.findViewById(R.id.listViewcustom)).getAdapter().getCount());
		assertEquals(0, new AddShiftStore(pattern).getAllShifts().size());
	}

	@Test
	public void everyShiftStoreKeepsItsRowsInTheFileTheCustomRotaMade() {
		SettingActivity settings = open();
		tap(settings, R.id.listViewcustom, 0);
		CustomPatternActivity pattern = follow(settings, CustomPatternActivity.class);
		SettingBean ann = new SettingBean("Ann", "1-1-2020", "A", "4-1-2027", "Never");
		// Each store is written and read through the pattern activity's context and must return
		// what it was given.
		new SettingShiftDataStore(pattern).addSettings(ann);
		new SettingsCustomShiftDataStore(pattern).addSettings(ann);
		new CustomShiftDataStore(pattern).addCustomShifts(ann);
		assertEquals("Ann", new SettingShiftDataStore(pattern).getAllSettings().get(0).getName());
		assertEquals("Ann", new SettingsCustomShiftDataStore(pattern).getAllSettings().get(0).getName());
		assertEquals("A", new CustomShiftDataStore(pattern).getAllCustomShifts().get(0).getShiftname());
	}

	@Test
	public void dynamicListShowsEachDutyWithItsHours() {
		Activity a = Robolectric.buildActivity(DynamicListActivity.class).setup().get();
		// The list has no id, so it is reached as the first child of the content view's first
		// child.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(3, list.getCount());
		assertEquals("24 Hour", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.hourtext)).getText().toString());
	}

	@Test
	public void helpButtonsPositiveAnswerOpensTheHelpPage() {
		SettingActivity settings = open();
		ArrayList<View> help = new ArrayList<View>();
		settings.getWindow().getDecorView().findViewsWithText(help, "Help", View.FIND_VIEWS_WITH_TEXT);
		// Help views are found by their visible text, and the first one found is clicked.
		help.get(0).performClick();
		pressPositive((AlertDialog) ShadowDialog.getLatestDialog());
		Intent view = shadowOf(settings).getNextStartedActivity();
		// The positive answer starts a view intent on the help page address.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://app-vendor.example/help/#_help"), view.getData());
	}
}
