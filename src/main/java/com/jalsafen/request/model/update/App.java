package com.jalsafen.request.model.update;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Class representing the "app" object on response model returned by perk api.
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class App implements Serializable {
    /**
     * The primitive flags default to false when the JSON leaves them out.
     */
    @SerializedName("update")
    private boolean update;

    @SerializedName("force_update")
    private boolean forceUpdate;

    /**
     * This and the version strings are null when the response leaves them out.
     */
    @Nullable
    @SerializedName("store_url")
    private String storeUrl;

    @Nullable
    @SerializedName("latest_version")
    private String latestVersion;

    @Nullable
    @SerializedName("minimum_version")
    private String minimumVersion;

    /**
     * Getter for the latest version of the application.
     *
     * @return The latest application version as string or {@code null}.
     */
    @Nullable
    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * Getter for the minimum required version of the application.
     *
     * @return The minimum required application version as string or {@code null}.
     */
    @Nullable
    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * Getter for the URL of the application store from where the application can be updated.
     *
     * @return The URL to the application store as string or {@code null}.
     */
    @Nullable
    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * Getter for the flag indicating whether the application should be forced to be updated.
     *
     * @return Whether the application is forced to be updated.
     */
    public boolean shouldForceUpdate() {
        return forceUpdate;
    }

    /**
     * Getter for the flag indicating whether the application should be updated.
     *
     * @return Whether the application should be updated.
     */
    public boolean shouldUpdate() {
        return update;
    }
}
