// Stand-in for the Google Play billing service interface: there is no billing service, so asInterface gives null.
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService {
	class Stub {
		public static IInAppBillingService asInterface(IBinder binder) {
			return null;
		}
	}
}
