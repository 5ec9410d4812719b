/*
 * Exercises the referral screens through the PlayTestSupport helpers, with fresh() run before each
 * test. One test follows the sharing screen: the code it shows, the prompt for a referrer, and the
 * email, SMS and share-app channels, both with and without an app to receive them. The others
 * submit codes on the validation screen and check its toasts, the points broadcasts, whether it
 * finishes, and the user's referrer.
 */
package com.jalsafen.referralprogram.aphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.activities.ReferralSdk;
import com.jalsafen.referralprogram.aphone.activities.ReferralSharingActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralValidationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.email;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.redeem;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signUp;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Invite friends": sharing the user's code, and entering the code of the friend who invited the user. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeTest {

    /**
     * Stores the actions of received points broadcasts in arrival order; tests check its size or
     * emptiness.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void startServer() {
        fresh();
    }

    private void listenForPoints() {
        // Both the UPDATE and UPDATED actions are collected, so a broadcast under either name
        // counts toward the total.
        IntentFilter filter = new IntentFilter("com.jalsafen.action.POINTS_UPDATE");
        filter.addAction("com.jalsafen.action.POINTS_UPDATED");
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    private ReferralValidationActivity openValidation() {
        // setup runs create, start and resume, so the screen is interactive when this returns.
        return Robolectric.buildActivity(ReferralValidationActivity.class).setup().get();
    }

    private static void submit(ReferralValidationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.validation_edittext)).setText(code);
        // The code is put in the field before the click so that the screen reads it when
        // validating.
        activity.findViewById(R.id.validation_submit_txt).performClick();
    }

    @Test
    public void sharingOffersTheCodeByEveryChannel() throws Exception {
        signUp(email("sharer"));
        ReferralSdk.INSTANCE.launchReferralSharing(app());
        // The launched intent is replayed into a built activity so that the activity receives the
        // same extras.
        Intent intent = started(ReferralSharingActivity.class);
        ActivityController<ReferralSharingActivity> controller = Robolectric.buildActivity(ReferralSharingActivity.class, intent).setup();
        ReferralSharingActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.referral_share_layout).getVisibility() == View.VISIBLE);
        String code = ((TextView) activity.findViewById(R.id.referral_code_text)).getText().toString();
        assertTrue(code.length() > 0);
        // a new user without a referrer is asked for one; "remind me later" is not asked again at once
        Intent prompt = started(ReferralValidationActivity.class);
        // A cancelled result stands for "remind me later". Pausing and resuming afterwards must
        // not start the prompt again, so no further activity may be queued.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertNull(shadowOf(app()).getNextStartedActivity());

        activity.findViewById(R.id.referral_share_email_wrapper).performClick();
        // The email click starts a chooser, so the mail intent is the one wrapped in the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(code));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Use my referral code " + code));

        activity.findViewById(R.id.referral_share_sms_wrapper).performClick();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.parse("sms:"), sms.getData());
        assertTrue(sms.getStringExtra("sms_body").contains(code));
        // A device without an SMS app, such as a tablet, says so instead of crashing
        shadowOf(app()).checkActivities(true);
        activity.findViewById(R.id.referral_share_sms_wrapper).performClick();
        shadowOf(app()).checkActivities(false);
        assertEquals("SMS app isn't found", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.referral_share_twitter_wrapper).performClick();
        // At first no app handles the share intent, so the first tap only shows a toast.
        // Registering a resolver for text/plain ACTION_SEND makes the second tap start that
        // component.
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        activity.findViewById(R.id.referral_share_twitter_wrapper).performClick();
        Intent tweet = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void goodCodeJoinsTheTeamAndUpdatesPoints() throws Exception {
        String referrer = email("host");
        signUp(referrer);
        // The referrer's code is read while the referrer is the current user, before the guest
        // signs up.
        String code = user().getReferralId();
        signUp(email("guest"));
        // Listening starts after the sign-ups, so only broadcasts that follow the code submission
        // are counted.
        listenForPoints();

        ReferralValidationActivity activity = openValidation();
        submit(activity, code);
        await(activity::isFinishing);
        assertEquals(1, broadcasts.size());
        // After the code is accepted, the guest's referredBy must be nonzero.
        assertNotEquals(0, user().getReferredBy());
    }

    @Test
    public void refusedCodesShowTheirError() throws Exception {
        String referrer = email("host");
        signUp(referrer);
        String code = user().getReferralId();
        signUp(email("other"));
        String otherCode = user().getReferralId();
        String guest = email("guest");
        signUp(guest);
        // The guest has already redeemed the host's code, so the other user's valid code is
        // refused later in the test.
        redeem(code);
        listenForPoints();

        ReferralValidationActivity activity = openValidation();
        submit(activity, "");
        // The empty code is refused without waiting, so its toast is already showing.
        assertEquals("Enter Referral Code", ShadowToast.getTextOfLatestToast());

        submit(activity, "NO-SUCH-CODE");
        // The progress view going away marks the end of the round trip for the unknown code.
        await(() -> activity.findViewById(R.id.referral_validation_progress).getVisibility() == View.GONE);
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());

        submit(activity, otherCode);
        // At this point there are three toasts: the empty code, the unknown code and this refusal.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("You have already entered a referral code", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After a refusal the screen stays open with the submit button clickable again, and no
        // points broadcast has gone out.
        assertTrue(activity.findViewById(R.id.validation_submit_txt).isClickable());
        assertTrue(broadcasts.isEmpty());

        // closing the prompt tells the sharing screen not to ask again
        activity.findViewById(R.id.validation_close).performClick();
        assertEquals(199, shadowOf(activity).getResultCode());
    }
}
