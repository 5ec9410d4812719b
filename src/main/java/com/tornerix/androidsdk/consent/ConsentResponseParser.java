/*
 * Converts a consent service reply into a ConsentResponse. The top-level "status" is read first,
 * and the reply must then carry a "body" object. Each optional body key is copied into its
 * matching field. "settings" becomes a string-to-integer map, and its "dc" entry also sets
 * dataCollection. "errors" becomes a string-to-string map. A missing body or any failed conversion
 * yields null instead of a partial object.
 */
package com.tornerix.androidsdk.consent;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentResponseParser {
    private static final String LOG_TAG = "d";

    public static ConsentResponse parse(JSONObject rawJson) {
        ConsentResponse consentResponse;
        JSONObject json;
        try {
            consentResponse = new ConsentResponse();
            if (rawJson.has("status")) {
                consentResponse.status = Integer.valueOf(rawJson.getInt("status"));
            }
            if (rawJson.has("body")) {
                json = rawJson.getJSONObject("body");
            } else {
                json = null;
            }
            // A reply with a status but no body counts as malformed, so the status already read is
            // discarded.
            if (json == null) {
                Log.w(LOG_TAG, "Malformed consent response");
                return null;
            }
            if (json.has("code")) {
                consentResponse.code = json.getString("code");
            }
            if (json.has("timestamp")) {
                // The timestamp field is a primitive long, so it stays 0 when the key is absent.
                consentResponse.timestamp = json.getLong("timestamp");
            }
            if (json.has("request_id")) {
                consentResponse.requestId = json.getString("request_id");
            }
            if (json.has("pr")) {
                consentResponse.pr = json.getString("pr");
            }
            if (json.has("source")) {
                consentResponse.source = json.getString("source");
            }
            if (json.has("settings")) {
                JSONObject settings = json.getJSONObject("settings");
                Iterator<String> keys = settings.keys();
                Map<String, Integer> settingsMap = new HashMap();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getInt also accepts numeric strings such as "1". Any setting that cannot be
                    // read as a number throws, and that aborts the whole parse through the
                    // JSONException handler.
                    settingsMap.put(key, Integer.valueOf(settings.getInt(key)));
                }
                // This replaces the default empty map. An empty "settings" object leaves an empty
                // map and dataCollection null.
                consentResponse.settings = settingsMap;
                // "dc" carries the data collection setting
                if (!(settingsMap.isEmpty() || !settingsMap.containsKey("dc"))) {
                    try {
                        // For example, settings {"dc":1,"x":0} set dataCollection to 1, and
                        // settings keeps both entries.
                        consentResponse.dataCollection = settingsMap.get("dc");
                    } catch (NumberFormatException e) {
                        Log.e(ConsentResponse.LOG_TAG, "could not set value for data collection: " + e.getMessage());
                    } catch (Exception e2) {
                        Log.e(ConsentResponse.LOG_TAG, "could not set value for data collection: " + e2.getMessage());
                    }
                }
            }
            if (json.has("errors")) {
                JSONObject errors = json.getJSONObject("errors");
                Iterator<String> keys2 = errors.keys();
                Map<String, String> errorsMap = new HashMap();
                while (keys2.hasNext()) {
                    String key2 = keys2.next();
                    // getString turns non-string values into their text form, so error values of
                    // any JSON type are kept.
                    errorsMap.put(key2, errors.getString(key2));
                }
                consentResponse.errors = errorsMap;
            }
            if (json.has("dt")) {
                consentResponse.dt = json.getString("dt");
            }
            if (json.has("idt")) {
                consentResponse.idt = json.getString("idt");
            }
            if (json.has("idv")) {
                consentResponse.idv = json.getString("idv");
            }
            if (json.has("bk")) {
                consentResponse.bk = json.getString("bk");
            }
            return consentResponse;
        } catch (JSONException e3) {
            Log.e(LOG_TAG, "Consent parse error" + e3.getMessage());
            // Both catch paths return null, so callers cannot tell a failed conversion from a
            // malformed reply. A null rawJson also ends up in the second handler, as a
            // NullPointerException.
            return null;
        } catch (Exception e4) {
            Log.e(LOG_TAG, "Exception in parsing consent response: " + e4);
            return null;
        }
    }
}
