package com.obrorix;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.aerserv.sdk.view.ASVastInterstitialActivity;
import com.jalsafen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstandin.NoFill;

/**
 * The commercial-break SDK against the stand-in server's obrorix API (/init, /waterfalls/{placement}),
 * reached through the jalsafen.server setting, with the ad networks' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CommercialBreakSDKTest {

    /**
     * The one shared server, reset before every test so waterfalls set by an earlier test do not
     * carry over.
     */
    private StandInServer mServer;
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.shared();
        mServer.reset();
        NoFill.clear();
        // The flag is a static field, so without this line it would keep whatever an earlier test
        // left in it.
        CBSManager.m_bIsAdblockerEnabled = false;
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda cannot assign a local variable, so a one-element array holds the flag that
        // await polls until init's callback has run.
        final boolean[] initialised = {false};
        CommercialBreakSDK.init(mHost, "TEST_KEY", () -> initialised[0] = true);
        await(() -> initialised[0]);
    }

    @After
    public void tearDown() {
        // NoFill is static, so clearing it here keeps a no-fill set by this test from reaching
        // later test classes.
        NoFill.clear();
    }

    @Test
    public void commercialBreakRunsItsAdsAndCallsBack() throws Exception {
        mServer.setCommercialBreakWaterfall("break", "ironsource");
        List<String> events = runBreak();
        // the host asks for 2 ads (the server's default is 1) and both fill after the countdown
        assertEquals("[start, ad start, ad complete, ad start, ad complete, complete 2/2]", events.toString());

        // With ironsource set to no-fill, the break and its first ad still start, but no ad
        // completes: 0 of the 2 requested.
        NoFill.set("ironsource", true);
        events = runBreak();
        assertEquals("[start, ad start, complete 0/2]", events.toString());
    }

    @Test
    public void availabilityAndCacheChecks() throws Exception {
        // A cached entry counts once its network holds a preloaded ad.
        mServer.setCommercialBreakWaterfall("cached", "aerserv");
        CommercialBreakSDK.setPlacement("cached");
        // The wrapper's preload answers on the main looper, so the test waits for it before the
        // cache check, which could otherwise still read false.
        await(() -> com.obrorix.adsdks.aerserv.PerkAerservPreAd.sharedManager("aerserv").isAdAvailable());
        assertTrue(isAdCached());
        assertTrue(isAvailable());

        // A non-cached entry makes a break available but holds nothing in cache.
        mServer.setCommercialBreakWaterfall("live", "adcolony");
        CommercialBreakSDK.setPlacement("live");
        assertFalse(isAdCached());
        assertTrue(isAvailable());
        // Both checks started together answer each for itself.
        final Boolean[] both = {null, null};
        // Both requests go out before either answers, so each callback must receive its own
        // result: true for available, false for cached.
        CommercialBreakSDK.isCommercialBreakAvailable(mHost, available -> both[0] = available);
        CommercialBreakSDK.isCommercialBreakAdCached(mHost, cached -> both[1] = cached);
        await(() -> both[0] != null && both[1] != null);
        assertTrue(both[0]);
        assertFalse(both[1]);

        // A cached network that did not fill makes neither.
        NoFill.set("aerserv", true);
        mServer.setCommercialBreakWaterfall("empty", "aerserv");
        CommercialBreakSDK.setPlacement("empty");
        long end = System.currentTimeMillis() + 200;
        await(() -> System.currentTimeMillis() > end);
        assertFalse(isAdCached());
        assertFalse(isAvailable());
    }

    @Test
    public void singleAdWaterfallFallsThroughAndReportsAdBlock() throws Exception {
        final List<String> blocked = new ArrayList<>();
        CommercialBreakSDK.setCommercialBreakSDKAdBlockCallback(() -> blocked.add("blocked"));
        NoFill.set("aerserv", true);
        // A waterfall of three entries tried in order. "unknown" names no network.
        mServer.setCommercialBreakWaterfall("single", "aerserv", "unknown", "tremor");
        CommercialBreakSDK.setPlacement("single");

        // aerserv holds no preloaded ad, the unknown name is skipped, tremor fills
        assertEquals(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_SUCCESS, showSingleAd());
        assertTrue(blocked.isEmpty());

        // Nothing fills and AerServ's ad screen cannot be resolved: the ad blocker is reported.
        NoFill.set("tremor", true);
        shadowOf(mHost.getPackageManager()).removeActivity(new ComponentName(mHost, ASVastInterstitialActivity.class));
        assertEquals(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_FAIL, showSingleAd());
        // Exactly one entry, so the ad-block callback fires once for this failed show and did not
        // fire for the successful one above.
        assertEquals(1, blocked.size());
    }

    @Test
    public void initTakesOneLocationForTheUserDataAndReleasesTheProviders() throws Exception {
        // Granting fine location and enabling GPS lets init register for updates; the non-empty
        // listener list shows that it asked for a fix.
        shadowOf(mHost.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) mHost.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CommercialBreakSDK.init(mHost, "TEST_KEY", () -> { });
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-74.25);
        shadowOf(locations).simulateLocation(fix);
        // Runs what is posted on the main looper so the fix is handled and stored before the user
        // data is read back.
        shadowOf(Looper.getMainLooper()).idle();
        CommercialBreakSDKUserData user = CBSManager.loadCommercialBreakSDKUserData(mHost);
        assertEquals(40.5, user.userLatitude, 0);
        assertEquals(-74.25, user.userLongitude, 0);
        // After one fix the listener list is empty again, so init took a single location and
        // unregistered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    /**
     * Starts a break on placement "break" that asks for 2 ads and records each callback in order.
     * Robolectric only records started intents and does not launch them, so the helper builds
     * CommercialBreakSDKActivity from the recorded intent itself.
     */
    private List<String> runBreak() throws Exception {
        final List<String> events = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        options.put("max_ads", "2");
        options.put("placement_name", "break");
        CommercialBreakSDK.showVideoAd(mHost, options, new CommercialBreakSDKVideoCallback() {
            @Override
            public void onCommercialBreakStart() {
                events.add("start");
            }

            @Override
            public void onCommercialBreakAdStart() {
                events.add("ad start");
            }

            @Override
            public void onCommercialBreakAdComplete() {
                events.add("ad complete");
            }

            @Override
            public void onCommercialBreakComplete(int completed, int maxAds) {
                events.add("complete " + completed + "/" + maxAds);
            }
        });
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(CommercialBreakSDKActivity.class.getName(), intent.getComponent().getClassName());
        Activity breakScreen = Robolectric.buildActivity(CommercialBreakSDKActivity.class, intent).setup().get();
        // the close button the server's /init settings ask for (close_cutton)
        ViewGroup screen = (ViewGroup) ((ViewGroup) breakScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getChildAt(0) instanceof Button);
        // The break is over once the last recorded event is the completion, and by then its screen
        // must be finishing.
        await(() -> events.get(events.size() - 1).startsWith("complete"));
        assertTrue(breakScreen.isFinishing());
        return events;
    }

    private CommercialBreakSDK.PERK_AD_EVENT showSingleAd() throws Exception {
        // The one-slot array is filled by the callback; await blocks until it is no longer null.
        final CommercialBreakSDK.PERK_AD_EVENT[] result = {null};
        CommercialBreakSDK.showVideoAd(mHost, event -> result[0] = event);
        await(() -> result[0] != null);
        return result[0];
    }

    private boolean isAdCached() throws Exception {
        // Boolean rather than boolean, so null can mean that no answer has arrived yet.
        final Boolean[] result = {null};
        CommercialBreakSDK.isCommercialBreakAdCached(mHost, cached -> result[0] = cached);
        await(() -> result[0] != null);
        return result[0];
    }

    private boolean isAvailable() throws Exception {
        final Boolean[] result = {null};
        CommercialBreakSDK.isCommercialBreakAvailable(mHost, available -> result[0] = available);
        await(() -> result[0] != null);
        return result[0];
    }
}
