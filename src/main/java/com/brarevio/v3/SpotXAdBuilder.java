package com.brarevio.v3;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.brarevio.internal.ads.AdLoader;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.settings.SettingsLoader;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.util.SPXLog;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SpotXAdBuilder creates a request configuration and loads it. 
 */
public class SpotXAdBuilder {
	
	private static final String TAG = SpotXAdBuilder.class.getSimpleName();
	
	private SPXContext _ctx;
	
	private int _retries;
	
	private SettingsLoader _settingsLoader;
	
	private JSONObject _params;

	public final String channelID;
	
	private boolean _muted;
	
	public boolean useHTTPS;

	SpotXAdBuilder(@NonNull SPXContext ctx, @NonNull String channelID) {
		// A null channel ID throws a NullPointerException here, before the assertion can report
		// it.
		Assert.test(!channelID.isEmpty(), "A valid channel ID is required");		
		
		_ctx = ctx;

		// Resets the shared network manager to plain HTTP; load() sets the real choice, so a
		// builder created later changes the setting for earlier ones until they load.
		_ctx.getNetworkManager().setUseHTTPS(false);
		
		_settingsLoader = new SettingsLoader(_ctx);
		// Settings for the channel start loading as soon as the builder exists, in parallel with
		// the caller adding parameters.
		_settingsLoader.execute(channelID);
		
		this.channelID = channelID;
		
		useHTTPS = false;
		
		// Read once at construction, so settings that arrive after this point do not change this
		// builder's retry count.
		_retries = _ctx.getSettings().getInt("sab.loader_retries", 0);
		
		_params = new JSONObject();
		
		_muted = false;
	}
	
	/** Request that this view should be played with an https ad request.
	 *
	 * @param useHTTPS boolean
	 * @return SpotXAdBuilder
	 *
	 */
	public SpotXAdBuilder useHTTPS(@NonNull boolean useHTTPS) {
		// Only stored; the network manager picks it up when load() runs.
		this.useHTTPS = useHTTPS;
		return this;
	}

	private void setUseHTTPS(boolean useHTTPS) {
		SharedPreferences.Editor editor = _ctx.getSettings().edit();
		editor.putBoolean("network_request.use_https", useHTTPS);
		editor.commit();
	}
	
	/**
	 * Sets the builder to create a mute/unmute button
	 * A value of true will mute ads by default
	 * @param muted a boolean
	 * @return the builder
	 */
	public SpotXAdBuilder muted(boolean muted) {
		final String value = muted ? "1" : "0";
		
		_muted = muted;
		
		// Muting also forces autoplay on, whatever the caller passed earlier for "autoplay".
		this.param("autoplay", "1");
		this.param("ad_mute", value);
		
		return this;
	}
	
	/**
	 * Set a parameter for the ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder param(@NonNull String name, boolean value) {
		// Booleans go on the wire as "1" or "0", matching muted().
		return this.param(name, value ? "1" : "0");
	}
	
	/**
	 * Set a parameter for the ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder param(@NonNull String name, float value) {
		return this.param(name, Float.toString(value));
	}	
	
	/**
	 * Set a parameter for the ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder param(@NonNull String name, @NonNull String value) {
		// The cast selects the private Object overload; without it this call would recurse into
		// itself.
		return this.param(name, (Object) value);
	}
	
	/**
	 * Set a parameter for the ad request
	 * @param name the parameter name
	 * @param value the values for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder param(@NonNull String name, @NonNull String[] value) {
		return this.param(name, new JSONArray(Arrays.asList(value)));
	}
	
	/**
	 * Set a parameter for the ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	private SpotXAdBuilder param(@NonNull String name, @NonNull Object value) {
		Assert.test(name != null, "name must not be null");
		Assert.test(value != null, "value must not be null");

		try {
			// A repeated name replaces the earlier value.
			_params.put(name,value);
		} catch (JSONException e) {
			Log.w(TAG, "Unable to set parameter " + name, e);
		}
		return this;
	}
	
	/**
	 * Set a custom parameter for ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder custom(@NonNull String name, @NonNull String value) {
		Assert.test(name != null, "Name must not be null");
		// Wraps the name in the custom[...] form, e.g. "genre" becomes the key "custom[genre]".
		// Locale.ENGLISH keeps the formatting independent of the device locale.
		return this.param(String.format(Locale.ENGLISH, "custom[%s]", name), value);
	}
	

	/**
	 * Set a custom parameter for ad request
	 * @param name the parameter name
	 * @param value the value for the parameter
	 * @return the SpotXAdBuilder
	 */
	public SpotXAdBuilder custom(@NonNull String name, @NonNull String[] value) {
		Assert.test(name != null, "Name must not be null");
		return this.param(String.format(Locale.ENGLISH, "custom[%s]", name), new JSONArray(Arrays.asList(value)));
	}

