package com.jalsafen.scratchandwin.aphone;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.util.PreferenceStore;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.home.CarousalViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragment;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app: the splash routes to the walkthrough or home, the walkthrough opens
 * log-in and sign-up, and an opened notification's target reaches home through the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Application app;

    @Before
    public void noSession() {
        app = RuntimeEnvironment.getApplication();
        AuthAPIRequestController.INSTANCE.resetAuthenticationSession(app);
    }

    private void storeSession() {
        PreferenceStore.INSTANCE.putString(app, "perk_token", "{\"token\":{\"access_token\":\"at\","
                + "\"refresh_token\":\"rt\",\"token_type\":\"bearer\",\"expires_in\":3600}}");
    }

    @Test
    public void j1NewUserGetsWalkthroughStoredSessionGetsHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash, WalkthroughActivity.class);
        assertTrue(splash.isFinishing());

        storeSession();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = nextStarted(splash, HomeActivity.class);
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(homeActivity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
    }

    @Test
    public void j2WalkthroughButtonsOpenLoginAndSignup() {
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        walkthrough.findViewById(R.id.id_walkthrough_login).performClick();
        nextStarted(walkthrough, LoginActivity.class);
        walkthrough.findViewById(R.id.id_walkthrough_signup).performClick();
        nextStarted(walkthrough, SignupActivity.class);
    }

    @Test
    public void j20OpenedNotificationPageReachesHomeThroughSplash() throws Exception {
        JSONArray opened = new JSONArray().put(new JSONObject().put("custom", new JSONObject().put("i", "n1")
                .put("a", new JSONObject().put("page", CarousalViewModel.DAILY_BONUS)).toString()));
        // OneSignal's own open action is off: only the opened handler starts the splash
        OneSignal.handleNotificationOpen(app, opened, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        // logged out, the target is forgotten: a later launch with a session opens home alone
        nextStarted(Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get(), WalkthroughActivity.class);
        storeSession();
        assertEquals("", nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class)
                .getStringExtra(SplashActivity.EXTRA_NOTIFICATION_TYPE));

        OneSignal.handleNotificationOpen(app, opened, false);
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent home = nextStarted(splash, HomeActivity.class);
        assertEquals("page", home.getStringExtra(SplashActivity.EXTRA_NOTIFICATION_TYPE));
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent tabs = nextStarted(homeActivity, TabbedActivity.class);
        assertEquals(1, tabs.getIntExtra(TabbedActivity.EXTRA_TAB_POSITION, -1));
    }
}
