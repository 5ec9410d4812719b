package com.jalsafen.request.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.update.App;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Class representing the "error" object on response model returned by perk api.
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class Error implements Serializable {
    /**
     * Matched against getErrorCode(). When it matches, getAppDetails() is expected to describe the
     * required update.
     */
    public static final int ERROR_CODE_FORCE_UPDATE = 429001;

    @Nullable
    @SerializedName("app")
    private App appDetails;

    /**
     * This is a primitive, so it stays 0 when the response contains no "code".
     */
    @SerializedName("code")
    private int errorCode;

    @Nullable
    @SerializedName("reason")
    private String errorReason;

    /**
     * Getter for the details of the application to be updated.
     *
     * @return The {@link App} instance or {@code null}.
     */
    @Nullable
    public App getAppDetails() {
        return appDetails;
    }

    /**
     * Getter for the error code.
     *
     * @return The error code as integer.
     *
     * @see #ERROR_CODE_FORCE_UPDATE
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Getter for the reason of the error.
     *
     * @return The error reason as string.
     */
    @Nullable
    public String getErrorReason() {
        return errorReason;
    }
}
