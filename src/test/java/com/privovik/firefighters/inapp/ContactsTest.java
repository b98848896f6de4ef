/*
 * Drives the contact screens end to end under Robolectric. Each test seeds the app's contact store
 * through DataBaseHandler, opens the list from MainActivity's contact tile, and moves between
 * screens by starting whatever intent the current screen launched last. A fake phone contacts
 * provider is registered before every test, so picking, editing and sharing can resolve names and
 * ids. The static helpers idle the main looper after each action, so posted work and dialog
 * callbacks have run before the asserts read the views.
 */
package com.privovik.firefighters.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** The phone's contacts, answered among the tests: row i has _ID i+1; "Nameless" has no display name. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Index plus one is the _ID a row is reported with, so the name at index 0 answers to id 1
		 * and the null entry answers to id 2.
		 */
		static final String[] NAMES = { "Dana Reyes", null };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME });
			// These are the segments after the authority: a lookup such as contacts/1 gives
			// ["contacts", "1"], and a filter query contacts/filter/<name> gives ["contacts",
			// "filter", name]. The second segment is read for every query, so a URI must have at
			// least two segments.
			List<String> path = uri.getPathSegments();
			for (int i = 0; i < NAMES.length; i++) {
				boolean filter = "filter".equals(path.get(1));
				// Traced: contacts/1 adds {1, "Dana Reyes"}, and contacts/filter/Dana Reyes adds
				// the same row. The null name never equals a filter segment, so that contact is
				// reached only by id, as contacts/2.
				if (filter ? path.get(2).equals(NAMES[i]) : path.get(1).equals(String.valueOf(i + 1))) {
					cursor.addRow(new Object[] { i + 1, NAMES[i] });
				}
			}
			// When nothing matches, for example contacts/3, the cursor comes back empty.
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void phone() {
		// This is the authority that ContactsContract URIs use, so the screens' queries on
		// Contacts.CONTENT_URI reach PhoneContacts.
		Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
	}

	/**
	 * Builds the activity that an intent names and takes it through create, start and resume. The
	 * intent must carry an explicit component, and an unknown class name fails the test with an
	 * AssertionError.
	 */
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that `from` started last. */
	static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
		// the launch that came after it.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Feeds what `sub` set as its result back to `from`, which started it. */
	static void back(Activity from, Activity sub) {
		// The sub-screen's own intent tells receiveResult which earlier launch from `from` this
		// result answers.
		shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Row i as "title|value", read through the adapter's own row view. */
	static String row(ListView list, int i, int valueId) {
		// A null convertView makes the adapter build a fresh row, so the text read is what the
		// adapter binds for position i.
		android.view.View view = list.getAdapter().getView(i, null, list);
		return ((TextView) view.findViewById(R.id.txt)).getText() + "|"
				+ ((TextView) view.findViewById(valueId)).getText();
	}

	/** Every row of a two-text list (contacts, trades) as "title|value;". */
	static String rows(Activity activity, int listId) {
		ListView list = list(activity, listId);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// text2 holds the value in these rows; for example, a row titled Alice and dated
			// 5-3-2012 appends "Alice|5-3-2012;".
			all.append(row(list, i, R.id.text2)).append(';');
		}
		return all.toString();
	}

	static void tapRow(ListView list, int i) {
		// The position is also passed as the row id, so a listener that reads the id instead of
		// the position still sees i.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the date picker last shown with the given day (month 0-based, as the picker's). */
	static void pickDate(int year, int month, int day) {
		// Reads whichever dialog was shown last, so this must follow the tap that opened the date
		// picker; any other dialog type fails the cast.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		// The new date reaches the screen through the positive button's date-set listener, which
		// updateDate alone does not call.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String names(Activity contacts) {
		return rows(contacts, R.id.contactsListview);
	}

	/**
	 * Arguments come in name and date pairs, e.g. ("Bob", "01-06-2015", "Ann", null). An odd count
	 * throws on the missing date, and no arguments give an empty list.
	 */
	private Activity contacts(String... nameDate) {
		DataBaseHandler store = new DataBaseHandler(RuntimeEnvironment.getApplication());
		for (int i = 0; i < nameDate.length; i += 2) {
			store.addContact(new Contact(nameDate[i], nameDate[i + 1]));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list is reached through the tile a user would tap, so the screen is built from the
		// launch intent that MainActivity produces.
		main.findViewById(R.id.contact).performClick();
		return next(main);
	}

	/** ContactActivity for the co-worker in row i of the Name tab. */
	private Activity coworker(Activity contacts, int i) {
		// Rows follow the Name tab's order, so with ("Bob", …, "Alice", …) row 0 is Alice.
		tapRow(list(contacts, R.id.contactsListview), i);
		return next(contacts);
	}

	@Test
	public void browseByNameAndSeniority() {
		Activity contacts = contacts("Bob", "01-06-2015", "Alice", "5-3-2012", "Carl", "20-11-2008");
		// The Name tab sorts by name: Alice, Bob, Carl. The seniority tab orders by hire date,
		// earliest first (2008, 2012, 2015), and reads both the padded "01-06-2015" and the
		// unpadded "5-3-2012".
		assertEquals("Alice|5-3-2012;Bob|01-06-2015;Carl|20-11-2008;", names(contacts));
		click(contacts, R.id.seniority);
		assertEquals("Carl|20-11-2008;Alice|5-3-2012;Bob|01-06-2015;", names(contacts));
	}

	@Test
	public void seniorityPutsContactWithoutDateLast() {
		Activity contacts = contacts("Bob", "01-06-2015", "Ann", null);
		click(contacts, R.id.seniority);
		// A missing date shows as an empty value and sorts after every dated contact.
		assertEquals("Bob|01-06-2015;Ann|;", names(contacts));
	}

	@Test
	public void savedContactIsStoredOnceAcrossRotationAndReload() {
		Activity save = start(new Intent(RuntimeEnvironment.getApplication(), ContactSaveActivity.class)
				.putExtra("trade", "nottrade").putExtra("name", "Eve"));
		click(save, R.id.contactSave);
		// recreate() rebuilds the list with the same launch intent, as a rotation would. The count
		// must stay at 1, and reload followed by next must not add Eve again.
		ActivityController<ContactsActivity> list = Robolectric.buildActivity(ContactsActivity.class,
				shadowOf(save).getNextStartedActivity()).setup().recreate();
		assertEquals(1, list(list.get(), R.id.contactsListview).getAdapter().getCount());
		list.get().reload();
		assertEquals(1, list(next(list.get()), R.id.contactsListview).getAdapter().getCount());
	}

	@Test
	public void addFromPhoneSavesPickedDateAndCancelStoresNothing() {
		Activity contacts = contacts();
		click(contacts, R.id.allcontacts);
		Intent pick = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Contacts.CONTENT_URI, pick.getData());
		// The picked URI ends in id 1, which the fake provider resolves to Dana Reyes, so the
		// screen launches the save form.
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "1")));
		Intent form = shadowOf(contacts).getNextStartedActivity();

		// The same form intent is started twice: once to cancel, which must leave the list empty,
		// and once to save with a picked date.
		Activity cancelled = start(form);
		click(cancelled, R.id.contactCancel);
		assertEquals("", names(next(cancelled)));

		Activity save = start(form);
		tapRow(list(save, R.id.contactListView), 1);
		// In the picker's numbering, month 3 is April, so the saved date reads 9-4-2011, unpadded.
		pickDate(2011, 3, 9);
		click(save, R.id.contactSave);
		assertEquals("Dana Reyes|9-4-2011;", names(next(save)));
	}

	@Test
	public void pickWithoutNameOrCancelledOpensNothing() {
		Activity contacts = contacts();
		click(contacts, R.id.allcontacts);
		Intent pick = shadowOf(contacts).getNextStartedActivity();
		// Id 2 has a null display name, so this result must open nothing, and neither may the
		// cancelled result that follows.
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "2")));
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(contacts).getNextStartedActivity());
	}

	@Test
	public void newContactOpensPhoneInsert() {
		Activity contacts = contacts();
		click(contacts, R.id.newcontact);
		Intent insert = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(Contacts.CONTENT_URI, insert.getData());
	}

	@Test
	public void changeHireDate() {
		// Row 1 of the name-sorted list is Bob. His hire-date row is set to 2 January 2016 (month
		// 0) and read back as 2-1-2016, while Alice keeps her date.
		Activity contact = coworker(contacts("Bob", "01-06-2015", "Alice", "5-3-2012"), 1);
		tapRow(list(contact, R.id.contactListView), 1);
		pickDate(2016, 0, 2);
		click(contact, R.id.backToContacts);
		assertEquals("Alice|5-3-2012;Bob|2-1-2016;", names(next(contact)));
	}

	@Test
	public void deleteCoworker() {
		// Row 0 is Alice, and confirming the dialog removes only her.
		Activity contact = coworker(contacts("Bob", "01-06-2015", "Alice", "5-3-2012"), 0);
		click(contact, R.id.contactDelete);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Bob|01-06-2015;", names(next(contact)));
	}

	@Test
	public void openInPhoneContactsAndBack() {
		Activity contact = coworker(contacts("Dana Reyes", "3-4-2010"), 0);
		tapRow(list(contact, R.id.contactListView), 0);
		Intent shareIntent = shadowOf(contact).getNextStartedActivity();
		Activity share = start(shareIntent);
		click(share, R.id.editShareContact);
		Intent edit = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		// The edit target carries id 1, the _ID the fake provider reports for Dana Reyes.
		assertEquals(Uri.withAppendedPath(Contacts.CONTENT_URI, "1"), edit.getData());

		// The share screen is started again from the same intent, so that its cancel path is
		// checked on its own.
		share = start(shareIntent);
		click(share, R.id.cancelContact);
		ListView again = list(next(share), R.id.contactListView);
		assertEquals("Name|Dana Reyes", row(again, 0, R.id.listendTextView));
		assertEquals("Hire Date|3-4-2010", row(again, 1, R.id.listendTextView));
	}

	@Test
	public void unknownToPhoneSaysSoAndSaveFormComesBack() {
		Activity save = start(new Intent(RuntimeEnvironment.getApplication(), ContactSaveActivity.class)
				.putExtra("trade", "nottrade").putExtra("name", "Eve"));
		// Eve is not among the fake provider's names, so asking to edit her in the phone's
		// contacts only shows a toast.
		tapRow(list(save, R.id.contactListView), 0);
		Activity share = next(save);
		click(share, R.id.editShareContact);
		assertEquals("contact not in list", ShadowToast.getTextOfLatestToast());

		click(share, R.id.cancelContact);
		Activity form = next(share);
		assertEquals("Name|Eve", row(list(form, R.id.contactListView), 0, R.id.listendTextView));
		click(form, R.id.contactSave);
		// Only the title is checked, since Eve was saved without a picked date.
		assertEquals("Eve", names(next(form)).split("\\|")[0]);
	}

	@Test
	public void shareByMail() {
		Activity contact = coworker(contacts("Bob", "01-06-2015"), 0);
		tapRow(list(contact, R.id.contactListView), 0);
		Activity share = next(contact);
		click(share, R.id.shareButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The subject is the name alone, and the body puts the name and a "Hire Date: " line on
		// separate lines.
		assertEquals("?subject=Bob&body=Bob\nHire Date: 01-06-2015", mail.getData().getSchemeSpecificPart());
	}
}
