// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
