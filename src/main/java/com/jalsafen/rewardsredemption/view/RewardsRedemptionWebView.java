package com.jalsafen.rewardsredemption.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.rewardsredemption.R;
import com.jalsafen.rewardsredemption.webscript.ActivityHost;
import com.jalsafen.rewardsredemption.webscript.WebScriptInterface;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.PerkWeakReference;

/**
 * Class for providing web view for loading rewards redemption related pages.
 */
public class RewardsRedemptionWebView extends FrameLayout {

    /**
     * Class level constants
     */
    private static final String TAG = RewardsRedemptionWebView.class.getSimpleName();

    // Views within layout
    private WebView              webView          = null;
    /**
     * The indicator is shown from inflation and hidden either on progress 100 or on the first
     * finish of the requested URL.
     */
    private ProgressBar          loadingIndicator = null;

    // Currently requested URL
    private String currentUrl = null;

    // Calling activity, which implemented callbacks required by the web view
    private PerkWeakReference<ActivityCallback> activityCallback = null;

    /**
     * Interface for declaring call backs which will be required by the activity using the web view object
     */
    public interface ActivityCallback extends ActivityHost {

        /**
         * Set the progress of the WebChromeClient.
         * @param progress in the range of 0-10000
         */
        public void setLoadingProgress(int progress);
    }

    /**
     * Default constructor for programmatic instantiation. (1 argument)
     */
    public RewardsRedemptionWebView(Context context) {

        // Call the super
        super(context);

        // Initialize views within layout
        initViews(context);
    }

    /**
     * Default constructor for layout instantiation. (2 arguments)
     */
    public RewardsRedemptionWebView(Context context, AttributeSet attrs) {

        // Call the super
        super(context, attrs);

        // Initialize views within layout
        initViews(context);
    }

    /**
     * Default constructor for layout instantiation. (3 arguments)
     */
    public RewardsRedemptionWebView(Context context, AttributeSet attrs, int defStyle) {

        // Call the super
        super(context, attrs, defStyle);

        // Initialize views within layout
        initViews(context);
    }

    /**
     * Constructor for layout instantiation for API 21+. (4 arguments)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RewardsRedemptionWebView(Context context, AttributeSet attrs, int defStyle, int defStyleResource) {

        // Call the super
        super(context, attrs, defStyle, defStyleResource);

        // Initialize views within layout
        initViews(context);
    }

    /**
     * Method to inflate the layout and find views within layout
     * @param context The context associate with the rewards redemption web view
     */
    private void initViews(final Context context) {

        // Inflate and find views within layout
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_rewards_redemption_web_app_web_view, this, true);
        // These views exist only after inflating view_rewards_redemption_web_app_web_view, so
        // every method here assumes initViews has run.
        webView = (WebView) rootView.findViewById(R.id.web_view);
        loadingIndicator = (ProgressBar) rootView.findViewById(R.id.loading_indicator);

