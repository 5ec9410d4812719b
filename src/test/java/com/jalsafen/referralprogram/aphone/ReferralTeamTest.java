package com.jalsafen.referralprogram.aphone;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.activities.ReferralActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralSdk;
import com.jalsafen.referralprogram.aphone.activities.ReferralTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.addTeammate;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.await;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.context;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.email;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.nextStarted;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.signUp;
import static com.jalsafen.referralprogram.aphone.ReferralTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "my team" screen: the members the server has for the user, their tiers, nudge and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReferralTestSupport.App.class)
public class ReferralTeamTest {

    /** Opens the team screen the way the drawer's "my team" does. */
    private ReferralActivity openTeam() throws Exception {
        ReferralSdk.INSTANCE.launchReferralActivity(context());
        Intent intent = nextStarted();
        assertEquals(ReferralActivity.class.getName(), intent.getComponent().getClassName());
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class, intent).setup().visible().get();
        await(() -> activity.findViewById(R.id.referral_progress).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ListView list(ReferralActivity activity) {
        return (ListView) activity.findViewById(R.id.referral_list_view);
    }

    @Test
    public void teamListShowsMembersWithTiersAndRefreshes() throws Exception {
        String referrer = email("lead");
        signUp(referrer);
        String code = user().getReferralId();
        addTeammate(referrer, code, email("ann"));

        ReferralActivity activity = openTeam();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.referral_wrapper).getVisibility());
        assertEquals("My Team", text(activity.findViewById(R.id.referral_action_bar_title)));
        assertEquals(code, text(activity.findViewById(R.id.referral_code_text)));
        assertEquals("Earn up to $26", text(activity.findViewById(R.id.referral_bonus_point_text2)));
        assertEquals(1, list(activity).getAdapter().getCount());
        View row = list(activity).getChildAt(0);
        assertTrue(text(row.findViewById(R.id.custom_item_name)).startsWith("ann"));
        assertEquals("A", text(row.findViewById(R.id.custom_item_initial)));
        assertEquals("0% towards earning $1", text(row.findViewById(R.id.custom_item_progress_status)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.custom_item_new).getVisibility());

        // a second member joins; pulling the list down shows both
        addTeammate(referrer, code, email("bob"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.referral_swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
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
        nudge.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("has been nudged!"));
        assertFalse(nudge.isClickable());
        assertEquals(context().getResources().getColor(R.color.nudge_disable),
                ((GradientDrawable) nudge.getBackground()).getColor().getDefaultColor());

        // swiping the row to the left pulls out its delete action
        View surface = ((android.view.ViewGroup) row).getChildAt(1);
        View delete = row.findViewById(R.id.custom_item_delete);
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f, x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        assertEquals(-delete.getWidth(), surface.getTranslationX(), 0.5f);
        assertEquals(0, delete.getTranslationX(), 0.5f);

        delete.performClick();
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
        assertEquals("26 per teammate!", text(activity.findViewById(R.id.referral_bonus_point_text1)));
    }

    @Test
    public void tutorialListsTheTiers() throws Exception {
        signUp(email("learner"));
        ReferralActivity team = openTeam();
        team.findViewById(R.id.referral_how_it_works).performClick();
        Intent intent = nextStarted();
        assertEquals(ReferralTutorialActivity.class.getName(), intent.getComponent().getClassName());

        ReferralTutorialActivity tutorial = Robolectric.buildActivity(ReferralTutorialActivity.class, intent).setup().get();
        await(() -> tutorial.findViewById(R.id.tutorial_txt5).getVisibility() == View.VISIBLE);
        assertEquals("5,000 points, you earn $1", text(tutorial.findViewById(R.id.tutorial_txt1)));
        assertEquals("25,000 points, you earn $5", text(tutorial.findViewById(R.id.tutorial_txt2)));
        assertEquals("100,000 points, you earn $20", text(tutorial.findViewById(R.id.tutorial_txt3)));
        assertEquals(View.GONE, tutorial.findViewById(R.id.tutorial_txt4).getVisibility());
        assertEquals("That’s $26 per teammate!", text(tutorial.findViewById(R.id.tutorial_txt5)));

        tutorial.findViewById(R.id.tutorial_invite_friends).performClick();
        assertEquals("com.jalsafen.referralprogram.aphone.activities.ReferralSharingActivity",
                nextStarted().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
