/*
 * Device registration endpoints: PUT registers the device and DELETE unregisters it at the same
 * path, with the token placed in the URL path.
 */
package com.jalsafen.request.device;

import android.support.annotation.NonNull;

import com.jalsafen.request.PerkRequest;
import com.jalsafen.request.model.Data;

import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Interface for the device API requests
 */
interface DeviceAPI {

	@PUT("/v2/users/{access_token}/devices.json")
	PerkRequest<Data> registerDevice(@Path("access_token") @NonNull String authToken);

	@DELETE("/v2/users/{access_token}/devices.json")
	PerkRequest<Data> unregisterDevice(@Path("access_token") @NonNull String authToken);
}
