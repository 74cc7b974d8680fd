/* Stand-in for DataEye's analytics SDK, which no registry serves: one log line an event, tag "DataEye". */
package com.dataeye;

import android.util.Log;

public class DCCoin {

	public static void gain(String reason, String coinType, long amount, long balance) {
		Log.i(DCAgent.TAG, "gain " + reason + " " + coinType + " " + amount + " " + balance);
	}

	public static void lost(String reason, String coinType, long amount, long balance) {
		Log.i(DCAgent.TAG, "lost " + reason + " " + coinType + " " + amount + " " + balance);
	}
}
