// Stand-in for the Moat viewability SDK (not served), as the brarevio fragment calls it: no tracking.
package com.moat.analytics.mobile.spotx;

public enum MoatAdEventType {
    AD_EVT_COMPLETE
}
