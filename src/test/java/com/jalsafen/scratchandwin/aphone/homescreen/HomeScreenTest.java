/*
 * Builds the home screen for a freshly registered player against the server from PlayTestSupport.
 * The screen is read back through the card RecyclerView and the data-bound action bar. The first
 * test covers the list rows, the carousel buttons, an ad-backed reward and opening a card. It then
 * changes a game's expiry on the server to see the pull-to-refresh reload and the reload the
 * countdown triggers. The second test creates the screen with no active network and checks that a
 * manual refresh, after the network is restored, fills the list. cards is called again after each
 * reload because that call lays out the list and creates its children.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding;
import com.jalsafen.scratchandwin.aphone.game.GameActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragment;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;

import android.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen after log-in, filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private String email;

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void logIn() throws Exception {
        email = PlayTestSupport.newPlayer();
    }

    /**
     * Returns the text of the TextView with this id under root; the cast fails if the id belongs
     * to another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out at 480 by 4000 pixels on every call. Used inside await, it lays the list
     * out again after the adapter changes, so getChildAt sees the current rows.
     */
    private static RecyclerView cards(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.id_cards_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void homeShowsTheServersCardsButtonsBalancesAndCountdowns() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActionBarBinding header = DataBindingUtil.getBinding(home.findViewById(R.id.action_bar));
        // await polls until the adapter holds five items and the header shows 20 points; the token
        // balance is read only after both hold.
        await(() -> cards(home).getAdapter().getItemCount() == 5 && "20".equals(header.perkPoints.getText().toString()));
        assertEquals("3", header.perkTokens.getText().toString());

        // Lucky Sevens (big), Point Rush + Token Drop (paired small), the grand prize (big), the loot box, the footer
        RecyclerView list = cards(home);
        assertEquals("Match three to win points", text(list.getChildAt(0), R.id.id_description));
        // Row 1 is one item holding two small cards, so each description is found under its
        // left_card or right_card container.
        View pair = list.getChildAt(1);
        assertEquals("Win up to 10 points", text(pair.findViewById(R.id.left_card), R.id.id_description));
        assertEquals("Win tokens", text(pair.findViewById(R.id.right_card), R.id.id_description));
        assertEquals("Gift card", text(list.getChildAt(2), R.id.id_description));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.id_grand_prize_logo).getVisibility());
        assertTrue(text(list.getChildAt(0), R.id.id_expiry).startsWith("Expire"));
        // The fifth row is the footer, recognised by its perk apps layout rather than by any text.
        assertTrue(list.getChildAt(4).findViewById(R.id.ll_perk_apps_homefragment) != null);

        // The four carousel buttons
        View top = home.findViewById(R.id.id_top_layout);
        assertEquals("Winners", text(top, R.id.id_winners_circle_btn));
        assertEquals("Daily Bonus", text(top, R.id.id_daily_bonus_btn));
        assertEquals("Rewards", text(top, R.id.id_rewards_btn));
        assertEquals("Win Today", text(top, R.id.id_get_cards_btn));
        top.findViewById(R.id.id_daily_bonus_btn).performClick();
        // The carousel buttons open TabbedActivity at a tab index: 1 for the daily bonus and 2 for
        // rewards.
        assertEquals(1, started(TabbedActivity.class).getIntExtra(TabbedActivity.EXTRA_TAB_POSITION, -1));
        top.findViewById(R.id.id_rewards_btn).performClick();
        assertEquals(2, started(TabbedActivity.class).getIntExtra(TabbedActivity.EXTRA_TAB_POSITION, -1));
        // Win Today runs the loot-box placement; a filled ad earns points, shown in the header
        server().setWaterfall("loot_box", "hyprmx");
        top.findViewById(R.id.id_get_cards_btn).performClick();
        PlayTestSupport.runAdFor(home);
        await(() -> Integer.parseInt(header.perkPoints.getText().toString()) > 20);

        // A card opens its game
        list.getChildAt(0).performClick();
        // The Game travels as a serializable extra under GAME_INTENT_EXTRA_KEY in the intent the
        // card starts for a result.
        Game game = (Game) PlayTestSupport.nextForResult(home, GameActivity.class).intent.getSerializableExtra(GameActivity.GAME_INTENT_EXTRA_KEY);
        assertEquals("Lucky Sevens", game.getName());

        // Pull to refresh reloads the cards: the game now expires in two minutes and counts down
        server().setGameExpiry("1", 150000);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        // Calls the fragment's refresh handler directly instead of performing a swipe gesture.
        fragment.onRefresh();
        await(() -> cards(home).getAdapter().getItemCount() == 5 && text(cards(home).getChildAt(0), R.id.id_expiry).contains("minutes"));
        // When the countdown ends the cards reload; by then the server has the game expired
        server().setGameExpiry("1", -60000);
        // Advances the main looper by three minutes, past the 150 second countdown, running the
        // reload it schedules.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        await(() -> cards(home).getAdapter().getItemCount() == 5 && "Expired".equals(text(cards(home).getChildAt(0), R.id.id_expiry)));
    }

    @Test
    public void homeOpenedOfflineShowsTheCardsOncePulledOnline() throws Exception {
        // The active network is saved so it can be put back once the activity has been created
        // without one.
        ConnectivityManager connectivity = (ConnectivityManager) PlayTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, the home screen is set up offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        fragment.onRefresh();
        await(() -> cards(home).getAdapter().getItemCount() == 5);
    }
}
