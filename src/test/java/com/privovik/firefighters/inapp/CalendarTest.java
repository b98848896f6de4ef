/*
 * Robolectric tests for the month calendar (SimpleCalendarViewActivity) and the day-items screen
 * (StartNotesActivity). Entries go straight into the calendar library's CalendarProvider before
 * the screen opens, so the tests check display and taps without using the add screens. Helpers
 * find a day's grid cell, read the colours of its marks, tap a day and read the day list's
 * columns, tap or long-press a row by its title, and write notes through NotesEditActivity. follow
 * and yes come from VacationTest and TrainingTest; each test clears SettingPojo's static fields
 * first.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.TrainingTest.yes;
import static com.privovik.firefighters.inapp.VacationTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privovik.firefighters.inapp.check.OvertimeCheckActivity;
import com.privovik.firefighters.inapp.check.RunsCheckActivity;
import com.privovik.firefighters.inapp.check.TrainingCheckActivity;
import com.privovik.firefighters.inapp.check.VacationCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;
import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Tall screen, so the day's list is laid out and can be touched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CalendarTest {

	/** Stores an entry as the modules do, before the calendar opens: local midnights of its first and last day, months from this one. */
	private static void entry(String title, int color, int month, int firstDay, int lastDay) {
		ContentValues v = new ContentValues();
		v.put("event", title);
		v.put("color", color);
		Calendar c = day(month, firstDay);
		// start and end are times in milliseconds; start_day and end_day are Julian day numbers,
		// which the month view uses to choose the days to mark.
		v.put("start", c.getTimeInMillis());
		v.put("start_day", julian(c));
		// Only the day of the month changes, so an entry's last day is in the same month as its
		// first.
		c.set(Calendar.DAY_OF_MONTH, lastDay);
		v.put("end", c.getTimeInMillis());
		v.put("end_day", julian(c));
		RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarProvider.CONTENT_URI, v);
	}

	private static Calendar day(int month, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		c.set(Calendar.HOUR_OF_DAY, 0);
		return c;
	}

	private static int julian(Calendar c) {
		long ms = c.getTimeInMillis();
		// getJulianDay takes the GMT offset in seconds; it is read for this instant, so a
		// daylight-saving date uses the offset that applies on that day.
		return Time.getJulianDay(ms, TimeZone.getDefault().getOffset(ms) / 1000);
	}

	private static int count(Activity a, String title) {
		// event=? matches whole titles only, so "Run-Fire" does not count "Run-Fire2".
		Cursor c = a.getContentResolver().query(CalendarProvider.CONTENT_URI, null, "event=?", new String[] { title }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static SimpleCalendarViewActivity open() {
		return Robolectric.buildActivity(SimpleCalendarViewActivity.class).setup().get();
	}

	private static ExtendedCalendarView month(Activity a) {
		return (ExtendedCalendarView) a.findViewById(R.id.calendar);
	}

	private static int cell(Activity a, int dayOfMonth) {
		GridView grid = month(a).getGridView();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Day d = (Day) grid.getAdapter().getItem(i);
			// Cells with no Day are skipped; the first cell with a matching day number is used.
			if (d != null && d.getDay() == dayOfMonth) return i;
		}
		throw new AssertionError("no day " + dayOfMonth);
	}

	/** Colours of the marks on a day's cell. */
	private static List<Integer> marks(Activity a, int dayOfMonth) {
		GridView grid = month(a).getGridView();
		// In a day cell, child 1 holds the marks, one view for each entry, and each view has a
		// ColorDrawable background.
		ViewGroup marks = (ViewGroup) ((ViewGroup) grid.getAdapter().getView(cell(a, dayOfMonth), null, grid)).getChildAt(1);
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < marks.getChildCount(); i++) colors.add(((ColorDrawable) marks.getChildAt(i).getBackground()).getColor());
		return colors;
	}

	/** Taps a day of the shown month and returns the titles it lists. */
	private static List<String> tapDay(Activity a, int dayOfMonth) {
		GridView grid = month(a).getGridView();
		int p = cell(a, dayOfMonth);
		grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
		// Work posted by the click has to run before the day list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return column(a, R.id.listTextView);
	}

	/** The day's list: on the calendar, or on the day-items screen. */
	private static ListView list(Activity a) {
		// The two screens show the day's list in views with different ids.
		return (ListView) a.findViewById(a instanceof StartNotesActivity ? R.id.listViewShow : R.id.eventlistshow);
	}

	private static List<String> column(Activity a, int textId) {
		ListView list = list(a);
		List<String> texts = new ArrayList<String>();
		// A list with no adapter, as on a day without entries, reads as empty.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static void tapEntry(Activity a, String title) {
		ListView list = list(a);
		int p = column(a, R.id.listTextView).indexOf(title);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** Holds a finger on the entry's row past the long-press time, then lifts it. */
	private static void longPress(Activity a, String title) {
		ListView list = list(a);
		int[] at = new int[2];
		// The row position is used as the child index, which works only while every row is laid
		// out; the tall-screen setting makes sure of that.
		list.getChildAt(column(a, R.id.listTextView).indexOf(title)).getLocationInWindow(at);
		View window = a.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		// Two seconds is longer than the long-press timeout, so the long press fires before the
		// finger lifts; the touch point is 5 px inside the row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers Delete on the dialog shown; no entry with that title is left on any day. */
	private static void confirmGone(Activity a, String title) {
		yes();
		assertEquals(0, count(a, title));
	}

	/** From the calendar on the given day: Add Note (or the note's own row), type, Done; returns the new calendar. */
	private static SimpleCalendarViewActivity writeNote(SimpleCalendarViewActivity cal, int dayOfMonth, String note, String text) {
		if (dayOfMonth > 0) tapDay(cal, dayOfMonth);
		if (note == null) cal.findViewById(R.id.addnotes).performClick();
		else tapEntry(cal, note);
		NotesEditActivity editor = follow(cal, NotesEditActivity.class);
		EditText field = (EditText) editor.findViewById(R.id.editTextCalendarNotes);
		// The editor opens with the note text minus its " -Note" suffix, or empty when a new note
		// is added.
		assertEquals(note == null ? "" : note.replace(" -Note", ""), field.getText().toString());
		field.setText(text);
		editor.findViewById(R.id.doneCalendarNotes).performClick();
		// A note saved with blank text would be stored as the bare suffix, so no entry with that
		// title may exist.
		assertEquals(0, count(editor, " -Note"));
		return follow(editor, SimpleCalendarViewActivity.class);
	}

	/** SettingPojo is process-wide: every test starts from its first-use state. */
	@Before
	public void freshSettings() throws Exception {
		// Setting each field to null works only because every field of SettingPojo is static and
		// an object type.
		for (Field f : SettingPojo.class.getDeclaredFields()) f.set(null, null);
	}

	@Test
	public void monthMarksDaysInTheirEntrysColourAndTurnsBothWays() {
		entry("Vacation-Beach", 4, 0, 10, 12);
		entry("CustomShift Blue Watch", 2, 1, 15, 15);
		SimpleCalendarViewActivity cal = open();
		assertEquals(1, marks(cal, 11).size());
		assertTrue(marks(cal, 20).isEmpty());
		month(cal).nextMonth();
		// The stored colour value 2 must be drawn as Color.BLUE.
		assertEquals(Arrays.asList(Color.BLUE), marks(cal, 15));
		assertTrue(marks(cal, 11).isEmpty());
		month(cal).previousMonth();
		assertEquals(1, marks(cal, 11).size());
	}

	@Test
	public void dayListsItsEntriesOnceWithTheDayAndAVacationOnEachOfItsDays() {
		entry("Vacation-Beach", 4, 0, 10, 12);
		entry("Run-Fire", 1, 0, 11, 11);
		// The same entry is stored twice, and the day must still list it once.
		entry("Run-Fire", 1, 0, 11, 11);
		SimpleCalendarViewActivity cal = open();
		assertEquals(Arrays.asList("Vacation-Beach"), tapDay(cal, 10));
		assertEquals(Arrays.asList("Vacation-Beach", "Run-Fire"), tapDay(cal, 11));
		String eleventh = new SimpleDateFormat("dd-MM-yyyy").format(day(0, 11).getTime());
		// The second column shows the tapped day's date for every row, including the vacation that
		// started on the 10th.
		assertEquals(Arrays.asList(eleventh, eleventh), column(cal, R.id.listendTextView));
		assertEquals(Arrays.asList("Vacation-Beach"), tapDay(cal, 12));
		assertTrue(tapDay(cal, 13).isEmpty());
	}

	@Test
	public void noteAddedOnADayIsListedThereAndABlankOneStoresNothing() {
		SimpleCalendarViewActivity cal = writeNote(open(), 12, null, "Buy hose");
		assertEquals(Arrays.asList("Buy hose -Note"), tapDay(cal, 12));
		assertTrue(tapDay(cal, 13).isEmpty());
		// Text of spaces only counts as blank and stores nothing.
		cal = writeNote(cal, 13, null, "   ");
		assertTrue(tapDay(cal, 13).isEmpty());
		assertEquals(0, count(cal, " -Note"));
	}

	@Test
	public void noteAddedBeforeAnyDayIsTappedGoesOnToday() {
		// With year, month and day all zero, no day counts as picked, so Add Note has to fall back
		// to today.
		SimpleCalendarViewActivity.year = SimpleCalendarViewActivity.month = SimpleCalendarViewActivity.currentday = 0;
		SimpleCalendarViewActivity cal = writeNote(open(), 0, null, "Buy hose");
		assertEquals(Arrays.asList("Buy hose -Note"), tapDay(cal, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
	}

	@Test
	public void noteNamingACustomShiftHidesNoOtherEntryOfItsDay() {
		// Colour 0 marks a note; its title holding "Custom Shift" must not hide the day's other
		// entries.
		entry("Custom Shift with Bob -Note", 0, 0, 11, 11);
		entry("Run-Fire", 1, 0, 11, 11);
		entry("Training-Hose", 1, 0, 11, 11);
		assertEquals(Arrays.asList("Custom Shift with Bob -Note", "Run-Fire", "Training-Hose"), tapDay(open(), 11));
	}

	@Test
	public void noteTappedIsEditedInPlaceAndBlankTextRemovesIt() {
		SimpleCalendarViewActivity cal = writeNote(open(), 12, null, "Buy hose");
		cal = writeNote(cal, 12, "Buy hose -Note", "Buy rope");
		assertEquals(Arrays.asList("Buy rope -Note"), tapDay(cal, 12));
		cal = writeNote(cal, 12, "Buy rope -Note", "");
		assertTrue(tapDay(cal, 12).isEmpty());
	}

	@Test
	public void entryOpensItsModulesCheckScreenWithTheExtrasItReads() {
		String[] titles = { "Vacation-Beach", "Overtime-5 Hours", "Shift -Bob", "Training-Hose", "Run-Fire" };
		for (String t : titles) entry(t, 1, 0, 11, 11);
		SimpleCalendarViewActivity cal = open();
		tapDay(cal, 11);
		String date = new SimpleDateFormat("dd-MM-yyyy").format(day(0, 11).getTime());
		// Each row gives the screen to open, the extra holding the title text after its keyword,
		// that text, and the date extra's key (null for the vacation, which gets no date); keys
		// are spelt exactly as the screens read them.
		Object[][] expected = { { VacationCheckActivity.class, "vacationname", "Beach", null, null },
				{ OvertimeCheckActivity.class, "duration", "5 Hours", "overtimedate", date },
				{ ShiftCheckActivity.class, "tradewith", "Bob", "tradedate", date },
				{ TrainingCheckActivity.class, "label", "Hose", "traningDate", date },
				{ RunsCheckActivity.class, "label", "Fire", "runDate", date } };
		for (int i = 0; i < titles.length; i++) {
			tapEntry(cal, titles[i]);
			Intent started = shadowOf(cal).getNextStartedActivity();
			assertEquals(((Class<?>) expected[i][0]).getName(), started.getComponent().getClassName());
			assertEquals(expected[i][2], started.getStringExtra((String) expected[i][1]));
			if (expected[i][3] != null) assertEquals(date, started.getStringExtra((String) expected[i][3]));
			// Each tap must start exactly one screen.
			assertNull(titles[i], shadowOf(cal).getNextStartedActivity());
		}
	}

	@Test
	public void titleWithSeveralKeywordsOpensOnlyTheFirstScreenAndARotaDayOpensNone() {
		entry("Vacation-Run club trip", 4, 0, 11, 11);
		// A rota day's entry must open nothing when tapped.
		entry("Shift- 24 On - 24 Off -", 5, 0, 11, 11);
		SimpleCalendarViewActivity cal = writeNote(open(), 11, null, "Training kit");
		tapDay(cal, 11);
		tapEntry(cal, "Vacation-Run club trip");
		Intent started = shadowOf(cal).getNextStartedActivity();
		assertEquals(VacationCheckActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Run club trip", started.getStringExtra("vacationname"));
		tapEntry(cal, "Shift- 24 On - 24 Off -");
		tapEntry(cal, "Training kit -Note");
		assertEquals(NotesEditActivity.class.getName(), shadowOf(cal).getNextStartedActivity().getComponent().getClassName());
		// Of the three taps, only the note's started anything.
		assertNull(shadowOf(cal).getNextStartedActivity());
	}

	@Test
	public void longPressThenDeleteRemovesEveryEntryWithThatTitleAndOpensNothingElse() {
		entry("Vacation-Beach", 4, 0, 10, 12);
		// A second occurrence in the next month must also go, because the count covers every day.
		entry("Vacation-Beach", 4, 1, 3, 3);
		entry("Run-Fire", 1, 0, 11, 11);
		SimpleCalendarViewActivity cal = open();
		tapDay(cal, 11);
		longPress(cal, "Vacation-Beach");
		confirmGone(cal, "Vacation-Beach");
		SimpleCalendarViewActivity rebuilt = follow(cal, SimpleCalendarViewActivity.class);
		// After the rebuilt calendar, no further screen was started.
		assertNull(shadowOf(cal).getNextStartedActivity());
		assertEquals(Arrays.asList("Run-Fire"), tapDay(rebuilt, 11));
	}

	@Test
	public void dayItemsScreenLongPressOnlyAsksANoteOpensOnlyTheEditorAndSettingsOpensAfterARotaDelete() {
		entry("Vacation-Beach", 4, 0, 11, 11);
		SimpleCalendarViewActivity cal = writeNote(open(), 11, null, "Run kit");
		tapDay(cal, 11);
		// Built with no extras, it lists the day last tapped on the calendar, here the 11th.
		StartNotesActivity items = Robolectric.buildActivity(StartNotesActivity.class).setup().get();
		longPress(items, "Vacation-Beach");
		// A long press on a non-note entry starts no screen.
		assertNull(shadowOf(items).getNextStartedActivity());
		tapEntry(items, "Run kit -Note");
		follow(items, NotesEditActivity.class);
		assertNull(shadowOf(items).getNextStartedActivity());
		// A Kelly-day setting is in place before the rota entry is deleted; the settings screen
		// below must still open after that.
		SettingPojo.setKellyday("Every 3 Shifts");
		entry("CustomShift Blue Watch", 2, 0, 11, 11);
		tapDay(cal, 11);
		items = Robolectric.buildActivity(StartNotesActivity.class).setup().get();
		tapEntry(items, "CustomShift Blue Watch");
		confirmGone(items, "CustomShift Blue Watch");
		Robolectric.buildActivity(SettingActivity.class).setup();
	}

	@Test
	public void removingTheCustomRotaResetsItsSettingsAndSettingsStillOpens() {
		SettingPojo.setCustomlabel("Blue Watch");
		SettingPojo.setCustomdate("01-02-2027");
		SettingPojo.setKellyday("Every 3 Shifts");
		entry("CustomShift Blue Watch", 2, 0, 13, 13);
		entry("CustomShift Blue Watch", 2, 0, 15, 15);
		SimpleCalendarViewActivity cal = open();
		tapDay(cal, 13);
		tapEntry(cal, "CustomShift Blue Watch");
		confirmGone(cal, "CustomShift Blue Watch");
		// Deleting the rota's entry clears the custom label to "" and the custom start date to
		// null.
		assertEquals("", SettingPojo.getCustomlabel());
		assertNull(SettingPojo.getCustomdate());
		follow(cal, SimpleCalendarViewActivity.class);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView rota = (ListView) settings.findViewById(R.id.listViewcustom);
		// With the label cleared, the first custom row shows "My Pattern".
		assertEquals("My Pattern", ((TextView) rota.getAdapter().getView(0, null, rota).findViewById(R.id.listendTextView)).getText());
	}

	@Test
	public void backGoesToMainWhichAsksBeforeExiting() {
		SimpleCalendarViewActivity cal = open();
		// Back on the calendar finishes it and starts MainActivity; Back there shows a dialog, and
		// only after yes does the main screen finish.
		cal.onBackPressed();
		assertTrue(cal.isFinishing());
		MainActivity main = follow(cal, MainActivity.class);
		main.onBackPressed();
		yes();
		assertTrue(main.isFinishing());
	}
}
