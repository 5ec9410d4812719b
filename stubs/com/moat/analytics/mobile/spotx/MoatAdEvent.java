// Stand-in for the Moat viewability SDK (not served), as the brarevio fragment calls it: no tracking.
package com.moat.analytics.mobile.spotx;

public class MoatAdEvent {
    public final MoatAdEventType eventType;

    public MoatAdEvent(MoatAdEventType eventType) {
        this.eventType = eventType;
    }
}
