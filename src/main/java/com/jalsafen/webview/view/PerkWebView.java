/*
 * Wraps a WebView and a centred progress spinner in one frame, and turns on script, DOM storage
 * and wide-viewport settings. loadPage records the page's host. Links to that host stay in the web
 * view; any other link goes to the system as a view intent. The spinner hides once progress
 * reaches 100. The bridge must be attached before loadPage, and the owner forwards pause, resume
 * and destroy to the web view.
 */
package com.jalsafen.webview.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalsafen.util.PerkLogger;
import com.jalsafen.webview.bridge.WebBridge;

/**
 * Web view of the Perk web pages: a frame holding the web view and a loading indicator that shows
 * until the page has loaded. Links to the loaded page's host open inside the same web view; other
 * links open outside the app.
 */
public class PerkWebView extends FrameLayout {

    private static final String TAG = PerkWebView.class.getSimpleName();
    /**
     * This is the name under which the bridge object appears to page scripts.
     */
    private static final String BRIDGE_NAME = "androidwebscriptinterface";
    private WebView webView;
    private ProgressBar loadingIndicator;
    /**
     * This holds the host of the last URL given to loadPage. It stays null until then, which sends
     * every link outside the app.
     */
    private String pageHost;

    public PerkWebView(Context context) {
        super(context);
        initViews(context);
    }

    public PerkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PerkWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(final Context context) {
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingIndicator = new ProgressBar(context);
        addView(loadingIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Uri uri = Uri.parse(url);
                // Hosts are compared without case. A link with no host, such as mailto:, never
                // matches and so leaves the app.
                if (pageHost != null && pageHost.equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    // NEW_TASK lets the view's context start the outside app even when that
                    // context is not an activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    PerkLogger.e(TAG, "No application can open the URL:" + url);
                }
                // Returning true tells the web view not to load the link itself, even when no app
                // could open it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This also shows the spinner again for navigations that loadPage did not start.
                loadingIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Registers the page's script interface; to be called before {@link #loadPage(String)}.
     */
    @SuppressLint("AddJavascriptInterface")
    public void attachBridge(@NonNull final WebBridge bridge) {
        webView.addJavascriptInterface(bridge, BRIDGE_NAME);
    }

    public void loadPage(@Nullable final String pageUrl) {
        // A null or empty URL is logged and ignored, leaving the current page and the stored host
        // unchanged.
        if (TextUtils.isEmpty(pageUrl)) {
            PerkLogger.e(TAG, "Invalid URL is requested for loading in the page. URL:" + pageUrl);
            return;
        }
        loadingIndicator.setVisibility(View.VISIBLE);
        // The host is recorded before loading so that the page's first redirects are judged
        // against it.
        pageHost = Uri.parse(pageUrl).getHost();
        webView.loadUrl(pageUrl);
    }

    /**
     * @return true if the web view went back in its history, false if there is no earlier page
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // True means the back press was used. On false the caller handles it, for example by
            // closing the screen.
            return true;
        }
        return false;
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    public void destroyWebView() {
        webView.stopLoading();
        webView.destroy();
    }

    @NonNull
    public WebView getWebView() {
        return webView;
    }
}
