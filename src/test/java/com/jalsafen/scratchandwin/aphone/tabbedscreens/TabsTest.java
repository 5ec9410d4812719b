/*
 * Drives the home screen's tab buttons under Robolectric against the shared test server, and
 * checks what each tab shows: the winners list, the daily-bonus days with their claim flow through
 * two ad placements, and the rewards web page with its script bridge. tabFromHome clicks a real
 * home button and then builds the TabbedActivity from the intent that click produced. list forces
 * a fixed layout so that the RecyclerView rows exist as children before they are read or polled.
 * winnerNames is public and static, so code outside this class can read the winners list by
 * opening tab position 0 directly.
 */
package com.jalsafen.scratchandwin.aphone.tabbedscreens;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.webView;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tabs opened from the home screen's buttons: winners circle, daily bonus, rewards. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Calls server() once before any test, so the shared server object exists before the first
     * activity is built.
     */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Builds a fresh HomeActivity and clicks the given button. It then builds the TabbedActivity
     * from the intent that PlayTestSupport.started returns for that class. This way the tab and
     * its extras come from the home screen's own intent, not from one made up in the test.
     */
    private static TabbedActivity tabFromHome(int button) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(TabbedActivity.class, started(TabbedActivity.class)).setup().get();
    }

    private static RecyclerView list(TabbedActivity tabs, int id) {
        RecyclerView list = tabs.findViewById(id);
        // Measures and lays out the list at exactly 480 by 3000 pixels so that the RecyclerView
        // attaches its rows as children. The tall height lets all seven bonus days attach at once.
        // The method runs again on every poll, so rows rebound after an update are laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static String text(View row, int id) {
        // A row without a view of this id makes findViewById give null, and getText then throws a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names the winners circle lists, newest first, as the logged-in player sees them. */
    public static List<String> winnerNames() throws Exception {
        // Opens tab position 0 through the intent extra, with no home screen involved.
        TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class, new Intent().putExtra(TabbedActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        await(() -> list(tabs, R.id.id_winner_circle_recycler_view).getChildCount() > 0);
        List<String> names = new ArrayList<>();
        RecyclerView list = list(tabs, R.id.id_winner_circle_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Removes the " won a" suffix the row text carries (the main test checks it), so a row
            // reading "<name> won a" yields just the name.
            names.add(text(list.getChildAt(i), R.id.id_winner_name).replace(" won a", ""));
        }
        return names;
    }

    @Test
    public void winnersDailyBonusAndRewardsTabs() throws Exception {
        // The player is made new before any tab is built, so the bonus days below start from day
        // 1.
        PlayTestSupport.newPlayer();
        TabbedActivity winners = tabFromHome(R.id.id_winners_circle_btn);
        await(() -> list(winners, R.id.id_winner_circle_recycler_view).getChildCount() > 0);
        View first = list(winners, R.id.id_winner_circle_recycler_view).getChildAt(0);
        assertTrue(text(first, R.id.id_winner_name).endsWith(" won a"));
        assertFalse(text(first, R.id.id_winner_giftcard_name).isEmpty());
        assertTrue(text(first, R.id.id_winner_date_txt).endsWith("ago"));

        // A new player's first day can be claimed; the next days count down to their unlock
        TabbedActivity bonus = tabFromHome(R.id.id_daily_bonus_btn);
        // Waits for exactly seven day rows. The 3000-pixel layout lets all of them attach.
        await(() -> list(bonus, R.id.id_bonus_recycler_view).getChildCount() == 7);
        RecyclerView days = list(bonus, R.id.id_bonus_recycler_view);
        assertEquals("Day 1", text(days.getChildAt(0), R.id.id_day));
        assertEquals("Day 2", text(days.getChildAt(1), R.id.id_day));
        // Day 2 is under a day away, so its countdown shows 20 to 23 hours. For example, "Unlocks
        // in 23:41:07" matches, and any minutes or seconds above 59 would not.
        assertTrue(text(days.getChildAt(1), R.id.id_description).matches("Unlocks in 2[0-3]:[0-5]\\d:[0-5]\\d"));
        assertEquals("Unlocks in 1 Day", text(days.getChildAt(2), R.id.id_description));
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.id_claim_btn).getVisibility());
        assertEquals(View.GONE, days.getChildAt(1).findViewById(R.id.id_claim_btn).getVisibility());
        assertEquals(View.GONE, bonus.findViewById(R.id.id_bottom_message_view).getVisibility());

        // Claiming runs the login_bonus and login_bonus_end placements, then the server credits the day
        server().setWaterfall("login_bonus", "hyprmx");
        server().setWaterfall("login_bonus_end", "hyprmx");
        days.getChildAt(0).findViewById(R.id.id_claim_btn).performClick();
        // runAdFor is called twice in a row, and the "ad placement" extra of each intent fixes the
        // order: login_bonus first, then login_bonus_end.
        assertEquals("login_bonus", PlayTestSupport.runAdFor(bonus).getStringExtra("ad placement"));
        assertEquals("login_bonus_end", PlayTestSupport.runAdFor(bonus).getStringExtra("ad placement"));
        // The list is fetched again on every poll, because the rows can be rebound once the server
        // answers the claim.
        await(() -> list(bonus, R.id.id_bonus_recycler_view).getChildAt(0).findViewById(R.id.id_claim_btn).getVisibility() == View.GONE);
        await(() -> Integer.parseInt(((TextView) bonus.findViewById(R.id.perk_points)).getText().toString()) > 20);
        // Once today's bonus is claimed, the message to come back tomorrow shows
        await(() -> bonus.findViewById(R.id.id_bottom_message_view).getVisibility() == View.VISIBLE);

        // The rewards tab loads the gift-card page through the web view library, with its bridge
        TabbedActivity rewards = tabFromHome(R.id.id_rewards_btn);
        WebView page = webView(rewards.findViewById(R.id.id_viewpager));
        assertNotNull(page);
        // startsWith accepts anything after the rewards path, such as a query string.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server().url() + "/redemption/rewards/points/0"));
        assertNotNull(shadowOf(page).getJavascriptInterface("androidwebscriptinterface"));
    }
}
