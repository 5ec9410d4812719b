/*
 * Gson-mapped response envelope with data, message and status fields. The keep annotations stop
 * ProGuard from removing or renaming the class and its members, which Gson reads by reflection.
 */
package com.jalsafen.request;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.util.PerkLogger;

import java.io.Serializable;
import java.util.Locale;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep @KeepName @KeepPublicClassMemberNames @KeepPublicClassMembers
public class PerkResponse<T> implements Serializable {

    private static final String TAG = PerkResponse.class.getSimpleName();

    @Keep @KeepName
    public enum Status {
        SUCCESS, FAIL
    }

    @SerializedName("data") private T data;
    @Nullable
    public T getData() {
        return data;
    }

    @SerializedName("message") private String message;
    public @Nullable String getMessage() {
        return message;
    }

    @SerializedName("status") private String status;
    /**
     * Matches case-insensitively by upper-casing with Locale.ROOT, so "success" gives SUCCESS. A
     * missing status or an unknown word such as "error" is logged and returns null.
     */
    public @Nullable Status getStatus() {
        try {
            return Status.valueOf(status.toUpperCase(Locale.ROOT));
        } catch (NullPointerException | IllegalArgumentException e) {
            PerkLogger.e(TAG, "Error while fetching status from the response", e);
            return null;
        }
    }
}
