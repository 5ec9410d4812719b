package com.jalsafen.scratchandwin.aphone.appupdate;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.settings.SettingsActivity;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;
import com.jalsafen.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An outdated app version opens VersionCheckActivity: from the server's versions answer when
 * the app starts into home (an offered update can be closed, a forced one cannot), and from any API
 * call the server refuses with 429 and code 429001.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private StandInServer server;

    @Before
    public void signedIn() throws Exception {
        server = fresh();
        server.addUser("ann@mail.test", "secret123", "female", "1990-03-15");
        signIn("ann@mail.test", "secret123");
    }

    /** Opens the update screen the app started and checks whether it is forced. */
    private static VersionCheckActivity updateScreen(boolean forced) throws Exception {
        Intent intent = started(VersionCheckActivity.class);
        assertEquals(forced, intent.getBooleanExtra("force", !forced));
        VersionCheckActivity update = open(intent);
        assertEquals(forced ? View.GONE : View.VISIBLE, update.findViewById(R.id.id_version_update_close_btn).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
        return update;
    }

    @Test
    public void versionsAnswerOffersOrForcesTheUpdate() throws Exception {
        // the app's own version 1.0 is at the minimum: offered, not forced
        server.setVersions("2.0", "1.0");
        open(SplashActivity.class);
        open(started(HomeActivity.class));
        VersionCheckActivity offered = updateScreen(false);
        offered.findViewById(R.id.id_version_update_close_btn).performClick();
        assertTrue(offered.isFinishing());

        server.setVersions("2.0", "2.0");
        open(HomeActivity.class);
        updateScreen(true);
    }

    @Test
    public void forcedUpdateErrorFromAnApiCall() throws Exception {
        server.setVersions("2.0", "2.0");
        // The tool bar fetches the user, which the server refuses with 429001
        open(SettingsActivity.class);
        VersionCheckActivity forced = updateScreen(true);
        forced.findViewById(R.id.id_version_update_btn).performClick();
        assertEquals("market://details?id=" + forced.getPackageName(), shadowOf(forced).getNextStartedActivity().getDataString());
    }
}
