package com.jalsafen.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * ProGuard keep annotations hold the class and its public names, so reflective or external callers
 * still find them after shrinking.
 */
@Keep @KeepName @KeepPublicClassMemberNames @KeepPublicClassMembers
public class DeviceInfo {

    /**
     * One shared instance; both caches below are kept on it and are not synchronized between
     * threads.
     */
    public static final DeviceInfo INSTANCE;

    private static final String logTag = DeviceInfo.class.getSimpleName();

    private String advertisingIdCache = null;
    private String deviceInfoCache = null;

    static {
        INSTANCE = new DeviceInfo();
    }

    /**
     * Retrieve the android advertising id if available.
     *
     * @param context The valid context.
     * @return The string containing the android advertising id, otherwise null.
     */
    @Nullable
    public String getAdvertisingId(@NonNull final Context context) {
        // exit as soon as possible
        if (Looper.myLooper() == Looper.getMainLooper()) {

            // On the main thread only a cached id is returned, because the advertising id lookup
            // blocks and must not run there.
            if (!TextUtils.isEmpty(advertisingIdCache))
                return advertisingIdCache;

            // At the ASSERTION log level this call throws, so any main-thread request made before
            // the cache is filled crashes the app.
            PerkLogger.logError(logTag, "Advertising ID is requested on the main thread");
            // call async method
            new Thread(new Runnable() {
                // The worker calls this method again from a non-main thread, so it takes the
                // blocking branch and fills the cache for later callers. This call still returns
                // null.
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    getAdvertisingId(context);
                }
            }).start();

            return null;
        } else {
            try {
                AdvertisingIdClient.Info adInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(context);

                // A null info is cached as "", which the main-thread check treats as empty, so it
                // never counts as a cached id.
                advertisingIdCache = (adInfo != null) ? adInfo.getId() : "";

                return advertisingIdCache;
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                PerkLogger.logError(logTag, "Error while getting Google advertising ad Id", e);
            }

            // On failure the cache is not changed, and null is returned.
            return null;
        }
    }

    /**
     * Retrieve the the unique id specific to a combination of applications
     * app signing key, user, and device
     *
     * @param context The valid context.
     */
    @Nullable
    public String getAndroidId(@NonNull final Context context) {
        // An empty id is turned into null, so callers only see null or a non-empty string.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        } else {
            return androidId;
        }
    }

    /**
     * Get the application name.
     *
     * @param context The valid context.
     * @return The null if not readable, otherwise the string.
     */
    @Nullable
    public String getAppName(@NonNull final Context context) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo pi;
        try {
            // A missing package is reported as NameNotFoundException and ends in the null return
            // below.
            pi = pm.getApplicationInfo(context.getPackageName(), 0);
            if (pi == null) {
                PerkLogger.logError(logTag, "Unable to fetch the application info for the application or library.");
                return null;
            }

            final CharSequence appNameChar = pm.getApplicationLabel(pi);
            if (TextUtils.isEmpty(appNameChar)) {
                PerkLogger.logError(logTag, "Cannot get the application name of the application or library.");
                return null;
            } else {
                return appNameChar.toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            PerkLogger.logError(logTag, e.getMessage(), e);
        }

        return null;
    }

    /**
     * Get the application version.
     *
     * @param context The valid context.
     * @return The null if not readable, otherwise the string.
     */
    @Nullable
    public String getAppVersion(@NonNull final Context context) {
        try {
            // versionName can itself be null, and that null is returned as is.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                PerkLogger.logError(logTag, "Package info is not valid while fetching app version name");
                return null;
            }

            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PerkLogger.logError(logTag, "Error while fetching the version of the application" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Retrieve the current devices height in pixels.
     *
     * @param context The context instance.
     * @return The height of the devices screen in pixels, Zero if not available.
     */
    public int getDeviceHeight(@NonNull final Context context) {
        final Resources r = context.getResources();
        if (r == null) {
            return 0;
        }

        DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }

        return dm.heightPixels;
    }

    /**
     * Get the device specification as a string. The format is as follows.
     * app_name=<AppName>;app_version=<App Version>;app_bundle_id=<app package
     * name/id>;device_manufacturer=<Manufacturer>;device_model=<Device
     * Model>;device_resolution=<Device Height x Width>;os_name=<Name of the
     * Operating system>;os_version=<Version of the OS>;sdk_platform=<Integer
     * number>;android_advertising_id=<Google Advertising ID>;android_id=<An ID
     * unique to combination of an app>;open_udid=<This has the same
     * value as android_id.>;
     *
     * @param context The context instance.
     * @return The detail string.
     */
    @NonNull
    public String getDeviceInfo(@NonNull final Context context) {
        // The string is rebuilt until an advertising id is cached. A build made on the main thread
        // embeds "null" for the id and is redone on a later call.
        if (TextUtils.isEmpty(deviceInfoCache) || TextUtils.isEmpty(advertisingIdCache))
            deviceInfoCache = "app_name=" + getAppName(context)
                    + ";app_version=" + getAppVersion(context)
                    + ";app_bundle_id=" + context.getPackageName()
                    + ";device_manufacturer=" + Build.MANUFACTURER
                    + ";device_model=" + Build.MODEL
                    + ";device_resolution=" + getDeviceResolution(context)
                    + ";os_name=Android"
                    + ";os_version=" + Build.VERSION.RELEASE
                    + ";sdk_platform=" + Build.VERSION.SDK_INT
                    + ";android_advertising_id=" + getAdvertisingId(context)
                    + ";android_id=" + getAndroidId(context)
                    + ";open_udid=" + getAndroidId(context)
                    + ";";
        return deviceInfoCache;
    }

    /**
     * Provide the device dimensions in HxW form.
     *
     * @param context The context instance.
     * @return The devices height x width in pixels, Zero x Zero if not found.
     */
    @NonNull
    public String getDeviceResolution(@NonNull final Context context) {
        // The format is height first, for example "1920x1080" on a portrait 1080 by 1920 screen.
        return new StringBuilder().append(getDeviceHeight(context))
                .append("x").append(getDeviceWidth(context)).toString();
    }

    /**
     * Retrieve the current devices width in pixels.
     *
     * @param context The context instance.
     * @return The width of the devices screen in pixels, Zero if not available.
     */
    public int getDeviceWidth(@NonNull final Context context) {
        final Resources r = context.getResources();
        if (r == null) {
            return 0;
        }

        DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }

        return dm.widthPixels;
    }

}
