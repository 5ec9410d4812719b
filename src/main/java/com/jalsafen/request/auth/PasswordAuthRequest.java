/*
 * Builds the body of a password-grant authorization request by adding a username and password to
 * what AuthRequest holds, under the JSON keys named in SerializedName.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

class PasswordAuthRequest extends AuthRequest {
    @SuppressWarnings("unused")
    @SerializedName("username")
    private String username;

    @SuppressWarnings("unused")
    @SerializedName("password")
    private String password;

    PasswordAuthRequest(@NonNull final Context context,
                        @NonNull final String username,
                        @NonNull final String password) {
        // The grant type is fixed here, so callers only pass the credentials.
        super(context, GrantType.PASSWORD);

        this.username = username;
        this.password = password;
    }
}
