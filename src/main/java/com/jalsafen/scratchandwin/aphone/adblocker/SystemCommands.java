/*
 * Wraps a Context to read whether the GPS provider is enabled, switch it through secure settings,
 * and ask PowerManager for a reboot.
 */
package com.jalsafen.scratchandwin.aphone.adblocker;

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
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	/**
	 * Enables/disables GPS.
	 * 
	 * @param value
	 */
	@TargetApi(8)
	public void setGPS(boolean value) {
		// Writing secure settings needs the WRITE_SECURE_SETTINGS permission; without it the call
		// throws a SecurityException.
		Settings.Secure.setLocationProviderEnabled(
				context.getContentResolver(), LocationManager.GPS_PROVIDER,
				value);
	}

	/**
	 * Reboots the phone.
	 */
	@TargetApi(8)
	public void reboot() {
		// PowerManager.reboot needs the REBOOT permission; a null reason asks for a normal reboot.
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Asks for a normal reboot.
		pm.reboot(null);
	}
}
