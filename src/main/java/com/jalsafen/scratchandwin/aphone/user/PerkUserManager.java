/*
 * Keeps one process-wide cached User and refreshes it from the authenticated user info request. On
 * a successful response with a user, the user is stored in an observable field, sent to OneSignal
 * as tags, its uuid saved to preferences and its gender and birthday passed to CommercialBreakSDK,
 * and an overlay activity is opened if birthday or gender is missing. getUser(Context) returns
 * whatever is cached at once, possibly null, and starts a fetch only when nothing is cached and no
 * request is in flight. Observers hear about new values through callbacks registered on the field.
 */
package com.jalsafen.scratchandwin.aphone.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obrorix.CommercialBreakSDK;
import com.obrorix.CommercialBreakSDKUserData;
import com.onesignal.OneSignal;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.CombreAdActivity;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.authentication.UserInfoValidator;
import com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateOverlayActivity;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.util.PerkLogger;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles user data
 */

public final class PerkUserManager {

    /**
     * Single shared instance; the private constructor means every caller sees the same cached user
     * and the same in-flight flag.
     */
    public static final  PerkUserManager INSTANCE   = new PerkUserManager();
    private static final String LOG_TAG     = "PerkUserManager";
    /**
     * A first date field above this value is read as the birth year; otherwise getUserAge takes
     * the third field.
     */
    private static final int    YEAR_LIMIT  = 1900;
    /**
     * Setting this field notifies every callback added through addUserChangedCallback.
     */
    private final ObservableField<User> mUser = new ObservableField<>();
    /**
     * Checked by getUser(Context) so repeated calls while a request is pending do not start
     * another one.
     */
    private boolean isUserInfoCalling;

    private PerkUserManager() {
    }

    /**
     * Returns without a request when there is no network or no authenticated session. Otherwise
     * the result arrives asynchronously in the listener, and mUser keeps its old value until then.
     */
    public void getUserInfo(@NonNull final Context context) {
        if (AppUtility.isNetworkNotAvailable(context)) {
            PerkLogger.d(LOG_TAG, "getUserInfo: Returning as network is unavailable!");
            return;
        }

        AuthenticatedSession session
                = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context);

        if (!UserInfoValidator.isAuthenticated(session)) {
            return;
        }
        // Set before sending so that getUser calls made during the request do not start a second
        // fetch.
        isUserInfoCalling = true;
        SnwApiController.INSTANCE.getUserInfo(context,
                new OnRequestFinishedListener<UserDataModel>() {
                    @Override
                    public void onSuccess(@NonNull UserDataModel responseData, @Nullable String url) {
                        // A success response without a user leaves mUser unchanged and runs none
                        // of the follow-up steps.
                        if (responseData.getUser() != null) {
                            isUserInfoCalling = false;
                            // Observers are notified here, before the tags, preferences and SDK
                            // updates below read the new value.
                            mUser.set(responseData.getUser());

                            fireOneSignalEvents(mUser.get());
                            PerkPreferencesManager.INSTANCE.putPerkUserUUIDIntoPreference(mUser.get().getUuid());
                            passUserData(context , mUser.get());
                            checkUserDobAndGenderInfo(context);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<UserDataModel> errorData) {
                        isUserInfoCalling = false;
                    }
                });
    }

