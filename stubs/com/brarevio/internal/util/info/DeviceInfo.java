// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: facts about the device.
package com.brarevio.internal.util.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brarevio.internal.core.SPXContext;

import java.util.Locale;

/**
 * Gathers device facts from Build, the default Locale and system services; the carrier, location
 * and connection lookups give null or 0 on failure rather than throwing, and location is parsed
 * from default preference strings.
 */
public class DeviceInfo {
    private final Context _context;
    private final SPXContext _ctx;

    public DeviceInfo(SPXContext ctx) {
        _ctx = ctx;
        _context = ctx.getContext();
    }

    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public String getDeviceOs() {
        return "Android";
    }

    public String getDeviceOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceMake() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getCarrierId() {
        try {
            TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            return operator == null || operator.isEmpty() ? null : operator;
        } catch (Exception e) {
            return null;
        }
    }

    /** The last location the app stored in its default preferences, 0 when none. */
    public double getLatitude() {
        return readLocation("currentLat");
    }

    public double getLongitude() {
        return readLocation("currentLon");
    }

    private double readLocation(String key) {
        try {
            return Double.parseDouble(android.preference.PreferenceManager.getDefaultSharedPreferences(_context)
                    .getString(key, "0.0"));
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** OpenRTB connection type: 2 wifi, 3 cellular, 0 unknown. */
    public int getConnectionType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getDeviceWidth() {
        return _context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getDeviceHeight() {
        return _context.getResources().getDisplayMetrics().heightPixels;
    }
}
