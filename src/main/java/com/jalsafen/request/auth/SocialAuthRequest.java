/*
 * Builds a SOCIAL grant request from a social network's access token and expiration string. The
 * network is named by the lowercased provider enum.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

class SocialAuthRequest extends AuthRequest {
    /**
     * FACEBOOK is the only provider, and its name becomes the network value.
     */
    enum SocialProvider {
        FACEBOOK
    }

    @SuppressWarnings("unused")
    @SerializedName("network")
    private String network;

    @SuppressWarnings("unused")
    @SerializedName("access_token")
    private String accessToken;

    @SuppressWarnings("unused")
    @SerializedName("expiration")
    private String expiration;

    SocialAuthRequest(@NonNull final Context context,
                      @NonNull final SocialProvider socialProvider,
                      @NonNull final String accessToken,
                      @NonNull final String expiration) {
        super(context, GrantType.SOCIAL);

        // Locale.ENGLISH keeps the lowercasing independent of the device language, so FACEBOOK
        // always yields "facebook".
        this.network = socialProvider.name().toLowerCase(Locale.ENGLISH);
        this.accessToken = accessToken;

        this.expiration = expiration;
    }
}
