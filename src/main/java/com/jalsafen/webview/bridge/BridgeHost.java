package com.jalsafen.webview.bridge;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

/**
 * Host of a web page's script bridge: the screen that shows the page and can close it.
 */
public interface BridgeHost {

    /**
     * Closes the web page.
     *
     * @param success Whether the page finished what it was opened for.
     */
    void finish(boolean success);

    /**
     * @return The user access token the page was opened with, or null without a session.
     */
    @Nullable
    String getAccessToken();

    @NonNull
    Activity getActivity();

    @NonNull
    WebView getWebView();
}
