// Stand-in for the Heyzap SDK, which no registry serves: it only logs, tag "HeyzapLib", what it was asked.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

	private static final String TAG = "HeyzapLib";

	public static void load(Context context) {
		Log.i(TAG, "load " + context);
	}

	public static void checkin(Context context) {
		Log.i(TAG, "checkin " + context);
	}

	public static void checkin(Context context, String message) {
		Log.i(TAG, "checkin " + context + ": " + message);
	}

}
