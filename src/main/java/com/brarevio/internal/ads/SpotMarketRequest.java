/*
 * Builds the ad-search request for one channel and returns the raw XML response stream.
 * onCreateURL first writes app, device and advertising fields into the params object passed in, so
 * a caller reusing that object sees those keys again and overwritten on each retry. It then picks
 * the search path and appends every param as a query parameter. onResponse hands back the body
 * stream only for a 200 reply with an XML content type, and null otherwise.
 */
package com.brarevio.internal.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.brarevio.internal.AdvertisingInfo;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.Encrypt;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.util.info.AppInfo;
import com.brarevio.internal.util.info.DeviceInfo;
import com.brarevio.v3.SpotXAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotMarketRequest extends NetworkRequest<InputStream> {
    private static final String TAG = "SpotMarketRequest";
    private final SpotXAd.Friend friend = SpotXAd.friend(this);

    private final String _channelID;
    private final JSONObject _params;

    public SpotMarketRequest(SPXContext context, String channelID, JSONObject params) {
        super(context);
        _channelID = channelID;
        _params = params;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String onCreateURL() {
        addInfoParams();

        String masterUrl = "http://search.vastserver.example/vast/";
        // Any of the three pod keys selects the 3.0 path, otherwise 2.0; a settings value replaces
        // the whole base URL, including this choice.
        if (_params.has("pod[size]") || _params.has("pod[max_ad_dur]") || _params.has("pod[max_pod_dur]")) {
            masterUrl += "3.0";
        } else {
            masterUrl += "2.0";
        }
        String podUrl = _ctx.getSettings().getString("spot_market_request.vast_search_url", masterUrl);

        // The channel ID becomes the last path segment, before the query string.
        Uri.Builder uri = Uri.parse(podUrl).buildUpon().appendPath(_channelID);

        for (Iterator<String> iter = _params.keys(); iter.hasNext();) {
            String key = iter.next();

            // Array values expand to repeated key[] entries, e.g. {"cat":["a","b"]} gives
            // cat[]=a&cat[]=b; other values are sent as their string form.
            JSONArray array = _params.optJSONArray(key);

            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    uri.appendQueryParameter(key +"[]", array.optString(i, ""));
                }
            } else {
                uri.appendQueryParameter(key, _params.optString(key, ""));
            }
        }

        return uri.toString();
    }

    @Override
    protected void onRequest(HttpURLConnection connection) throws IOException {
        // Turns off HTTP caching so each search is fetched fresh from the server.
        connection.setUseCaches(false);
    }

    @Override
    protected InputStream onResponse(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() != 200) {
            SPXLog.d(TAG, "Invalid response code: " + connection.getResponseCode());
            return null;
        }

        // get content type
        String contentType = connection.getContentType() == null ? "" : connection.getContentType().toLowerCase(Locale.US).split(";", 2)[0];
        // The server may report a podding problem in these headers; it is only logged, and the
        // body is still handled as usual.
        String id = connection.getHeaderField("X-spotx-Exception-podding-ID");
        String message = connection.getHeaderField("X-spotx-Exception-podding-Message");

        if (!TextUtils.isEmpty(id)) {
            SPXLog.w(TAG, String.format(Locale.US, "[%s] %s", id, message));
        }

        // The type is compared in lower case without parameters, so "text/xml; charset=utf-8"
        // matches; any other type, or a missing header, gives null.
        switch (contentType) {
            case "application/xml":
            case "text/xml":
                return connection.getInputStream();
        }

        SPXLog.d(TAG, "Unsupported Content-Type: " + contentType);
        return null;
    }

    private void addInfoParams() {
        AppInfo appInfo = new AppInfo(_ctx);
        DeviceInfo deviceInfo = new DeviceInfo(_ctx);
        AdvertisingInfo.Info adInfo = _ctx.getAdvertisingInfo();

        try {
            _params.put("app[ext][spotxsdk][ver]", "3.2.0");
            _params.put("app[ext][spotxsdk][name]", "spotx-sdk-android");
            _params.put("app[name]", appInfo.getAppName());
            _params.put("app[version]", appInfo.getAppVersionName());
            _params.put("app[bundle]", appInfo.getPkgName());
            // The uid is the SHA-1 of the advertising ID joined directly to the app's uid.
            _params.put("app[uid]", Encrypt.sha1(adInfo.id + appInfo.getUid()));
            _params.put("device[connectiontype]", Integer.toString(deviceInfo.getConnectionType()));
            _params.put("device[osv]", deviceInfo.getDeviceOsVersion());
            _params.put("device[make]", deviceInfo.getDeviceMake());
            _params.put("device[model]", deviceInfo.getDeviceModel());
            _params.put("device[geo][country]", deviceInfo.getCountryCode());
            _params.put("device[ifa]", adInfo.id);
            _params.put("device[lang]", deviceInfo.getLanguageCode());
            _params.put("device[ua]", System.getProperty("http.agent"));

            String carrier = deviceInfo.getCarrierId();

            // The carrier key is added only when a carrier ID is known.
            if (carrier != null) {
                _params.put("device[carrier]", carrier);
            }

            double latitude = deviceInfo.getLatitude();
            double longitude = deviceInfo.getLongitude();

            // A location of exactly 0,0 counts as no location, and all three geo fields are left
            // out.
            if (latitude != 0.0d || longitude != 0.0d) {
                _params.put("device[geo][lat]", latitude);
                _params.put("device[geo][lon]", longitude);
                _params.put("device[geo][type]", "1");
            }

            // A player size given by the caller wins; the device's screen size is only the
            // default.
            if (!_params.has("player_width")) {
                _params.put("player_width", deviceInfo.getDeviceWidth());
            }

            if (!_params.has("player_height")) {
                _params.put("player_height", deviceInfo.getDeviceHeight());
            }

            _params.put("device[lmt]", adInfo.isLimitAdTrackingEnabled ? "1" : "0");

        } catch (JSONException e) {
            SPXLog.w(TAG, e.getMessage());
        }
    }
}
