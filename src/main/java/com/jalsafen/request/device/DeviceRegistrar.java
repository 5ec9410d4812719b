/*
 * Singleton that registers and unregisters the device with the API host for the current
 * environment. The client is built lazily and rebuilt when the environment switches. Each request
 * is sent asynchronously with this object as its callback, so callers get no result, and any
 * exception while sending is logged and swallowed. Sign-in triggers registration, and a session
 * reset triggers unregistration with that session's access token.
 */
package com.jalsafen.request.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.APIRequestFacade;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.ServerSetting;

/**
 * Device API to register and unregister
 */
public class DeviceRegistrar implements OnRequestFinishedListener<Data>, EnvironmentUtil.OnEnvironmentSwitchListener {

	public static final DeviceRegistrar INSTANCE = new DeviceRegistrar();
	private static final String TAG = DeviceRegistrar.class.getSimpleName();
	private DeviceAPI api = null;

	private DeviceRegistrar() {
		EnvironmentUtil.INSTANCE.addOnEnvironmentSwitchListener(this);
	}

	private void ensureApi(@NonNull Context context) {
		if (api != null) {
			return;
		}
		initApi(EnvironmentUtil.INSTANCE.getCurrentEnvironment(context));
	}

	/**
	 * DEV picks the development host; PROD and any other value use the production host, and an
	 * unsupported value is logged.
	 */
	private void initApi(@NonNull EnvironmentUtil.Environment env) {
		String baseUrl;
		switch (env) {
			case DEV:
				baseUrl = "https://api-v2-dev.service.example";
				break;
			case PROD:
			default:
				if (EnvironmentUtil.Environment.PROD != env) {
					PerkLogger.e(TAG, "Environment is not supported for device API requests.");
				}
				baseUrl = "https://api-v2.service.example";
		}
		this.api = APIRequestFacade.INSTANCE.create(ServerSetting.resolve(baseUrl)).create(DeviceAPI.class);
	}

	public void registerDevice(@NonNull Context context) {
		try {
			ensureApi(context);
			// Unlike unregisterDevice, no token is passed in; the path uses this fixed string.
			api.registerDevice("___perk___access___token___").executeAsync(context, this);
		} catch (Throwable t) {
			PerkLogger.e(TAG, "Error while registering user device", t);
		}
	}

	public void unregisterDevice(@NonNull Context context, @NonNull String authToken) {
		try {
			ensureApi(context);
			// The caller supplies the token, reading it before it clears its own session.
			api.unregisterDevice(authToken).executeAsync(context, this);
		} catch (Throwable t) {
			PerkLogger.e(TAG, "Error while unregistering user device", t);
		}
	}

	@Override
	public void onEnvironmentSwitched(@NonNull EnvironmentUtil.Environment environment) {
		initApi(environment);
	}

	@Override
	public void onSuccess(@NonNull Data responseObj, @Nullable String headerDate) {
		handleResponse(responseObj, headerDate);
	}

	public void handleResponse(@NonNull Data responseObj, @Nullable String headerDate) {

	}

	@Override
	public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse errorResponse) {

	}
}
