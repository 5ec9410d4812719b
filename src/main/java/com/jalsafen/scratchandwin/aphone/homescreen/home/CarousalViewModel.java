/*
 * Holds the state for up to four home-screen carousel buttons in observable maps keyed by button
 * index 0–3: text, background colour, tag and visibility. makeCarousalCall hides every button,
 * then fills the maps from the carousel API response and records each item's Fields under its
 * destination. A click reads the button's tag, looks up those Fields and passes them to the
 * navigator. handleAdCondition then either opens the URL in a browser or starts the ad activity.
 * awardUsers reports an ad view to the server and refreshes the user's info on success.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayMap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.CarousalModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Fields;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Items;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.util.PerkLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarousalViewModel {

    private static final String LOG_TAG = "CarousalViewModel";
    /**
     * Placement identifier sent with the carousel request.
     */
    private static final String CAROUSAL_PLACEMENT = "snw_home_android";

    public static final String WINNERS_CIRCLE = "perksnw://winnerscircle";
    public static final String DAILY_BONUS = "perksnw://dailybonus";
    public static final String REWARDS = "perksnw://rewards";
    public static final String WIN_TODAY = "perksnw://wintoday";

    /**
     * Keyed by destination, which is also stored as the button tag. Two items with the same
     * destination leave only the later item's Fields here.
     */
    private final Map<String, Fields> adFields = new ConcurrentHashMap<>();
    private static final int BUTTON_COUNT = 4;
    /**
     * Observable so that views bound to an index update as soon as onSuccess puts a value.
     */
    private final ObservableArrayMap<Integer, String> ctaText = new ObservableArrayMap<>();
    private final ObservableArrayMap<Integer, String> btnBackgroundColor = new ObservableArrayMap<>();
    private final ObservableArrayMap<Integer, String> btnTag = new ObservableArrayMap<>();
    private final ObservableArrayMap<Integer, Integer> btnVisiblility = new ObservableArrayMap<>();

    private final Context mContext;
    private final IHomeActivityNavigator mHomeActivityNavigator;

    public CarousalViewModel(Context context, IHomeActivityNavigator homeActivityNavigator) {
        mContext = context;
        mHomeActivityNavigator = homeActivityNavigator;
    }

    public ObservableArrayMap<Integer, String> getCtaText() {
        return ctaText;
    }

    public ObservableArrayMap<Integer, String> getBtnBackgroundColor() {
        return btnBackgroundColor;
    }

    public ObservableArrayMap<Integer, String> getBtnTag() {
        return btnTag;
    }

    public ObservableArrayMap<Integer, Integer> getBtnVisiblility() {
        return btnVisiblility;
    }

    public Map<String, Fields> getAdFields() {
        return adFields;
    }

    /**
     * handle onClick of buttons in the viewPager when buttons are created dynamically
     */
    public void handleCarousalButtonClick(View view) {
        if (null != mHomeActivityNavigator) {
            // The tag must be a String; adFields.get returns null when the tag has no entry, for
            // example before the carousel call has succeeded.
            String url = (String) view.getTag();
            mHomeActivityNavigator.handleCarousalBtnClick(view, adFields.get(url));
        }
    }

    /**
     * Make a call to load carousal data on homescreen
     */
    void makeCarousalCall() {
        // Only visibility is reset, so text and colours from an earlier load stay in the maps but
        // are hidden until overwritten.
        for (int i = 0; i < BUTTON_COUNT; i++) {
            btnVisiblility.put(i, View.GONE); // hide all the buttons initially
        }
        SnwApiController.INSTANCE.getCarousals(mContext, new OnRequestFinishedListener<CarousalModel>() {
            @Override
            public void onSuccess(@NonNull final CarousalModel data, @Nullable String message) {
                final List<Items> items = data.getCarousel().getItems();
                // Clamps to the button count: 6 items fill indices 0–3, while 2 items fill 0–1 and
                // leave 2 and 3 hidden.
                final int itemCount = items.size() > BUTTON_COUNT ? BUTTON_COUNT : items.size();
                for (int i = 0; i < itemCount; i++) {
                    final Items item = items.get(i);
                    final Fields fields = item.getFields();
                    // The button text comes from the first text field and the background colour
                    // from the second.
                    ctaText.put(i, fields.getmTxt1());
                    btnTag.put(i, item.getDestination());
                    btnVisiblility.put(i, View.VISIBLE);
                    btnBackgroundColor.put(i, fields.getmTxt2());
                    adFields.put(item.getDestination(), fields);
                }
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<CarousalModel> errorResponse) {
                // On failure every button stays hidden from the reset above.
                PerkLogger.e(LOG_TAG, "Loading Carousal failed: " + (errorResponse != null ? errorResponse.getMessage() : ""));

            }
        }, CAROUSAL_PLACEMENT);
    }


    public void handleAdCondition(Fields fields) {

        // The third text field selects the branch: only "ad", in any case, starts the ad activity,
        // and any other value opens the fourth field as a URL.
        String adType = fields.getmTxt3();
        String url = fields.getmTxt4();
        if (!"ad".equalsIgnoreCase(adType)) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed so that startActivity works when mContext is not an Activity.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Chrome is tried first; if it is missing, a second browser package is tried, and if
            // that is missing too, the default browser is used.
            browserIntent.setPackage("com.android.chrome");
            try {
                mContext.startActivity(browserIntent);
            } catch (ActivityNotFoundException ex) {
                browserIntent.setPackage("com.amazon.cloud9");
                try {
                    mContext.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    browserIntent.setPackage(null);
                    // This last attempt is not caught, so if no app can view the URL the
                    // ActivityNotFoundException reaches the caller.
                    mContext.startActivity(browserIntent);
                }
            }
        } else {
            mHomeActivityNavigator.startAdActivity(url, AppConstants.AD_ACTIVITY_REQ_CODE);
        }
    }

    /**
     * Builds the request with org.json, then reparses the text into a Gson JsonObject for the API
     * call; "bonus" is always false here.
     */
    public void awardUsers(boolean ad_filled, String ad_sdk) {
        JSONObject adDetails = new JSONObject();
        try {
            // adding json data to access token & ad_filled fields
            adDetails.put("access_token", "___perk___access___token___");
            adDetails.put("ad_filled", ad_filled);
            adDetails.put("ad_sdk", ad_sdk);
            adDetails.put("bonus", false);

            JsonParser parser = new JsonParser();
            // The cast holds because the parsed text is always a JSON object.
            JsonObject jsonElement = (JsonObject) parser.parse(adDetails.toString());
            SnwApiController.INSTANCE.awardPointsForAdView(mContext, jsonElement, new OnRequestFinishedListener<Data>() {

                @Override
                public void onSuccess(@NonNull Data data, @Nullable String message) {

                    //updating the awarded points and no. of ads viewed by calling the user info call
                    PerkUserManager.INSTANCE.getUserInfo(mContext);

                    // if there's any message to user and points are greater than 0
                    if (!TextUtils.isEmpty(message) && !message.contains(" 0 point")) {
                        // For example, "You earned 0 points" contains " 0 point" and is not shown,
                        // while "You earned 10 points" is shown because the space comes before the
                        // 1.
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<Data> errorResponse) {
                    if (errorResponse == null) {
                        // A failure without a response body is dropped without logging.
                        return;
                    }
                    PerkLogger.d(LOG_TAG, "failure response after awarding points " + errorResponse.getMessage());
                }
            });

        } catch (JSONException je) {
            // Reached only if a put fails; the award request is not sent in that case.
            PerkLogger.e(LOG_TAG, "json exception " + je);
        }
    }
}
