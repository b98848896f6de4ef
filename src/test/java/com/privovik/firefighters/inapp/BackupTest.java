/*
 * Robolectric tests that drive Backup and Restore through real clicks on BuyExtras and
 * BrowseFileActivity. A typical test fills the six stores, records them with dump, backs up,
 * deletes every database, restores, and then compares dump again. Backup output is read from the
 * ACTION_SEND intent that was started, and the zip is found through its EXTRA_STREAM Uri. Each
 * test starts with empty databases and storage, so a missing-file restore can expect "[]" without
 * clearing anything first.
 */
package com.privovik.firefighters.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** One row in each of the six stores, with the empty defaults the add screens store and notes holding commas. */
	private void fillStores() {
		ShiftTradeDatabaseStore shifts = new ShiftTradeDatabaseStore(context);
		// The five-argument constructor leaves notes null; dump leaves shift notes out, and the
		// help text says these notes are not backed up.
		shifts.addShift(new ShiftTrade("Ann", "05-01-2027", "Day Shift", "", "On Duty"));
		shifts.close();
		DataBaseHandler contacts = new DataBaseHandler(context);
		contacts.addContact(new Contact("Ann", "01-02-2010"));
		contacts.close();
		VacationDatabaseStore vacations = new VacationDatabaseStore(context);
		vacations.addVacation(new VacationBean("Summer", "01-07-2027", ""));
		vacations.close();
		OvertimeDatabase overtimes = new OvertimeDatabase(context);
		overtimes.addOvertime(new OvertimeBean("03-03-2027 08:00", "1 Hour  0 Minutes", "1x", "Time", "Yes", "late, fire on Main"));
		overtimes.close();
		TrainingDatabase trainings = new TrainingDatabase(context);
		trainings.addTraining(new TrainingBean("Ladders", "04-04-2027", "1 Hour  0 Minute", "Drill", "", ""));
		trainings.addTraining(new TrainingBean("Hoses", "06-04-2027", "2 Hour  0 Minute", "Drill", "Yard", "wet, cold"));
		trainings.close();
		RunsDatabaseStore runs = new RunsDatabaseStore(context);
		runs.addRun(new RunsBean("Call", "05-05-2027", "", ""));
		runs.addRun(new RunsBean("Alarm", "07-05-2027", "Fire", "smoke, no fire"));
		runs.close();
	}

	/** Every stored field the backup writes, store by store. */
	private String dump() {
		// Each row joins its fields with "|", so an empty field shows up as two bars in a row and
		// a lost one changes the string.
		List<String> rows = new ArrayList<String>();
		ShiftTradeDatabaseStore shifts = new ShiftTradeDatabaseStore(context);
		for (ShiftTrade s : shifts.getAllShifts())
			rows.add(s.getTradename() + "|" + s.getDate() + "|" + s.getShift() + "|" + s.getLocation() + "|" + s.getDuty());
		shifts.close();
		DataBaseHandler contacts = new DataBaseHandler(context);
		for (Contact c : contacts.getAllContacts())
			rows.add(c.getName() + "|" + c.getDate());
		contacts.close();
		VacationDatabaseStore vacations = new VacationDatabaseStore(context);
		for (VacationBean v : vacations.getAllVacations())
			rows.add(v.getVacationname() + "|" + v.getStartdate() + "|" + v.getEnddate());
		vacations.close();
		OvertimeDatabase overtimes = new OvertimeDatabase(context);
		for (OvertimeBean o : overtimes.getAllOvertimes())
			rows.add(o.getDate() + "|" + o.getDuration() + "|" + o.getRateofpay() + "|" + o.getPaidby() + "|" + o.getPaidout() + "|" + o.getNotes());
		overtimes.close();
		TrainingDatabase trainings = new TrainingDatabase(context);
		for (TrainingBean t : trainings.getAllTrainings())
			rows.add(t.getLabel() + "|" + t.getDate() + "|" + t.getDuration() + "|" + t.getType() + "|" + t.getLocation() + "|" + t.getNotes());
		trainings.close();
		RunsDatabaseStore runs = new RunsDatabaseStore(context);
		for (RunsBean r : runs.getAllRuns())
			rows.add(r.getLabel() + "|" + r.getDate() + "|" + r.getType() + "|" + r.getNotes());
		runs.close();
		// A list's toString gives "[a, b]", and with all six stores empty it gives "[]", which
		// tests use as the empty check.
		return rows.toString();
	}

	private void clearDatabases() {
		// Deletes every database file, so each store's onCreate builds its tables again the next
		// time it is opened.
		for (String name : context.databaseList()) context.deleteDatabase(name);
	}

	/** Clicks Backup on a fresh BuyExtras and returns the ACTION_SEND intent it started. */
	private Intent backUp() {
		BuyExtras extras = Robolectric.buildActivity(BuyExtras.class).setup().get();
		extras.findViewById(R.id.backupcheck).performClick();
		// Returns null when the click started nothing; the no-storage test relies on that.
		return shadowOf(extras).getNextStartedActivity();
	}

	private static File zipOf(Intent send) {
		// Only works when backup attached a file Uri, because its path is taken as the zip's
		// location in storage.
		return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	/** Opens Restore from BuyExtras and returns the BrowseFileActivity it leads to. */
	private BrowseFileActivity openRestore() {
		BuyExtras extras = Robolectric.buildActivity(BuyExtras.class).setup().get();
		extras.findViewById(R.id.restoreButton).performClick();
		Intent next = shadowOf(extras).getNextStartedActivity();
		assertEquals(BrowseFileActivity.class.getName(), next.getComponent().getClassName());
		// Built from the started intent, so any extras BuyExtras put on it reach
		// BrowseFileActivity.
		return Robolectric.buildActivity(BrowseFileActivity.class, next).setup().get();
	}

	private static void pressOkAndExpectBuyExtras(BrowseFileActivity browse) {
		browse.findViewById(R.id.okButton).performClick();
		// OK must lead back to BuyExtras and finish the browser on success and on failure alike;
		// the missing-file and bad-entry tests share this helper.
		assertEquals(BuyExtras.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
		assertTrue(browse.isFinishing());
	}

	@Test
	public void backupZipsTheSixTablesAndSendsTheZipToTheMailApp() throws Exception {
		fillStores();
		// The registered query has to match the intent BuyExtras resolves against (ACTION_SEND,
		// text/plain), or the two apps are not found.
		Intent query = new Intent(Intent.ACTION_SEND).setType("text/plain");
		String[][] apps = { { "com.google.android.gm", "ComposeActivityGmail" }, { "com.example.notes", "ShareActivity" } };
		for (String[] app : apps) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app[0];
			info.activityInfo.name = app[0] + "." + app[1];
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(query, info);
		}

		Intent send = backUp();

		assertEquals(Intent.ACTION_SEND, send.getAction());
		// With two apps able to send, the intent must be aimed directly at the first registered
		// package, not at the share app.
		assertEquals("com.google.android.gm", send.getComponent().getPackageName());
		List<String> entries = new ArrayList<String>();
		ZipFile zip = new ZipFile(zipOf(send));
		// Cuts each entry name at its first digit, so "contact17.csv" becomes "contact"; every
		// entry name must hold a digit, and the six entries must come in this order.
		for (ZipEntry e : Collections.list(zip.entries())) entries.add(e.getName().replaceAll("\\d.*", ""));
		zip.close();
		assertEquals("[shift, contact, vacation, overtime, training, runs]", entries.toString());
		// The CSV files made in storage for zipping must be gone once the zip exists.
		for (String f : Environment.getExternalStorageDirectory().list()) assertFalse(f, f.endsWith(".csv"));
	}

	@Test
	public void restoreOfThePickedBackupStoresEveryRowAgainWithNotes() {
		fillStores();
		String before = dump();
		Intent send = backUp();
		// No ACTION_SEND handler is registered in this test, so the intent is left without an
		// explicit component.
		assertNull(send.getComponent());
		clearDatabases();
		assertEquals("[]", dump());

		BrowseFileActivity browse = openRestore();
		browse.findViewById(R.id.browseButton).performClick();
		Intent pick = shadowOf(browse).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Browse's ACTION_GET_CONTENT result is fed back by hand, here with a file Uri pointing at
		// the backup zip.
		shadowOf(browse).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zipOf(send))));
		pressOkAndExpectBuyExtras(browse);

		assertEquals(before, dump());
		// Matched exactly, including the trailing space in the message.
		assertEquals("Restore Process is Completed ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupWithoutStorageSaysItFailedAndSendsNothing() {
		fillStores();
		// delete only removes an empty directory; fillStores writes nothing to storage, so the
		// delete works and the backup has no folder to write to.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		assertNull(backUp());
		assertEquals("Backup failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreOfABackupPickedAsContentKeepsCommasAndLeavesOtherCsvFiles() throws Exception {
		fillStores();
		ShiftTradeDatabaseStore shifts = new ShiftTradeDatabaseStore(context);
		// Commas and quotes in names, locations and labels must survive the CSV round trip
		// unchanged.
		shifts.addShift(new ShiftTrade("Doe, Jon", "06-01-2027", "Night Shift", "Station 3, Bay 2", "Off Duty"));
		shifts.close();
		TrainingDatabase trainings = new TrainingDatabase(context);
		trainings.addTraining(new TrainingBean("Roof \"vent\"", "08-04-2027", "1 Hour  0 Minute", "Drill", "Yard, north", "x"));
		trainings.close();
		String before = dump();
		// A user's own CSV file in storage has to be left byte for byte unchanged by both backup
		// and restore.
		File own = new File(Environment.getExternalStorageDirectory(), "hoses.csv");
		Files.write(own.toPath(), "A,20m\n".getBytes("UTF-8"));
		// The zip is read into memory now, so the restore below gets it only as a content stream.
		byte[] zip = Files.readAllBytes(zipOf(backUp()).toPath());
		clearDatabases();

		BrowseFileActivity browse = openRestore();
		browse.findViewById(R.id.browseButton).performClick();
		Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
		// A content Uri has no file path, so restore can reach these bytes only through the
		// content resolver.
		shadowOf(browse.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(zip));
		shadowOf(browse).receiveResult(shadowOf(browse).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		pressOkAndExpectBuyExtras(browse);

		assertEquals(before, dump());
		assertEquals("A,20m\n", new String(Files.readAllBytes(own.toPath()), "UTF-8"));
	}

	@Test
	public void helpSaysHowBackupAndRestoreAreUsed() {
		BuyExtras extras = Robolectric.buildActivity(BuyExtras.class).setup().get();
		extras.findViewById(R.id.backuprestorehelp).performClick();
		Intent next = shadowOf(extras).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches part of a view's text and ignores case; if no view matches,
		// found.get(0) fails the test.
		help.getWindow().getDecorView().findViewsWithText(found, "Tap Restore", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(((TextView) found.get(0)).getText().toString().contains("Tap Backup"));
	}

	@Test
	public void restoreOfAMissingFileSaysItWasNotCompletedAndStoresNothing() {
		BrowseFileActivity browse = openRestore();
		((EditText) browse.findViewById(R.id.browseEditText)).setText("/nowhere/Backup.zip");
		pressOkAndExpectBuyExtras(browse);
		// startsWith is used because the message can go on after this part.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please select downloaded Backup Zipfile"));
		assertEquals("[]", dump());
	}

	@Test
	public void restoreSkipsEntriesThatWouldLandOutsideStorage() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		File zip = new File(storage, "Backup.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// A name starting with "../" would unpack one folder above storage, so restore must skip
		// it.
		out.putNextEntry(new ZipEntry("../contact.csv"));
		out.write("Name , Date\nEve,01-01-2000\n".getBytes("UTF-8"));
		out.close();

		BrowseFileActivity browse = openRestore();
		((EditText) browse.findViewById(R.id.browseEditText)).setText(zip.getPath());
		pressOkAndExpectBuyExtras(browse);

		// Nothing appears above storage and no co-worker named Eve is stored, so the entry was
		// neither unpacked nor read.
		assertFalse(new File(storage.getParentFile(), "contact.csv").exists());
		assertEquals("[]", dump());
	}
}