	@VisibleForTesting
	JSONObject getParams() {
		return _params;
	}
	
	/**
	 * Load one or more ads. Default count is 1.
	 */
	public Future<SpotXAdGroup> load() {
		// -1.0 means "no limit" for both durations; load() skips any limit that is not positive.
		return this.load(-1.0, -1.0, 1);
	}
	

	/**
	 * Load one or more ads.
	 *
	 * @param count number of ads expected in this bumper
	 */
	public Future<SpotXAdGroup> loadWithCount(int count) {
		return this.load(-1.0, -1.0, count);
	}

	/**
	 * Load one or more ads.
	 *
	 * @param maxPodDuration maximum duration to spend in this bumper
	 */
	public Future<SpotXAdGroup> loadWithDuration(double maxPodDuration) {
		return this.load(-1.0, maxPodDuration, -1);
	}
	
	/**
	 * Load one or more ads.
	 *
	 * @param maxPodDuration maximum duration to spend in a pod
	 * @param count number of ads expected in this bumper
	 */
	public Future<SpotXAdGroup> load(double maxPodDuration, int count) {
		return this.load(-1.0, maxPodDuration, count);
	}

	/**
	 * Load one or more ads.
	 *
	 * @param maxAdDuration maximum individual ad duration
	 * @param maxPodDuration maximum duration to spend in a pod
	 * @param count number of ads expected in this group
	 */
	public Future<SpotXAdGroup> load(double maxAdDuration, double maxPodDuration, int count) {
		_ctx.getNetworkManager().setUseHTTPS(useHTTPS);

		// A count of 1 or less sets no pod size here, so the default load() sends none.
		if (count > 1) {
			try {
				_params.put("pod[size]", count);
			} catch (JSONException e) {
				SPXLog.d(TAG, e.getMessage());
			}
		}

		// A single ad becomes an explicit pod of size 1 only when a duration limit was given, e.g.
		// load(15.0, -1.0, 1). The -1.0 checks compare against the exact value the convenience
		// overloads pass.
		if (count == 1 && (maxAdDuration != -1.0 || maxPodDuration != -1.0)) {
			try {
				_params.put("pod[size]", count);
			} catch (JSONException e) {
				SPXLog.d(TAG, e.getMessage());
			}
		}

		// Zero and negative limits are left out of the request.
		if (maxAdDuration > 0.0) {
			try {
				_params.put("pod[max_ad_dur]", maxAdDuration);
			} catch (JSONException e) {
				SPXLog.d(TAG, e.getMessage());
			}
		}

		if (maxPodDuration > 0.0) {
			try {
				_params.put("pod[max_pod_dur]", maxPodDuration);
			} catch (JSONException e) {
				SPXLog.d(TAG, e.getMessage());
			}
		}
		
		// The parameters object is passed as is, so pod keys set by one load() stay in place for
		// the next load on the same builder.
		AdLoader task = new AdLoader(_ctx, channelID, _params, _retries, _muted);

		// Runs on the shared background pool; the caller gets the group through the Future.
		return (_ctx.getBackgroundPool().submit(task));
	}

}
