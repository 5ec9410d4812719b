package com.jalsafen.scratchandwin.aphone.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalsafen.scratchandwin.aphone.authentication.ServerSteps;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.standin.StandInServer;
import com.obrorix.CBSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import adstandin.NoFill;

/**
 * SnwAdActivity runs the waterfall the stand-in server lists for a placement through the ad
 * activities AdConstants names and returns the outcome to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SnwAdActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandInServer.shared();
        mServer.reset();
        NoFill.clear();
    }

    @After
    public void tearDown() {
        NoFill.clear();
    }

    @Test
    public void placementFillsAndOneFallsThroughToNoFill() throws Exception {
        // flurry's fetch fails and hyprmx has no fill; the obrorix commercial break then fills the daily bonus
        NoFill.set("hyprmx", true);
        mServer.setWaterfall(AdConstants.LOGIN_BONUS, "flurry", "hyprmx", "obrorix_combre", "adgem");
        mServer.setCommercialBreakWaterfall("obrorix_combre_" + AdConstants.LOGIN_BONUS, "tremor");
        Intent result = runAdFlow(AdConstants.LOGIN_BONUS);
        assertTrue(result.getBooleanExtra(AdConstants.AD_FILLED, false));
        assertEquals("obrorix_combre", result.getStringExtra(AdConstants.NETWORK_NAME));
        assertEquals(AdConstants.LOGIN_BONUS, result.getStringExtra(AdConstants.PLACEMENT_NAME));
        // with the SDK set up, a user fetch hands it the player's birthday, from which it gets the age
        mServer.addUser("ann@mail.test", "secret123", "female", "1990-03-15");
        ServerSteps.signIn("ann@mail.test", "secret123");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PerkUserManager.INSTANCE.getUserInfo(screen);
        ServerSteps.waitFor("the age", () -> CBSManager.loadCommercialBreakSDKUserData(screen).userAge >= 35);

        // nothing fills: adgem has no fill and a name with no ad activity is skipped
        NoFill.set("adgem", true);
        mServer.setWaterfall(AdConstants.LOGIN_BONUS_END, "adgem", "unknown_network");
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
            idle();
            ShadowActivity.IntentForResult next = shadowOf(snw).getNextStartedActivityForResult();
            if (next == null) {
                continue;
            }
            Class<? extends Activity> adClass =
                    (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
            Activity ad = Robolectric.buildActivity(adClass, next.intent).setup().get();
            while (!ad.isFinishing()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                Intent started = shadowOf(ad).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    // the commercial break screen the obrorix SDK opens (not its location permission request)
                    Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                            started.getComponent().getClassName()), started).setup();
                }
            }
            shadowOf(snw).receiveResult(next.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        }
        assertEquals(1110, shadowOf(snw).getResultCode());
        return shadowOf(snw).getResultIntent();
    }

    private static void idle() throws InterruptedException {
        // moves the clock on too, past the commercial break's countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }
}
