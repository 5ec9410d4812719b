/*
 * Supplies a fixed catalogue of related apps as four parallel arrays: titles, descriptions,
 * drawable icon ids and package names. Entries line up by index, so position i in every list
 * describes the same app. Adding or removing an app means editing all four arrays at the same
 * position. Each getter wraps its array in a new read-only list view backed by that array.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model;

import com.jalsafen.scratchandwin.aphone.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PerkAppsModel {

    private final String[] perkAppTitle = {"Perk", "Perk TV!", "Perk TV Live!", "Perk Pop Quiz!", "Word Search", "Perk Wallet", "Viggle"};
    private final String[] perkAppDescription = {"Explore any city or town to find places where you can earn Perk Points!",
            "Watch hundreds of awesome videos from your phone!", "Earn points when you watch your favorite shows on your TV!", "Play trivia and win Perk Points! The smarter you are, the more you earn!", "Makes the classic word search game fun, free, and rewarding!", "Browse the Perk gift card catalog and cash in your points!", "Get rewarded for interacting with all of your favorite entertainment!"};
    /**
     * Integer rather than int, so Arrays.asList yields a List<Integer> instead of a list holding
     * one int array.
     */
    private final Integer[] appIcon = {R.drawable.perk_app, R.drawable.perk_tv, R.drawable.ptv_live, R.drawable.ppq, R.drawable.icon_wordsearch, R.drawable.wallet, R.drawable.viggle_android_icon};
    private final String[] packageName = {"com.jalsafen.points.aphone", "com.juteralabs.perktv", "com.jalsafen.livetv.aphone", "com.jutera.perkpopquiz.aphone", "com.jalsafen.wordsearch.aphone", "com.jutera.perkwallet.aphone", "com.functionx.viggle"};

    public List<String> getPerkAppTitle() {
        return Collections.unmodifiableList(Arrays.asList(perkAppTitle));
    }

    public List<String> getPerkAppDescription() {
        return Collections.unmodifiableList(Arrays.asList(perkAppDescription));
    }

    public List<Integer> getAppIcon() {
        return Collections.unmodifiableList(Arrays.asList(appIcon));
    }

    public List<String> getPackageName() {
        return Collections.unmodifiableList(Arrays.asList(packageName));
    }

}
