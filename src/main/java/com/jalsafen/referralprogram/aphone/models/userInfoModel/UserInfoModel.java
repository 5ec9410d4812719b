/*
 * Gson reads the JSON "user" object into mUserInfo. getUserInfo returns null when that key is
 * absent.
 */
package com.jalsafen.referralprogram.aphone.models.userInfoModel;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class UserInfoModel extends Data {
    @SerializedName("user")
    private UserInfo mUserInfo;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
