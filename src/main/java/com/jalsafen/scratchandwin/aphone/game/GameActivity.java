/*
 * Runs one scratch-card game screen for the Game passed in the launch intent, with
 * GameActivityViewModel doing the ticket and bitmap work and calling back through IGameNavigator.
 * Two flags on the view model report when the background and foil images are decoded, and the
 * later of the two asks for a new ticket. Scratch progress reported by the scratch view drives
 * revealTicket, which reveals the card past a threshold, records the play and starts a two-second
 * timer to the result screen. That timer is held back while the activity is paused. The result
 * screen's reply either starts a fresh round or closes the game.
 */
package com.jalsafen.scratchandwin.aphone.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityGameBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.KruxTrackingEvents;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.game.model.Ticket;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.resultscreen.GifLoadingManager;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenActivity;
import com.jalsafen.scratchandwin.aphone.resultscreen.model.ResultScreenDataModel;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.util.PerkLogger;

public class GameActivity extends AppCompatActivity implements IGameNavigator {
    private static final String LOG_TAG = "GameActivity";
    public static final String GAME_INTENT_EXTRA_KEY = "game";
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Fraction of the foil that must be scratched off before the whole card is revealed: a
     * reported 0.95 reveals it, 0.90 does not unless turbo scratch is enabled.
     */
    private static final float SCRATCH_THRESHOLD = 0.94f;
    /**
     * Pause in milliseconds between the reveal and opening the result screen, so the player sees
     * the uncovered card first.
     */
    private static final long RESULT_SCREEN_DELAY_TIME = 2000L;
    private Game mGame;
    private ActivityGameBinding mActivityGameBinding;
    private GameActivityViewModel mViewModel;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;
    /**
     * Together with startResultActivityAtResume, lets a result-screen timer that fires while the
     * activity is paused be replayed from onResume instead of opening the screen in the
     * background.
     */
    private boolean isActivityPaused;
    private boolean startResultActivityAtResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGame = (Game) getIntent().getSerializableExtra(GAME_INTENT_EXTRA_KEY);
        // Without a game there is nothing to play, so the activity closes before any binding or
        // view model exists; onDestroy and checkForCapReached guard for those null fields.
        if (mGame == null) {
            finish();
            return;
        }
        mActivityGameBinding = DataBindingUtil.setContentView(this, R.layout.activity_game);
        mViewModel = new GameActivityViewModel(getApplicationContext(), mGame);

        // The navigator must be set before setup, because the reveal and rate-us callbacks reach
        // this activity through it.
        mViewModel.setNavigator(this);

        mActivityGameBinding.setGame(mGame);
        mActivityGameBinding.setViewModel(mViewModel);

        setupToolbar();

        setupGridAdapter();

        setupScratchView();

        // The callbacks are registered before the bitmaps are created so that a flag change made
        // during the create calls is not missed.
        addPropertyChangeCallbacks();

        mViewModel.createBackgroundBitmap();

