/*
 * Shows the signed-in user's referral code, bonus amount and list of referred people, switching
 * between a populated list panel and an empty-state panel. onCreate binds the views for the
 * orientation stored in ReferralSdk, tints them, shows the progress bar and calls
 * callUserDetailAPI. The later onAPICallsComplete callback fills in the bonus text and the code,
 * attaches the click and refresh listeners, and starts the first fetchReferralList.
 * ReferralSdk.INSTANCE is the shared state read throughout, and mIsRefreshing keeps a
 * pull-to-refresh from starting a second list request while one is pending.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.adapters.ReferralAdapter;
import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.models.referralsModel.ReferralsData;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.referralprogram.aphone.utility.Utils;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;

public class ReferralActivity extends BaseActivity implements BaseActivity.APICompleteInterface {

    private TextView mInviteFriends;
    private TextView mHowItWorks;
    private ListView mReferralListView;
    private ProgressBar mProgressBar;
    private ReferralAdapter mReferralAdapter;
    private TextView mReferralCode;
    private LinearLayout mNoReferralWrapper;
    /**
     * Landscape-only views; they stay null in portrait, and setClickListeners tests for that
     * before wiring the second Invite and How-it-works buttons.
     */
    private View mLandscapeEmptyReferralWrapperRightView;
    private View mLandscapeReferralWrapperLeftView;
    private TextView mInviteFriendsLandscape;
    private TextView mHowItWorksLandscape;
    private TextView mTextEarnUpto;
    private LinearLayout mReferralWrapper;
    /**
     * Label passed along with the copied referral code; it keeps this default if the app label
     * lookup in onCreate fails.
     */
    private String mAppName = "Sample app";
    private TextView mTextEarnUpto1;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * True from the moment a referral list request starts until its success or failure callback
     * runs; the swipe listener skips new fetches while it is set.
     */
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        Logger.d(getPackageName());


        // The support action bar is hidden and a custom one is set up through initializeActionBar,
        // starting with the empty-state title until a non-empty list loads.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initializeActionBar(getResources().getString(R.string.empty_referral_header));
        mProgressBar = (ProgressBar) findViewById(R.id.referral_progress);
        mReferralListView = (ListView) findViewById(R.id.referral_list_view);

        mNoReferralWrapper = (LinearLayout) findViewById(R.id.referral_empty_wrapper);

        mReferralCode = (TextView) findViewById(R.id.referral_code_text);
        mTextEarnUpto = (TextView) findViewById(R.id.referral_bonus_point_text1);

        mReferralWrapper = (LinearLayout) findViewById(R.id.referral_wrapper);
        mTextEarnUpto1 = (TextView) findViewById(R.id.referral_bonus_point_text2);
        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.referral_swipeContainer);

        // The branch follows the orientation ReferralSdk recorded when the screen was launched,
        // not the current configuration. In landscape the layout holds two panels, each with its
        // own Invite and How-it-works views sharing the same ids, so each is looked up inside its
        // own panel rather than by a single findViewById.
        if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mInviteFriends = (TextView) findViewById(R.id.referral_invite_friends);
            mHowItWorks = (TextView) findViewById(R.id.referral_how_it_works);
        } else {
            mLandscapeEmptyReferralWrapperRightView = (View) findViewById(R.id.empty_referral_wrapper_right);
            mLandscapeReferralWrapperLeftView = (View) findViewById(R.id.referral_wrapper_left);

            mInviteFriends = (TextView) mLandscapeEmptyReferralWrapperRightView.findViewById(R.id.referral_invite_friends);
            mInviteFriendsLandscape = (TextView) mLandscapeReferralWrapperLeftView.findViewById(R.id.referral_invite_friends);

            mHowItWorks = (TextView) mLandscapeEmptyReferralWrapperRightView.findViewById(R.id.referral_how_it_works);
            mHowItWorksLandscape = (TextView) mLandscapeReferralWrapperLeftView.findViewById(R.id.referral_how_it_works);

            Utils.setBackgroundColor(mInviteFriendsLandscape.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
        }
        // In both orientations the main Invite button and the referral code's dashed border are
        // tinted with the configurable primary color.
        Utils.setBackgroundColor(mInviteFriends.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
        setDashedLineColor(mReferralCode.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
        // Reads the app's display label for use as the clipboard label; on NameNotFoundException
        // the default already in mAppName is kept.
        final PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            mAppName = (String) pm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The progress bar stays visible until a fetchReferralList callback hides it. Click
        // listeners are not attached here, so the buttons do nothing until onAPICallsComplete
        // runs.
        setProgressBarVisibility(View.VISIBLE);
        callUserDetailAPI();
    }

    /**
     * Called from onAPICallsComplete. Each landscape twin gets the same handler as its main view,
     * and the twins are skipped when null, as they are in portrait.
     */
    private void setClickListeners() {

        // Click on Invite Friends Button
        mInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event callback is optional; without one registered, the tap only opens the
                // sharing screen.
                if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                    ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite Friends Button Tap");
                }

                Intent refIntent = new Intent(ReferralActivity.this, ReferralSharingActivity.class);
                refIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(refIntent);
            }
        });
        if (mInviteFriendsLandscape != null) {
            mInviteFriendsLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null) {
                        ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Invite Friends Button Tap");
                    }

                    Intent refIntent = new Intent(ReferralActivity.this, ReferralSharingActivity.class);
                    refIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(refIntent);
                }
            });
        }

        // Click on Referral ID Text
        mReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // launchReferralSharing clears getUserInfo, so it is checked before copying.
                if (ReferralSdk.INSTANCE.getUserInfo() != null) {
                    copyToClipboard(ReferralSdk.INSTANCE.getUserInfo().getReferralId(), mAppName);
                }
            }
        });

        // Click on How it Works Button
        mHowItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent refIntent = new Intent(ReferralActivity.this, ReferralTutorialActivity.class);
                refIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(refIntent);
            }
        });
        // Click on how it works Landscape
        if (mHowItWorksLandscape != null) {
            mHowItWorksLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent refIntent = new Intent(ReferralActivity.this, ReferralTutorialActivity.class);
                    refIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(refIntent);
                }
            });
        }
    }

    /**
     * Requests the referral list through APICallsController and switches the screen between the
     * list panel and the empty panel. Both callbacks hide the progress bar, stop the swipe spinner
     * and clear mIsRefreshing, so a later pull-to-refresh can start a new request.
     */
    private void fetchReferralList() {

        APICallsController.INSTANCE.getReferralsList(this, new OnRequestFinishedListener<ReferralsData>() {
            @Override
            public void onSuccess(@NonNull ReferralsData data, @Nullable String s) {
                setProgressBarVisibility(View.GONE);
                // A null list and a zero-length list are both treated as no referrals. For
                // example, a size of 3 shows the list panel with the referral_header title, and a
                // size of 0 shows the empty panel.
                if ((data.getReferrals() != null) && (data.getReferrals().size() > 0)) {
                    mReferralWrapper.setVisibility(View.VISIBLE);
                    mNoReferralWrapper.setVisibility(View.GONE);
                    updateActionBarTitle(getResources().getString(R.string.referral_header));
                    //Prepare list
                    mReferralAdapter = new ReferralAdapter(ReferralActivity.this, data.getReferrals());
                    mReferralListView.setAdapter(mReferralAdapter);
                } else {
                    showEmptyWrapper();
                }
                mSwipeContainer.setRefreshing(false);
                mIsRefreshing = false;
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<ReferralsData> perkResponse) {
                setProgressBarVisibility(View.GONE);
                showEmptyWrapper();
                mSwipeContainer.setRefreshing(false);
                mIsRefreshing = false;
                displayMessageFromResponse(errorType, perkResponse);
            }
        });
    }

    /**
     * Shows the empty-state panel, hides the list panel and restores the empty-state title,
     * undoing what a non-empty fetch sets.
     */
    public void showEmptyWrapper() {
        mNoReferralWrapper.setVisibility(View.VISIBLE);
        mReferralWrapper.setVisibility(View.GONE);
        updateActionBarTitle(getResources().getString(R.string.empty_referral_header));
    }

    public void handleAPIError(ErrorType error, PerkResponse response) {
        displayMessageFromResponse(error, response);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The add-referral menu item is consumed with no action, so it never reaches the base
        // handler.
        if (id == R.id.action_add_referral) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setProgressBarVisibility(final int progressBarVisibility) {
        mProgressBar.setVisibility(progressBarVisibility);
    }

    private void finishActivity() {
        this.finish();
    }

    /**
     * Sets up everything that depends on the fetched user info and bonus sum, then starts the
     * first referral list fetch. For example, a bonus sum of 50 shows "50 per teammate!" and, in
     * portrait, "Earn up to $50"; in landscape, the bonus views in both panels show "50".
     */
    @Override
    public void onAPICallsComplete() {
        mTextEarnUpto.setText(ReferralSdk.INSTANCE.getSumOfBonusPoints() + " per teammate!");
        if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && mTextEarnUpto1 != null) {
            mTextEarnUpto1.setText("Earn up to $" + ReferralSdk.INSTANCE.getSumOfBonusPoints());
        } else {
            TextView emptyBonusPoints = (TextView) mLandscapeEmptyReferralWrapperRightView.findViewById(R.id.referral_bonus_point);
            emptyBonusPoints.setText(String.valueOf(ReferralSdk.INSTANCE.getSumOfBonusPoints()));

            TextView filledBonusPoints = (TextView) mLandscapeReferralWrapperLeftView.findViewById(R.id.referral_bonus_point);
            filledBonusPoints.setText(String.valueOf(ReferralSdk.INSTANCE.getSumOfBonusPoints()));
        }

        setClickListeners();
        // Without user info, the code text and perk points keep whatever the layout already shows.
        if (ReferralSdk.INSTANCE.getUserInfo() != null) {
            mReferralCode.setText(ReferralSdk.INSTANCE.getUserInfo().getReferralId());

            updatePerkPoints(ReferralSdk.INSTANCE.getUserInfo().getAvailablePerks());
        }

        // Set before the first fetch so that a pull made while it is still loading is ignored by
        // the refresh listener below.
        mIsRefreshing = true;
        fetchReferralList();

        // The refresh listener is attached only after the first fetch has started. Its flag check
        // drops pulls that arrive while a request is pending, and the spinner is turned off in the
        // fetch callbacks.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!mIsRefreshing) {
                    mIsRefreshing = true;
                    fetchReferralList();
                }
            }
        });

        // Configure the refreshing colors
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

}
