// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: shows a loaded group full
// screen in SpotXActivity and plays it there.
package com.brarevio.v3.view;

import android.app.Activity;
import android.content.Intent;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class InterstitialPresentationController extends PresentationController {
    static SpotXAdGroup sPendingGroup;

    InterstitialPresentationController(SpotXAdGroup adGroup, View view) {
        super(adGroup, view);
    }

    public static void show(Activity activity, SpotXAdGroup adGroup) {
        sPendingGroup = adGroup;
        activity.startActivity(new Intent(activity, SpotXActivity.class));
    }

    @Override
    protected void willPresentAd(SpotXAd ad, SpotXAdView adView) {
    }
}
