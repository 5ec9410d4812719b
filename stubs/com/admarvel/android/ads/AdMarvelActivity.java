// Stand-in for the AdMarvel SDK's ad screen, which the wrappers finish on close.
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelActivity extends Activity {
}
