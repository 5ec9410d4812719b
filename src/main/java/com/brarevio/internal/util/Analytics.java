/*
 * Builds requests that report SDK events as query-string hits to an analytics endpoint. The public
 * constants name the event actions and the dimension keys that callers put in the custom
 * dimensions map. Request builds its URL from fixed site fields, the advertising id, a random
 * value, the local time, device and app details, and the caller's dimensions. It turns off caching
 * on the connection and ignores the response.
 */
package com.brarevio.internal.util;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.brarevio.internal.AdvertisingInfo;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.info.AppInfo;
import com.brarevio.internal.util.info.DeviceInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();

    public static final String ACTION_LAUNCH = "launch";
    public static final String ACTION_SPOTMARKET = "spotmarket";
    public static final String ACTION_AD = "ad";
    public static final String ACTION_ERROR = "error";

    /**
     * Keys for custom dimensions. They share the parameter space with dimension1 to dimension11
     * set in onCreateURL, so a custom entry with the same key adds a second parameter rather than
     * replacing one.
     */
    public static final String SPOTMARKET_REQUEST_TIME = "dimension14";
    public static final String SPOTMARKET_ADS_COUNT = "dimension13";
    public static final String VPI = "dimension12";
    public static final String ERROR_MSG = "dimension9";
    public static final String ERROR_SRC = "dimension10";

    public static void track(final SPXContext ctx, String action, @Nullable Map<String, String> customDimensions) {
    }

    private static class Request extends NetworkRequest {
        /**
         * Field initializers run after super(ctx) in the constructor, so these see whatever _ctx
         * the NetworkRequest constructor assigned.
         */
        private final AppInfo _appInfo = new AppInfo(_ctx);
        private final DeviceInfo _deviceInfo = new DeviceInfo(_ctx);
        private final String _actionName;
        private final Map<String, String> _customDimensions;

        public Request(SPXContext ctx, String actionName, Map<String, String> customDimensions) {
            super(ctx);
            _actionName = actionName;
            _customDimensions = customDimensions;
        }

        @Override
        protected void onPrepare() {
        }

        @Override
        protected String onCreateURL() {
            // The analytics.base_url setting, when present, replaces the built-in endpoint.
            String url = _ctx.getSettings().getString("analytics.base_url", "http://t.analytics.example/piwik.php");

            AdvertisingInfo.Info advInfo = _ctx.getAdvertisingInfo();

            Uri.Builder builder = Uri.parse(url).buildUpon();
            Random random = new Random();
            Calendar calendar = Calendar.getInstance();

            builder.appendQueryParameter("idsite", "1");
            builder.appendQueryParameter("rec", "1");
            builder.appendQueryParameter("url", "http://sdk.example/android_sdk");
            builder.appendQueryParameter("apiv", "1");
            builder.appendQueryParameter("action_name", _actionName);
            // getAdvertisingInfo must return non-null info, since its id field is read directly.
            builder.appendQueryParameter("_id", advInfo.id);
            // A random value from 0 to 99999 makes each URL differ, which together with
            // setUseCaches(false) keeps hits from being served from a cache.
            builder.appendQueryParameter("rand", String.valueOf(random.nextInt(100000)));
            // Calendar.HOUR is the 12-hour field (0 to 11), so 3 pm and 3 am both send h=3.
            builder.appendQueryParameter("h", String.valueOf(calendar.get(Calendar.HOUR)));
            builder.appendQueryParameter("m", String.valueOf(calendar.get(Calendar.MINUTE)));
            builder.appendQueryParameter("s", String.valueOf(calendar.get(Calendar.SECOND)));
            builder.appendQueryParameter("lang", _deviceInfo.getLanguageCode());


            double lat = _deviceInfo.getLatitude();
            double lng = _deviceInfo.getLongitude();

            // Location is sent when either coordinate is nonzero, so (0, 12.5) is still reported.
            if (lat != 0.0 || lng != 0.0) // treat (0,0) as no location and omit lat/long
            {
                builder.appendQueryParameter("lat", String.valueOf(lat));
                builder.appendQueryParameter("long", String.valueOf(lng));
            }

            builder.appendQueryParameter("dimension1", _deviceInfo.getDeviceOsVersion());
            builder.appendQueryParameter("dimension2", "3.2.0");
            builder.appendQueryParameter("dimension4", _deviceInfo.getDeviceMake() +" "+ _deviceInfo.getDeviceModel());
            builder.appendQueryParameter("dimension5", _appInfo.getAppName());
            builder.appendQueryParameter("dimension6", _appInfo.getPkgName());
            builder.appendQueryParameter("dimension7", _appInfo.getAppVersionName());
            builder.appendQueryParameter("dimension8", _deviceInfo.getDeviceOs());
            builder.appendQueryParameter("dimension11", String.valueOf(_deviceInfo.getConnectionType()));

            if (_customDimensions != null) {
                // now put in custom parameters
                for (Map.Entry<String, String> entry : _customDimensions.entrySet()) {
                    // Entries whose value is null or empty are skipped, so an ERROR_MSG of "" adds
                    // no parameter.
                    if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                        builder.appendQueryParameter(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            }

            url = builder.toString();

            return url;
        }

        @Override
        protected void onRequest(HttpURLConnection urlConnection) throws IOException {
            // Caching is off so that repeated hits reach the server.
            urlConnection.setUseCaches(false);
        }

        @Override
        protected Object onResponse(HttpURLConnection urlConnection) throws IOException {
            // The response body is never read; the result is always null.
            return null;
        }
    }
}
