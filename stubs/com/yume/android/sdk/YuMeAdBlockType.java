// Stand-in for the YuMe SDK's YuMeAdBlockType values (those the wrapper names).
package com.yume.android.sdk;

public enum YuMeAdBlockType {
    PREROLL
}
