/*
 * Holds a card's image URLs as read by Gson, plus foil and background bitmap bytes kept only in
 * memory. The byte arrays are copied on every set and every non-null get, so no caller shares the
 * stored array.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Dumb model class representing images
 */
public class Images implements Serializable {

    /**
     * Transient fields are skipped by Java serialization and by Gson, so these bytes must be set
     * again after either.
     */
    private transient byte[] mFoilBitmap;
    private transient byte[] mBackgroundBitmap;
    @SerializedName("icons")
    private List<String> icons;
    @SerializedName("homescreen")
    private String homescreen;
    @SerializedName("background")
    private String background;
    @SerializedName("foil")
    private String foil;

    public List<String> getIcons() {
        return icons;
    }

    public String getHomescreen() {
        return homescreen;
    }

    public String getBackgroundImage() {
        return background;
    }

    public String getFoilImage() {
        return foil;
    }

    /**
     * The argument must be non-null, since it is cloned directly.
     */
    public void setFoilBitmap(byte[] bitmap) {
        this.mFoilBitmap = bitmap.clone();
    }

    public byte[] getFoilBitmap() {
        return mFoilBitmap != null ? mFoilBitmap.clone() : null;
    }

    public void setBackgroundBitmap(byte[] bitmap) {
        this.mBackgroundBitmap = bitmap.clone();
    }

    public byte[] getBackgroundBitmap() {
        return mBackgroundBitmap != null ? mBackgroundBitmap.clone() : null;
    }

    /**
     * After this call both bitmap getters return null until the bitmaps are set again.
     */
    public void clearBitmaps() {
        mFoilBitmap = null;
        mBackgroundBitmap = null;
    }
}
