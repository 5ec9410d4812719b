package com.jalsafen.rewardsredemption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalsafen.rewardsredemption.view.RewardsRedemptionWebView;
import com.jalsafen.util.PerkLogger;

/**
 * This activity hosts the redemption web page and is started for result by
 * RewardsRedemptionController with the URL in the "page_url" extra.
 */
public class RewardsWebViewActivity extends AppCompatActivity implements RewardsRedemptionWebView.ActivityCallback {

    private RewardsRedemptionWebView webView = null;
    private String pageUrl = null;

    /**
     * Method for handling the intent passed to the activity
     *
     * @param intent {@link Intent} which is expected to contain the
     *               page url to be loaded into the web view.
     */
    private void handleIntent(@NonNull final Intent intent) {

        // Validate the intent
        Bundle extras = intent.getExtras();
        // If there are no extras, or the URL is empty, the activity finishes, but onCreate still
        // goes on to configure the web view. loadPage then only logs the empty URL.
        if (extras == null) {

            // Log error message
            PerkLogger.a("ViggleWebViewActivity", "Enough information is not passed with the intent for rendering rewards redemption web page.");

            // Set result as failed and terminate activity
            setResult(Activity.RESULT_CANCELED);
            // finish() only schedules the close. Control returns to onCreate, which still calls
            // loadPage; because pageUrl is null there, nothing is loaded.
            finish();
        } else if(extras.containsKey("page_url")) {

            // Get page url from the intent
            pageUrl = extras.getString("page_url");

            // Reporting about invalid URL
            if (TextUtils.isEmpty(pageUrl)) {

                // Log error message
                PerkLogger.a("ViggleWebViewActivity", "Invalid page URL is passed for the page");

                // Set result as failed and terminate activity
                setResult(Activity.RESULT_CANCELED);
                // The same applies here: onCreate continues after this point, and loadPage ignores
                // the empty URL.
                finish();
            }
        }
    }

    /**
     * Method for closing the web view activity
     */
    private void closeActivity() {

        // Destroy the web view
        webView.destroyWebView();

        // Finish activity
        finish();
    }

    /**
     * This gives the JavaScript interface access to the hosting activity through ActivityHost.
     */
    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }

    /**
     * Set the progress of the WebChromeClient.
     *
     * @param progress in the range of 0-10000
     */
    @Override
    public void setLoadingProgress(int progress) {
        // Activity.setProgress expects 0 to 10000, so callers pass the web progress multiplied by
        // 100.
        setProgress(progress);
    }

    /**
     * Method to be notified, when the page requested to close rewards redemption web activity.
     *
     * @param goingToNewRequest Flag indicating whether the activity is being requested to close in favor of a new request
     */
    @Override
    public void onCloseRequested(boolean goingToNewRequest) {
        // The page may request a close from the JavaScript bridge thread, so the close is posted
        // to the UI thread before the web view is touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        });
    }

    /**
     * Method to get native web view
     *
     * @return {@link WebView}
     */
    @Override
    @NonNull
    public WebView getWebView() {
        // This is only valid after onCreate has assigned webView.
        return webView.getWebView();
    }

    /**
     * Goes back in the web view history if possible, otherwise closes the activity.
     */
    @Override
    public void onBackPressed() {

        // Try to go back in the web view
        boolean webViewGoingBack = webView.goBackIfPossible();

        // If we can't go back in the web view, attempt to close the activity
        if (!webViewGoingBack) {

            // Close activity
            closeActivity();
        }
    }

    /**
     * The theme must be applied before super.onCreate and setContentView, or it will not affect
     * the inflated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets custom theme
        int themeResId = RewardsRedemptionController.INSTANCE.getTheme();
        if (themeResId > 0) {
            setTheme(themeResId);
        }
        // Set up view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perk_reward_redemption_activity_webview);

        // Find views within layout
        webView = (RewardsRedemptionWebView) findViewById(R.id.rewards_redemption_web_view);
        // Java assertions are normally disabled on Android, so this line does not fail at runtime
        // when the view is missing.
        assert webView != null;

        // Add activity call backs to the web view
        webView.setActivityCallback(this);

        // Handle the intent
        handleIntent(getIntent());

        // Setup web view
        webView.configureWebView();

        // Load the page
        webView.loadPage(pageUrl);
    }

    /**
     * The toolbar home button closes the activity and destroys the web view, instead of going back
     * through the web history.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                closeActivity();
                handled = true;
            }
            break;
            default: handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Pausing stops timers and media of the page while the activity is not visible. The null check
     * covers the case where onCreate did not complete.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    /**
     * The web view is resumed together with the activity, mirroring onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }
}
