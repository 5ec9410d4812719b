// Stand-in for the HyprMX ad activity: no HyprMX SDK is in the tree or served, so it is not rebuilt.
// It reads the waterfall extras and answers at once, filled unless a test set adstandin.NoFill.
package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.os.Bundle;

import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;

import adstandin.NoFill;

public class HyprMxAdActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle adInfo = getIntent().getBundleExtra(AdConstants.AD_INFO_BUNDLE);
        String adUnitId = adInfo != null ? adInfo.getString(AdConstants.AD_UNIT_ID) : null;
        if (NoFill.is("hyprmx") || NoFill.is("hyprmx:" + adUnitId)) {
            finishAdActivity(false, null, "ads.hyprmx.example");
        } else {
            finishAdActivity(true, "hyprmx", null);
        }
    }
}
