/*
 * Four tests drive GameActivity and ResultscreenActivity against a server started once for the
 * class, each with a new player from newPlayer. Small helpers find the newest AlertDialog among
 * every dialog shown so far and wait for one newer than a given alert. turboPlay waits for a fresh
 * ticket pattern, presses turbo and returns the result screen's intent. The tests cover running
 * out of tokens and then points, the daily cap on both the result screen and the next game, a
 * second claim of one ticket, and the rate-us popup after the twentieth scratch.
 */
package com.jalsafen.scratchandwin.aphone.game;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.cell;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.cleared;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.gameFromHome;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.resultScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenActivity;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Game and result rules and error paths: too few tokens or points, the daily cap, a failed claim, the rate-us popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

    /**
     * Set per test by newPlayer; setBalances acts on this account.
     */
    private String email;

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class, and each test still gets its own account in
        // logIn.
        server();
    }

    @Before
    public void logIn() throws Exception {
        email = PlayTestSupport.newPlayer();
    }

    private static GameActivity open(Intent intent) {
        // setup() runs create through resume and visible() attaches the window, so the game's
        // views can be found and clicked.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().visible().get();
    }

    private static AlertDialog lastAlert() {
        // Every shown dialog is scanned and the last AlertDialog is kept, skipping dialogs of
        // other types; the result is null when no alert was shown.
        AlertDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = dialog instanceof AlertDialog ? (AlertDialog) dialog : last;
        }
        return last;
    }

    /** The alert the game shows next, after the given one. */
    private static AlertDialog alert(AlertDialog before) throws Exception {
        // The identity check against before stops an older alert still on the list from meeting
        // the wait; null accepts the first alert.
        await(() -> lastAlert() != null && lastAlert() != before);
        return lastAlert();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Pattern of the ticket that turboPlay last played; null before the first play.
     */
    private Object shownPattern;

    /** Turbo reveals the next ticket at once; returns the result screen's intent. */
    private Intent turboPlay(GameActivity game) throws Exception {
        // Waiting for a pattern other than shownPattern makes each call play a newly loaded
        // ticket, never the one the previous call already played.
        await(() -> game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).getVisibility() == View.VISIBLE
                && cell(game, 0) != null && cell(game, 0).getPattern() != null && cell(game, 0).getPattern() != shownPattern);
        shownPattern = cell(game, 0).getPattern();
        game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).performClick();
        return resultScreen(game);
    }

    @Test
    public void tooFewTokensOffersTokensTheServerAddsTooFewPointsEndsTheGame() throws Exception {
        // With zero tokens and zero points the first game meets the token shortage first.
        server().setBalances(email, 0, 0);
        GameActivity game = open(gameFromHome(0, 0));
        AlertDialog noTokens = alert(null);
        assertEquals(game.getString(R.string.not_enough_tokens), message(noTokens));
        // Accepting the offer asks the server for tokens; the toast, a non-zero token count in the
        // tool bar and a loaded ticket together show they arrived.
        noTokens.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        await(() -> "Tokens added to your account.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ActionBarBinding header = DataBindingUtil.getBinding(game.findViewById(R.id.action_bar));
        await(() -> !"0".equals(header.perkTokens.getText().toString()) && cell(game, 0) != null && cell(game, 0).getPattern() != null);

        // With points still at zero, the game opened with these gameFromHome arguments meets the
        // points shortage; passing noTokens skips the alert already seen.
        GameActivity pointGame = open(gameFromHome(1, R.id.left_card));
        AlertDialog noPoints = alert(noTokens);
        assertEquals(game.getString(R.string.not_enough_points), message(noPoints));
        noPoints.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Acknowledging the points alert ends that game, unlike the token alert, which kept its
        // game open.
        assertTrue(pointGame.isFinishing());
    }

    @Test
    public void theDailyCapStopsTheResultScreenThenTheNextTicket() throws Exception {
        // A cap of 1 lets the first ticket play, so the result screen's play-again is the first
        // step to meet the cap.
        server().setDailyCap(1);
        PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
        Intent gameIntent = gameFromHome(0, 0);
        GameActivity game = open(gameIntent);
        Intent resultIntent = turboPlay(game);
        ResultscreenActivity result = Robolectric.buildActivity(ResultscreenActivity.class, resultIntent).create().start().visible().get();
        result.findViewById(R.id.btn_playagain_resultscreen).performClick();
        Dialog cap = ShadowDialog.getLatestDialog();
        cap.findViewById(R.id.id_daily_cap_btn).performClick();
        // The cap dialog cancels the result screen; feeding RESULT_CANCELED back into the game
        // makes the game set GAME_ACTIVITY_RESULT_CODE for its own caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        shadowOf(game).receiveResult(resultIntent, Activity.RESULT_CANCELED, null);
        assertEquals(AppConstants.GAME_ACTIVITY_RESULT_CODE, shadowOf(game).getResultCode());

        AlertDialog before = lastAlert();
        // A new game from the same intent meets the cap at once: an alert, the maximum scratch
        // limit toast and the cap dialog, whose button finishes the game.
        GameActivity capped = open(gameIntent);
        alert(before);
        assertEquals(game.getString(R.string.maximum_scratch_limit), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_daily_cap_btn).performClick();
        assertEquals(AppConstants.GAME_ACTIVITY_RESULT_CODE, shadowOf(capped).getResultCode());
        assertTrue(capped.isFinishing());
    }

    @Test
    public void aSecondClaimOfTheTicketFailsWithTheServersMessage() throws Exception {
        PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
        GameActivity game = open(gameFromHome(0, 0));
        Intent resultIntent = turboPlay(game);
        // The waterfall is set after the ticket is shown and before the claims; the one claim that
        // counts takes the points from 20 to 23.
        server().setWaterfall("3_point");
        // Both result screens claim the ticket in the same intent; each finishes with RESULT_OK,
        // but the second receives the server's already-claimed message as a toast and adds no
        // points.
        for (int claim = 0; claim < 2; claim++) {
            ResultscreenActivity result = Robolectric.buildActivity(ResultscreenActivity.class, resultIntent).create().start().visible().get();
            result.findViewById(R.id.btn_claim_resultscreen).performClick();
            // The claim only completes once runAdFor has run on the result screen, and the wait
            // below depends on that.
            PlayTestSupport.runAdFor(result);
            await(result::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        }
        assertEquals("Ticket has already been claimed", ShadowToast.getTextOfLatestToast());
        ActionBarBinding header = DataBindingUtil.getBinding(game.findViewById(R.id.action_bar));
        assertEquals("23", header.perkPoints.getText().toString());
    }

    @Test
    public void theRateUsPopupFollowsTheTwentiethScratch() throws Exception {
        server().setBalances(email, 20, 100);
        PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
        GameActivity game = open(gameFromHome(0, 0));
        Intent popup = null;
        // Each round feeds RESULT_OK back to the game and drains the started intents; popup stays
        // null until a RateusPopupActivity intent appears, and the check requires it in round 20
        // and in no earlier round.
        for (int scratch = 1; scratch <= 20; scratch++) {
            Intent result = turboPlay(game);
            shadowOf(game).receiveResult(result, Activity.RESULT_OK, null);
            shadowOf(getMainLooper()).idle();
            // Draining every started intent each round keeps an intent from an earlier round from
            // being counted in this one.
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                popup = RateusPopupActivity.class.getName().equals(started.getComponent().getClassName()) ? started : popup;
            }
            assertEquals(scratch == 20, popup != null);
        }
        RateusPopupActivity rateUs = Robolectric.buildActivity(RateusPopupActivity.class, popup).setup().get();
        rateUs.findViewById(R.id.id_rateus_loveit_btn).performClick();
        // Love it opens the store page for the game's own package; afterwards cleared must report
        // less than 1 for the scratch view.
        assertEquals("market://details?id=" + game.getPackageName(), shadowOf(rateUs).getNextStartedActivity().getDataString());
        assertTrue(cleared(game.findViewById(R.id.id_gamescreen_scratch_view)) < 1f);
    }
}
