package com.jalsafen.request.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.annotation.NullableData;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Class representing the "data" object in general response model returned by perk api.
 */
@NullableData
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class Data implements Serializable {
    /**
     * Null when the response contains no "error" object.
     */
    @Nullable
    @SerializedName("error")
    private Error errorDetails;

    @Nullable
    @SerializedName("error_type")
    private String errorType;

    /**
     * Getter for the error details object.
     *
     * @return The {@link Error} object or {@code null}.
     */
    @Nullable
    public Error getErrorDetails() {
        return errorDetails;
    }

    /**
     * Getter for the error type string.
     *
     * @return The error type string or {@code null}.
     */
    @Nullable
    public String getErrorType() {
        return errorType;
    }
}
