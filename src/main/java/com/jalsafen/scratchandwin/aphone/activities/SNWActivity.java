package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Base of the older overlay screens: isActive tells their background tasks whether the screen is
 * in the foreground, so results arriving later do not show dialogs over another screen.
 */
public class SNWActivity extends Activity {

	public boolean isActive = false;

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	protected void onPause() {
		isActive = false;
		super.onPause();
	}
}
