/*
 * Callback pair for PerkRequest.executeAsync. onFailure receives the error category and a response
 * that may be null. onSuccess receives the non-null parsed result and the response headers as a
 * string that may be null.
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
public interface OnRequestFinishedListener<T> {
    void onFailure(@NonNull ErrorType type, @Nullable PerkResponse<T> errorResponse);

    void onSuccess(@NonNull T response, @Nullable String resHeaders);
}
