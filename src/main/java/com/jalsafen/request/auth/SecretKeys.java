/*
 * Immutable set of five secret values, returned by SecretKeysRequester. Auth requests take the
 * product identifier from it and pick the production or development secret according to the
 * current environment. The constructor marks every value as non-null.
 */
package com.jalsafen.request.auth;

import android.support.annotation.NonNull;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Holder and container for secret keys used for authentication api and client library APIs
 */
@Keep
@KeepName
@KeepPublicClassMembers
public class SecretKeys {

	public final String apiSecretKey;
	public final String authClientId;
	public final String authProductIdentifier;
	public final String authProdSecretKey;
	public final String authDevSecretKey;

	public SecretKeys(@NonNull String apiSecretKey, @NonNull String authClientId, @NonNull String authProductIdentifier, @NonNull String authProdSecretKey, @NonNull String authDevSecretKey) {
		this.apiSecretKey = apiSecretKey;
		this.authClientId = authClientId;
		this.authProductIdentifier = authProductIdentifier;
		this.authProdSecretKey = authProdSecretKey;
		this.authDevSecretKey = authDevSecretKey;
	}
}
