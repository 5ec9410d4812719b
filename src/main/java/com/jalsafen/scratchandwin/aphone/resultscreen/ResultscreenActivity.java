/*
 * Shows the outcome of a played ticket, passed in as a serialized ResultScreenDataModel, and
 * routes the user's next step. Grand prize winners get a separate layout and are sent to
 * ClaimGrandprizeActivity when they claim. Other players get the standard layout and are sent to
 * SnwAdActivity. Ordinary winners see raining confetti while the screen is resumed. When either
 * child screen returns success, the view model posts the ticket as claimed. Closing and playing
 * again check the daily cap first. The exits defined here report RESULT_OK only for play again and
 * RESULT_CANCELED otherwise.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeActivity;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityResultscreenBinding;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityResultscreenGrandprizeBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.resultscreen.model.ResultScreenDataModel;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

/**
 * Shows the result of a played ticket and lets the user claim the prize or play again.
 */
public class ResultscreenActivity extends AppCompatActivity implements IResultscreenNavigator {

    /**
     * The launcher must put a Serializable ResultScreenDataModel under this key; without it the
     * activity finishes at once.
     */
    public static final String INTENT_EXTRA_KEY = "game_data";
    private static final String LOG_TAG = "ResultScreenActivity";
    private ResultscreenViewModel mViewModel;
    private ActivityResultscreenBinding activityResultscreenBinding;

    private ConfettiManager confettiManager;
    private boolean isWinner;

    private ResultScreenDataModel mDataModel;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    /**
     * Colours for the confetti pieces, parsed once when the class loads.
     */
    private static final int[] COLOR_ARRAY = {
            Color.parseColor("#ff0000"),
            Color.parseColor("#00ff00"),
            Color.parseColor("#0000ff"),
            Color.parseColor("#7957ac"),
            Color.parseColor("#00c2ff"),
            Color.parseColor("#ff0077"),
            Color.parseColor("#df9213"),
            Color.parseColor("#f5a623"),
            Color.parseColor("#ff9300"),
            Color.parseColor("#49d750"),
            Color.parseColor("#00c353"),
            Color.parseColor("#f8e71c")
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().hasExtra(INTENT_EXTRA_KEY)) {
            mDataModel = (ResultScreenDataModel) getIntent().getSerializableExtra(INTENT_EXTRA_KEY);
        }

        // Without the model there is nothing to show, so the activity closes before building any
        // UI or registering the receiver, leaving both null.
        if (mDataModel == null) {
            finish();
            return;
        }