    /**
     * The overlay opens when birthday or gender is null or blank, when birthday is the text
     * "null", or when gender is "unknown" in any case. NEW_TASK allows starting from a
     * non-Activity context, and REORDER_TO_FRONT brings an existing overlay forward instead of
     * stacking another.
     */
    private void checkUserDobAndGenderInfo(@NonNull Context context) {
        if (mUser.get() != null) {
            String dob = mUser.get().getBirthday();
            String gender = mUser.get().getGender();
            if (dob == null || gender == null || dob.trim().length() < 1 || gender.trim().length() < 1
                    || dob.equalsIgnoreCase("null") || gender.equalsIgnoreCase("unknown")) {
                Intent intent = new Intent(context, UserUpdateOverlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                PerkLogger.d(LOG_TAG, "checkUserDobAndGenderInfo: no overlay");
            }
        }
    }

    /**
     * Returns the cached user, possibly null. A fetch started here fills the field later, so
     * callers that need the value should observe the field rather than call again.
     */
    @Nullable
    public User getUser(@NonNull Context context) {
        if (mUser.get() == null && !isUserInfoCalling) {
            PerkLogger.d("xyz", "getUser called " + context);
            getUserInfo(context);
        }
        return mUser.get();
    }

    /**
     * Returns the holder itself so callers can bind to or observe it.
     */
    public ObservableField<User> getUser(){
        return mUser;
    }

    /**
     * Gender is reduced to male, female or unknown. Age becomes "unknown" when getUserAge gives
     * -1. Name falls back to the email when the first name is null or empty. A JSONException while
     * building the tags is logged, and no tags are sent.
     */
    private void fireOneSignalEvents(@NonNull User user) {
        //Sending the user data to One signal as tags
        try {
            JSONObject tags = new JSONObject();
            if ("male".equalsIgnoreCase(user.getGender())) {
                tags.put("gender", "male");
            } else if ("female".equalsIgnoreCase(user.getGender())) {
                tags.put("gender", "female");
            } else {
                tags.put("gender", "unknown");
            }
            tags.put("points redeemed", user.getRedeemedPerks());
            tags.put("available points", user.getAvailablePerks());
            int age = getUserAge(user.getBirthday());
            if (age == -1) {
                tags.put("age", "unknown");
            } else {
                tags.put("age", age);
            }
            if (user.getFirstName() != null && user.getFirstName().length() > 0) {
                tags.put("name", user.getFirstName());
            } else {
                tags.put("name", user.getUEmail());
            }
            tags.put("user_uuid", user.getUuid());
            tags.put("segments_defined", true);
            OneSignal.sendTags(tags);
        } catch (JSONException e) {
            PerkLogger.e(LOG_TAG, "error in json parsing", e);
        }
    }

    /**
     * Age is the current year minus the birth year, with month and day ignored. It returns -1 for
     * null or empty input, for a first field of "null", and for non-numeric fields or too few
     * fields, both caught below.
     */
    public int getUserAge(@Nullable String dob) {
        try {
            if (dob != null && dob.length() > 0) {
                String[] dates = dob.split(" ");
                // A string made only of spaces splits into an empty array, so it skips this branch
                // and ends at the -1 below.
                if (dates.length > 0) {
                    dob = dates[0];
                    String[] date = dob.split("-");
                    if (date.length > 0 && date[0] != null && !date[0].equalsIgnoreCase("null")) {
                        final Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        // Dates may be year first or year last: if the first dash field is a year
                        // after 1900 it is used, otherwise the third field is taken, e.g.
                        // "1990-05-01 00:00:00" gives 1990 and "01-05-1990" gives 1990. A form
                        // with fewer than three fields and a small first field gives -1.
                        int age = currentYear - (Integer.parseInt(Integer.parseInt(date[0]) > YEAR_LIMIT ? date[0] : date[2]));
                        return age;
                    } else {
                        return -1;
                    }
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            PerkLogger.e(LOG_TAG, "error in number formatting", e);
        }
        return -1;
    }

    /**
     * The singleton holds added callbacks for the life of the process, so callers should remove
     * them when done.
     */
    public void addUserChangedCallback(@NonNull Observable.OnPropertyChangedCallback callback) {
        mUser.addOnPropertyChangedCallback(callback);
    }

    public void removeUserChangedCallback(@NonNull Observable.OnPropertyChangedCallback callback) {
        mUser.removeOnPropertyChangedCallback(callback);
    }

    /**
     * Gets the user access token which must be passed when performing operations that require
     * user authentication.
     *
     * @param context application context.
     * @return user access token. May return a non-null but zero length string if user is not
     * authenticated to get the access token
     */
    public static String getUserAccessToken(
            @NonNull Context context) {
        // Stays empty when there is no authenticated session, so callers get "" rather than null.
        String accessToken = "";
        AuthenticatedSession authenticatedSession = AuthAPIRequestController.INSTANCE
                .getCurrentAuthenticatedSessionDetails(context);
        if (UserInfoValidator.isAuthenticated(authenticatedSession)) {
            accessToken = authenticatedSession.getAccessToken();
        }
        PerkLogger.d(LOG_TAG, "access token requested");
        return accessToken;
    }

    /**
     * Does nothing until CombreAdActivity reports the SDK initialised, or when the context is not
     * an Activity, because the SDK user data is built from an Activity. The birthday gets a
     * midnight time appended: "1990-05-01" becomes "1990-05-01 00:00:00", and a null birthday
     * stays null.
     */
    private void passUserData(Context context, User user) {
        if(!CombreAdActivity.isIsCombreInitComplete()){
            return;
        }
        if (user != null && context instanceof Activity) {
            String gender = user.getGender();
            String dob = user.getBirthday();
            CommercialBreakSDKUserData userData = new CommercialBreakSDKUserData((Activity) context);
            if ("male".equalsIgnoreCase(gender))
                userData.userGender = CommercialBreakSDKUserData.Gender.Male;
            else if ("female".equalsIgnoreCase(gender))
                userData.userGender = CommercialBreakSDKUserData.Gender.Female;
            else
                userData.userGender = CommercialBreakSDKUserData.Gender.Unknown;
            userData.userDOB = dob != null ? dob + " 00:00:00" : null;
            CommercialBreakSDK.updateUserData(userData);
        }
    }
}
