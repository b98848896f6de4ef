// Stand-in for the Google Play in-app billing helper's purchase record: a product id and its purchase state.
package com.privovik.firefighters.inapp.util;

public class Purchase {
	private final String sku;
	private final int purchaseState;

	public Purchase(String sku, int purchaseState) {
		this.sku = sku;
		this.purchaseState = purchaseState;
	}

	public String getSku() {
		return sku;
	}

	/** 0 means purchased. */
	public int getPurchaseState() {
		return purchaseState;
	}
}
