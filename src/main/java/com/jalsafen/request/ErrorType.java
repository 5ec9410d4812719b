/*
 * Sorts request failures into categories, each able to carry the server's error details and HTTP
 * status. Enum constants are single shared instances, so a value set on a constant is seen by
 * every later user until it is set again. The response code -1 means none was recorded. The
 * setters are package-private.
 */
package com.jalsafen.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.model.Error;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@KeepName
@KeepPublicClassMembers
@KeepPublicClassMemberNames
@Keep
public enum ErrorType {
    UNAUTHORIZED,
    ACCOUNT_SUSPENDED,
    CLIENT_ERROR,
    FORCE_UPDATE,
    SERVER_ERROR,
    NETWORK_ERROR,
    UNEXPECTED_ERROR;
    private Error mErrorDetails = null;
    private int mResponseCode = -1;

    void setErrorDetails(@NonNull Error details) {
        mErrorDetails = details;
    }

    void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public
    @Nullable
    Error getErrorDetails() {
        return mErrorDetails;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
