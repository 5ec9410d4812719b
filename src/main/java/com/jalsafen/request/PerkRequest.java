/*
 * Contract for a typed API call. executeSync blocks and returns a non-null result. executeAsync
 * reports to a listener instead. clone yields a separate copy, and cancel is meant to stop the
 * call.
 */
package com.jalsafen.request;

import android.content.Context;
import android.support.annotation.NonNull;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@KeepName
@KeepPublicClassMembers
@KeepPublicClassMemberNames
@Keep
public interface PerkRequest<T> {
    void cancel();

    @NonNull
    PerkRequest<T> clone();

    @NonNull
    T executeSync(@NonNull Context context);

    void executeAsync(@NonNull Context context, @NonNull OnRequestFinishedListener<T> listener);
}
