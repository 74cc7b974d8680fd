/*
 * Stand-in for the PXInapp billing SDK, which no registry serves. Every purchase reports
 * paymentResult, which stays negative (unpaid); only a test sets it to paid (0 or more). A paid
 * product stays pending until clearPayment. The screens are plain dialogs.
 */
package fr.pixtel.pxinapp;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class PXInapp {

	public interface PaymentCallback {
		void onPayment(PXInappProduct inappProduct, int result);
	}

	public static int paymentResult = -1;

	private static final PXInappProduct[] PRODUCTS = {
		new PXInappProduct(1, 1, 1.99f, "Unlock the full game"),
		new PXInappProduct(2, 20, 0.99f, "20 arrows"),
		new PXInappProduct(3, 5, 0.99f, "5 shields"),
	};

	private static final Map<Integer, Integer> pending = new LinkedHashMap<>();
	private static Activity activity;
	private static PaymentCallback callback;

	public static void init(Activity activity_, PaymentCallback callback_) {
		activity = activity_;
		callback = callback_;
	}

	public static PXInappProduct getInappProduct(int id) {
		for (PXInappProduct product : PRODUCTS) {
			if (product.id == id) return product;
		}
		return null;
	}

	/** Reports again each paid product that is not cleared yet. */
	public static void checkPayment(int tries) {
		// tries is ignored in this stub, so one pass reports each pending product once.
		for (Map.Entry<Integer, Integer> entry : new LinkedHashMap<>(pending).entrySet()) {
			callback.onPayment(getInappProduct(entry.getKey()), entry.getValue());
		}
	}

	public static void startIntegratedUI(int id, String description) {
		if (paymentResult >= 0) pending.put(id, paymentResult);
		callback.onPayment(getInappProduct(id), paymentResult);
	}

	public static void clearPayment(int id) {
		pending.remove(id);
	}

	public static int getPaymentAskforSmsCode() {
		// Fixed at 0 in this stub.
		return 0;
	}

	public static void startCodeUI() {
		new AlertDialog.Builder(activity).setTitle("SMS code entry").show();
	}

	public static void startTCUI() {
		new AlertDialog.Builder(activity).setTitle("Terms and conditions").show();
	}
}
