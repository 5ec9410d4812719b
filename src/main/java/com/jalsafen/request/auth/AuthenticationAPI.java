/*
 * Retrofit service for sign-in and sign-up: the three grant methods differ only in the body object
 * they send, and each yields an AuthenticatedSession, while email registration posts to /users.
 */
package com.jalsafen.request.auth;

import com.jalsafen.request.PerkRequest;
import com.jalsafen.request.model.Data;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for the authentication API requests. The three token grants share one path.
 */
interface AuthenticationAPI {

	@POST("/tokens")
	PerkRequest<AuthenticatedSession> authenticateWithPassword(@Body PasswordAuthRequest request);

	@POST("/tokens")
	PerkRequest<AuthenticatedSession> authenticateWithSocialToken(@Body SocialAuthRequest request);

	@POST("/tokens")
	PerkRequest<AuthenticatedSession> refreshToken(@Body RefreshTokenRequest request);

	/**
	 * Sign-up yields a plain Data rather than an AuthenticatedSession, so no session comes back
	 * from this call.
	 */
	@POST("/users")
	PerkRequest<Data> registerWithEmail(@Body SignUpRequest request);
}
