/* Stand-in for DataEye's analytics SDK, which no registry serves: one log line an event, tag "DataEye". */
package com.dataeye;

import android.util.Log;

public class DCAgent {

	public static final String TAG = "DataEye";

	public static void onKillProcessOrExit() {
		Log.i(TAG, "onKillProcessOrExit");
	}
}
