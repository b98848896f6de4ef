// Stand-in for the Google Play in-app billing helper: always answers unpaid (billing unavailable, no purchase).
package com.privovik.firefighters.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	protected final Context context;
	protected final String publicKey;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
		this.publicKey = base64PublicKey;
	}

	/**
	 * This answers at once with billing unavailable, whereas the library's helper first binds to
	 * the Play billing service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		if (listener != null) listener.onIabSetupFinished(unavailable("billing setup failed"));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		if (listener != null) listener.onQueryInventoryFinished(unavailable("inventory not loaded"), null);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (listener != null) listener.onIabPurchaseFinished(unavailable("purchase of " + sku + " not made"), null);
	}

	/**
	 * This always returns false; the library's helper returns true for the request code of its
	 * pending purchase.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	private static IabResult unavailable(String what) {
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable, " + what);
	}
}
