// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: a web view on the ad's
// click-through address (extra in_app_browser_url).
package com.brarevio.v3.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("in_app_browser_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