        isWinner = mDataModel.isWinner();
        mViewModel = new ResultscreenViewModel(this.getApplicationContext(), this);
        // Grand prize winners get a layout bound only to the view model; everyone else gets the
        // standard layout bound to both the view model and the result data.
        if (isWinner && mDataModel.isGrandprizeWinner()) {
            this.initGrandPrizeUI();
        } else {

            activityResultscreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_resultscreen);
            activityResultscreenBinding.setViewmodel(mViewModel);
            activityResultscreenBinding.setResultData(mDataModel);

        }

        // Registered only once the layout is set and unregistered in onDestroy; never reached when
        // the activity finished early above.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    private void initGrandPrizeUI() {
        final ActivityResultscreenGrandprizeBinding activityResultscreenGrandprizeBinding = DataBindingUtil.setContentView(this, R.layout.activity_resultscreen_grandprize);
        activityResultscreenGrandprizeBinding.setViewmodel(mViewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Confetti is only for ordinary winners; its container comes from the standard layout,
        // which grand prize winners never inflate.
        if (isWinner && !mDataModel.isGrandprizeWinner()) {
            // Runs 500 ms after each resume. If onPause cleared the previous manager, a new one is
            // built, and infinite() keeps it raining until terminated.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (confettiManager == null) {
                        final ViewGroup container = (ViewGroup) findViewById(R.id.ll_top_container_resultscreen);
                        confettiManager = CommonConfetti.rainingConfetti(container, COLOR_ARRAY).infinite();
                    }
                    confettiManager.animate();
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping and dropping the endless animation on pause means the next resume creates a new
        // one.
        if (isWinner && null != confettiManager) {
            confettiManager.terminate();
            confettiManager = null;
        }
    }

    @Override
    public void handleCloseButtonClick() {
        // When the cap is hit, isCapNotReached shows the daily cap prompt itself, so this branch
        // only handles the normal quit confirmation.
        if (isCapNotReached()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(getResources().getString(R.string.quit_game_msg));
            // "Yes" is on the negative button and quits with RESULT_CANCELED; "No" is on the
            // positive button and only dismisses.
            alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    AppUtility.dismissDialog(dialog);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    AppUtility.dismissDialog(dialog);
                }
            });
            AppUtility.showAlertDialog(alertDialog.create());
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button, including the cap check and the confirmation.
        handleCloseButtonClick();
    }

    @Override
    public void handleClaimButtonClick() {

        // The three-or-more-points check runs first, then token; any other reward falls through.
        // Example: a token reward that is not a three-or-more-point reward gives "token", and a
        // one-point reward gives "1_2_point".
        final String adPlacement = mDataModel.isRewardTypeThreeOrMorePoints() ? "3_point" : mDataModel.isRewardTypeToken() ? "token" : "1_2_point";
        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.CLAIM_PRIZE);

        if (isWinner && mDataModel.isGrandprizeWinner()) {
            //If grandprize won track event
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GRAND_PRIZE_WIN);

            //Navigating to ClaimGrandprizeActivity if winning grand prize
            final Intent claimGrandprizeIntent = new Intent(ResultscreenActivity.this, ClaimGrandprizeActivity.class);
            startActivityForResult(claimGrandprizeIntent, AppConstants.CLAIM_PRIZE_REQ_CODE);

        } else {

            //We are starting Ad after claim prize click.

            final Intent intent = new Intent(ResultscreenActivity.this, SnwAdActivity.class);
            // The placement travels under the literal key "ad placement", space included.
            intent.putExtra("ad placement", adPlacement);
            startActivityForResult(intent, AppConstants.AD_ACTIVITY_REQ_CODE);
        }
    }

    @Override
    public void handlePlayAgainButtonClick() {
        if (isCapNotReached()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the dedicated ad result code counts as a finished ad; any other return from the ad
        // screen leaves the ticket unposted and this screen open.
        if ((AppConstants.AD_ACTIVITY_REQ_CODE == requestCode) && (AppConstants.AD_ACTIVITY_RESULT_CODE == resultCode)) {
            //Once the ad has finished with a claim, mark the ticket as claimed via postScratchTicket
            mViewModel.postScratchTicket(mDataModel.getGameId(), mDataModel.getTicketId());

        } else if ((AppConstants.CLAIM_PRIZE_REQ_CODE == requestCode) && (RESULT_OK == resultCode)) {
            //This is after ticket claim click
            //Once ticket is claimed, mark it as claimed via postScratchTicket
            mViewModel.postScratchTicket(mDataModel.getGameId(), mDataModel.getTicketId());

        } else if ((AppConstants.CLAIM_PRIZE_REQ_CODE == requestCode) && isCapNotReached()) {
            //Grand prize claim was closed, leave with a canceled result
            setResult(RESULT_CANCELED);
            // Reached for any non-OK return from the grand prize claim. If the cap is reached,
            // isCapNotReached shows the cap prompt instead, and that prompt's button performs the
            // cancel and finish.
            finish();
        }
    }

    @Override
    public void showDailyCapPrompt() {
        // Full screen and non-cancelable, so its button is the only way out, and that button
        // always ends the activity with RESULT_CANCELED.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_daily_cap);

        dialog.findViewById(R.id.id_daily_cap_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppUtility.dismissDialog(dialog);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        AppUtility.showAlertDialog(dialog);
    }

    /**
     * Besides answering, it shows the daily cap prompt whenever it returns false, and callers do
     * nothing further in that case. A null model counts as cap not reached.
     */
    private boolean isCapNotReached() {

        if (mDataModel != null && mDataModel.isCapReached()) {
            showDailyCapPrompt();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early, so nothing is unregistered. An
        // IllegalArgumentException from unregistering is logged rather than thrown.
        if (mPerkEventsBroadcastReceiver != null) {
            try {
                LocalBroadcastManager
                        .getInstance(this)
                        .unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (final IllegalArgumentException e) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", e);
            }
        }
    }
}
