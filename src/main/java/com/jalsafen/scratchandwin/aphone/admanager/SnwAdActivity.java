/*
 * Screen that runs an ad waterfall for one placement. It shows a spinner, asks
 * SnwAdManagerViewModel to fetch the waterfall, and acts as its navigator. The view model picks
 * the next network, and this activity launches that network's activity for a result. A failure
 * result goes back to the view model for the next entry, and a success result logs a fill. Either
 * way the view model finally calls closeActivity, which returns fill status, placement and network
 * to the caller.
 */
package com.jalsafen.scratchandwin.aphone.admanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

/**
 * This class is responsible for launching ads from the configuration received from the waterfall
 */

public class SnwAdActivity extends AppCompatActivity implements SnwAdNavigator {


    private static final String LOG_TAG = "SnwAdActivity";
    private SnwAdManagerViewModel snwAdManagerViewModel;
    /**
     * Used when the launching intent carries no placement extra.
     */
    private String mPlacement = AdConstants.INTERSTITIAL;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_spinner);
        // Must run before the waterfall call so the first showNextAd advances the index to entry 0
        // of this placement.
        AdConstants.setAdindex(-1);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AdConstants.PLACEMENT_NAME)) {
            mPlacement = intent.getStringExtra(AdConstants.PLACEMENT_NAME);
        }
        snwAdManagerViewModel = new SnwAdManagerViewModel(getApplicationContext());
        // The navigator is set before the waterfall call because the call's callback can
        // immediately launch an ad or close this screen.
        snwAdManagerViewModel.setSnwAdNavigator(this);
        snwAdManagerViewModel.getWaterfallForPlacement(mPlacement);
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void startAdProviderActivity(Class activity, Bundle adInfoBundle) {
        // A null class means the waterfall named a network with no mapped activity, so that entry
        // counts as a failure and the next one is tried.
        if (activity == null) {
            onAdFaliure();
            return;
        }
        Intent adActivityIntent = new Intent(this, activity);
        adActivityIntent.putExtra(AdConstants.PLACEMENT_NAME, mPlacement);
        // The bundle holds the unit id and timeout from the current waterfall entry.
        adActivityIntent.putExtra(AdConstants.AD_TIME_OUT, adInfoBundle);
        adActivityIntent.putExtra(AdConstants.IS_PART_OF_WATERFALL, true);
        if (snwAdManagerViewModel != null) {
            startActivityForResult(adActivityIntent, AppConstants.AD_NETWORK_REQ_CODE);
        } else {
            onAdFaliure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.AD_NETWORK_REQ_CODE) {
            // A success result with no data intent, or any other result code such as a cancel,
            // matches neither branch. The screen then stays open without advancing.
            if (resultCode == AppConstants.AD_SHOWN_SUCCESSFULLY && data != null) {
                onAdSuccessful(data.getStringExtra(AdConstants.NETWORK_NAME));
            } else if (resultCode == AppConstants.AD_SHOW_FAILED) {
                onAdFaliure();
            }
        }
    }


    private void onAdSuccessful(String networkName) {
        if (snwAdManagerViewModel != null) {
            snwAdManagerViewModel.logPerkalyticsFillTrueEvent(networkName);
        }
    }

    /**
     * Advances to the next waterfall entry. When the waterfall is used up, the view model closes
     * this screen with no fill.
     */
    private void onAdFaliure() {
        if (snwAdManagerViewModel != null) {
            snwAdManagerViewModel.showNextAd();
        }
    }

    @Override
    public void closeActivity(boolean isFilled, String placement, String networkName) {
        Intent result = new Intent();
        result.putExtra(AdConstants.AD_FILLED, isFilled);
        result.putExtra(AdConstants.PLACEMENT_NAME, placement);
        result.putExtra(AdConstants.NETWORK_NAME, networkName);
        // The caller reads AD_FILLED, PLACEMENT_NAME and NETWORK_NAME from the result intent under
        // this result code.
        setResult(AppConstants.AD_ACTIVITY_RESULT_CODE, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPerkEventsBroadcastReceiver != null) {
            // An IllegalArgumentException from unregistering is logged instead of thrown, so
            // destruction still completes.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException ex) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", ex);
            }
        }
    }
}
