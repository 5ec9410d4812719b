/*
 * Turns a raw JSON configuration object into a ConfigData by reading the optional "params",
 * "publisher", "site" and "services" sections. Any key that is absent leaves its ConfigData field
 * at its default. Parsing also pushes the request queue size into the shared RequestQueueSettings
 * singleton, and it does this before any later failure can occur. A failed parse can therefore
 * still change that global setting even when parse returns null.
 */
package com.tornerix.androidsdk.config;

import android.util.Log;

import com.tornerix.androidsdk.aggregator.RequestQueueSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    private static final String LOG_TAG = "a";

    public static ConfigData parse(JSONObject rawJson) {
        ConfigData config = new ConfigData();
        try {
            if (rawJson.has("params")) {
                if (rawJson.getJSONObject("params").has("android_request_queue_size_kb")) {
                    try {
                        // A non-integer value makes getInt throw. That failure is caught and only
                        // logged, so the previous queue size stays in place and the rest of the
                        // config is still read.
                        RequestQueueSettings.getInstance().setMaxQueueSizeKb(rawJson.getJSONObject("params").getInt("android_request_queue_size_kb"));
                    } catch (Exception e) {
                        Log.i(LOG_TAG, "Did not receive android_request_queue_size_kb. Using size(KB): "
                                + RequestQueueSettings.getInstance().getMaxQueueSizeKb());
                    }
                }
                if (rawJson.getJSONObject("params").has("enable_config_polling")) {
                    // Boolean.valueOf is applied to the value's text form. A JSON true, "true" or
                    // "TRUE" gives true, while anything else, such as 1 or "yes", gives false.
                    config.configPollingEnabled = Boolean.valueOf(rawJson.getJSONObject("params").get("enable_config_polling").toString());
                }
                if (rawJson.getJSONObject("params").has("consent_active")) {
                    config.consentActive = Boolean.valueOf(rawJson.getJSONObject("params").get("consent_active").toString());
                }
            }
            if (rawJson.has("publisher") && rawJson.getJSONObject("publisher").has("uuid")) {
                config.publisherUuid = rawJson.getJSONObject("publisher").getString("uuid");
            }
            if (rawJson.has("site") && rawJson.getJSONObject("site").has("name")) {
                config.siteName = rawJson.getJSONObject("site").getString("name");
            }
            if (rawJson.has("services")) {
                JSONObject servicesJson = rawJson.getJSONObject("services");
                if (servicesJson.has("event")) {
                    config.eventUrl = "https:" + servicesJson.getString("event");
                }
                if (servicesJson.has("pixel")) {
                    config.pixelUrl = "https:" + servicesJson.getString("pixel");
                }
                if (servicesJson.has("userdata")) {
                    config.userDataUrl = "https:" + servicesJson.getString("userdata");
                }
                if (servicesJson.has("optout")) {
                    config.optOutUrl = "https:" + servicesJson.getString("optout");
                }
                if (servicesJson.has("transaction")) {
                    config.transactionUrl = "https:" + servicesJson.getString("transaction");
                }
                if (servicesJson.has("consent_set")) {
                    // Unlike the five URLs above, the two consent endpoints are stored exactly as
                    // received, with no scheme prefix.
                    config.consentSetUrl = servicesJson.getString("consent_set");
                }
                if (servicesJson.has("consent_get")) {
                    config.consentGetUrl = servicesJson.getString("consent_get");
                }
            }
            return config;
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Krux Config parse error" + e.getMessage());
            // Both failure paths return null rather than the partly filled config, so callers must
            // handle null. A null rawJson also ends up here, as a NullPointerException caught by
            // the second handler.
            return null;
        } catch (Exception e2) {
            Log.e(LOG_TAG, "Exception: " + e2);
            return null;
        }
    }
}
