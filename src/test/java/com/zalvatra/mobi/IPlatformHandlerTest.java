/*
 * Robolectric instruments IPlatformHandler so that Game replaces sendPayResult, which lets each
 * test see which amounts reach the game. Purchases run through the PXInapp stub, whose static
 * paymentResult decides paid or unpaid. DataEye stub events are read back from the log. start
 * clears the recorded results and unpaid resets paymentResult, because both are static and outlive
 * a test.
 */
package com.zalvatra.mobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import fr.pixtel.pxinapp.PXInapp;

/** The static calls of IPlatformHandler, made as the native game makes them once AppActivity runs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalvatra.mobi.IPlatformHandler", shadows = IPlatformHandlerTest.Game.class)
public class IPlatformHandlerTest {

	/** Stands in for the native game, recording what sendPayResult hands it. */
	@Implements(IPlatformHandler.class)
	public static class Game {
		static final List<Integer> payResults = new ArrayList<>();

		@Implementation
		protected static void sendPayResult(int id) {
			payResults.add(id);
		}
	}

	private AppActivity activity;

	@Before
	public void start() {
		Game.payResults.clear();
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	@After
	public void unpaid() {
		PXInapp.paymentResult = -1;
	}

	private static List<String> dataEye() {
		return ShadowLog.getLogsForTag("DataEye").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static String latestDialogTitle() {
		// Dialogs are shown through the main looper, so it is drained before the newest one is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void gotoSMSAndGotoCGVShowPXInappsScreens() {
		IPlatformHandler.gotoSMS();
		assertEquals("SMS code entry", latestDialogTitle());
		IPlatformHandler.gotoCGV();
		assertEquals("Terms and conditions", latestDialogTitle());
	}

	@Test
	public void onexitReportsThenEndsTheProcess() {
		// onexit logs its DataEye event before calling System.exit(-1), so the event is present
		// even though the exit was caught.
		assertEquals(Integer.valueOf(-1), AndroidGameInterfaceTest.exitStatus(IPlatformHandler::onexit));
		assertEquals(List.of("onKillProcessOrExit"), dataEye());
	}

	@Test
	public void addmoneyReportsAGainOrALoss() {
		IPlatformHandler.addmoney(50, 150);
		IPlatformHandler.addmoney(-30, 120);
		// A negative amount is logged as a loss of its absolute value, so -30 becomes "lost 30",
		// and the balance is passed on unchanged.
		assertEquals(List.of("gain game coin 50 150", "lost game coin 30 120"), dataEye());
	}

	@Test
	public void askforSMSCodeGetmoneyAndGetmountAnswerFromPXInapp() {
		assertEquals(0, IPlatformHandler.askforSMSCode());
		// In the stub, product 2 costs 0.99 and gives 20, and getmoney and getmount return these
		// values as text.
		assertEquals("0.99\u20ac", IPlatformHandler.getmoney(2));
		assertEquals("20", IPlatformHandler.getmount(2));
	}

	@Test
	public void unpaidOrUnknownBuysReportNothing() {
		IPlatformHandler.buy(1);
		// With paymentResult at -1 nothing is paid. Id 99 is not a product, and an onPayment with
		// a null product is ignored too.
		IPlatformHandler.buy(99);
		new IPlatformHandler(activity).getInstance().onPayment(null, 0);
		assertEquals(List.of(), Game.payResults);
		assertEquals(List.of(), dataEye());
	}

	@Test
	public void paidBuyClearsAndHandsTheAmountToTheGame() {
		PXInapp.paymentResult = 0;
		IPlatformHandler.buy(2);
		assertEquals(List.of(20), Game.payResults);
		assertTrue(dataEye().get(0).startsWith("paymentSuccess"));
		// checkPayment reports only products that are still pending, so the absence of a second
		// payout shows that the paid buy was cleared.
		PXInapp.checkPayment(3);
		assertEquals(List.of(20), Game.payResults);
		assertEquals(1, dataEye().size());
	}
}
