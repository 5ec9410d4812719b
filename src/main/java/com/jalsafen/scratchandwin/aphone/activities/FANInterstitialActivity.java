package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Facebook interstitial screen of the older ad waterfall.
 */
public class FANInterstitialActivity extends Activity {
}
