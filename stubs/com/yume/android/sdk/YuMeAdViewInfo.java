// Stand-in for the YuMe SDK's ad view geometry.
package com.yume.android.sdk;

public class YuMeAdViewInfo {
    public int width;
    public int height;
    public int left;
    public int top;
    public int statusBarAndTitleBarHeight;
}
