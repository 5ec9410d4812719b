package com.obrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.aerserv.sdk.view.ASVastInterstitialActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import adstandin.NoFill;

/**
 * The commercial-break SDK against a small in-test obrorix server (/init, /waterfalls/{placement}),
 * reached through the jalsafen.server setting, with the ad networks' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommercialBreakSDKTest {

    private HttpServer mServer;
    private final Map<String, String> mWaterfalls = new ConcurrentHashMap<>();
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            int status = 200;
            if (path.equals("/init")) {
                body = "{\"data\":{\"init\":{\"settings\":{\"close_button\":false,\"show_countdown_screen\":false,"
                        + "\"max_ads\":2,\"debug\":\"false\"}}}}";
            } else if (path.startsWith("/waterfalls/") && mWaterfalls.containsKey(path.substring(12))) {
                body = "{\"data\":{\"waterfall\":{\"flow\":{\"sdks\":[" + mWaterfalls.get(path.substring(12)) + "]}}}}";
            } else {
                status = 404;
                body = "{\"message\":\"not found\"}";
            }
            byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        mServer.start();
        System.setProperty("jalsafen.server", "http://127.0.0.1:" + mServer.getAddress().getPort());
        NoFill.clear();
        CBSManager.m_bIsAdblockerEnabled = false;
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] initialised = {false};
        CommercialBreakSDK.init(mHost, "TEST_KEY", () -> initialised[0] = true);
        waitFor(() -> initialised[0]);
    }

    @After
    public void tearDown() {
        System.clearProperty("jalsafen.server");
        mServer.stop(0);
        NoFill.clear();
    }

    @Test
    public void commercialBreakRunsItsAdsAndCallsBack() {
        mWaterfalls.put("break", "{\"name\":\"ironsource\",\"identifier\":\"is-key\",\"attributes\":{\"cache\":false}}");
        CommercialBreakSDK.setPlacement("break");
        List<String> events = runBreak();
        // max_ads 2 comes from /init; both ads fill
        assertEquals("[start, ad start, ad complete, ad start, ad complete, complete 2/2]", events.toString());

        NoFill.set("ironsource", true);
        events = runBreak();
        assertEquals("[start, ad start, complete 0/2]", events.toString());
    }

    @Test
    public void availabilityAndCacheChecks() {
        // A cached entry counts once its network holds a preloaded ad.
        mWaterfalls.put("cached", "{\"name\":\"tremor\",\"identifier\":\"app\",\"attributes\":{\"cache\":true}}");
        CommercialBreakSDK.setPlacement("cached");
        waitFor(() -> com.obrorix.adsdks.tremor.PerkTremorPreAd.isAdAvailable());
        assertTrue(isAdCached());
        assertTrue(isAvailable());

        // A non-cached entry makes a break available but holds nothing in cache.
        mWaterfalls.put("live", "{\"name\":\"adcolony\",\"identifier\":\"partner\",\"attributes\":{\"cache\":false,\"url\":\"site\"}}");
        CommercialBreakSDK.setPlacement("live");
        assertFalse(isAdCached());
        assertTrue(isAvailable());

        // A cached network that did not fill makes neither.
        NoFill.set("yume", true);
        mWaterfalls.put("empty", "{\"name\":\"yume\",\"identifier\":\"domain\",\"attributes\":{\"cache\":true,\"url\":\"http://ads.yume.example\"}}");
        CommercialBreakSDK.setPlacement("empty");
        idleFor(200);
        assertFalse(isAdCached());
        assertFalse(isAvailable());
    }

    @Test
    public void singleAdWaterfallFallsThroughAndReportsAdBlock() {
        final List<String> blocked = new ArrayList<>();
        CommercialBreakSDK.setCommercialBreakSDKAdBlockCallback(() -> blocked.add("blocked"));
        mWaterfalls.put("single", "{\"name\":\"aerserv\",\"identifier\":\"plc\",\"attributes\":{\"cache\":false}},"
                + "{\"name\":\"unknown\",\"identifier\":\"x\"},"
                + "{\"name\":\"tremor\",\"identifier\":\"app\",\"attributes\":{\"cache\":false}}");
        CommercialBreakSDK.setPlacement("single");

        // aerserv has no fill, the unknown name is skipped, tremor fills
        NoFill.set("aerserv", true);
        assertEquals(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_SUCCESS, showSingleAd());
        assertTrue(blocked.isEmpty());

        // Nothing fills and AerServ's ad screen cannot be resolved: the ad blocker is reported.
        NoFill.set("tremor", true);
        shadowOf(mHost.getPackageManager()).removeActivity(new ComponentName(mHost, ASVastInterstitialActivity.class));
        assertEquals(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_FAIL, showSingleAd());
        assertEquals(1, blocked.size());
    }

    private List<String> runBreak() {
        final List<String> events = new ArrayList<>();
        CommercialBreakSDK.showVideoAd(mHost, null, new CommercialBreakSDKVideoCallback() {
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
        waitFor(() -> events.get(events.size() - 1).startsWith("complete"));
        assertTrue(breakScreen.isFinishing());
        return events;
    }

    private CommercialBreakSDK.PERK_AD_EVENT showSingleAd() {
        final CommercialBreakSDK.PERK_AD_EVENT[] result = {null};
        CommercialBreakSDK.showVideoAd(mHost, event -> result[0] = event);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private boolean isAdCached() {
        final Boolean[] result = {null};
        CommercialBreakSDK.isCommercialBreakAdCached(mHost, cached -> result[0] = cached);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private boolean isAvailable() {
        final Boolean[] result = {null};
        CommercialBreakSDK.isCommercialBreakAvailable(mHost, available -> result[0] = available);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
