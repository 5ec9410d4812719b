package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;
import com.jalsafen.util.PerkLogger;

/**
 * Base of the ad activities SnwAdActivity starts from the waterfall. Each reports its outcome
 * once through finishAdActivity: 1111 with the network name when the ad filled, 1112 otherwise.
 */
public class BaseAdActivity extends AppCompatActivity {
    private static final String TAG = "BaseAdActivity";
    private static final int RESULT_AD_FILLED = 1111;
    private static final int RESULT_AD_FAILED = 1112;

    private boolean mResultSent;

    /**
     * @param isFilled    whether the network showed its ad
     * @param networkName the waterfall name of the network that filled, sent back as "ad network name"
     * @param failedHost  the network's ad host, logged when the ad failed
     */
    protected void finishAdActivity(boolean isFilled, String networkName, String failedHost) {
        if (mResultSent) {
            return;
        }
        mResultSent = true;
        if (isFilled) {
            Intent data = new Intent();
            data.putExtra(AdConstants.NETWORK_NAME, networkName);
            setResult(RESULT_AD_FILLED, data);
        } else {
            PerkLogger.d(TAG, "Ad failed, host " + failedHost);
            setResult(RESULT_AD_FAILED);
        }
        finish();
    }
}
