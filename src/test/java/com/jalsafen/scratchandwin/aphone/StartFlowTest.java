/*
 * Checks how SplashActivity routes a user, how the walkthrough pages through its content, and how
 * an opened notification's target is carried. Every test starts with no session because noSession
 * runs first, and storeSession writes a token under "perk_token" whenever a test needs a signed-in
 * user. The helpers open and started from PlayTestSupport build screens and hand back the intents
 * that screens started. Each test then checks those intents' classes and extras.
 */
package com.jalsafen.scratchandwin.aphone;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.util.PreferenceStore;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start of the app: the splash routes to the walkthrough or home, the walkthrough pages through
 * its pages, and an opened notification's target reaches home through the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Set before each test and used for preferences, for the notification handler and for reading
     * the intents the application started.
     */
    private Application app;

    @Before
    public void noSession() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the session before every test keeps a token stored by an earlier test from
        // sending the splash to home.
        AuthAPIRequestController.INSTANCE.resetAuthenticationSession(app);
    }

    private void storeSession() {
        // The value is a token JSON with access and refresh tokens, type bearer and an expiry of
        // 3600 seconds. As the tests show, once it is written straight to preferences the next
        // splash treats the user as signed in.
        PreferenceStore.INSTANCE.putString(app, "perk_token", "{\"token\":{\"access_token\":\"at\","
                + "\"refresh_token\":\"rt\",\"token_type\":\"bearer\",\"expires_in\":3600}}");
    }

    @Test
    public void newUserGetsWalkthroughStoredSessionGetsHome() throws Exception {
        // The same splash logic is checked twice: with no session it starts the walkthrough and
        // finishes itself, and with a stored session it starts HomeActivity, whose content frame
        // holds a HomeFragment.
        SplashActivity splash = open(SplashActivity.class);
        started(WalkthroughActivity.class);
        assertTrue(splash.isFinishing());

        storeSession();
        open(SplashActivity.class);
        Intent home = started(HomeActivity.class);
        HomeActivity homeActivity = open(home);
        assertTrue(homeActivity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
    }

    @Test
    public void walkthroughPagesThroughItsThreePages() {
        WalkthroughActivity walkthrough = open(WalkthroughActivity.class);
        ViewPager pager = walkthrough.findViewById(R.id.id_walkthrough_view_pager);
        Set<String> titles = new LinkedHashSet<>();
        // The loop bound comes from the adapter, so the test also catches a change in the page
        // count. Paging without smooth scroll and then idling lets each page's fragment attach
        // before it is looked up.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this lookup only works while the pager uses that adapter.
            Fragment shown = walkthrough.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            // A LinkedHashSet keeps insertion order, so a size of 3 means three different titles
            // and the first title is page 0's.
            titles.add(((TextView) shown.getView().findViewById(R.id.id_walkthrough_txt1)).getText().toString());
        }
        assertEquals(3, titles.size());
        assertEquals("Scratch and win", titles.iterator().next());
    }

    @Test
    public void openedNotificationPageReachesHomeThroughSplash() throws Exception {
        // The "custom" value is stored as a JSON string rather than a nested object. It carries
        // the notification id "i" and additional data "a", whose "page" is the daily-bonus page.
        JSONArray opened = new JSONArray().put(new JSONObject().put("custom", new JSONObject().put("i", "n1")
                .put("a", new JSONObject().put("page", CarousalViewModel.DAILY_BONUS)).toString()));
        // OneSignal's own open action is off: only the opened handler starts the splash
        OneSignal.handleNotificationOpen(app, opened, false);
        shadowOf(getMainLooper()).idle();
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        // logged out, the target is forgotten: a later launch with a session opens home alone
        open(splashIntent);
        started(WalkthroughActivity.class);
        storeSession();
        open(SplashActivity.class);
        // The splash started while logged out does not keep the target, so the plain splash
        // launched after sign-in gives HomeActivity an empty notification type.
        assertEquals("", started(HomeActivity.class).getStringExtra(SplashActivity.EXTRA_NOTIFICATION_TYPE));

        // The same notification is opened again with a session stored. The splash now hands "page"
        // to home, and home starts TabbedActivity at position 1. The default of -1 makes a missing
        // extra fail the check.
        OneSignal.handleNotificationOpen(app, opened, false);
        shadowOf(getMainLooper()).idle();
        open(shadowOf(app).getNextStartedActivity());
        Intent home = started(HomeActivity.class);
        assertEquals("page", home.getStringExtra(SplashActivity.EXTRA_NOTIFICATION_TYPE));
        open(home);
        Intent tabs = started(TabbedActivity.class);
        assertEquals(1, tabs.getIntExtra(TabbedActivity.EXTRA_TAB_POSITION, -1));
    }
}
