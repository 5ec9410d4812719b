// Stand-in for the brameno (Rhythm) ad SDK's events; the tree holds only its remote/ fragment.
package com.brameno.ad.sdk;

public enum RhythmEvent {
    AdLoaded, AdError, AdStopped
}
