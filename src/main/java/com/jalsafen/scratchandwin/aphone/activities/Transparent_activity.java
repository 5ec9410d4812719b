package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Transparent overlay the game screens open over themselves (extra "main": 0, 1 or 2).
 */
public class Transparent_activity extends Activity {
}
