/*
 * Stores app flags and the user UUID in the default SharedPreferences through the single INSTANCE.
 * initSharedPreferences must run first: until then every getter returns its default and every
 * setter returns without writing. All writes go through one shared Editor and are applied
 * asynchronously right away. One method also keeps a per-day ad flag keyed on the last recorded
 * launch date.
 */
package com.jalsafen.scratchandwin.aphone.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalsafen.util.PerkLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class PerkPreferencesManager {

    public static final PerkPreferencesManager INSTANCE = new PerkPreferencesManager();
    private static final String LOG_TAG = "PerkPreferencesManager";
    private static final String PERK_USER_UUID = "perk_user_uuid";
    private static final String WALKTHROUGH_SHOWN = "walkthrough_shown";
    private static final String GAME_COACH_SHOWN = "game_coach_shown";
    private static final String SHOW_ADS = "show_ads";
    private static final String LAST_LAUNCH_DATE = "last_launch_date";
    /**
     * Fallback parsed when no launch date has been saved yet, in the same dd/MM/yyyy form used for
     * stored dates.
     */
    private static final String DEFAULT_DATE_VAL = "23/03/2015";
    private static final String HAND_ICON_SHOWED = "hand_icon_showed";
    private static final String PERK_APP_RATED = "app_rated";
    private static final String SOUND_ON = "enable_sound";
    private static final String TURBO_SCRATCH_ON = "turbo_scratch";

    private static final String GIF_ENABLED = "gif_enable";
    /**
     * Created once in initSharedPreferences and reused by every setter; pending changes on it are
     * flushed by each apply().
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    private PerkPreferencesManager() {
    }

    /**
     * The apply() here has nothing pending; its use is to set up the shared editor before any
     * setter runs.
     */
    public void initSharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    /**
     * Returns "" both before initialisation and when no UUID has been stored.
     */
    public String getPerkUserUUIDFromPreferences() {
        String perkUUID = "";
        if (sharedPreferences != null) {
            perkUUID = sharedPreferences.getString(PERK_USER_UUID, "");
        }
        return perkUUID;
    }

    public void putPerkUserUUIDIntoPreference(String uuid) {
        if (editor == null) {
            return;
        }
        editor.putString(PERK_USER_UUID, uuid);
        editor.apply();
    }

    public void putAppRatedIntoPreference() {
        if (editor == null) {
            return;
        }
        editor.putBoolean(PERK_APP_RATED, true);
        editor.apply();
    }

    public boolean isAppRatedFromPreferences() {
        boolean appRated = false;
        if (sharedPreferences != null) {
            appRated = sharedPreferences.getBoolean(PERK_APP_RATED, false);
        }
        return appRated;
    }

    /**
     * Compares today with the saved launch date, both at day precision. On the first call of a
     * later day SHOW_ADS becomes false and today is saved; any further call that day finds the
     * dates equal and sets SHOW_ADS true. So isShowAds is false after the first game click of a
     * day and true from the second on. A saved date later than today changes nothing.
     */
    public void putShowAdsOnGameClickIntoPreference() {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date launchDate;
        try {
            String savedDate = DEFAULT_DATE_VAL;
            if (sharedPreferences != null) {
                savedDate = sharedPreferences.getString(LAST_LAUNCH_DATE, DEFAULT_DATE_VAL);
            }
            launchDate = sdf.parse(savedDate);
            // Formatting and re-parsing today drops the time of day, so compareTo sees only the
            // date.
            Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));

            if (currentDate.compareTo(launchDate) == 0 && editor != null) {
                editor.putBoolean(SHOW_ADS, true);
                editor.apply();
            } else if (currentDate.compareTo(launchDate) > 0 && editor != null) {
                editor.putBoolean(SHOW_ADS, false);
                editor.putString(LAST_LAUNCH_DATE, sdf.format(Calendar.getInstance().getTime()));
                editor.apply();
            }


        } catch (ParseException e) {
            PerkLogger.e(LOG_TAG, "parse exception", e);
        }

    }

    public void putShowedHandIconIntoPreference() {
        if (editor == null) {
            return;
        }
        editor.putBoolean(HAND_ICON_SHOWED, true);
        editor.apply();
    }

    public boolean isShowedHandIconFromPreferences() {
        boolean appRated = false;
        if (sharedPreferences != null) {
            appRated = sharedPreferences.getBoolean(HAND_ICON_SHOWED, false);
        }
        return appRated;
    }

    /**
     * False until putShowAdsOnGameClickIntoPreference has set it true.
     */
    public boolean isShowAds() {
        boolean showAds = false;
        if (sharedPreferences != null) {
            showAds = sharedPreferences.getBoolean(SHOW_ADS, false);
        }
        return showAds;
    }

    /**
     * Sound defaults to on when the key is absent or preferences are not initialised, unlike most
     * flags here, which default to false.
     */
    public boolean isSoundOn() {
        boolean isSoundOn = true;
        if (sharedPreferences != null) {
            isSoundOn = sharedPreferences.getBoolean(SOUND_ON, true);
        }
        return isSoundOn;
    }

    public boolean isWalkthroughShown() {
        boolean walkthroughShown = false;
        if (sharedPreferences != null) {
            walkthroughShown = sharedPreferences.getBoolean(WALKTHROUGH_SHOWN, false);
        }
        return walkthroughShown;
    }

    public void setWalkthroughShown() {
        if (editor == null) {
            return;
        }
        editor.putBoolean(WALKTHROUGH_SHOWN, true);
        editor.apply();
    }

    public void toggleSound(boolean soundEnabled) {
        if (editor == null) {
            return;
        }
        editor.putBoolean(SOUND_ON, soundEnabled);
        editor.apply();
    }

    public boolean isGameCoachShown() {
        boolean gameCoachShown = false;
        if (sharedPreferences != null) {
            gameCoachShown = sharedPreferences.getBoolean(GAME_COACH_SHOWN, false);
        }
        return gameCoachShown;
    }

    public void setGameCoachShown() {
        if (editor == null) {
            return;
        }
        editor.putBoolean(GAME_COACH_SHOWN, true);
        editor.apply();
    }

    /**
     * Resets only the rated flag and the UUID; walkthrough, coach, sound, ad, turbo, GIF and
     * hand-icon values are kept. Package-private, so only this package can call it.
     */
    void clearAllPreferences() {
        if (editor == null) {
            return;
        }
        editor.putBoolean(PERK_APP_RATED, false);
        editor.putString(PERK_USER_UUID, "");
        editor.apply();
    }


    public boolean isTurboScratchEnabled() {
        boolean turboScratchStatus = false;
        if (sharedPreferences != null) {
            turboScratchStatus = sharedPreferences.getBoolean(TURBO_SCRATCH_ON, false);
        }
        return turboScratchStatus;
    }

    public void enableTurboScratch(boolean enabled) {
        if (editor == null) {
            return;
        }
        editor.putBoolean(TURBO_SCRATCH_ON, enabled);
        editor.apply();
    }

    /**
     * Like sound, GIF showing defaults to enabled when nothing is stored.
     */
    public boolean isGifShowingEnabled(){
        boolean gifEnabled = true;
        if (sharedPreferences != null) {
            gifEnabled = sharedPreferences.getBoolean(GIF_ENABLED, true);
        }
        return gifEnabled;
    }

    public void enableGif(boolean enabled) {
        if (editor == null) {
            return;
        }
        editor.putBoolean(GIF_ENABLED, enabled);
        editor.apply();
    }
}
