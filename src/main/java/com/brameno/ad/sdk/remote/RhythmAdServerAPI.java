/*
 * Builds the device, app and advertising-id parameters of an ad request, opens HTTP connections to
 * an ad server and fires tracking URLs. addSDKSettings fills the caller-assigned
 * sdkSettingsHashmap and caches the advertising id and its limit-tracking flag in static fields
 * that every instance shares. directLoadUrl opens a connection through getUrlConnection and hands
 * the response stream to a RhythmAdResponseParser created on first use; adMediation and useHeaders
 * decide which headers that connection gets. executeTrackingUrl runs each tracking call on
 * JobRunner, preparing the URL and headers under a shared static lock but connecting outside it.
 */
package com.brameno.ad.sdk.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.brameno.ad.sdk.config.AdMediation;
import com.brameno.ad.sdk.parser.RhythmAdResponseParser;
import com.brameno.ad.sdk.parser.RhythmConfigHelper;
import com.brameno.ad.sdk.settings.RhythmAdParameters;
import com.brameno.ad.sdk.util.JobRunner;
import com.brameno.ad.sdk.util.NoAdReason;
import com.brameno.ad.sdk.util.RLog;
import com.brameno.ad.sdk.util.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.UUID;

public final class RhythmAdServerAPI {
    public RhythmAdServerInterface rhythmAdServerInterface;
    private final String GZIP = "gzip";
    /**
     * Source of the ad request headers; while it is null, setRequestProperties sets no request
     * properties at all.
     */
    public AdMediation adMediation = null;
    /**
     * directLoadUrl sets this to false and leaves it false, so later connections from this
     * instance ignore adMediation's headers and get only the default User-Agent header.
     */
    public boolean useHeaders = true;
    /**
     * Must be assigned before addSDKSettings is called, since every put there dereferences it
     * without a null check.
     */
    public HashMap<String, String> sdkSettingsHashmap;
    /**
     * Static, so tracking jobs from all instances run their macro replacement and header setup one
     * at a time on this single monitor.
     */
    static Object TrackEventLock = new Object();
    /**
     * Process-wide cache: once it holds a value that Util.isNull accepts, addSDKSettings stops
     * querying the advertising id client for every instance.
     */
    private static String googlePlayServicesId = "";
    public RhythmLocationManager rhythmLocationTracker;

    public RhythmAdParameters rhythmAdParameters = null;
    private Context context;
    /**
     * Limit-ad-tracking flag from the same query; it stays false until a query succeeds, and it is
     * reset to false if reading the result fails.
     */
    private static Boolean isLimitAdTrackingEnabled = false;

    /**
     * Leaves context and rhythmAdParameters null; addSDKSettings reads context, so it needs an
     * instance built with the two-argument constructor.
     */
    public RhythmAdServerAPI() {
    }

    public RhythmAdServerAPI(Context context, RhythmAdParameters rhythmAdParameters) {
        this.context = context;
        this.rhythmAdParameters = rhythmAdParameters;
    }

    /**
     * Writes the cached flag as "true" or "false". addSDKSettings calls this again after the
     * advertising id query, so the map ends up holding the freshly read value.
     */
    private void addTrackOptOut() {
        this.sdkSettingsHashmap.put("trackOptOut", String.valueOf(isLimitAdTrackingEnabled));
    }

    /***
     * Add all SDK settings and store them in sdkSettingsHashmap
     */
    public final void addSDKSettings() {

        // Each call overwrites the same keys, so the map reflects the latest call; cacheBuster and
        // sdkAdRequestId get new values every time.
        this.sdkSettingsHashmap.put("bundleId", context.getPackageName());
        this.sdkSettingsHashmap.put("userAgent", Util.userAgent);
        this.sdkSettingsHashmap.put("networkType", Util.getNetworkType(context));
        this.sdkSettingsHashmap.put("cache_control", "no-transform");
        this.sdkSettingsHashmap.put("encoding", GZIP);
        this.sdkSettingsHashmap.put("deviceLanguage", Util.getDeviceLanguage());
        this.sdkSettingsHashmap.put("sdkVersion", "6.3".trim());

        // App name falls back in order: the label resource string, then the package manager label,
        // then the package name.
        String appName = "";
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                try {
                    // getString throws when labelRes is 0, as it is for a label given as plain
                    // text; the exception is only logged, and the package manager label is tried
                    // next.
                    appName = context.getString(info.labelRes);
                } catch (Exception e) {
                    RLog.d("addSDKSettings appName ex: " + e);
                }
                if (appName.isEmpty()) {
                    appName = context.getPackageManager().getApplicationLabel(info).toString();
                }
            }

