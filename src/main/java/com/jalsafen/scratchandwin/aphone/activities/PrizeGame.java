/*
 * Runs one prize scratch card: it loads the board chosen by setGameResources, asks the web service
 * for a ticket, lets the player scratch it, reports the first scratch to the service to learn the
 * result, and reveals a win, a loss or a grand prize once enough of the foil is gone. Control
 * flows from getPrizeScratchTicket, which fills the grid and arms a ticket expiry timer, through
 * the ScratchView callback, updatePercentage and prizeScratchStart, into display_claim. The win
 * and loss animations end in callWinningCellWithAd, which requests the next ticket, so the cycle
 * repeats. The shared gamestate flags (scratch_started, scratch_start_completed, claim_displayed,
 * scratch_ended, fetch_ticket) decide when the start request is sent and when the claim is shown,
 * and the connectivity receiver reads them to resume after a network loss. setGameResources has to
 * run before onCreate, because onCreate finishes the activity when no layout has been set.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsee.Appsee;
import com.loopj.android.image.SmartImageView;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.adapter.StripeGameGrid_Adapter;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeActivity;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.custom.ScratchView;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.scratchandwin.aphone.utils.TrackingUtils;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;
import com.jalsafen.scratchandwin.aphone.utils.Utils;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Class for handling Prize Games
 */

public class PrizeGame extends SNWGameActivity {

    private static final String TAG = "PrizeGame";
    /**
     * Board description from the game model, set in setGameResources; it is passed to the
     * prize-game tracking call on the first scratch of each ticket.
     */
    private String                    mPrizeName;
    TextView                          prizetitle;
    /**
     * Prize picture, loaded from the board's image URL in onCreate and sized there to 45% of the
     * prize area bitmap.
     */
    SmartImageView                    prize_item;
    /**
     * Created anew on each call to showGameOverScreen; the click handler checks it before
     * dismissing.
     */
    Dialog                            GameOverDialog;
    /**
     * Application context set in onCreate; its resources are used whenever a bitmap from
     * prize_bmp_list is wrapped in a BitmapDrawable.
     */
    Context                           m_context;
    /* main layout resource set by setGameResources */
    int                               c_main_layout;
    /**
     * Set to true in onCreate just before the connectivity receiver is registered, so the receiver
     * can skip the first broadcast it gets.
     */
    boolean                           IsFirstTime = false;

    /**
     * Timers that drive the ticket cycle; the home button, onBackPressed and onDestroy cancel all
     * three so none of them fetches a ticket or opens a dialog after the player has left.
     */
    CountDownTimer                    winnerTimer = null, expiringtTicket = null, loadingTimer = null, displaytimer = null;
    /**
     * Query suffix carrying the grand prize uuid, appended to every ticket request; it stays empty
     * if the board is not found in pzboards during onCreate.
     */
    String                            uuidstr     = "";
    /**
     * Comma separated winning cell string from the scratch result, filled only for grand prize
     * results; setTheGPData reads its second field as the grid index.
     */
    String                            win_cell    = "";
    private ImageView                 infoBtn;
    /**
     * Terms link from the board model; the info button is shown only when this has more than one
     * character after trimming.
     */
    private String                    mTermsUrl;
    /**
     * The first flag lets the glow sprite start once per win; the second is set in onDestroy and
     * stops the animation methods from starting new animators.
     */
    private boolean                   isBackgroundGlowAnimationStarted, isActivityClosing;

    /*
     * sets all gameboard related information. Get all the information from
     * Main_Activity class. Setting all these values helps onCreate to
     * initialize and load resources.
     */
    public void setGameResources(String game_num, int main_layout, String gamedir, String bgfile, String gamefile) {

        // Looks the board up by game number in the static pzboards map. When it is missing, none
        // of the layout fields are set, so c_main_layout stays 0 and onCreate will finish the
        // activity right after showing its toast.
        GameBoardModel gamemodel = Main_Activity.pzboards.get(game_num);
        if (gamemodel != null) {
            /* set the game parameters */
            gameinfo.game_id = game_num;
            // Game cost and name are copied here, and onCreate reads the cost again from the same
            // map entry before it is shown and charged.
            gameinfo.game_type = snwGameType.SNW_PRIZE_GAME;
            gameinfo.gameCost = gamemodel.cost;
            gameinfo.gamename = gamemodel.name;
            mPrizeName = gamemodel.desc;
            /* set game layout and resources */
            c_main_layout = main_layout;
            // The background file, game file and directory go into base class fields, which
            // setGameFiles and setLayoutResources read when the bitmaps are loaded.
            bg_file = bgfile;
            game_file = gamefile;
            gamedirloc = gamedir;
            // Percentage of foil that must be scratched before the result is shown; for example, a
            // rounded value of 85 or more reaches it in updatePercentage.
            gameinfo.scratch_threshold = 85;
            PerkLogger.d("TAG", "terms url " + gamemodel.termsLink);
            mTermsUrl = gamemodel.termsLink;
            setGameFiles(bgfile, game_file);
        } else {

            /* No such game in the list. Display Error Message */
            if (uiutils == null) {
                uiutils = new UIUtilities(this);
            }
            // UIUtilities may not exist yet if this runs before the base class has built it, so it
            // is created here before the error dialog is shown.
            uiutils.showErrorDialog(true);

        }
    }

