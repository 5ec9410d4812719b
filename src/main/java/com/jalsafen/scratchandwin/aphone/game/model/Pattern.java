/*
 * Holds one ticket pattern, with its type and value read by Gson from the type and value keys. It
 * also has a winning flag and an icon URL that are set after parsing. Changing the winning flag
 * notifies data-binding observers.
 */
package com.jalsafen.scratchandwin.aphone.game.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class Pattern extends BaseObservable {

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private int mValue;

    @Bindable
    private boolean winningPattern;

    private String iconUrl;

    public int getValue() {
        return mValue;
    }

    public String getType() {
        return mType;
    }

    public boolean isWinningPattern() {
        return winningPattern;
    }

    /**
     * Observers are notified only after the new flag is stored, so bound views read the updated
     * isWinningPattern value.
     */
    public void setWinningPattern(boolean winningPattern) {
        this.winningPattern = winningPattern;
        notifyPropertyChanged(1);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
