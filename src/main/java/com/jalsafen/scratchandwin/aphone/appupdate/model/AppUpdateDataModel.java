/*
 * Gson fills each private field from the JSON key named in its SerializedName annotation; there
 * are no setters, so the getters only report what was deserialized into this Data subclass.
 */
package com.jalsafen.scratchandwin.aphone.appupdate.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class AppUpdateDataModel extends Data {

    @SerializedName("update")
    private boolean mUpdate;

    @SerializedName("force_update")
    private boolean mForceUpdate;

    /**
     * Both version values stay raw strings; no version comparison happens here.
     */
    @SerializedName("latest_version")
    private String mLatestVersion;

    @SerializedName("minimum_version")
    private String mMinimumVersion;

    @SerializedName("url")
    private String mUrl;

    public boolean isUpdate() {
        return mUpdate;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }

    public String getMinimumVersion() {
        return mMinimumVersion;
    }

    public String getUrl() {
        return mUrl;
    }
}
