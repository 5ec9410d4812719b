/*
 * Both tests sign a user in on a fresh StandInServer, then change that account on the server so
 * its session can no longer be used, and end with homeEndsInLogOut. The helper opens home, presses
 * OK on the expired-session dialog and checks three outcomes: the walkthrough is started, home is
 * finishing and no authenticated session is left. The server change must come after signIn,
 * because it acts on the account that signIn has just given a session.
 */
package com.jalsafen.scratchandwin.aphone.appupdate;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.dialogSaying;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;
import com.jalsafen.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 401 that the token refresh cannot mend, and a 403 for a suspended account, end in the
 * session-expired dialog, whose OK logs the user out to the walkthrough.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    private static void homeEndsInLogOut(StandInServer server) throws Exception {
        HomeActivity home = open(HomeActivity.class);
        dialogSaying("Your session has expired. Please log in again.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(WalkthroughActivity.class);
        // Home itself must be finishing, not only covered by the walkthrough, so the user cannot
        // go back into a screen whose session has ended.
        assertTrue(home.isFinishing());
        // A null session shows that OK cleared the stored credentials as well as changing screens.
        assertNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(app()));
    }

    @Test
    public void revokedTokensThatRefreshCannotMendLogOut() throws Exception {
        StandInServer server = fresh();
        server.addUser("ann@mail.test", "secret123", "female", "1990-03-15");
        signIn("ann@mail.test", "secret123");
        // Revoking after sign-in leaves the app holding tokens that the server rejects and that
        // the refresh cannot replace.
        server.revokeTokens("ann@mail.test");
        homeEndsInLogOut(server);
    }

    @Test
    public void suspendedAccountLogsOut() throws Exception {
        StandInServer server = fresh();
        server.addUser("bea@mail.test", "secret123", "female", "1990-03-15");
        signIn("bea@mail.test", "secret123");
        server.suspend("bea@mail.test");
        homeEndsInLogOut(server);
    }
}
