/*
 * Drives the training screens under Robolectric. Tests either seed TrainingDatabase rows or record
 * a training through the add form. They open the check screen from the main list, then assert on
 * the stored TrainingBean, the rows each tab lists and the calendar provider's start_day values.
 * Navigation uses VacationTest's tapRow and follow, so each step acts on the activity follow built
 * for the screen just started. The helpers are static and package-visible, and click idles the
 * main looper so posted work and dialogs settle before the next assertion.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.VacationTest.answer;
import static com.privovik.firefighters.inapp.VacationTest.follow;
import static com.privovik.firefighters.inapp.VacationTest.rowText;
import static com.privovik.firefighters.inapp.VacationTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privovik.firefighters.inapp.check.TrainingCheckActivity;
import com.tyczj.extendedcalendarview.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

	/** Taps a row of the form that opens a text editor, types text, saves, and builds the form it returns to. */
	@SuppressWarnings("unchecked")
	static <F extends Activity, E extends Activity> F edit(F form, int list, int row, Class<E> editor, int field,
			String text, int save) {
		tapRow(form, list, row);
		E screen = follow(form, editor);
		type(screen, field, text);
		click(screen, save);
		// The unchecked cast builds a new instance of the form's own class from the editor's
		// started intent; callers must continue with the returned form.
		return follow(screen, (Class<F>) form.getClass());
	}

	static List<String> rows(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// Each adapter item is cast to String, so this fits only lists whose items are strings;
		// row views are not read.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs the handlers and dialog work the click posted before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Steps a number picker on with the keypad, as a user does. */
	static void stepOn(NumberPicker picker, int steps) {
		for (int i = 0; i < steps; i++) {
			// Each DPAD_DOWN press and release moves the picker on by one value; idling a second
			// and calling computeScroll let its scroll settle so the value is applied.
			picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			picker.computeScroll();
		}
	}

	/** Save shows the error message and opens nothing. */
	static void refused(Activity form, int save, String message) {
		click(form, save);
		assertEquals(message, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calendar events with this name: their start_day values. */
	static List<Integer> events(String name) {
		List<Integer> days = new ArrayList<Integer>();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarProvider.CONTENT_URI, null,
				"event=?", new String[] { name }, null);
		while (c.moveToNext()) {
			// getColumnIndexOrThrow makes the test fail at once if the provider rows have no
			// start_day column.
			days.add(c.getInt(c.getColumnIndexOrThrow("start_day")));
		}
		c.close();
		return days;
	}

	/** dd-MM-yyyy of today moved by the given number of days. */
	static String day(int offset) {
		// Calendar.add carries over into month and year, so negative offsets early in a month land
		// in the previous month; the format zero-pads day and month.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());
	}

	private static TrainingBean stored() {
		List<TrainingBean> all = new TrainingDatabase(RuntimeEnvironment.getApplication()).getAllTrainings();
		// Fails unless exactly one training is stored, so tests that read through this also prove
		// no duplicate row was written.
		assertEquals(1, all.size());
		return all.get(0);
	}

	private static void seed(String label, String date, String duration, String type, String notes) {
		// Location is fixed to Yard, which editChangesOneRowAndKeepsTheOthers expects to survive
		// an edit.
		new TrainingDatabase(RuntimeEnvironment.getApplication())
				.addTraining(new TrainingBean(label, date, duration, type, "Yard", notes));
	}

	private static MainTrainingActivity main() {
		return Robolectric.buildActivity(MainTrainingActivity.class).setup().get();
	}

	private static TrainingCheckActivity openFirst(MainTrainingActivity main) {
		// Row 0 of the default tab, which is the first seeded training when no tab was changed.
		tapRow(main, R.id.mainlistViewTraining, 0);
		return follow(main, TrainingCheckActivity.class);
	}

	@Test
	public void recordTrainingListsItAndPutsItOnTheCalendar() {
		MainTrainingActivity main = main();
		click(main, R.id.trainingAdd);
		TrainingTakenActivity form = follow(main, TrainingTakenActivity.class);

		// edit returns the form built from the label screen's result, so form is reassigned before
		// the next row is tapped.
		form = edit(form, R.id.listViewTrainingTaken, 0, TrainingLabelActivity.class, R.id.trainingLabelEditText, "Ladder",
				R.id.trainingLabelSave);

		tapRow(form, R.id.listViewTrainingTaken, 1);
		// Row 1 opens a dialog with time and date pickers instead of a screen; the stored 9:30
		// shows the values are taken once it is dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TimePicker) dialog.findViewById(R.id.timePickerOverTime)).setHour(9);
		((TimePicker) dialog.findViewById(R.id.timePickerOverTime)).setMinute(30);
		((DatePicker) dialog.findViewById(R.id.datePickerOverTime)).updateDate(2030, Calendar.MARCH, 5);
		dialog.dismiss();

		tapRow(form, R.id.listViewTrainingTaken, 2);
		TrainingDurationActivity length = follow(form, TrainingDurationActivity.class);
		// Two steps on the hour picker yield the 3 Hours stored below.
		stepOn(length.findViewById(R.id.trainingDurationNumber_picker1), 2);
		click(length, R.id.trainingDuartionSave);
		form = follow(length, TrainingTakenActivity.class);

		tapRow(form, R.id.listViewTrainingTaken, 3);
		TrainingTypeActivity kind = follow(form, TrainingTypeActivity.class);
		// Type row 1 is Live Fire, the suffix of the listed row.
		tapRow(kind, R.id.listViewTrainingType, 1);
		click(kind, R.id.saveTrainingType);
		form = follow(kind, TrainingTakenActivity.class);

		form = edit(form, R.id.listViewTrainingTaken, 4, TrainingLocationActivity.class, R.id.traininglocationEditText,
				"Station 2", R.id.traininglocationSave);
		form = edit(form, R.id.listViewTrainingTaken, 5, TrainingNotes.class, R.id.editTexttrainingNotes,
				"Hose and ladder drill", R.id.donetrainingNotes);
		click(form, R.id.saveTrainingtaken);

		MainTrainingActivity after = follow(form, MainTrainingActivity.class);
		// The main list shows each training as label-type.
		assertEquals(Arrays.asList("Ladder-Live Fire"), rows(after, R.id.mainlistViewTraining));
		TrainingBean t = stored();
		// The date is stored with day and month unpadded; the duration text keeps its double
		// space.
		assertEquals(Arrays.asList("5-3-2030 9:30", "3 Hours  0 Minute", "Station 2", "Hose and ladder drill"),
				Arrays.asList(t.getDate(), t.getDuration(), t.getLocation(), t.getNotes()));
		// 5 March 2030 is Julian day 2462566.
		assertEquals(Arrays.asList(2462566), events("Training-Ladder"));

		// The location is remembered for the next training.
		click(after, R.id.trainingAdd);
		form = follow(after, TrainingTakenActivity.class);
		tapRow(form, R.id.listViewTrainingTaken, 4);
		TrainingLocationActivity place = follow(form, TrainingLocationActivity.class);
		assertEquals(Arrays.asList("Station 2"), rows(place, R.id.traininglistlocation));
	}

	@Test
	public void saveWithoutANameIsRefused() {
		MainTrainingActivity main = main();
		click(main, R.id.trainingAdd);
		TrainingTakenActivity form = follow(main, TrainingTakenActivity.class);
		// The expected message keeps its double space verbatim.
		refused(form, R.id.saveTrainingtaken, "Please give  Training name");
	}

	@Test
	public void tabsListAllUpcomingAndPastTrainings() {
		// Dates ten days either side of today keep the upcoming and past tabs stable whatever day
		// the test runs.
		seed("Soon", day(10) + " 10:00", "1 Hour  0 Minute", "Rescue", "");
		seed("Gone", day(-10) + " 10:00", "1 Hour  0 Minute", "Medical", "");
		MainTrainingActivity main = main();
		// The default tab lists both trainings, in the order they were seeded.
		assertEquals(Arrays.asList("Soon-Rescue", "Gone-Medical"), rows(main, R.id.mainlistViewTraining));
		click(main, R.id.upcomingTraining);
		assertEquals(Arrays.asList("Soon-Rescue"), rows(main, R.id.mainlistViewTraining));
		click(main, R.id.pastTraining);
		assertEquals(Arrays.asList("Gone-Medical"), rows(main, R.id.mainlistViewTraining));
		click(main, R.id.allTraining);
		assertEquals(2, rows(main, R.id.mainlistViewTraining).size());
	}

	@Test
	public void editChangesOneRowAndKeepsTheOthers() {
		// Seeded with a zero-padded date; the assertion below shows an untouched date is kept
		// exactly as written.
		seed("Hose", "05-03-2030 10:00", "2 Hours  0 Minute", "Rescue", "Bring the long hoses");
		TrainingCheckActivity check = openFirst(main());
		tapRow(check, R.id.listViewcheckTraining, 3);
		TrainingTypeActivity kind = follow(check, TrainingTypeActivity.class);
		// Type row 2 is Medical, replacing Rescue.
		tapRow(kind, R.id.listViewTrainingType, 2);
		click(kind, R.id.saveTrainingType);
		// The type screen returns to the training it edits and opens no new form.
		assertNull(shadowOf(kind).getNextStartedActivity());
		// answer passes the type screen's result back to the check screen that opened it.
		answer(check, kind);
		click(check, R.id.trainingcheckDone);

		TrainingBean t = stored();
		// Only the type changed; every other field keeps its seeded value.
		assertEquals(Arrays.asList("Hose", "05-03-2030 10:00", "2 Hours  0 Minute", "Medical", "Yard", "Bring the long hoses"),
				Arrays.asList(t.getLabel(), t.getDate(), t.getDuration(), t.getType(), t.getLocation(), t.getNotes()));
	}

	@Test
	public void deleteRemovesTheTrainingFromListAndCalendar() {
		seed("Hose", "05-03-2030 10:00", "2 Hours  0 Minute", "Rescue", "");
		seed("Pump", "06-03-2030 10:00", "2 Hours  0 Minute", "Rescue", "");
		TrainingCheckActivity check = openFirst(main());
		// Building the main list has placed one calendar event for the seeded training.
		assertEquals(1, events("Training-Hose").size());
		click(check, R.id.deleteTrainingtaken);
		yes();
		MainTrainingActivity after = follow(check, MainTrainingActivity.class);
		assertEquals(Arrays.asList("Pump-Rescue"), rows(after, R.id.mainlistViewTraining));
		// Delete removes that event and leaves only Pump listed.
		assertTrue(events("Training-Hose").isEmpty());
	}

	@Test
	public void editorsOpenOnTheTrainingAndLeavingOneKeepsItsRow() {
		seed("Hose", "05-03-2030 10:00", "2 Hours  0 Minute", "Rescue", "Bring the long hoses");
		TrainingCheckActivity check = openFirst(main());
		// The notes editor shows the training's full notes; the label saved unchanged stays.
		tapRow(check, R.id.listViewcheckTraining, 5);
		TrainingNotes notes = follow(check, TrainingNotes.class);
		assertEquals("Bring the long hoses", ((EditText) notes.findViewById(R.id.editTexttrainingNotes)).getText().toString());
		tapRow(check, R.id.listViewcheckTraining, 0);
		TrainingLabelActivity label = follow(check, TrainingLabelActivity.class);
		click(label, R.id.trainingLabelSave);
		answer(check, label);
		// Backing out of the type screen keeps the type.
		tapRow(check, R.id.listViewcheckTraining, 3);
		// A cancelled result with no data must leave the type unchanged.
		shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// A new date alone is stored with the present time, written hour:minute.
		tapRow(check, R.id.listViewcheckTraining, 1);
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePickerOverTime)).updateDate(2031, Calendar.APRIL, 5);
		ShadowDialog.getLatestDialog().dismiss();
		click(check, R.id.trainingcheckDone);
		TrainingBean t = stored();
		assertEquals(Arrays.asList("Hose", "Rescue"), Arrays.asList(t.getLabel(), t.getType()));
		// The time part follows the clock, so only its shape is matched; the message argument
		// shows the stored value if the match fails.
		assertTrue(t.getDate(), t.getDate().matches("5-4-2031 \\d+:\\d+"));
	}

	@Test
	public void timeAloneIsStoredAndDeleteAfterRenameTakesTheOpenedTraining() throws Exception {
		seed("Hose", "05-03-2030 10:00", "2 Hours  0 Minute", "Rescue", "");
		TrainingCheckActivity check = openFirst(main());
		tapRow(check, R.id.listViewcheckTraining, 1);
		TimePicker time = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePickerOverTime);
		// Moving the hour by one, wrapping 23 to 0, makes sure the stored time differs from the
		// dialog's starting value.
		int hour = (time.getHour() + 1) % 24;
		time.setHour(hour);
		ShadowDialog.getLatestDialog().dismiss();
		click(check, R.id.trainingcheckDone);
		// The dialog's date is today's.
		SimpleDateFormat read = new SimpleDateFormat("d-M-yyyy H:m");
		// Both sides are parsed, so padded and unpadded digits compare equal.
		assertEquals(read.parse(day(0) + " " + hour + ":" + time.getMinute()), read.parse(stored().getDate()));

		check = openFirst(follow(check, MainTrainingActivity.class));
		tapRow(check, R.id.listViewcheckTraining, 0);
		TrainingLabelActivity label = follow(check, TrainingLabelActivity.class);
		type(label, R.id.trainingLabelEditText, "Renamed");
		// The training is renamed before delete, and delete must still remove the opened row,
		// leaving the table empty.
		click(label, R.id.trainingLabelSave);
		answer(check, label);
		click(check, R.id.deleteTrainingtaken);
		yes();
		assertTrue(new TrainingDatabase(check).getAllTrainings().isEmpty());
	}

	@Test
	public void longTrainingSpansDaysOnTheCalendarAndTypeScreenCountsTypes() {
		seed("Camp", "05-03-2030 08:00", "30 Hours  0 Minute", "Rescue", "");
		seed("Burn", "07-03-2030 08:00", "24 Hours  0 Minute", "Live Fire", "");
		seed("Aid", "08-03-2030 08:00", "1 Hour  0 Minute", "Rescue", "");
		MainTrainingActivity main = main();
		// Thirty hours from 08:00 spans two consecutive day numbers, while the 24-hour training
		// gets a single one.
		assertEquals(Arrays.asList(2462566, 2462567), events("Training-Camp"));
		assertEquals(Arrays.asList(2462568), events("Training-Burn"));
		click(main, R.id.trainingAdd);
		TrainingTakenActivity form = follow(main, TrainingTakenActivity.class);
		tapRow(form, R.id.listViewTrainingTaken, 3);
		TrainingTypeActivity kind = follow(form, TrainingTypeActivity.class);
		ListView list = kind.findViewById(R.id.listViewTrainingType);
		List<String> counts = new ArrayList<String>();
		// The first three type rows show how many seeded trainings have each type: two Rescue, one
		// Live Fire and none for the third.
		for (int i = 0; i < 3; i++) {
			counts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listendTextView)).getText().toString());
		}
		assertEquals(Arrays.asList("2", "1", "0"), counts);
	}

	@Test
	public void reloadAndRecreationKeepEachTrainingOnceInListAndCalendar() {
		// A backup row restored with an empty date is listed, with no calendar event.
		seed("Blank", "", "1 Hour  0 Minute", "Rescue", "");
		MainTrainingActivity main = main();
		click(main, R.id.trainingAdd);
		TrainingTakenActivity form = edit(follow(main, TrainingTakenActivity.class), R.id.listViewTrainingTaken, 0,
				TrainingLabelActivity.class, R.id.trainingLabelEditText, "Ladder", R.id.trainingLabelSave);
		click(form, R.id.saveTrainingtaken);
		// The main screen is built from the form's started intent, then a tab is tapped, the
		// activity recreated and reloaded.
		ActivityController<MainTrainingActivity> done = Robolectric.buildActivity(MainTrainingActivity.class,
				shadowOf(form).getNextStartedActivity()).setup();
		click(done.get(), R.id.allTraining);
		done.recreate();
		done.get().reload();
		// reload starts a new main activity, which follow builds for the final check.
		main = follow(done.get(), MainTrainingActivity.class);
		// Each training is listed once; Ladder has no type, so its row ends with a dash.
		assertEquals(Arrays.asList("Blank-Rescue", "Ladder-"), rows(main, R.id.mainlistViewTraining));
		// The recorded training has exactly one event despite the recreation and reload.
		assertEquals(1, events("Training-Ladder").size());
	}

	@Test
	public void typedTypeIsSavedAfterACancelledListPick() {
		MainTrainingActivity main = main();
		click(main, R.id.trainingAdd);
		TrainingTakenActivity form = follow(main, TrainingTakenActivity.class);
		tapRow(form, R.id.listViewTrainingTaken, 3);
		TrainingTypeActivity kind = follow(form, TrainingTypeActivity.class);
		tapRow(kind, R.id.listViewTrainingType, 2);
		// A type is tapped but cancel returns to the form, so that abandoned pick must not
		// override the text typed later.
		click(kind, R.id.cancelTrainingType);
		// The type screen's text field uses the location editor's id, which edit passes as the
		// field to type into.
		form = edit(follow(kind, TrainingTakenActivity.class), R.id.listViewTrainingTaken, 3, TrainingTypeActivity.class,
				R.id.traininglocationEditText, "Hazmat", R.id.saveTrainingType);
		// Row 3 of the form shows the typed Hazmat.
		assertEquals("Hazmat", rowText(form, R.id.listViewTrainingTaken, 3, R.id.listendTextView));
	}
}
