package com.jalsafen.rewardsredemption;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.util.ServerSetting;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Controller class for the process of rewards, points and tokens redemption
 */
@Keep @KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class RewardsRedemptionController {

    /**
     * Broadcast action for changes of the points in the points/token wallet.
     * The amount is passed in the intent extra {@link #EXTRA_KEY_POINTS}.
     */
    public static final String ACTION_POINTS_UPDATED = "com.jalsafen.action.POINTS_UPDATED";

    /**
     * Key of the intent extra holding the point amount for broadcasts of {@link #ACTION_POINTS_UPDATED}.
     */
    public static final String EXTRA_KEY_POINTS = "com.jalsafen.key.POINTS";

    /**
     * Broadcast action for an order request submitted in the points/token wallet.
     */
    public static final String ACTION_ORDER_PERK_PLASTIK = "com.jalsafen.action.ORDER_PERK_PLASTIK";

    /**
     * Request code used when starting the rewards redemption activity for result
     */
    public static final int REQUEST_CODE_OPEN_REWARDS = 1057;

    /**
     * Singleton public access instance to the controller
     */
    public static final RewardsRedemptionController INSTANCE = new RewardsRedemptionController();

    /**
     * Zero means no custom theme: RewardsWebViewActivity applies this value only when it is
     * greater than zero, so any positive value must be a style resource id.
     */
    private int theme = 0;

    /**
     * Private constructor to enable singleton
     */
    private RewardsRedemptionController() {
    }

    /**
     * Method for opening the page with the given URL.
     * @param fromActivity The parent activity from which request need to be fired.
     * @param pageUrl URL of the page to be opened.
     * @param accessToken Access token of the logged in user.
     */
    private void launchRedemptionPage(@NonNull final Activity fromActivity, @NonNull String pageUrl, @NonNull final String accessToken) {
        // Format the page url
        Uri pageUri = Uri.parse(pageUrl);
        // The access token is appended as a query parameter after any query already in the URL.
        // For example, "/redemption/main/points" with token "abc" becomes
        // "/redemption/main/points?access_token=abc", and appendQueryParameter percent-encodes the
        // token.
        Uri formattedPageUri = pageUri.buildUpon().appendQueryParameter("access_token", accessToken).build();
        // The page later compares the finished URL against this exact string, so the token must be
        // added here and not after loading.
        pageUrl = formattedPageUri.toString();

        // Create intent for staring the activity for showing the page
        Intent openPageIntent = new Intent(fromActivity, RewardsWebViewActivity.class);
        // The key "page_url" must match the key RewardsWebViewActivity.handleIntent reads; an
        // empty value makes that activity finish with RESULT_CANCELED.
        openPageIntent.putExtra("page_url", pageUrl);
        // The caller gets the result in onActivityResult under REQUEST_CODE_OPEN_REWARDS, so the
        // activity must not be started without a result.
        fromActivity.startActivityForResult(openPageIntent, REQUEST_CODE_OPEN_REWARDS);
    }

    /**
     * @return The theme used for the rewards redemption web view
     */
    int getTheme() {
        // This is package-private so that only RewardsWebViewActivity reads it, before its
        // super.onCreate call.
        return theme;
    }

    /**
     * Method for opening the rewards wallet screen directly to the
     * points tab.
     * @param fromActivity The parent activity from which request need to be fired.
     * @param accessToken Access token of the logged in user.
     * @deprecated Use {@link RewardsRedemptionController#openWebPage(Activity, RewardsRedemptionPageType, String)} for opening various types of rewards redemption pages.
     */
    @Deprecated
    public void openPointsWebPage(@NonNull final Activity fromActivity, @NonNull final String accessToken) {
        // This is kept as a thin delegate so existing callers get the same URL building as
        // openWebPage.
        openWebPage(fromActivity, RewardsRedemptionPageType.POINTS, accessToken);
    }

    /**
     * Method for opening the rewards wallet screen directly to the
     * tokens tab.
     * @param fromActivity The parent activity from which request need to be fired.
     * @param accessToken Access token of the logged in user.
     * @deprecated Use {@link RewardsRedemptionController#openWebPage(Activity, RewardsRedemptionPageType, String)} for opening various types of rewards redemption pages.
     */
    @Deprecated
    public void openTokensWebPage(@NonNull final Activity fromActivity, @NonNull final String accessToken) {
        // This is kept as a thin delegate so existing callers get the same URL building as
        // openWebPage.
        openWebPage(fromActivity, RewardsRedemptionPageType.TOKENS, accessToken);
    }

    /**
     * Method for opening a rewards redemption page
     * @param fromActivity The parent activity from which request need to be fired.
     * @param pageType {@link RewardsRedemptionPageType} indicating which page need to be opened.
     * @param accessToken Access token of the logged in user.
     */
    public void openWebPage(@NonNull final Activity fromActivity,
                                @NonNull final RewardsRedemptionPageType pageType,
                                @NonNull final String accessToken) {

        // Get environment
        EnvironmentUtil.Environment environment = EnvironmentUtil.INSTANCE.getCurrentEnvironment(fromActivity);

        // Build URL depending on the environment
        String pageUrl = ((environment == EnvironmentUtil.Environment.DEV) ?  "https://web-dev.sample-rewards.example/redemption" : "https://v2.sample-rewards.example/redemption") + pageType.path;
        // The path from the page type is joined to the base with no separator check, so every enum
        // path must begin with "/".
        launchRedemptionPage(fromActivity, ServerSetting.resolve(pageUrl), accessToken);
    }

    /**
     * The value is read in each new RewardsWebViewActivity.onCreate, so it must be set before the
     * page is opened. Pass 0 to keep the activity's manifest theme.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Allow developers to enable web contents debugging
     */
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // WebView.setWebContentsDebuggingEnabled exists only from KITKAT (API 19), so on older
        // devices the call is silently skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
