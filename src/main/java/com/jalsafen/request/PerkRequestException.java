/*
 * A checked exception that carries an ErrorType and, when one is available, the failed
 * PerkResponse, along with a message and an optional cause. ErrorType constants are shared, so
 * getErrorType().getErrorDetails() and getResponseCode() show the latest values set on that
 * constant, which may come from a later failure.
 */
package com.jalsafen.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@KeepName
@KeepPublicClassMembers
@KeepPublicClassMemberNames
@Keep
public class PerkRequestException extends Exception {
    private final PerkResponse<?> errorResponse;
    private final ErrorType errorType;

    public PerkRequestException(@NonNull String message, @NonNull ErrorType type, @Nullable PerkResponse<?> response) {
        super(message);
        errorType = type;
        errorResponse = response;
    }

    public PerkRequestException(@NonNull String message, @NonNull ErrorType type, @Nullable PerkResponse<?> response, @Nullable Throwable throwable) {
        super(message, throwable);
        errorType = type;
        errorResponse = response;
    }

    public PerkResponse<?> getErrorResponse() {
        return errorResponse;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
