// Stand-in for the mibeza SDK's video screen, which the app declares in its manifest; the
// obrorix ad-block check resolves it. The stand-in ads show no screen of their own.
package com.mibeza.sdk.android.videoad;

import android.app.Activity;

public class Playvideo extends Activity {
}
