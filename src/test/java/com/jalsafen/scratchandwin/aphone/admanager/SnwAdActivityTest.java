package com.jalsafen.scratchandwin.aphone.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adstandin.NoFill;

/**
 * SnwAdActivity runs the waterfall the server lists for a placement through the ad activities
 * AdConstants names; the in-test server answers the app's waterfall and the obrorix /init and
 * /waterfalls/{placement}.
 */
@RunWith(RobolectricTestRunner.class)
public class SnwAdActivityTest {

    private HttpServer mServer;
    private final Map<String, String> mSnwWaterfalls = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body;
            if (path.equals("/v3/waterfalls/com.jalsafen.scratchandwin.aphone.json")) {
                String placement = URLDecoder.decode(query.replaceAll(".*placement=([^&]*).*", "$1"), "UTF-8");
                body = "{\"status\":\"success\",\"data\":{\"waterfall\":{\"placement\":\"" + placement
                        + "\",\"sdks\":[" + mSnwWaterfalls.get(placement) + "]}}}";
            } else if (path.equals("/init")) {
                body = "{\"data\":{\"init\":{\"settings\":{\"max_ads\":1,\"debug\":\"false\"}}}}";
            } else if (path.startsWith("/waterfalls/")) {
                body = "{\"data\":{\"waterfall\":{\"flow\":{\"sdks\":[{\"name\":\"tremor\",\"identifier\":\"app\","
                        + "\"attributes\":{\"cache\":false}}]}}}}";
            } else {
                body = "{}";
            }
            byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        mServer.start();
        System.setProperty("jalsafen.server", "http://127.0.0.1:" + mServer.getAddress().getPort());
        NoFill.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("jalsafen.server");
        mServer.stop(0);
        NoFill.clear();
    }

    @Test
    public void placementFillsAndOneFallsThroughToNoFill() throws Exception {
        // hyprmx has no fill, so the commercial break of the obrorix SDK fills the daily bonus
        NoFill.set("hyprmx", true);
        mSnwWaterfalls.put(AdConstants.LOGIN_BONUS, "{\"name\":\"hyprmx\",\"unit_id\":\"h\",\"timeout\":\"10\"},"
                + "{\"name\":\"obrorix_combre\",\"unit_id\":\"daily\",\"timeout\":\"10\"},"
                + "{\"name\":\"adgem\",\"unit_id\":\"a\",\"timeout\":\"10\"}");
        Intent result = runAdFlow(AdConstants.LOGIN_BONUS);
        assertTrue(result.getBooleanExtra(AdConstants.AD_FILLED, false));
        assertEquals("obrorix_combre", result.getStringExtra(AdConstants.NETWORK_NAME));
        assertEquals(AdConstants.LOGIN_BONUS, result.getStringExtra(AdConstants.PLACEMENT_NAME));

        // nothing fills: adgem has no fill and a name with no ad activity is skipped
        NoFill.set("adgem", true);
        mSnwWaterfalls.put(AdConstants.LOGIN_BONUS_END, "{\"name\":\"adgem\",\"unit_id\":\"a\",\"timeout\":\"10\"},"
                + "{\"name\":\"unknown_network\",\"unit_id\":\"u\",\"timeout\":\"10\"}");
        result = runAdFlow(AdConstants.LOGIN_BONUS_END);
        assertFalse(result.getBooleanExtra(AdConstants.AD_FILLED, true));
        assertNull(result.getStringExtra(AdConstants.NETWORK_NAME));
    }

    /** Starts SnwAdActivity for the placement, runs each ad activity it starts, and returns its result. */
    @SuppressWarnings("unchecked")
    private Intent runAdFlow(String placement) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SnwAdActivity.class)
                .putExtra(AdConstants.PLACEMENT_NAME, placement);
        SnwAdActivity snw = Robolectric.buildActivity(SnwAdActivity.class, start).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (!snw.isFinishing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(snw).getNextStartedActivityForResult();
            if (next != null) {
                Class<? extends Activity> adClass =
                        (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                Activity ad = Robolectric.buildActivity(adClass, next.intent).setup().get();
                while (!ad.isFinishing()) {
                    assertTrue("timed out", System.currentTimeMillis() < end);
                    shadowOf(Looper.getMainLooper()).idle();
                    Intent started = shadowOf(ad).getNextStartedActivity();
                    if (started != null) {
                        // the obrorix commercial break screen the ad activity opens
                        Class<? extends Activity> screen =
                                (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                        Robolectric.buildActivity(screen, started).setup();
                    }
                    Thread.sleep(10);
                }
                shadowOf(snw).receiveResult(next.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
            }
            Thread.sleep(10);
        }
        assertEquals(1110, shadowOf(snw).getResultCode());
        return shadowOf(snw).getResultIntent();
    }
}
