/*
 * Wraps android.util.Log.d with a "Debug : " prefix. It writes output only while isProduction is
 * true, which is its initial value.
 */
package com.jalsafen.referralprogram.aphone.utility;

import android.util.Log;

public class Logger {
    private final static String TAG = "TAG";
    private static boolean isProduction = true;

    /**
     * Uses the fixed tag "TAG" for every message.
     */
    public static void d(String msg) {
        if (isProduction) {
            Log.d(TAG, "Debug : " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isProduction) {
            Log.d(tag, "Debug : " + msg);
        }

    }
}
