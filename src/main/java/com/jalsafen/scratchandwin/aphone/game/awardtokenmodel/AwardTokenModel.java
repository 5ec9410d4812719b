package com.jalsafen.scratchandwin.aphone.game.awardtokenmodel;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

/**
 * Model class holding the updated User perks after awarding the token
 */
public class AwardTokenModel extends Data {
    /**
     * Gson fills this from the "updatedperks" key and leaves it null when the key is absent.
     */
    @SerializedName("updatedperks")
    private UpdatedPerks mUpdatedUserInfo;

    /**
     * Returns the updated User information
     *
     * @return updated Perks object as UserInfo
     */
    public UpdatedPerks getUserInfo() {
        // May return null when the response had no updatedperks object.
        return mUpdatedUserInfo;
    }
}
