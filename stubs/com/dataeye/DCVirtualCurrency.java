/* Stand-in for DataEye's analytics SDK, which no registry serves: one log line an event, tag "DataEye". */
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {

	public static void paymentSuccess(String orderId, String price, double amount, String item, String currency) {
		Log.i(DCAgent.TAG, "paymentSuccess " + orderId + " " + price + " " + amount + " " + item + " " + currency);
	}
}
