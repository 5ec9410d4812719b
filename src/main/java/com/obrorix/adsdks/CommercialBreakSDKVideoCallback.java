package com.obrorix.adsdks;

//Callbacks for commercial breaks and the interstitial ads shown before them.
public interface CommercialBreakSDKVideoCallback extends com.obrorix.CommercialBreakSDKVideoCallback
{
    //Called once an commercial break starts.
    void onCommercialBreakStart();
    //Called once an commercial break end.
    void onCommercialBreakComplete(int ad_commercials_left,int ad_total_commercials_left_in_hour);
    //This method is called where there is an interstitial ad prior to commercial breaks watched by user.
    void onCommercialBreakAdStart();
    //This method is called where there is an interstitial ad prior to commercial breaks watched by user.
    void onCommercialBreakAdComplete();

}
