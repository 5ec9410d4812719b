/*
 * Mirrors android.util.Log, passing the same tag, message and throwable. Verbose, debug and info
 * calls are dropped unless RootCommands.DEBUG is true, while warning and error calls always reach
 * the platform log. The method names and argument orders follow the platform class, so call sites
 * look the same.
 */
package com.jalsafen.perksecurity.adunblocker;

public final class Log {
	public static void v(String tag, String msg) {
		if (RootCommands.DEBUG) android.util.Log.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (RootCommands.DEBUG) android.util.Log.v(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		if (RootCommands.DEBUG) android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (RootCommands.DEBUG) android.util.Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (RootCommands.DEBUG) android.util.Log.i(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (RootCommands.DEBUG) android.util.Log.i(tag, msg, tr);
	}

	/**
	 * Warnings skip the DEBUG check, so they are logged in every build.
	 */
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
	}

	public static void w(String tag, Throwable tr) {
		android.util.Log.w(tag, tr);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
