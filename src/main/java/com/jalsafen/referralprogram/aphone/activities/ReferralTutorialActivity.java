/*
 * Explains the referral tiers and leads back to the sharing screen. onCreate binds the views,
 * keeping the four tier rows only in portrait, shows the referral code when the layout has that
 * view, and calls fetchTiers. fetchTiers writes one line per tier from the shared tier list plus a
 * total line. With no tiers it calls fetchSumOfBonusPoints instead, and onAPICallsComplete renders
 * the same lines once tiers are present. Each tier's bonus is divided by 1000 and truncated to
 * whole dollars, both for its own line and for the total.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.models.tierModel.Tiers;
import com.jalsafen.referralprogram.aphone.utility.Utils;

public class ReferralTutorialActivity extends BaseActivity implements BaseActivity.APICompleteInterface {

    private TextView mReferralCode;
    private TextView mTutorialText1, mTutorialText2, mTutorialText3, mTutorialText4, mTutorialText5;
    private TextView mInviteFriends;

    /**
     * Filled only in portrait; in other orientations it stays null, and every read is guarded by
     * the same portrait check first.
     */
    private TextView[] textViews;
    private String mAppName = "Sample app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_tutorial);
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().hide();
        mInviteFriends = (TextView) findViewById(R.id.tutorial_invite_friends);
        // Tints the invite button background with the program's primary color.
        Utils.setBackgroundColor(mInviteFriends.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
        initializeActionBar(getResources().getString(R.string.how_it_works));
        if(ReferralSdk.INSTANCE.getUserInfo() != null)
            updatePerkPoints(ReferralSdk.INSTANCE.getUserInfo().getAvailablePerks());
        // May be null when the current layout lacks this view, which is why later uses check it.
        mReferralCode = (TextView) findViewById(R.id.tutorial_referral_code_text);
        if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mTutorialText1 = (TextView) findViewById(R.id.tutorial_txt1);
            mTutorialText2 = (TextView) findViewById(R.id.tutorial_txt2);
            mTutorialText3 = (TextView) findViewById(R.id.tutorial_txt3);
            mTutorialText4 = (TextView) findViewById(R.id.tutorial_txt4);
            textViews = new TextView[]{mTutorialText1, mTutorialText2, mTutorialText3, mTutorialText4};

        }
        mTutorialText5 = (TextView) findViewById(R.id.tutorial_txt5);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mAppName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The dashed tint, the code text and the copy-on-tap listener are all applied only when
        // the code view exists.
        if (mReferralCode != null) {
            setDashedLineColor(mReferralCode.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
            if (ReferralSdk.INSTANCE.getUserInfo() != null)
                mReferralCode.setText(ReferralSdk.INSTANCE.getUserInfo().getReferralId());
        }
        setClickHandlers();
        fetchTiers();
    }

    private void setClickHandlers() {
        mInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent referralTutorial = new Intent(ReferralTutorialActivity.this, ReferralSharingActivity.class);
                // Reuses an existing sharing screen and clears the activities above it, then
                // closes this tutorial so it does not stay underneath.
                referralTutorial.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(referralTutorial);
                finish();
            }
        });
        if (mReferralCode != null) {
            mReferralCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReferralSdk.INSTANCE.getUserInfo() != null)
                        copyToClipboard(ReferralSdk.INSTANCE.getUserInfo().getReferralId(), mAppName);
                }
            });
        }
    }

    /**
     * Renders from the shared tier list; with an empty or null list it hands off to
     * fetchSumOfBonusPoints.
     */
    private void fetchTiers() {
        if (ReferralSdk.INSTANCE.getTiersList() != null && ReferralSdk.INSTANCE.getTiersList().size() > 0) {
            int bonusPoints = 0;
            for (int i = 0; i < ReferralSdk.INSTANCE.getTiersList().size(); i++) {
                Tiers tiers = ReferralSdk.INSTANCE.getTiersList().get(i);
                // textViews holds four entries, so tiers beyond the fourth are not displayed in
                // portrait.
                if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && i < textViews.length && textViews[i] != null) {
                    // The wording depends on team earnings: false gives "you earn", while true, or
                    // missing user info, gives "you both earn".
                    if (ReferralSdk.INSTANCE.getUserInfo() != null && !ReferralSdk.INSTANCE.getUserInfo().getReferralTeamEarnings())
                        textViews[i].setText(getFormattedPoints(tiers.getPointsMax()) + " points, you earn $" + Double.valueOf(tiers.getBonus() / 1000).intValue());
                    else
                        textViews[i].setText(getFormattedPoints(tiers.getPointsMax()) + " points, you both earn $" + Double.valueOf(tiers.getBonus() / 1000).intValue());

                    textViews[i].setVisibility(View.VISIBLE);
                }
                // The total counts every tier, including tiers past the fourth that have no row;
                // bonuses of 5000, 10000 and 15000 add up to 30.
                bonusPoints += Double.valueOf(tiers.getBonus() / 1000).intValue();
            }
            // Portrait uses the "per teammate" wording and other orientations the "per referral"
            // wording; each is shown only when the total view exists.
            if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && mTutorialText5 != null) {
                mTutorialText5.setText("That’s $" + bonusPoints + " per teammate!");
                mTutorialText5.setVisibility(View.VISIBLE);
            } else {
                if(mTutorialText5 != null) {
                    mTutorialText5.setText("Up to $"+bonusPoints+" per referral!");
                    mTutorialText5.setVisibility(View.VISIBLE);
                }
            }

        } else {
            fetchSumOfBonusPoints();
        }
    }

    /**
     * Repeats the rendering of fetchTiers once the requests finish; if the tier list is still
     * empty, nothing changes on screen.
     */
    @Override
    public void onAPICallsComplete() {
        if (ReferralSdk.INSTANCE.getTiersList() != null && ReferralSdk.INSTANCE.getTiersList().size() > 0) {
            int bonusPoints = 0;
            for (int i = 0; i < ReferralSdk.INSTANCE.getTiersList().size(); i++) {
                Tiers tiers = ReferralSdk.INSTANCE.getTiersList().get(i);
                if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && i < textViews.length && textViews[i] != null) {
                    if (ReferralSdk.INSTANCE.getUserInfo() != null && !ReferralSdk.INSTANCE.getUserInfo().getReferralTeamEarnings())
                        textViews[i].setText(getFormattedPoints(tiers.getPointsMax()) + " points, you earn $" + Double.valueOf(tiers.getBonus() / 1000).intValue());
                    else
                        textViews[i].setText(getFormattedPoints(tiers.getPointsMax()) + " points, you both earn $" + Double.valueOf(tiers.getBonus() / 1000).intValue());
                    textViews[i].setVisibility(View.VISIBLE);
                }
                bonusPoints += Double.valueOf(tiers.getBonus() / 1000).intValue();
            }
            if (ReferralSdk.INSTANCE.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && mTutorialText5 != null) {
                mTutorialText5.setText("That’s $" + bonusPoints + " per teammate!");
                mTutorialText5.setVisibility(View.VISIBLE);
            } else {
                if(mTutorialText5 != null) {
                    mTutorialText5.setText("Up to $"+bonusPoints+" per referral!");
                    mTutorialText5.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
