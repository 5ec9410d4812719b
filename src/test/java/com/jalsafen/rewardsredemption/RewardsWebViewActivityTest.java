/*
 * A single Robolectric test of opening a rewards page. openWebPage is expected to start
 * RewardsWebViewActivity for a result. Built from that intent, the activity loads the page under
 * the base URL from ServerSetting.PROPERTY, with the token URL-encoded and JavaScript on, and it
 * finishes when the page asks to close.
 */
package com.jalsafen.rewardsredemption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalsafen.util.ServerSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RewardsWebViewActivityTest {

    @After
    public void clearServer() {
        // Cleared after each test so the base URL doesn't carry over to other classes.
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void opensThePageOfTheGivenType() {
        // Nothing needs to answer here; Robolectric's WebView only records the URL it was asked to
        // load.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RewardsRedemptionController.INSTANCE.openWebPage(from, RewardsRedemptionPageType.TOKENS, "tok en");

        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(RewardsRedemptionController.REQUEST_CODE_OPEN_REWARDS, started.requestCode);
        Intent intent = started.intent;
        RewardsWebViewActivity activity = Robolectric.buildActivity(RewardsWebViewActivity.class, intent).setup().get();

        WebView webView = activity.getWebView();
        // The TOKENS type maps to /redemption/main/tokens, and the space in "tok en" is encoded as
        // %20.
        assertEquals("http://127.0.0.1:9/redemption/main/tokens?access_token=tok%20en", shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());

        // The page's close request finishes the screen.
        activity.onCloseRequested(false);
        // Idles the looper so any finish posted by the close request runs before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }
}
