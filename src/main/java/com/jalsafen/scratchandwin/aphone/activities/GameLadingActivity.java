package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Landing screen after an older log-in.
 */
public class GameLadingActivity extends Activity {
}
