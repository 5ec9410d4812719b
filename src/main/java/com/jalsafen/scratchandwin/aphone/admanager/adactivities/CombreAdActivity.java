/*
 * Runs inside a spinner screen and reports its outcome through BaseAdActivity's one-shot
 * finishAdActivity. The placement sent to the SDK is the intent's placement name, unless the
 * ad-info bundle carries a non-empty ad unit id, which then wins. Ad-block detection and a break
 * with no completed ads both report failure. The back key is swallowed, so only the SDK's
 * callbacks end the screen.
 */
package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.os.Bundle;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;
import com.jalsafen.util.PerkLogger;
import com.obrorix.CommercialBreakSDK;
import com.obrorix.CommercialBreakSDKAdBlockCallback;
import com.obrorix.CommercialBreakSDKInitCallback;
import com.obrorix.CommercialBreakSDKVideoCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the obrorix commercial break for the waterfall entry "obrorix_combre": initialises the
 * SDK with the API key once per process, then runs a break and reports it filled when at least
 * one of its ads completed.
 */
public class CombreAdActivity extends BaseAdActivity {
    private static final String TAG = "CombreAdActivity";
    private static final String NETWORK = "obrorix_combre";
    /**
     * Passed to finishAdActivity only on failure, where it is logged; it is never reported as a
     * network name.
     */
    private static final String FAILED_HOST = "api.example";

    /**
     * Static, so it outlives this activity and lets later instances skip init; it is set only
     * inside the init callback.
     */
    private static boolean isCombreInitComplete;

    /**
     * True once the SDK has answered its init call; PerkUserManager passes user data only then.
     */
    public static boolean isIsCombreInitComplete() {
        return isCombreInitComplete;
    }

    private String mPlacement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_spinner);
        mPlacement = getIntent().getStringExtra(AdConstants.PLACEMENT_NAME);
        Bundle adInfo = getIntent().getBundleExtra(AdConstants.AD_INFO_BUNDLE);
        if (adInfo != null && adInfo.getString(AdConstants.AD_UNIT_ID) != null
                && !adInfo.getString(AdConstants.AD_UNIT_ID).isEmpty()) {
            mPlacement = adInfo.getString(AdConstants.AD_UNIT_ID);
        }
        // Set on every creation so that detection reports to the current activity; a detection and
        // a break callback cannot both report, since finishAdActivity sends only the first result.
        CommercialBreakSDK.setCommercialBreakSDKAdBlockCallback(new CommercialBreakSDKAdBlockCallback() {
            @Override
            public void onCommercialBreakSDKAdBlockDetected() {
                PerkLogger.d(TAG, "onCommercialBreakSDKAdBlockDetected");
                finishAdActivity(false, null, FAILED_HOST);
            }
        });
        if (isCombreInitComplete) {
            showCommercialBreak();
        } else {
            // The break starts from the init callback, which also sets the static flag so that
            // later activities take the branch above.
            CommercialBreakSDK.init(this, AdConstants.OBRORIX_SUPERCB_API_KEY, new CommercialBreakSDKInitCallback() {
                @Override
                public void onCommercialBreakSDKInit() {
                    PerkLogger.d(TAG, "onCommercialBreakSDKInit");
                    isCombreInitComplete = true;
                    showCommercialBreak();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // the break reports the result
    }

    private void showCommercialBreak() {
        // The init callback can arrive after an ad-block result has already finished the activity;
        // starting a break then would play over a closing screen.
        if (isFinishing()) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        // An empty or null placement sends no placement_name option at all.
        if (mPlacement != null && !mPlacement.isEmpty()) {
            options.put("placement_name", mPlacement);
        }
        CommercialBreakSDK.showVideoAd(this, options, new CommercialBreakSDKVideoCallback() {
            @Override
            public void onCommercialBreakStart() {
                PerkLogger.d(TAG, "onCommercialBreakStart");
            }

            @Override
            public void onCommercialBreakAdStart() {
                PerkLogger.d(TAG, "onCommercialBreakAdStart");
            }

            @Override
            public void onCommercialBreakAdComplete() {
                PerkLogger.d(TAG, "onCommercialBreakAdComplete");
            }

            @Override
            public void onCommercialBreakComplete(int completedAds, int maxAds) {
                PerkLogger.d(TAG, "onCommercialBreakComplete " + completedAds + "/" + maxAds);
                // For example, 1 of 3 ads completed counts as filled and reports obrorix_combre,
                // while 0 of 3 reports failure and logs the failed host.
                if (completedAds > 0) {
                    finishAdActivity(true, NETWORK, null);
                } else {
                    finishAdActivity(false, null, FAILED_HOST);
                }
            }
        });
    }
}
