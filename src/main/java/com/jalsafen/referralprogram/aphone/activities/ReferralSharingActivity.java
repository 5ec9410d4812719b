/*
 * Shows the user's referral code and offers several ways to pass on a share message built from it:
 * clipboard, Facebook, Twitter, email and SMS, plus a link to the tutorial screen. When the shared
 * user info already holds a referral code, onCreate fills the screen, builds the message and wires
 * the buttons. Otherwise onResume hides the layout behind a progress bar and calls
 * callUserDetailAPI, and the onAPICallsComplete callback repeats the same setup. After setup, a
 * user with no referrer whose sign-up difference is 5 or less is sent to
 * ReferralValidationActivity for a result. The isCalledValidation flag stops that from repeating
 * until a new intent arrives.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.constants.ReferralConstants;
import com.jalsafen.referralprogram.aphone.helpers.FacebookShareHelper;

import java.util.List;

public class ReferralSharingActivity extends BaseActivity implements BaseActivity.APICompleteInterface {
    private TextView mReferralCode;
    private CallbackManager mCallbackManager;
    private Intent mTweetIntent;
    private LinearLayout mFacebookShare, mEmailShare, mSmsShare, mReferralShareLayout, mTwitterShareWrapper;
    private TextView mHotItWorks;
    private ProgressBar mReferralShareProgressBar;

    /**
     * Fallback label, kept whenever the application label lookup in onCreate fails.
     */
    private String mAppName = "Sample app";
    /**
     * Null or empty means the user details have not been loaded yet; onResume tests exactly this
     * to decide between fetching details and showing the screen.
     */
    private String mUserReferralCode;
    private FacebookShareHelper mFacebookShareHelper;
    /**
     * Share text used by every channel; it stays null until user info with a referral code is
     * available.
     */
    private String mShareMessage;
    /**
     * Set once the validation screen (request code 199) returns, whether closed or put off, so
     * onResume does not open it again at once. It is cleared by onNewIntent.
     */
    private boolean isCalledValidation = false;

    private TextView inviteFriendsDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_share);
        // With a support action bar present it is hidden.
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().hide();

        initializeActionBar(getResources().getString(R.string.add_teammates));

        inviteFriendsDesc = (TextView) findViewById(R.id.referral_bonus_point_text);

        // Shows the summed bonus followed by a fixed suffix, for example 30 becomes "30 per
        // teammate.".
        inviteFriendsDesc.setText(ReferralSdk.INSTANCE.getSumOfBonusPoints() + " per teammate.");
        mReferralCode = (TextView) findViewById(R.id.referral_code_text);
        // Tints the dashed background of the code box with the program's primary color.
        setDashedLineColor(mReferralCode.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());


        mFacebookShare = (LinearLayout) findViewById(R.id.referral_share_fb_wrapper);
        mEmailShare = (LinearLayout) findViewById(R.id.referral_share_email_wrapper);
        mSmsShare = (LinearLayout) findViewById(R.id.referral_share_sms_wrapper);
        mTwitterShareWrapper = (LinearLayout) findViewById(R.id.referral_share_twitter_wrapper);
        mHotItWorks = (TextView) findViewById(R.id.referral_share_how_it_works);
        mReferralShareProgressBar = (ProgressBar) findViewById(R.id.referral_share_progress);
        mReferralShareLayout = (LinearLayout) findViewById(R.id.referral_share_layout);
        mCallbackManager = CallbackManager.Factory.create();

        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // On NameNotFoundException the catch only logs, so mAppName keeps its default.
            mAppName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        mTweetIntent = new Intent(Intent.ACTION_SEND);
        mTweetIntent.putExtra(Intent.EXTRA_TEXT, mShareMessage);
        mTweetIntent.setType("text/plain");
        mTweetIntent.setPackage("com.twitter.android");

        // Without user info the layout stays as inflated and no click listeners are set; onResume
        // then sees an empty code and starts the detail request.
        if (ReferralSdk.INSTANCE.getUserInfo() != null) {
            mReferralCode.setText(ReferralSdk.INSTANCE.getUserInfo().getReferralId());
            mUserReferralCode = ReferralSdk.INSTANCE.getUserInfo().getReferralId();
            mReferralShareLayout.setVisibility(View.VISIBLE);
            // With app "Sample app", a bonus sum of 30 and code AB12, this reads "Check out Sample
            // app and earn up to $30! Use my referral code AB12, to start earning instantly. Sign
            // up here: " followed by the share URL.
            mShareMessage = "Check out " + mAppName + " and earn up to $" + ReferralSdk.INSTANCE.getSumOfBonusPoints() + "! " +
                "Use my referral code " + mUserReferralCode + ", to start earning instantly. Sign up here: " + ReferralSdk.INSTANCE.getShareUrl();
            // onAPICallsComplete only builds a helper when none exists, so a helper created here
            // keeps this message.
            mFacebookShareHelper = new FacebookShareHelper(ReferralSharingActivity.this, "", mShareMessage, null, ReferralSdk.INSTANCE.getShareUrl());
            setClickListeners();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty code means nothing can be shared yet, so the layout is swapped for the progress
        // bar until the detail request completes.
        if (mUserReferralCode == null || mUserReferralCode.length() == 0) {
            mReferralShareProgressBar.setVisibility(View.VISIBLE);
            mReferralShareLayout.setVisibility(View.GONE);
            callUserDetailAPI();
        } else {
            updatePerkPoints(ReferralSdk.INSTANCE.getUserInfo().getAvailablePerks());
            // The prompt opens only for a user without a referrer who is still inside the sign-up
            // window and has not just come back from the prompt.
            if (!isReferrarAdded() && !isCalledValidation) {
                startActivityForResult(new Intent(this, ReferralValidationActivity.class), ReferralConstants.REQUEST_CODE_VALIDATION);
            }
        }
    }

    private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * May run twice (from onCreate and onAPICallsComplete); setOnClickListener replaces the
     * earlier listener, so a tap never fires twice.
     */
    private void setClickListeners() {
        mReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(mUserReferralCode, mAppName);
            }
        });

        mFacebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event callback is optional, so each tap is reported only when one is
                // registered.
                if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                    ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite Facebook Tap");
                }
                showFacebookInviteDialog();
            }
        });

        mTwitterShareWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                    ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite Twitter Tap");
                }
                shareViaTwitter();
            }
        });

        mEmailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                    ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite Email Tap");
                }
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps and
                // leaves the recipient blank for the user.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + ""));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Join rewards.example using my referral code " + mUserReferralCode);
                intent.putExtra(Intent.EXTRA_TEXT, mShareMessage);
                startActivity(Intent.createChooser(intent, "Invite Friends via.."));
            }
        });

        mSmsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                    ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite SMS Tap");
                }
                // Opens the default SMS app with the message prefilled through the sms_body extra;
                // a missing SMS app is reported with a toast.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("sms:"));
                sendIntent.putExtra("sms_body", mShareMessage);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ReferralSharingActivity.this, "SMS app isn't found", Toast.LENGTH_LONG).show();
                }
            }
        });

        mHotItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent referralTutorial = new Intent(ReferralSharingActivity.this, ReferralTutorialActivity.class);
                // Brings an existing tutorial instance forward and clears anything above it
                // instead of stacking another copy.
                referralTutorial.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(referralTutorial);
            }
        });
    }


    /**
     * Relies on mFacebookShareHelper being set; the Facebook button listener is only attached
     * after the helper is created.
     */
    public void showFacebookInviteDialog() {

        mFacebookShareHelper.shareWithFacebook();

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent i) {
        // The Facebook SDK callback manager sees every result first, before the validation check
        // and the share helper.
        mCallbackManager.onActivityResult(requestCode, resultCode, i);
        // The validation screen was started with request code 199
        if (requestCode == ReferralConstants.REQUEST_CODE_VALIDATION) {
            // Marks the prompt as handled whatever result code it returned, so onResume and
            // onAPICallsComplete do not reopen it.
            isCalledValidation = true;
        }
        if (mFacebookShareHelper != null) {

            mFacebookShareHelper.handleActivityResult(requestCode, resultCode, i);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the flag, so the next onResume can show the validation prompt again.
        isCalledValidation = false;
    }

    private void shareViaTwitter() {

        // Builds a plain-text send intent and then targets the Twitter app explicitly rather than
        // showing a chooser.
        Intent tweetIntent = new Intent("android.intent.action.SEND");
        tweetIntent.putExtra("android.intent.extra.TEXT", mShareMessage);
        tweetIntent.setType("text/plain");

        PackageManager packManager = getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            // Takes the first resolved activity whose package starts with com.twitter.android and
            // pins the intent to that component.
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        // When no Twitter activity matches, nothing is started and a toast is shown instead.
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onAPICallsComplete() {
        mReferralShareProgressBar.setVisibility(View.GONE);
        mReferralShareLayout.setVisibility(View.VISIBLE);
        inviteFriendsDesc.setText(ReferralSdk.INSTANCE.getSumOfBonusPoints() + " per teammate.");
        if (ReferralSdk.INSTANCE.getUserInfo() != null) {
            mUserReferralCode = ReferralSdk.INSTANCE.getUserInfo().getReferralId();
            mReferralCode.setText(ReferralSdk.INSTANCE.getUserInfo().getReferralId());
            updatePerkPoints(ReferralSdk.INSTANCE.getUserInfo().getAvailablePerks());
            mShareMessage = "Check out " + mAppName + " and earn up to $" + ReferralSdk.INSTANCE.getSumOfBonusPoints() + "! " +
                "Use my referral code " + mUserReferralCode + ", to start earning instantly. Sign up here: " + ReferralSdk.INSTANCE.getShareUrl();
            // The helper is created only once; an existing one is kept as it is.
            if (mFacebookShareHelper == null)
                mFacebookShareHelper = new FacebookShareHelper(ReferralSharingActivity.this, "", mShareMessage, null, ReferralSdk.INSTANCE.getShareUrl());
            setClickListeners();
            // Same prompt rule as onResume, applied here because the code has only now become
            // available.
            if (!isReferrarAdded() && !isCalledValidation) {
                startActivityForResult(new Intent(this, ReferralValidationActivity.class), ReferralConstants.REQUEST_CODE_VALIDATION);
            }
        }
    }

    /**
     * Returns true when the user has a non-zero referrer id, or when the date difference from
     * sign-up exceeds 5. For example, referredBy 0 with difference 3 gives false and the prompt is
     * shown, while a difference of 6 gives true. Missing user info gives false.
     */
    private boolean isReferrarAdded() {
        if (ReferralSdk.INSTANCE.getUserInfo() != null) {
            if (ReferralSdk.INSTANCE.getUserInfo().getReferredBy() != 0)
                return true;
            else {
                long difference = ReferralSdk.INSTANCE.getDifferenceBetweenTwoDates(ReferralSdk.INSTANCE.getUserInfo().getSignedUp());
                if (difference > 5)
                    return true;
                else
                    return false;
            }
        } else
            return false;
    }
}