    /**
     * Builds the screen for the chosen board, wires the buttons and the scratch callback,
     * registers the connectivity receiver and, when the network and token checks pass, starts the
     * first ticket request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An empty access token means the user is logged out; a zero layout means setGameResources
        // did not find the board. In either case the activity finishes before any view is
        // inflated.
        super.onCreate(savedInstanceState);

        if (Utils.sharedPreferences.getString("prefAccess_token", "").length() <= 0 || c_main_layout == 0) {
            /* User is logged out or no layout set. Display Error Message */
            Toast.makeText(this, getResources().getString(R.string.invalid_state), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Stored before any bitmap is wrapped below, since every BitmapDrawable in this class uses
        // m_context's resources.
        m_context = getApplicationContext();

        /* enable ads */
        Utils.editor.putBoolean("SHOWADS", true);
        // commit writes the ads flag synchronously, before the game screen is set up.
        Utils.editor.commit();

        setContentView(c_main_layout);
        // get all the resources from the screen
        prize_gameLayout = (RelativeLayout) findViewById(R.id.game_layout);

        // These views come from the layout passed to setGameResources, so each prize layout has to
        // define these ids.
        gamePB = (ProgressBar) findViewById(R.id.game_pb);
        homeButton = (ImageView) findViewById(R.id.homeButton);
        pointsContainer = (TextView) findViewById(R.id.pointsContainer);
        tokensContainer = (TextView) findViewById(R.id.tokensContainer);
        soundButton = (ImageView) this.findViewById(R.id.soundButton);
        infoBtn = (ImageView) this.findViewById(R.id.infoBtn);

        // Each button and currency box gets its bitmap scaled for the device density rather than
        // the default resource scaling.
        Utils.setDensityforNonAPIbitmap(homeButton, R.drawable.home_btn, false);
        Utils.setDensityforNonAPIbitmap(pointsContainer, R.drawable.points_container, false);
        Utils.setDensityforNonAPIbitmap(tokensContainer, R.drawable.token_container, false);
        Utils.setDensityforNonAPIbitmap(infoBtn, R.drawable.info_btn, false);
        // Fills the points and tokens boxes with the user's current balances.
        uiutils.setCurrencyInfoDetails(pointsContainer, tokensContainer);

        prize_scratchLayout = (RelativeLayout) findViewById(R.id.scratch_layout);
        gameGrid = (GridView) findViewById(R.id.game_grid);
        scratchView = (ScratchView) findViewById(R.id.scratch_view);

        prize_game_result = (ImageView) findViewById(R.id.game_status);
        prize_prize_box_root = (RelativeLayout) findViewById(R.id.prize_root);
        prizetitle = (TextView) findViewById(R.id.prize_title);
        prize_item = (SmartImageView) findViewById(R.id.pz_item_image);
        prize_prize_box_text = (TextView) findViewById(R.id.prize_box_text);

        mBgImage = (ImageView) findViewById(R.id.backgrnd_img);
        mBgImage1 = (ImageView) findViewById(R.id.bgImg1);
        mBgImage2 = (ImageView) findViewById(R.id.bgImg2);
        mBgImage3 = (ImageView) findViewById(R.id.bgImg3);
        mBgImage4 = (ImageView) findViewById(R.id.bgImg4);
        mBgImage5 = (ImageView) findViewById(R.id.bgImg5);
        mBgImage6 = (ImageView) findViewById(R.id.bgImg6);

        Utils.setDensityforNonAPIbitmap(mBgImage, R.drawable.sparkle_pz, false);

        // The large sparkle sprite stays hidden until animateBackgroundGlow shows it during a win.
        mBgImage.setVisibility(View.GONE);
        prize_prize_box_root.setVisibility(View.VISIBLE);

        Appsee.start("YOUR_APPSEE_API_KEY");

        tf2 = Typeface.createFromAsset(getAssets(), "fonts/grobold.ttf");
        prize_prize_box_text.setTypeface(tf2);

        cost_root = (RelativeLayout) findViewById(R.id.cost);
        gamecostText = (TextView) findViewById(R.id.cost_text);
        // Only the cost container is hidden; the cost text stays visible and is filled further
        // down.
        cost_root.setVisibility(View.INVISIBLE); // hide cost
        gamecostText.setVisibility(View.VISIBLE);
        // Clears any no-touch flag left on the window, since later steps block touches while a
        // result is shown.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The adapter gets the application context, so it does not hold onto the activity.
        stripeGameGrid_Adapter = new StripeGameGrid_Adapter(getApplicationContext());

        /*
         * set layout resources according to screen density and aspect ratio
         * get the game board layouts and set them
         */

        try {
            // If layout setup fails, finish() is called and onCreate returns. The code below
            // does not run on this path.
            setLayoutResources();
        } catch (Exception e) {
            // setLayoutResources loads the board bitmaps into prize_bmp_list, which the rest of
            // onCreate reads; without them the screen cannot be built, so the activity ends here.
            Toast.makeText(this, getResources().getString(R.string.invalid_state), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (Main_Activity.pzboards.containsKey(gameinfo.game_id)) {

            // Cost is read again from the board model so that the charge and the displayed cost
            // match what the board lists.
            gameinfo.gameCost = Main_Activity.pzboards.get(gameinfo.game_id).cost;
            uuidstr = "&grandprize_uuid=" + Main_Activity.pzboards.get(gameinfo.game_id).uuid;

            prize_item.setImageUrl(Main_Activity.pzboards.get(gameinfo.game_id).image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prize_item.getLayoutParams();
            String desc = Main_Activity.pzboards.get(gameinfo.game_id).desc;
            int topm = 0;
            int imgMargin = 0;

            // Title top margin by density: 120 gives 15 pixels and 160 gives 35 pixels, both raw
            // values; 240 and every other density use the FourtyFiveDP dimension, and only those
            // other densities also push the prize image down by FifteenDPMargin.
            if (Utils.Density == 120) {
                topm = 15;
            }
            else if (Utils.Density == 160) {
                topm = 35;
            }
            else if (Utils.Density == 240) {
                topm = (int) getResources().getDimension(R.dimen.FourtyFiveDP);
            }
            else {
                topm = (int) getResources().getDimension(R.dimen.FourtyFiveDP);
                imgMargin = (int) getResources().getDimension(R.dimen.FifteenDPMargin);
            }

            Utils.setNonAPIRelativeViewMargins(prizetitle, 0, 0, 0, topm, 0, 0);
            // topm is reused here as the grid's top padding, so the density value above affects
            // only the title margin.
            topm = (int) getResources().getDimension(R.dimen.FifteenDPMargin);
            Utils.setpaddingparams(gameGrid, 0, topm, 0, 0);
            prizetitle.setText(desc);

            // The prize image takes 45% of the prize area bitmap in each direction; for example a
            // 400 by 300 bitmap gives a 180 by 135 image.
            params.width = (int) ((double) prize_bmp_list.get("prize_area").bmp_w * 0.45);
            params.height = (int) ((double) prize_bmp_list.get("prize_area").bmp_h * 0.45);
            params.setMargins(0, imgMargin, 0, 0);
            prize_item.setLayoutParams(params);

        }
        // Sets the background music resource and ties it to the sound toggle button.
        uiutils.setSoundRes(R.raw.rock_to_riches, soundButton);
        stripeGameGrid_Adapter.setIconData(prize_bmp_list);

        // On phones with a non-standard density the foil bitmap gets the device density so it is
        // drawn at its intended size; large and extra large tablets keep the bitmap unchanged.
        if ((Utils.thisdevice != Utils.deviceType.LARGE_TAB) && (Utils.thisdevice != Utils.deviceType.XLARGE_TAB)) {
            if (Utils.nonstandard_density == true) {
                prize_bmp_list.get("scratch_area").bmp_bmp.setDensity(Utils.Density);
            }
        }
        // scratch_foil is built once and reused by makeStripReady, which resets the scratch
        // surface for every new ticket.
        scratch_foil = new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("scratch_area").bmp_bmp);

        // The scratched-area bitmap sits under the foil, so it shows through where the player
        // scratches.
        prize_scratchLayout.setBackground(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("scratched_area").bmp_bmp));
        prize_prize_box_root.setBackground(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("prize_area").bmp_bmp));

        /* setup sounds for scratching */
        setsound();

        /* we are navigating from game to home now */
        gamestate.showClaimOnReturn = false;
        /* Do not allow scratching while we are loading a game */
        gamestate.setScratchInActive(true);

        /* set the text size according to the density */
        Utils.setNonDPIViewTextSize(gamecostText);
        /* set cost based on the board */
        gamecostText.setText(Integer.toString(gameinfo.gameCost));

        // set all button actions
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // onBackPressed already cancels the three timers; the receiver is unregistered
                // here too, and onDestroy tries again, which is why both calls catch
                // IllegalArgumentException.
                onBackPressed();
                try {
                    unregisterReceiver(internetReceiver);
                }
                catch (IllegalArgumentException e) {
                    // receiver may already be unregistered
                    e.printStackTrace();
                }
                // stop sound and cancel timers when exiting
                uiutils.stopsound(false);

                if (loadingTimer != null) {
                    loadingTimer.cancel();
                }
                if (expiringtTicket != null) {
                    expiringtTicket.cancel();
                }

                if (winnerTimer != null) {
                    winnerTimer.cancel();
                }
            }
        });

        // code when user touch and paint

        if (scratchView != null) {

            // Sets the stroke width used while scratching.
            scratchView.setPathStoke(350);
            // The scratch view needs the activity and UI helper to start and stop scratch sounds.
            scratchView.setGameActivity(this, uiutils); // need to cross notify
                                                        // for sounds
            scratchView.setOnScratchCallback(new ScratchView.OnScratchCallback() {

                @Override
                public void onScratch(float percentage) {
                    /*
                     * check if scratch is already initiated.
                     * this ensures the scratch start request is sent only once
                     */
                    if (gamestate.scratch_started != true) {
                        /* mark scratch initiated */
                        gamestate.scratch_started = true;
                        // Counts scratched tickets; callWinningCellWithAd shows the rate-us dialog
                        // once this reaches 20 and resets it.
                        scratch_count++;
                        TrackingUtils.trackGamePlayed();
                        TrackingUtils.trackPrizeGamePlayed(mPrizeName);
                        // The ticket's cost is applied to the shown currency at the first scratch,
                        // before the start request returns.
                        uiutils.setCurrency(gameinfo.gameCost);
                        // Sent only on the first scratch callback of a ticket because
                        // scratch_started is set just above; display_claim resets that flag for
                        // the next ticket.
                        new prizeScratchStart().execute();
                    }

                    // Runs on every scratch callback, including the first, so the threshold check
                    // sees each new percentage.
                    updatePercentage(percentage);

                }
            });
        }

        IsFirstTime = true;
        /* set the scratch foil based on the board */
        if (scratchView != null) {
            // The foil must be set before the first ticket arrives, or the board would be visible
            // before anything is scratched.
            scratchView.setScratchSurfaceDrawable(scratch_foil);
        }

        if (Utils.isNetworkAvailable()) {
            // Dont Request for a game if user does not have enough tokens
            if (Utils.hasEnoughTokens(gameinfo.gameCost)) {
                // The request runs while a loading dialog is shown; makeStripReady or the ticket
                // result handler dismisses it.
                new getPrizeScratchTicket().execute();
                gamestate.fetch_ticket = false;
                pdia = uiutils.showLoadingProgressBar(StringConstants.gameIsLoadingMessage);
                pdia.show();
            }
            else {
                uiutils.showNotEnoughDialog(true);
            }
        }
        else {
            /* Do not allow scratching while we are loading a game */
            gamePB.setVisibility(View.VISIBLE);
            // With no network the progress bar stays up and scratching stays blocked; the
            // connectivity receiver restarts the flow once the network is back.
            uiutils.showNointernetDialog();
        }

        // The animator sets are created here so that onDestroy always finds them non-null, even
        // when no result animation has run.
        gamePatternData.clear();
        mScaleAnimatorSet = new AnimatorSet();
        mAnimatorSet = new AnimatorSet();

        // Connectivity changes drive internetReceiver, which resumes a stopped request; onDestroy
        // unregisters it.
        this.registerReceiver(this.internetReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        Utils.getmemory("PRIZE CREATE", false);

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TermsActivity reads the link under this exact extra key.
                Intent infoIntent = new Intent(PrizeGame.this, TermsActivity.class);
                infoIntent.putExtra("terms and conditions url", mTermsUrl);
                startActivity(infoIntent);
            }
        });

        // A link of one character or fewer, or a missing one, hides the button instead of opening
        // an empty terms page.
        if (null != mTermsUrl && mTermsUrl.trim().length() > 1)
        {
            infoBtn.setVisibility(View.VISIBLE);
            addMarginForInfoBtn();
        }
        else
        {
            infoBtn.setVisibility(View.GONE);
        }
        
    }

    /*
     * Called by UI @onScratch to update the scratch percentage
     * if the percentage is greater than threshold, we need to display the claim
     */
    protected void updatePercentage(float percentage) {
        // The float percentage is rounded first; for example 84.5 becomes 85, which meets the
        // threshold of 85.
        gamestate.scratch_percentage = Math.round(percentage);
        // Reset on every call and set to true only when the claim is shown from here.
        iScratchThresholdReached = false;
        if (gamestate.scratch_percentage >= gameinfo.scratch_threshold) {
            // Threshold reached before any start request went out, so the start request is sent
            // now and the claim waits for its result.
            if ((gamestate.scratch_started != true) && (gamestate.scratch_start_completed != true)) {
                new prizeScratchStart().execute();
            }
            else if ((gamestate.scratch_start_completed == true) && (gamestate.claim_displayed == false)) {
                // Touches are blocked while the result is revealed; callWinningCellWithAd clears
                // the flag again for a loss, and the claim dialog path handles wins. If the start
                // request is still pending, neither branch runs and prizeScratchStart shows the
                // claim when its result arrives.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                iScratchThresholdReached = true;
                display_claim();
                /* Make it sure that we display claim only once */
                gamestate.claim_displayed = true;
            }
        }
    }

    /*
     * Resets the scratch card for a new ticket.
     */

    public void makeStripReady() {

        // Clears the previous ticket's result state so the new board starts covered and
        // unrevealed; getPrizeScratchTicket calls it before filling gamePatternData, because this
        // method empties that list.
        initializeFANAd();
        iScratchThresholdReached = false;

        // Closes the loading dialog opened by onCreate for the first ticket.
        if ((pdia != null) && (pdia.isShowing() == true)) {
            pdia.dismiss();
        }

        // Puts back the plain prize area background, replacing the win variant set by setWinText.
        prize_prize_box_root.setBackground(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("prize_area").bmp_bmp));

        // The six sparkle views from the last win animation are emptied so no sparkle remains over
        // the new board.
        mBgImage1.setImageBitmap(null);
        mBgImage2.setImageBitmap(null);
        mBgImage3.setImageBitmap(null);
        mBgImage4.setImageBitmap(null);
        mBgImage5.setImageBitmap(null);
        mBgImage6.setImageBitmap(null);

        mBgImage.setVisibility(View.GONE);
        // The prize text loses its token or point icon and is hidden until the next result.
        prize_prize_box_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        prize_prize_box_text.setVisibility(View.GONE);
        gamePB.setVisibility(View.GONE);

        prize_game_result.setVisibility(View.INVISIBLE);
        scratchView.setVisibility(View.VISIBLE);
        gameGrid.setVisibility(View.VISIBLE);

        // The scratch surface is reset with the same foil drawable built in onCreate.
        scratchView.setScratchSurfaceDrawable(scratch_foil);
        scratchView.resetView();
        // After this clear, the caller must add the new pattern before setTheAdapter runs, or the
        // grid would be empty.
        gamePatternData.clear();
        if (showrecentab == true)
        {
            /* move to top please */
            showWinTab();
        }

        // Re-enables the scratch sound that display_claim turned off.
        scratchView.playScratchSound(true);
    }

    /*
     * Called when the game data is ready to be added to the adapter
     * thise initializes and fills in the game cells for the current game
     * called by getTicket
     */
    public void setTheAdapter() {

        // The adapter is given the shared pattern list and re-attached, so the grid redraws every
        // cell for the new ticket.
        stripeGameGrid_Adapter.setData(gamePatternData, gameinfo.game_id);
        gameGrid.setAdapter(stripeGameGrid_Adapter);
        stripeGameGrid_Adapter.notifyDataSetChanged();
    }

    /*
     * Marks the grand prize cell in the game data and refreshes the grid
     * called by prizeScratchStart
     */
    public void setTheGPData() {

        // The second comma separated field is the grid index; for example "0,7,2" marks cell 7. A
        // non-numeric field or a string with fewer than two fields throws, which the try block in
        // prizeScratchStart catches.
        String[] cords = win_cell.split(",");
        int goldpos = Integer.parseInt(cords[1]);
        if (goldpos >= 0) {
            // The cell at that index gets the value "10" in gamePatternData before the grid is
            // rebuilt.
            gamePatternData.set(goldpos, "10"); /* mark the gold bar */
        }
        // Re-setting the adapter redraws the grid with the marked cell before the foil is fully
        // scratched away.
        stripeGameGrid_Adapter.setData(gamePatternData, gameinfo.game_id);
        gameGrid.setAdapter(stripeGameGrid_Adapter);
        stripeGameGrid_Adapter.notifyDataSetChanged();
    }

    /*
     * Called by internet Receiver when it comes online.
     * Check the actual state of the game and retrigger / display relavent stuff
     */
    private BroadcastReceiver internetReceiver = new BroadcastReceiver() {
                                                     @Override
                                                     public void onReceive(Context context, Intent intent) {

                                                         // The first broadcast after onCreate registers the
                                                         // receiver is skipped, since onCreate has already
                                                         // started a ticket request or shown a dialog.
                                                         if (IsFirstTime) {
                                                             IsFirstTime = false;
                                                         }
                                                         else {
                                                             // Only a broadcast that finds the network available
                                                             // does anything; each branch below restarts the step
                                                             // where the game stopped.
                                                             if (Utils.isNetworkAvailable()) {
                                                                 if (gamestate != null) {
                                                                     // The no-internet dialog is closed and the board is
                                                                     // shown again before deciding which request to
                                                                     // repeat.
                                                                     uiutils.hideNoInternetDialog();
                                                                     gamestate.setScratchInActive(false);
                                                                     gameGrid.setVisibility(View.VISIBLE);
                                                                     scratchView.setVisibility(View.VISIBLE);
                                                                     gamePB.setVisibility(View.GONE);
                                                                     // Past the threshold: if the start result never came
                                                                     // back, the start request is sent again; otherwise
                                                                     // this ticket is finished and a new one is
                                                                     // requested.
                                                                     if (gamestate.scratch_percentage >= gameinfo.scratch_threshold) {
                                                                         if (!gamestate.scratch_start_completed) {
                                                                             gamestate.setScratchInActive(false);
                                                                             new prizeScratchStart().execute();
                                                                         }
                                                                         else {
                                                                             /* Fetch a new ticket */
                                                                             if (Utils.hasEnoughTokens(gameinfo.gameCost)) {
                                                                                 // A new ticket is requested only if the player still
                                                                                 // has enough tokens; otherwise the not-enough dialog
                                                                                 // is shown when the activity is in front.
                                                                                 gamestate.setScratchInActive(false);
                                                                                 gamestate.fetch_ticket = false;
                                                                                 new getPrizeScratchTicket().execute();
                                                                             }
                                                                             else {
                                                                                 if (isActive) {
                                                                                     uiutils.showNotEnoughDialog(true);
                                                                                 }
                                                                             }
                                                                         }

                                                                     }
                                                                     else {
                                                                         /* Great we are good to go, reinitialize */
                                                                         if (!gamestate.scratch_started && !gamestate.fetch_ticket) {
                                                                             /* Fetch a new ticket */
                                                                             if (Utils.hasEnoughTokens(gameinfo.gameCost)) {
                                                                                 // Nothing scratched and no request marked as in
                                                                                 // progress, so a fresh ticket is requested.
                                                                                 gamestate.setScratchInActive(false);
                                                                                 gamePB.setVisibility(View.VISIBLE);
                                                                                 gamestate.fetch_ticket = false;
                                                                                 new getPrizeScratchTicket().execute();
                                                                             }
                                                                             else {
                                                                                 if (isActive) {
                                                                                     uiutils.showNotEnoughDialog(true);
                                                                                 }
                                                                             }
                                                                         }

                                                                         /* Scratch start already completed */
                                                                         if (gamestate.scratch_start_completed) {
                                                                             // The start result is already in, so only the board
                                                                             // is made visible again.
                                                                             gamestate.setScratchInActive(false);
                                                                             gamePB.setVisibility(View.GONE);
                                                                             gameGrid.setVisibility(View.VISIBLE);
                                                                             scratchView.setVisibility(View.VISIBLE);
                                                                         }
                                                                         else {
                                                                             /* gamefetch is ongoing */
                                                                             if (gamestate.fetch_ticket && (gamestate.scratch_percentage > 0)) {
                                                                                 // The fetch flag is set and some foil is scratched,
                                                                                 // so the start request is repeated; with nothing
                                                                                 // scratched, the ticket request is repeated instead.
                                                                                 gamestate.setScratchInActive(false);
                                                                                 gamePB.setVisibility(View.GONE);
                                                                                 new prizeScratchStart().execute();
                                                                             }
                                                                             else if (gamestate.fetch_ticket && (gamestate.scratch_percentage == 0)) {
                                                                                 gamestate.setScratchInActive(false);
                                                                                 gamePB.setVisibility(View.GONE);
                                                                                 new getPrizeScratchTicket().execute();
                                                                                 gamestate.fetch_ticket = false;
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                                 else {
                                                                     // game state not available
                                                                     gamePB.setVisibility(View.VISIBLE);
                                                                     // With no game state the progress bar stays up and
                                                                     // the no-internet dialog is shown if the activity is
                                                                     // in front.
                                                                     if (isActive) {
                                                                         uiutils.showNointernetDialog();
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }

                                                 };

    public void showGameOverScreen() {
        // Shown when the ticket request reports the board as unavailable; a tap on it leaves the
        // game.
        ContextThemeWrapper newContext = new ContextThemeWrapper(this, R.style.add_dialog);
        GameOverDialog = new Dialog(newContext);
        GameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View feedbackView = inflater.inflate(R.layout.gameover, null);
        GameOverDialog.setContentView(feedbackView);
        // The dialog can be dismissed with back or an outside touch as well as by tapping its
        // content.
        GameOverDialog.setCancelable(true);
        GameOverDialog.setCanceledOnTouchOutside(true);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // A transparent window background lets the layout's own artwork define the dialog's shape.
        GameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        /*
         * use 90% of the screen height and 70% of the width
         */

        int dpHeight = (int) (outMetrics.heightPixels * 0.9);
        // Sized from the screen's pixel size: a 1080 by 1920 screen gives a dialog 756 pixels wide
        // and 1728 pixels high.
        int dpWidth = (int) (outMetrics.widthPixels * 0.7);
        GameOverDialog.getWindow().setLayout(dpWidth, dpHeight);

        RelativeLayout gameover = (RelativeLayout) feedbackView.findViewById(R.id.game_over);

        gameover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((GameOverDialog != null) && (GameOverDialog.isShowing() == true)) {
                    if (GameOverDialog != null) {
                        // Dismissing first and then going back closes the dialog before the
                        // activity finishes.
                        GameOverDialog.dismiss();
                        onBackPressed();
                    }
                }
            }
        });

        // Dims the game screen behind the dialog.
        GameOverDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        GameOverDialog.show();
    }

    /**
     * With animateGridItem false, as for a grand prize, the win image shows at once; with true,
     * the winning cells blink first and the result image appears after the animations.
     */
    public void setWinText(boolean animateGridItem) {
        if (false == animateGridItem) {
            prize_game_result.setVisibility(View.VISIBLE);
        }
        prize_prize_box_text.setVisibility(View.VISIBLE);
        prize_prize_box_root.setVisibility(View.VISIBLE);
        // The prize box switches to its win background; makeStripReady switches it back for the
        // next ticket.
        prize_prize_box_root.setBackground(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("prize_area_win").bmp_bmp));

        // bringToFront keeps the result image above the grid and sparkle views.
        prize_game_result.setImageDrawable(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("win_txt").bmp_bmp));
        // bring the result image to the front
        prize_game_result.bringToFront();
        if (animateGridItem) {
            // Cleared so that the glow sprite can start again for this win.
            isBackgroundGlowAnimationStarted = false;
            setTextDecoration();
            setAlphaAnimationForViews();
        }

    }

    public void setLoseText() {
        // The loss image is shown at once; the scale animation on it ends in onScaleAnimationEnd,
        // which requests the next ticket.
        prize_prize_box_root.setVisibility(View.VISIBLE);
        prize_game_result.setVisibility(View.VISIBLE);

        prize_prize_box_root.setVisibility(View.VISIBLE);

        // Removes any background from the prize text before the loss result is shown.
        prize_prize_box_text.setBackground(null);

        mBgImage.setVisibility(View.GONE);

        prize_game_result.setImageDrawable(new BitmapDrawable(m_context.getResources(), prize_bmp_list.get("lose_txt").bmp_bmp));
        // bring the result image to the front
        prize_game_result.bringToFront();
        // The prize text is filled even on a loss, using whatever prize value the scratch result
        // returned.
        setTextDecoration();
        // The pulse on the loss image is what moves the game on: its end calls
        // onScaleAnimationEnd.
        scaleAnimation(prize_game_result);

    }

    public void setTextDecoration() {
        // prize and prize_type come from the latest scratch result; types other than "2" and "3"
        // keep the current color and icon.
        prize_prize_box_text.setText(prize);
        prize_prize_box_text.setVisibility(View.VISIBLE);
        // if token then show the token drawable and different color
        if (prize_type.equals("2")) {
            // Type "2" gets a fixed color and the token icon below the text, matching the token
            // sound rules in onScaleAnimationEnd.
            prize_prize_box_text.setTextColor(Color.parseColor("#ddc36f"));
            prize_prize_box_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.token_pp);
        }// else points
        else if (prize_type.equals("3")) {
            // Type "3" gets another fixed color and the point icon below the text.
            prize_prize_box_text.setTextColor(Color.parseColor("#76d071"));
            prize_prize_box_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.point_pp);
        }
        // Keeps the prize text above the prize box background.
        prize_prize_box_text.bringToFront();
    }

    public void display_claim() {
        // Shows the result for the current ticket; it runs once per ticket, because both callers
        // set claim_displayed right after calling it.
        setTrackEvent();
        // scratch_ended stays true until onScaleAnimationEnd clears it, which stops
        // prizeScratchStart from showing the claim a second time.
        gamestate.scratch_ended = true;
        // Resetting these lets the next ticket's first scratch send a new start request.
        gamestate.scratch_started = gamestate.fetch_ticket = false;

        // Both the helper's scratch sound and the view's sound are stopped, since the foil is no
        // longer being scratched.
        uiutils.stopscrsound();
        scratchView.playScratchSound(false);

        if (prize_type.equals("4") && is_win.equals("1")) {

            // A winning type "4" result shows the win image at once, and the player moves to the
            // grand prize claim screen after 1.5 seconds.
            setWinText(false);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The claim screen gets the game id so it can find the board; this activity
                    // finishes and its expiry timer is cancelled so no new ticket is fetched
                    // behind it.
                    Intent gpintent = new Intent(PrizeGame.this, ClaimGrandprizeActivity.class);
                    gpintent.putExtra("gameid", gameinfo.game_id);
                    startActivity(gpintent);
                    if (expiringtTicket != null) {
                        expiringtTicket.cancel();
                    }
                    finish();

                }
            }, 1500);

        }
        else if (is_win.equals("1") || is_win.equals("0")) {
            // Only "1" and "0" lead to a display; any other is_win value leaves the board as it is
            // with no next ticket requested.
            if (is_win.equals("1")) {
                setWinTrackEvent();
                // Touches stay blocked during the win animations; the claim dialog path that
                // follows handles the screen after that.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setWinText(true);
            }
            else {
                // A loss runs the text decoration and pulse, which end by requesting the next
                // ticket.
                setLoseText();
            }
        }
    }

    /*
     * Displays the claim message for the current prize
     */
    private void showClaimDialog() {
        // Uses the base class dialog with the prize type and amount from the latest scratch
        // result.
        showClaimDialog(prize_type, prize);
    }

    public void callWinningCellWithAd() {

        // Any earlier winner timer is cancelled so only one chain of follow-up steps runs per
        // result.
        if (winnerTimer != null) {
            winnerTimer.cancel();
            winnerTimer = null;
        }

        // A zero duration makes onFinish run as soon as the timer starts, so the 500 ms interval
        // never produces a tick.
        winnerTimer = new CountDownTimer(0, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                /*
                 * Show the rate us dialog here
                 */

                if (scratch_count >= 20) {
                    // Every 20 scratched tickets the counter resets, and a signed-in user who has
                    // not been asked before sees the rate-us dialog.
                    scratch_count = 0;
                    String usermail = Utils.sharedPreferences.getString("prefUserId", "");
                    String ratedmail = Utils.sharedPreferences.getString("rated", "");

                    if ((usermail.length() > 0) && (false == usermail.equals(ratedmail)))
                    {
                        /* User is not anonymous */
                        gamestate.showClaimOnReturn = true;
                        // showClaimOnReturn is set so the claim is shown when the player comes
                        // back from the rating screen.
                        if (isActive) {
                            /* Show RateUs */
                            uiutils.displayDialog("");
                        }

                        // The user id is stored as rated, so the same user is not asked again on
                        // later counts.
                        Utils.editor.putString("rated", usermail);
                        Utils.editor.commit();
                    }
                }

                if (loadingTimer != null) {
                    loadingTimer.cancel();
                    loadingTimer = null;
                }
                // A second zero-length timer runs the next steps, and it is also cancelled on back
                // and on destroy.
                loadingTimer = new CountDownTimer(0, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // The next ticket needs both a network and enough tokens; otherwise the
                        // matching dialog is shown and the cycle stops until the receiver or the
                        // player restarts it.
                        if (Utils.isNetworkAvailable()) {
                            if (Utils.hasEnoughTokens(gameinfo.gameCost)) {
                                // The result image is hidden before the next board is prepared.
                                prize_game_result.setVisibility(View.INVISIBLE);

                                // A win opens the claim dialog; a loss just makes the screen
                                // touchable again.
                                if (is_win.equals("1")) {
                                    showClaimDialog();
                                }
                                else {
                                    /* make the screen touchable again */
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                                // The progress bar stays up until makeStripReady hides it when the
                                // next ticket arrives.
                                gamePB.setVisibility(View.VISIBLE);
                                // A fetch marked as in progress is not repeated here.
                                if (gamestate.fetch_ticket != true) {
                                    new getPrizeScratchTicket().execute();
                                }
                            }
                            else {
                                if (isActive) {
                                    uiutils.showNotEnoughDialog(true);
                                }
                            }
                        }
                        else {
                            /* Do not allow scratching while we are loading a game */
                            gamePB.setVisibility(View.VISIBLE);
                            if (isActive) {
                                uiutils.showNointernetDialog();
                            }

                        }
                    }
                };

                loadingTimer.start();

            }

        };

        winnerTimer.start();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Logs memory use when the system asks the app to trim memory.
        Utils.getmemory("PRIZE GAME TRIM", true);
    }

    @Override
    public void onBackPressed() {
        // All three timers are cancelled before leaving so none of them starts a ticket request or
        // dialog on a closing activity.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        if (expiringtTicket != null) {
            expiringtTicket.cancel();
        }
        if (winnerTimer != null) {
            winnerTimer.cancel();
        }
        /* Make device usable */
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The no-touch flag is cleared first, since a result reveal may have left the window
        // blocked.
        super.onBackPressed();
        /* Just in case we got revived from a sleep */
        gamestate.showClaimOnReturn = false;

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only a prize sound that is still playing is stopped and released; the field is cleared
        // so it is not released twice.
        if (mAudio != null && mAudio.isPlaying())
        {
            mAudio.stop();
            mAudio.release();
            mAudio = null;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        try
        {
            // May already have been unregistered by the home button, hence the catch.
            unregisterReceiver(internetReceiver);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        // Clears the touch block, then cancels the three timers so no ticket request fires after
        // destroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (loadingTimer != null)
        {
            loadingTimer.cancel();
        }
        if (expiringtTicket != null)
        {
            expiringtTicket.cancel();
        }

        if (winnerTimer != null)
        {
            winnerTimer.cancel();
        }

        // Set before the animators are stopped, so any result method still running starts no new
        // animator.
        isActivityClosing = true;
        
        if(mAnimatorSet != null)
        {
            // Listeners are removed before end(), because end() would otherwise call
            // onScaleAnimationEnd or onAlphaAnimationFinished, and those start a ticket request.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.end();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }

        if(mScaleAnimatorSet != null)
        {
            mScaleAnimatorSet.removeAllListeners();
            mScaleAnimatorSet.end();
            mScaleAnimatorSet.cancel();
            mScaleAnimatorSet = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scratching is re-enabled only when no load is shown; a visible progress bar means a
        // ticket is still loading or a request failed.
        if (gamePB.getVisibility() == View.GONE)
        {
            gamestate.setScratchInActive(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus == true) {
            // Music follows the saved setting each time the window gains focus, for example after
            // a dialog or another screen closes.
            if (Utils.sharedPreferences.getString("gameMusicState", "").equals("ON")) {
                uiutils.startsound(false);
            }
            else {
                uiutils.stopsound(false);
            }
        }
    }

    /*
     * getTicket request
     * adding automatic expiration of ticket and request for new board
     */

    public class getPrizeScratchTicket extends getScratchTicket {

        @Override
        protected void onPreExecute() {
            /* Do not allow anything during startup or load */
            gamestate.setScratchInActive(true);
            // Scratching is blocked while a ticket loads; the result handler re-enables it once
            // the new board is ready.
            super.onPreExecute();
        }

        @Override
        protected WebServiceResponse doInBackground(String... args) {
            WebServiceResponse result = null;

            // Builds the query sent by the base request with the access token, game id, device
            // fields and the grand prize uuid suffix; with no gameinfo no request is made and the
            // result is null.
            if (gameinfo != null) {
                this.parameters = "access_token=" + Utils.sharedPreferences.getString("prefAccess_token", "") + "&game_id=" + gameinfo.game_id
                        + "&device_type=perk_aphone_scratchnwin&product_identifier=perk_aphone_scratchnwin&" + "device_id=" + Utils.deviceId + uuidstr;

                result = super.doInBackground(args);
            }
            else {
                /* Failed */
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            // A null response, a local error or a 401 is left to the base class handler;
            // everything else goes through isOkToProcessResult.
            boolean ok = (result != null
                    && result.responseStatusCode != WebService.localerror
                    && result.responseStatusCode != 401);

            if (false == ok) {
                super.onPostExecute(result);
            }
            else
            {
                if (isOkToProcessResult(result)) {
                    try {
                        // A null response body is parsed as an empty string, which throws and
                        // lands in the catch below.
                        JSONObject getTicketResult = new JSONObject(result.responseString == null ? "" : result.responseString);

                        // The grid is detached and any winner timer stopped before the board is
                        // reset for the new ticket.
                        gameGrid.setAdapter(null);
                        if (winnerTimer != null) {
                            winnerTimer.cancel();
                        }
                        // makeStripReady must run before the loop below, because it clears
                        // gamePatternData, which the loop then fills.
                        makeStripReady();
                        JSONObject data = getTicketResult.getJSONObject("data");
                        JSONObject ticket = data.getJSONObject("ticket");
                        // The ticket cost is read from the response as text and parsed; a
                        // non-numeric value throws and leads to the error path below.
                        token_cost = data.getString("cost");
                        cost = Integer.parseInt(token_cost);
                        String ticketID = ticket.getString("id");
                        // The ticket id is kept in StringConstants._gameTicketID.
                        StringConstants._gameTicketID = ticketID;
                        JSONObject jpattern = ticket.getJSONObject("pattern");
                        // Each value of the "p" array becomes one grid cell, in order.
                        JSONArray p = jpattern.getJSONArray("p");
                        int i = 0;
                        for (i = 0; i < p.length(); i++) {
                            gamePatternData.add(p.getString(i));
                        }
                        // The new pattern is shown before scratching is allowed again.
                        setTheAdapter();
                        /*
                         * check if claim dialog is not displayed and activity is
                         * still in focus
                         */
                        if (((ClaimDialog == null) || (ClaimDialog.isShowing() == false)) && (isActive == true) && (gamePB.getVisibility() == View.GONE)) {
                            /* Ready for scratching now */
                            gamestate.setScratchInActive(false);
                        }
                        // Scratching is re-enabled only when no claim dialog is open, the activity
                        // is in front and no progress bar shows; the loading dialog is then
                        // closed.
                        if ((pdia != null) && (pdia.isShowing() == true)) {
                            pdia.dismiss();
                        }

                        // Any earlier expiry timer is replaced, so only the current ticket can
                        // expire.
                        if (expiringtTicket != null) {
                            expiringtTicket.cancel();
                            expiringtTicket = null;
                        }

                        // After 270000 ms, that is four and a half minutes, without a new ticket
                        // the board is replaced through UIgetScratchTicket, provided the player
                        // still has enough tokens.
                        expiringtTicket = new CountDownTimer(270000, 1000) {
                            @Override
                            public void onTick(long milliSecondsUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (Utils.hasEnoughTokens(gameinfo.gameCost)) {
                                    UIgetScratchTicket();
                                }
                                else {
                                    if (isActive) {
                                        uiutils.showNotEnoughDialog(true);
                                    }
                                }
                            }
                        }.start();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // On any parse or view error the board stays blocked under the progress
                        // bar, and the error dialog is shown if the activity is in front.
                        gamePB.setVisibility(View.VISIBLE);
                        if (gamestate != null) {
                            gamestate.setScratchInActive(true);
                        }
                        if (isActive) {
                            /* Something went wrong */
                            uiutils.showWrongDialog();
                        }
                    }
                }
            }
        }

        @Override
        protected boolean isOkToProcessResult(WebServiceResponse result) {
            // On top of the base check, a "fail" status makes the result unusable, and scratching
            // stays blocked.
            boolean ok = super.isOkToProcessResult(result);
            if (ok == true) {

                try {
                    JSONObject getTicketResult = new JSONObject(result.responseString == null ? "" : result.responseString);
                    String status = getTicketResult.getString("status");
                    if ((status != null) && (status.equals("fail") == true)) {
                        /*
                         * no boards left: show the game over screen
                         */

                        String message = getTicketResult.getString("message");
                        // Only a fail message containing "unavailable" opens the game over dialog;
                        // other failures just leave the progress bar up.
                        if (message.contains("unavailable")) {

                            showGameOverScreen();
                        }
                        gamePB.setVisibility(View.VISIBLE);
                        /* Disable scratching */
                        gamestate.setScratchInActive(true);
                        // Returning false makes onPostExecute skip the board setup.
                        ok = false;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be read as JSON here still counts as usable, and the main
                    // handler's catch then shows the error dialog.
                    ok = true;
                }
            }
            return ok;
        }
    }

    /*
     * Starts the scratch on the server and reads the result:
     * - win status, prize and winning cell
     * - update token and points
     */
    public class prizeScratchStart extends scratchStart {

        @Override
        protected void onPostExecute(WebServiceResponse result) {

            // Reads the scratch result: the win flag, prize, prize type, winning cell and updated
            // balances, which display_claim and onScaleAnimationEnd use later.
            if (isOkToProcessResponse(result)) {
                try {
                    JSONObject jObject = new JSONObject(result.responseString == null ? "" : result.responseString);
                    String status = jObject.getString("status");
                    String data = jObject.getString("data");
                    // Cleared for each result so a stale grand prize cell is never marked on a new
                    // ticket.
                    win_cell = "";
                    // Any status other than "success" leaves all result fields as they were.
                    if (status.equals("success"))
                    {
                        JSONObject result_new = new JSONObject(data);
                        result_new = result_new.getJSONObject("result");
                        available_tokens = result_new.getString("available_tokens");
                        available_points = result_new.getString("available_points");
                        // is_win, prize and prize_type are stored in base class fields that
                        // display_claim, setTextDecoration and the sound selection read.
                        is_win = result_new.getString("is_win");
                        prize = result_new.getString("prize");
                        prize_type = result_new.getString("prize_type");
                        // mWinningCell drives the cell sparkle animation in
                        // setAlphaAnimationForViews.
                        mWinningCell = result_new.getString("winning_cell");
                        iScratchThresholdReached = false;
                        /*
                         * if prize type is grandprize then we
                         * shall get winning cell coordinates
                         */
                        if (prize_type.equals("4")) {

                            // For a grand prize result, the winning cell is marked in the grid
                            // before the foil is gone.
                            win_cell = result_new.getString("winning_cell");
                            setTheGPData();

                        }

                        /*
                         * If the scratch passed the threshold before this
                         * result arrived, display the claim now, but only if
                         * it has not been displayed yet
                         */
                        if ((gamestate.scratch_ended != true)
                                && (gamestate.claim_displayed != true)
                                && (gamestate.scratch_percentage > gameinfo.scratch_threshold)) {
                            // The claim is shown here when scratching passed the threshold while
                            // the request was running and it has not been shown; the check needs a
                            // percentage strictly above the threshold.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            iScratchThresholdReached = true;
                            display_claim();
                            /* Make it sure that we display claim only once */
                            gamestate.claim_displayed = true;
                        }
                        // New balances go into StringConstants and the saved preferences, which
                        // the currency boxes read.
                        StringConstants._availableToken = available_tokens;

                        Utils.editor.putString("availableperks", String.valueOf(available_points));
                        Utils.editor.putString("availableTokens", String.valueOf(available_tokens));
                        Utils.editor.commit();
                        /* API returned success. mark it and work on the retvals */
                        gamestate.scratch_start_completed = true;
                        // Both flags are set after the result is stored; updatePercentage checks
                        // scratch_start_completed before showing the claim itself.
                        gamestate.scratch_started = true;
                     
                        // When the activity is not in front and the result is a win,
                        // showClaimOnReturn is set so the claim can be shown when the player
                        // returns.
                        if (!isActive && is_win.equals("1")) {
                            /*
                             * player is away: don't display claim dialog now,
                             * show it on return
                             */
                            gamestate.showClaimOnReturn = true;
                        }
                    }
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                    // On a bad result the board is blocked under the progress bar; fetch_ticket is
                    // reset so the receiver does not retry a start for this ticket.
                    gamePB.setVisibility(View.VISIBLE);
                    gamestate.fetch_ticket = false;
                    if (isActive) {
                        /* Something went wrong */
                        uiutils.showWrongDialog();
                    }

                }
            }
        }
    }
 
    /*
     * Requests a new game board
     */
    @Override
    public void UIgetScratchTicket() {
        // Called by the expiry timer; shows the progress bar, clears the fetch flag and requests a
        // new board.
        gamePB.setVisibility(View.VISIBLE);
        gamestate.fetch_ticket = false;
        new getPrizeScratchTicket().execute();
    }

    @Override
    public void UIexitgame() {
        // Leaving the game goes through onBackPressed so the timers are cancelled and the touch
        // block is cleared.
        onBackPressed();
    }

    private void addMarginForInfoBtn() {
        // The button is placed at fixed fractions of the real screen size instead of relative to
        // other views.
        RelativeLayout.LayoutParams przparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);        
        // 90% of the width; for example 1080 pixels gives a left margin of 972.
        przparams.leftMargin = (int) (real_screen_width * 0.90);
        
        // The top fraction depends on the aspect ratio; for example a 1920 pixel high 16:9 screen
        // gives 0.55 × 1920 = 1056. A ratio not listed leaves the top margin at 0.
        if (config_ratio == SNWAspectRatio.SIXTEEN_TEN)
    	{
        	przparams.topMargin = (int) ((real_screen_height)*0.51);
    	}
        else if (config_ratio == SNWAspectRatio.SIXTEEN_NINE)
    	{
        	przparams.topMargin = (int) ((real_screen_height)*0.55);
    	}
        else if (config_ratio == SNWAspectRatio.FIFTEEN_NINE)
    	{
        	przparams.topMargin = (int) ((real_screen_height)*0.52);
    	}
        else if (config_ratio == SNWAspectRatio.SIXTEEN_TWELE)
    	{
        	przparams.topMargin = (int) ((real_screen_height)*0.45);
    	}
        else if (config_ratio == SNWAspectRatio.FIFTEEN_TEN)
    	{
        	przparams.topMargin = (int) ((real_screen_height)*0.46);
    	}
        infoBtn.setLayoutParams(przparams);
    }
    
    /**
     * Number of sparkle end callbacks still expected before the result image is shown;
     * setAlphaAnimationForViews sets it to 3.
     */
    private int mAnimationCounter = 0;
    /**
     * Prize sound player created in onScaleAnimationEnd; onPause stops and releases it.
     */
    private MediaPlayer mAudio = null;
    /**
     * Shared set that every alphaAnimation call adds to; onDestroy removes its listeners and ends
     * it.
     */
    private AnimatorSet mAnimatorSet;
    
    /*
     * Animating background glow effect on the sprite mBgImage
     */
    private void animateBackgroundGlow()
    {
        // The flag makes only the first sparkle start trigger the glow; setWinText clears it for
        // the next win.
        if (!isBackgroundGlowAnimationStarted)
        {
            isBackgroundGlowAnimationStarted = true;
            mBgImage.setVisibility(View.VISIBLE);
            // The sprite grows to 1.2 times its size and turns half a turn over 3 seconds after a
            // 100 ms delay.
            mBgImage.animate().scaleX(1.2f).scaleY(1.2f).rotationBy(180f).setDuration(3000).setStartDelay(100);
        }
    }

    /**
     * Kept as fields only so the latest pulse can be reached; a new set is created on each call.
     */
    private ObjectAnimator scaleXAnimation, scaleYAnimation;
    private AnimatorSet mScaleAnimatorSet;
    /*
     * Slightly scales the view up and then back to its original size
     */
    private void scaleAnimation(View view)
    {
        // Skipped once the activity is closing, so no end callback can start a ticket request.
        if(!isActivityClosing ){

            // A new set replaces the field each time, so onDestroy only stops the latest pulse.
            mScaleAnimatorSet = new AnimatorSet();

            /*
             * scaling using X and Y axis
             */
            scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f);
            // Both axes go 1, 1.05, 1 over 500 ms, a brief 5% pulse that ends at the original
            // size.
            scaleXAnimation.setDuration(500);
            scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f);
            scaleYAnimation.setDuration(500);

            mScaleAnimatorSet.playTogether(scaleXAnimation, scaleYAnimation);
            mScaleAnimatorSet.start();
            // The end callback is what moves the game on: onScaleAnimationEnd calls
            // callWinningCellWithAd, which requests the next ticket.
            mScaleAnimatorSet.addListener(new Animator.AnimatorListener()
            {

                @Override
                public void onAnimationStart(Animator arg0)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    onScaleAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }
            });
        }
    }

    private void onScaleAnimationEnd()
    {
        // Starts the next-ticket chain first, then picks a prize sound, saves the balances and
        // clears scratch_ended.
        callWinningCellWithAd();
        /*
         * To play the corresponding sounds when tokens/points
         * greater than some value
         */

        if (prize_type.equals("2") && is_win.equals("1"))
        {
            // Token wins are graded against the ticket cost: up to twice the cost is small, up to
            // ten times is medium, above that is large. For example with cost 5, 10 tokens is
            // small, 30 is medium and 60 is large.
            earnedTokens = Integer.parseInt(prize);

            /* variables available just for readability */
            int tokencost2 = cost * 2;
            int tokencost10 = cost * 10;
            /*
             * matching the sound to the prize value
             */
            if (Utils.sharedPreferences.getString("gameMusicState", "").equals("ON"))
            {
                // A sound plays only when the saved music setting is "ON"; a prize that is not
                // numeric throws from parseInt before this point.
                if (earnedTokens <= tokencost2)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.small_prize);
                    mAudio.start();
                }
                else if (earnedTokens <= tokencost10 && earnedTokens > tokencost2)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.medium_prize);
                    mAudio.start();
                }
                else if (earnedTokens > tokencost10)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.large_prize);
                    mAudio.start();
                }
            }
        }

        else if (prize_type.equals("3") && is_win.equals("1"))
        {
            // Point wins use fixed limits: up to 10 points is small, 11 to 100 is medium and above
            // 100 is large.
            earnedPoints = Integer.parseInt(prize);
            if (Utils.sharedPreferences.getString("gameMusicState", "").equals("ON"))
            {
                if (earnedPoints <= 10)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.small_prize);
                    mAudio.start();
                }
                else if (earnedPoints <= 100 && earnedPoints > 10)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.medium_prize);
                    mAudio.start();
                }
                else if (earnedPoints > 100)
                {
                    mAudio = MediaPlayer.create(PrizeGame.this, R.raw.large_prize);
                    mAudio.start();
                }
            }
        }

        // The balances from the scratch result are saved again after the animation.
        Utils.editor.putString("availableperks", String.valueOf(available_points));
        Utils.editor.putString("availableTokens", String.valueOf(available_tokens));
        Utils.editor.commit();
        /*
         * mark claim display has completed. ready for any win stuff
         */
        gamestate.scratch_ended = false;

    }

    private void setAlphaAnimationForViews()
    {
        // Picks the sparkle views for the winning cells and blinks each; with no usable winning
        // cell the result image just pulses.
        if (!isActivityClosing){
            mAnimatorSet = new AnimatorSet();

            /*
             * For the special effect sprite bitmap
             */
            Bitmap bgImage = null;
            // sparkle_sm from the board bitmaps is used when present; otherwise each view falls
            // back to the sparkle_pz drawable.
            boolean isBitmapPresent = false;

            // An empty string or "0,0,0" means no cells to highlight, which sends the win to the
            // else branch.
            if (mWinningCell != null && mWinningCell.length() > 0 && !mWinningCell.equalsIgnoreCase("0,0,0"))
            {
                String[] winningPosArray = mWinningCell.split(",");
                if (prize_bmp_list != null && prize_bmp_list.containsKey("sparkle_sm"))
                {
                    bgImage = prize_bmp_list.get("sparkle_sm").bmp_bmp;
                    isBitmapPresent = true;
                }

                // Set to 3 before the loop; onAlphaAnimationFinished shows the result image only
                // when end callbacks bring it to exactly 0.
                mAnimationCounter = 3;
                for (int i = 0; i < winningPosArray.length; i++)
                {
                    // Each comma separated number from 0 to 5 selects one of the six sparkle
                    // views; for example "1,4,5" blinks mBgImage2, mBgImage5 and mBgImage6. Other
                    // numbers are ignored, and a non-numeric field throws.
                    switch (Integer.parseInt(winningPosArray[i])) 
                    {
                        case 0:
                            if (isBitmapPresent)
                            {
                                mBgImage1.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage1, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage1);
                            break;  
                            
                        case 1:
                            if (isBitmapPresent)
                            {
                                mBgImage2.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage2, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage2);
                            break;  

                        case 2:
                            if (isBitmapPresent)
                            {
                                mBgImage3.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage3, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage3);
                            break;          

                        case 3:
                            if (isBitmapPresent)
                            {
                                mBgImage4.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage4, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage4);
                            break;  

                        case 4:
                            if (isBitmapPresent)
                            {
                                mBgImage5.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage5, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage5);
                            break;  

                        case 5:
                            if (isBitmapPresent)
                            {
                                mBgImage6.setImageBitmap(bgImage);
                            }
                            else
                            {
                                Utils.setDensityforNonAPIbitmap(mBgImage6, R.drawable.sparkle_pz, false);
                            }
                            alphaAnimation(mBgImage6);
                            break;  
                    }
                }
            }
            else
            {
                // Without winning cells the result image is shown and pulsed at once, which still
                // leads on to the next ticket.
                prize_game_result.setVisibility(View.VISIBLE);
                scaleAnimation(prize_game_result);
            }
            
        }
    }

    /*
     * Blinking alpha animation for the sprite image of a winning cell.
     */
    private void alphaAnimation(ImageView view)
    {
        // Skipped once the activity is closing, so no end callback can start more work.
        if(!isActivityClosing){
            /*
             * Initialising alpha value to zero
             */
            view.setAlpha(0.0f);
            // The view starts fully transparent and blinks twice: 0 to 1 to 0 to 1 to 0.
            view.setVisibility(View.VISIBLE);
            /*
             * Alpha blinks between 0 and 1
             */
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
            // A 100 ms delay and a 2000 ms duration are set on the animator before it joins the
            // shared set.
            alpha1.setStartDelay(100);
            alpha1.setDuration(2000);

            // Every call adds this animator and a new listener to the shared set and starts it
            // again.
            mAnimatorSet.playSequentially(alpha1);
            mAnimatorSet.addListener(new Animator.AnimatorListener()
            {

                @Override
                public void onAnimationStart(Animator arg0)
                {
                    // The first start of the set also starts the background glow sprite.
                    animateBackgroundGlow();
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    // Each end callback lowers the counter once before checking whether all blinks
                    // are done.
                    mAnimationCounter--;
                    onAlphaAnimationFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }
            });

            // The set runs for 2100 ms.
            mAnimatorSet.setDuration(2100);
            mAnimatorSet.start();
        }
    }

    /*
     * Once all winning cell animations have ended, show the result image
     * with the scale animation
     */
    private void onAlphaAnimationFinished()
    {
        // Only when the counter reaches exactly 0 is the result image shown and pulsed; that
        // pulse's end requests the next ticket.
        if (mAnimationCounter == 0)
        {
            prize_game_result.setVisibility(View.VISIBLE);
            scaleAnimation(prize_game_result);
        }
    }
}
