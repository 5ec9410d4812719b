/*
 * Holds one game board's settings and the user's progress on it as public fields. They are filled
 * in one call to setBoardData, and boards are ordered by position through compareTo. Until
 * setBoardData runs, gameid, game_type, symbol_count, cost_type and position hold -1, and most
 * string fields hold empty strings.
 */
package com.jalsafen.scratchandwin.aphone.models;

public class GameBoardModel {
    public int gameid = -1;
    public int game_type = -1;
    public int symbol_count = -1;
    public int pattern_length = 0;
    public int cost_type = -1;
    public int cost = 0;
    public String uuid = "";
    public int required_unlocks;
    public String desc = "";
    public String image = "";
    public String fb_image = "";
    public int unlocks = 0;
    public boolean isunlocked = false;
    public boolean isover = false;
    public String asset_url = "";
    public String asset_etag = "";
    public boolean isprize = false;
    public boolean ispromo = false;
    public int position = -1;
    public String promourl = "";
    public String name = "";
    public String termsLink = "";

    /**
     * Overwrites every field except isunlocked and isover from its matching argument, so a caller
     * changing one value must pass all the others back in.
     */
    public void setBoardData(int lgameid, int lgame_type, int lsymbol_count, int lpattern_length, int lcost_type, int lcost, String luuid, int lrequired_unlocks, String ldesc, String limage, String lfb_image, int lunlocks, String assetsurl, String assestsetag, boolean prize, boolean promo, int pos, String promo_url, String gname,String termsLink) {
        gameid = lgameid;
        game_type = lgame_type;
        symbol_count = lsymbol_count;
        pattern_length = lpattern_length;
        cost_type = lcost_type;
        cost = lcost;
        uuid = luuid;
        required_unlocks = lrequired_unlocks;
        desc = ldesc;
        image = limage;
        fb_image = lfb_image;
        unlocks = lunlocks;
        asset_url = assetsurl;
        asset_etag = assestsetag;
        isprize = prize;
        ispromo = promo;
        position = pos;
        promourl = promo_url;
        name = gname;
        // The parameter shares the field's name, so this. is needed to reach the field.
        this.termsLink = termsLink;
    }

    /**
     * Orders boards ascending by position: a board at 2 against one at 5 gives -1. The class does
     * not implement Comparable, so sorting needs a comparator that calls this.
     */
    public int compareTo(GameBoardModel value) {

        if (position > value.position) {
            return 1;
        } else if (position < value.position) {
            return -1;
        } else {
            return 0;
        }

    }


}
