package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;

/**
 * Grand prize screen after a prize-game win (extra "gameid").
 */
public class GrandPrize extends Activity {
}
