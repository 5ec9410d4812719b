/*
 * Gathers the string keys shared across the SDK: JSON field names read from ad server responses,
 * configuration and layout resource names, video settings and trackers, and the keys of
 * server-to-server ad data. Because the type is an interface, every field is implicitly public,
 * static and final, so callers read them as Constants.STATUS and so on.
 */
package com.norrador.util;

/**
 * Constants class with the commonly used string keys in the Ads Native SDK
 *
 */
public interface Constants {

    String VERSION = "v1";
    String NETWORKS = "networks";
    String TYPE = "type";
    String AD = "ad";
    String PROVIDER_NAME = "providerName";
    String AN_PROVIDER_NAME = "adsnative";
    String AD_NETWORK_DATA = "providerData";
    /**
     * Holds the same value as STATUS, so either key reads the same response field.
     */
    String MESSAGE = "status";
    String ERROR_TAG = "AdsNativeError";
    String UUID = "uuid";
    String ZID = "zid";
    String TITLE = "title";
    String MAIN_IMAGE = "imageSrc";
    String ICON_IMAGE = "brandImageUrl";
    String CALL_TO_ACTION = "ctaTitle";
    String PROMOTED_BY = "promotedBy";
    String PROMOTED_BY_TAG = "promotedByTag";
    String STAR_RATING = "starRating";
    String SUMMARY = "summary";
    String IMPRESSIONS = "impressions";
    String CLICKS = "clicks";
    String TRACKING_URLS = "trackingUrls";
    String USER_AGENT = "User-Agent";
    String URL_HOST_ADS = "api.norrador.com";
    String URL_HOST_CONFIGS = "d2b3uqm49lqeua.cloudfront.net";
    String URL_HOST_MEDIATION = "mediation.norrador.com";
    String CFG_AD_POSITIONS = "adPositions";
    String CFG_LAYOUT = "layout";
    String CFG_INTERVAL = "interval";
    String CFG_FIXED = "fixed";
    String CFG_REPEATING = "repeating";
    String VIEWABLES = "viewables";
    String CFG_POSITION = "position";
    String RESOURCES_LAYOUT = "layout";
    String RESOURCES_ID = "id";
    String SDK_VERSION = "2.0.0";
    /**
     * AdResponse reads this key from the server JSON when it is constructed, and again when it
     * builds an AdFailure.
     */
    String STATUS = "status";
    String STATUS_OK = "OK";
    /**
     * AdResponse.getFailureMessage compares against this with equalsIgnoreCase, so a status of
     * "fail" or "Fail" also counts as a failure.
     */
    String STATUS_FAIL = "FAIL";
    String LAYOUT_CTA = "an_call_to_action";
    String LAYOUT_TITLE = "an_title";
    String LAYOUT_ICON_IMAGE = "an_icon_image";
    String LAYOUT_SUMMARY = "an_summary";
    String LAYOUT_PROMOTED_BY = "an_promoted_by";
    String LAYOUT_MAIN_IMAGE = "an_main_image";
    String LAYOUT_AD_CHOICES_ICON = "an_ad_choices";
    String LAYOUT_VIDEO = "an_video";
    String AD_NETWORK_CLASS_NAME = "adNetworkClassName";



    // Video strings
    String CFG_VIDEO = "video";
    /**
     * CFG_VIDEO, VID_VIDEO and AD_VIDEO all hold the same value; changing one of them does not
     * change the others.
     */
    String VID_VIDEO = "video";
    String VID_SOURCES = "sources";
    String VID_EMBED_TYPE_YOUTUBE = "youtube";
    String VID_EMBED_TYPE_NATIVE = "native";
    String VID_CFG_PLAY = "playButtonUrl";
    String VID_CFG_CLOSE = "closeButtonUrl";
    String VID_CFG_EXPAND = "expandButtonUrl";
    String VID_CFG_VISIBILITY = "percentVisible";
    String VID_EMBED_TYPE = "embedType";
    String VID_EXPERIENCE = "experience";
    String VID_EXPERIENCE_AUTOPLAY = "autoplay_inview";
    String VID_EXPERIENCE_CLICK_TO_PLAY = "click_to_play";
    String VID_TRACKING_URLS = "trackingUrls";
    String VID_DURATION = "duration";

    String VID_CLICK_THROUGH = "clickThrough";
    // Video trackers list
    String VID_IMPRESSION = "impression";
    String VID_VIEW = "view";
    String VID_PERCENTAGE = "percentage";
    String VC_QUARTILE_TRACKING_DATA = "quartileTrackingData";
    String VC_VIDEO_COMPLETE_TRACKING_DATA = "vidCompleteTrackingData";
    String VID_COMPLETE = "complete";

    // Video Activity strings
    String VC_VIDEO_URL = "videoUrl";
    String VC_SEEKTO = "seekTo";
    String VC_TARGET_STATE = "targetState";

    /**
     * Keys of server-to-server ad data. Some share a value with the general keys above, such as
     * S2S_TITLE and TITLE, while others name the same field differently, such as S2S_ICON_IMAGE
     * against ICON_IMAGE.
     */
    String S2S_TITLE = "title";
    String S2S_MAIN_IMAGE = "main_image";
    String S2S_IMPRESSION = "impression";
    String S2S_CLICK = "click";
    String S2S_CALL_TO_ACTION = "cta";
    String S2S_LANDING_URL = "landing_url";
    String S2S_SUMMARY = "summary";
    String S2S_PROMOTED_BY = "advertiser";
    String S2S_ICON_IMAGE = "icon";
    String S2S_STAR_RATING = "rating";
    String S2S_TRACKERS = "trackers";
    /**
     * AdResponse.setS2SNetworkIndex reads this key with optInt, so a missing or non-numeric
     * position yields index 0.
     */
    String S2S_POSITION = "position";
    String AD_STORY = "story";
    String AD_VIDEO = "video";
    String AD_APP_INSTALL = "app_install";
    String LANDING_URL = "landingUrl";

}
