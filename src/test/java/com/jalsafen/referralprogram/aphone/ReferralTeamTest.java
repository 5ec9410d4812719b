package com.jalsafen.referralprogram.aphone;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.activities.ReferralActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralSdk;
import com.jalsafen.referralprogram.aphone.activities.ReferralSharingActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralTutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.PASSWORD;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.email;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.redeem;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signUp;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "my team" screen: the members the server has for the user, their tiers, nudge and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTeamTest {

    @Before
    public void startServer() {
        // Empties the server's accounts and clears the app's session and cached user, so every
        // test starts signed out.
        fresh();
    }

    /** Opens the team screen the way the drawer's "my team" does. */
    private ReferralActivity openTeam() throws Exception {
        // The SDK starts the screen from the application context, so the intent is read back from
        // the application's started list and the activity is built from it, extras included.
        ReferralSdk.INSTANCE.launchReferralActivity(app());
        Intent intent = started(ReferralActivity.class);
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class, intent).setup().visible().get();
        // The team loads asynchronously; the hidden progress view is taken as the signal that the
        // request has finished and the list is filled.
        await(() -> activity.findViewById(R.id.referral_progress).getVisibility() == View.GONE);
        return activity;
    }

    /** A new user who enters the referrer's code; the referrer is logged in again after. */
    private static void addTeammate(String referrerEmail, String code, String email) throws Exception {
        // Order matters: signUp makes the teammate the current session, redeem then sends the code
        // as that teammate, and signIn restores the referrer.
        signUp(email);
        redeem(code);
        signIn(referrerEmail, PASSWORD);
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static ListView list(ReferralActivity activity) {
        return (ListView) activity.findViewById(R.id.referral_list_view);
    }

    @Test
    public void teamListShowsMembersWithTiersAndRefreshes() throws Exception {
        // email() appends System.nanoTime(), so each call yields a new address even within one
        // test.
        String referrer = email("lead");
        signUp(referrer);
        // Read right after signUp, while the referrer is still the current user.
        String code = user().getReferralId();
        addTeammate(referrer, code, email("ann"));

        ReferralActivity activity = openTeam();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.referral_wrapper).getVisibility());
        assertEquals("My Team", text(activity.findViewById(R.id.referral_action_bar_title)));
        assertEquals(code, text(activity.findViewById(R.id.referral_code_text)));
        // $26 is the sum of the three tiers the tutorial lists: $1 + $5 + $20.
        assertEquals("Earn up to $26", text(activity.findViewById(R.id.referral_bonus_point_text2)));
        assertEquals(1, list(activity).getAdapter().getCount());
        View row = list(activity).getChildAt(0);
        // The name begins with the local part of the teammate's e-mail, "ann", and the initial
        // below is its capitalised first letter, "A".
        assertTrue(text(row.findViewById(R.id.custom_item_name)).startsWith("ann"));
        assertEquals("A", text(row.findViewById(R.id.custom_item_initial)));
        // A new teammate has no points, so progress is 0% of the first tier, which pays $1 at
        // 5,000 points.
        assertEquals("0% towards earning $1", text(row.findViewById(R.id.custom_item_progress_status)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.custom_item_new).getVisibility());

        // a second member joins; pulling the list down shows both
        addTeammate(referrer, code, email("bob"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.referral_swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The list is expected to grow from 1 to 2 rows, and the spinner must be stopped once the
        // reload ends.
        await(() -> list(activity).getAdapter().getCount() == 2);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void nudgeAndDeleteTeammate() throws Exception {
        String referrer = email("lead");
        signUp(referrer);
        addTeammate(referrer, user().getReferralId(), email("cat"));

        ReferralActivity activity = openTeam();
        View row = list(activity).getChildAt(0);
        TextView nudge = (TextView) row.findViewById(R.id.custom_item_nudge);
        // The nudge goes to the server; its success toast ends with "has been nudged!".
        nudge.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("has been nudged!"));
        // After a nudge the button stops taking clicks and its rounded background is recoloured to
        // nudge_disable.
        assertFalse(nudge.isClickable());
        assertEquals(app().getResources().getColor(R.color.nudge_disable),
                ((GradientDrawable) nudge.getBackground()).getColor().getDefaultColor());

        // Deleting the only member empties the team, so the screen switches to the same invite
        // panel and title that emptyTeamShowsInvitePanel checks.
        row.findViewById(R.id.custom_item_delete).performClick();
        await(() -> "User has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.referral_empty_wrapper).getVisibility());
        assertEquals("Invite Friends", text(activity.findViewById(R.id.referral_action_bar_title)));
    }

    @Test
    public void emptyTeamShowsInvitePanel() throws Exception {
        signUp(email("solo"));
        ReferralActivity activity = openTeam();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.referral_empty_wrapper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.referral_wrapper).getVisibility());
        assertEquals("Invite Friends", text(activity.findViewById(R.id.referral_action_bar_title)));
        // The same $26 total as the team header, shown per teammate.
        assertEquals("26 per teammate!", text(activity.findViewById(R.id.referral_bonus_point_text1)));
    }

    @Test
    public void tutorialListsTheTiers() throws Exception {
        signUp(email("learner"));
        ReferralActivity team = openTeam();
        // "How it works" starts the tutorial; started() finds that intent among those the app has
        // started.
        team.findViewById(R.id.referral_how_it_works).performClick();
        Intent intent = started(ReferralTutorialActivity.class);

        ReferralTutorialActivity tutorial = Robolectric.buildActivity(ReferralTutorialActivity.class, intent).setup().get();
        // tutorial_txt5 turning visible is the signal that the tiers have been filled in.
        await(() -> tutorial.findViewById(R.id.tutorial_txt5).getVisibility() == View.VISIBLE);
        assertEquals("5,000 points, you earn $1", text(tutorial.findViewById(R.id.tutorial_txt1)));
        assertEquals("25,000 points, you earn $5", text(tutorial.findViewById(R.id.tutorial_txt2)));
        assertEquals("100,000 points, you earn $20", text(tutorial.findViewById(R.id.tutorial_txt3)));
        // Only three tiers are shown, so the fourth row stays hidden; together they make the $26
        // in txt5.
        assertEquals(View.GONE, tutorial.findViewById(R.id.tutorial_txt4).getVisibility());
        assertEquals("That’s $26 per teammate!", text(tutorial.findViewById(R.id.tutorial_txt5)));

        tutorial.findViewById(R.id.tutorial_invite_friends).performClick();
        // Inviting starts the sharing screen and closes the tutorial.
        started(ReferralSharingActivity.class);
        assertTrue(tutorial.isFinishing());
    }
}
