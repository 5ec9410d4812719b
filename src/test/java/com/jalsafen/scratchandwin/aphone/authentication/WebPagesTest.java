/*
 * One test follows three links that open PerkWebviewActivity and passes each through page. The
 * helper checks the toolbar title and the URL the web view was last told to load, then fetches
 * that URL itself and returns the body. Forgot password is opened before signIn, so its URL has no
 * token. My account and rewards come after signIn and carry the session's access token as a query
 * parameter. Recreating the my-account screen must leave the same URL loaded.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity;
import com.jalsafen.scratchandwin.aphone.settings.SettingsActivity;
import com.jalsafen.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The web pages the app opens in PerkWebviewActivity (forgot password from log-in, my account
 * from settings, rewards from the earn-points screen) load the URL the code builds, on the
 * stand-in server, with the user's token where there is a session.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** Opens the web screen the app started, checks its title and URL, and returns the page. */
    private static String page(String title, String url) throws Exception {
        Activity web = open(started(PerkWebviewActivity.class));
        assertEquals(title, ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // Robolectric's web view loads nothing, so the URL is read from its shadow, and the test
        // fetches the page over HTTP to see the server's answer.
        assertEquals(url, shadowOf(webView(web.findViewById(R.id.fragment_container))).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the Scanner return the whole body as one token; an empty body
            // makes next() throw instead.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void webPagesLoadTheirUrlsFromTheServer() throws Exception {
        StandInServer server = fresh();
        server.addUser("ann@mail.test", "secret123", "female", "1990-03-15");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.id_login_help_text).performClick();
        // The page is opened before signIn, so the expected URL has no access_token.
        page("Forgot Password", server.url() + "/authentication/forgot-password");

        signIn("ann@mail.test", "secret123");
        // The token is read from the stored session, so the expected URLs match whatever the
        // server issued.
        String token = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(login).getAccessToken();
        SettingsActivity settings = open(SettingsActivity.class);
        ArrayList<View> myAccount = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(myAccount, "My Account", View.FIND_VIEWS_WITH_TEXT);
        myAccount.get(0).performClick();
        // Points: 20 in the body shows the server matched the token to this user's account.
        assertTrue(page("My Account", server.url() + "/profile?access_token=" + token).contains("Points: 20"));
        // Turning the device recreates the screen and its page, which loads the same URL again
        myAccount.get(0).performClick();
        // The second click started a new web screen; it is built with setup() and then recreated,
        // which rebuilds its page.
        ActivityController<PerkWebviewActivity> turned =
                Robolectric.buildActivity(PerkWebviewActivity.class, started(PerkWebviewActivity.class)).setup().recreate();
        assertEquals(server.url() + "/profile?access_token=" + token,
                shadowOf(webView(turned.get().findViewById(R.id.fragment_container))).getLastLoadedUrl());

        open(EarnPerkPointsActivity.class).findViewById(R.id.id_browse_perk_rewards).performClick();
        // Tokens: 3 shows the rewards page was answered for the same signed-in user.
        assertTrue(page("Browse Rewards", server.url() + "/redemption/main/points?access_token=" + token).contains("Tokens: 3"));
    }
}
