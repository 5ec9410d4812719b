/*
 * Runs an ad waterfall on behalf of an activity. startSuperCommercialBreakAds initializes the
 * Commercial Break SDK once per process, plays a video break, logs a "fill" event and then either
 * finishes the activity or moves to the next network through showNextAd. showNextAd picks the
 * waterfall list and FAN unit id from the two login flags, then advances the static
 * Main_Activity.adindex. It either restarts the commercial break, launches the named ad activity
 * for a result, or finishes when the list runs out.
 */
package com.jalsafen.scratchandwin.aphone.helper;

import android.app.Activity;
import android.content.Intent;

import com.obrorix.CommercialBreakSDK;
import com.obrorix.CommercialBreakSDKAdBlockCallback;
import com.obrorix.CommercialBreakSDKInitCallback;
import com.obrorix.CommercialBreakSDKVideoCallback;
import com.jalsafen.scratchandwin.aphone.activities.FANInterstitialActivity;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.scratchandwin.aphone.utils.Perkalytics;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperCBHelper {
    private Activity mActivity;
    /**
     * Checked before mShowLoginFlow2 in showNextAd, so when both are true the login waterfall is
     * used.
     */
    private final boolean mShowLoginFlow;
    private final boolean mShowLoginFlow2;

    public SuperCBHelper(Activity activity, boolean uShowLoginFlow,boolean uShowLoginFlow2) {
        mActivity = activity;
        mShowLoginFlow = uShowLoginFlow;
        mShowLoginFlow2 = uShowLoginFlow2;
    }

    public void startSuperCommercialBreakAds() {
        try {
            // The process-wide flag is set only from the init callback; showVideoAd below is
            // called right away without waiting for it.
            if (!StringConstants.isSuperCBInitialized) {
                CommercialBreakSDK.init(mActivity, "YOUR_SUPERCB_APP_ID", new CommercialBreakSDKInitCallback() {
                    @Override
                    public void onCommercialBreakSDKInit() {
                        // Callback - SDK successfully initialized
                        PerkLogger.d("SuperCBHelper", "onCommercialBreakSDKInit: ");
                        StringConstants.isSuperCBInitialized = true;
                    }
                });
            }
            CommercialBreakSDK.showVideoAd(mActivity, null, new CommercialBreakSDKVideoCallback() {
                @Override
                public void onCommercialBreakStart() {
                    // Callback - Video Ad Break has just started
                    PerkLogger.d("SuperCBHelper", "onCommercialBreakStart: ");
                }

                @Override
                public void onCommercialBreakAdStart() {
                    // Callback - A Video Ad just started playing
                    PerkLogger.d("SuperCBHelper", "onCommercialBreakAdStart: ");
                }

                @Override
                public void onCommercialBreakAdComplete() {
                    // Callback - A Video Ad just completed playing
                    PerkLogger.d("SuperCBHelper", "onCommercialBreakAdComplete: ");
                }

                @Override
                public void onCommercialBreakComplete(int maxAds, int successAds) {
                    // Callback - Video Ad Break has just completed
                    // successAds: Number of Video Ads just watched in this break. Over maxAds
                    PerkLogger.d("SuperCBHelper", "onCommercialBreakComplete: maxAds " + maxAds + " successAds " + successAds);
                    // A break that played zero ads counts as unfilled and falls through to the
                    // next network. A filled break logs the network name and ends the waterfall.
                    if (successAds == 0) {
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("is_primary", true);
                        parameters.put("filled", false);
                        parameters.put("placement_ID", Utils.getPlacementID(mShowLoginFlow, mShowLoginFlow2));
                        Perkalytics.event("fill", parameters);
                        showNextAd();
                    } else {
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("network", "obrorix_combre");
                        parameters.put("filled", true);
                        parameters.put("placement_ID", Utils.getPlacementID(mShowLoginFlow, mShowLoginFlow2));
                        Perkalytics.event("fill", parameters);
                        finishActivity();
                    }
                }
            });
            // Registered anew on each call, after the video request has been made.
            CommercialBreakSDK.setCommercialBreakSDKAdBlockCallback(new CommercialBreakSDKAdBlockCallback() {
                @Override
                public void onCommercialBreakSDKAdBlockDetected() {
                    // Callback - Ad Blocker detected
                    PerkLogger.d("SuperCBHelper", "onCommercialBreakSDKAdBlockDetected: ");
                    Utils.ShowAdActivityBlockedDialog(mActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNextAd() {
        String adname;
        Class adr_activity = null;

        ArrayList<String> adNets = new ArrayList<>();
        String fanUnitId;
        if (mShowLoginFlow) {
            adNets.addAll(Main_Activity.waterfall_AdNets_login);
            fanUnitId = Main_Activity.mFanUnitId_login;
        } else if(mShowLoginFlow2) {
            adNets.addAll(Main_Activity.waterfall_AdNets_login_end);
            fanUnitId = Main_Activity.mFanUnitId_login_end;
        } else {
            adNets.addAll(Main_Activity.waterfall_AdNets);
            fanUnitId = Main_Activity.mFanUnitId;
        }

        // adindex is shared static state and is incremented before the lookup, so each call
        // advances one step. Example: adindex 0 with list [obrorix_combre, fan] becomes 1 and
        // picks "fan".
        Main_Activity.adindex = Main_Activity.adindex + 1;

        if (Main_Activity.adindex < adNets.size()) {
            adname = (String) adNets.get(Main_Activity.adindex);
            if (adname.equalsIgnoreCase("obrorix_combre")) {
                startSuperCommercialBreakAds();
            } else {
                // Only FAN with unit id "interstitial" uses FANInterstitialActivity; every other
                // name is resolved to a class through Main_Activity.adclass.
                if (adname.equalsIgnoreCase("fan") && fanUnitId.equalsIgnoreCase("interstitial")) {
                    adr_activity = FANInterstitialActivity.class;
                }

                Intent intent;
                if (adr_activity == null) {
                    intent = new Intent(mActivity, (Class<?>) Main_Activity.adclass.get(adname));
                } else {
                    intent = new Intent(mActivity, adr_activity);
                }
                // Both login flags are passed on under these extra keys to the launched activity.
                intent.putExtra("show login flow", mShowLoginFlow);
                intent.putExtra("show login bonus end flow", mShowLoginFlow2);
                if (Utils.isCallable(intent)) {
                    mActivity.startActivityForResult(intent, StringConstants.SNW_REQUEST_CODE);
                } else {
                    // If the intent cannot be resolved, a blocked dialog is shown and the
                    // waterfall stops at this step without finishing.
                    Utils.ShowAdActivityBlockedDialog(mActivity);
                }
            }
        } else {
            // Index past the end of the list: no network is left, so the activity finishes.
            finishActivity();
        }
    }

    private void finishActivity() {
        try {
            Intent returnIntent = new Intent();
            // Passes SNW_REQUEST_CODE as the result code with an empty intent; any exception from
            // setResult or finish is swallowed.
            mActivity.setResult(StringConstants.SNW_REQUEST_CODE, returnIntent);
            mActivity.finish();
        } catch (Exception e) {
        }
    }
}