            // appName stays empty only if an exception ends this block before this fallback runs;
            // the empty string is still stored below.
            if (appName.isEmpty()) {
                appName = context.getPackageName();
            }
        } catch (Exception ex) {
            RLog.d("addSDKSettings ex: " + ex);
            reportException(ex);
        }
        this.sdkSettingsHashmap.put("appName", appName);
        this.sdkSettingsHashmap.put("screenWidth", Util.screenWidth);
        this.sdkSettingsHashmap.put("screenHeight", Util.screenHeight);
        this.sdkSettingsHashmap.put("carrierName", Util.getCarrierName(context));
        this.sdkSettingsHashmap.put("platform", "Android");
        // Random integer from 0 to 9999999, for example 0.12345678 × 10000000 = 1234567.8, floored
        // to 1234567.
        this.sdkSettingsHashmap.put("cacheBuster", String.valueOf(Math.round(Math.floor(Math.random() * 10000000))));
        this.sdkSettingsHashmap.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        this.sdkSettingsHashmap.put("deviceModel", Util.getDeviceName());
        this.sdkSettingsHashmap.put("deviceType", Util.getDeviceType(context));
        this.sdkSettingsHashmap.put("orientation", Util.getOrientation(context));
        this.sdkSettingsHashmap.put("interceptProxy", "true");

        String uuid = "";
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Exception ex) {
            RLog.e("randomUUID ex:", ex);
        }
        this.sdkSettingsHashmap.put("sdkAdRequestId", uuid);

        try {
            // Both coordinates must be non-zero, so a fix lying exactly on the equator or the
            // prime meridian is left out. Any exception, including one from an unset tracker, only
            // skips lat and lon.
            if (this.rhythmLocationTracker.getLatitude() != 0.0 &&
                    this.rhythmLocationTracker.getLongitude() != 0.0) {
                this.sdkSettingsHashmap.put("lat", String.valueOf(this.rhythmLocationTracker.getLatitude()));
                this.sdkSettingsHashmap.put("lon", String.valueOf(this.rhythmLocationTracker.getLongitude()));
            }
        } catch (Exception e) {
            RLog.d("addSdkLatLong ex: " + e);
        }

        String id = Util.getUdid(context);
        this.sdkSettingsHashmap.put("androidId", id);
        // Default id type, paired with androidId; it is replaced by "2" further down when an
        // advertising id is available.
        this.sdkSettingsHashmap.put("idType", "3");

        // Before the first successful query, the cached flag is still false at this point.
        addTrackOptOut();

        this.sdkSettingsHashmap.put("trackOptOut", String.valueOf(isLimitAdTrackingEnabled));

        // getAdvertisingIdInfo blocks and throws IllegalStateException when called on the main
        // thread, so addSDKSettings should run off it. Every failure is reported and leaves adInfo
        // null, so the androidId values stay in place.
        if (Util.isNull(googlePlayServicesId)) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (IllegalStateException e) {
                reportException(e);
                RLog.e("AdvertisingIdclient IllegalStateException");
            } catch (GooglePlayServicesRepairableException e) {
                reportException(e);
                RLog.e("AdvertisingIdclient GooglePlayServicesRepairableException");
            } catch (IOException e) {
                reportException(e);
                RLog.e("AdvertisingIdclient IOException");
            } catch (GooglePlayServicesNotAvailableException e) {
                reportException(e);
                RLog.e("AdvertisingIdclient GooglePlayServicesNotAvailableException");
            } catch (Exception e) {
                reportException(e);
                RLog.e("AdvertisingIdclient Exception");
            }

            // If reading the id or the flag throws, both caches are reset together, so a later
            // call queries again.
            if (null != adInfo) {
                try {
                    googlePlayServicesId = adInfo.getId();
                    isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                } catch (Exception ex) {
                    reportException(ex);
                    googlePlayServicesId = "";
                    isLimitAdTrackingEnabled = false;
                }
            }
        }

        // Reads the static cache, so an id fetched by any earlier call or instance is included
        // here.
        if (!Util.isNull(googlePlayServicesId)) {
            sdkSettingsHashmap.put("googleAdId", googlePlayServicesId);
            sdkSettingsHashmap.put("idType", "2");
        }

        // Refreshes trackOptOut with the value just read. For example, the first call first stores
        // "false", then the query returns true, and this line changes the entry to "true".
        addTrackOptOut();
    }

    /**
     * Returns a new map on each call, so callers may modify it freely.
     */
    private static HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", Util.userAgent);
        return headers;
    }

    private void setRequestProperties(URLConnection connection, String url)
            throws IOException {
        if (this.adMediation != null) {
            HashMap<String, String> headers = this.adMediation.headers;
            // When headers are turned off, the mediation headers are skipped for this request and
            // the default headers below are used.
            if (!this.useHeaders) {
                headers = null;
            }

            RLog.d("======admediation headers=================== " + headers);

            // An empty mediation map is handled the same as a missing one, and the single default
            // User-Agent header is sent instead.
            if (headers == null || headers.isEmpty()) {
                headers = getDefaultHeaders();
                RLog.d(url + "\n" + headers.toString());
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }

            } else {
                RLog.d(url + "\n" + headers.toString());
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
        }
    }

    /***
     * Process and parse any received response
     */
    final void processResponse(InputStream stream) throws IOException {
        // Created on first use and reused for every later response of this instance; it receives
        // this instance.
        if (rhythmAdResponseParser == null) {
            rhythmAdResponseParser = new RhythmAdResponseParser(this);
        }
        rhythmAdResponseParser.parse(stream);
    }

    private RhythmAdResponseParser rhythmAdResponseParser;

    /**
     * Forwards to the rhythmAdServerInterface field, not to the callback passed to directLoadUrl
     * or getUrlConnection, so that field must be set before this is called.
     */
    public final void dataNotLoaded(NoAdReason noAdReason) {
        rhythmAdServerInterface.dataNotLoaded(noAdReason);
    }

    public final void directLoadUrl(String url,
                                    RhythmAdServerInterface adServerInterface) {
        // Set before the connection is made, so setRequestProperties inside getUrlConnection
        // already skips the mediation headers.
        this.useHeaders = false;
        // A null URL returns without any callback.
        if (url != null) {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) getUrlConnection(url,
                        adServerInterface);

                // getUrlConnection already reported the failure
                if (httpURLConnection == null) {
                    return;
                }

                httpURLConnection.connect();

                // For HTTP error statuses, getInputStream throws an IOException, so such responses
                // end in AD_SERVER_ERROR instead of reaching the parser.
                InputStream stream = new BufferedInputStream(
                        httpURLConnection.getInputStream());
                RLog.d("Response Code: " + httpURLConnection.getResponseCode());

                processResponse(stream);
            } catch (IOException e) {
                RLog.e(e, "Error loading %s", url);
                RLog.e(e, "AdServer error");
                adServerInterface.dataNotLoaded(NoAdReason.AD_SERVER_ERROR);
            } finally {
                if (null != httpURLConnection) {
                    // Disconnects after processResponse returns, so the parser must finish reading
                    // the stream before it returns.
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * Calls a tracking url in the background after replacing its macros and those of its headers.
     *
     * @param eventType               name of the tracked event
     * @param backupUrl               the tracking url to be called, nothing is done if null
     * @param backupHeaders           a list of headers (may be empty), the default headers are used when empty
     * @param rhythmAdServerInterface a callback interface
     * @param replacementMap          values used for the macro replacement
     */
    public final void executeTrackingUrl(final String eventType,
                                         final String backupUrl,
                                         final HashMap<String, String> backupHeaders,
                                         final RhythmAdServerInterface rhythmAdServerInterface,
                                         final HashMap<String, String> replacementMap) {
        // With a null URL, no job is submitted and the callback is never used.
        if (backupUrl != null) {
            JobRunner.instance.submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection httpURLConnection = null;
                    String urlString = "";
                    try {
                        // Only the macro replacement and the header setup hold the lock; the
                        // request itself is made after the lock is released, so network calls from
                        // separate jobs can overlap.
                        synchronized (TrackEventLock) {
                            RLog.d("Event " + eventType + " has the TrackEventLock lock");
                            RhythmConfigHelper tempHelper =
                                    new RhythmConfigHelper(rhythmAdParameters);
                            urlString = tempHelper.
                                    getMacroReplacedInTrackingUrl(backupUrl, true, replacementMap);
                            URL url = new URL(urlString);

                            URLConnection urlConnection = url.openConnection();
                            httpURLConnection = (HttpURLConnection) urlConnection;
                            // Only the connect timeout is set, to 10 seconds; no read timeout is
                            // configured.
                            httpURLConnection.setConnectTimeout(10000);
                            HashMap<String, String> headers = backupHeaders;
                            if (headers == null || headers.isEmpty()) {
                                headers = getDefaultHeaders();
                            }

                            // Each header value goes through macro replacement and is written back
                            // into the same map. A non-empty backupHeaders map from the caller
                            // therefore holds the replaced values afterwards; when the defaults
                            // are used, a fresh map is changed instead.
                            for (String key : headers.keySet()) {
                                String trackingUrl = tempHelper.
                                        getMacroReplacedInTrackingUrl(headers.get(key), false, replacementMap);
                                headers.put(key, trackingUrl);
                                httpURLConnection.setRequestProperty(key, trackingUrl);
                            }
                            RLog.d(urlString + "\n" + headers.toString());
                            RLog.d("======Event tracking headers =================== " + headers);
                            RLog.d("Event " + eventType + " is releasing the TrackEventLock lock");
                        }

                        // getResponseCode waits for the server's reply; the response body is never
                        // read.
                        httpURLConnection.connect();
                        RLog.d("Tracking URL Response code" + httpURLConnection.getResponseCode()
                                + " - " + urlString);
                    } catch (IOException e) {
                        // I/O failures are only logged; any other exception is also passed to the
                        // parameters' exception reporter.
                        RLog.e(e, "Error executeTrackingUrl %s", urlString);
                    } catch (Exception e) {
                        RLog.e(e, "AdServer error");
                        if (rhythmAdParameters != null && rhythmAdParameters.mBrameNoAd != null) {
                            rhythmAdParameters.mBrameNoAd.reportException(e);
                        }
                    } finally {
                        if (null != httpURLConnection) {
                            try {
                                httpURLConnection.disconnect();
                            } catch (Exception e) {
                                RLog.e(e, "AdServer error");
                                if (rhythmAdParameters != null && rhythmAdParameters.mBrameNoAd != null) {
                                    rhythmAdParameters.mBrameNoAd.reportException(e);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Create a URLConnection object from a url
     *
     * @param url to be used for making the connection
     * @return a URLConnection object
     */
    protected final URLConnection getUrlConnection(String url, RhythmAdServerInterface adServerInterface) {
        // On a malformed URL or a failure to open the connection, this logs, reports
        // AD_SERVER_ERROR to the given callback and returns null, which directLoadUrl checks for.
        URL newURL = null;
        URLConnection connection = null;
        try {
            newURL = new URL(url);
            connection = newURL.openConnection();
            setRequestProperties(connection, url);
        } catch (IOException e) {
            RLog.e(e, "Error loading %s", url);
            RLog.e(e, "AdServer error");
            adServerInterface.dataNotLoaded(NoAdReason.AD_SERVER_ERROR);
        }
        return connection;
    }

    /**
     * Does nothing when rhythmAdParameters or its mBrameNoAd reporter is null, so calls made from
     * instances built with the no-argument constructor are silently dropped.
     */
    private void reportException(Exception exception) {
        if (rhythmAdParameters != null && rhythmAdParameters.mBrameNoAd != null) {
            rhythmAdParameters.mBrameNoAd.reportException(exception);
        }
    }
}
