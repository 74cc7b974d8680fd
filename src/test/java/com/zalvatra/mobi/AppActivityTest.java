/*
 * Starts AppActivity from a blank static state and checks that it connects both
 * AndroidGameInterface and PXInapp.
 */
package com.zalvatra.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import fr.pixtel.pxinapp.PXInapp;

/** The start: Android launches AppActivity, which joins the game's Java side. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startSetsTheContextAndHandsTheHandlerToPXInapp() {
		// As in a new process: nothing is joined yet.
		AndroidGameInterface.setContext(null);
		PXInapp.init(null, null);
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		assertSame(activity, AndroidGameInterface.context);

		// With paymentResult at its unpaid default, a purchase still reaches IPlatformHandler's
		// callback, which leaves one log line under this tag.
		PXInapp.startIntegratedUI(1, "unlock");
		assertEquals(1, ShadowLog.getLogsForTag("onpayment-----resultl>").size());
	}
}
