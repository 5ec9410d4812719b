/*
 * Callback that receives an ad event by its name together with a detail map.
 */
package com.obrorix;

import java.util.Map;

public interface CommercialBreakSDKAdEventsCallback {
    public void onCommercialBreakSDKAdEvent(String eventName, Map<String, Object> eventDetails);
}
