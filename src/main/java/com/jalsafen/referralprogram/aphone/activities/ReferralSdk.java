/*
 * Keeps one process-wide set of referral-program settings and session data in the INSTANCE
 * singleton, which the activities in this package read. A host app sets the theme, colors and
 * event callback through the public setters, then calls launchReferralActivity or
 * launchReferralSharing. Each launch method loads fonts, records the current screen orientation,
 * reports an event and starts its screen only when the session has an access token. The protected
 * getters expose the stored values to code in the same package, and the protected setters take
 * user info, bonus sum, tiers and share URL from that code.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;

import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.interfaces.ReferralProgramEventCallback;
import com.jalsafen.referralprogram.aphone.models.tierModel.Tiers;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfo;
import com.jalsafen.referralprogram.aphone.utility.FontUtils;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.referralprogram.aphone.utility.Utils;
import com.jalsafen.request.auth.AuthAPIRequestController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared instance (INSTANCE) holding all setters and getters
 */
public class ReferralSdk {

    /**
     * These are the defaults until setLightAppTheme or setAppPrimaryColor is called: the light
     * back icon, white text, and black action and status bars.
     */
    private int mActionBarBackImageId = R.drawable.ic_back_light;
    private int mActionBarTextColor = Color.parseColor("#ffffff");
    private int mActionBarColor = Color.parseColor("#000000");
    private int mPrimaryColor = Color.parseColor("#51a8ee");
    private int mStatusBarColor = Color.parseColor("#000000");
    /**
     * Portrait until a launch method records the real orientation; ReferralActivity picks its
     * portrait or landscape views from this value.
     */
    private int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Null until set from inside the package, and reset to null by launchReferralSharing.
     */
    private UserInfo mUserInfo;
    private int mSumOfBonusPoints = 0;
    private String mShareUrl = "";
    private boolean isThemeLight;
    private List<Tiers> mTiersList;
    private ReferralProgramEventCallback mReferralProgramEventCallback;

    /**
     * Eagerly created shared instance through which all the code here reads and writes these
     * settings.
     */
    public static final ReferralSdk INSTANCE = new ReferralSdk();

    /**
     * Method to launch ReferralActivity
     *
     * @param pContext Context of caller Activity
     */
    public void launchReferralActivity(Context pContext) {
        // Fonts and orientation are captured before the screen starts, so the activity can read
        // them in its onCreate.
        FontUtils.initFonts(pContext);
        setOrientation(pContext);

        if (getReferralProgramEventCallback() != null) {
            getReferralProgramEventCallback().updateReferralProgramEvent("My Team Tap - Menu");
        }

        Intent refIntent = new Intent(pContext, ReferralActivity.class);
        refIntent.setFlags(268435456);
        Logger.d(pContext.getPackageName());
        // The screen starts only when the current session has an access token. Otherwise the
        // method returns without starting anything or telling the caller, although the event above
        // has already been reported.
        String accessToken = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(pContext).getAccessToken();
        if (accessToken != null) {
            pContext.startActivity(refIntent);
            // Transition animations are suppressed only when the caller is an Activity.
            if (pContext instanceof Activity) {
                ((Activity) pContext).overridePendingTransition(0, 0);
            }
        }

    }

    /**
     * Method to launch ReferralSharingActivity
     *
     * @param pContext Context of caller Activity
     */
    public void launchReferralSharing(Context pContext) {
        FontUtils.initFonts(pContext);
        setOrientation(pContext);

        if (getReferralProgramEventCallback() != null) {
            getReferralProgramEventCallback().updateReferralProgramEvent("Invite Friends Tap - Menu");
        }

        // Clears any stored user info before the sharing screen opens; ReferralActivity's
        // code-copy handler checks for the resulting null.
        setUserInfo(null);

        Intent refIntent = new Intent(pContext, ReferralSharingActivity.class);
        refIntent.setFlags(268435456);
        Logger.d(pContext.getPackageName());
        String accessToken = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(pContext).getAccessToken();
        if (accessToken != null) {
            pContext.startActivity(refIntent);
            if (pContext instanceof Activity) {
                ((Activity) pContext).overridePendingTransition(0, 0);
            }
        }

    }


    /**
     * Method to set activity theme
     *
     * @param pIsLightTheme boolean if true then light theme else dark theme
     */
    public void setLightAppTheme(boolean pIsLightTheme) {
        isThemeLight = pIsLightTheme;
        // The light theme pairs the dark back icon with the black text color resource; the dark
        // theme pairs the light icon with white.
        mActionBarBackImageId = (isThemeLight) ? R.drawable.ic_back_dark : R.drawable.ic_back_light;
        mActionBarTextColor = (isThemeLight) ? R.color.black : R.color.white;
    }


