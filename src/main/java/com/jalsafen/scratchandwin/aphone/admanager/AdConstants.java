/*
 * Holds the shared keys, ad network names and static state that the ad waterfall flow uses.
 * DEFAULT_AD_NETS and DEFAULT_AD_NET_CLASSES are read together to map each network name to the
 * activity that shows its ad. The static maps and index are shared by all callers.
 * WaterFallManager fills allWaterfallData for each placement. SnwAdManagerViewModel fills adclass
 * and walks the waterfall by advancing adindex. SnwAdActivity resets the index before each run.
 */
package com.jalsafen.scratchandwin.aphone.admanager;

import com.jalsafen.scratchandwin.aphone.admanager.adactivities.AdGemActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.CombreAdActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.FlurryNativeAdActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.HyprMxAdActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.InneractiveInterstitialActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.OguryInterstitialActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.TheoremReachSurveyActivity;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.VerveAdActivity;
import com.jalsafen.scratchandwin.aphone.admanager.model.Sdks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad constants class
 */

public final class AdConstants {
    public static final String ADGEM_HANDLER_URL = "perk://adgem";
    public static final String AD_FILLED = "ad_filled";
    public static final String AD_INFO_BUNDLE = "ad_time_out";
    public static final String AD_UNIT_ID = "ad_unit_id";
    public static final String INNERACTIVE_APP_ID = "YOUR_INNERACTIVE_APP_ID";
    public static final String OBRORIX_SUPERCB_API_KEY = "YOUR_OBRORIX_API_KEY";
    public static final String HYPRMX_DISTRIBUTOR_ID = "YOUR_HYPRMX_DISTRIBUTOR_ID";
    public static final String INTENT_AD_BLOCK_FINISH = "intent_ad_block_finish";
    public static final String INTERSTITIAL = "Interstitial";
    public static final String IS_PART_OF_WATERFALL = "is_part_of_waterfall";
    public static final String LOGIN_BONUS = "login_bonus";
    public static final String LOGIN_BONUS_END = "login_bonus_end";
    public static final String LOOTBOX = "loot_box";
    public static final String NETWORK_NAME = "ad network name";
    public static final String ONE_TWO_POINT = "1_2_point";
    public static final String PLACEMENT_NAME = "ad placement";
    public static final String THEOREMREACH_API_TOKEN = "YOUR_THEOREMREACH_API_TOKEN";
    public static final String THEOREMREACH_HANDLER_URL = "perk://theoremreach";
    public static final String TOKEN = "token";
    public static final String VERVE_TEST_KEY_50 = "vrvfiftyfill";
    public static final String VERVE_TEST_KEY_100 = "adsdkexample";
    public static final String THREE_POINT = "3_point";
    static final String AD_TIME_OUT = "ad_time_out";
    static final String PLACEMENT_ID = "placement_ID";
    /**
     * These entries pair by position with DEFAULT_AD_NET_CLASSES. For example, index 1 "hyprmx"
     * maps to HyprMxAdActivity. Reordering or adding to one array without the other breaks the
     * pairing, and a longer class array causes an ArrayIndexOutOfBoundsException in startAdFlow.
     */
    static final String[] DEFAULT_AD_NETS = {"obrorix_combre", "hyprmx", "verve", "flurry", "inneractive", "ogury", "theoremreach", "adgem"};
    static final Class[] DEFAULT_AD_NET_CLASSES = {
            CombreAdActivity.class,
            HyprMxAdActivity.class,
            VerveAdActivity.class,
            FlurryNativeAdActivity.class,
            InneractiveInterstitialActivity.class,
            OguryInterstitialActivity.class,
            TheoremReachSurveyActivity.class,
            AdGemActivity.class
    };

    /**
     * Position of the waterfall entry being tried for the current placement. It is set to -1
     * before a run and incremented before each lookup, so the first lookup reads entry 0. Because
     * it is static, concurrent runs would share it.
     */
    private static int adindex;

    /**
     * Maps a network name to the activity class that shows its ad. startAdFlow fills it, and
     * showNextAd reads it. A name with no entry yields null.
     */
    private static Map<String, Class> adclass = new ConcurrentHashMap<>();

    /**
     * Maps a placement to its ordered waterfall, keyed from 0 in the order the server listed the
     * SDKs.
     */
    private static Map<String, Map<Integer, Sdks>> allWaterfallData = new ConcurrentHashMap<>();

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private AdConstants() {
    }

    static int getAdindex() {
        return adindex;
    }

    static void setAdindex(int adindex) {
        AdConstants.adindex = adindex;
    }

    /**
     * Returns the live map itself, and callers put entries into it directly.
     */
    static Map<String, Class> getAdclass() {
        return adclass;
    }

    /**
     * Returns the live map, which WaterFallManager mutates in place and replaces per placement.
     */
    static Map<String, Map<Integer, Sdks>> getAllWaterfallData() {
        return allWaterfallData;
    }
}
