/*
 * Carries the shared web view logic for both fragment types and serves as the BridgeHost through
 * which bridges reach the token, activity and web view. A fragment first stores the page URL,
 * token and rewards flag via setParameters, then inflateView creates the PerkWebView, initWebView
 * picks the bridge and loads the URL, and releaseWebView destroys the view and broadcasts
 * ACTION_PERK_WEB_PAGE_CLOSED. The activity is kept in a PerkWeakReference, so any read of it may
 * yield null.
 */
package com.jalsafen.webview.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.PerkWeakReference;
import com.jalsafen.webview.Constants;
import com.jalsafen.webview.R;
import com.jalsafen.webview.bridge.BridgeHost;
import com.jalsafen.webview.bridge.WebBridge;
import com.jalsafen.webview.bridge.points.PointsBridge;
import com.jalsafen.webview.view.PerkWebView;

class PerkWebViewDelegate implements BridgeHost {

    private final static String TAG = PerkWebViewDelegate.class.getSimpleName();
    private static final String KEY_PAGE_URL = "perk_web_page_url";
    private static final String KEY_ACCESS_TOKEN = "perk_web_access_token";
    private static final String KEY_IS_REWARDS_PAGE = "perk_web_is_rewards_page";

    @Nullable
    private PerkWeakReference<Activity> activityRef = null;
    private PerkWebView webView = null;

    private String url = null;
    private String accessToken = null;
    private boolean rewardsPage = false;

    PerkWebViewDelegate() { }

    @Nullable
    View inflateView(@NonNull final LayoutInflater inflater,
                     @Nullable final ViewGroup container,
                     @Nullable final Bundle savedInstanceState) {
        // The layout root must be a PerkWebView or the cast fails; the view is built without
        // attaching to the container, since the fragment returns it for the framework to attach.
        webView = (PerkWebView) inflater.inflate(
                R.layout.com_jalsafen_webview_fragment_web_view, container, false);
        assert webView != null;
        return webView;
    }

    void resumeWebView() {
        if (webView != null) {
            webView.resumeWebView();
        } else {
            PerkLogger.logError(TAG, "Web view is not valid when onResume is called in fragment");
        }
    }

    /**
     * A non-null activity replaces any earlier reference; null clears and drops the current one,
     * which is how onDetach ends the delegate's hold on the activity.
     */
    void attachActivity(@Nullable final Activity activity) {
        if (activity != null) {
            activityRef = new PerkWeakReference<>(activity);
        } else if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    void initWebView(@Nullable final Bundle savedInstanceState) {
        // A fragment the system recreated gets its page back from its saved state.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PAGE_URL) != null) {
            // Saved values overwrite whatever configure set, and restoring is skipped unless a URL
            // was saved, so a bundle without KEY_PAGE_URL keeps the configured page.
            setParameters(savedInstanceState.getString(KEY_PAGE_URL),
                    savedInstanceState.getString(KEY_ACCESS_TOKEN),
                    savedInstanceState.getBoolean(KEY_IS_REWARDS_PAGE));
        }
        if (webView != null) {
            final String deviceInfo = DeviceInfoUtil.INSTANCE.getDeviceInfo(webView.getContext());
            // The rewards flag decides the bridge: true gives a PointsBridge, false a plain
            // WebBridge, and both receive the device info string and this delegate as host.
            final WebBridge webBridge = rewardsPage ?
                    new PointsBridge(deviceInfo, this) :
                    new WebBridge(deviceInfo, this);
            webView.attachBridge(webBridge);
            webView.loadPage(url);
        } else {
            PerkLogger.logError(TAG,
                    "Web view is not valid when onActivityCreated is called in fragment");
        }
    }

    void setParameters(@NonNull final String pageUrl,
                       @Nullable final String accessToken,
                       final boolean isRewardsPage) {
        this.url = pageUrl;
        this.accessToken = accessToken;
        this.rewardsPage = isRewardsPage;
    }

    void saveParameters(@NonNull final Bundle outState) {
        outState.putString(KEY_PAGE_URL, url);
        outState.putString(KEY_ACCESS_TOKEN, accessToken);
        outState.putBoolean(KEY_IS_REWARDS_PAGE, rewardsPage);
    }


    @Override
    public void finish(final boolean success) {
        // Handle the fragment pop in main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The activity is read inside the posted task, so a reference cleared by
                    // onDetach before the task runs leads to the logged early return.
                    final Activity activity = activityRef != null ? activityRef.get() : null;
                    if (activity == null) {
                        PerkLogger.logError(TAG,
                                "Activity is not valid when we try to close perk web view "
                                        + "fragment.");
                        return;
                    }
                    // popBackStackImmediate returns false when the back stack had nothing to pop,
                    // and then the activity itself is finished; the support manager is used for a
                    // FragmentActivity and the framework manager otherwise.
                    final boolean nextFragmentDisplayed = activity instanceof FragmentActivity ?
                            ((FragmentActivity) activity).getSupportFragmentManager()
                                    .popBackStackImmediate() :
                            activity.getFragmentManager().popBackStackImmediate();
                    if (!nextFragmentDisplayed) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    PerkLogger.logError(TAG,
                            "Error while popping out the fragment.", e);
                }
            }
        });
    }

    void pauseWebView() {
        if (webView != null) {
            webView.pauseWebView();
        } else {
            PerkLogger.logError(TAG, "Web view is not valid when onPause is called in fragment");
        }
    }

    void releaseWebView() {
        // The context is captured before the view is destroyed and cleared, so the closed
        // broadcast can still be sent when the activity reference is gone.
        Context context = null;
        if (webView != null) {
            context = webView.getContext();
            webView.destroyWebView();
            // After this, canGoBack returns false and getWebView cannot be used until inflateView
            // runs again.
            webView = null;
        } else {
            PerkLogger.logError(TAG, "Web view is not valid when onDestroyView is called in"
                    + " fragment");
        }

        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            final Intent closedIntent = new Intent(
                    Constants.ACTION_PERK_WEB_PAGE_CLOSED);
            // LocalBroadcastManager delivers ACTION_PERK_WEB_PAGE_CLOSED only to receivers
            // registered within this app process.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(closedIntent);
        } else {
            PerkLogger.logError(TAG, "Activity is not valid when onDestroyView is called in"
                    + " fragment");

            // Try to broadcast this event using context of web view in case activity reference is null.
            if (context != null) {
                final Intent closedIntent = new Intent(
                        Constants.ACTION_PERK_WEB_PAGE_CLOSED);
                LocalBroadcastManager.getInstance(context).sendBroadcast(closedIntent);
            }
        }
    }

    boolean canGoBack() {
        // False when no view exists, for example after releaseWebView; otherwise the result of the
        // web view's own goBack.
        return webView != null && webView.goBack();
    }

    @Override
    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @NonNull
    @Override
    public WebView getWebView() {
        // Requires an inflated view; between releaseWebView and the next inflateView the webView
        // field is null.
        return webView.getWebView();
    }
}
