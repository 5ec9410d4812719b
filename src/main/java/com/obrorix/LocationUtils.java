/*
 * Tracks device location until a first fresh fix arrives and stores its latitude and longitude in
 * the SDK's shared preferences. startUpdates checks location permission, asks the stored Activity
 * for it when it is missing, and tries again after a delay. startLocationTracking registers one
 * listener on each enabled provider and seeds the position from the last known fix. Every fix
 * passes through mCurrentLocation to updateCoordinates, and the listener unregisters itself after
 * its first update. Failures in the tracking path are caught and not passed on to callers.
 */
package com.obrorix;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class LocationUtils {

  /**
   * sharedManager creates this on its first call and returns the same instance afterwards, so all
   * state below is shared.
   */
  private static LocationUtils sLocationUtils;
  private final String TAG = LocationUtils.class.getName();
  /**
   * A single listener serves both providers, so one removeUpdates call on it stops updates from
   * both.
   */
  private LocationListener locListener = new MyLocationListener();
  private LocationManager locManager;
  /**
   * These flags live on the singleton, so a check that throws keeps the value from an earlier
   * call, which is false the first time.
   */
  private boolean gps_enabled = false;
  private boolean network_enabled = false;
  private Location mCurrentLocation;
  /**
   * Sent with the permission request so the Activity's result callback can recognise it.
   */
  private final int PERMISSION_REQUEST_CODE = 1;

  public static LocationUtils sharedManager() {

    if (sLocationUtils == null) {
      sLocationUtils = new LocationUtils();
    }
    return sLocationUtils;
  }

  void startUpdates() {
    try {

        // Tracking starts at once below API 23, where permissions are granted at install, or when
        // fine or coarse permission is already held.
        if ( (Build.VERSION.SDK_INT < 23) ||
                (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(CBSManager.getCBSApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(CBSManager.getCBSApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            startLocationTracking();
        }else{
            if (Build.VERSION.SDK_INT >= 23) {
                // Only fine location is requested, through the Activity that
                // CommercialBreakSDKUserData stored, so that Activity must already be set.
                String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION };

                ActivityCompat.requestPermissions(CBSManager.m_cbsActivity, permissions,
                        PERMISSION_REQUEST_CODE);
            }

            // The retry runs after 15000 ms whatever the user answered; if permission is still
            // missing, startLocationTracking stops at its own check.
            try {
                /* Start tracking later, once the permission request had time to be answered */

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        startLocationTracking();
                    }
                }, 15000);
            } catch (Exception e) {

            }
        }

    } catch (Exception e) {
      // After a failure in the checks it tries tracking directly, which repeats its own permission
      // check.
      CBSManager.cbsLog(TAG, "Location " + e.getMessage());
      startLocationTracking();
    }
  }

  private void startLocationTracking() {
    try {
      CBSManager.cbsLog(TAG, "Location startUpdates");

      // The check is repeated because the delayed retry arrives here without one; with neither
      // permission, requesting updates would raise a SecurityException.
      if (Build.VERSION.SDK_INT >= 23 && ContextCompat
              .checkSelfPermission(CBSManager.getCBSApplicationContext(),
                      Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(CBSManager.getCBSApplicationContext(),
              Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return;
      }

      locManager = (LocationManager) CBSManager.getCBSApplicationContext()
              .getSystemService(Context.LOCATION_SERVICE);

      // Each provider has its own try, so a failing check does not stop the other provider from
      // being read.
      try {
        gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      } catch (Exception ignored) {

      }

      try {
        network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      } catch (Exception ignored) {

      }

      if (gps_enabled || network_enabled) {
      }

      if (gps_enabled) {
        // Zero minimum time and distance deliver the first fix at once.
        locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                locListener);

        CBSManager.cbsLog(TAG, "Location startUpdates-2");

        if (locManager != null) {
          // Seeding with the cached fix stores coordinates before any update arrives; a null
          // result writes nothing.
          mCurrentLocation =
                  locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

          updateCoordinates();
        }
      }

      if (network_enabled) {

        locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f,
                locListener);

        CBSManager.cbsLog(TAG, "Location startUpdates-3");

        if (locManager != null) {
          // Runs after the GPS block, so when both providers are on, a non-null network fix
          // replaces the stored GPS values.
          mCurrentLocation =
                  locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

          updateCoordinates();
        }
      }

      CBSManager.cbsLog(TAG, "Location startUpdates-4");
    } catch (Exception ignored) {

    }
  }

  /**
   * Stores latitude and longitude as decimal strings under currentLat and currentLon, so 40.5
   * becomes "40.5"; apply saves in the background, and a null location leaves earlier values in
   * place.
   */
  void updateCoordinates() {
    try {
      if (mCurrentLocation != null) {

        SharedPreferences.Editor editor = CBSManager.getSharedPreferencesCombre().edit();

                    /* Lat and Long */

        editor.putString("currentLat", "" + mCurrentLocation.getLatitude());
        editor.putString("currentLon", "" + mCurrentLocation.getLongitude());

        editor.apply();
      }
    } catch (Exception ignored) {

    }
  }

  /**
   * An inner class, so it uses the singleton's location and manager directly.
   */
  class MyLocationListener implements LocationListener {

    public void onLocationChanged(Location argLocation) {
      try {
        if (argLocation != null) {
          // The fix is stored and persisted before the listener is removed.
          mCurrentLocation = argLocation;

          updateCoordinates();
          // One fresh fix is enough; the providers are released once it is stored.
          locManager.removeUpdates(this);
        }
      } catch (Exception ignored) {

      }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {
      CBSManager.cbsLog(TAG, "LocationListener onProviderEnabled");
    }

    public void onProviderDisabled(String provider) {
      CBSManager.cbsLog(TAG, "LocationListener onProviderDisabled");
    }
  }
}
