/*
 * Singleton that signs users in with a password or a social token, registers accounts by email,
 * refreshes and clears the authenticated session, and keeps that session in memory and as JSON in
 * preferences. Each call lazily builds the auth API client for the current environment, sends the
 * request asynchronously and passes the result to a private callback. That callback saves the
 * session before it notifies the caller. Concurrent async refreshes are merged: the first caller
 * starts the request, and later callers wait in a static list until its callback answers them all.
 * Email registration continues into a password sign-in with the same credentials.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalsafen.request.APIRequestFacade;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkRequestException;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.device.DeviceRegistrar;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.model.Gender;
import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.request.util.PreferenceStore;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.ServerSetting;
import com.jalsafen.util.reference.AnonymousClassAnnotation;
import com.jalsafen.util.reference.PerkWeakReference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Request controller for the OAuth API
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class AuthAPIRequestController implements EnvironmentUtil.OnEnvironmentSwitchListener {

	/**
	 * Created eagerly when the class loads, so the constructor registers for environment switches
	 * at that point.
	 */
	public static final AuthAPIRequestController INSTANCE = new AuthAPIRequestController();
	private static final String TAG = AuthAPIRequestController.class.getSimpleName();

	/**
	 * Callers waiting on an in-flight async refresh; created lazily by initRefreshListeners and
	 * emptied after each refresh finishes, but never set back to null.
	 */
	private static List<OnAuthenticatedSessionRefreshedListener> refreshListeners = null;
	/**
	 * Set while the first refresh request is outstanding; new callers are queued while this is
	 * true or the list is non-empty, and the refresh callback resets it.
	 */
	private static boolean refreshInProgress = false;

	/**
	 * In-memory copy of the session; filled from preferences on first read and replaced by
	 * saveSession.
	 */
	private AuthenticatedSession currentSession = null;
	private AuthenticationAPI authApi = null;

	private AuthAPIRequestController() {
		EnvironmentUtil.INSTANCE.addOnEnvironmentSwitchListener(this);
	}

	/**
	 * Builds the client only when none exists; after that, host changes arrive through
	 * onEnvironmentSwitched.
	 */
	private void ensureApi(@NonNull Context context) {
		if (authApi != null) {
			return;
		}
		initApi(EnvironmentUtil.INSTANCE.getCurrentEnvironment(context));
	}

	private void saveSession(@NonNull Context context, @NonNull AuthenticatedSession session) {
		try {
			// The expiration is computed at save time from expires_in and stored in the JSON, so
			// isTokenExpired still works after the session is reloaded from preferences.
			currentSession = session;
			currentSession.computeExpiration();
			PreferenceStore.INSTANCE.putString(context, "perk_token", (new Gson()).toJson(currentSession));
		} catch (JsonSyntaxException e) {
			// The in-memory session has already been replaced even when writing the JSON fails.
			PerkLogger.e(TAG, "There is an error while creating JSON string from serialized object.");
		}
	}

	/**
	 * DEV selects the development host; PROD and any other value fall through to the production
	 * host, and an unsupported value is logged as an error.
	 */
	private void initApi(@NonNull EnvironmentUtil.Environment env) {
		String baseUrl;
		switch (env) {
			case DEV:
				baseUrl = "https://auth-dev.service.example";
				break;
			case PROD:
			default:
				if (EnvironmentUtil.Environment.PROD != env) {
					PerkLogger.e(TAG, "Environment is not supported for Auth API requests.");
				}
				baseUrl = "https://auth.service.example";
		}
		this.authApi = APIRequestFacade.INSTANCE.create(ServerSetting.resolve(baseUrl)).create(AuthenticationAPI.class);
	}

	private void initRefreshListeners() {
		if (refreshListeners != null) {
			return;
		}
		refreshListeners = new ArrayList<>();
	}

	/**
	 * Any Throwable thrown while building or sending the request reaches the listener as
	 * UNEXPECTED_ERROR instead of propagating.
	 */
	public void authenticateWithEmail(@NonNull Context context, @NonNull String username, @NonNull String password, @NonNull OnRequestFinishedListener<AuthenticatedSession> listener) {
		try {
			ensureApi(context);
			PasswordAuthRequest request = new PasswordAuthRequest(context, username, password);
			// The callback keeps only weak references, so a collected context means the session is
			// not saved, and a collected listener means no one is told.
			authApi.authenticateWithPassword(request).executeAsync(context, new SignInCallback(context.getApplicationContext(), listener));
		} catch (Throwable t) {
			PerkLogger.e(TAG, "Error while sending email auth request", t);
			listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
		}
	}

	/**
	 * Same flow as authenticateWithEmail, but the request carries the social token and device
	 * identifier.
	 */
	public void authenticateWithFacebook(@NonNull Context context, @NonNull String facebookToken, @NonNull String deviceIdentifier, @NonNull OnRequestFinishedListener<AuthenticatedSession> listener) {
		try {
			ensureApi(context);
			SocialAuthRequest request = new SocialAuthRequest(context, SocialAuthRequest.SocialProvider.FACEBOOK, facebookToken, deviceIdentifier);
			authApi.authenticateWithSocialToken(request).executeAsync(context, new SignInCallback(context.getApplicationContext(), listener));
		} catch (Throwable t) {
			PerkLogger.e(TAG, "Error while sending Facebook auth request", t);
			listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
		}
	}

	/**
	 * Returns the cached session, otherwise reloads it from preferences. A stored session missing
	 * its access token, refresh token or token type is discarded and logged, and null is returned.
	 * Expiry is not checked, so an expired session is still returned.
	 */
	@Nullable
	public AuthenticatedSession getCurrentAuthenticatedSessionDetails(@NonNull Context context) {
		if (currentSession != null) {
			return currentSession;
		}

		// The contains check keeps a missing entry, which returns null silently, apart from an
		// empty stored value, which is logged as an error.
		if (!PreferenceStore.INSTANCE.contains(context, "perk_token")) {
			return null;
		}
		String serializedData = PreferenceStore.INSTANCE.getString(context, "perk_token", null);
		String errorString;
		if (!TextUtils.isEmpty(serializedData)) {
			try {
				currentSession = new Gson().fromJson(serializedData, AuthenticatedSession.class);
				if (currentSession == null || TextUtils.isEmpty(currentSession.getAccessToken())
						|| TextUtils.isEmpty(currentSession.getRefreshToken())
						|| TextUtils.isEmpty(currentSession.getTokenType())) {
					currentSession = null;
					errorString = "Authenticated session details were not saved properly in preferences";
				} else {
					return currentSession;
				}
			} catch (JsonSyntaxException e) {
				errorString = "There is an error while parsing the JSON for authenticated session read from shared preferences";
			}
		} else {
			// Error Scenario
			errorString = "Authenticated session details were not saved properly in preferences";
		}
		PerkLogger.e(TAG, errorString);
		return null;
	}

	/**
	 * Rebuilds the client immediately so that later requests use the new environment's host.
	 */
	@Override
	public void onEnvironmentSwitched(@NonNull EnvironmentUtil.Environment environment) {
		initApi(environment);
	}

	/**
	 * Answers null at once when there is no stored refresh token. Otherwise only the first caller
	 * sends a request, and callers arriving while it is outstanding are queued, so all of them
	 * receive the same result from SessionRefreshCallback.
	 */
	public void refreshAuthenticationSession(@NonNull Context context, @NonNull OnAuthenticatedSessionRefreshedListener listener) {
		AuthenticatedSession authenticatedSession = getCurrentAuthenticatedSessionDetails(context);
		if (authenticatedSession == null || TextUtils.isEmpty(authenticatedSession.getRefreshToken())) {
			PerkLogger.e(TAG, "Refresh token is not available for refreshing the authenticated session.");
			listener.onAuthenticationSessionRefreshed(null);
			return;
		}

		try {
			initRefreshListeners();
			// Example: A calls and sends the request; B and C call before the response and are
			// queued; on completion A is answered first, then B and C in the order they were
			// added.
			if (refreshListeners.size() != 0 || refreshInProgress) {
				refreshListeners.add(listener);
			} else {
				refreshInProgress = true;
				ensureApi(context);
				RefreshTokenRequest request = new RefreshTokenRequest(context, authenticatedSession.getRefreshToken());
				authApi.refreshToken(request).executeAsync(context, new SessionRefreshCallback(context.getApplicationContext(), listener));
			}
		} catch (JsonSyntaxException e) {
			// On a JSON error the direct listener and each queued one get null, and the flag is
			// cleared so that the next call can start a new request.
			PerkLogger.e(TAG, "Error while parsing serialized object to json", e);
			listener.onAuthenticationSessionRefreshed(null);
			refreshInProgress = false;
			if (refreshListeners != null && refreshListeners.size() > 0) {
				List<OnAuthenticatedSessionRefreshedListener> pending = new ArrayList<>(refreshListeners);
				refreshListeners.clear();
				for (OnAuthenticatedSessionRefreshedListener l : pending) {
					if (l != null) {
						l.onAuthenticationSessionRefreshed(null);
					}
				}
			}
		}
	}

	/**
	 * Blocking variant that bypasses the refresh queue and the in-progress flag. Unlike the async
	 * path, it returns the new session without storing it through saveSession. A missing refresh
	 * token or a JSON error becomes a PerkRequestException with UNEXPECTED_ERROR.
	 */
	public AuthenticatedSession refreshAuthenticationSessionSync(@NonNull Context context) throws PerkRequestException {
		AuthenticatedSession authenticatedSession = getCurrentAuthenticatedSessionDetails(context);
		if (authenticatedSession == null || TextUtils.isEmpty(authenticatedSession.getRefreshToken())) {
			PerkLogger.e(TAG, "Refresh token is not available for refreshing the authenticated session.");
			throw new PerkRequestException("Refresh token is not available for refreshing the authenticated session.", ErrorType.UNEXPECTED_ERROR, null);
		} else {
			try {
				ensureApi(context);
				RefreshTokenRequest request = new RefreshTokenRequest(context, authenticatedSession.getRefreshToken());
				AuthenticatedSession session = authApi.refreshToken(request).executeSync(context);
				return session;
			} catch (JsonSyntaxException e) {
				PerkLogger.e(TAG, "Error while parsing serialized object to json", e);
				throw new PerkRequestException("Error while parsing serialized object to json", ErrorType.UNEXPECTED_ERROR, null, e);
			}
		}
	}

	/**
	 * Gender and date of birth may be null. After the account is created, the callback signs in
	 * with the same email and password, so the listener finally receives an AuthenticatedSession.
	 */
	public void registerWithEmail(@NonNull Context ctx, @NonNull String email, @NonNull String password, @NonNull String passwordConfirmation, @Nullable Gender gender, @Nullable Date dob, @NonNull OnRequestFinishedListener<AuthenticatedSession> listener) {
		try {
			ensureApi(ctx);
			SignUpRequest request = new SignUpRequest(ctx, email, password, passwordConfirmation, gender, dob);
			authApi.registerWithEmail(request).executeAsync(ctx, new EmailRegistrationCallback(ctx.getApplicationContext(), email, password, listener));
		} catch (Throwable t) {
			PerkLogger.e(TAG, "Error while registering user with email", t);
			listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
		}
	}

	/**
	 * Unregisters the device only when the in-memory session has an access token; a session that
	 * exists only in preferences is deleted without that call. The token is read before
	 * currentSession is cleared, which is why unregistering comes first.
	 */
	public void resetAuthenticationSession(@NonNull Context context) {
		// device token unregister
		if (currentSession != null && !TextUtils.isEmpty(currentSession.getAccessToken())) {
			DeviceRegistrar.INSTANCE.unregisterDevice(context.getApplicationContext(), currentSession.getAccessToken());
		}

		// user session cleanup
		currentSession = null;
		PreferenceStore.INSTANCE.remove(context, "perk_token");
	}

	@Keep
	@KeepName
	@KeepPublicClassMemberNames
	@KeepPublicClassMembers
	public interface OnAuthenticatedSessionRefreshedListener {

		void onAuthenticationSessionRefreshed(@Nullable AuthenticatedSession authenticatedSessionDetails);
	}

	/**
	 * Finishes a sign-in by storing the session and starting device registration before forwarding
	 * the session, so the listener can already read it through
	 * getCurrentAuthenticatedSessionDetails. If the context has been collected, nothing is saved,
	 * but the listener still gets onSuccess.
	 */
	@AnonymousClassAnnotation
	private static class SignInCallback implements OnRequestFinishedListener<AuthenticatedSession> {

		private PerkWeakReference<Context> contextRef = null;
		@Nullable
		private PerkWeakReference<OnRequestFinishedListener<AuthenticatedSession>> listenerRef = null;

		SignInCallback(@NonNull Context ctx, @NonNull OnRequestFinishedListener<AuthenticatedSession> listener) {
			this.contextRef = new PerkWeakReference<>(ctx.getApplicationContext());
			this.listenerRef = new PerkWeakReference<>(listener);
		}

		@Override
		public void onSuccess(@NonNull AuthenticatedSession responseObj, @Nullable String headerDate) {
			handleSession(responseObj, headerDate);
		}

		public void handleSession(@NonNull AuthenticatedSession session, @Nullable String headerDate) {
			Context context = null;
			if (contextRef != null) {
				context = contextRef.remove();
			}
			if (context != null) {
				AuthAPIRequestController.INSTANCE.saveSession(context, session);
				// Perform device registration
				DeviceRegistrar.INSTANCE.registerDevice(context);
			} else {
				PerkLogger.e(TAG, "Application context is not valid when Acme Auth API request is finished.");
			}
			OnRequestFinishedListener<AuthenticatedSession> listener = null;
			if (listenerRef != null) {
				listener = listenerRef.remove();
			}
			listenerRef = null;
			if (listener != null) {
				listener.onSuccess(session, headerDate);
			}
		}

		/**
		 * Forwards the error unchanged, saves nothing and releases the context reference.
		 */
		@Override
		public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse errorResponse) {
			OnRequestFinishedListener<AuthenticatedSession> listener = null;
			if (listenerRef != null) {
				listener = listenerRef.remove();
				listenerRef = null;
			}
			if (listener != null) {
				listener.onFailure(errorType, errorResponse);
			}
			if (this.contextRef != null) {
				this.contextRef.clear();
				this.contextRef = null;
			}
		}
	}

	/**
	 * Completes a merged refresh: it saves a non-null session, answers the request's own listener,
	 * then clears refreshInProgress and answers each queued listener with the same value.
	 */
	@AnonymousClassAnnotation
	private static class SessionRefreshCallback implements OnRequestFinishedListener<AuthenticatedSession> {

		private PerkWeakReference<Context> contextRef = null;
		@Nullable
		private PerkWeakReference<OnAuthenticatedSessionRefreshedListener> listenerRef = null;

		SessionRefreshCallback(@NonNull Context ctx, @NonNull OnAuthenticatedSessionRefreshedListener listener) {
			this.contextRef = new PerkWeakReference<>(ctx.getApplicationContext());
			this.listenerRef = new PerkWeakReference<>(listener);
		}

		@Override
		public void onSuccess(@NonNull AuthenticatedSession responseObj, @Nullable String headerDate) {
			handleSession(responseObj, headerDate);
		}

		/**
		 * A null session is neither saved nor reported as a failure; listeners simply receive
		 * null.
		 */
		public void handleSession(@Nullable AuthenticatedSession session, @Nullable String headerDate) {
			Context context = null;
			if (contextRef != null) {
				context = contextRef.remove();
			}
			if (context != null) {
				if (session != null) {
					AuthAPIRequestController.INSTANCE.saveSession(context, session);
				}
			} else {
				PerkLogger.e(TAG, "Application context is not valid when Acme Auth API request is finished.");
			}
			OnAuthenticatedSessionRefreshedListener listener = null;
			if (listenerRef != null) {
				listener = listenerRef.remove();
			}
			listenerRef = null;
			if (listener != null) {
				listener.onAuthenticationSessionRefreshed(session);
			}
			refreshInProgress = false;
			if (refreshListeners != null && refreshListeners.size() > 0) {
				// The flag is cleared and the queue copied and emptied before notifying. A
				// listener that calls refreshAuthenticationSession again therefore starts a new
				// request instead of joining the list being iterated.
				List<OnAuthenticatedSessionRefreshedListener> pending = new ArrayList<>(refreshListeners);
				refreshListeners.clear();
				for (OnAuthenticatedSessionRefreshedListener l : pending) {
					if (l != null) {
						l.onAuthenticationSessionRefreshed(session);
					}
				}
			}
		}

		/**
		 * Each waiter, direct or queued, receives null, and the same reset and drain as on success
		 * keep later refreshes from being queued forever.
		 */
		@Override
		public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse errorResponse) {
			OnAuthenticatedSessionRefreshedListener listener = null;
			if (listenerRef != null) {
				listener = listenerRef.remove();
			}
			listenerRef = null;
			if (listener != null) {
				listener.onAuthenticationSessionRefreshed(null);
			}
			refreshInProgress = false;
			if (refreshListeners != null && refreshListeners.size() > 0) {
				List<OnAuthenticatedSessionRefreshedListener> pending = new ArrayList<>(refreshListeners);
				refreshListeners.clear();
				for (OnAuthenticatedSessionRefreshedListener l : pending) {
					if (l != null) {
						l.onAuthenticationSessionRefreshed(null);
					}
				}
			}
		}
	}

	/**
	 * Holds the email and password until registration answers, so that a sign-in with them can
	 * follow.
	 */
	@AnonymousClassAnnotation
	private static class EmailRegistrationCallback implements OnRequestFinishedListener<Data> {

		private final String email;
		private final String password;
		private PerkWeakReference<Context> contextRef = null;
		private PerkWeakReference<OnRequestFinishedListener<AuthenticatedSession>> listenerRef = null;

		EmailRegistrationCallback(@NonNull Context context, @NonNull String email, @NonNull String password, @NonNull OnRequestFinishedListener<AuthenticatedSession> listener) {
			this.contextRef = new PerkWeakReference<>(context.getApplicationContext());
			this.email = email;
			this.password = password;
			this.listenerRef = new PerkWeakReference<>(listener);
		}

		@Override
		public void onSuccess(@NonNull Data responseObj, @Nullable String headerDate) {
			handleSuccess(responseObj, headerDate);
		}

		/**
		 * The registration payload is ignored. If the listener has been collected, no sign-in is
		 * attempted; if only the context is gone, the listener gets UNEXPECTED_ERROR.
		 */
		public void handleSuccess(@NonNull Data responseObj, @Nullable String headerDate) {
			OnRequestFinishedListener<AuthenticatedSession> listener = null;
			if (this.listenerRef != null) {
				listener = this.listenerRef.remove();
			}
			this.listenerRef = null;
			if (listener == null) {
				return;
			}
			Context context = null;
			if (this.contextRef != null) {
				context = this.contextRef.remove();
			}
			if (context == null) {
				PerkLogger.e(TAG, "Application context is not valid when Acme email registration API request is finished.");
				listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
			} else {
				// From here the listener's outcome comes from the sign-in request.
				AuthAPIRequestController.INSTANCE.authenticateWithEmail(context, email, password, listener);
			}
		}

		@Override
		public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse errorResponse) {
			OnRequestFinishedListener<AuthenticatedSession> listener = null;
			if (this.listenerRef != null) {
				listener = this.listenerRef.remove();
			}
			this.listenerRef = null;
			if (listener != null) {
				// Rebuilds the error as a PerkResponse typed for AuthenticatedSession that carries
				// only status and message. String.valueOf turns a status such as 422 into the text
				// "422" and a null message into the text "null".
				PerkResponse castedResponse = null;
				if (errorResponse != null) {
					Type authSessionResType = new TypeToken<PerkResponse<AuthenticatedSession>>() {
					}.getType();
					JsonObject json = new JsonObject();
					json.addProperty("status", String.valueOf(errorResponse.getStatus()));
					json.addProperty("message", String.valueOf(errorResponse.getMessage()));
					castedResponse = new Gson().fromJson(json, authSessionResType);
				}
				listener.onFailure(errorType, castedResponse);
			}
			if (this.contextRef != null) {
				this.contextRef.clear();
				this.contextRef = null;
			}
		}
	}
}
