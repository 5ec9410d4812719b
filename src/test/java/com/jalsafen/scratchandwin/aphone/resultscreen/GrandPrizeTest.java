/*
 * Plays the grand prize game from the home screen with turbo scratch on, using GameTest's helpers
 * to reach the result screen. The loop plays two tickets: the first result is returned to the game
 * as a play-again, and the second result intent is kept to start the grand prize result screen.
 * The claim form's submit button is then checked as fields are filled. The form's result is passed
 * back to the result screen, and the final check reads the winners list through TabsTest.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.cell;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.gameFromHome;
import static com.jalsafen.scratchandwin.aphone.game.GameTest.resultScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeActivity;
import com.jalsafen.scratchandwin.aphone.game.GameActivity;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabsTest;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A grand prize win, its claim form (checked as the code and server do) and the claim. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrizeTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Setting text fires any text watchers on the field; idling the main looper lets work they
     * post run before the next field or assertion.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void grandPrizeClaimFormUpdatesTheUserAndClaimsTheTicket() throws Exception {
        PlayTestSupport.newPlayer();
        // Turbo scratch is enabled before the game activity is built, so the turbo icon appears
        // for each ticket.
        PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
        // Row 2 of the home list is the grand prize card.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, gameFromHome(2, 0)).setup().visible().get();
        // The grand prize game's first ticket loses, its second wins the prize
        Intent result = null;
        for (int ticket = 0; ticket < 2; ticket++) {
            // shown keeps the first ticket's pattern object; the wait for the second ticket ends
            // only when cell 0 holds a different instance, compared by reference.
            Object shown = ticket == 0 ? null : cell(game, 0).getPattern();
            await(() -> cell(game, 0) != null && cell(game, 0).getPattern() != null && cell(game, 0).getPattern() != shown
                    && game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).getVisibility() == View.VISIBLE);
            game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).performClick();
            result = resultScreen(game);
            if (ticket == 0) {
                // Only the first, losing result goes back to the game, which then starts its next
                // ticket; the second result is kept for the result screen built below.
                shadowOf(game).receiveResult(result, Activity.RESULT_OK, null);
            }
        }
        ResultscreenActivity grand = Robolectric.buildActivity(ResultscreenActivity.class, result).setup().get();
        grand.findViewById(R.id.btn_claim_grandprize_resultscreen).performClick();
        ShadowActivity.IntentForResult claim = PlayTestSupport.nextForResult(grand, ClaimGrandprizeActivity.class);

        ClaimGrandprizeActivity form = Robolectric.buildActivity(ClaimGrandprizeActivity.class, claim.intent).setup().get();
        View submit = form.findViewById(R.id.id_claimprize_submit_btn);
        // Submit starts disabled and stays so with three of the four fields filled. Any email text
        // enables it, even one without an at sign, and the format is checked after the click.
        assertFalse(submit.isEnabled());
        type(form, R.id.id_claimprize_firstname, "Ann");
        type(form, R.id.id_claimprize_lastname, "Lee");
        type(form, R.id.id_claimprize_phonenumber, "5550100");
        assertFalse(submit.isEnabled());
        type(form, R.id.id_claimprize_email, "ann.mail.example");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // String.valueOf turns a missing toast into the text "null", so the lambda keeps polling
        // instead of failing before the first toast appears.
        await(() -> "Please enter a valid email address".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, submit.getVisibility());
        type(form, R.id.id_claimprize_email, "ann@mail.example");
        submit.performClick();
        // A valid submission switches the form to a confirmation step that shows the email, and
        // its claim button finishes the form with RESULT_OK.
        await(() -> form.findViewById(R.id.id_claimprize_btn).getVisibility() == View.VISIBLE);
        assertEquals("ann@mail.example", ((TextView) form.findViewById(R.id.id_claimprize_confirm_email_btn)).getText().toString());
        form.findViewById(R.id.id_claimprize_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The claimed ticket puts the player, by the name the form gave, at the top of the winners
        shadowOf(grand).receiveResult(claim.intent, Activity.RESULT_OK, null);
        await(grand::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(grand).getResultCode());
        // Index 0 of TabsTest.winnerNames is the top of the winners list.
        assertEquals("Ann", TabsTest.winnerNames().get(0));
    }
}
