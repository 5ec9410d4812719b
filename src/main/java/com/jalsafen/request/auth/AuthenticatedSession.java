/*
 * Session returned by the auth API and stored as JSON. The nested token holds the access, refresh
 * and type strings plus a lifetime in seconds. The absolute expiration is added when the session
 * is saved.
 */
package com.jalsafen.request.auth;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.io.Serializable;
import java.util.Date;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * A data object that represents token and token expiration for authenticating API requests
 */
@Keep
@KeepName
public class AuthenticatedSession extends Data {

	@SerializedName(value = "token")
	private Token token;

	@SerializedName(value = "expiration_time")
	private Date expirationTime;

	@Keep
	@KeepName
	@Nullable
	public String getAccessToken() {
		return token != null ? token.accessToken : null;
	}

	@Nullable
	public String getRefreshToken() {
		return token != null ? token.refreshToken : null;
	}

	@Nullable
	public String getTokenType() {
		return token != null ? token.tokenType : null;
	}

	@Keep
	@KeepName
	public boolean isTokenExpired() {
		// A session whose expiration was never computed counts as expired.
		return expirationTime == null || expirationTime.before(new Date());
	}

	void computeExpiration() {
		// Example: expires_in 3600 sets the expiration to one hour after now; with no token the
		// expiration is null.
		this.expirationTime = token != null ? new Date((new Date().getTime()) + (token.expiresIn * 1000)) : null;
	}

	private static class Token implements Serializable {

		@SerializedName(value = "access_token")
		String accessToken;

		@SerializedName(value = "refresh_token")
		String refreshToken;

		@SerializedName(value = "token_type")
		String tokenType;

		@SerializedName(value = "expires_in")
		long expiresIn;
	}
}