        // Set web view loading indicator visible
        loadingIndicator.setVisibility(VISIBLE);
    }

    /**
     * This repeats the emptiness check as a guard, so webView.loadUrl never receives a null or
     * empty URL.
     */
    private void loadUrlIfNotEmpty(@NonNull final String pageUrl) {
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Method for loading page in the web view.
     * @param pageUrl {@link String} url of the requested page which need to be loaded.
     */
    public void loadPage(@NonNull final String pageUrl) {
        // Load page if URL is not a null or empty string
        if (!TextUtils.isEmpty(pageUrl)) {

            // Remember currently requested URL
            currentUrl = pageUrl;

            // Load page in the web view
            loadUrlIfNotEmpty(currentUrl);
        } else {
            // currentUrl keeps its previous value here, so the page-finished matching still uses
            // the older URL.
            PerkLogger.a(TAG, "Invalid URL is requested for loading in the page. URL:" + pageUrl);
        }
    }

    /**
     * Method for attempting to go to the previous page in web view history (if available). If not,
     * this method does nothing.
     *
     * @return If the web view successfully went to the previous page in the history, returns true.
     * If there is no previous page in the history to go to, returns false.
     */
    public boolean goBackIfPossible() {

        // Assume the web view cannot go back
        boolean goingBack = false;

        // Check whether we can go back in the web view
        if (webView.canGoBack()) {

            // Check the correctness of the copy of the back forward list
            WebBackForwardList backForwardList = webView.copyBackForwardList();

            // Try to go back
            if (backForwardList != null && backForwardList.getCurrentIndex() > 0) {
                // The current index must be greater than zero, so the first page is never left by
                // going back and the activity closes instead.
                webView.goBack();
                goingBack = true;
            }
        }

        // A false return tells the caller to close the activity.
        return goingBack;
    }

    /**
     * Any exception from the web view is logged and swallowed, so a lifecycle callback never
     * crashes the activity.
     */
    public void pauseWebView() {

        // Try to pause web view if it is available
        try {
            webView.onPause();
        } catch (Exception e) {
            PerkLogger.e(TAG, "Error while pausing web view.", e);
        }
    }

    /**
     * Method for resuming the internal web view
     */
    public void resumeWebView() {

        // Try to resume web view if it is available
        try {
            webView.onResume();
        } catch (Exception e) {
            PerkLogger.e(TAG, "Error while resuming web view.", e);
        }
    }

    /**
     * Loading is stopped before destroy. After this call the web view must not be used again, and
     * closeActivity finishes right after.
     */
    public void destroyWebView() {

        // Try to destroy web view if it is available
        try {

            // Stop loading current request
            webView.stopLoading();

            // Destroy web view
            webView.destroy();
        } catch (Exception e) {
            // The failure is logged and not rethrown, so closeActivity still reaches finish().
            PerkLogger.e(TAG, "Error while destroying web view.", e);
        }
    }

    /**
     * setActivityCallback must be called before this method; otherwise activityCallback is null
     * and the get() call fails.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void configureWebView() {

        // Clear history within web view
        webView.clearHistory();

        // Clear form data for web view
        webView.clearFormData();

        // Clear web view cache to ensure that all the scripts loaded are fresh.
        webView.clearCache(true);

        // Get loaded web view settings
        final WebSettings webSettings = webView.getSettings();

        // Enable javascript on web pages
        webSettings.setJavaScriptEnabled(true);

        // Load pages zoomed out to fit the screen width
        webSettings.setLoadWithOverviewMode(true);

        // Use the viewport of the page
        webSettings.setUseWideViewPort(true);

        // Enable DOM storage so that script can use dynamic DOM APIs
        webSettings.setDomStorageEnabled(true);

        // Get device information
        String deviceInfo = DeviceInfoUtil.INSTANCE.getDeviceInfo(getContext());

        // Create web script interface
        WebScriptInterface webScriptInterface = new WebScriptInterface(deviceInfo, activityCallback.get());

        // Add javascript interface for rewards redemption web pages to be able talk to the application
        webView.addJavascriptInterface(webScriptInterface, "androidwebscriptinterface");
        // The interface is registered under the name "androidwebscriptinterface", which page
        // scripts must use to call the app. It must be added before loadPage so it is visible to
        // the first page.
        PerkLogger.d(TAG, "Injected Javascript interface: " + webScriptInterface);
        // Set web view client keeping navigation on the page's host in the same web view.
        webView.setWebViewClient(new RewardsRedemptionWebView.RedemptionWebViewClient());

        // Set web chrome client for the web view
        webView.setWebChromeClient(new RewardsRedemptionWebView.RedemptionChromeClient());
    }

    /**
     * Method for getting the web view associated with rewards redemption web page
     * @return {@link WebView} associated with rewards redemption web page
     */
    @NonNull
    public WebView getWebView() {
        // This returns the inner WebView, not this wrapper layout.
        return webView;
    }

    /**
     * Method to set the callbacks for calling activity which is using this web view
     * @param activityCallback {@link ActivityCallback} for call backs from web view
     */
    public void setActivityCallback(@NonNull final ActivityCallback activityCallback) {
        // The activity is held weakly, so this view does not keep a finished activity in memory.
        this.activityCallback = new PerkWeakReference<ActivityCallback>(activityCallback);
    }

    /**
     * Class for configuring the rewards redemption page's WebViewClient behavior
     */
    private class RedemptionWebViewClient extends WebViewClient {

        /*
         * Flag for tracking whether the page has already been loaded or not.
         */
        private boolean pageLoaded = false;

        /**
         * Method for checking if passed URLs are same or not.
         * @param url1 {@link String} representing first URL
         * @param url2 {@link String} representing second URL
         * @return {@code true} if URLs match and {@code false} otherwise
         */
        private boolean isSameUrl (String url1, String url2) {

            // Assume the urls do not match
            boolean sameUrl = false;

            // Check emptiness of urls
            boolean firstEmpty = TextUtils.isEmpty(url1);
            // Two empty URLs count as the same, while one empty and one non-empty URL never match.
            boolean secondEmpty = TextUtils.isEmpty(url2);

            if (firstEmpty && secondEmpty) {
                sameUrl = true;
            } else if (!firstEmpty && !secondEmpty){

                // Process both URLs

                // Parse URLs using Uri class
                Uri uri1 = Uri.parse(url1);
                // Only host, path, query and fragment are compared. The scheme and port are not,
                // so the http and https forms of a URL count as the same.
                Uri uri2 = Uri.parse(url2);

                // All fields of URL should match for URLs to be declared same
                String host1 =  uri1.getHost();
                // The host comparison is case-sensitive because it uses String.equals.
                String host2 =  uri2.getHost();

                // Check host1 and host2 (If both are non-empty, compare them using equals method, otherwise they match only if both are empty).
                boolean host1Empty = TextUtils.isEmpty(host1);
                // An empty host and a null host are treated alike.
                boolean host2Empty = TextUtils.isEmpty(host2);
                // A pair of one empty and one non-empty host stays false.
                boolean hostMatch = false;
                if(!host1Empty && !host2Empty) {
                    hostMatch = host1.equals(host2);
                } else if(host1Empty && host2Empty) {
                    hostMatch = true;
                }

                // Each later part is compared only if every earlier part matched, so the result is
                // true only when all four parts agree.
                if (hostMatch) {

                    // Match path segments

                    String path1 = uri1.getPath();
                    // The paths must match exactly, so "/a" and "/a/" are different.
                    String path2 = uri2.getPath();

                    // Assume paths do not match
                    boolean pathMatch = false;

                    // Check if the path are empty
                    boolean path1Empty = TextUtils.isEmpty(path1);
                    // An empty path and a null path are treated alike.
                    boolean path2Empty = TextUtils.isEmpty(path2);

                    if (path1Empty && path2Empty) {
                        pathMatch = true;
                    } else if (!path1Empty && !path2Empty) {
                        pathMatch = path1.equals(path2);
                    }

                    if (pathMatch) {

                        // Match queries

                        String query1 = uri1.getQuery();
                        // The raw queries are compared as strings, so the same parameters in a
                        // different order do not match.
                        String query2 = uri2.getQuery();

                        // Assume queries do not match
                        boolean queryMatch = false;

                        // Check if the queries are empty
                        boolean query1Empty = TextUtils.isEmpty(query1);
                        // An empty query and a null query are treated alike.
                        boolean query2Empty = TextUtils.isEmpty(query2);

                        if (query1Empty && query2Empty) {
                            queryMatch = true;
                        } else if (!query1Empty && !query2Empty) {
                            queryMatch = query1.equals(query2);
                        }

                        if (queryMatch) {

                            // Match fragment

                            String fragment1 = uri1.getFragment();
                            // The fragment is compared as well, so a change of only the hash
                            // leaves the URLs unequal.
                            String fragment2 = uri2.getFragment();

                            // Assume fragments do not match
                            boolean fragmentMatch = false;

                            // Check if the fragments are empty
                            boolean fragment1Empty = TextUtils.isEmpty(fragment1);
                            // An empty fragment and a null fragment are treated alike.
                            boolean fragment2Empty = TextUtils.isEmpty(fragment2);

                            if (fragment1Empty && fragment2Empty) {
                                fragmentMatch = true;
                            } else if (!fragment1Empty && !fragment2Empty) {
                                fragmentMatch = fragment1.equals(fragment2);
                            }

                            // This is reached only when host, path and query all matched.
                            sameUrl = fragmentMatch;
                        }
                    }
                }
            }

            return  sameUrl;
        }

        /**
         * Keeps navigation inside this web view only for pages on the host of the requested URL,
         * so the script interface is reachable only from that host; other links open outside the
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String allowedHost = TextUtils.isEmpty(currentUrl) ? null : Uri.parse(currentUrl).getHost();
            if (allowedHost != null && allowedHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                PerkLogger.e(TAG, "No application can open the URL:" + url);
            }
            return true;
        }

        /**
         * Redirects and sub-page finishes are ignored. Only the first finish of the requested URL,
         * including its token query, hides the indicator.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            // Check whether the current page URL is same as the URL page was requested.
            if (!pageLoaded && isSameUrl(url, currentUrl)) {

                // Set flag indicating that page has loaded
                pageLoaded = true;

                // Hide the loading indicator on a later pass of the message loop
                new Handler().post(new Runnable() {
                    // Posting defers the visibility change to the next pass of the message loop
                    // that created the Handler.
                    @Override
                    public void run() {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Class for configuring JavaScript prompts and user interactions on the webview.
     */
    private class RedemptionChromeClient extends WebChromeClient {

        /**
         * Returning true marks the console message as handled, so the WebView does not log it
         * again.
         */
        @Override
        public boolean onConsoleMessage(@NonNull final ConsoleMessage consoleMessage) {
            // Print the JS console message
            PerkLogger.d(TAG, consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return true;
        }

        /**
         * Tell the client to display a progress bar to indicate the progress of a page load.
         * @param view The WebView that initiated the callback.
         * @param newProgress Current page loading progress, represented by an integer between 0 and 100.
         */
        @Override
        public void onProgressChanged (WebView view, int newProgress) {

            // Get the reference from the provided {@link WeakReference}
            ActivityCallback retrievedCallback = (activityCallback == null) ?  null : activityCallback.get();

            // Check whether the calling activity has implemented all callbacks for the web view
            boolean callbacksImplementedByParentActivity = (retrievedCallback  != null);

            // A missing callback drops the reference for good, so later progress updates never
            // reach the activity, and the indicator is then hidden only by onPageFinished.
            if (callbacksImplementedByParentActivity) {

                // Scale the progress to the range of 0-10000
                retrievedCallback.setLoadingProgress(newProgress * 100);

                // Dismiss progress bar when the page load has completed
                if (newProgress == 100) {
                    // Progress reaches 100 for any load, including redirects, so the indicator may
                    // be hidden before the requested URL finishes.
                    loadingIndicator.setVisibility(View.GONE);
                }
            } else {
                // The message is logged once; after this the reference is set to null, so later
                // calls take this branch without a callback.
                PerkLogger.a(TAG, "Calling activity has not implemented by activity callbacks.");

                // Clean weak reference to the activity callback
                if (activityCallback != null) {
                    // The reference is cleared and set to null, so later progress calls skip the
                    // lookup.
                    activityCallback.clear();
                    activityCallback = null;
                }
            }
        }
    }
}
