// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: the VPAID player. The VPAID
// script the real one injects is not in the tree, so this one fails its ad and the group goes on.
package com.brarevio.internal.controllers.html;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class VPAIDAdController extends HTMLAdController {
    public VPAIDAdController(SpotXAd ad, SpotXAdGroup adGroup, HTMLAdController.View view) {
        super(ad, adGroup, view);
    }

    @Override
    public void play() {
        super.play();
        _adGroup.trigger.onError(_ad, new Error("VPAID is not supported"));
    }
}