    /**
     * Method to set Color Codes
     *
     * @param pPrimaryColorCode     Primary color code for buttons and other elements
     * @param pActionBarColorCode   Action bar color code for action bar
     * @param pStatusBarColorCode   Status bar color code for status bar
     */
    public void setAppPrimaryColor(String pPrimaryColorCode, String pActionBarColorCode, String pStatusBarColorCode) {
        // Each color is replaced only when its string is non-null, non-empty and passes
        // validateHexColor, so a bad value keeps the previous color. For example, ("#ff0000",
        // null, "") changes only the primary color.
        if ((pPrimaryColorCode != null) && (pPrimaryColorCode.length() > 0) && Utils.validateHexColor(pPrimaryColorCode))
            mPrimaryColor = Color.parseColor(pPrimaryColorCode);

        if ((pActionBarColorCode != null) && (pActionBarColorCode.length() > 0) && Utils.validateHexColor(pActionBarColorCode))
            mActionBarColor = Color.parseColor(pActionBarColorCode);

        if ((pStatusBarColorCode != null) && (pStatusBarColorCode.length() > 0) && Utils.validateHexColor(pStatusBarColorCode))
            mStatusBarColor = Color.parseColor(pStatusBarColorCode);
    }

    /**
     * Zero means keep the current color, so fully transparent black (0) cannot be set through this
     * overload. For example, (0xFF00FF00, 0, 0) changes only the primary color.
     */
    public void setAppPrimaryColor(int pPrimaryColor, int pActionBarColor, int pStatusBarColor) {
        try {
            if (pPrimaryColor != 0) this.mPrimaryColor = pPrimaryColor;
            if (pActionBarColor != 0) this.mActionBarColor = pActionBarColor;
            if (pStatusBarColor != 0) this.mStatusBarColor = pStatusBarColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Screen Orientation
     *
     * @param pContext Context of caller Activity
     */
    private void setOrientation(Context pContext) {
        // Stores the orientation at launch time; later rotations do not update this value.
        mScreenOrientation = pContext.getResources().getConfiguration().orientation;
    }


  /*
    SETTERS
   */
    protected void setUserInfo(UserInfo pUserInfo) {
        mUserInfo = pUserInfo;
    }

    protected void setSumOfBonusPoints(int pSumOfBonusPoints) {
        mSumOfBonusPoints = pSumOfBonusPoints;
    }

    protected void setBonusTiersData(List<Tiers> pTiersList) {
        mTiersList = pTiersList;
    }

    protected void setShareUrl(String pShareUrl) {
        mShareUrl = pShareUrl;
    }

    /*
   GETTERS
  */
    protected boolean isThemeLight() {
        return isThemeLight;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    protected int getActionBarColor() {
        return mActionBarColor;
    }

    protected int getStatusBarColor() {
        return mStatusBarColor;
    }

    protected int getBackIconId() {
        return mActionBarBackImageId;
    }

    protected int getActionBarTextColor() {
        return mActionBarTextColor;
    }

    protected int getScreenOrientation() {
        return mScreenOrientation;
    }

    protected UserInfo getUserInfo() {
        return mUserInfo;
    }

    protected int getSumOfBonusPoints() {
        return mSumOfBonusPoints;
    }

    protected List<Tiers> getTiersList() {
        return mTiersList;
    }

    protected String getShareUrl() {
        return mShareUrl;
    }

    /**
     * Returns the whole days from dateString1 (yyyy-MM-dd HH:mm:ss, parsed in the default time
     * zone) until now. The current time goes through the same format, so both sides drop
     * milliseconds. An unparseable string returns 0, the same result as a date less than a day
     * old.
     */
    public long getDifferenceBetweenTwoDates(String dateString1) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String dateString2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        try {
            Date date1 = dateFormat.parse(dateString1);
            Date date2 = dateFormat.parse(dateString2);

            // For example, a date 36 hours ago gives 1, and one exactly 48 hours ahead gives -2,
            // since the result is now minus that date.
            return findDifferenceInDays(date1, date2);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * find difference between two dates
     */
    private long findDifferenceInDays(Date date1, Date date2) {
        try {
            long difference = date2.getTime() - date1.getTime();
            // One day is 86,400,000 ms, which fits in an int. The division truncates toward zero,
            // so 47 hours becomes 1 and -47 hours becomes -1.
            long daysBetween = difference / (1000 * 60 * 60 * 24);
            return daysBetween;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Set the interface of ReferralProgramEventCallback to return the log events of users
     */
    public void setReferralProgramEventCallbackListener(ReferralProgramEventCallback pReferralProgramEventCallback) {
        // Optional: the launch methods and ReferralActivity check for null before reporting, so
        // leaving it unset only skips those events.
        mReferralProgramEventCallback = pReferralProgramEventCallback;
    }

    /**
     * Get the reference of ReferralProgramEventCallback to return updates
     */
    protected ReferralProgramEventCallback getReferralProgramEventCallback() {
        return mReferralProgramEventCallback;
    }

}
