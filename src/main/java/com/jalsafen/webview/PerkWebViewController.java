package com.jalsafen.webview;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.util.ServerSetting;
import com.jalsafen.webview.fragment.PerkWebFragment;
import com.jalsafen.webview.fragment.PerkWebSupportFragment;

import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Fragment Provider class for the web views. Rewards pages get a bridge that handles rewards and
 * points specially.
 */
@Keep @KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class PerkWebViewController {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final PerkWebViewController INSTANCE = new PerkWebViewController();

    private PerkWebViewController() { }

    /**
     * This method is used to build the web view page url which we needed to open in web view.
     * This will add the path params and query params if needed.
     *
     * @param activity    The current activity in which the fragment should be loaded.
     * @param pageType    The page type which we want to load.
     * @param pathParams   Path parameters.
     * @param queryParams Query parameters.
     * @return String as page url.
     */
    @NonNull
    private String buildPageUrl(@NonNull final Activity activity,
                                @NonNull final PerkPageType pageType,
                                @Nullable final Map<String, String> pathParams,
                                @Nullable final Map<String, String> queryParams) {
        final String baseUrl;

        // Only the DEV environment uses the dev host; every other environment goes to the
        // production host.
        if (EnvironmentUtil.INSTANCE.getCurrentEnvironment(activity) == EnvironmentUtil.Environment.DEV) {
            baseUrl = "https://dev.rewards.example";
        } else {
            baseUrl = "https://rewards.example";
        }

        // Path goes in before query parameters so the query stays at the end of the built URL.
        final Uri.Builder urlBuilder = Uri.parse(ServerSetting.resolve(baseUrl)).buildUpon();
        // Add path parameter.
        appendPathParams(urlBuilder, pageType.path, pathParams);
        // Add query parameter.
        appendQueryParams(urlBuilder, queryParams);

        return urlBuilder.build().toString();
    }

    /**
     * Adds access_token as a query parameter; a null or empty token leaves the URL unchanged.
     */
    @NonNull
    private String appendAccessToken(@NonNull String pageUrl, @Nullable String accessToken) {
        if (!TextUtils.isEmpty(accessToken)) {
            final Uri.Builder urlBuilder = Uri.parse(pageUrl).buildUpon();
            urlBuilder.appendQueryParameter("access_token", accessToken);
            pageUrl = urlBuilder.build().toString();
        }
        return pageUrl;
    }

    private void appendPathParams(@NonNull final Uri.Builder urlBuilder,
                                  @NonNull final String pagePath,
                                  @Nullable final Map<String, String> pathParams) {
        // Without path parameters the page path is appended as is, braces included.
        if(pathParams != null && !pathParams.isEmpty()) {
            // Splitting a leading-slash path gives an empty first part, e.g. "/privacy" gives ""
            // and "privacy".
            final String[] pathParts = pagePath.split("/");
            for (final String path : pathParts) {
                // Remove bracket (eg. "{user_uuid}" will become "user_uuid"), indexOf("}") so we
                // can substring for "{". If not, can not figure out if path parameter exist.
                final int pathParamCloseBracketIndex = path.indexOf('}');
                String urlPart = path;
                // A segment counts as a placeholder only if it starts with "{" and has a "}"; the
                // name is the text between them, e.g. "{reward_uuid}" gives "reward_uuid".
                if (path.startsWith("{") && pathParamCloseBracketIndex != -1) {
                    // If the map has no entry for the name, this gives null.
                    urlPart = pathParams.get(path.substring(1, pathParamCloseBracketIndex));
                }
                // Appended as already encoded, so parameter values must be URL-encoded by the
                // caller.
                urlBuilder.appendEncodedPath(urlPart);
            }
        } else {
            urlBuilder.appendEncodedPath(pagePath);
        }
    }

    private void appendQueryParams(@NonNull final Uri.Builder urlBuilder,
                                   @Nullable final Map<String, String> queryParams) {
        // Add query parameter if available.
        if(queryParams != null && !queryParams.isEmpty()) {
            // Keys and values are encoded by the builder; the order follows the map's iteration
            // order.
            for (final Map.Entry<String, String> param : queryParams.entrySet()) {
                urlBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
    }

    /**
     * This method is used to get the fragment to load a page in web view.
     *
     * @param activity    The current activity in which the fragment should be loaded.
     * @param pageType    The page type which we want to load.
     * @param accessToken This is the current user access token.
     * @param pathParams   Path parameters as a map. Required since few page types may have
     *                     dynamic path parameters and we need it to pass along to loaded page.
     * @param queryParams Query parameters as map. Required since few page types may have
     *                     dynamic query parameters and we need it to pass along to loaded page.
     * @return Fragment to load the web pages.
     */
    @NonNull
    public Fragment getPerkWebPageFragment(@NonNull final Activity activity,
                                           @NonNull final PerkPageType pageType,
                                           @Nullable final String accessToken,
                                           @Nullable final Map<String, String> pathParams,
                                           @Nullable final Map<String, String> queryParams) {
        // The rewards flag comes from the page type, so bridge choice follows the enum.
        final String url = buildPageUrl(activity, pageType, pathParams, queryParams);
        return getPerkWebPageFragment(activity, url, accessToken, pageType.isRewardsPage);
    }

    /**
     * This method is used to get the fragment to load a page in web view.
     *
     * @param activity    The current activity in which the fragment should be loaded.
     * @param pageUrl     The page url which we want to load.
     * @param accessToken This is the current user access token.
     * @return Fragment to load the web pages.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public Fragment getPerkWebPageFragment(@NonNull final Activity activity,
                                           @NonNull final String pageUrl,
                                           @Nullable final String accessToken) {
        // Loading by raw URL always uses the plain web bridge.
        return getPerkWebPageFragment(activity, pageUrl, accessToken, false);
    }

    @NonNull
    public final Fragment getPerkWebPageFragment(@NonNull final Activity activity,
                                                 @NonNull final String pageUrl,
                                                 @Nullable final String accessToken,
                                                 final boolean isRewardsPage) {
        // Reuses a fragment already under the web view tag so a repeat call reconfigures it rather
        // than adding a second copy.
        final Fragment fragment = activity.getFragmentManager()
                .findFragmentByTag(Constants.FRAGMENT_TAG_PERK_WEB_VIEW);

        final PerkWebFragment perkWebFragment;
        // A fragment under the tag that is not a PerkWebFragment is ignored and a new one is made.
        if (fragment != null && fragment instanceof PerkWebFragment) {
            perkWebFragment = (PerkWebFragment) fragment;
        } else {
            perkWebFragment = new PerkWebFragment();
        }
        // The token is sent both in the URL and to the fragment, which hands it to the bridge on
        // request.
        final String urlWithToken = appendAccessToken(pageUrl, accessToken);
        // Settings take effect only when the fragment next builds its web view; an already running
        // fragment keeps its loaded page.
        perkWebFragment.configure(urlWithToken, accessToken, isRewardsPage);

        return perkWebFragment;
    }

    /**
     * This method is used to get the fragment to load a page in web view.
     *
     * @param activity    The current activity in which the fragment should be loaded.
     * @param pageType    The page type which we want to load.
     * @param accessToken This is the current user access token.
     * @param pathParams   Path parameters as a map. Required since few page types may have
     *                     dynamic path parameters and we need it to pass along to loaded page.
     * @param queryParams Query parameters as map. Required since few page types may have
     *                     dynamic query parameters and we need it to pass along to loaded page.
     * @return Fragment to load the web pages.
     */
    @NonNull
    public android.support.v4.app.Fragment getPerkWebPageFragment(
            @NonNull final FragmentActivity activity,
            @NonNull final PerkPageType pageType,
            @Nullable final String accessToken,
            @Nullable final Map<String, String> pathParams,
            @Nullable final Map<String, String> queryParams) {
        final String url = buildPageUrl(activity, pageType, pathParams, queryParams);
        return getPerkWebPageFragment(activity, url, accessToken, pageType.isRewardsPage);
    }

    /**
     * This method is used to get the fragment to load a page in web view.
     *
     * @param activity    The current activity in which the fragment should be loaded.
     * @param pageUrl     The page url which we want to load.
     * @param accessToken This is the current user access token.
     * @return Fragment to load the web pages.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public android.support.v4.app.Fragment getPerkWebPageFragment(
            @NonNull final FragmentActivity activity,
            @NonNull final String pageUrl,
            @Nullable final String accessToken) {
        return getPerkWebPageFragment(activity, pageUrl, accessToken, false);
    }

    @NonNull
    public final android.support.v4.app.Fragment getPerkWebPageFragment(
            @NonNull final FragmentActivity activity,
            @NonNull final String pageUrl,
            @Nullable final String accessToken,
            final boolean isRewardsPage) {
        // Uses the support fragment manager, so only a PerkWebSupportFragment under the tag is
        // reused here.
        final android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(Constants.FRAGMENT_TAG_PERK_WEB_VIEW);

        final PerkWebSupportFragment perkWebFragment;
        if (fragment != null && fragment instanceof PerkWebSupportFragment) {
            perkWebFragment = (PerkWebSupportFragment) fragment;
        } else {
            perkWebFragment = new PerkWebSupportFragment();
        }
        final String urlWithToken = appendAccessToken(pageUrl, accessToken);
        perkWebFragment.configure(urlWithToken, accessToken, isRewardsPage);

        return perkWebFragment;
    }

    /**
     * Method to attempt to handle back press for web view if it is hosted in activity.
     *
     * @param activity The current Activity.
     * @return True if the PerkWebFragment consumed the press, false otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    public final boolean handleBackPressForWebView(@NonNull final Activity activity) {
        final Fragment fragment = activity.getFragmentManager()
                .findFragmentByTag(Constants.FRAGMENT_TAG_PERK_WEB_VIEW);
        final PerkWebFragment perkWebFragment =
                fragment instanceof PerkWebFragment ? (PerkWebFragment) fragment : null;
        // Returns false when no web fragment is present, so the caller handles back itself.
        return perkWebFragment != null && perkWebFragment.handleBackPress();
    }

    /**
     * Method to attempt to handle back press for web view if it is hosted in a FragmentActivity.
     *
     * @param activity The current Activity.
     * @return True if the PerkWebSupportFragment consumed the press, false otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    public final boolean handleBackPressForWebView(@NonNull final FragmentActivity activity) {
        final android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(Constants.FRAGMENT_TAG_PERK_WEB_VIEW);
        final PerkWebSupportFragment perkWebFragment =
                fragment instanceof PerkWebSupportFragment ? (PerkWebSupportFragment) fragment : null;
        return perkWebFragment != null && perkWebFragment.handleBackPress();
    }

    /**
     * Enables or disables remote debugging of web view contents, where the platform supports it.
     *
     * @param debuggingEnabled True if debugging should be enabled.
     */
    @SuppressWarnings("WeakerAccess")
    public void setWebContentsDebuggingEnabled(final boolean debuggingEnabled) {
        // Web contents debugging is only available from KitKat on; on older versions this call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debuggingEnabled);
        }
    }
}
