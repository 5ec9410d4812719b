/*
 * Shared request and result codes for activity launches, plus an analytics API key string.
 */
package com.jalsafen.scratchandwin.aphone.constants;

public final class AppConstants {

    private AppConstants() {
        // private constructor
    }

    /**
     * The request codes 8777 to 8782 are all distinct, so each returning result can be matched to
     * the launch that caused it.
     */
    public static final int AD_ACTIVITY_REQ_CODE = 8778;
    public static final int AD_ACTIVITY_REQ_CODE_2 = 8779;
    public static final int GAME_ACTIVITY_REQ_CODE = 8780;
    public static final int AD_NETWORK_REQ_CODE = 8777;
    public static final int RESULT_SCREEN_REQ_CODE = 8781;
    public static final int CLAIM_PRIZE_REQ_CODE = 8782;

    /**
     * The result codes 1110 to 1113 are kept apart from the request codes above.
     */
    public static final int AD_ACTIVITY_RESULT_CODE = 1110;
    public static final int AD_SHOWN_SUCCESSFULLY = 1111;
    public static final int AD_SHOW_FAILED = 1112;
    public static final int GAME_ACTIVITY_RESULT_CODE = 1113;

    public static final String PERKALYTICS_API_KEY = "YOUR_PERKALYTICS_API_KEY";
}
