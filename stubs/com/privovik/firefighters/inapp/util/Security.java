// Stand-in for the Google Play in-app billing helper's signature check: it never accepts a purchase.
package com.privovik.firefighters.inapp.util;

import java.security.PublicKey;

public class Security {
	/** No key is built here. */
	public static PublicKey generatePublicKey(String encodedPublicKey) {
		return null;
	}

	/** Always false: nothing passes the check. */
	public static boolean verify(PublicKey publicKey, String signedData, String signature) {
		return false;
	}
}
