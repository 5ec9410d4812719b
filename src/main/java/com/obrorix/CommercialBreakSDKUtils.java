/*
 * Keeps the process-wide state of an ad-break SDK and the calls that fetch a server "waterfall",
 * an ordered list of ad SDK entries for the current placement, and act on it. initSDK stores the
 * API key and then starts requests for a debug flag, for init defaults and for the waterfall. The
 * waterfall body is cached in SharedPreferences per key and placement, and each entry marked
 * cache=true is asked to preload an ad. The two availability checks fetch the waterfall again and
 * report through the static callbacks. Everything reads the application context through
 * m_cbsActivity, and user data is kept in memory and also serialized to a private file.
 */
package com.obrorix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obrorix.adsdks.admarvel.PerkAdMarvelPreAd;
import com.obrorix.adsdks.aerserv.PerkAerservPreAd;
import com.obrorix.adsdks.fan.PerkFANPreAd;
import com.obrorix.adsdks.ima.PerkIMAPreAd;
import com.obrorix.adsdks.rhythm.PerkRhythmPreAd;
import com.obrorix.adsdks.spotx.PerkSpotXPreAd;
import com.obrorix.adsdks.tremor.PerkTremorPreAd;
import com.obrorix.adsdks.yume.YuMeInterface;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one set of callbacks, one API key, one placement
 * and one user-data object.
 */
public class CommercialBreakSDKUtils {

	private static final String TAG = CommercialBreakSDKUtils.class.getName();

	// constants
	static final String fileNameCommercialBreakSDKUserData = "CommercialBreakSDKUserData";

	// public context
	public static Activity m_cbsActivity;
	/**
	 * Dereferences m_cbsActivity without a check, so any call made before it is set throws
	 * NullPointerException. Many callers catch this, but initSDK and updatePlacement call it
	 * outside any try.
	 */
	public static Context getCBSApplicationContext() {
		return (Context) m_cbsActivity.getApplicationContext();
	}

	// internal
	private static String m_sDeviceInfo = "";
	/**
	 * The handlers below test each listener they use for null before calling it, so an unset
	 * listener only drops that notification.
	 */
	static CommercialBreakSDKInitCallback m_callbackInit;
	static CommercialBreakSDKAvailableCallback m_callbackAvailable;
	static CommercialBreakSDKVideoCallback m_callbackVideo;
	static CommercialBreakSDKAdBlockCallback m_callbackAdBlock;
	static CommercialBreakSDKAdEventsCallback m_callbackAdEvents;
	static CommercialBreakSDKAdCachedCallback m_callbackAdCached;
	static boolean m_bIsAdblockerEnabled=false;
	static boolean m_bIsRequestTimeoutSet=false;
	static int m_nRequestTimeout;
	/**
	 * Once cbsLog finds the stored debug flag set to true it sets this field, and nothing here
	 * sets it back to false.
	 */
	static boolean m_bIsDebugEnabled=false;
	
	// API settings
	private static String strAPIKey = "";
	private static boolean kProd = true;
	/**
	 * These URLs are built once, when the class loads. The requests below append ".json" or
	 * "/init.json" to kWaterfall_API_URL.
	 */
	static String kAPIDomain = kProd ? "https://api.adbreak.example/v1" : "https://api-dev.adbreak.example/v1";
	static String kWaterfall_API_URL = kAPIDomain + "/waterfalls";
	static String kInHouseAd_API_URL = kAPIDomain + "/waterfalls/ads.json";
	static String commercial_break_sdk_version="1.4.7";
	
	// User Data
	static String m_placement_id="default";
	/**
	 * Null until loadCommercialBreakSDKUserData fills it from the file or creates a new object.
	 */
	private static CommercialBreakSDKUserData sCommercialBreakSDKUserData;
	
	

	
	
	/**
	 * Builds the string lazily. If m_cbsActivity is still null, setDeviceInfo leaves it empty, so
	 * the next call tries again.
	 */
	static String getDeviceInfo() {
		if (m_sDeviceInfo.equals(""))
			setDeviceInfo();
		return m_sDeviceInfo;
	}

