/*
 * Drives the shift-trade screens under Robolectric. Each test seeds coworkers or trades into the
 * app's databases. It then walks the main list, the add form and its editor screens, or the check
 * screen, using navigation helpers shared from ContactsTest. Finally it asserts on the stored
 * rows, the calendar provider's events and the rows each tab lists. Screens are chained: a tap
 * starts the next activity, which next or formRow then obtains, so each step must act on the
 * activity the previous step returned. The private helpers render trades and calendar dates as
 * semicolon-joined strings, so one assertEquals compares a whole table.
 */
package com.privovik.firefighters.inapp;

import static com.privovik.firefighters.inapp.ContactsTest.answer;
import static com.privovik.firefighters.inapp.ContactsTest.back;
import static com.privovik.firefighters.inapp.ContactsTest.click;
import static com.privovik.firefighters.inapp.ContactsTest.list;
import static com.privovik.firefighters.inapp.ContactsTest.next;
import static com.privovik.firefighters.inapp.ContactsTest.pickDate;
import static com.privovik.firefighters.inapp.ContactsTest.row;
import static com.privovik.firefighters.inapp.ContactsTest.rows;
import static com.privovik.firefighters.inapp.ContactsTest.start;
import static com.privovik.firefighters.inapp.ContactsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.widget.Button;
import android.widget.EditText;

