package com.jalsafen.scratchandwin.aphone.authentication;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import com.jalsafen.request.auth.AuthenticatedSession;

/**
 * Checks on the user's input and session, shared by the login, signup and user screens.
 */
public final class UserInfoValidator {

    /**
     * Same minimum as the log-in and sign-up forms of the older screens.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private UserInfoValidator() {
    }

    public static boolean isValidEmail(@Nullable final String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(@Nullable final String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * A session with an access token counts as authenticated; an expired token is refreshed by the
     * request library when it is next used.
     */
    public static boolean isAuthenticated(@Nullable final AuthenticatedSession session) {
        return session != null && !TextUtils.isEmpty(session.getAccessToken());
    }
}
