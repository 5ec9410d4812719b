package com.brarevio.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brarevio.internal.DefaultSPXContext;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.Analytics;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.util.SPXLog;

/*
 *
 * The SpotX object is the main class for initializing and interfacing with the SDK.
 *
 */
public final class SpotX {

	private static final String TAG = SpotX.class.getSimpleName();

	/**
	 * Shared by every builder and lookup; stays null until initialize runs, and each accessor
	 * below asserts on that.
	 */
	private static SPXContext _ctx;
	
	@NonNull
	public static final String version = "3.2.0";
	private SpotX() {}
	
	/**
	 * This method must be called before any other SpotX methods are used.
	 * @param context for the SDK to use
	 */
	public static void initialize(@NonNull final Context context) {
		Assert.test(context != null, "Context must not be null");
		
		// A second call keeps the first context and only logs a warning, so the launch event is
		// tracked once per process.
		if (_ctx == null) {
			// The application context is held rather than the caller's, so a static field does not
			// keep an activity alive.
			_ctx = new DefaultSPXContext(context.getApplicationContext());
            Analytics.track(_ctx, "launch", null);
		} else {
			SPXLog.w(TAG, "SpotX has already been initialized!");
		}
		
	}
	
	/**
	 * Set a boolean value in the SDK configuration.
	 * @param key the configuration key
	 * @param value the value to set for the key 
	 */
	public static void setConfigurationValue(@NonNull String key, boolean value) {
		Assert.test(_ctx != null, "SpotX has not been initialized!");
		
		SharedPreferences.Editor editor = _ctx.getSettings()
				.edit();
		
		// apply() writes asynchronously; a read in the same process still sees the new value at
		// once.
		editor.putBoolean(key, value).apply();
	}
	
	
	/**
	 * Set a string value in the SDK configuration.
	 * A null value removes the key.
	 * @param key the configuration key
	 * @param value the value to set for the key 
	 */
	public static void setConfigurationValue(@NonNull String key, @Nullable String value) {
		Assert.test(_ctx != null, "SpotX has not been initialized!");
		
		SharedPreferences.Editor editor = _ctx.getSettings()
				.edit();
		
		// A null value for a key that is absent falls through to putString with null, which the
		// platform editor also treats as a removal.
		if (value == null && _ctx.getSettings().contains(key)) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		
		editor.apply();
	}

	/**
	 * Get a string from the SDK configuration
	 * @param key the configuration key
	 * @return the value of the key
	 */
	public static String getConfigurationString(@NonNull String key) {
		Assert.test(_ctx != null, "SpotX has not been initialized!");
		
		// An unset key reads as the empty string, so callers cannot tell "unset" from "set to
		// empty".
		return _ctx.getSettings().getString(key, "");
	}
	
	/**
	 * Get a boolean from the SDK configuration
	 * @param key the configuration key
	 * @return the value of the key
	 */
	public static Boolean getConfigurationBoolean(@NonNull String key) {
		Assert.test(_ctx != null, "SpotX has not been initialized!");
		
		// An unset key reads as false.
		return _ctx.getSettings().getBoolean(key, false);
	}

	/**
	 * Returns a {@link SpotXAdBuilder}
	 * @param channelID for the builder to use
	 * @return a SpotXAdBuilder for the channel
	 */
	public static SpotXAdBuilder newAdBuilder(String channelID) {
		Assert.test(_ctx != null, "SpotX has not been initialized!");
		
		return new SpotXAdBuilder(_ctx, channelID);
	}
	
}
