// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: one ad of a group,
// wrapping its parsed VAST ad; Friend is the SDK-internal door to it.
package com.brarevio.v3;

import com.brarevio.internal.vast.Ad;

public class SpotXAd {
    public final double duration;
    public final double price;
    private final Ad _vast;

    private SpotXAd(Ad vast) {
        _vast = vast;
        duration = vast == null ? 0.0 : vast.duration;
        price = vast == null ? 0.0 : vast.price;
    }

    public static Friend friend(Object owner) {
        return new Friend();
    }

    public static final class Friend {
        private Friend() {
        }

        public Ad getVastAd(SpotXAd ad) {
            return ad == null ? null : ad._vast;
        }

        public SpotXAd newSpotXAd(Ad ad) {
            return new SpotXAd(ad);
        }
    }
}
