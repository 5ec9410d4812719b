package com.jalsafen.webview;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * Constants to be used in the web view component
 */
@Keep @KeepName
public class Constants {

    /**
     * Tag used to find an existing web fragment so it is reused rather than created again.
     */
    @Keep @KeepName
    public static final String
            FRAGMENT_TAG_PERK_WEB_VIEW = "com_jalsafen_web_view_perkwebview";

    /**
     * Sent by local broadcast whenever the web view is destroyed, not only when the user closes
     * the page.
     */
    @Keep @KeepName
    public static final String
            ACTION_PERK_WEB_PAGE_CLOSED = "com.jalsafen.action.PERK_WEB_PAGE_CLOSED";

    /**
     * Placeholder name used inside braces in page paths and looked up as a key in the path
     * parameter map.
     */
    @Keep @KeepName
    public static final String
            PATH_PARAMETER_REWARD_UUID = "reward_uuid";

    /**
     * Action for when the user's points have been updated. The updated points are under the key
     * {@link Constants#EXTRA_KEY_POINTS}.
     */
    @Keep @KeepName
    public static final String
            ACTION_POINTS_UPDATED =  "com.jalsafen.action.POINTS_UPDATED";

    /**
     * Action for when the host application should log the current user out.
     */
    @Keep @KeepName
    public static final String
            ACTION_LOG_OUT = "com.jalsafen.action.LOG_OUT";

    /**
     * Action for when a user chooses to order a plastik card.
     */
    @Keep @KeepName
    public static final String
            ACTION_ORDER_PERK_PLASTIK = "com.jalsafen.action.ORDER_PERK_PLASTIK";

    /**
     * This key is used to retrieve a String containing the partner name sent along with the action
     * {@link Constants#ACTION_ORDER_PERK_PLASTIK}.
     */
    @Keep @KeepName
    public static final String
            EXTRA_KEY_PARTNER_NAME = "com.jalsafen.key.PARTNER_NAME";

    /**
     * This key is used to retrieve the points value from a broadcast.
     */
    @Keep @KeepName
    public static final String
            EXTRA_KEY_POINTS = "com.jalsafen.key.POINTS";

}
