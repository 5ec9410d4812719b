package com.jalsafen.scratchandwin.aphone.game;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding;
import com.jalsafen.scratchandwin.aphone.databinding.GameGridItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenActivity;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A game from the home screen, its scratch, result, claim and play again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void logIn() throws Exception {
        PlayTestSupport.newPlayer();
    }

    /** The game intent the home screen starts for the card at the given row of its list (or the card of that id in the row). */
    public static Intent gameFromHome(int row, int card) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.id_cards_list);
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.getChildCount() == 5;
        });
        (card == 0 ? list.getChildAt(row) : list.getChildAt(row).findViewById(card)).performClick();
        return PlayTestSupport.nextForResult(home, GameActivity.class).intent;
    }

    static GameActivity play(Intent intent) throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().visible().get();
        await(() -> game.findViewById(R.id.id_loading_screen).getVisibility() == View.GONE && winningCells(game) == 0 && cell(game, 0) != null && cell(game, 0).getPattern() != null);
        return game;
    }

    public static GameGridItemLayoutBinding cell(GameActivity game, int i) {
        RecyclerView grid = game.findViewById(R.id.id_gamescreen_grid_view);
        return grid.getChildCount() == 9 ? DataBindingUtil.getBinding(grid.getChildAt(i)) : null;
    }

    static int winningCells(GameActivity game) {
        RecyclerView grid = game.findViewById(R.id.id_gamescreen_grid_view);
        int winning = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            GameGridItemLayoutBinding cell = DataBindingUtil.getBinding(grid.getChildAt(i));
            winning += cell.getPattern() != null && cell.getPattern().isWinningPattern() ? 1 : 0;
        }
        return winning;
    }

    /** Swipes across the foil, row by row, over the given share of its height, letting each check of the cleared share run. */
    static void scratch(GameScratchView foil, float share) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        for (float y = 0; y <= foil.getHeight() * share; y += 100) {
            foil.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            for (float x = 0; x <= foil.getWidth(); x += 50) {
                foil.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            foil.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, foil.getWidth(), y, 0));
        }
    }

    /** The share of the foil the player sees cleared. */
    public static float cleared(GameScratchView foil) {
        android.graphics.Bitmap seen = android.graphics.Bitmap.createBitmap(foil.getWidth(), foil.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        foil.draw(new android.graphics.Canvas(seen));
        return foil.getTransparentPixelPercent(seen);
    }

    /** After the reveal the game opens the result screen, for a result. */
    public static Intent resultScreen(GameActivity game) {
        // The clock jumps past the delay: the screens' animations would otherwise draw every frame on the way
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(getMainLooper()).idle();
        return PlayTestSupport.nextForResult(game, ResultscreenActivity.class).intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchWinClaimAfterTheAdThenLoseWithTurbo() throws Exception {
        Intent gameIntent = gameFromHome(0, 0);
        GameActivity game = play(gameIntent);
        ActionBarBinding header = DataBindingUtil.getBinding(game.findViewById(R.id.action_bar));
        GameScratchView foil = game.findViewById(R.id.id_gamescreen_scratch_view);

        // A stroke along the top is not enough; scratching it all reveals the winning three and takes the token
        scratch(foil, 0f);
        shadowOf(getMainLooper()).idle();
        assertTrue(cleared(foil) < 0.9f);
        assertFalse(foil.isRevealed());
        // Each touch starts a check of the cleared share, unless two are running: the player goes on rubbing
        scratch(foil, 1f);
        await(() -> {
            scratch(foil, 0f);
            return winningCells(game) == 3;
        });
        assertEquals(1f, cleared(foil), 0f);
        await(() -> "2".equals(header.perkTokens.getText().toString()));

        // The win: claiming runs the 3_point ad placement, then the ticket is posted and its points credited
        Intent resultIntent = resultScreen(game);
        // Not resumed: its endless confetti would keep the looper busy
        ResultscreenActivity result = Robolectric.buildActivity(ResultscreenActivity.class, resultIntent).create().start().visible().get();
        assertEquals("3 Glimmer points!", text(result, R.id.tv_resulttext_resultscreen));
        server().setWaterfall("3_point", "hyprmx");
        result.findViewById(R.id.btn_claim_resultscreen).performClick();
        assertEquals("3_point", PlayTestSupport.runAdFor(result).getStringExtra("ad placement"));
        await(result::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        await(() -> "23".equals(header.perkPoints.getText().toString()));

        // Play again: a new ticket, which turbo scratch reveals at once; it loses
        PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
        shadowOf(game).receiveResult(resultIntent, Activity.RESULT_OK, null);
        await(() -> game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).getVisibility() == View.VISIBLE && cleared(foil) < 0.5f && winningCells(game) == 0 && cell(game, 0) != null && cell(game, 0).getPattern() != null);
        game.findViewById(R.id.id_gamescreen_turbo_scratch_icon).performClick();
        assertEquals(1f, cleared(foil), 0f);
        assertEquals(0, winningCells(game));
        ResultscreenActivity lost = Robolectric.buildActivity(ResultscreenActivity.class, resultScreen(game)).setup().get();
        assertEquals(game.getString(R.string.better_luck_txt), text(lost, R.id.tv_resulttext_resultscreen));
        assertEquals(View.INVISIBLE, lost.findViewById(R.id.btn_claim_resultscreen).getVisibility());
        lost.findViewById(R.id.btn_playagain_resultscreen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lost).getResultCode());
        await(() -> "1".equals(header.perkTokens.getText().toString()));
    }
}
