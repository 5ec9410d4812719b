/*
 * Sends the SDK's init, waterfall, geo and log requests as GET calls on background AsyncTasks and
 * turns the JSON replies into SDK state. getAPIResponse appends the API key to the query and adds
 * a Device-Info header that is built once and cached in m_sDeviceInfo; MyAsyncHttpClient runs it
 * off the calling thread and passes the body and status to a MyCallback in onPostExecute.
 * callAPIForInitSDK copies the server's default ad settings into static fields of
 * CommercialBreakSDKActivity and into preferences. callAPIForWaterfall parses the placement's list
 * of ad sources, saves it to a private file and falls back to that saved copy when a request
 * fails. The API key and the request timeout are static and shared by every request, so they
 * should be set before requests start.
 */
package com.obrorix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.jalsafen.util.ServerSetting;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CBSWebService {

	/**
	 * Sent as the last field, sdk_version, of the Device-Info header.
	 */
	static String commercial_break_sdk_version = "2.1.5";
	private static boolean kProd = true;
	/**
	 * Static initializers run top to bottom, and a field can't be read by simple name before it is
	 * declared, so the domains must stay below kProd and the endpoint URLs below the domains they
	 * are built from.
	 */
	private static String kPerkDomain = kProd ? "http://site.example" : "http://site-dev.example";
    private static String kAPIDomain = kProd ? "https://api.example" : "http://api-dev.example";
	private static String kAPI_initsdk = kAPIDomain + "/init";
	private static String kAPI_waterfall = kAPIDomain + "/waterfalls";
	static String kScoreURL = kPerkDomain + "/bapi.html";

    private static final String TAG = CBSWebService.class.getName();
    /**
     * Used for both connect and read timeouts, but only while m_bIsRequestTimeoutSet is true.
     * Otherwise connects time out after 15000 ms and reads use the platform default.
     */
    static int m_nRequestTimeout;
    static boolean m_bIsRequestTimeoutSet = false;
    /**
     * In-memory copy of the key. An empty or null value means it still has to be read from
     * preferences.
     */
    private static String strAPIKey = "";

    /**
     * Reads the key from preferences under "CommercialBreakSDKKey" only while the cached copy is
     * empty. If the read throws, "" is returned and the next call tries again.
     */
    static String getAPIKey(Context context)
    {
        try {
            if (strAPIKey == null || strAPIKey.length() < 1) {
                strAPIKey = CBSManager.getSharedPreferencesCombre().getString("CommercialBreakSDKKey", "");
            }
        } catch (Exception ex) {}
        return strAPIKey;
    }
    
    /**
     * The in-memory key is always replaced, but only a non-empty key is persisted. Setting ""
     * clears the cache, so the next getAPIKey reloads the previously stored key.
     */
    static void setAPIKey(Context context, String strKey)
    {
        try {
            strAPIKey = strKey;
            if (strAPIKey != null && strAPIKey.length() > 0)
                CBSManager.getSharedPreferencesCombre().edit().putString("CommercialBreakSDKKey", strAPIKey).commit();
        } catch (Exception ex) {}
    }

    /**
     * Adds the key with "&" only when other parameters exist. For example, "" becomes "api_key=K"
     * and "includes=flow.sdks" becomes "includes=flow.sdks&api_key=K". The security provider is
     * installed first, so it is in place before the connection opens.
     */
    private static String appendExtraParams(String strParams)
    {
        initializeSSLContext();
        if (strParams.equals("")) {
            strParams = "api_key=" + CBSWebService.getAPIKey(CBSManager.getCBSApplicationContext());
        }
        else {
            strParams += "&api_key=" + CBSWebService.getAPIKey(CBSManager.getCBSApplicationContext());
        }
        return strParams;
    }

    /**
     * Blocks until the whole body is read, so it belongs on a background thread. If anything
     * throws before a status arrives, such as no network, the result keeps the defaults: status
     * 500 and an empty body. That case looks the same as a real server 500.
     */
    public static final CBSWebServiceResponse getAPIResponse(String strURL, String strParams)
    {
        int strResponseCode = 500;
        String strResponse = "";

        URL url;

        try {
            strParams = appendExtraParams(strParams);

            url = new URL(strURL + "?" + strParams);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Without a custom timeout the connect limit is 15000 ms. The read timeout is only set
            // when the caller chose one.
            conn.setConnectTimeout(m_bIsRequestTimeoutSet ? m_nRequestTimeout : 15000);
            if (m_bIsRequestTimeoutSet) conn.setReadTimeout(m_nRequestTimeout);
            
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/vnd.combre.v1+json");
            // The header value is built lazily on the first request and reused after that.
            conn.setRequestProperty("Device-Info", CBSWebService.getDeviceInfo());

            // getResponseCode performs the request. For 4xx and 5xx statuses getInputStream
            // throws, so the error stream is read instead. This keeps the error body for
            // checkForCommonError and the 429 check.
            strResponseCode = conn.getResponseCode();
            InputStream is = null;
            try {
                is = conn.getInputStream();
            } catch (Exception e) {
                try {
                    is = conn.getErrorStream();
                } catch (Exception ex) {
                }
            }

            // The error stream can be null, for example when there is no body; the response then
            // stays "".
            if (is != null) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));

                StringBuffer response = new StringBuffer("");
                
                String line = "";
                // Every line gets the platform separator appended, so a non-empty body always ends
                // with a newline. The JSON parser ignores that trailing whitespace.
                String newLine = System.getProperty("line.separator");
                while ((line = rd.readLine()) != null)
                {
                    response.append(line + newLine);
                }
                
                rd.close();
                strResponse = response.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return new CBSWebServiceResponse(strResponse, strResponseCode);
    }

    /**
     * Plain holder for the body and status. A status of 500 also stands for a request that failed
     * before reaching the server.
     */
    public static class CBSWebServiceResponse
    {
        public String responseString;
        public int responseStatusCode;
        
        public CBSWebServiceResponse(String strResponseString, int nResponseStatusCode)
        {
            responseString = strResponseString;
            responseStatusCode = nResponseStatusCode;
        }
    }

    /**
     * Empty means not built yet; once built, the string is reused for the rest of the process.
     */
    public static String m_sDeviceInfo = "";
    /**
     * If setDeviceInfo returns early because no activity is set, the value stays "" and the build
     * is retried on the next request.
     */
    static String getDeviceInfo()
    {
        if (m_sDeviceInfo.equals(""))
            setDeviceInfo();
        return m_sDeviceInfo;
    }
    /**
     * Builds "key=value;" pairs in a fixed order, for example
     * "app_name=Foo;app_version=1.0;...;sdk_version=2.1.5". Most lookups have their own try, so a
     * failed lookup leaves that value empty but keeps the key in place.
     */
    static void setDeviceInfo()
    {
        try {
            // CBSManager.m_cbsActivity must be set, as CommercialBreakSDK.init does, before the
            // header can be built, even though every value comes from the application context.
            if (CBSManager.m_cbsActivity == null)
                return;
            String strAppName = "";
            String strAppPackage = "";
            String strAppVersion = "";
            String strDeviceManufacturer = "";
            String strDeviceModel = "";
            String strDeviceResolution = "";
            String strOSName = "Android";
            String strOSVersion = "";
            String strProductIdentifier = "obrorix_commercialbreak_aphone";
            String strAdvertisingIdentifier = "";
            String strAndroidID = "";
        
            DisplayMetrics dm = null;
            try {
                dm = CBSManager.getCBSApplicationContext().getResources().getDisplayMetrics();
            } catch (Exception ex) {}
            
            ApplicationInfo applicationInfo = null;
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = CBSManager.getCBSApplicationContext().getPackageManager();
                packageInfo = packageManager.getPackageInfo(CBSManager.getCBSApplicationContext().getPackageName(), 0);
                strAppPackage = packageInfo.packageName;
                try {
                    applicationInfo = packageManager.getApplicationInfo(strAppPackage, 0);
                } catch (Exception ex) {}
                // Uses "???" when the application info lookup fails. If the package info lookup
                // itself fails, the name stays "".
                strAppName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "???");
            } catch (Exception ex) {}
            
            // Plain assignment rather than += discards any earlier partial string, so each rebuild
            // starts fresh.
            m_sDeviceInfo = "app_name=" + strAppName + ";";
            try {
                strAppVersion = packageInfo.versionName;
            } catch (Exception ex) {}

            m_sDeviceInfo += "app_version=" + strAppVersion + ";";
            m_sDeviceInfo += "app_bundle_id=" + strAppPackage + ";";
            
            try {
                strDeviceManufacturer = Build.MANUFACTURER;
            } catch (Exception ex) { }
            m_sDeviceInfo += "device_manufacturer=" + strDeviceManufacturer + ";";
            
            try {
                strDeviceModel = Build.MODEL;
            } catch (Exception ex) { }
            m_sDeviceInfo += "device_model=" + strDeviceModel + ";";
            
            try {
                // Height comes first, so a portrait 1080x1920 screen gives "1920x1080". A null dm
                // throws here and leaves the resolution empty.
                strDeviceResolution = String.valueOf(dm.heightPixels) + "x" + String.valueOf(dm.widthPixels);
            } catch (Exception ex) {}
            m_sDeviceInfo += "device_resolution=" + strDeviceResolution + ";";
            
            try {
                m_sDeviceInfo += "os_name=" + strOSName + ";";
            } catch (Exception ex) {}
            
            try {
                strOSVersion = Build.VERSION.RELEASE;
            } catch (Exception ex) {}
            m_sDeviceInfo += "os_version=" + strOSVersion + ";";
            
            try {
                m_sDeviceInfo += "product_identifier=" + strProductIdentifier + ";";
            } catch (Exception ex) {}
            
            // The advertising ID is only read when Play Services report SUCCESS.
            // getAdvertisingIdInfo blocks and throws on the main thread; when reached from
            // getAPIResponse it runs inside the background task.
            try {
                GoogleApiAvailability api = GoogleApiAvailability.getInstance();
                int code = api.isGooglePlayServicesAvailable(CBSManager.getCBSApplicationContext());
                boolean isPlay = code == ConnectionResult.SUCCESS;

                if (isPlay) {
                    CBSManager.cbsLog(TAG, "Google Play Services are available");
                    try {
                        strAdvertisingIdentifier =  AdvertisingIdClient.getAdvertisingIdInfo(CBSManager.getCBSApplicationContext()).getId();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    CBSManager.cbsLog(TAG, "Google Play Services are not available, or not updated");
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    CBSManager.cbsLog(TAG, ex.getMessage());
                } catch (Exception ex2) { }
            }
            m_sDeviceInfo += "android_advertising_id=" + strAdvertisingIdentifier + ";";
            
            try {
                strAndroidID = Settings.Secure.getString(CBSManager.getCBSApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ex) {}
            try {
                m_sDeviceInfo += "android_id=" + strAndroidID + ";";
            } catch (Exception ex) {}

            // The last field has no trailing semicolon.
            m_sDeviceInfo += "sdk_version=" + commercial_break_sdk_version;
        }
        catch (Exception ex) {}
    }

    /**
     * Requests the init settings with only the API key as a parameter. Its callback runs on the UI
     * thread once the request ends.
     */
    public static void callAPIForInitSDK() {
        MyAsyncHttpClient client = new MyAsyncHttpClient();
        client.get(ServerSetting.resolve(kAPI_initsdk), "", false, new MyCallback() {

            @Override
            public void onFinished(CBSWebServiceResponse objResponse) {
                try {
                    // Any status below 300 counts as success. Missing keys take these defaults:
                    // close_cutton false, show_countdown_screen false (so the disabled flag
                    // becomes true), and max_ads 1.
                    if (objResponse.responseStatusCode < 300) {
                        CBSManager.cbsLog(TAG, "" + objResponse.responseString);
                        JSONObject jObj = new JSONObject(objResponse.responseString);
                        JSONObject jDataObj = jObj.getJSONObject("data");
                        JSONObject jInitObj = jDataObj.getJSONObject("init");
                        // settings fall back to the init object when absent
                        JSONObject jInitObj2 = jInitObj;
                        try { jInitObj2 = jInitObj.getJSONObject("settings"); }
                        catch (Exception ex) {}

                        CommercialBreakSDKActivity.m_bIsClose_cuttonDefault = jInitObj2.has("close_cutton") ? jInitObj2.getBoolean("close_cutton") : false;
                        // The stored field means "disabled", so it is the inverse of the server's
                        // show_countdown_screen: true from the server stores false.
                        CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreenDefault = !(jInitObj2.has("show_countdown_screen") ? jInitObj2.getBoolean("show_countdown_screen") : false);
                        CommercialBreakSDKActivity.m_nDefaultMaxAds = jInitObj2.has("max_ads") ? jInitObj2.getInt("max_ads") : 1;
                        // getString throws when "debug" is absent. The three defaults above are
                        // already assigned by then, so only the preference write is skipped.
                        String debugMode = jInitObj2.getString("debug");
                        CBSManager.getSharedPreferencesCombre().edit().putString("combre_dev_mode_debug", debugMode).commit();
                    } else {
                        //error scenario
                        checkForCommonError(objResponse.responseString);
                    }
                }
                catch(Exception ex) {}

                // This sits outside the parsing try, so the init callback and the "init" event
                // fire on every outcome, including error statuses and parse failures.
                try {
                    if (CBSManager.m_callbackInit != null)
                        CBSManager.m_callbackInit.onCommercialBreakSDKInit();
                    CBSManager.trackEvent("init", null);
                }
                catch(Exception ex1) {}
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * onStart runs on the thread that calls get, before the request. onFinished runs on the UI
     * thread with the result.
     */
    public interface MyCallback {
        public void onFinished(CBSWebServiceResponse objResponse);
        public void onStart();
    }

    public static class MyAsyncHttpClient {

        /**
         * The request is fixed by the constructor; arguments passed to execute are not read.
         */
        private class getAPICall extends AsyncTask<String, Void, CBSWebServiceResponse> {

            String m_url = "";
            String m_params = "";
            MyCallback m_objCallback;

            public getAPICall(String url, String params, MyCallback objCallback) {
                m_url = url;
                m_params = params;
                m_objCallback = objCallback;
            }

            /**
             * Runs synchronously inside execute on the caller's thread. A null callback or an
             * exception from onStart reaches get's catch, and the task never runs.
             */
            protected void onPreExecute() {
                m_objCallback.onStart();
                super.onPreExecute();
            }

            protected CBSWebServiceResponse doInBackground(String... arg0) {
                CBSWebServiceResponse objResponse = null;
                try {
                    objResponse = getAPIResponse(m_url, m_params);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                return objResponse;
            }

            /**
             * Exceptions thrown by the callback are swallowed here, so a failing handler cannot
             * crash the UI thread.
             */
            protected void onPostExecute(CBSWebServiceResponse objResponse) {
                try {
                    m_objCallback.onFinished(objResponse);
                }catch(Exception ex) {}
            }
        }

        /**
         * Only the latest task is kept; each client created in this file sends a single request.
         */
        getAPICall m_objCurrentGetAPICall;
        /**
         * true queues the task on AsyncTask's SERIAL_EXECUTOR behind other serial tasks; false
         * uses execute with the default executor. If starting fails, the error is swallowed and
         * the callback is never called.
         */
        public void get(String url, String params, boolean isRunOnSerialThread, MyCallback objCallback) {
            try {
                m_objCurrentGetAPICall = new getAPICall(url, params, objCallback);
                if (isRunOnSerialThread)
                    m_objCurrentGetAPICall.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                else
                    m_objCurrentGetAPICall.execute();
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Receives the ad sources in server order. On every path in callAPIForWaterfall the list may
     * be empty but is never null.
     */
    public interface WaterfallCallback {
        public void onFinished(ArrayList<CBSWaterfallData> arrWaterlfallData);
    }

    /**
     * Each path calls onFinished once, in this order of preference. A fresh non-empty list from
     * the server is returned and saved. A 429 whose body also reports status_code 429 returns an
     * empty list. Otherwise the saved list is used if it is non-empty, and an empty list if not.
     */
    public static void callAPIForWaterfall(final WaterfallCallback objWaterfallCallback) {
        CBSManager.cbsLog(TAG, "getWaterfallAPICallServer");

        MyAsyncHttpClient client = new MyAsyncHttpClient();
        CBSManager.cbsLog(TAG, "Placement -> " + CBSManager.getPlacementName());
        // The placement name is appended as a path segment, and includes=flow.sdks asks for the
        // sdk entries inside the flow.
        client.get(ServerSetting.resolve(kAPI_waterfall + "/" + CBSManager.getPlacementName()),  "includes=flow.sdks", false, new MyCallback() {
            @Override
            public void onFinished(CBSWebServiceResponse objResponse) {
                try {
                    CBSManager.cbsLog(TAG, objResponse.responseString);
                    if (objResponse.responseStatusCode < 300) {
                        JSONObject jObj = new JSONObject(objResponse.responseString);
                        JSONObject jDataObj = jObj.getJSONObject("data");
                        JSONObject jWaterfallObj = jDataObj.getJSONObject("waterfall");
                        JSONObject jFlowObj = jWaterfallObj.getJSONObject("flow");
                        JSONArray objSDKObj = jFlowObj.getJSONArray("sdks");

                        // An empty sdks array is handled like a failure and falls through to the
                        // saved data.
                        if (objSDKObj.length() > 0)  {
                            ArrayList<CBSWaterfallData> arrWaterlfallData = new ArrayList<CBSWaterfallData>();
                            for (int i = 0; i< objSDKObj.length(); i++) {
                                CBSWaterfallData objWaterfallData = new CBSWaterfallData();
                                JSONObject jWaterfallObjData = (JSONObject)objSDKObj.get(i);
                                // Names are lowercased, so "AdMob" becomes "admob". A missing
                                // "name" or "identifier" throws, which drops the whole fresh list
                                // and falls back to the saved one.
                                objWaterfallData.name = String.valueOf(jWaterfallObjData.get("name")).toLowerCase();
                                objWaterfallData.identifier = String.valueOf(jWaterfallObjData.get("identifier"));

                                JSONObject objAttributes = null;
                                // Attributes are read in order: cache, url, pass, ad_duration_min.
                                // A bad value such as "pass":"abc" skips the attributes after it,
                                // but the entry is still added with its remaining defaults.
                                try{
                                    if (!jWaterfallObjData.isNull("attributes")) {
                                        objAttributes = jWaterfallObjData.getJSONObject("attributes");

                                        if (objAttributes != null) {
                                            if (objAttributes.has("cache"))
                                                objWaterfallData.cache = Boolean.valueOf(String.valueOf(objAttributes.get("cache")));
                                            if (objAttributes.has("url"))
                                                objWaterfallData.url = String.valueOf(objAttributes.get("url"));
                                            if (objAttributes.has("pass"))
                                                objWaterfallData.pass = Integer.valueOf(String.valueOf(objAttributes.get("pass")));
                                            if (objAttributes.has("ad_duration_min"))
                                                objWaterfallData.ad_duration_min = Integer.valueOf(String.valueOf(objAttributes.get("ad_duration_min")));
                                        }
                                    }
                                } catch (Exception e) {}
                                arrWaterlfallData.add(objWaterfallData);
                            } //end of for

                            // The caller is answered before the file is written, so it does not
                            // wait on disk I/O.
                            try{objWaterfallCallback.onFinished(arrWaterlfallData);}catch(Exception ex2){}
                            saveCommercialBreakSDKWaterfallData(arrWaterlfallData);
                            return;
                        }
                    } else {
                        //error scenario
                        checkForCommonError(objResponse.responseString);
                    }
                }
                catch(Exception ex) {ex.printStackTrace();}

                try {
                    // Both the HTTP status and data.status_code must be 429 to skip the saved
                    // data. A 429 whose body has no "data" throws and falls through to the saved
                    // list.
                    if (objResponse.responseStatusCode == 429) {
                        JSONObject jObj = new JSONObject(objResponse.responseString);
                        JSONObject jDataObj = jObj.getJSONObject("data");
                        if (Integer.valueOf(String.valueOf(jDataObj.get("status_code"))) == 429) {
                            try{objWaterfallCallback.onFinished(new ArrayList<CBSWaterfallData>());}catch(Exception ex2){}
                            return;
                        }
                    }
                }
                catch (Exception ex2) {}

                try {
                    // Holds the list from the last successful save, or null if none can be read.
                    ArrayList<CBSWaterfallData> arrWaterlfallData1 = loadCommercialBreakSDKWaterfallData();
                    if (arrWaterlfallData1 != null && arrWaterlfallData1.size() > 0) {
                        CBSManager.cbsLog(TAG, "getWaterfallAPIUsedSavedData");
                        try{objWaterfallCallback.onFinished(arrWaterlfallData1);}catch(Exception ex3){}
                        return;
                    }
                }
                catch (Exception ex3) {}
                try{objWaterfallCallback.onFinished(new ArrayList<CBSWaterfallData>());}catch(Exception ex4){}
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Serializes the whole list with Java serialization, so every element must be Serializable or
     * the write fails silently. The timestamp is stored only after the file is written, in epoch
     * milliseconds.
     */
    private static void saveCommercialBreakSDKWaterfallData(ArrayList<CBSWaterfallData> arrWaterlfallData) {
        try {
            CBSManager.cbsLog(TAG, "saveCommercialBreakSDKWaterfallData");

            if(arrWaterlfallData != null)
            {
                String strFilename = CBSManager.getSharedPreferencesKeyByVersion("perkwaterfall");
                FileOutputStream fos = CBSManager.getCBSApplicationContext().openFileOutput(strFilename, Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(arrWaterlfallData);
                os.close();
                fos.close();

                CBSManager.cbsLog(TAG, "saveCommercialBreakSDKWaterfallData1");
                long v = System.currentTimeMillis();
                CBSManager.getSharedPreferencesCombre().edit().putLong(CBSManager.getSharedPreferencesKeyByVersion("perktime"), v).commit();

                CBSManager.cbsLog(TAG, "perktime->" + v);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when the file is missing or can't be deserialized. The caller treats null and
     * an empty list the same way.
     */
    public static ArrayList<CBSWaterfallData> loadCommercialBreakSDKWaterfallData() {
        try
        {
            String strFilename = CBSManager.getSharedPreferencesKeyByVersion("perkwaterfall");
            FileInputStream fis = CBSManager.getCBSApplicationContext().openFileInput(strFilename);
            ObjectInputStream objectIs = new ObjectInputStream(fis);
            ArrayList<CBSWaterfallData> arrWaterlfallData = (ArrayList<CBSWaterfallData>) objectIs.readObject();
            objectIs.close();
            fis.close();
            CBSManager.cbsLog(TAG, "loadCommercialBreakSDKWaterfallData3");
            return arrWaterlfallData;
        }
        catch (Exception e) {
            CBSManager.cbsLog(TAG, "loadCommercialBreakSDKWaterfallData4");
        }
        CBSManager.cbsLog(TAG, "loadCommercialBreakSDKWaterfallData5");
        return null;
    }

    /**
     * The message is URL-encoded as UTF-8; if encoding fails, it is sent raw. The serial executor
     * sends messages in call order, and the response is ignored.
     */
    static void dummyAPICall(String strMessage)
    {
        MyAsyncHttpClient client = new MyAsyncHttpClient();
       try {
           strMessage = URLEncoder.encode(strMessage,"utf-8");
       }
       catch(Exception ex) {}
        client.get(ServerSetting.resolve("https://debug.example"), "log="+strMessage, true, new MyCallback() {
            @Override
            public void onFinished(CBSWebServiceResponse objResponse) {
            }

            @Override
            public void onStart() {
            }
        });
   }

    /**
     * Writes data.geo.debug to the same preference key that init writes, so whichever request
     * finishes last decides the stored value.
     */
    static void callAPIForGetDeveloperMode()
    {
        MyAsyncHttpClient client = new MyAsyncHttpClient();
        client.get(ServerSetting.resolve("https://geo.example/v1/geo.json"), "", true, new MyCallback() {
            @Override
            public void onFinished(CBSWebServiceResponse objResponse) {
                try {
                    CBSManager.cbsLog(TAG, objResponse.responseString);
                    if (objResponse.responseStatusCode < 300) {
                        JSONObject jObj = new JSONObject(objResponse.responseString);
                        JSONObject jDataObj = jObj.getJSONObject("data");
                        JSONObject jGeoObj = jDataObj.getJSONObject("geo");
                        String debugMode = jGeoObj.getString("debug");
                        CBSManager.getSharedPreferencesCombre().edit().putString("combre_dev_mode_debug", debugMode).commit();
                    }
                } catch(Exception ex) { }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Logs the body's "message" only when it is non-empty. A body that isn't JSON, or has no
     * "message", throws JSONException, which is printed and ignored.
     */
    static void checkForCommonError(String strResponseString)
    {
        try {
            JSONObject jObj = new JSONObject(strResponseString);
            String strMessage = jObj.getString("message");
            if (strMessage != null && strMessage.length() > 0) {
                CBSManager.cbsLog(TAG, strMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step catches its own failure, so a request still goes out on the existing provider if
     * installation fails. installIfNeeded may block; when reached through MyAsyncHttpClient it
     * runs on the background thread.
     */
    public static void initializeSSLContext() {
        try {
            SSLContext.getInstance("TLSv1.2");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(CBSManager.getCBSApplicationContext());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
