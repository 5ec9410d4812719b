package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Shown when an ad blocker is found on the device.
 */
public class AdBlockerActivity extends Activity {
}
