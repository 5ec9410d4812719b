// Stand-in for the AerServ SDK's ASWebviewInterstitialActivity, which the app declares in its manifest; the
// obrorix ad-block check resolves it. The stand-in ads show no screen of their own.
package com.aerserv.sdk.view;

import android.app.Activity;

public class ASWebviewInterstitialActivity extends Activity {
}
