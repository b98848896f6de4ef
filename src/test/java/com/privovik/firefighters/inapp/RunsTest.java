/*
 * Drives the runs screens end to end under Robolectric: the main list with its period tabs, the
 * add form with its label, date, type and notes editors, the check screen for editing and
 * deleting, and the graph screen. Each test builds a real activity, clicks views or list rows
 * through helpers shared with TrainingTest and VacationTest, and follows each started intent into
 * the next activity. It then checks three things: what the list shows, what RunsDatabaseStore
 * holds, and which calendar events exist under a "Run-" title. Some runs are seeded straight into
 * the store on dates relative to today, so the tabs can be checked against fixed periods.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.TrainingTest.click;
import static com.privovik.firefighters.inapp.TrainingTest.edit;
import static com.privovik.firefighters.inapp.TrainingTest.events;
import static com.privovik.firefighters.inapp.TrainingTest.rows;
import static com.privovik.firefighters.inapp.TrainingTest.yes;
import static com.privovik.firefighters.inapp.VacationTest.answer;
import static com.privovik.firefighters.inapp.VacationTest.follow;
import static com.privovik.firefighters.inapp.VacationTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privovik.firefighters.inapp.check.RunsCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunsTest {

	/**
	 * setup runs create, start and resume, so the list is already filled when a test reads its
	 * rows.
	 */
	private static MainRunsActivity main() {
		return Robolectric.buildActivity(MainRunsActivity.class).setup().get();
	}

	/**
	 * Opens a fresh store on the application context, so assertions check what was persisted
	 * rather than what a screen shows.
	 */
	private static List<RunsBean> stored() {
		return new RunsDatabaseStore(RuntimeEnvironment.getApplication()).getAllRuns();
	}

	/**
	 * Bypasses the add form, and SimpleDateFormat pads its fields, so 5 March 2030 is stored as
	 * "05-03-2030" while the form stores "5-3-2030".
	 */
	private static void seed(String label, Calendar date, String type, String notes) {
		new RunsDatabaseStore(RuntimeEnvironment.getApplication()).addRun(
				new RunsBean(label, new SimpleDateFormat("dd-MM-yyyy").format(date.getTime()), type, notes));
	}

	/**
	 * Two rescues and a public assist today, a medical run earlier or later this month but not in the
	 * last seven days, a live fire run a year ago.
	 */
	private static void seedPeriods() {
		Calendar today = Calendar.getInstance();
		Calendar thisMonth = Calendar.getInstance();
		// From the 8th on, day 1 lies at least seven days back; before the 8th, day 28 lies ahead
		// in the same month, e.g. on the 3rd it is 25 days later.
		thisMonth.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) >= 8 ? 1 : 28);
		Calendar lastYear = Calendar.getInstance();
		// One year back keeps this run out of the year, month and week tabs but still under all.
		lastYear.add(Calendar.YEAR, -1);
		// Insertion order matters, because the tab assertions expect rows in this same order.
		seed("Today", today, "Rescue", "");
		seed("Month", thisMonth, "Medical", "");
		seed("Old", lastYear, "Live Fire", "");
		seed("Again", today, "Rescue", "");
		seed("Help", today, "Public Assist", "");
	}

	/**
	 * Row 0 is the first run in store order, so with seeded data this opens the earliest seeded
	 * run.
	 */
	private static RunsCheckActivity openFirst(MainRunsActivity main) {
		tapRow(main, R.id.mainrunsListView, 0);
		return follow(main, RunsCheckActivity.class);
	}

	@Test
	public void logRunListsItOnceAndPutsItOnTheCalendar() {
		MainRunsActivity main = main();
		click(main, R.id.runsAdd);
		AddRunsActivity form = follow(main, AddRunsActivity.class);
		// Form rows are label 0, date 1, type 2 and notes 3; edit opens the editor for a row,
		// types, presses its done button and returns the reopened form.
		form = edit(form, R.id.runsListView, 0, RunsLabelActivity.class, R.id.runsLabelEditText, "Engine", R.id.runsLabelDone);

		tapRow(form, R.id.runsListView, 1);
		// The date row opens a dialog instead of an activity, so it is taken from the latest shown
		// dialog; months are zero-based, which makes MARCH read back as "5-3-2030".
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2030, Calendar.MARCH, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		tapRow(form, R.id.runsListView, 2);
		RunsType kind = follow(form, RunsType.class);
		// Type row 2 is the one the list later shows as "Medical".
		tapRow(kind, R.id.listViewRunsType, 2);
		click(kind, R.id.doneRunsType);
		form = follow(kind, AddRunsActivity.class);
		form = edit(form, R.id.runsListView, 3, RunsNotes.class, R.id.editTextrunsNotes, "Smoke alarm at the school",
				R.id.donerunsNotes);
		click(form, R.id.runsSave);

		MainRunsActivity after = follow(form, MainRunsActivity.class);
		// Once the list has been followed, nothing else was started, so save opens the list only
		// once.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(Arrays.asList("Engine-Medical"), rows(after, R.id.mainrunsListView));
		RunsBean run = stored().get(0);
		assertEquals(Arrays.asList("5-3-2030", "Smoke alarm at the school"), Arrays.asList(run.getDate(), run.getNotes()));
		// 5 March 2030 is Julian day 2462566.
		assertEquals(Arrays.asList(2462566), events("Run-Engine"));
	}

	@Test
	public void runsOpenPastAnUnreadableDateAndStoreAndPutEachRunOnTheCalendarOnce() {
		// "05-03" has no year, so the list must open past a date it cannot fully read.
		new RunsDatabaseStore(RuntimeEnvironment.getApplication()).addRun(new RunsBean("Odd", "05-03", "Rescue", ""));
		MainRunsActivity main = main();
		click(main, R.id.runsAdd);
		AddRunsActivity form = follow(main, AddRunsActivity.class);
		form = edit(form, R.id.runsListView, 0, RunsLabelActivity.class, R.id.runsLabelEditText, "Engine", R.id.runsLabelDone);
		click(form, R.id.runsSave);
		// Building from the started intent keeps a controller, so recreate can show that
		// re-creation adds no second event or row.
		ActivityController<MainRunsActivity> list = Robolectric.buildActivity(MainRunsActivity.class,
				shadowOf(form).getNextStartedActivity()).setup();
		list.recreate();
		click(list.get(), R.id.allRuns);
		// A run saved with no type lists with a trailing hyphen, as in "Engine-".
		assertEquals(Arrays.asList("Odd-Rescue", "Engine-"), rows(list.get(), R.id.mainrunsListView));
		assertEquals(2, stored().size());
		assertEquals(1, events("Run-Engine").size());
	}

	@Test
	public void typedTypeIsSavedAfterAPickedTypeWasCancelled() {
		MainRunsActivity main = main();
		click(main, R.id.runsAdd);
		AddRunsActivity form = follow(main, AddRunsActivity.class);
		tapRow(form, R.id.runsListView, 2);
		RunsType kind = follow(form, RunsType.class);
		tapRow(kind, R.id.listViewRunsType, 2);
		click(kind, R.id.cancelRunsType);
		// Reopening type row 2 and typing into its text field after the cancelled pick shows that
		// the typed value is what reaches RunsPojo.
		form = edit(follow(kind, AddRunsActivity.class), R.id.runsListView, 2, RunsType.class, R.id.runslocationEditText,
				"Brush Fire", R.id.doneRunsType);
		assertEquals("Brush Fire", RunsPojo.getType());
	}

	@Test
	public void saveWithoutALabelIsRefused() {
		MainRunsActivity main = main();
		click(main, R.id.runsAdd);
		AddRunsActivity form = follow(main, AddRunsActivity.class);
		// The expected message keeps its double space exactly as the screen shows it.
		TrainingTest.refused(form, R.id.runsSave, "Please give  Run name");
	}

	@Test
	public void tabsListAllYearMonthAndWeekRuns() {
		seedPeriods();
		MainRunsActivity main = main();
		assertEquals(5, rows(main, R.id.mainrunsListView).size());
		click(main, R.id.yearRuns);
		assertEquals(Arrays.asList("Today-Rescue", "Month-Medical", "Again-Rescue", "Help-Public Assist"),
				rows(main, R.id.mainrunsListView));
		click(main, R.id.monthRuns);
		// Four rows: only last year's run drops out of the month tab.
		assertEquals(4, rows(main, R.id.mainrunsListView).size());
		click(main, R.id.weekRuns);
		assertEquals(Arrays.asList("Today-Rescue", "Again-Rescue", "Help-Public Assist"), rows(main, R.id.mainrunsListView));
		click(main, R.id.allRuns);
		assertEquals(5, rows(main, R.id.mainrunsListView).size());
	}

	@Test
	public void editChangesOneRowAndKeepsTheOthers() {
		seed("Engine", Calendar.getInstance(), "Rescue", "Smoke alarm at the school");
		String date = stored().get(0).getDate();
		RunsCheckActivity check = openFirst(main());
		// Check rows mirror the form: 2 is the type, and type list row 3 is "Public Assist".
		tapRow(check, R.id.runscheckListView, 2);
		RunsType kind = follow(check, RunsType.class);
		tapRow(kind, R.id.listViewRunsType, 3);
		click(kind, R.id.doneRunsType);
		// answer hands the type screen's result back to the check screen, as returning from it
		// would.
		answer(check, kind);
		click(check, R.id.runscheckDone);

		RunsBean run = stored().get(0);
		// One row remains, so done updates the run in place and leaves label, date and notes as
		// seeded.
		assertEquals(1, stored().size());
		assertEquals(Arrays.asList("Engine", date, "Public Assist", "Smoke alarm at the school"),
				Arrays.asList(run.getLabel(), run.getDate(), run.getType(), run.getNotes()));
	}

	@Test
	public void deleteRemovesTheRunFromListAndCalendar() {
		seed("Engine", Calendar.getInstance(), "Rescue", "");
		seed("Ladder", Calendar.getInstance(), "Medical", "");
		RunsCheckActivity check = openFirst(main());
		// The run has one calendar event once its check screen is open, so the empty list at the
		// end proves delete removed it.
		assertEquals(1, events("Run-Engine").size());
		click(check, R.id.runsDelete);
		yes();
		MainRunsActivity after = follow(check, MainRunsActivity.class);
		assertEquals(Arrays.asList("Ladder-Medical"), rows(after, R.id.mainrunsListView));
		assertTrue(events("Run-Engine").isEmpty());
	}

	@Test
	public void unknownRunGoesBackToRunsAndLabelEditorOpensOnTheRunWhichDeleteTakes() {
		// A label with no matching run makes the check screen finish at once and start the main
		// list.
		Intent gone = new Intent(RuntimeEnvironment.getApplication(), RunsCheckActivity.class).putExtra("label", "Nobody");
		RunsCheckActivity missing = Robolectric.buildActivity(RunsCheckActivity.class, gone).setup().get();
		assertTrue(missing.isFinishing());
		follow(missing, MainRunsActivity.class);

		seed("Engine", Calendar.getInstance(), "Rescue", "");
		RunsCheckActivity check = openFirst(main());
		tapRow(check, R.id.runscheckListView, 0);
		RunsLabelActivity label = follow(check, RunsLabelActivity.class);
		assertEquals("Engine", ((EditText) label.findViewById(R.id.runsLabelEditText)).getText().toString());
		TrainingTest.type(label, R.id.runsLabelEditText, "Renamed");
		click(label, R.id.runsLabelDone);
		// After the rename, delete still empties the store, so it acts on the renamed run.
		answer(check, label);
		click(check, R.id.runsDelete);
		yes();
		assertTrue(stored().isEmpty());
	}

	/** Each bar row as "title count progress/max". */
	private static List<String> bars(Activity graph) {
		ListView list = graph.findViewById(R.id.graphListView);
		List<String> bars = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing no convertView binds a fresh row for each position without laying out the
			// list.
			View row = list.getAdapter().getView(i, null, list);
			ProgressBar bar = row.findViewById(R.id.progressBar1);
			bars.add(((TextView) row.findViewById(R.id.title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.countnumber)).getText() + " " + bar.getProgress() + "/" + bar.getMax());
		}
		return bars;
	}

	@Test
	public void graphCountsRunTypesPerPeriodWithBarsScaledToTheLargest() {
		seedPeriods();
		MainRunsActivity main = main();
		click(main, R.id.graph);
		GraphRunsActivity graph = follow(main, GraphRunsActivity.class);
		// The max of every bar is the largest count, 2, so each progress is its count out of 2.
		assertEquals(Arrays.asList("Rescue 2 2/2", "Live Fire 1 1/2", "Medical 1 1/2", "Public Assist 1 1/2"), bars(graph));
		int[] periods = { R.id.yearGraphs, R.id.thmonthGraphs, R.id.monthGraphs };
		for (int period : periods) {
			click(graph, period);
			// On these three tabs the year-old Live Fire run counts 0 while the max stays 2.
			assertEquals(Arrays.asList("Rescue 2 2/2", "Live Fire 0 0/2", "Medical 1 1/2", "Public Assist 1 1/2"), bars(graph));
		}
		click(graph, R.id.weekGraphs);
		// The week tab also drops the Medical run, which was seeded outside the last seven days.
		assertEquals(Arrays.asList("Rescue 2 2/2", "Live Fire 0 0/2", "Medical 0 0/2", "Public Assist 1 1/2"), bars(graph));
		click(graph, R.id.allGraphs);
		assertEquals("Live Fire 1 1/2", bars(graph).get(1));
	}
}
