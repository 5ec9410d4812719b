/*
 * Static hub for an ad SDK that holds the host activity, caller callbacks, stored user data, the
 * current placement and a traffic score. initSDK stores the API key, starts device and location
 * reporting, calls the init API, fetches the ad waterfall and tells each cached network to
 * preload, starts CBSService and schedules loadScore after 3 seconds. The availability queries
 * fetch the waterfall again and answer through the matching callback.
 * loadCommercialBreakSDKUserData must run first, because it sets m_cbsActivity, which the
 * application context and the preferences depend on. The score comes from a hidden WebView whose
 * page calls back into JavaScriptInterface, and a stored score below 1 forces the placement to
 * "score0".
 */
package com.obrorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsafen.util.ServerSetting;
import com.obrorix.adsdks.admarvel.PerkAdMarvelPreAd;
import com.obrorix.adsdks.aerserv.PerkAerservPreAd;
import com.obrorix.adsdks.ima.PerkIMAPreAd;
import com.obrorix.adsdks.ironsource.PerkIronsourcePreAd;
import com.obrorix.adsdks.spotx.PerkSpotXPreAd;
import com.obrorix.adsdks.tremor.PerkTremorPreAd;
import com.obrorix.adsdks.yume.YuMeInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CBSManager {
    private static final String TAG = CBSManager.class.getName();

    /**
     * Name of the app-private file that holds the serialized user data; both the save and the load
     * path open it by this name.
     */
    static final String fileNameCommercialBreakSDKUserData = "CommercialBreakSDKUserData";

    /**
     * Works only after m_cbsActivity has been set by loadCommercialBreakSDKUserData; before that
     * the call throws a NullPointerException.
     */
    public static Context getCBSApplicationContext() {
        return m_cbsActivity.getApplicationContext();
    }

    public static Activity mTopActivity = null;
    public static String sStrAerservAppID = "";
    public static String sStrIronSourceInitKey = "";

    /**
     * In-memory copy of the user data: once it is non-null the file is not read again, and each
     * save replaces it.
     */
    private static CommercialBreakSDKUserData sCommercialBreakSDKUserData = null;

    /**
     * Caller callbacks; every use in this class checks for null first, so an unset callback just
     * drops its result.
     */
    static CommercialBreakSDKInitCallback m_callbackInit = null;
    static CommercialBreakSDKAvailableCallback m_callbackAvailable = null;
    static CommercialBreakSDKAdCachedCallback m_callbackAdCached = null;
    static CommercialBreakSDKAdCallback m_callbackAd = null;
    static CommercialBreakSDKAdBlockCallback m_callbackAdBlock = null;
    static CommercialBreakSDKAdEventsCallback m_callbackAdEvents = null;
    static CommercialBreakSDKVideoCallback m_callbackVideo = null;
    /**
     * Becomes true once the debug preference is seen and nothing in this class sets it back, so
     * debug logging stays on for the rest of the process.
     */
    static boolean m_bIsDebugEnabled = false;
    static boolean m_bIsAdblockerEnabled = false;

    /**
     * Shared result slot, cleared at the start of each isCommercialBreakAvailable call, so
     * overlapping calls write to the same flag.
     */
    static boolean bAvailable = false;

    /**
     * Fetches the waterfall asynchronously and reports through m_callbackAvailable. A non-cached
     * entry counts as available at once, a cached entry counts only if its network reports a ready
     * ad, and a cached entry with an unknown name counts as available. Example: [tremor cached but
     * not ready, spotx not cached] gives tremor false, then spotx true.
     */
    static void isCommercialBreakAvailable() {
        bAvailable = false;
        CBSWebService.callAPIForWaterfall(new CBSWebService.WaterfallCallback() {
            @Override
            public void onFinished(ArrayList<CBSWaterfallData> waterfallData) {
                try {
                    for (int i = 0; i < waterfallData.size(); i++) {
                        String name = waterfallData.get(i).name;
                        if (!waterfallData.get(i).cache) {
                            bAvailable = true;
                            break;
                        } else {
                            // Any name containing "aerserv" gets its own manager keyed by the full
                            // name; every other network is matched case-insensitively on the exact
                            // name.
                            if (name.contains("aerserv")) {
                                if (PerkAerservPreAd.sharedManager(name).isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("tremor")) {
                                if (PerkTremorPreAd.isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("ironsource")) {
                                if (PerkIronsourcePreAd.sharedManager().isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("adcolony")) {
                                if (PerkAdMarvelPreAd.sharedManager().isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("yume")) {
                                if (YuMeInterface.getYuMeInterface().sdkIsAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("spotx")) {
                                if (PerkSpotXPreAd.isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("ima")) {
                                if (PerkIMAPreAd.isAdAvailable()) {
                                    bAvailable = true;
                                    break;
                                }
                            } else {
                                bAvailable = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // This runs even when the loop threw, for example on a null list, so the caller
                // always gets an answer, false if nothing matched first.
                if (m_callbackAvailable != null) {
                    m_callbackAvailable.onCommercialBreakSDKIsAvailable(bAvailable);
                }
            }
        });
    }

    /**
     * Same walk as isCommercialBreakAvailable, but non-cached entries are skipped, so only a
     * preloaded ad counts. Example: [ima not cached, yume cached and ready] skips ima and returns
     * true through m_callbackAdCached.
     */
    static void isCommercialBreakAdCached() {
        CBSWebService.callAPIForWaterfall(new CBSWebService.WaterfallCallback() {
            @Override
            public void onFinished(ArrayList<CBSWaterfallData> waterfallData) {
                boolean bCached = false;
                try {
                    for (int i = 0; i < waterfallData.size(); i++) {
                        String name = waterfallData.get(i).name;
                        if (!waterfallData.get(i).cache) {
                            continue;
                        } else {
                            if (name.contains("aerserv")) {
                                if (PerkAerservPreAd.sharedManager(name).isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("tremor")) {
                                if (PerkTremorPreAd.isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("ironsource")) {
                                if (PerkIronsourcePreAd.sharedManager().isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("adcolony")) {
                                if (PerkAdMarvelPreAd.sharedManager().isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("yume")) {
                                if (YuMeInterface.getYuMeInterface().sdkIsAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("spotx")) {
                                if (PerkSpotXPreAd.isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else if (name.equalsIgnoreCase("ima")) {
                                if (PerkIMAPreAd.isAdAvailable()) {
                                    bCached = true;
                                    break;
                                }
                            } else {
                                // A cached entry with an unknown name ends the search with false,
                                // and later entries are never checked.
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                if (m_callbackAdCached != null) {
                    m_callbackAdCached.onCommercialBreakSDKIsAdCached(bCached);
                }
            }
        });
    }

    /**
     * Each optional step has its own try so one failure does not stop the next ones, while the two
     * API calls are not guarded. The key is stored first because updatePlacement refuses to
     * refetch without it.
     */
    static void initSDK(String apiKey) {
        CBSWebService.setAPIKey(CBSManager.getCBSApplicationContext(), apiKey);
        try {
            CBSWebService.setDeviceInfo();
        } catch (Exception ex) {
        }
        try {
            LocationUtils locationUtils = LocationUtils.sharedManager();
            locationUtils.startUpdates();
        } catch (Exception ex) {
        }
        CBSWebService.callAPIForInitSDK();
        callAPIForWaterfall();
        try {
            Foreground.get(m_cbsActivity.getApplication());
            m_cbsActivity.startService(new Intent(m_cbsActivity, CBSService.class));
        } catch (Exception ex) {
        }
        try {
            // A Handler built without a looper binds to the calling thread's looper and throws if
            // that thread has none; the error is swallowed and no score load is scheduled.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadScore();
                }
            }, 3000);
        } catch (Exception ex) {
        }
    }

    /**
     * Default SharedPreferences, created lazily by getSharedPreferencesCombre and reused
     * afterwards.
     */
    private static SharedPreferences mSettings = null;

    /**
     * Null or empty becomes "default". A name equal, ignoring case, to the effective placement
     * returns early, and getPlacementName reports "score0" when the score is below 1. Example:
     * stored score 0 and "score0" passed in means nothing happens. Otherwise the name is saved and
     * the waterfall is fetched again only if an API key is stored.
     */
    static void updatePlacement(String placement) {
        try {
            if (placement == null || placement.isEmpty()) {
                placement = "default";
            }
            if (getPlacementName().equalsIgnoreCase(placement)) {
                return;
            }
        } catch (Exception ex) {
        }
        try {
            setPlacementName(placement);
            String apiKey = CBSWebService.getAPIKey(getCBSApplicationContext());
            if (apiKey == null || apiKey.isEmpty()) {
                return;
            }
            callAPIForWaterfall();
        } catch (Exception ex) {
        }
    }

    /**
     * Starts a preload for every cached entry, passing identifier as id and url as appID;
     * ironsource also gets the pass value, and yume is initialised instead of asked for an ad.
     * Non-cached entries are only logged, and an exception stops the remaining entries.
     */
    private static void callAPIForWaterfall() {
        cbsLog(TAG, "Utils callAPIForWaterfall");
        CBSWebService.callAPIForWaterfall(new CBSWebService.WaterfallCallback() {
            @Override
            public void onFinished(ArrayList<CBSWaterfallData> waterfallData) {
                try {
                    for (int i = 0; i < waterfallData.size(); i++) {
                        String name = waterfallData.get(i).name;
                        boolean download = waterfallData.get(i).cache;
                        String id = waterfallData.get(i).identifier;
                        String appID = waterfallData.get(i).url;
                        int passbackValue = waterfallData.get(i).pass;
                        cbsLog(TAG, "///////// Utils callAPIForWaterfall ->" + name + "<->" + id + "<->" + appID + "<->" + passbackValue);
                        if (download) {
                            if (name.contains("aerserv")) {
                                PerkAerservPreAd.sharedManager(name).requestAd(id, appID);
                            } else if (name.equalsIgnoreCase("tremor")) {
                                PerkTremorPreAd.requestAd(id, appID);
                            } else if (name.equalsIgnoreCase("ironsource")) {
                                PerkIronsourcePreAd.sharedManager().requestAd(id, appID, passbackValue);
                            } else if (name.equalsIgnoreCase("adcolony")) {
                                PerkAdMarvelPreAd.sharedManager().requestAd(id, appID);
                            } else if (name.equalsIgnoreCase("yume")) {
                                YuMeInterface.getYuMeInterface().initYuMeSDK(id, appID, false);
                            } else if (name.equalsIgnoreCase("spotx")) {
                                PerkSpotXPreAd.requestAd(id, appID);
                            } else if (name.equalsIgnoreCase("ima")) {
                                PerkIMAPreAd.requestAd(id, appID);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Forwards SDK events to the caller; with no events callback set the event is dropped.
     */
    public static void trackEvent(String event, Map<String, Object> params) {
        if (m_callbackAdEvents != null) {
            m_callbackAdEvents.onCommercialBreakSDKAdEvent(event, params);
        }
    }

    /**
     * Until debugging is on, each call reads "combre_dev_mode_debug" from preferences, and
     * Boolean.valueOf is true only for "true" in any case. If the preferences can't be read, for
     * example before any context is set, the error is ignored.
     */
    public static void cbsLog(String TAG, String strTrackingInfo) {
        try {
            if (!m_bIsDebugEnabled) {
                SharedPreferences pref = getSharedPreferencesCombre();
                String strLog = pref.getString("combre_dev_mode_debug", "false");
                boolean bIsDebugEnabled = Boolean.valueOf(strLog);
                if (bIsDebugEnabled) {
                    m_bIsDebugEnabled = true;
                }
            }
        } catch (Exception ex) {
        }
        if (m_bIsDebugEnabled) {
            // Debug text goes both to logcat under the tag "CBS" and to
            // CBSWebService.dummyAPICall.
            Log.w("CBS", TAG + "->" + strTrackingInfo);
            CBSWebService.dummyAPICall(TAG + "->" + strTrackingInfo);
        }
    }

    /**
     * Copies age, gender, zip and date of birth onto the stored record and saves it. If the age is
     * below 1, it is derived from the date of birth in "yyyy-MM-dd HH:mm:ss" form; a parse failure
     * leaves the given age. If loading fails, the exception is swallowed and nothing is saved.
     */
    public static void updateUserData(CommercialBreakSDKUserData userData) {
        try {
            CommercialBreakSDKUserData usData = loadCommercialBreakSDKUserData(m_cbsActivity);
            usData.userAge = userData.userAge;
            usData.userGender = userData.userGender;
            usData.userZip = userData.userZip;
            usData.userDOB = userData.userDOB;
            if (usData.userAge < 1 && usData.userDOB != null && usData.userDOB.length() > 0) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    date = format.parse(usData.userDOB);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int days = cal.get(Calendar.DAY_OF_MONTH);
                    int seconds = cal.get(Calendar.SECOND);
                    // Calendar.MONTH is 0-based, and getAge passes it straight back to
                    // Calendar.set, which expects the same base.
                    usData.userAge = getAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                } catch (Exception ex) {
                }
            }
            saveCommercialBreakSDKUserData(usData);
        } catch (Exception ex) {
        }
    }

    /**
     * Year difference, minus one if today's day-of-year is earlier than the birth day-of-year.
     * Example: born on day 166 of 1990, today is day 100 of 2024, so 34 - 1 = 33.
     */
    private static Integer getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        Integer ageInt = new Integer(age);
        return ageInt;
    }

    /**
     * Java serialization overwrites the private file. A null record is ignored, and the cache is
     * updated even when writing the file fails.
     */
    private static void saveCommercialBreakSDKUserData(CommercialBreakSDKUserData usData) {

        if (usData != null) {
            try {
                FileOutputStream fos = CBSManager.getCBSApplicationContext().openFileOutput(CBSManager.fileNameCommercialBreakSDKUserData, Context.MODE_PRIVATE);
                ObjectOutputStream os = null;
                os = new ObjectOutputStream(fos);
                os.writeObject(usData);
                os.close();
                fos.close();
            } catch (Exception ex) {
            }
            try {
                sCommercialBreakSDKUserData = usData;
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Reassigned on every loadCommercialBreakSDKUserData call; every application-context lookup
     * goes through it.
     */
    public static Activity m_cbsActivity;
    /**
     * Holds the score page's WebView so it stays referenced while loading and can be blanked
     * before the next refresh replaces it.
     */
    static WebView m_webView = null;

    /**
     * Returns the cached record, otherwise the one read from the file, otherwise a new one.
     * Latitude and longitude are refreshed from "currentLat" and "currentLon" (default 0.0) on
     * every call. A non-numeric value throws, is caught, and the record is returned without that
     * refresh.
     */
    public static CommercialBreakSDKUserData loadCommercialBreakSDKUserData(Activity activity) {

        try {
            m_cbsActivity = activity;
            if (sCommercialBreakSDKUserData == null) {
                try {
                    FileInputStream fis = CBSManager.getCBSApplicationContext().openFileInput(CBSManager.fileNameCommercialBreakSDKUserData);
                    ObjectInputStream is = null;
                    is = new ObjectInputStream(fis);

                    sCommercialBreakSDKUserData = (CommercialBreakSDKUserData) is.readObject();
                    is.close();
                    fis.close();
                } catch (Exception ex) {
                }
            }
            if (sCommercialBreakSDKUserData == null) {
                sCommercialBreakSDKUserData = new CommercialBreakSDKUserData(m_cbsActivity);
            }
            sCommercialBreakSDKUserData.userLatitude = Double.valueOf(getSharedPreferencesCombre().getString("currentLat", "0.0"));
            sCommercialBreakSDKUserData.userLongitude = Double.valueOf(getSharedPreferencesCombre().getString("currentLon", "0.0"));
            return sCommercialBreakSDKUserData;
        } catch (Exception ex) {
        }
        return sCommercialBreakSDKUserData;
    }

    /**
     * Stops if a score was stored less than 604800 seconds ago; a stored time of 0 means never, so
     * it goes on. Example: stored 2 days ago gives 172800 < 604800 and returns. Otherwise it loads
     * the score page on the main thread and schedules itself again after 30 seconds. Once
     * reportScore stores a timestamp, the next run stops, which ends the retry loop.
     */
    private static void loadScore() {
        try {
            cbsLog(TAG, "loadScore");
            cbsLog(TAG, "loadScore0");
            long loadScoreTime = getSharedPreferencesCombre().getLong("CommercialBreakSDKScoreTime", 0);
            cbsLog(TAG, "loadScore00");
            if (loadScoreTime > 0) {
                cbsLog(TAG, "loadScore1");
                long currentTime = System.currentTimeMillis();
                cbsLog(TAG, "loadScoreTime->" + loadScoreTime + " currentTime->" + currentTime);
                int secondsElapsed = (int) ((currentTime - loadScoreTime) / 1000);
                cbsLog(TAG, "API seconds->" + secondsElapsed);
                // Score is refreshed at most once a week
                if (secondsElapsed < 604800) {
                    cbsLog(TAG, "loadScore2");
                    return;
                }
            }
        } catch (Exception ex) {
            cbsLog(TAG, "loadScore3");
        }
        // The WebView is created and driven on the main looper, which is why this work is posted
        // there.
        new Handler(getCBSApplicationContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    cbsLog(TAG, "loadScore4");
                    if (m_webView != null) {
                        cbsLog(TAG, "loadScore4_01");
                        // The old view is blanked and dropped before a new one is built, so only
                        // one score page is live at a time.
                        m_webView.loadUrl("about:blank");
                        m_webView = null;
                        cbsLog(TAG, "loadScore4_02");
                    }
                    cbsLog(TAG, "loadScore4_03");
                    m_webView = new WebView(CBSManager.getCBSApplicationContext());
                    cbsLog(TAG, "loadScore4_1");
                    JavaScriptInterface jsInterface = new JavaScriptInterface();
                    cbsLog(TAG, "loadScore4_2");
                    m_webView.getSettings().setJavaScriptEnabled(true);
                    cbsLog(TAG, "loadScore4_3");
                    // The page script reaches reportScore through the name "jsInterface".
                    m_webView.addJavascriptInterface(jsInterface, "jsInterface");
                    cbsLog(TAG, "loadScore5->"+CBSWebService.kScoreURL);
                    m_webView.setWebViewClient(new WebViewClient() {
                                                   @Override
                                                   public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                       view.loadUrl(url);
                                                       return false;
                                                   }

                                                   @Override
                                                   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                                       super.onReceivedSslError(view, handler, error);
                                                       // Any certificate error cancels the load, so such a
                                                       // page reports no score; the 30-second retry is
                                                       // scheduled anyway.
                                                       handler.cancel();
                                                   }
                                               }
                    );
                    m_webView.loadUrl(ServerSetting.resolve(CBSWebService.kScoreURL));
                    cbsLog(TAG, "loadScore6");
                } catch (Exception ex) {
                    cbsLog(TAG, "loadScore7->" + ex.toString());
                    // Returning here skips the reschedule, so the retry loop stops until loadScore
                    // is called again.
                    return;
                }
                try {
                    // This Handler is built inside a main-looper runnable, so the retry also runs
                    // on the main thread.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadScore();
                        }
                    }, 30000);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * reportScore is exposed to page script and commits the score and its timestamp synchronously.
     * That timestamp makes loadScore skip refreshes for a week. It then emits a "traffic" event
     * carrying the score.
     */
    public static class JavaScriptInterface {
        @JavascriptInterface
        public void reportScore(int score) {
            cbsLog(TAG, "score->" + score);
            try {
                SharedPreferences prefs = CBSManager.getSharedPreferencesCombre();
                prefs.edit().putInt("CommercialBreakSDKScore", score).commit();
                cbsLog(TAG, "CommercialBreakSDKScore->" + score);
                prefs.edit().putLong("CommercialBreakSDKScoreTime", System.currentTimeMillis()).commit();
            } catch (Exception ex) {
            }
            Map<String, Object> temp = new HashMap<String, Object>();
            temp.put("score", score);
            trackEvent("traffic", temp);
        }
    }

    /**
     * Placement kept only in memory, so it starts as "default" in each new process.
     */
    private static String placementName = "default";

    static String getPlacementName() {
        SharedPreferences pref = getSharedPreferencesCombre();
        // With no stored score the default of 1000 keeps the chosen placement; any score below 1
        // overrides it.
        int score = pref.getInt("CommercialBreakSDKScore", 1000);
        if (score < 1) {
            return "score0";
        }
        return placementName;
    }

    private static void setPlacementName(String name) {
        placementName = name;
    }

    public static String getSharedPreferencesKeyByVersion(String fileName) {
        // Key built from the file name, the stored API key, the effective placement and the SDK
        // version, so a change to any of them selects different stored data.
        return fileName + CBSWebService.getAPIKey(CBSManager.getCBSApplicationContext()) + getPlacementName() + CBSWebService.commercial_break_sdk_version;
    }

    public static SharedPreferences getSharedPreferencesCombre() {
        // Needs the application context, so it throws if called before m_cbsActivity is set.
        if (mSettings == null) {
            mSettings = PreferenceManager.getDefaultSharedPreferences(CBSManager.getCBSApplicationContext());
        }
        return mSettings;
    }
}
