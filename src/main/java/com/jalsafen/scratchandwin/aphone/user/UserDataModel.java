/*
 * Gson wrapper for the user info response, whose "user" object PerkUserManager reads after a
 * successful request.
 */
package com.jalsafen.scratchandwin.aphone.user;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

/**
 * User model class
 */
public class UserDataModel extends Data {

    @SerializedName("user")
    private User user;

    User getUser() {
        return user;
    }
}
