/*
 * Connects the game engine to Android services: network and device queries, package lookups,
 * battery level, and UI actions such as an exit dialog, an SMS composer and a browser. Every
 * method reads one static context set by setContext, so setContext must run before any other call.
 * showExit also needs that context to be an AppActivity. The battery level is cached in a static
 * field, which a broadcast receiver updates after the first query.
 */
package com.zalvatra.mobi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.cpp.AppActivity;

public class AndroidGameInterface {

	/**
	 * Shared by every static method. Only setContext assigns it.
	 */
	static Context context;
	public static void setContext(Context context_){

		Log.i("COCOS2DX_DEBUG setContext","AndroidGameInterface");
		context = context_;
	}


	public static void showExit(){

		((AppActivity) context).runOnUiThread( new Runnable() {
			public void run(){
				Log.i("com.zalvatra.mobi","showExit------------>");
				// Dialogs must be built on the UI thread, so this runs through runOnUiThread. The
				// earlier cast fails if the context is not an AppActivity.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle(" Are you sure to quit the game ?").setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Ends the whole process with status 0. The No button has a null listener,
						// so it only dismisses the dialog.
						System.exit(0);
					}
				}).setNegativeButton( "No", null).show();
			}
		}
		);
	}

	// Returns 0 when offline, 1 for the cmnet APN, 2 for other mobile data, 3 for Wi-Fi.
	public static int getReachability(){
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		int netType = ConnectivityManager.TYPE_MOBILE;

		int ret = 0;

		// With no active network the result stays 0.
		if (networkInfo != null) {

			netType = networkInfo.getType();

			if (netType == ConnectivityManager.TYPE_MOBILE) {
				Log.e("networkInfo.getExtraInfo()",
						"networkInfo.getExtraInfo() is "
								+ networkInfo.getExtraInfo());
				String extraInfo = networkInfo.getExtraInfo();
				// The extra info is lowercased before the comparison, so CMNET also gives 1. A
				// null extra info falls through to 2.
				if (extraInfo != null && extraInfo.toLowerCase()
						.equals("cmnet")) {
					ret = 1;
				} else {
					ret = 2;
				}
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				ret = 3;
			}
		}
		return ret;
	}
	
	public static int isAppExist(final String strPackageName){

		int ret = 0;
		try {
			PackageInfo pinfo = context.getPackageManager()
					.getPackageInfo(strPackageName, 0);
			if (pinfo != null) {
				Log.d("install", "packet:" + pinfo.packageName
						+ ", versionName:" + pinfo.versionName
						+ ", version:" + pinfo.versionCode);

				// The result is the installed version code, or 0 when the package is not found,
				// because the exception is swallowed.
				ret = pinfo.versionCode;

			}

		} catch (PackageManager.NameNotFoundException e) {

		}
		return ret;

	}

	/**
	 * A negative value means no receiver is registered yet. Otherwise it holds the last level as a
	 * fraction from 0 to 1.
	 */
	private static float batteryLevel = -1.0f;
	public static float getBatteryLevel() {

		if (batteryLevel < -0.5){

			IntentFilter intentFilter = new IntentFilter();

			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

			// Setting 0 before registering stops later calls from registering a second receiver.
			// It is also the value callers see until the first broadcast is handled.
			batteryLevel = 0;

			context.registerReceiver(new BroadcastReceiver() {

				@Override

				public void onReceive(Context ctx, Intent intent) {

					if (intent.getAction().equals(

							Intent.ACTION_BATTERY_CHANGED)) 

					{

						int level = intent.getIntExtra("level", 0);

						int scale = intent.getIntExtra("scale", 0);

						if (scale!=0){

							// Level over scale gives a fraction, e.g. level 45 on scale 100 gives
							// 0.45. The result is clamped to 0..1, and a zero scale yields 0
							// instead of dividing by zero.
							batteryLevel = (float)level/ scale;

							if (batteryLevel<0 ) batteryLevel = 0;
							else
							if (batteryLevel >1.0f ) batteryLevel = 1.0f;

						}else batteryLevel = 0.0f;

					}

				}

			}, intentFilter);

		}

		return batteryLevel;
	}

	public static void sendSMS(final String strNumber, final String strMessage) 
	{
		System.out.println("----------sendSMS:" + strMessage );
		// Opens an SMS composer addressed to the number, with the body filled in.
		Uri smsToUri = Uri.parse("smsto:" + strNumber);  
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri); 
		intent.putExtra("sms_body", strMessage);  
		try
		{
			// Any failure to start the activity, such as no app handling the intent, is ignored.
			context.startActivity(intent);
		}
		catch(Exception e)
		{

		}

	}

	public static String getMACAddress()
			{
				System.out.println("-------------getmacaddress" + ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
				// Reads the telephony device identifier again on each call.
				return ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

    public static String getDeviceName()
    {
        return android.os.Build.MODEL;
    }

	public static void openURL(String addr){

		Uri uri = Uri.parse(addr);

		// Unlike sendSMS, a failure to start the viewer is not caught and reaches the caller.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

	}

	public static String[]  getPackageVersionInfo(){

		// The slots hold the version name, the version code as text and the package name. If the
		// lookup fails, all three stay null.
		String[] info = new String[3];

		String currentPkg = context.getPackageName();
	    PackageManager currentMgr = context.getPackageManager();//获取当前context的包管理器

		PackageInfo packInfo = null;

		try {
			packInfo = currentMgr.getPackageInfo(currentPkg, 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			return info;
		}
		Log.i("COCOS2DX_DEBUG",currentPkg);
		if (packInfo!=null){

			info[0] = packInfo.versionName;
			info[1] = String.valueOf(packInfo.versionCode);
			info[2] = packInfo.packageName;

			Log.i("COCOS2DX_DEBUG", currentPkg + " version : " + info[2]);
		}

		return info;


	}

}
