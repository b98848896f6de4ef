/*
 * Checks MainActivity's home tiles and its back handling. Tiles are found by content description
 * and clicked, and the class of the activity each click launched is compared with the expected
 * screen. Paid tiles are checked twice: first as the activity is set up, when none may open, and
 * then with PaidHelper swapped into mHelper, when each must open its module.
 */
package com.privovik.firefighters.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.privovik.firefighters.inapp.util.IabHelper;
import com.privovik.firefighters.inapp.util.IabResult;
import com.privovik.firefighters.inapp.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Billing that answers paid: lives among the tests alone. */
	static class PaidHelper extends IabHelper {
		PaidHelper(Context context) {
			// An empty key is passed, since the tests rely only on launchPurchaseFlow, which
			// answers at once.
			super(context, "");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode,
				OnIabPurchaseFinishedListener listener, String extraData) {
			// Calls back synchronously with result code 0, the message "OK" and a purchase for the
			// requested sku, so the activity goes straight on to the module.
			listener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku, 0));
		}
	}

	private static View tile(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches on content description, not visible text; get(0) throws if no tile matches,
		// which fails the test.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	private static Class<?> clickAndNext(Activity activity, View view) {
		view.performClick();
		android.content.Intent next = shadowOf(activity).getNextStartedActivity();
		// null means the click started nothing, which is how a closed paid tile shows up.
		return next == null ? null : classOf(next);
	}

	private static Class<?> classOf(android.content.Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void iconsOpenCalendarContactsAndSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(SimpleCalendarViewActivity.class, clickAndNext(main, tile(main, "Calendar")));
		assertEquals(ContactsActivity.class, clickAndNext(main, tile(main, "Contacts")));
		assertEquals(SettingActivity.class, clickAndNext(main, tile(main, "Settings")));
	}

	@Test
	public void paidTilesStayClosedUnlessBillingAnswersPaid() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] tiles = { "Shift Trade", "Vacation", "Overtime", "Training", "Runs", "Backup" };
		for (String t : tiles) {
			assertNull(t, clickAndNext(main, tile(main, t)));
		}
		// The swap happens after setup and applies to the clicks below, which must now launch the
		// modules.
		main.mHelper = new PaidHelper(main);
		// The entries line up with tiles by index, so "Backup" must open BuyExtras.
		Class<?>[] modules = { MainShiftTradeActivity.class, MainVacationActivity.class, MainOvertimeActivity.class,
				MainTrainingActivity.class, MainRunsActivity.class, BuyExtras.class };
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(modules[i], clickAndNext(main, tile(main, tiles[i])));
		}
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Confirming the exit dialog must finish the activity.
		assertTrue(main.isFinishing());
	}
}
