/*
 * Android creates this activity, and onCreate then points AndroidGameInterface's static calls at
 * it. It also starts PXInapp with the activity and the callback that an IPlatformHandler built on
 * it gives back.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.zalvatra.mobi.AndroidGameInterface;
import com.zalvatra.mobi.IPlatformHandler;

import fr.pixtel.pxinapp.PXInapp;

/**
 * The launcher activity: joins AndroidGameInterface, the shared IPlatformHandler and PXInapp. The
 * native game is not part of this project, so no native library is loaded.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidGameInterface.setContext(this);
		PXInapp.init(this, new IPlatformHandler(this).getInstance());
	}
}