import com.tyczj.extendedcalendarview.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShiftTradeTest {

	/**
	 * Seeds the contacts table that the contact screen lists; with a single coworker added, row 0
	 * of that list is the named one.
	 */
	private static void coworker(String name) {
		new DataBaseHandler(RuntimeEnvironment.getApplication()).addContact(new Contact(name, "1-1-2010"));
	}

	/** Stores trades given as {name, date, duty, notes}, all day shifts at "HQ". */
	private static void trades(String[]... trades) {
		// A new store over the application context on each call writes into the same database the
		// activities read later in the test.
		ShiftTradeDatabaseStore store = new ShiftTradeDatabaseStore(RuntimeEnvironment.getApplication());
		for (String[] t : trades) {
			// Shift and location are fixed, which is why expected strings read Day Shift,HQ; t[3]
			// may be null and is then printed as null by stored().
			store.addShift(new ShiftTrade(t[0], t[1], "Day Shift", "HQ", t[2], t[3]));
		}
	}

	/** Every stored trade as "name,date,shift,location,duty,notes;". */
	private static String stored() {
		StringBuilder all = new StringBuilder();
		for (ShiftTrade t : new ShiftTradeDatabaseStore(RuntimeEnvironment.getApplication()).getAllShifts()) {
			// String concatenation prints a null field as the text null, so a trade without notes
			// ends in ,null; in the expected strings.
			all.append(t.getTradename() + "," + t.getDate() + "," + t.getShift() + "," + t.getLocation() + ","
					+ t.getDuty() + "," + t.getNotes() + ";");
		}
		return all.toString();
	}

	/** The dates (d-M-yyyy) of the calendar's events with this title. */
	private static String calendar(String event) {
		// Selects calendar rows by their event column; the app titles shift events Shift -name, as
		// the tests pass in.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarProvider.CONTENT_URI,
				null, "event=?", new String[] { event }, null);
		StringBuilder dates = new StringBuilder();
		while (c.moveToNext()) {
			// The start column holds epoch milliseconds; d-M-yyyy in the default zone drops
			// leading zeros, matching the date strings kept in trades.
			dates.append(new SimpleDateFormat("d-M-yyyy").format(new Date(c.getLong(c.getColumnIndex("start"))))).append(';');
		}
		c.close();
		return dates.toString();
	}

	private static Activity main() {
		// setup() runs the activity through create, start, resume and visible, so its list is
		// filled before any assertion reads it.
		return Robolectric.buildActivity(MainShiftTradeActivity.class).setup().get();
	}

	/** Taps a tab of the trade list and reads the trades it lists. */
	private static String tab(Activity main, int tab) {
		click(main, tab);
		return rows(main, R.id.mainshiftListView);
	}

	/** Taps row i of a trade form (add or check) and starts the screen it opens. */
	private static Activity formRow(Activity form, int listId, int i) {
		tapRow(list(form, listId), i);
		return next(form);
	}

	/**
	 * Reads the end text of row i; the expected values have the shape title|value, as in Shift|24h
	 * Shift.
	 */
	private static String formValue(Activity form, int listId, int i) {
		return row(list(form, listId), i, R.id.listendTextView);
	}

	/** ShiftCheckActivity for the trade in row i of the main list. */
	private static Activity check(Activity main, int i) {
		// Row i counts from the top of whichever tab is shown, so callers switch tabs first when
		// the trade is not on the default one.
		tapRow(list(main, R.id.mainshiftListView), i);
		return next(main);
	}

	@Test
	public void recordTrade() {
		coworker("Sam");
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity form = next(main);
		// Saving before any contact is chosen must only raise the alert; the null started activity
		// proves no screen opened.
		click(form, R.id.shifttradeSave);
		assertEquals("You must select a contact before saving.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(form).getNextStartedActivity());

		// The contact screen starts a fresh form that holds the picked contact, so form is
		// reassigned and the old one is no longer used.
		Activity contact = formRow(form, R.id.shifttradeListView, 0);
		form = formRow(contact, R.id.contactsListview, 0);
		// Row 1 opens a date dialog rather than a screen; pickDate's month index 2 shows up as
		// month 3 in the stored string.
		tapRow(list(form, R.id.shifttradeListView), 1);
		pickDate(2030, 2, 7);
		Activity shift = formRow(form, R.id.shifttradeListView, 2);
		// Shift row 1 is stored as Night Shift.
		tapRow(list(shift, R.id.shiftchangeListView), 1);
		click(shift, R.id.shiftchangedone);
		// Each editor's save starts a new form, so the next row is tapped on the activity next
		// returns, not on an earlier form.
		Activity location = formRow(next(shift), R.id.shifttradeListView, 3);
		((EditText) location.findViewById(R.id.locationEditText)).setText("Station 4");
		click(location, R.id.locationSave);
		Activity duty = formRow(next(location), R.id.shifttradeListView, 4);
		// Duty row 0 is stored as Off Duty.
		tapRow(list(duty, R.id.modeListView), 0);
		click(duty, R.id.modeSave);
		form = next(duty);
		click(form, R.id.shifttradeSave);
		main = next(form);

		assertEquals("Sam,7-3-2030,Night Shift,Station 4,Off Duty,null;", stored());
		assertEquals("7-3-2030;", calendar("Shift -Sam"));
		// The default tab lists no off-duty trade; it appears only on the offduty tab, with its
		// date as a short month and day.
		assertEquals("", rows(main, R.id.mainshiftListView));
		assertEquals("Sam|Mar 07;", tab(main, R.id.offduty));

		click(main, R.id.shiftAdd);
		location = formRow(next(main), R.id.shifttradeListView, 3);
		// The location typed for the first trade is offered as the first suggestion when the next
		// trade is added.
		assertEquals("Station 4", list(location, R.id.listViewlocation).getAdapter().getItem(0));
	}

	@Test
	public void shiftAndDutyShownCheckedAreKeptWithoutTap() {
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity shift = formRow(next(main), R.id.shifttradeListView, 2);
		// Row 2 is picked and saved, then the shift screen is reopened and closed with no tap; the
		// form must still show 24h Shift.
		tapRow(list(shift, R.id.shiftchangeListView), 2);
		click(shift, R.id.shiftchangedone);
		shift = formRow(next(shift), R.id.shifttradeListView, 2);
		click(shift, R.id.shiftchangedone);
		Activity duty = formRow(next(shift), R.id.shifttradeListView, 4);
		// The duty screen is closed without a tap and the form still reads On Duty, the row shown
		// checked.
		click(duty, R.id.modeSave);
		Activity form = next(duty);
		assertEquals("Shift|24h Shift", formValue(form, R.id.shifttradeListView, 2));
		assertEquals("I Am|On Duty", formValue(form, R.id.shifttradeListView, 4));
	}

	@Test
	public void pickCoworkerAddedFromPhone() {
		// Registers ContactsTest's phone provider under the contacts authority, so the picked
		// contact URI can be looked up.
		Robolectric.setupContentProvider(ContactsTest.PhoneContacts.class, "com.android.contacts");
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity contact = formRow(next(main), R.id.shifttradeListView, 0);
		click(contact, R.id.allcontacts);
		Intent pick = shadowOf(contact).getNextStartedActivity();
		// The pick intent is answered by hand with contact id 1, which the provider resolves to
		// the name asserted below.
		shadowOf(contact).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "1")));
		Activity save = next(contact);
		click(save, R.id.contactSave);
		// The screen started by saving the contact is already finishing, so the test returns to
		// the contact list with back instead.
		assertTrue(next(save).isFinishing());
		back(contact, save);
		// A contact added from the phone gets the current day in dd-MM-yyyy, so the expected row
		// is built at run time.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertEquals("Dana Reyes|" + today + ";", rows(contact, R.id.contactsListview));
		Activity form = formRow(contact, R.id.contactsListview, 0);
		assertEquals("Trade With|Dana Reyes", formValue(form, R.id.shifttradeListView, 0));
	}

	@Test
	public void reviewTabs() {
		// Cy is on duty but has notes, so it shows only on the settled tab; the default and onduty
		// tabs both list Ann alone.
		trades(new String[] { "Ann", "2-5-2030", "On Duty", null }, new String[] { "Ben", "13-5-2030", "Off Duty", null },
				new String[] { "Cy", "4-11-2030", "On Duty", "swapped" });
		Activity main = main();
		assertEquals("Ann|May 02;", rows(main, R.id.mainshiftListView));
		assertEquals("Ben|May 13;", tab(main, R.id.offduty));
		assertEquals("Cy|Nov 04;", tab(main, R.id.settled));
		assertEquals("Ann|May 02;", tab(main, R.id.onduty));
	}

	@Test
	public void editTrade() {
		coworker("Tom");
		// Sam's trade is stored while Tom is the only contact, so contact row 0 replaces Sam with
		// Tom.
		trades(new String[] { "Sam", "5-3-2030", "On Duty", null });
		Activity check = check(main(), 0);
		assertEquals("Location|HQ", formValue(check, R.id.shifttradecheckListView, 3));
		Activity sub = formRow(check, R.id.shifttradecheckListView, 0);
		tapRow(list(sub, R.id.contactsListview), 0);
		// Unlike the add form, the check screen stays open; each editor's result is handed back to
		// it with back.
		back(check, sub);
		tapRow(list(check, R.id.shifttradecheckListView), 1);
		// Month index 3 appears as 6-4 in the stored string.
		pickDate(2030, 3, 6);
		sub = formRow(check, R.id.shifttradecheckListView, 2);
		tapRow(list(sub, R.id.shiftchangeListView), 1);
		click(sub, R.id.shiftchangedone);
		back(check, sub);
		sub = formRow(check, R.id.shifttradecheckListView, 3);
		((EditText) sub.findViewById(R.id.locationEditText)).setText("Station 9");
		click(sub, R.id.locationSave);
		back(check, sub);
		sub = formRow(check, R.id.shifttradecheckListView, 4);
		tapRow(list(sub, R.id.modeListView), 0);
		click(sub, R.id.modeSave);
		back(check, sub);
		click(check, R.id.shifttradecheckDone);
		// All five edits land in the one stored row; notes stay null.
		assertEquals("Tom,6-4-2030,Night Shift,Station 9,Off Duty,null;", stored());
	}

	@Test
	public void editorsOpenOnOpenedTradeAfterAnotherIsRecorded() {
		coworker("Sam");
		new ShiftTradeDatabaseStore(RuntimeEnvironment.getApplication())
				.addShift(new ShiftTrade("Rita", "5-3-2030", "Night Shift", "Station 9", "Off Duty", null));
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity form = formRow(formRow(next(main), R.id.shifttradeListView, 0), R.id.contactsListview, 0);
		Activity sub = formRow(form, R.id.shifttradeListView, 2);
		tapRow(list(sub, R.id.shiftchangeListView), 0);
		click(sub, R.id.shiftchangedone);
		sub = formRow(next(sub), R.id.shifttradeListView, 3);
		((EditText) sub.findViewById(R.id.locationEditText)).setText("HQ");
		click(sub, R.id.locationSave);
		sub = formRow(next(sub), R.id.shifttradeListView, 4);
		// Duty row 1 is stored as On Duty, the opposite of Rita's.
		tapRow(list(sub, R.id.modeListView), 1);
		click(sub, R.id.modeSave);
		form = next(sub);
		click(form, R.id.shifttradeSave);
		main = next(form);
		// On the off-duty tab, row 0 is Rita's trade rather than the one just recorded.
		tab(main, R.id.offduty);

		Activity check = check(main, 0);
		sub = formRow(check, R.id.shifttradecheckListView, 2);
		// Night Shift is position 1 and Off Duty is position 0, the same rows the other tests tap
		// to set those values.
		assertEquals(1, ((ShiftChangeActivity) sub).selectedPosition);
		click(sub, R.id.shiftchangedone);
		back(check, sub);
		sub = formRow(check, R.id.shifttradecheckListView, 3);
		assertEquals("Station 9", ((EditText) sub.findViewById(R.id.locationEditText)).getText().toString());
		click(sub, R.id.locationSave);
		back(check, sub);
		sub = formRow(check, R.id.shifttradecheckListView, 4);
		assertEquals(0, ((IamActivity) sub).selected);
		click(sub, R.id.modeSave);
		back(check, sub);
		click(check, R.id.shifttradecheckDone);
		// Both trades keep their own values after the editors are saved unchanged; the new trade
		// has today's date because none was picked.
		assertEquals("Sam," + new SimpleDateFormat("d-M-yyyy").format(new Date()) + ",Day Shift,HQ,On Duty,null;"
				+ "Rita,5-3-2030,Night Shift,Station 9,Off Duty,null;", stored());
	}

	@Test
	public void tradeSavedWithDefaultDateOpensFromListAndCalendar() {
		coworker("Sam");
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity contact = formRow(next(main), R.id.shifttradeListView, 0);
		Activity form = formRow(contact, R.id.contactsListview, 0);
		click(form, R.id.shifttradeSave);
		main = next(form);
		Date today = new Date();
		// With only a contact chosen, the trade gets today's date, Day Shift, an empty location
		// and On Duty.
		assertEquals("Sam," + new SimpleDateFormat("d-M-yyyy").format(today) + ",Day Shift,,On Duty,null;", stored());
		Activity check = check(main, 0);
		assertEquals("Shift|Day Shift", formValue(check, R.id.shifttradecheckListView, 2));
		// The check screen is also started directly with tradewith and a zero-padded dd-MM-yyyy
		// tradedate; it must still find the trade stored as d-M-yyyy.
		check = start(new Intent(check, ShiftCheckActivity.class).putExtra("tradewith", "Sam")
				.putExtra("tradedate", new SimpleDateFormat("dd-MM-yyyy").format(today)));
		assertEquals("Shift|Day Shift", formValue(check, R.id.shifttradecheckListView, 2));
	}

	/** Resolves the trade on its check screen by attaching a note, and saves. */
	private static void settleWithNote(Activity check, String note) {
		click(check, R.id.resolvetrade);
		// The positive button leads to the notes screen, while the neutral button leads to
		// pairing, as settleByPairing uses.
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity notes = next(check);
		((EditText) notes.findViewById(R.id.editTexttrainingNotes)).setText(note);
		click(notes, R.id.donetrainingNotes);
		back(check, notes);
		click(check, R.id.shifttradecheckDone);
	}

	@Test
	public void settleWithNoteAndUnsettle() {
		trades(new String[] { "Sam", "5-3-2030", "On Duty", null });
		Activity check = check(main(), 0);
		settleWithNote(check, "Paid back in June");
		// The note is kept in the trade's notes field.
		assertEquals("Sam,5-3-2030,Day Shift,HQ,On Duty,Paid back in June;", stored());
		Activity main = next(check);
		// A trade with notes leaves the default list and is listed on the settled tab.
		assertEquals("", rows(main, R.id.mainshiftListView));
		assertEquals("Sam|Mar 05;", tab(main, R.id.settled));

		check = check(main, 0);
		Button resolve = (Button) check.findViewById(R.id.resolvetrade);
		// On a settled trade the button reads Unresolve Trade; tapping it opens no dialog and
		// returns the trade to the default list.
		assertEquals("Unresolve Trade", resolve.getText().toString());
		click(check, R.id.resolvetrade);
		click(check, R.id.shifttradecheckDone);
		assertEquals("Sam|Mar 05;", rows(next(check), R.id.mainshiftListView));
	}

	@Test
	public void resettleWithNewNote() {
		trades(new String[] { "Sam", "5-3-2030", "On Duty", "old" });
		Activity main = main();
		// The trade already has a note, so it is on the settled tab; the first click unsettles it,
		// then settleWithNote settles it again with the new note replacing the old one.
		tab(main, R.id.settled);
		Activity check = check(main, 0);
		click(check, R.id.resolvetrade);
		settleWithNote(check, "Paid in July");
		assertEquals("Sam,5-3-2030,Day Shift,HQ,On Duty,Paid in July;", stored());
	}

	@Test
	public void recordedTradeStoredAndShownOnce() {
		coworker("Sam");
		Activity main = main();
		click(main, R.id.shiftAdd);
		Activity form = formRow(formRow(next(main), R.id.shifttradeListView, 0), R.id.contactsListview, 0);
		click(form, R.id.shifttradeSave);
		// The main screen is built from the intent the form started, then recreated, and two tabs
		// are switched; stored() and the calendar must still hold one entry each.
		ActivityController<MainShiftTradeActivity> saved = Robolectric.buildActivity(MainShiftTradeActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().recreate();
		tab(saved.get(), R.id.offduty);
		tab(saved.get(), R.id.onduty);
		String today = new SimpleDateFormat("d-M-yyyy").format(new Date());
		assertEquals("Sam," + today + ",Day Shift,,On Duty,null;", stored());
		assertEquals(today + ";", calendar("Shift -Sam"));
	}

	@Test
	public void settleByPairing() {
		trades(new String[] { "Sam", "3-4-2030", "On Duty", null }, new String[] { "Sam", "9-4-2030", "Off Duty", null });
		Activity check = check(main(), 0);
		click(check, R.id.resolvetrade);
		// The neutral button opens the list of trades to pair with, which offers Sam's other trade
		// but not the one being checked.
		answer(DialogInterface.BUTTON_NEUTRAL);
		Activity other = next(check);
		assertEquals("Sam|9-4-2030;", rows(other, R.id.anotherTradeListView));
		tapRow(list(other, R.id.anotherTradeListView), 0);
		back(check, other);
		click(check, R.id.shifttradecheckDone);
		// Pairing writes each partner as name,date into the other trade's notes, which is why the
		// notes field holds a comma.
		assertEquals("Sam,3-4-2030,Day Shift,HQ,On Duty,Sam,9-4-2030;Sam,9-4-2030,Day Shift,HQ,Off Duty,Sam,3-4-2030;", stored());
		Activity main = next(check);
		assertEquals("Sam|Apr 03;Sam|Apr 09;", tab(main, R.id.settled));

		// Row 1 of the settled tab is the second-date trade; unresolving it clears the notes on
		// both partners.
		check = check(main, 1);
		click(check, R.id.resolvetrade);
		click(check, R.id.shifttradecheckDone);
		assertEquals("Sam,9-4-2030,Day Shift,HQ,Off Duty,null;Sam,3-4-2030,Day Shift,HQ,On Duty,null;", stored());
	}

	@Test
	public void deletePairedTradeUnsettlesPartner() {
		// Each note names the other trade as name,date, in the same form that pairing writes.
		trades(new String[] { "Sam", "3-4-2030", "On Duty", "Sam,9-4-2030" }, new String[] { "Sam", "9-4-2030", "Off Duty", "Sam,3-4-2030" });
		Activity main = main();
		tab(main, R.id.settled);
		Activity check = check(main, 0);
		click(check, R.id.deleteshift);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Deleting one partner removes its row and clears the survivor's notes.
		assertEquals("Sam,9-4-2030,Day Shift,HQ,Off Duty,null;", stored());
		main = next(check);
		// No Shift -Sam event remains on the calendar.
		assertEquals("", calendar("Shift -Sam"));
		assertEquals("", tab(main, R.id.settled));
		// With its notes cleared, the remaining trade moves from the settled tab to the off-duty
		// tab.
		assertEquals("Sam|Apr 09;", tab(main, R.id.offduty));
	}
}