	/**
	 * Each field is read in its own try block. A failing read leaves only that value empty and the
	 * rest are still appended. The result has the form
	 * "app_name=X;app_version=Y;...;sdk_version=1.4.7", with no separator after the last field.
	 */
	private static void setDeviceInfo() {
		try {
			// we need the app context
			// we only set once
			if (m_cbsActivity != null) {
				String app_name = "";
				String app_version = "";
				String app_bundle_id = "";
				String device_manufacturer = "";
				String device_model = "";
				String device_resolution = "";
				String os_name = "";
				String os_version = "";
				String sdk_platform = "";
				String product_identifier = "";
				String android_advertising_id = "";
				String android_id = "";
				DisplayMetrics display = null;
				PackageInfo pInfo = null;
				try {
					// If the package lookup throws, pInfo stays null. The version and bundle reads
					// below then throw into their own catches, and both values stay empty.
					PackageManager packageManager = getCBSApplicationContext().getPackageManager();
					pInfo = packageManager.getPackageInfo(getCBSApplicationContext().getPackageName(), 0);
					ApplicationInfo applicationInfo = null;
					try {
						applicationInfo = packageManager.getApplicationInfo(pInfo.packageName, 0);
					} catch (Exception e) {
					}
					// Uses "???" as the label when the application info could not be read.
					app_name = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "???");
				} catch (Exception e) {
				}
				// Plain assignment rather than +=, so a rebuild starts from scratch instead of
				// appending to older content.
				m_sDeviceInfo = "app_name=" + app_name + ";";
				try {
					display = getCBSApplicationContext().getResources().getDisplayMetrics();
				} catch (Exception e) {
				}
				try {
					app_version = pInfo.versionName;
				} catch (Exception e) {
				}
				m_sDeviceInfo += "app_version=" + app_version + ";";
				try {
					app_bundle_id = pInfo.packageName;
				} catch (Exception e) {
				}
				m_sDeviceInfo += "app_bundle_id=" + app_bundle_id + ";";
				try {
					device_manufacturer = Build.MANUFACTURER;
				} catch (Exception e) {
				}
				m_sDeviceInfo += "device_manufacturer=" + device_manufacturer + ";";
				try {
					device_model = Build.MODEL;
				} catch (Exception e) {
				}
				m_sDeviceInfo += "device_model=" + device_model + ";";
				try {
					// Height comes first, so a display 1920 pixels high and 1080 wide gives
					// "1920x1080". A null display throws here and leaves the value empty.
					device_resolution = String.valueOf(display.heightPixels) + "x" + String.valueOf(display.widthPixels);
				} catch (Exception e) {
				}
				m_sDeviceInfo += "device_resolution=" + device_resolution + ";";
				try {
					os_name = "Android";
				} catch (Exception e) {
				}
				m_sDeviceInfo += "os_name=" + os_name + ";";
				try {
					os_version = Build.VERSION.RELEASE;
				} catch (Exception e) {
				}
				m_sDeviceInfo += "os_version=" + os_version + ";";
				try {
					sdk_platform = "";
				} catch (Exception e) {
				}
				m_sDeviceInfo += "sdk_platform=" + sdk_platform + ";";
				try {
					product_identifier = "obrorix_commercialbreak_aphone";
				} catch (Exception e) {
				}
				m_sDeviceInfo += "product_identifier=" + product_identifier + ";";

				try {
					GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
					int result = googleAPI.isGooglePlayServicesAvailable(getCBSApplicationContext());

					// The advertising ID is requested only when Play Services reports SUCCESS.
					// Otherwise it stays empty.
					if (result == ConnectionResult.SUCCESS) {
						cbsLog(TAG, "Google Play Services are available");
						// Any exception from getAdvertisingID lands in the catch below and leaves
						// the ID empty. That includes AdvertisingIdClient refusing to run on the
						// main thread.
						android_advertising_id = getAdvertisingID();
					} else {
						cbsLog(TAG, "Google Play Services are not available, or not updated");
					}
				} catch (Exception e) {
					try {
						e.printStackTrace();
						cbsLog(TAG, e.getMessage());
					} catch (Exception e2) {
					}
				}
				m_sDeviceInfo += "android_advertising_id=" + android_advertising_id + ";";
				try {
					android_id = Settings.Secure.getString(getCBSApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				} catch (Exception e) {
				}
				try {
					m_sDeviceInfo += "android_id=" + android_id + ";";
				} catch (Exception e) {
				}
				
				// append the SDK version
				try {
					
					// The last field, appended without a trailing semicolon.
					m_sDeviceInfo += "sdk_version=" + commercial_break_sdk_version;
				} catch (Exception e) {
				}
				
			}
		} catch (Exception e) {

		}
	}

