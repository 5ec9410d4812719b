package com.jalsafen.scratchandwin.aphone.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Terms and conditions of a prize game: shows the page of the extra "terms and conditions url".
 */
public class TermsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("terms and conditions url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
