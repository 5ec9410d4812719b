/*
 * Base for auth request bodies; its constructor fills the shared client fields, which Gson writes
 * under the snake_case names below. The constructor reads the secret keys and the current
 * environment from the context. It throws IllegalStateException when the keys are missing or when
 * the environment is neither DEV nor PROD.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.request.util.EnvironmentUtil;

import java.io.Serializable;
import java.util.Locale;

import proguard.annotation.Keep;

/**
 * A base object for all auth API requests
 */
@Keep
abstract class AuthRequest implements Serializable {

	@SerializedName(value = "grant_type")
	private final String grantType;

	@SerializedName(value = "client_id")
	private final String clientId;

	@SerializedName(value = "product_identifier")
	private final String productIdentifier;

	@SerializedName(value = "client_secret")
	private final String clientSecret;

	AuthRequest(@NonNull Context context, @NonNull GrantType grantType) {
		SecretKeys secretKeys = AuthSigner.INSTANCE.getSecretKeys(context);
		if (secretKeys == null) {
			throw new IllegalStateException("Secret keys for the application or library are not available.");
		}
		this.clientId = DeviceInfoUtil.INSTANCE.getProductIdentifier(context);
		this.productIdentifier = secretKeys.authProductIdentifier;

		EnvironmentUtil.Environment environment = EnvironmentUtil.INSTANCE.getCurrentEnvironment(context);
		String secretKey;
		// Unlike the API hosts, an unknown environment has no production fallback here.
		switch (environment) {
			case DEV:
				secretKey = secretKeys.authDevSecretKey;
				break;
			case PROD:
				secretKey = secretKeys.authProdSecretKey;
				break;
			default:
				throw new IllegalStateException("Secret key is not available for environment: " + environment);
		}
		this.clientSecret = secretKey;
		// Example: REFRESH_TOKEN becomes refresh_token; Locale.ENGLISH keeps the result
		// independent of the device locale.
		this.grantType = grantType.name().toLowerCase(Locale.ENGLISH);
	}

	enum GrantType {
		PASSWORD,
		REFRESH_TOKEN,
		SOCIAL
	}
}
