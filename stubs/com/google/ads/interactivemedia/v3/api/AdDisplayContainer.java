// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    VideoAdPlayer mPlayer;
    ViewGroup mContainer;

    public void setPlayer(VideoAdPlayer player) {
        mPlayer = player;
    }

    public void setAdContainer(ViewGroup container) {
        mContainer = container;
    }
}
