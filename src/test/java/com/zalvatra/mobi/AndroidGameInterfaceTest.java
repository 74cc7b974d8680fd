/*
 * Robolectric starts AppActivity before each test, which gives AndroidGameInterface its context.
 * Each test then fakes one device fact through a Robolectric shadow, calls one static method and
 * checks its return value or the dialog or intent it produced. exitStatus catches System.exit so
 * the exit paths can run without ending the JVM, and IPlatformHandlerTest reuses it.
 */
package com.zalvatra.mobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.security.Permission;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The static calls of AndroidGameInterface, made as the native game makes them once AppActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameInterfaceTest {

	private AppActivity activity;

	@Before
	public void start() {
		// A fresh activity in each test points AndroidGameInterface's static context at the new
		// activity.
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	/** Runs the job and returns the status it gave System.exit, or null when it did not exit. */
	static Integer exitStatus(Runnable job) {
		// A one-element array lets the anonymous manager write the status back to this method.
		Integer[] status = {null};
		SecurityManager old = System.getSecurityManager();
		// The manager throws from checkExit, so System.exit(n) records n and unwinds out of
		// job.run instead of ending the JVM; the SecurityException is swallowed below.
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other check lets the old manager be put back at the end.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException();
			}
		});
		try {
			job.run();
		} catch (SecurityException e) {
		}
		// The old manager is restored after the job, so later code exits normally.
		System.setSecurityManager(old);
		return status[0];
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as dialog dismissals and broadcast
		// delivery.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showExitAsksAndYesEndsTheProcess() {
		AndroidGameInterface.showExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is compared exactly, leading space included.
		assertEquals(" Are you sure to quit the game ?", shadowOf(dialog).getTitle());
		// The negative button only closes the dialog, while the positive one ends in
		// System.exit(0).
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());

		AndroidGameInterface.showExit();
		assertEquals(Integer.valueOf(0), exitStatus(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}));
	}

	private static NetworkInfo network(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void getReachabilityTellsTheNetwork() {
		ShadowConnectivityManager manager = shadowOf(activity.getSystemService(ConnectivityManager.class));
		// The codes asserted here: no active network gives 0, mobile with extra info "CMNET" gives
		// 1, mobile without it gives 2, and Wi-Fi gives 3.
		manager.setActiveNetworkInfo(null);
		assertEquals(0, AndroidGameInterface.getReachability());
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE);
		manager.setActiveNetworkInfo(mobile);
		shadowOf(mobile).setExtraInfo("CMNET");
		assertEquals(1, AndroidGameInterface.getReachability());
		shadowOf(mobile).setExtraInfo(null);
		assertEquals(2, AndroidGameInterface.getReachability());
		manager.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
		assertEquals(3, AndroidGameInterface.getReachability());
	}

	@Test
	public void isAppExistGivesTheVersionCodeOrZero() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.versionCode = 7;
		shadowOf(activity.getPackageManager()).installPackage(other);
		// The installed package's versionCode, 7, comes back, and an unknown package gives 0.
		assertEquals(7, AndroidGameInterface.isAppExist("com.example.other"));
		assertEquals(0, AndroidGameInterface.isAppExist("com.example.missing"));
	}

	private float battery(int level, int scale) {
		// The broadcast is delivered through the main looper, and the value read back is level
		// divided by scale.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
		idle();
		return AndroidGameInterface.getBatteryLevel();
	}

	@Test
	public void getBatteryLevelFollowsTheBroadcasts() throws Exception {
		// As in a new process: no receiver is registered yet.
		Field level = AndroidGameInterface.class.getDeclaredField("batteryLevel");
		level.setAccessible(true);
		level.setFloat(null, -1f);
		// Before any battery broadcast, the first read gives 0.
		assertEquals(0f, AndroidGameInterface.getBatteryLevel(), 0f);
		// Three cases: 45 / 100 gives 0.45, 150 / 100 is capped at 1, and a scale of 0 gives 0
		// instead of a division result.
		assertEquals(0.45f, battery(45, 100), 1e-6f);
		assertEquals(1f, battery(150, 100), 0f);
		assertEquals(0f, battery(45, 0), 0f);
	}

	@Test
	public void sendSMSOpensTheComposer() {
		AndroidGameInterface.sendSMS("10086", "hello");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hello", sms.getStringExtra("sms_body"));
	}

	@Test
	public void getMACAddressGivesTheDeviceId() {
		// getMACAddress returns the telephony device id, not a MAC address, and the permission is
		// granted before it is read.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", AndroidGameInterface.getMACAddress());
	}

	@Test
	public void getDeviceNameGivesTheModel() {
		ShadowBuild.setModel("Fortune Phone");
		assertEquals("Fortune Phone", AndroidGameInterface.getDeviceName());
	}

	@Test
	public void openURLViewsTheAddress() {
		AndroidGameInterface.openURL("http://localhost/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
	}

	@Test
	public void getPackageVersionInfoReadsTheManifest() {
		// The order is versionName, then versionCode as text, then the package name, all from the
		// test manifest.
		assertArrayEquals(new String[] {"1.0", "1", "com.zalvatra.mobi.fortune"}, AndroidGameInterface.getPackageVersionInfo());
	}
}
