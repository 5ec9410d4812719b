/*
 * Hosts a VPAID ad in a WebView inside an ad view. It creates the WebView and a VPAIDAdController
 * bound to itself, shows the WebView as its content, and forwards load, play, pause and skip to
 * the controller. The controller drives the close and mute buttons back through this view.
 */
package com.brarevio.internal.controllers.html;

import android.content.Context;
import android.webkit.WebView;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

public class VPAIDAdView extends SpotXAdView implements HTMLAdController.View {
    private static final String TAG = VPAIDAdView.class.getSimpleName();

    private WebView _webview;
    private VPAIDAdController _controller;

    public VPAIDAdView(Context ctx, SpotXAd ad, SpotXAdGroup adGroup) {
        super(ctx,ad,adGroup);
        _webview = new WebView(ctx);
        // The WebView must exist before the controller is built, because the HTMLAdController
        // constructor configures it through getWebView.
        _controller = new VPAIDAdController(ad,adGroup,this);

        // add our webview to hold the VPAID ad
        setContentView(_webview);

        // tell our controller that we are ready for it to load the VPAID
        _controller.load();
    }

    @Override
    public void load() {
        // After dispose the controller is null, so this and the other forwarding calls do nothing.
        if (_controller != null) {
            _controller.load();
        }
    }

    @Override
    public void play() {
        if (_controller != null) {
            _controller.play();
        }
    }

    @Override
    public void pause() {
        if (_controller != null) {
            _controller.pause();
        }
    }

    @Override
    public void skip() {
        if (_controller != null) {
            _controller.skip();
        }
    }

    @Override
    public void mute(boolean doMute) {

    }

    @Override
    public void dispose() {
        removeAllViews();
        if (_webview != null) {
            // Loading a blank page first unloads the ad content before destroy. Nulling both
            // fields makes getWebView and the forwarding calls see a disposed view.
            _webview.loadUrl("about:blank");
            _webview.destroy();
            _webview = null;
        }
        _controller = null;
    }

    //--------------------------------------------
    // HTMLAdController.View
    //--------------------------------------------
    @Override
    public WebView getWebView() {
        return _webview;
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        showCloseButton(visible);
    }

    @Override
    public void setMuteButtonVisible(boolean visible) {
        showMuteButton(visible);
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }
}
