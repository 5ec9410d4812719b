// Stand-in for the AerServ SDK's event names (those the obrorix wrappers switch on).
package com.aerserv.sdk;

public enum AerServEvent {
    AD_LOADED, AD_COMPLETED, AD_IMPRESSION, AD_CLICKED, AD_DISMISSED, AD_FAILED, VIDEO_START,
    PRELOAD_READY, VC_READY, VC_REWARDED
}
