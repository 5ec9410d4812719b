package com.jalsafen.scratchandwin.aphone.admanager;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.runAd;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.standin.StandInServer;
import com.obrorix.CBSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        signIn("ann@mail.test", "secret123");
        Activity screen = open(Activity.class);
        PerkUserManager.INSTANCE.getUserInfo(screen);
        await(() -> CBSManager.loadCommercialBreakSDKUserData(screen).userAge >= 35);

        // nothing fills: adgem has no fill and a name with no ad activity is skipped
        NoFill.set("adgem", true);
        mServer.setWaterfall(AdConstants.LOGIN_BONUS_END, "adgem", "unknown_network");
        result = runAdFlow(AdConstants.LOGIN_BONUS_END);
        assertFalse(result.getBooleanExtra(AdConstants.AD_FILLED, true));
        assertNull(result.getStringExtra(AdConstants.NETWORK_NAME));
    }

    /** Runs SnwAdActivity for the placement with the ad activities it opens, and returns its result. */
    private static Intent runAdFlow(String placement) throws Exception {
        SnwAdActivity snw = runAd(new Intent(app(), SnwAdActivity.class).putExtra(AdConstants.PLACEMENT_NAME, placement));
        assertEquals(AppConstants.AD_ACTIVITY_RESULT_CODE, shadowOf(snw).getResultCode());
        return shadowOf(snw).getResultIntent();
    }
}