	/**
	 * If the lookup throws, the stack trace is printed and adInfo stays null, so the getId call
	 * throws to the caller. setDeviceInfo wraps this call in a try for that reason.
	 */
	private static String getAdvertisingID() {
		AdvertisingIdClient.Info adInfo = null;

		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getCBSApplicationContext());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		String advertisingId = adInfo.getId();
		return advertisingId;
	}

	/**
	 * Parses an error body as JSON and reads its "message" field. If the body is not JSON or has
	 * no such field, a JSONException is caught and printed, so this method never throws it to its
	 * callers.
	 */
	static void checkForCommonError(String responseString) {
		// extract the error message
		try {
			JSONObject json = new JSONObject(responseString);
			String msg = json.getString("message");

			if (msg != null && msg.length() > 0) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	  /**
	   * Scans the waterfall entries in order and reports whether a break can be shown. The first
	   * entry not marked cache=true counts as available at once, and so does an unknown name. A
	   * cached entry counts only if its SDK reports a ready ad. For example, with IMA (cached, not
	   * ready) followed by FAN (not cached), IMA is skipped and FAN gives true.
	   */
	  static  void isCommercialBreakAvailable() {
	        final MyAsyncHttpClient client = new MyAsyncHttpClient();
			
		    cbsLog(TAG, "Placement -> " + m_placement_id);
		    client.get(kWaterfall_API_URL + ".json", "placement=" + m_placement_id, new MyCallback() {
	
				@Override
				public void onStart() {
	
				}
	
				@Override
				public void onFinished(WebServiceResponse result) {
					boolean bAvailable = false;
	
					try {
	
						cbsLog(TAG, result.responseString);
	
						// Any status below 300 is treated as success. Other statuses go to
						// checkForCommonError and the result stays false.
						if (result.responseStatusCode < 300) {
							JSONObject jObject = new JSONObject(result.responseString).getJSONObject("data").getJSONObject("waterfall");
							JSONArray jArray = jObject.getJSONArray("sdks");
	
							if (jArray.length() > 0) {
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObj = (JSONObject) jArray.get(i);
									String name = String.valueOf(jObj.get("name"));
									boolean bCached = false;
									if (jObj.has("cache")) {
										// The cache value may be a JSON boolean or a string. Both
										// go through String.valueOf and then Boolean.valueOf, so
										// only "true" in any letter case counts as cached.
										bCached = Boolean.valueOf(String.valueOf(jObj.get("cache")));
									}
									if (bCached == false) {
										bAvailable = true;
										break;
									}
									
									// aerserv is matched by substring, unlike the other names, and
									// the full name is passed to sharedManager.
									if (name.contains("aerserv")) {
										if (PerkAerservPreAd.sharedManager(name).isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("ima")) {
										if (PerkIMAPreAd.isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("tremor")) {
										if (PerkTremorPreAd.isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("rhythm")) {
										if (PerkRhythmPreAd.isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("adcolony")) {
										if (PerkAdMarvelPreAd.sharedManager().isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("fan")) {
										if (PerkFANPreAd.isAdAvailable()) {
											bAvailable = true;
											break;
										}
									} else if (name.equalsIgnoreCase("yume")) {
	
										if (YuMeInterface.getYuMeInterface().sdkIsAdAvailable()) {
											bAvailable = true;
											break;
										}
									}  else if (name.equalsIgnoreCase("spotx")) {
										if (PerkSpotXPreAd.isAdAvailable()) {
											bAvailable = true;
											break;
										}
									}else {
										bAvailable = true;
										break;
									}
	
								}
	
							}
	
						} else {
							checkForCommonError(result.responseString);
						}
	
					} catch (Exception e) {
					}
					// Runs after every outcome: success, a non-2xx status, or a swallowed parse
					// error. On failure bAvailable is still false.
					if (m_callbackAvailable != null) {
						m_callbackAvailable.onCommercialBreakSDKIsAvailable(bAvailable);
					}
				}
			});
		}
	  
	  /**
	   * Sends the same request as isCommercialBreakAvailable but looks only at cached entries and
	   * skips the others. The result is true as soon as a cached entry's SDK reports a ready ad.
	   * An empty list, a failed request or a parse error all give false, and the callback still
	   * fires.
	   */
	  static  void isCommercialBreakAdCached() {
	        final MyAsyncHttpClient client = new MyAsyncHttpClient();
			
		    cbsLog(TAG, "Placement -> " + m_placement_id);
		    client.get(kWaterfall_API_URL + ".json", "placement=" + m_placement_id, new MyCallback() {
	
				@Override
				public void onStart() {
	
				}
	
				@Override
				public void onFinished(WebServiceResponse result) {
					boolean bAdCached = false;
	
					try {
	
						if (result.responseStatusCode < 300) {
							JSONObject jObject = new JSONObject(result.responseString).getJSONObject("data").getJSONObject("waterfall");
							JSONArray jArray = jObject.getJSONArray("sdks");
	
							if (jArray.length() > 0) {
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jObj = (JSONObject) jArray.get(i);
									String name = String.valueOf(jObj.get("name"));
	
									boolean bCached = false;
									if (jObj.has("cache")) {
										bCached = Boolean.valueOf(String.valueOf(jObj.get("cache")));
									}
									if (bCached == true) {
										if (name.contains("aerserv")) {
											if (PerkAerservPreAd.sharedManager(name).isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("ima")) {
											if (PerkIMAPreAd.isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("tremor")) {
											if (PerkTremorPreAd.isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("rhythm")) {
											if (PerkRhythmPreAd.isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("adcolony")) {
											if (PerkAdMarvelPreAd.sharedManager().isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("fan")) {
											if (PerkFANPreAd.isAdAvailable()) {
												bAdCached = true;
												break;
											}
										} 
										else if (name.equalsIgnoreCase("yume")) {
											if (YuMeInterface.getYuMeInterface().sdkIsAdAvailable()) {
												bAdCached = true;
												break;
											}
										}
										else if (name.equalsIgnoreCase("spotx")) {
											if (PerkSpotXPreAd.isAdAvailable()) {
												bAdCached = true;
												break;
											}
										}
										else {
											// an unknown cached SDK ends the search
											break;
										}
									}
								}
							}
						} else {
							checkForCommonError(result.responseString);
						}
					} catch (Exception e) {
					}
					if (m_callbackAdCached != null) {
						m_callbackAdCached.onCommercialBreakSDKIsAdCached(bAdCached);
					}
				}
			});
		}
  
	/**
	 * The key is stored before the waterfall request because the waterfall cache keys include it.
	 * Each request is started here, and its response is handled in its own callback. A failure to
	 * start location updates is ignored.
	 */
	static void initSDK(String strKey) {
		setAPIKey(getCBSApplicationContext(), strKey);
		try {
			LocationUtils.sharedManager().startUpdates();
		} catch (Exception e) {}
		callAPIForGetDeveloperMode();
		
		callAPIForInitSDK();
		callAPIForWaterfall();
	}
	
	/**
	 * Fetches the waterfall again only when a key exists, in memory or in preferences. With no key
	 * it does nothing.
	 */
	static void updatePlacement(){
		String strKey = getAPIKey(getCBSApplicationContext());
		if (strKey != null && !strKey.isEmpty()) {
			callAPIForWaterfall();
		} 
	}

	/**
	 * Reads the init defaults and copies them onto CommercialBreakSDKActivity. If a field is
	 * missing, max_ads falls back to 1 and both booleans fall back to false. All three are
	 * assigned after all the reads, so a field of the wrong type skips every assignment. The init
	 * callback and the "init" event still fire after that.
	 */
	private static void callAPIForInitSDK() {
		final MyAsyncHttpClient client = new MyAsyncHttpClient();
		client.get(kWaterfall_API_URL + "/init.json", "", new MyCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinished(WebServiceResponse result) {
				
				try {

					if (result.responseStatusCode < 300) 
					{
						
						cbsLog(TAG, "" + result.responseString);
						
						// If data.init is missing, the outer catch skips the init callback and the
						// event as well.
						JSONObject jObject = new JSONObject(result.responseString).getJSONObject("data").getJSONObject("init");
						boolean close_cutton=false;
						try {
							if (jObject.has("close_cutton")) {
								close_cutton = jObject.getBoolean("close_cutton");
							}
							boolean show_countdown_screen=false;
							if (jObject.has("show_countdown_screen")) {
								show_countdown_screen = jObject.getBoolean("show_countdown_screen");
							}
							
							int max_ads=1;
							if (jObject.has("max_ads")) {
								max_ads = jObject.getInt("max_ads");
							}
							
							CommercialBreakSDKActivity.m_nDefaultMaxAds=max_ads;
							CommercialBreakSDKActivity.m_bIsClose_cuttonDefault=close_cutton;
							// Stored inverted, so a missing show_countdown_screen leaves the
							// disabled flag set to true.
							CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreenDefault=(!show_countdown_screen);
						} catch (Exception e) {

						}
						
						
					    if (m_callbackInit != null) {
					    	m_callbackInit.onCommercialBreakSDKInit();
					    }
					  // track the init event
					  trackEvent("init", null);
					    
					    
					} else {
						
					    checkForCommonError(result.responseString);
					    
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Caches the raw body, copies each entry into a string map and then starts a preload for each
	 * cached entry. "name" and "identifier" are required: if either is missing, the throw ends the
	 * whole loop before any preload starts. "url" and "cache" default to empty strings.
	 */
	private static void callAPIForWaterfall() {
		cbsLog(TAG, "Utils callAPIForWaterfall");
		
		cbsLog(TAG, "Placement -> " + m_placement_id);
		final MyAsyncHttpClient client = new MyAsyncHttpClient();
		client.get(kWaterfall_API_URL + ".json", "placement=" + m_placement_id, new MyCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinished(WebServiceResponse result) {

				try {

					cbsLog(TAG, "Utils callAPIForWaterfall onfinished");
					cbsLog(TAG, result.responseString);

					if (result.responseStatusCode < 300) {

						// cache results
						setWaterfallAPIResponse(result.responseString);
						JSONObject jObject;
						JSONArray jArray;
						ArrayList<HashMap<String, String>> arrWaterfall = new ArrayList<HashMap<String, String>>();
						
						cbsLog(TAG, "Utils callAPIForWaterfall successs");
						// Parsing happens after the cache write, so the stored copy is the raw
						// body whatever happens below.
						jObject = new JSONObject(result.responseString).getJSONObject("data").getJSONObject("waterfall");
						jArray = jObject.getJSONArray("sdks");

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObj = (JSONObject) jArray.get(i);
							String name = String.valueOf(jObj.get("name")); 
							String identifier = String.valueOf(jObj.get("identifier"));
							String url="";
							if (jObj.has("url")) {
								url = String.valueOf(jObj.get("url"));
							}
							String strCached="";
							if (jObj.has("cache")) {
								strCached = String.valueOf(jObj.get("cache"));
							}
							
							HashMap<String, String> prodHashMap = new HashMap<String, String>();
							
							prodHashMap.put("name", name.toString());
							prodHashMap.put("identifier", identifier.toString());
							prodHashMap.put("url", url.toString());
							prodHashMap.put("cache", strCached.toString());
							
							arrWaterfall.add(prodHashMap);
						}
						
						cbsLog(TAG, arrWaterfall.toString());
						
						if(arrWaterfall.size() > 0){
							for (int i = 0; i < arrWaterfall.size(); i++) {
								
								HashMap<String, String> prodHashMap = arrWaterfall.get(i);
								
								String name = prodHashMap.get("name");
								String identifier = prodHashMap.get("identifier");
								String url = prodHashMap.get("url");
								// An empty cache string parses to false, so that entry is not
								// preloaded.
								boolean bCached = Boolean.valueOf(prodHashMap.get("cache"));
								
								//preloading logic
								if (bCached == true) {
									if (name.contains("aerserv")) {
										PerkAerservPreAd.sharedManager(name).requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("ima")) {
										PerkIMAPreAd.requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("tremor")) {
										PerkTremorPreAd.requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("rhythm")) {
										PerkRhythmPreAd.requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("adcolony")) {
										PerkAdMarvelPreAd.sharedManager().requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("fan")) {
										PerkFANPreAd.requestAd(identifier, url);
									} else if (name.equalsIgnoreCase("yume")) {
										// YuMe is preloaded through initYuMeSDK rather than
										// requestAd. Unknown names are not preloaded at all.
										YuMeInterface.getYuMeInterface().initYuMeSDK(identifier,url,false);
									} else if (name.equalsIgnoreCase("spotx")) {
										PerkSpotXPreAd.requestAd(identifier, url);
									}
								}
							}
						}

					} else {
						cbsLog(TAG, "Utils callAPIForWaterfall failed");
						checkForCommonError(result.responseString);
					}
				} catch (Exception e) {
					cbsLog(TAG, "Utils callAPIForWaterfall exception");
				}
				cbsLog(TAG, "Utils callAPIForWaterfall end");
			}
		});
	}

	/**
	 * Returns the cached body only while it is at most 900 seconds old, and an empty string
	 * otherwise. For example, a stored time of 1,000,000 ms and a current time of 1,901,000 ms
	 * give 901 seconds, which returns "". A stored time of 0, meaning none was saved, skips the
	 * age check and returns whatever body is stored.
	 */
	static String getWaterfallAPIResponse() {
		cbsLog(TAG, "getWaterfallAPIResponse");

		String res;
		long currentTime = System.currentTimeMillis();
		long lastTime;
		int seconds;
		
		SharedPreferences settings = getCBSApplicationContext().getSharedPreferences("CommercialBreakSDK", 0);
		
		lastTime = settings.getLong("perktime"+getAPIKey(getCBSApplicationContext())+m_placement_id, 0);
		
		if (lastTime < 1) {
			res = settings.getString("perkwaterfall"+getAPIKey(getCBSApplicationContext())+m_placement_id, "");
			if (res == null || res.length() < 1) {
				res = "";
			}
		} else {
			cbsLog(TAG, "lastTime->" + lastTime + " currentTime->" + currentTime);
			seconds = (int) ((currentTime - lastTime) / 1000);
			cbsLog(TAG, "API seconds->" + seconds);

			if (seconds > 900) {
				res = "";
			} else {
				res = settings.getString("perkwaterfall"+getAPIKey(getCBSApplicationContext())+m_placement_id, "");
				if (res == null || res.length() < 1) {
					res = "";
				}
			}
		}

		return res;
	}

	/**
	 * Writes the time and body together under keys built from the API key and placement, so each
	 * key/placement pair has its own cache entry. A null or empty body is not stored. commit
	 * writes synchronously.
	 */
	static void setWaterfallAPIResponse(String res) {
		long currentTime;

		if (res != null && res.length() > 0) {
			currentTime = System.currentTimeMillis();

			try {
				SharedPreferences settings = getCBSApplicationContext().getSharedPreferences("CommercialBreakSDK", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("perktime"+getAPIKey(getCBSApplicationContext())+m_placement_id, currentTime);
				editor.putString("perkwaterfall"+getAPIKey(getCBSApplicationContext())+m_placement_id, res);
				editor.commit();
			} catch (Exception e) {

			}

		}
	}

	
	/**
	 * Only forwards to the listener and does nothing without one. parameters may be null, as in
	 * the "init" event.
	 */
	public static void trackEvent(String _eventName,Map<String, Object> parameters){
		
		if (m_callbackAdEvents != null) {
			m_callbackAdEvents.onCommercialBreakSDKAdEvent(_eventName,parameters);
	    }
		
		
	}
	
	
	/**
	 * Reads the stored debug flag on each call until it is found true, and after that skips the
	 * read. When debug is on, each line goes to Logcat under the tag "CBS" and is also sent
	 * through dummyAPICall, so every logged line starts a network request. dummyAPICall does not
	 * log, so this never recurses.
	 */
	public static void cbsLog(String className, String log)
	{
		try {
			if (m_bIsDebugEnabled==false){
				SharedPreferences settings = getCBSApplicationContext().getSharedPreferences("CommercialBreakSDK", 0);
				String combre_dev_mode_debug = settings.getString("combre_dev_mode_debug", "false");
				Boolean debug = Boolean.valueOf(combre_dev_mode_debug);
				if (debug == true) {
					m_bIsDebugEnabled = true;
				}
			}
        } catch (Exception e) {
        }
        if (m_bIsDebugEnabled == true ) 
        {
            String strLog = (className + "->" + log);
            Log.w("CBS", strLog);
            dummyAPICall(strLog);
        }
    }
	static void checkForAdBlock(Context context, String strDomain) {
		// no-op

	}

	/**
	 * The in-memory key comes first, then the stored one. Returns an empty string when neither is
	 * set. A failing context read is caught and the current value is returned.
	 */
	static String getAPIKey(Context context) {
		try {
			if (strAPIKey == null || strAPIKey.length() < 1) {
				SharedPreferences settings = context.getSharedPreferences("CommercialBreakSDK", 0);
				strAPIKey = settings.getString("CommercialBreakSDKKey", "");
			}
		} catch (Exception e) {

		}

		return strAPIKey;
	}

	/**
	 * The in-memory value is replaced even by null or an empty string, but only a non-empty key is
	 * persisted. For example, setting "" clears memory, and the next getAPIKey reloads the
	 * previously stored key.
	 */
	static void setAPIKey(Context context, String strKey) {
		try {
			strAPIKey = strKey;
			if (strAPIKey != null && strAPIKey.length() > 0) {
				
				SharedPreferences settings = context.getSharedPreferences("CommercialBreakSDK", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("CommercialBreakSDKKey", strAPIKey);
				editor.commit();
				
			}
			
		} catch (Exception e) {

		}
	}

	/**
	 * URL-encodes the line as UTF-8 before sending it as the log parameter, so "A->b c" becomes
	 * "A-%3Eb+c". If encoding fails, the raw text is sent. The response is ignored.
	 */
	static void dummyAPICall(String log) {
		final MyAsyncHttpClient client = new MyAsyncHttpClient();
        try {
            log=URLEncoder.encode(log, "utf-8");
        } catch (Exception e) {}
        client.get("https://debug.logsink.example", "log=" + log, new MyCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(WebServiceResponse result) {

            }
        });
    }
	
	/**
	 * Stores data.geo.debug as a string under the key that cbsLog reads with Boolean.valueOf. A
	 * missing field or a non-2xx status stores nothing.
	 */
	private static void callAPIForGetDeveloperMode() {

	        final MyAsyncHttpClient client = new MyAsyncHttpClient();
	        client.get("https://api-v2.geoservice.example/v1/geo.json", "", new MyCallback() {

	            @Override
	            public void onStart() {

	            }

	            @Override
	            public void onFinished(WebServiceResponse result) {

	                try {

	                	// Logged before the status check. cbsLog applies its own debug check.
	                	cbsLog(TAG, result.responseString);
	                	
	                	if (result.responseStatusCode < 300) {
							
		                    JSONObject jObject = new JSONObject(result.responseString).getJSONObject("data").getJSONObject("geo");
		                    String debug = jObject.getString("debug");
		                    
		                    SharedPreferences settings = getCBSApplicationContext().getSharedPreferences("CommercialBreakSDK", 0);
		    				SharedPreferences.Editor editor = settings.edit();
		    				editor.putString("combre_dev_mode_debug", debug);
		    				editor.commit();
	                	}
	                	
	                } catch (Exception e) {
	                	
	                }
	            }
	        });
	}
	    
	
	/**
	 * Merges the four given fields into the loaded copy and saves it. The load also assigns
	 * m_cbsActivity to itself. Age is derived only when the given age is below 1 and a DOB string
	 * is present. That string must match "yyyy-MM-dd HH:mm:ss", and a parse failure keeps the
	 * given age.
	 */
	public static void updateUserData(CommercialBreakSDKUserData userData)
    {
        try {
                CommercialBreakSDKUserData commercialBreakSDKUserData = loadCommercialBreakSDKUserData(m_cbsActivity);
                commercialBreakSDKUserData.userAge= userData.userAge;
                commercialBreakSDKUserData.userGender= userData.userGender;
                commercialBreakSDKUserData.userZip= userData.userZip;
                commercialBreakSDKUserData.userDOB= userData.userDOB;
                if ((commercialBreakSDKUserData.userAge < 1) && (commercialBreakSDKUserData.userDOB != null) && (commercialBreakSDKUserData.userDOB.length() > 0))
                {
                    try {
                        String dtStart = commercialBreakSDKUserData.userDOB;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = format.parse(dtStart);
                        
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        int sec = cal.get(Calendar.SECOND);
                        int y = cal.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based. getAge passes it straight back into
                        // Calendar.set, so the two agree.
                        int m =cal.get(Calendar.MONTH);
                        int d = cal.get(Calendar.DATE);
                        
                        commercialBreakSDKUserData.userAge = getAge(y, m, d);
                    }
                    catch(Exception e)
                    {
                        
                    }
                }
            
            saveCommercialBreakSDKUserData(commercialBreakSDKUserData);
        }
        catch(Exception e)
        {
            
        }
    }
    
    /**
     * Subtracts the birth year from the current year, then takes one off when today's day-of-year
     * is earlier than the birth day-of-year. For example, a year gap of 30 with a birth
     * day-of-year of 200 and today at 150 gives 29.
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
     * Serializes the object into a private app file and then sets it as the in-memory copy. A
     * failed file write still updates memory. A null argument is ignored.
     */
    private static void saveCommercialBreakSDKUserData(CommercialBreakSDKUserData commercialBreakSDKUserData) {
        // save in a file
        if (commercialBreakSDKUserData != null) {
            try
            {
                FileOutputStream fos = getCBSApplicationContext().openFileOutput(fileNameCommercialBreakSDKUserData, Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(commercialBreakSDKUserData);
                os.close();
                fos.close();
            }
            catch(Exception e)
            {
                
            }
            // set in memory
            try
            {
                sCommercialBreakSDKUserData = commercialBreakSDKUserData;
            }
            catch(Exception e)
            {
                
            }
        }
    }
    
    /**
     * Assigns m_cbsActivity, which getCBSApplicationContext depends on. The data comes from memory
     * first, then from the file, and a new object is made when both are empty. Latitude and
     * longitude are refreshed on every call from default preferences, defaulting to 0.0. A
     * non-numeric stored value is caught and the object is returned without that update.
     */
    public static CommercialBreakSDKUserData loadCommercialBreakSDKUserData(Activity activity) {
        // load from memory
    	try {
	        m_cbsActivity=activity;
	        if (sCommercialBreakSDKUserData == null)
	        {
	            // load from a file
	            try
	            {
	                FileInputStream fis = getCBSApplicationContext().openFileInput(fileNameCommercialBreakSDKUserData);
	                ObjectInputStream is = new ObjectInputStream(fis);
	                sCommercialBreakSDKUserData = (CommercialBreakSDKUserData) is.readObject();
	                is.close();
	                fis.close();
	            }
	            catch(Exception e)
	            {
	                // first time, file does not exist
	            }
	        }
	        // create a dummy
	        if (sCommercialBreakSDKUserData == null)
	        {
	            sCommercialBreakSDKUserData = new CommercialBreakSDKUserData(m_cbsActivity);
	        }
	        
	        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCBSApplicationContext());
	        
	        sCommercialBreakSDKUserData.userLatitude=Double.valueOf(mSharedPreferences.getString("currentLat", "0.0"));
	        sCommercialBreakSDKUserData.userLongitude=Double.valueOf(mSharedPreferences.getString("currentLon", "0.0"));
	              
	        
    	} catch (Exception e) {
    		
    	}
        return sCommercialBreakSDKUserData;
    }
}
