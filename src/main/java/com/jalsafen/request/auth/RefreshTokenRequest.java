/*
 * Carries a refresh token as the body of a REFRESH_TOKEN grant request, where Gson writes it under
 * the key refresh_token.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

class RefreshTokenRequest extends AuthRequest {
    @SuppressWarnings("unused")
    @SerializedName("refresh_token")
    private String refreshToken;

    RefreshTokenRequest(@NonNull final Context context, @NonNull final String refreshToken) {
        super(context, GrantType.REFRESH_TOKEN);

        this.refreshToken = refreshToken;
    }
}
