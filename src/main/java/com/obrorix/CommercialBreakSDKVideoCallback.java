/*
 * Callback for a commercial break: break start, each ad's start and completion, then break
 * completion with counts.
 */
package com.obrorix;

public interface CommercialBreakSDKVideoCallback {

    public void onCommercialBreakStart();

    public void onCommercialBreakAdStart();

    public void onCommercialBreakAdComplete();

    public void onCommercialBreakComplete(int CBSAdCompletionValue, int CBSTotalNumberOfAds);
}
