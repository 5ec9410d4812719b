/*
 * Covers the settings screen and the earn-points screen for a freshly logged-in player. A
 * HomeActivity is built before each test so that log-out can be seen closing it too. Settings rows
 * are found by their visible string rather than by id: click searches the window's view tree depth
 * first for a TextView whose text equals the resource string. Each external page is checked as an
 * ACTION_VIEW intent. Log-out is confirmed through its alert dialog before the session and the
 * started walkthrough are checked.
 */
package com.jalsafen.scratchandwin.aphone.settings;

import static android.os.Looper.getMainLooper;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.PlayTestSupport;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the earn-points screen (their web pages are in WebPagesTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void logIn() throws Exception {
        PlayTestSupport.newPlayer();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The click lands on the matching TextView itself; if no view has the text, find returns null
     * and this line throws, failing the test.
     */
    private static void click(Activity activity, int text) {
        View row = find(activity.getWindow().getDecorView(), activity.getString(text));
        row.performClick();
    }

    /**
     * Depth-first search that returns the first match in child order; contentEquals compares
     * against any CharSequence, styled text included.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsOpenTheirPagesAndLogOutEndsTheSession() throws Exception {
        home.findViewById(R.id.header_settings_ic).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(SettingsActivity.class)).setup().get();

        // Parallel arrays: rows[i] is the row label and pages[i] the data URI that row should
        // open; rate us points to the store listing for the app's own package.
        int[] rows = {R.string.rate_us, R.string.send_feedback, R.string.terms_conditions, R.string.privacy_policy};
        String[] pages = {"market://details?id=" + settings.getPackageName(), settings.getString(R.string.url_perk_feedback),
                settings.getString(R.string.url_perk_terms_and_conditions), settings.getString(R.string.url_perk_privacy_policy)};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }

        // Log out: every open screen closes, the session is gone and the walkthrough starts anew
        click(settings, R.string.log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button before the
        // finishing checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // The home screen built in logIn must also be finishing, so log-out closes more than the
        // settings screen.
        assertTrue(home.isFinishing());
        assertNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(home));
        // The walkthrough intent is read from the application's shadow, and
        // FLAG_ACTIVITY_CLEAR_TASK is checked so that the old task is cleared.
        Intent walkthrough = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(WalkthroughActivity.class.getName(), walkthrough.getComponent().getClassName());
        assertTrue((walkthrough.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void earnPointsOpensThePerkAppsAndGoesBackHome() throws Exception {
        EarnPerkPointsActivity earn = Robolectric.buildActivity(EarnPerkPointsActivity.class).setup().get();
        assertEquals(earn.getString(R.string.title_activity_earn_perk_points), ((TextView) earn.findViewById(R.id.toolbar_title)).getText().toString());
        earn.findViewById(R.id.id_get_more_perk_apps).performClick();
        assertEquals(earn.getString(R.string.url_get_perk_apps), shadowOf(earn).getNextStartedActivity().getDataString());
        // Going back from earn points starts HomeActivity, which started expects next, and the
        // screen finishes.
        earn.onBackPressed();
        started(HomeActivity.class);
        assertTrue(earn.isFinishing());
    }
}
