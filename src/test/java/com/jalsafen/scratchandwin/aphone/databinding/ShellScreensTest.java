package com.jalsafen.scratchandwin.aphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity;
import com.jalsafen.scratchandwin.aphone.settings.SettingsActivity;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Screens built around the included action bar (settings, earn points, tabs) and the walkthrough:
 * started as the app starts them, their rows and buttons lead where the code sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    private static View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void settingsRowsOpenPagesAndAskBeforeLogout() {
        Activity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", title(a));
        withText(a, "My Account").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PerkWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("My Account", page.getStringExtra("title"));
        withText(a, "Privacy Policy").performClick();
        assertEquals(Uri.parse("https://rewards.example/privacy"),
                shadowOf(a).getNextStartedActivity().getData());
        withText(a, "Log Out").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void earnTabsAndWalkthroughShowTheirPages() {
        Activity earn = Robolectric.buildActivity(EarnPerkPointsActivity.class).setup().get();
        assertEquals("Earn Points", title(earn));
        earn.findViewById(R.id.id_get_more_perk_apps).performClick();
        assertEquals(Uri.parse("https://rewards.example/apps"),
                shadowOf(earn).getNextStartedActivity().getData());

        Intent rewardsTab = new Intent().putExtra(TabbedActivity.EXTRA_TAB_POSITION, 2);
        Activity tabs = Robolectric.buildActivity(TabbedActivity.class, rewardsTab).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.id_sliding_tabs);
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("Rewards", tabLayout.getTabAt(2).getText().toString());
        assertNotNull(tabs.findViewById(R.id.id_rewards_bottom_play_now));

        Activity walk = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        assertEquals(View.VISIBLE, withText(walk, "Scratch and win").getVisibility());
        walk.findViewById(R.id.id_walkthrough_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(walk).getNextStartedActivity().getComponent().getClassName());
    }
}
