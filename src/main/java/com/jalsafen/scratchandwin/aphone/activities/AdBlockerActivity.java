package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;
import android.os.Bundle;

import com.jalsafen.scratchandwin.aphone.utils.Utils;

/**
 * Shown when an ad blocker is found on the device: the blocked-ads dialog over this screen.
 */
public class AdBlockerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.ShowAdActivityBlockedDialog(this);
	}
}
