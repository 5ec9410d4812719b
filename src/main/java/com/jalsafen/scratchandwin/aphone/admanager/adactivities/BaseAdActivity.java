package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.util.PerkLogger;

/**
 * Base of the ad activities SnwAdActivity starts from the waterfall. Each reports its outcome
 * once through finishAdActivity: AD_SHOWN_SUCCESSFULLY with the network name when the ad filled,
 * AD_SHOW_FAILED otherwise.
 */
public class BaseAdActivity extends AppCompatActivity {
    private static final String TAG = "BaseAdActivity";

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
            setResult(AppConstants.AD_SHOWN_SUCCESSFULLY, data);
        } else {
            PerkLogger.d(TAG, "Ad failed, host " + failedHost);
            setResult(AppConstants.AD_SHOW_FAILED);
        }
        finish();
    }
}
