/*
 * Base screen for the referral flow. It styles a custom action bar from ReferralSdk settings,
 * formats point totals, copies a shareable referral message and turns API errors into broadcasts
 * or toasts. Subclasses must implement APICompleteInterface, because onCreate casts the activity
 * to it. callUserDetailAPI stores the user info and share URL in ReferralSdk, then goes on to
 * fetchSumOfBonusPoints whether it succeeds or fails. That call stores the bonus total and tiers
 * and then signals onAPICallsComplete. ReferralSdk.INSTANCE is the shared state that the action
 * bar, clipboard text and orientation code all read.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.models.tierModel.BonusData;
import com.jalsafen.referralprogram.aphone.models.tierModel.Tiers;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfoModel;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.request.util.EnvironmentUtil;

import java.text.DecimalFormat;

public class BaseActivity extends AppCompatActivity
{
    /**
     * These views are held so later title and point updates can reach them; both stay null until
     * initializeActionBar runs.
     */
    private TextView mActionBarTitle, mActionBarPerkPoints;
    /**
     * Set in onCreate to this activity itself; fetchSumOfBonusPoints reports completion through
     * it.
     */
    APICompleteInterface mAPICompleteInterface;

    /**
     * A method that intializes the action bar, setups a click listener for the back button
     *
     * @param actionBarTitle This is the title that appears on the action bar
     */
    protected void initializeActionBar(String actionBarTitle)
    {

        // The current content view must already contain these ids. The title and back icon are
        // used outside any try block, so if either is missing the method throws.
        ImageView backIcon = (ImageView) findViewById(R.id.referral_action_bar_back);
        mActionBarTitle = (TextView) findViewById(R.id.referral_action_bar_title);
        mActionBarPerkPoints = (TextView) findViewById(R.id.referral_action_bar_points);
        TextView perkPointsLabel = (TextView) findViewById(R.id.referral_action_bar_points_label);
        RelativeLayout actionBarWrapper = (RelativeLayout) findViewById(R.id.referral_action_bar_wrapper);

        // Colour failures are caught and printed so that a bad colour setting does not stop the
        // title, icon and back listener from being set up.
        try
        {
            Logger.d("" + ReferralSdk.INSTANCE.getActionBarColor());
            actionBarWrapper.setBackgroundColor(ReferralSdk.INSTANCE.getActionBarColor());

            // Window.setStatusBarColor exists only from Lollipop (API 21) onward, so older devices
            // keep their default status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(ReferralSdk.INSTANCE.getStatusBarColor());
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // With a light theme, the texts, the dots and the back icon take the SDK's action bar text
        // colour and icon. getActionBarTextColor is passed to getColor, so it must be a colour
        // resource id, not a packed colour value like the one given to setBackgroundColor above.
        if (ReferralSdk.INSTANCE.isThemeLight())
        {
            mActionBarTitle.setTextColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));
            mActionBarPerkPoints.setTextColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));
            perkPointsLabel.setTextColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));
            backIcon.setImageResource(ReferralSdk.INSTANCE.getBackIconId());
            updateActionBarDotColor();
        }


        mActionBarTitle.setText(actionBarTitle);

        //Back Button OnClick Listener
        backIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    /**
     * Updates perk points text in the action bar
     *
     * @param perkPoints New perk points value
     */
    protected void updatePerkPoints(final long perkPoints)
    {
        // This throws if initializeActionBar has not run, because mActionBarPerkPoints is still
        // null; updateActionBarTitle checks for null and skips instead.
        mActionBarPerkPoints.setText(getFormattedPoints(perkPoints));
    }


    /**
     * Changes action bar title with the given one
     *
     * @param title the new title of the action bar.
     */
    protected void updateActionBarTitle(String title)
    {
        if (mActionBarTitle != null)
        {
            mActionBarTitle.setText(title);
        }
    }

    /**
     * Tints the three dot views only when their backgrounds are GradientDrawable shapes; other
     * drawable types are left as they are.
     */
    protected void updateActionBarDotColor()
    {
        // These lookups sit outside the try block, so a missing dot view throws instead of being
        // caught.
        Drawable dot1Drawable = findViewById(R.id.referral_action_bar_dot1).getBackground();
        Drawable dot2Drawable = findViewById(R.id.referral_action_bar_dot2).getBackground();
        Drawable dot3Drawable = findViewById(R.id.referral_action_bar_dot3).getBackground();

        try
        {

            if (dot1Drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) dot1Drawable).setColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));
            }

            if (dot2Drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) dot2Drawable).setColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));
            }

            if (dot3Drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) dot3Drawable).setColor(getResources().getColor(ReferralSdk.INSTANCE.getActionBarTextColor()));

            }

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Fetches points in the format of XX,XXX,XXX
     *
     * @param points points value which needs to be formatted
     */
    protected String getFormattedPoints(long points)
    {
        // Groups digits by three with the default locale's separator, e.g. 1234567 becomes
        // 1,234,567. Values longer than the pattern keep grouping the same way.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        return formatter.format(points);
    }

    /**
     * Changes dashed line color in a dynamic way.
     */
    protected void setDashedLineColor(Drawable drawable, int color)
    {
        try
        {

            // setStroke(5, color, 10f, 10f) draws a 5 px wide outline made of 10 px dashes with 10
            // px gaps. Drawables of any other type are left unchanged.
            if (drawable instanceof GradientDrawable)
            {
                ((GradientDrawable) drawable).setStroke(5, color, 10f, 10f);
            }

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Copies referral code to clipboard
     *
     * @param referralCode      The referral code generated by Perk App
     * @param referringAppName  Name of the referring app
     */
    protected void copyToClipboard(final String referralCode, final String referringAppName)
    {
        // The event is reported before the code is checked, so it fires even when nothing ends up
        // copied.
        if (ReferralSdk.INSTANCE.getReferralProgramEventCallback() != null)
            ReferralSdk.INSTANCE.getReferralProgramEventCallback().updateReferralProgramEvent("Copy Referral Code");

        // A null or empty code skips both the copy and the toast.
        if (referralCode != null && referralCode.length() != 0)
        {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);

            // The amount after the dollar sign is the value stored by fetchSumOfBonusPoints, the
            // summed tier bonuses divided by 1000. The link is whatever share URL
            // callUserDetailAPI last stored.
            String message = "Check out " + referringAppName + " and earn up to $" + ReferralSdk.INSTANCE.getSumOfBonusPoints() +
                    "! Use my referral code " + referralCode + ", to start earning instantly. Sign up here: " + ReferralSdk.INSTANCE.getShareUrl();

            ClipData clip = ClipData.newPlainText("text", message);
            clipboard.setPrimaryClip(clip);

            // No toast is shown once the activity is finishing.
            if (!isFinishing())
                Toast.makeText(this, "Referral Code Copied!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Displays toast with the message coming from response
     *
     * @param errorType Type of error 401/403 etc.
     * @param response  Response object that contains the message that needs to be displayed.
     */
    protected void displayMessageFromResponse(ErrorType errorType, final PerkResponse response)
    {
        final Intent logOutIntent;
        // Both HTTP status codes and ErrorType values are checked, so either form of an auth
        // failure leads to the log-out broadcast and closes this screen.
        if (errorType.getResponseCode() == 401 || errorType.getResponseCode() == 403 ||
                errorType == ErrorType.UNAUTHORIZED || errorType == ErrorType.ACCOUNT_SUSPENDED)
        {
            logOutIntent = new Intent("com.jalsafen.action.LOG_OUT");

            // The broadcast and finish are posted to the UI thread, so the error may arrive on
            // another thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logOutIntent);
                    finish();
                }
            });
        }
        else if (errorType.getResponseCode() == 429 || errorType == ErrorType.FORCE_UPDATE)
        {
            final Intent forceUpdateIntent = new Intent("com.jalsafen.action.FORCE_UPDATE");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(forceUpdateIntent);
                    finish();
                }
            });
        }
        else
        {
            // Any other error shows the response message as a short toast; a null response or an
            // empty message shows nothing.
            if (response == null || response.getMessage().length() == 0)
                return;

            if (!isFinishing())
            {

                Toast.makeText(this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets orientation of activity depending upon the given value.
     */
    protected void setScreenOrientation(int orientation)
    {
        // Any value other than ORIENTATION_LANDSCAPE, including ORIENTATION_UNDEFINED, locks the
        // screen to portrait.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException when the activity is created if a subclass does not
        // implement APICompleteInterface.
        mAPICompleteInterface = (APICompleteInterface) this;
        // The orientation set in ReferralSdk is applied on every creation, including re-creation
        // after a configuration change.
        setScreenOrientation(ReferralSdk.INSTANCE.getScreenOrientation());

    }

    /*Network Call*/

    public void callUserDetailAPI()
    {
        // Both outcomes continue to fetchSumOfBonusPoints, so onAPICallsComplete is reached after
        // both requests whether or not the user details load.
        APICallsController.INSTANCE.getUserDetails(BaseActivity.this, new OnRequestFinishedListener<UserInfoModel>()
        {
            @Override
            public void onSuccess(@NonNull UserInfoModel data, @Nullable String message)
            {
                ReferralSdk.INSTANCE.setUserInfo(data.getUserInfo());

                // The share URL is built as host/r/referralId/productIdentifier. The production
                // host is used only in the PROD environment and the development host in every
                // other one.
                if (EnvironmentUtil.INSTANCE.getCurrentEnvironment(BaseActivity.this).equals(EnvironmentUtil.Environment.PROD))
                    ReferralSdk.INSTANCE.setShareUrl("rewards.example/r/" + data.getUserInfo().getReferralId() + "/" + DeviceInfoUtil.INSTANCE.getProductIdentifier(BaseActivity.this));
                else
                    ReferralSdk.INSTANCE.setShareUrl("web-dev.rewards.example/r/" + data.getUserInfo().getReferralId() + "/" + DeviceInfoUtil.INSTANCE.getProductIdentifier(BaseActivity.this));

                // Chained here so the bonus total is fetched after the share URL is stored.
                fetchSumOfBonusPoints();

            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<UserInfoModel> response)
            {
                displayMessageFromResponse(errorType, response);
                fetchSumOfBonusPoints();
            }
        });

    }

    public void fetchSumOfBonusPoints()
    {
        APICallsController.INSTANCE.getUserBonus(BaseActivity.this, new OnRequestFinishedListener<BonusData>()
        {
            @Override
            public void onSuccess(@NonNull BonusData data, @Nullable String message)
            {
                // Bonuses are summed, then divided by 1000 with integer division. For example,
                // tiers of 2500 and 3000 give 5500, which is stored as 5. A null or empty tier
                // list stores 0.
                int sumOfPoints = 0;

                if (data.getTiers() != null && data.getTiers().size() > 0)
                {
                    for (Tiers tier : data.getTiers())
                    {
                        sumOfPoints = sumOfPoints + tier.getBonus();
                    }

                    sumOfPoints = sumOfPoints / 1000;
                }

                ReferralSdk.INSTANCE.setSumOfBonusPoints(sumOfPoints);
                // The tier list is stored exactly as returned, which may be null.
                ReferralSdk.INSTANCE.setBonusTiersData(data.getTiers());
                // Completion is signalled on both success and failure, so a waiting screen is told
                // to proceed either way.
                mAPICompleteInterface.onAPICallsComplete();
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<BonusData> response)
            {
                displayMessageFromResponse(errorType, response);
                mAPICompleteInterface.onAPICallsComplete();
            }
        });
    }

    /**
     * Each subclass implements this. onAPICallsComplete runs after the bonus data has been stored
     * or its error has been handled.
     */
    interface APICompleteInterface
    {
        void onAPICallsComplete();
    }


}
