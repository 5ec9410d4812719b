/*
 * Adapts the base controller to ads rendered in a WebView. The constructor runs the base setup,
 * configures the view's WebView for scripted, non-zooming playback, and, when the feature toggle
 * and OS level allow, starts a MOAT web ad tracker on it. execJS is the path for running script in
 * the page: it hops to the main thread and uses evaluateJavascript on KitKat and newer, or a queue
 * that page-side script polls on older versions. The public API and observer overrides defer to
 * the base class.
 */
package com.brarevio.internal.controllers.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.moat.analytics.mobile.spotx.MoatFactory;
import com.moat.analytics.mobile.spotx.WebAdTracker;
import com.brarevio.internal.controllers.AdController;
import com.brarevio.internal.settings.FeatureToggles;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HTMLAdController extends AdController {
    private static final String TAG = HTMLAdController.class.getSimpleName();

    /**
     * Adds what this controller needs from its host: the WebView to configure and script, plus
     * disposal and visibility.
     */
    public interface View extends AdController.View {
        WebView getWebView();

        void dispose();

        boolean isVisible();
    }

    protected final HTMLAdController.View _webAdView;
    private PollingJavascriptEvaluator _pollingEvaluator;
    private WebAdTracker _webAdTracker;

    public HTMLAdController(final SpotXAd ad, final SpotXAdGroup adGroup, final HTMLAdController.View webAdView) {
        super(ad, adGroup, webAdView);
        _webAdView = webAdView;

        // grab our webview
        WebView webview = _webAdView.getWebView();
        // Must run before any execJS call, because on pre-KitKat devices it creates the polling
        // evaluator that execJS relies on.
        configureWebView(webview);

        // Create MOAT analytics tracker
        if (new FeatureToggles(adGroup.getContext()).isOn("feature_toggles.moat", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Reached only when the moat toggle is on (it defaults to on) and the OS is at least
            // API 15. The cast requires the WebView to have been built with an Activity context.
            MoatFactory moatFactory = MoatFactory.create((Activity)webview.getContext());
            // A null factory or tracker is only logged; the controller carries on without
            // tracking.
            if (moatFactory != null) {
                _webAdTracker = moatFactory.createWebAdTracker(webview);
                if (_webAdTracker != null) {
                    // start tracking the webview
                    _webAdTracker.track();
                }
                else {
                    SPXLog.e(TAG, "Error creating MOAT WebAdTracker");
                }
            }
            else {
                SPXLog.e(TAG, "Error creating MOAT Factory");
            }
        }
    }

    //--------------------------------------------
    // Public API
    //--------------------------------------------
    @Override
    public void load() {
        super.load();
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void skip() {
        super.skip();
    }

    public void execJS(final String js) {
        // Posting to the main looper lets execJS be called from any thread, since the WebView must
        // be used on the main thread. The script runs later, after execJS has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() { // allow others to run javascript...never call evaluatejavascript outside the main thread
            @Override
            public void run() {
                WebView webview = _webAdView.getWebView();
                // A null WebView, as after VPAIDAdView.dispose, means the posted script is
                // dropped.
                if (webview != null) {
                    // Results are discarded either way: the callback is null here, and the polling
                    // path has no return channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        webview.evaluateJavascript(js, null);
                    else if (_pollingEvaluator != null) // Android 4.3-- does not have evaluateJavascript - use the polling method to get around
                        _pollingEvaluator.eval(js);
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(WebView webview) {
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Script must be enabled for both the ad content and the polling loop that
        // PollingJavascriptEvaluator injects.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // From API 17 this lets media in the page start without a tap, so ads can play on their
        // own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Android 4.3-- does not have evaluateJavascript - use the polling method to get around
            _pollingEvaluator = new PollingJavascriptEvaluator();
            // The interface name must match the global that the injected loop calls,
            // PollingJavascriptEvaluator.poll().
            webview.addJavascriptInterface(_pollingEvaluator, "PollingJavascriptEvaluator");
        }
    }

    /**
     * Bridges execJS to older WebViews: Java side queues scripts, and an interval in the page
     * drains and evaluates them.
     */
    private class PollingJavascriptEvaluator {
        /**
         * A concurrent queue, because eval adds on the main thread while the page's poll calls
         * arrive through the JavaScript bridge on another thread.
         */
        private final Queue<String> _queue = new ConcurrentLinkedQueue<String>();

        public PollingJavascriptEvaluator() {
            // Injects a loop that every 500 ms pulls and evals queued scripts until poll returns
            // null, so a script can wait up to half a second. It relies on _webAdView being
            // assigned before configureWebView runs, as the constructor does.
            _webAdView.getWebView().loadUrl("javascript:(function(){ setInterval(function() { var js; while (js=PollingJavascriptEvaluator.poll()) eval(js); }, 500); })();");
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public String poll() {
            // Returns null once the queue is empty, which ends the page loop for that round.
            return _queue.poll();
        }

        public void eval(String js) {
            // Queued scripts run in the order they were added.
            _queue.add(js);
        }
    }

    //--------------------------------------------
    // SpotXAdGroup.Observer
    //--------------------------------------------
    @Override
    public void onGroupStart() {
        super.onGroupStart();
    }

    @Override
    public void onGroupComplete() {
        super.onGroupComplete();
    }

    @Override
    public void onStart(SpotXAd ad) {
        super.onStart(ad);
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        super.onError(ad , error);
    }

    @Override
    public void onComplete(SpotXAd ad) {
        super.onComplete(ad);
    }

    @Override
    public void onSkip(SpotXAd ad) {
        super.onSkip(ad);
    }

    @Override
    public void onTimeUpdate(SpotXAd ad, int elapsed) {
        super.onTimeUpdate(ad, elapsed);
    }

    @Override
    public void onClick(SpotXAd ad) {
        super.onClick(ad);
    }
}
