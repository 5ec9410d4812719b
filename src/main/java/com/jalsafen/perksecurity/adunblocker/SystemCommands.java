/*
 * Reaches system services through a stored Context. It reads whether the GPS location provider is
 * enabled, switches that provider through the secure settings, and asks the PowerManager to
 * reboot. The Context must be non-null and kept for the object's whole lifetime, because every
 * method fetches its service or content resolver from it on each call.
 */
package com.jalsafen.perksecurity.adunblocker;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;

public class SystemCommands {
    Context context;

    public SystemCommands(Context context) {
        this.context = context;
    }

    public boolean getGPS() {
        LocationManager m = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return m.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @TargetApi(8)
    public void setGPS(boolean bool) {
        Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER, bool);
    }

    /**
     * Requests a normal reboot through the PowerManager.
     */
    @TargetApi(8)
    public void reboot() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.reboot(null);
    }

}
