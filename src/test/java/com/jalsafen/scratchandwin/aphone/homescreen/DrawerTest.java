/*
 * Drives the home screen's left menu by row position. menu forces a fixed layout so the ListView
 * creates its row children, and switchAt reaches the switch inside one row. The test toggles three
 * switches and checks each state twice: through PerkPreferencesManager, and through a freshly
 * built HomeActivity. It then clicks five rows and matches each started activity against the
 * expected screen. The shared server is started once per class, and each test runs on a player
 * from PlayTestSupport.newPlayer.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.jalsafen.referralprogram.aphone.activities.ReferralActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralSharingActivity;
import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.webview.PerkPageType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's drawer: its switches, pages, referral screens, settings and popups. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void logIn() throws Exception {
        PlayTestSupport.newPlayer();
    }

    /**
     * A ListView has no child views until it is measured and laid out; the fixed 480 by 4000 pixel
     * size leaves room for the rows up to index 15 used below.
     */
    private static ListView menu(HomeActivity home) {
        ListView list = home.findViewById(R.id.left_menu_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * The index is a child index in the laid-out list, so it equals the adapter position only
     * while the list sits scrolled to the top, as it does here.
     */
    private static CompoundButton switchAt(HomeActivity home, int position) {
        return menu(home).getChildAt(position).findViewById(R.id.id_menu_switch);
    }

    @Test
    public void drawerSwitchesPersistAndItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Sound, turbo scratch (after its dialog) and GIFs: the switches keep their state in the preferences
        assertTrue(switchAt(home, 13).isChecked());
        switchAt(home, 13).performClick();
        assertFalse(PerkPreferencesManager.INSTANCE.isSoundOn());
        switchAt(home, 14).performClick();
        // Turbo scratch asks for confirmation in a dialog; after its enable button is clicked, the
        // preference is on and the dialog is closed.
        Dialog turbo = ShadowDialog.getLatestDialog();
        turbo.findViewById(R.id.id_turbo_enable_btn).performClick();
        assertTrue(PerkPreferencesManager.INSTANCE.isTurboScratchEnabled());
        assertFalse(turbo.isShowing());
        // The GIF default is read rather than assumed, so the check holds whichever way it starts.
        boolean gifs = PerkPreferencesManager.INSTANCE.isGifShowingEnabled();
        switchAt(home, 15).performClick();
        assertEquals(!gifs, PerkPreferencesManager.INSTANCE.isGifShowingEnabled());
        // A second HomeActivity builds its menu anew, so matching states show the switches are
        // read back from the preferences, not kept in view state.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(switchAt(again, 13).isChecked());
        assertTrue(switchAt(again, 14).isChecked());
        assertEquals(!gifs, switchAt(again, 15).isChecked());

        // Earn points, spend points, like us, invite friends and my team
        ListView list = menu(home);
        // Parallel arrays: positions[i] is the row clicked and screens[i] the activity that row
        // should start.
        int[] positions = {5, 6, 8, 10, 11};
        Class<?>[] screens = {EarnPerkPointsActivity.class, PerkWebviewActivity.class, FBLikeActivity.class,
                ReferralSharingActivity.class, ReferralActivity.class};
        for (int i = 0; i < positions.length; i++) {
            // Position and id are both passed as the row index; each start is taken off the queue
            // by getNextStartedActivity, so every iteration sees only its own.
            list.performItemClick(list.getChildAt(positions[i]), positions[i], positions[i]);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Spend points opens the shared web view screen, which is told apart from other pages
            // by its perk_page_type extra.
            if (positions[i] == 6) {
                assertEquals(PerkPageType.REDEMPTION_POINTS, started.getSerializableExtra("perk_page_type"));
            }
        }

        // The like popup opens the Facebook page and closes
        FBLikeActivity like = Robolectric.buildActivity(FBLikeActivity.class).setup().get();
        // The like button starts a view of the page URL held in resources and finishes the popup.
        like.findViewById(R.id.buttonFbLike).performClick();
        assertEquals(app.getString(R.string.url_like_on_facebook), shadowOf(like).getNextStartedActivity().getDataString());
        assertTrue(like.isFinishing());
    }
}
