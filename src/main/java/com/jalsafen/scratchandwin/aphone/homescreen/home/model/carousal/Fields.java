/*
 * Four free-text slots of a carousel item, txt1 to txt4. GifLoadingManager splits txt1 and txt2 on
 * commas to get its GIF URL lists.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal;

import com.google.gson.annotations.SerializedName;

public class Fields {

    @SerializedName("txt1")           //happy gif list
    private String mTxt1;
    @SerializedName("txt2")           //sad gif lists
    private String mTxt2;

    @SerializedName("txt3")
    private String mTxt3;
    @SerializedName("txt4")
    private String mTxt4;

    public String getmTxt1() {
        return mTxt1;
    }

    public String getmTxt2() {
        return mTxt2;
    }

    public String getmTxt3() {
        return mTxt3;
    }

    public String getmTxt4() {
        return mTxt4;
    }
}
