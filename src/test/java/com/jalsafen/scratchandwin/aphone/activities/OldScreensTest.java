/*
 * Exercises the older screens: BonusActivity, the Main_Activity game pager, the board, stripe and
 * prize games, the older log-in, and the ad-blocker screen. They read shared static state: startUp
 * rebuilds Utils for the test application and writes an access token and balances through
 * Utils.editor. Tests that need boards clear and fill the static Main_Activity.pzboards map, whose
 * keys are board ids as strings. Game screens also need sprite files on disk, which
 * writeBoardFiles lays out. Without them, or without an access token, a game screen finishes, as
 * the last two tests check.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdActivity;
import com.jalsafen.rewardsredemption.RewardsWebViewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeActivity;
import com.jalsafen.scratchandwin.aphone.fragment.Gamecards_Fragment;
import com.jalsafen.scratchandwin.aphone.game.RateusPopupActivity;
import com.jalsafen.scratchandwin.aphone.games.Board_Game;
import com.jalsafen.scratchandwin.aphone.games.Prize_Game;
import com.jalsafen.scratchandwin.aphone.games.Stripe_Game;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.utils.UserLoginLogout;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void startUp() {
        // What the older splash did before any of these screens: set up Utils for the app.
        Application app = RuntimeEnvironment.getApplication();
        // mContext is cleared before the constructor runs, so the Utils set up here belongs to
        // this test's application.
        Utils.mContext = null;
        new Utils(app);
        // Later assertions rely on these values: the 10 tokens are compared with board costs of 5
        // and 20, the 250 appears as the stripe game's points, and "tok" ends the rewards URL.
        // commit writes synchronously, so the values are in place before any screen is built.
        Utils.editor.putString("prefAccess_token", "tok").putString("availableTokens", "10").putString("availableperks", "250").commit();
    }

    @Test
    public void bonusScreenLoadsAndClosesWithItsResult() {
        // The HEADER_HEIGHT extra becomes the layout height of the dummy view, 120 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusActivity.class).putExtra("HEADER_HEIGHT", 120);
        ActivityController<BonusActivity> controller = Robolectric.buildActivity(BonusActivity.class, intent).setup();
        BonusActivity bonus = controller.get();

        assertEquals(120, bonus.findViewById(R.id.bonus_dummy_view).getLayoutParams().height);
        bonus.findViewById(R.id.bonus_close_btn).performClick();
        // Advancing the main looper by one second runs any delayed work the click posted before
        // the finish and the result code 999 are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bonus.isFinishing());
        assertEquals(999, shadowOf(bonus).getResultCode());
    }

    private static GameBoardModel board(int id, int type, int cost, String desc) {
        GameBoardModel model = new GameBoardModel();
        // Only the id, type, cost and description vary. The id is also used in the uuid, the order
        // argument and the "Game <id>" name. Position is left unset, and tests set it afterwards.
        model.setBoardData(id, type, 5, 9, 1, cost, "uuid" + id, 0, desc, "", "", 0, "", "", false, false, id, "", "Game " + id, "");
        return model;
    }

    @Test
    public void gameCardsStartTheirGameWhenTokensSuffice() {
        // The boards as the older log-in leaves them, at positions 3, 1, 4 and 2.
        Main_Activity.pzboards.clear();
        // Insertion order differs from position order: the positions make the display order 4, 2,
        // 1, 3.
        Main_Activity.pzboards.put("1", board(1, 1, 5, "Monkey"));
        Main_Activity.pzboards.put("4", board(4, 1, 20, "Pirate"));
        Main_Activity.pzboards.put("2", board(2, 2, 5, "Stripes"));
        Main_Activity.pzboards.put("3", board(3, 1, 5, "Jungle"));
        Main_Activity.pzboards.get("1").position = 3;
        Main_Activity.pzboards.get("4").position = 1;
        Main_Activity.pzboards.get("2").position = 2;
        Main_Activity.pzboards.get("3").position = 4;

        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // The home pager shows the boards in position order, three a page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // The first page shows boards 4, 2 and 1, and the second page shows board 3 alone. Card
        // tags are board ids, and getFragments() is taken to list the pages in order.
        Gamecards_Fragment page = (Gamecards_Fragment) home.getSupportFragmentManager().getFragments().get(0);
        LinearLayout cards = (LinearLayout) page.getView().findViewById(R.id.game_cards);
        assertEquals("4 2 1", cards.getChildAt(0).getTag() + " " + cards.getChildAt(1).getTag() + " " + cards.getChildAt(2).getTag());
        Gamecards_Fragment next = (Gamecards_Fragment) home.getSupportFragmentManager().getFragments().get(1);
        assertEquals("3", ((LinearLayout) next.getView().findViewById(R.id.game_cards)).getChildAt(0).getTag());
        View monkey = cards.findViewWithTag("1");
        assertEquals("Monkey", ((TextView) monkey.findViewById(R.id.game_custom_text)).getText().toString());

        // Board 1 costs 5, which is within the 10 tokens, so the click starts two screens. The ad
        // screen's intent is read first, and the game intent carries the board id as "game".
        monkey.performClick();
        // The game starts, then the ad placement after it.
        assertEquals(SnwAdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Board_Game.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("game"));

        // 20 tokens are more than the 10 the user has: no game starts, the dialog offers tokens.
        cards.findViewWithTag("4").performClick();
        // getLatestAlertDialog returns the dialog the refused click opened.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("ADD 100 TOKENS", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // A stripe card opens its screen (after the ad placement), which shows the balances.
        cards.findViewWithTag("2").performClick();
        // The ad-placement intent is discarded so that the next read is the stripe game.
        shadowOf(home).getNextStartedActivity();
        Intent stripe = shadowOf(home).getNextStartedActivity();
        assertEquals(Stripe_Game.class.getName(), stripe.getComponent().getClassName());
        // The screen is built from the intent the card started, so its extras are the ones the
        // home pager set.
        Stripe_Game game = Robolectric.buildActivity(Stripe_Game.class, stripe).setup().get();
        assertEquals("250", ((TextView) game.findViewById(R.id.pointsContainer)).getText().toString());
    }

    @Test
    public void oldLogInLandsOnTheNewerHome() {
        SNWActivity login = Robolectric.buildActivity(SNWActivity.class).setup().get();
        // The anonymous subclass's initializer calls onPostExecute(null) directly. That runs only
        // the task's final step, on the test thread, with a null result and no background work,
        // and it is enough to start HomeActivity.
        new UserLoginLogout(login).new getBoards() {{ onPostExecute(null); }};
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adBlockerScreenShowsTheBlockedAdsDialog() {
        // setup alone shows the dialog, and its message is read from the shadow.
        Robolectric.buildActivity(AdBlockerActivity.class).setup();
        assertEquals("Ad Activity Block Detected, Please Disable it",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The board's sprite sheets as its download leaves them: filesDir/<density>/<game>/bg and game. */
    private static void writeBoardFiles(String game, String[] sprites) throws Exception {
        // Files go under filesDir/<density>/<game>. bg.png is a blank 480x800 image with one frame
        // covering all of it. game.png is a 64-pixel-high strip, and sprite i's frame starts at x
        // = 64*i, so the third name sits at x = 128.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), Utils.density_str + "/" + game);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));
        ImageIO.write(new BufferedImage(64 * sprites.length, 64, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "game.png"));
        JSONObject bg = new JSONObject().put("frames", new JSONObject().put("bg.png", new JSONObject()
                .put("frame", new JSONObject().put("x", 0).put("y", 0).put("w", 480).put("h", 800))
                .put("sourceSize", new JSONObject().put("w", 480).put("h", 800))));
        JSONObject frames = new JSONObject();
        for (int i = 0; i < sprites.length; i++) {
            frames.put(sprites[i] + ".png", new JSONObject()
                    .put("frame", new JSONObject().put("x", 64 * i).put("y", 0).put("w", 64).put("h", 64))
                    .put("sourceSize", new JSONObject().put("w", 64).put("h", 64)));
        }
        FileWriter w = new FileWriter(new File(dir, "bg.json"));
        w.write(bg.toString());
        w.close();
        w = new FileWriter(new File(dir, "game.json"));
        w.write(new JSONObject().put("frames", frames).toString());
        w.close();
    }

    @Test
    public void boardGameBuildsItsBoardAndFetchesATicket() throws Exception {
        Main_Activity.pzboards.clear();
        Main_Activity.pzboards.put("1", board(1, 1, 5, "Monkey"));
        // Without these files the screen finishes, as gameScreensWhoseFilesAreMissingClose shows.
        writeBoardFiles("1", new String[] {"cost", "icon1", "icon2", "icon3", "icon4", "icon5", "lose_txt",
                "point_xsm", "scratch_area", "scratched_area", "token_xsm", "win_star", "win_txt"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Board_Game.class).putExtra("game", "1");
        Board_Game game = Robolectric.buildActivity(Board_Game.class, intent).setup().get();

        assertTrue(!game.isFinishing());
        // The cost text shows board 1's cost of 5.
        assertEquals("5", ((TextView) game.findViewById(R.id.cost_text)).getText().toString());
        // The points balance opens the rewards page with the session.
        game.findViewById(R.id.pointsContainer).performClick();
        Intent rewards = shadowOf(game).getNextStartedActivity();
        assertEquals(RewardsWebViewActivity.class.getName(), rewards.getComponent().getClassName());
        // The URL ends with the access token "tok" that startUp stored.
        assertTrue(rewards.getStringExtra("page_url").endsWith("/redemption/main/points?access_token=tok"));
        // The recent-winner tab opens the winners circle; the rate-us prompt is the newer popup.
        game.showWinTab();
        game.findViewById(R.id.winner_tab).performClick();
        assertEquals(TabbedActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.uiutils.displayDialog("");
        assertEquals(RateusPopupActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The claim screen's Facebook ad finds its interstitial activity callable: no ad-block dialog.
        assertTrue(Utils.isCallable(new Intent(game, InterstitialAdActivity.class)));
        // With "fan" in the claim-screen waterfall, the next board loads FAN's native ad, which fails
        // here (no network); the claim dialog then keeps the ad panel hidden.
        Main_Activity.waterfall_AdNets_claim_screen.add("fan");
        // This host has no Google Play services to bind for the advertising id.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The board is prepared again with "fan" in the waterfall. Two seconds of looper time let
        // the failed native-ad load report back before the claim dialog is built.
        game.makeBoardReady();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        game.showClaimDialog("2", "10");
        // The FAN wrapper is INVISIBLE rather than GONE, so it still takes up layout space.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.claim_fan_wrapper).getVisibility());
    }

    @Test
    public void prizeGameBuildsItsBoardAndShowsItsTerms() throws Exception {
        Main_Activity.pzboards.clear();
        GameBoardModel prize = board(9, 2, 5, "Grand prize");
        // A prize board needs isprize set. The info button opens TermsActivity with termsLink
        // under the "terms and conditions url" extra.
        prize.isprize = true;
        prize.termsLink = "https://terms.example/9";
        Main_Activity.pzboards.put("9", prize);
        writeBoardFiles("9", new String[] {"cost", "gold_orb", "icon1", "icon2", "icon3", "icon4", "icon5", "lose_txt",
                "prize_area", "prize_area_win", "scratch_area", "scratched_area", "win_txt"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prize_Game.class).putExtra("game", "9");
        Prize_Game game = Robolectric.buildActivity(Prize_Game.class, intent).setup().get();

        assertTrue(!game.isFinishing());
        game.findViewById(R.id.infoBtn).performClick();
        Intent terms = shadowOf(game).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://terms.example/9", terms.getStringExtra("terms and conditions url"));
        // A grand-prize win opens the newer claim form.
        ((SNWGameActivity) game).prize_type = "4";
        ((SNWGameActivity) game).is_win = "1";
        game.display_claim();
        // The claim screen only starts after the looper advances, so it is read after two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent claim = shadowOf(game).getNextStartedActivity();
        assertEquals(ClaimGrandprizeActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("9", claim.getStringExtra("gameid"));
    }

    @Test
    public void gameScreenWithoutSessionCloses() {
        // Removing the access token is the only change from startUp.
        Utils.editor.remove("prefAccess_token").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Board_Game.class).putExtra("game", "1");
        // Only create() runs, and the screen is already finishing after onCreate.
        Board_Game game = Robolectric.buildActivity(Board_Game.class, intent).create().get();
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameScreensWhoseFilesAreMissingClose() {
        // Boards 7 and 8 exist in the map, but writeBoardFiles writes nothing for them, so both
        // game types finish during setup.
        Main_Activity.pzboards.clear();
        Main_Activity.pzboards.put("7", board(7, 1, 5, "Not downloaded"));
        GameBoardModel prize = board(8, 2, 5, "Not downloaded");
        prize.isprize = true;
        Main_Activity.pzboards.put("8", prize);
        Intent board = new Intent(RuntimeEnvironment.getApplication(), Board_Game.class).putExtra("game", "7");
        assertTrue(Robolectric.buildActivity(Board_Game.class, board).setup().get().isFinishing());
        Intent prizeGame = new Intent(RuntimeEnvironment.getApplication(), Prize_Game.class).putExtra("game", "8");
        assertTrue(Robolectric.buildActivity(Prize_Game.class, prizeGame).setup().get().isFinishing());
    }
}