        mViewModel.createFoilBitmap();

        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);

        mPerkEventsBroadcastReceiver.registerReceiver();

        GifLoadingManager.INSTANCE.getGifsFromCarousal(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The decoded bitmaps are dropped from the game before it is put into the saved state,
        // keeping the saved game to the serializable data the layout needs.
        mGame.getImages().clearBitmaps();
        outState.putSerializable(GAME_INTENT_EXTRA_KEY, mGame);
    }

    private void addPropertyChangeCallbacks() {

        // The background and foil callbacks each check the other flag, so the second image to
        // finish is the one that requests the first ticket, whichever order they complete in.
        mViewModel.getBackgroundBitmapCreated().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (mViewModel.getBackgroundBitmapCreated().get()) {
                    // The background image comes from the byte array held on the game's images and
                    // is decoded here on each change to true.
                    mActivityGameBinding.idGamescreenBgImg.setImageBitmap(BitmapFactory.decodeByteArray(mGame.getImages().getBackgroundBitmap(), 0, mGame.getImages().getBackgroundBitmap().length));
                    if (mViewModel.getFoilBitmapCreated().get()) {
                        mViewModel.getNewScratchTicket();
                    }
                }
            }
        });

        mViewModel.getFoilBitmapCreated().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (mViewModel.getFoilBitmapCreated().get()) {
                    mActivityGameBinding.idGamescreenScratchView.setBitmap(BitmapFactory.decodeByteArray(mGame.getImages().getFoilBitmap(), 0, mGame.getImages().getFoilBitmap().length));
                    if (mViewModel.getBackgroundBitmapCreated().get()) {
                        mViewModel.getNewScratchTicket();
                    }
                }
            }
        });
        // Any change to the view model's message about points, tokens or limits is shown as a
        // blocking dialog.
        mViewModel.getNotEnoughPointOrTokenMessage().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                handlePropertyChange();
            }
        });

        mViewModel.getDataLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The loading overlay is only ever hidden here, once loading turns false; a later
                // true value does not show it again.
                if (!mViewModel.getDataLoading().get()) {
                    mActivityGameBinding.idLoadingScreen.setVisibility(View.GONE);
                }
            }
        });
    }

    private void handlePropertyChange(){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        String msg = mViewModel.getNotEnoughPointOrTokenMessage().get();
        // The foil is reset before the dialog so the card cannot be scratched while the player
        // decides.
        mActivityGameBinding.idGamescreenScratchView.reset();
        // The message is matched against string resources, ignoring case: not enough points offers
        // only to leave, while not enough tokens offers to leave or to be awarded tokens through
        // the view model and stay.
        if (getString(R.string.not_enough_points_error_msg).equalsIgnoreCase(msg)) {
            builder.setMessage(getResources().getString(R.string.not_enough_points));
            builder.setPositiveButton("Play More", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtility.dismissDialog(dialog);
                    finish();
                }
            });
        }else if (getString(R.string.not_enough_tokens_error_msg).equalsIgnoreCase(msg)) {
            builder.setMessage(getResources().getString(R.string.not_enough_tokens));
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtility.dismissDialog(dialog);
                    finish();
                }
            });
            builder.setPositiveButton("ADD 100 TOKENS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtility.dismissDialog(dialog);
                        mViewModel.awardTokens();
                    }
                });
        }
        AppUtility.showAlertDialog(builder.create());
        // The daily scratch limit message also opens the full-screen daily-cap prompt, shown after
        // the alert.
        if(getString(R.string.maximum_scratch_limit).equalsIgnoreCase(msg)){
            showDailyCapPrompt();
        }
    }

    /**
     * Full-screen, non-cancelable prompt whose only button leaves the game with
     * GAME_ACTIVITY_RESULT_CODE, so the caller can tell the cap was hit.
     */
    private void showDailyCapPrompt() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_daily_cap);
        dialog.findViewById(R.id.id_daily_cap_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtility.dismissDialog(dialog);
                setResult(AppConstants.GAME_ACTIVITY_RESULT_CODE);
                finish();
            }
        });
        AppUtility.showAlertDialog(dialog);
    }

    private void setupToolbar() {
        SNWToolBar toolBar = (SNWToolBar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        toolBar.setActionBarBinding(mActivityGameBinding.actionBar);
        toolBar.setToolbarMode(SNWToolBar.ToolbarMode.NO_TITLE_AND_LEFT_ICON);

        if(mActivityGameBinding.actionBar != null && mActivityGameBinding.actionBar.appNameLogo != null){
            mActivityGameBinding.actionBar.appNameLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The logo click takes the same path as the back button, so the daily-cap
                    // prompt also applies here.
                    checkForCapReached();
                }
            });
        }

        if(mActivityGameBinding.actionBar != null && mActivityGameBinding.actionBar.idGameCostImage != null) {
            // Shows the game's cost amount with a points or tokens icon; a cost of neither type
            // keeps the text without an icon but is still made visible.
            mActivityGameBinding.actionBar.idGameCostImage.setText(String.valueOf(mGame.getCost().getAmount()));
            if(mGame.getCost().costTypePoints()){
                mActivityGameBinding.actionBar.idGameCostImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point, 0, 0, 0);
            }else if(mGame.getCost().costTypeTokens()){
                mActivityGameBinding.actionBar.idGameCostImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.token, 0, 0, 0);

            }
            mActivityGameBinding.actionBar.idGameCostImage.setVisibility(View.VISIBLE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * The grid shows three cells per row.
     */
    private void setupGridAdapter() {
        GameScreenRecyclerGridAdapter adapter = new GameScreenRecyclerGridAdapter(this);
        mActivityGameBinding.idGamescreenGridView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
        mActivityGameBinding.idGamescreenGridView.setAdapter(adapter);
    }

    /**
     * Called once at start and again after each result screen returns OK, so each call clears the
     * old ticket and foil and reattaches the reveal listener that revealTicket removed.
     */
    private void setupScratchView() {
        if (mActivityGameBinding.idGamescreenScratchView != null) {
            mViewModel.getTicket().set(null);
            mActivityGameBinding.idGamescreenScratchView.reset();
            if(PerkPreferencesManager.INSTANCE.isTurboScratchEnabled()) {
                mActivityGameBinding.idGamescreenTurboScratchIcon.setVisibility(View.VISIBLE);
            }
            mActivityGameBinding.idGamescreenScratchView.setRevealListener(new GameScratchView.IRevealListener() {
                @Override
                public void onRevealed(GameScratchView view) {
                    PerkLogger.d(LOG_TAG, "On Revealed");

                }

                @Override
                public void onRevealPercentChangedListener(GameScratchView view, float auto) {
                    PerkLogger.d(LOG_TAG, "reveal listener " + auto);
                    revealTicket(auto);
                }
            });
            // After the first round both bitmap flags are already true and their callbacks are not
            // the trigger, so the next ticket is requested directly here.
            if (mViewModel.getBackgroundBitmapCreated().get() && mViewModel.getFoilBitmapCreated().get()) {
                mViewModel.getNewScratchTicket();
            }
        }
    }

    /**
     * Called with the scratch view's reveal fraction, and by the view model's turbo click with
     * 100, which always clears the threshold.
     */
    @Override
    public void revealTicket(float percentage) {

        if(mActivityGameBinding != null && mActivityGameBinding.idGamescreenTurboScratchIcon != null){
            mActivityGameBinding.idGamescreenTurboScratchIcon.setVisibility(View.GONE);
        }

        // The scratch start is reported to the view model only while isScratchStarted is false, so
        // repeated progress updates do not repeat it.
        if(!mViewModel.isScratchStarted) {
            mViewModel.isScratchStarted = true;
            mViewModel.updateScratchStart();
        }
        // The hand hint is hidden on the first scratch, and the preference records that it has
        // been seen.
        if(mActivityGameBinding !=null && mActivityGameBinding.idGamescreenHandIcon.getVisibility() == View.VISIBLE){
            mActivityGameBinding.idGamescreenHandIcon.setVisibility(View.GONE);
            if (!PerkPreferencesManager.INSTANCE.isShowedHandIconFromPreferences()){
               PerkPreferencesManager.INSTANCE.putShowedHandIconIntoPreference();
            }

        }
        // With turbo scratch enabled, any progress update reveals the card; otherwise the fraction
        // must reach 0.94. The isRevealed check stops a second reveal of the same ticket.
        if ((PerkPreferencesManager.INSTANCE.isTurboScratchEnabled() || percentage >= SCRATCH_THRESHOLD) &&
                !mActivityGameBinding.idGamescreenScratchView
                        .isRevealed()) {
            // Removing the listener before reveal stops later progress updates from re-entering
            // this block and tracking the play or counting the scratch twice.
            mActivityGameBinding.idGamescreenScratchView.setRevealListener(null);
            mActivityGameBinding.idGamescreenScratchView.reveal();
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GAME_PLAYED);
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GAME_PLAYED,
                    mGame.getGameName(), mGame.getId());
            EventTrackingManager.INSTANCE.trackKruxEvents(KruxTrackingEvents.GAME_PLAYED);
            // The prize-game event is only sent when the grand prize has a non-empty description.
            if(mGame != null && mGame.getGrandPrize() != null &&
                    !TextUtils.isEmpty(mGame.getGrandPrize().getDescription())) {
                EventTrackingManager.INSTANCE.trackKruxEvents(KruxTrackingEvents.
                        PRIZE_GAME_PLAYED, mGame.getGrandPrize().getDescription());
            }
            mViewModel.increaseScratchCount();
            // Marks the ticket's winning patterns, grouping icons by value: icon values 2, 5, 2, 2
            // give a third match on the fourth entry, and those three are flagged.
            mViewModel.updateWinningPattern(mViewModel.getTicket().get());
            startResultScreenTimer();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A result-screen timer that fired while paused is started again from the beginning, so
        // the result screen opens two seconds after resuming, not immediately.
        if (isActivityPaused && startResultActivityAtResume) {
            isActivityPaused = false;
            startResultActivityAtResume = false;
            startResultScreenTimer();
            return;
        }
        isActivityPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
    }

    private void startResultScreenTimer() {
        // The Handler is created on the main thread in every call shown, so the runnable runs on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Defer until the activity is resumed again
                if (isActivityPaused) {
                    startResultActivityAtResume = true;
                    return;
                }
                startResultScreen();
            }

        }, RESULT_SCREEN_DELAY_TIME);
    }

    private void startResultScreen() {
        // Without a ticket there is no result to show, and an already finishing activity must not
        // open another screen, so both cases simply close the game.
        if (mGame == null || mViewModel == null || mViewModel.getTicket() == null || mViewModel
                .getTicket().get() == null || isFinishing()) {
            finish();
            return;
        }
        ResultScreenDataModel dataModel = new ResultScreenDataModel();
        // The result data carries the winner flag, game id and, from the ticket, its id, reward
        // and whether the cap was reached; the reply arrives in onActivityResult.
        if (mViewModel.getTicket().get() != null && mViewModel.getTicket()
                .get().isWinningTicket()) {
            dataModel.setWinner(true);
        } else {
            dataModel.setWinner(false);
        }
        dataModel.setGame(mGame.getId());
        Ticket ticket = mViewModel.getTicket().get();
        if (ticket != null) {
            dataModel.setTicketId(ticket.getId());
            dataModel.setReward(ticket.getReward());
            dataModel.setCapReached(ticket.isCapReached());
        }

        Intent intent = new Intent(this, ResultscreenActivity.class);
        intent.putExtra("game_data", dataModel);
        startActivityForResult(intent, AppConstants.RESULT_SCREEN_REQ_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK starts another round on the same screen, while CANCELED leaves the game with
        // GAME_ACTIVITY_RESULT_CODE; any other result code changes nothing.
        if(resultCode == RESULT_OK && requestCode == AppConstants.RESULT_SCREEN_REQ_CODE) {
            setupScratchView();
        }
        if(resultCode == RESULT_CANCELED && requestCode == AppConstants.RESULT_SCREEN_REQ_CODE) {
            setResult(AppConstants.GAME_ACTIVITY_RESULT_CODE);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        checkForCapReached();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPerkEventsBroadcastReceiver != null) {
            try {
                // An IllegalArgumentException from unregistering is logged and not rethrown, so
                // onDestroy still goes on to release the scratch view's media player.
                LocalBroadcastManager.getInstance(this).
                        unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            }catch (IllegalArgumentException e){
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", e);
            }
        }
        if(mActivityGameBinding != null && mActivityGameBinding.idGamescreenScratchView != null){
            mActivityGameBinding.idGamescreenScratchView.releaseMediaPlayer();
        }
    }

    private void checkForCapReached(){
        if(mViewModel != null && mViewModel.getTicket() != null) {
            Ticket ticket = mViewModel.getTicket().get();
            // The daily-cap prompt only appears when the current ticket reports the cap and the
            // scratch-start call succeeded; otherwise the game ends with
            // GAME_ACTIVITY_RESULT_CODE.
            if (ticket != null && ticket.isCapReached() && mViewModel.isScratchStartCallSuccessful) {
                showDailyCapPrompt();
                return;
            }
        }
        setResult(AppConstants.GAME_ACTIVITY_RESULT_CODE);
        finish();
    }

    /**
     * Called by the view model through IGameNavigator when its scratch count reaches its threshold
     * and the app has not been rated.
     */
    @Override
    public void showRateusPopup() {
        startActivity(new Intent(this, RateusPopupActivity.class));
    }
}
