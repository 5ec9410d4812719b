package com.jalsafen.rewardsredemption.webscript;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.WebView;

/**
 * The activity hosting a rewards redemption page, as the page's script interface sees it.
 */
public interface ActivityHost {

    /**
     * @return the hosting activity
     */
    @NonNull
    Activity getActivity();

    /**
     * The page asked to close the rewards redemption screen.
     *
     * @param goingToNewRequest whether it closes in favour of a new request
     */
    void onCloseRequested(boolean goingToNewRequest);

    /**
     * @return the web view showing the page
     */
    @NonNull
    WebView getWebView();
}
