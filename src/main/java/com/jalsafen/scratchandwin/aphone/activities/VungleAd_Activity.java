package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Video ad screen of a promo card (extra "tokens").
 */
public class VungleAd_Activity extends Activity {
}
