/*
 * Runs one scratch-card board game screen. It loads a ticket pattern into a grid under a scratch
 * foil and charges the game cost when scratching begins. It reports the scratch start to a web
 * service to learn whether the ticket wins, and once the scratched share reaches the threshold it
 * shows the result. A win animates a star over the winning cell and plays a prize sound; a loss
 * shows lose text; either way the next ticket is fetched after a one-second timer. Progress is
 * tracked in shared gamestate flags that the scratch callback, the connectivity receiver and the
 * timers all read and set.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsee.Appsee;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.adapter.BoardGameGrid_Adapter;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.custom.ScratchView;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.scratchandwin.aphone.utils.TrackingUtils;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;
import com.jalsafen.scratchandwin.aphone.utils.Utils;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardGame extends SNWGameActivity {
	
	/**
	 * Layout resource id. It stays zero until setGameResources assigns it, and onCreate finishes
	 * the activity while it is zero.
	 */
	int c_main_layout;
	Context m_context;
	GameBoardModel gamemodel;
	private boolean isActivityClosing;
	
	/**
	 * Lets the connectivity receiver skip the first broadcast it gets after registering, which
	 * reports the current state that onCreate has already handled.
	 */
	boolean IsFirstTime = false;
	// animation
	ImageView winningStar = null;
	ImageView board_gameBoard = null;
	
	private AnimatorSet mAnimatorSet; 
	private ObjectAnimator scaleXAnimation;
	private ObjectAnimator scaleYAnimation;
	/**
	 * Tells callWinningCellAd whether the star animation started, so the follow-up runs from the
	 * animation's end listener or directly, but not both.
	 */
	private boolean mIsAnimationStarted;

	/**
	 * Screen-pixel bounds of the grid, filled by locateGridOnScreen just before the winning-cell
	 * position is computed.
	 */
	int gridTop = 0;
	int gridBottom = 0;
	int gridRight = 0;
	int gridLeft = 0;

	/**
	 * Screen-pixel centre of the winning cell; -1 until callWinningCellAd computes it.
	 */
	int drawX = -1;
	int drawY = -1;
	
	/**
	 * winnerTimer delays the next ticket after a loss, expiringtTicket replaces an unscratched
	 * ticket, and loadingTimer runs the post-win steps. All four are cancelled on back, home and
	 * destroy.
	 */
	CountDownTimer winnerTimer = null;
	CountDownTimer expiringtTicket = null;
	CountDownTimer loadingTimer = null;
	CountDownTimer dialogTimer = null;

	/**
	 * Token cost of the current ticket, parsed from the ticket response; display_claim scales the
	 * token prize sound thresholds by it.
	 */
	int cost;

	/**
	 * Winning cell as "row,column" from the scratch-start response; callWinningCellAd reads the
	 * first number as y and the second as x.
	 */
	private String winning_cell = "";
	private MediaPlayer mAudio = null;
	
	/**
	 * Looks up the board model by game number in Main_Activity.pzboards and copies its cost and
	 * name into gameinfo. It records the layout and file locations and fixes the claim threshold
	 * at 94 percent. With no model it shows the error dialog, creating uiutils first because it
	 * may not exist yet.
	 */
	public void setGameResources(String game_num,int main_layout,String gamedir,String bgfile,String gamefile){
		gamemodel = Main_Activity.pzboards.get(game_num);
		if(gamemodel !=null){
			gameinfo.game_id = game_num;
			gameinfo.game_type = com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity.snwGameType.SNW_BOARD_GAME;
			gameinfo.gameCost = gamemodel.cost;
			gameinfo.gamename = gamemodel.name;
			c_main_layout = main_layout;
			bg_file = bgfile;
			game_file = gamefile;
			gamedirloc = gamedir;
			gameinfo.scratch_threshold = 94;
			setGameFiles(bgfile,game_file);
		}
		else{
			if(uiutils==null){
				uiutils = new UIUtilities(this);
			}
			uiutils.showErrorDialog(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both a stored access token and a layout from setGameResources are required; without
		// either the activity shows a toast and finishes.
		if(Utils.sharedPreferences.getString("prefAccess_token", "").length() > 0 && c_main_layout != 0){
			setContentView(c_main_layout);
			m_context = getApplicationContext();
			Utils.editor.putBoolean("SHOWADS", true);
			Utils.editor.commit();
			Appsee.start("YOUR_APPSEE_API_KEY");
			pointsContainer = (TextView) findViewById(R.id.pointsContainer);
			tokensContainer = (TextView) findViewById(R.id.tokensContainer);
			homeButton = (ImageView) findViewById(R.id.homeButton);
			soundButton = (ImageView) findViewById(R.id.soundButton);
			winningStar = (ImageView) findViewById(R.id.winningCellImage);
	
			Utils.setDensityforNonAPIbitmap(homeButton,R.drawable.home_btn,false);
			Utils.setDensityforNonAPIbitmap(pointsContainer,R.drawable.points_container,false);
			Utils.setDensityforNonAPIbitmap(tokensContainer,R.drawable.token_container,false);
			tf2 = Typeface.createFromAsset(getAssets(), "fonts/grobold.ttf");
			tokensContainer.bringToFront();
			uiutils.setCurrencyInfoDetails(pointsContainer, tokensContainer);
			gameGrid = (GridView) findViewById(R.id.game_grid);
			gamePB = (ProgressBar) findViewById(R.id.game_pb);
			board_gameLayout = (RelativeLayout) findViewById(R.id.game_layout);
			scratchView  = (ScratchView) findViewById(R.id.scratch_view);
			board_gameBoard = (ImageView) findViewById(R.id.game_status);
			board_gameGridAdapter = new BoardGameGrid_Adapter(getApplicationContext());
			cost_root =(RelativeLayout) findViewById(R.id.cost);
			board_scratchLayout = (RelativeLayout) findViewById(R.id.scratch_layout);
			gamecostText = (TextView)findViewById(R.id.cost_text);
			gamecostText.setTypeface(tf2);
			
			// If layout resources fail to load, the screen closes at once; the return stops the
			// rest of setup from touching views that were never prepared.
			try {
				setLayoutResources();
			} catch (Exception e1) {
				Toast.makeText(this,getResources().getString(R.string.invalid_state), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			
			// The game id picks the background music; any other id gets no setSoundRes call here.
			if("4".equals(gameinfo.game_id)){
				getPirateGameDetails();
			}else if("1".equals(gameinfo.game_id)){
				getMonkeyGameDetails();
			}else if("3".equals(gameinfo.game_id)){
				getCircusGameDetails();
			}
	
			
			setsound();
			board_gameGridAdapter.setIconData(gameinfo.game_id,board_bmp_list);
			// On phones with a nonstandard density, the foil bitmap's density is overridden before
			// it is wrapped, so it scales like the other non-API bitmaps.
			if((Utils.thisdevice != Utils.deviceType.LARGE_TAB) && (Utils.thisdevice != Utils.deviceType.XLARGE_TAB) && Utils.nonstandard_density){
				board_bmp_list.get("scratch_area").bmp_bmp.setDensity(Utils.Density);
			}
			// board_bmp_list must hold scratch_area, scratched_area, win_star and cost here, and
			// win_txt and lose_txt later; a missing key throws when its bitmap is read.
			scratch_foil = new BitmapDrawable(getResources(), board_bmp_list.get("scratch_area").bmp_bmp);
			gameGrid.setBackground(new BitmapDrawable(getResources(),board_bmp_list.get("scratched_area").bmp_bmp));
			winningStar.setBackground(new BitmapDrawable(getResources(),board_bmp_list.get("win_star").bmp_bmp));
			cost_root.setBackground(new BitmapDrawable(getResources(),board_bmp_list.get("cost").bmp_bmp));
			gamestate.showClaimOnReturn = false;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Scratching stays disabled until a ticket has loaded; getBoardScratchTicket or
			// onResume enables it again.
			gamestate.setScratchInActive(true);
			Utils.setNonDPIViewTextSize(gamecostText);
			gamecostText.setText(Integer.toString(gameinfo.gameCost));
			winningStar.setVisibility(View.GONE);
			
			// Home runs the back handling, then unregisters the receiver. The
			// IllegalArgumentException is caught because onDestroy unregisters it again.
			homeButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					onBackPressed();
					try{
						unregisterReceiver(internetReceiver);
					}
					catch(IllegalArgumentException e){
						e.printStackTrace();
					}
					uiutils.stopsound(false);
					if (loadingTimer != null)
						loadingTimer.cancel();
	
					if (expiringtTicket != null)
						expiringtTicket.cancel();
	
					if (winnerTimer != null)
						winnerTimer.cancel();
					
					if (dialogTimer != null)
						dialogTimer.cancel();
				}
			});
			
			if(scratchView!= null){
				scratchView.setGameActivity(this,uiutils);
				scratchView.setPathStoke(250);
		        // The first callback for a ticket marks it started, counts it toward the rating
		        // prompt, deducts the cost locally and reports the start to the server. Every
		        // callback, the first included, then updates the percentage.
		        scratchView.setOnScratchCallback(new ScratchView.OnScratchCallback() {
		            @Override
		            public void onScratch(float percentage) {
		            	if(!gamestate.scratch_started){
		            		gamestate.scratch_started = true;
		            		scratch_count++;
		            		TrackingUtils.trackGamePlayed();
		    				uiutils.setCurrency(gameinfo.gameCost);
		    				new boardScratchStart().execute();
		            	}
		                updatePercentage(percentage);
		            }
		        });
			}
			
			IsFirstTime = true;
			if(scratchView!= null){
				scratchView.setScratchSurfaceDrawable(scratch_foil);
			}
			// Offline, the board is held in its no-internet state and the receiver resumes once
			// the network returns. Online without enough tokens, no ticket is requested.
			if(Utils.isNetworkAvailable()){
				if(Utils.hasEnoughTokens(gameinfo.gameCost)){
					pdia = uiutils.showLoadingProgressBar(StringConstants.gameIsLoadingMessage);
					pdia.show();
					new getBoardScratchTicket().execute();
					gamestate.fetch_ticket = false;
				}else{
					uiutils.showNotEnoughDialog(true);
				}
			}else{
				makeNoInterNetBoardReady();
			}
			gamePatternData.clear();
			
			// (4*60 + 30)*1000 = 270000 ms, which is four and a half minutes; ticks do nothing.
			// When it finishes, a fresh ticket is fetched if the player can still afford one. It
			// is restarted on each ticket load and cancelled by display_claim.
			expiringtTicket = new CountDownTimer((4*60 + 30)*1000, 1000) {
		            public void onTick(long millisUntilFinished) {
		            }
		
		            public void onFinish() {
		            	if(Utils.hasEnoughTokens(gameinfo.gameCost)){
		            		new getBoardScratchTicket().execute();
							gamestate.fetch_ticket = false;
							gamePB.setVisibility(View.VISIBLE);
		            	}else{
		            		if(isActive){
		            			uiutils.showNotEnoughDialog(true);
		            		}
		            	}
		            }
		        }.start();
		        // Created up front so onDestroy and the check after the star animation find a
		        // non-null set even if no win occurs.
		        mAnimatorSet = new AnimatorSet();
		        registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		        Utils.getmemory("BOARD CREATE",false);
		}else{
			Toast.makeText(this, getResources().getString(R.string.invalid_state), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	public void getMonkeyGameDetails(){
		uiutils.setSoundRes(R.raw.jungle_adventures,soundButton);
	}
	
	public void getPirateGameDetails(){
		uiutils.setSoundRes(R.raw.pirate_game_background_score,soundButton);
	}
	
	public void getCircusGameDetails(){
		uiutils.setSoundRes(R.raw.circus_background_score,soundButton);
	}
	
	@Override
	protected  void  onResume(){
		super.onResume();
		if(gamePB.getVisibility() == View.GONE){
			gamestate.setScratchInActive(false);
		}
	}
	
	@Override
	public void finish(){
		super.finish();
	}
	
	@Override
	public void onTrimMemory(int level){
		super.onTrimMemory(level);
		Utils.getmemory("BOARD GAME TRIM",true);
	}
	
	@Override
	public void  onPause(){
		super.onPause();
		if(mAudio!=null){
			if(mAudio.isPlaying()){
				mAudio.stop();
				mAudio.release();
				mAudio = null;
			}
		}
	}
	@Override
    protected void onDestroy() {  
		isActive = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		try{
			unregisterReceiver(internetReceiver);
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
		if (loadingTimer != null)
			loadingTimer.cancel();
		if (expiringtTicket != null)
			expiringtTicket.cancel();
		if (winnerTimer != null)
			winnerTimer.cancel();
		if (dialogTimer != null)
			dialogTimer.cancel();
		
		isActivityClosing = true;
		if (mAnimatorSet != null) {
			mAnimatorSet.removeAllListeners();
			mAnimatorSet.end();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed(){
		if (loadingTimer != null)
			loadingTimer.cancel();
		if (expiringtTicket != null)
			expiringtTicket.cancel();
		if (winnerTimer != null)
			winnerTimer.cancel();
		if (dialogTimer != null)
			dialogTimer.cancel();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		super.onBackPressed();
		gamestate.showClaimOnReturn = false;
	}
	
	/**
	 * On a connectivity change after the first, picks the step to resume from the gamestate flags.
	 * Past the threshold, it re-sends the scratch start if that was not confirmed, otherwise it
	 * fetches the next ticket. Below the threshold it either requests a ticket or restores the
	 * board. For example, at 96 percent with scratch_start_completed false, only boardScratchStart
	 * is re-run.
	 */
	private BroadcastReceiver internetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent ) {
			if(IsFirstTime){
				IsFirstTime = false;
			}else{
				if( Utils.isNetworkAvailable() ){
					uiutils.hideNoInternetDialog();	
					gameGrid.setVisibility(View.VISIBLE);
					scratchView.setVisibility(View.VISIBLE);
					if(gamestate.scratch_percentage >= gameinfo.scratch_threshold){
						if(!gamestate.scratch_start_completed){
							gamestate.setScratchInActive(false);
							new boardScratchStart().execute();	
						}else{
							if(Utils.hasEnoughTokens(gameinfo.gameCost)){
								gamestate.setScratchInActive(false);
								gamestate.fetch_ticket = false;
								gamePB.setVisibility(View.VISIBLE);
		    					new getBoardScratchTicket().execute();
	    					}else{
	    						if(isActive){
	    							uiutils.showNotEnoughDialog(true);
	    						}
	    					}
							
						}
					}else{
						// Requests a ticket only when no scratch has started and fetch_ticket is
						// false, and only if the player can afford it.
						if( !gamestate.scratch_started && !gamestate.fetch_ticket){
							if(Utils.hasEnoughTokens(gameinfo.gameCost)){
								gamestate.setScratchInActive(false);
								gamePB.setVisibility(View.VISIBLE);
		    					new getBoardScratchTicket().execute();
	    					}else{
	    						if(isActive){
	    							uiutils.showNotEnoughDialog(true);
	    						}
	    					}
						}
						// Restores the board according to how far the ticket got: start confirmed,
						// started but not confirmed, or nothing scratched yet.
						if (gamestate.scratch_start_completed){
    						gamestate.setScratchInActive(false);
    						gamePB.setVisibility(View.GONE);
    						gameGrid.setVisibility(View.VISIBLE);
    						scratchView.setVisibility(View.VISIBLE);
    					}else if (gamestate.fetch_ticket && gamestate.scratch_percentage > 0){
    						gamestate.setScratchInActive(false);
    						gamePB.setVisibility(View.GONE);
    						new boardScratchStart().execute();
    					}else if(gamestate.fetch_ticket && gamestate.scratch_percentage == 0){
    						gamestate.setScratchInActive(false);
    						gamePB.setVisibility(View.GONE);
    						new getBoardScratchTicket().execute();
    						gamestate.fetch_ticket = false;
    					}
					}					
				}else{
					makeNoInterNetBoardReady();
				}
			}
		}
	};
	/**
	 * The visible spinner also keeps onResume from re-enabling scratching while offline. The
	 * dialog is shown only while the activity is active.
	 */
	public void makeNoInterNetBoardReady(){
		if(isActive){
			uiutils.showNointernetDialog();
		}
		gamePB.setVisibility(View.VISIBLE);
		winningStar.setVisibility(View.GONE);
	}

	/**
	 * Also used as the single automatic retry when parsing a ticket fails.
	 */
	@Override
	public void UIgetScratchTicket() {
		gamePB.setVisibility(View.VISIBLE);
		gamestate.fetch_ticket = false;
		new getBoardScratchTicket().execute();
		
	}

	@Override
	public void UIexitgame() {
		onBackPressed();
	}
	/**
	 * Parses the scratch-start reply and stores balances, win flag, prize, prize type and winning
	 * cell. If the player passed the threshold before the reply arrived, the claim is shown here,
	 * because updatePercentage only claims once the start is completed. This check is strictly
	 * greater, so at exactly 94 the claim waits for the next scratch callback.
	 */
	public class boardScratchStart extends scratchStart{
		@Override
		protected void onPostExecute(WebServiceResponse result) {
			boolean okToProcessResponse = isOkToProcessResponse(result);
			try {
				if (okToProcessResponse) {

					// A null body becomes "", which JSONObject rejects, so the catch below handles
					// it.
					JSONObject jObject = new JSONObject(result.responseString == null ? "" : result.responseString);
					String status = jObject.getString("status");
					String data = jObject.getString("data");
					if (status.equals("success")) {
						JSONObject result_new = new JSONObject(data);

						result_new = result_new.getJSONObject("result");

						available_tokens = result_new
								.getString("available_tokens");
						available_points = result_new
								.getString("available_points");
						is_win = result_new.getString("is_win");
						prize = result_new.getString("prize");	
						prize_type = result_new.getString("prize_type");
						winning_cell = result_new.getString("winning_cell");
						
						iScratchThresholdReached = false;
						if(!gamestate.scratch_ended && !gamestate.claim_displayed && gamestate.scratch_percentage > gameinfo.scratch_threshold){
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							iScratchThresholdReached = true;
							display_claim();
							gamestate.claim_displayed = true;
						}
						Utils.editor.putString("availableperks", String.valueOf( available_points ));
						Utils.editor.putString("availableTokens", String.valueOf( available_tokens ));
						Utils.editor.commit();
						StringConstants._availableToken = available_tokens;
						gamestate.scratch_start_completed = true;
						
						// A win that arrives while the screen is not active is flagged so the
						// claim can be shown when the player returns.
						if(isActive == false) {
							if(is_win.equals("1")){
								gamestate.showClaimOnReturn = true;
							}
						}
							
					}

				}
			} catch (Exception e) {
				// Any parse failure shows the spinner, disables scratching and, when active, shows
				// the error dialog.
				e.printStackTrace();
				gamestate.fetch_ticket = false;
				gamePB.setVisibility(View.VISIBLE);
				if(isActive){
					uiutils.showWrongDialog();
				}
				gamestate.setScratchInActive(true);
			}

		}
	}
	
	/**
	 * Resets the screen for a new ticket: hides the loading dialog, spinner, star and result
	 * image, and puts a fresh foil over the grid.
	 */
	public void makeBoardReady(){
		initializeFANAd();
		iScratchThresholdReached = false;
		if(pdia!= null ){
			if(pdia.isShowing()){
				pdia.dismiss();
			}
		}
		scratchView.setVisibility(View.VISIBLE);
		gameGrid.setVisibility(View.VISIBLE);
		gamePB.setVisibility(View.GONE);
		scratchView.setScratchSurfaceDrawable(scratch_foil);
		winningStar.setVisibility(View.INVISIBLE);
		scratchView.resetView();
		board_gameBoard.setVisibility(View.GONE);
		
		if(showrecentab){
		showWinTab();
		}
		scratchView.playScratchSound(true);
	}
	
	/**
	 * Rounds before comparing, so 93.6 becomes 94 and meets the 94 threshold. The claim is shown
	 * here only once the server has confirmed the start and no claim has been shown yet; setting
	 * FLAG_NOT_TOUCHABLE first blocks further touches while the result plays.
	 */
	protected void updatePercentage(float percentage) {
		gamestate.scratch_percentage = Math.round(percentage);
		iScratchThresholdReached = false;
		if (gamestate.scratch_percentage >=gameinfo.scratch_threshold) {
			if (!gamestate.scratch_started && !gamestate.scratch_start_completed) {
				new boardScratchStart().execute();
			
			}
			if(gamestate.scratch_start_completed && !gamestate.claim_displayed){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				iScratchThresholdReached = true;
				display_claim();
				gamestate.claim_displayed = true;
			}
		} 
	}

	/**
	 * Null, 401 and local-error responses go to the base class. Other responses are parsed into a
	 * new ticket: its id, its cost and the cell pattern.
	 */
	class getBoardScratchTicket extends getScratchTicket {

		@Override
		protected void onPostExecute(WebServiceResponse result) {
			if (result == null
					|| result.responseStatusCode == 401
					|| result.responseStatusCode == WebService.localerror) {
				super.onPostExecute(result); // failed and unauthenticated requests are handled in
										// base class
			} else {
				if (isOkToProcessResult(result)) {
					try {
						JSONObject getTicketResult = new JSONObject(
								result.responseString == null ? ""
										: result.responseString);
						// The board is reset before parsing, so a parse failure leaves a fresh
						// foil with the spinner shown again by the catch.
						makeBoardReady();
						if (winnerTimer != null)
							winnerTimer.cancel();

						gamePatternData.clear();

						JSONObject data = getTicketResult.getJSONObject("data");
						JSONObject pattern_root = data.getJSONObject("ticket");
						String ticketID = pattern_root.getString("id");
						StringConstants._gameTicketID = ticketID;
						String pattern = pattern_root.getString("pattern");
						token_cost = data.getString("cost");
						cost = Integer.parseInt(token_cost);
						// pattern is a JSON string holding an array of rows, each an array of cell
						// objects. They are flattened row by row, so [[a,b,c],[d,e,f],[g,h,i]]
						// adds nine strings in the order a to i for the adapter.
						JSONArray patternJsonArray = new JSONArray(pattern);
						JSONObject patternJObject1;
						for (int i = 0; i < patternJsonArray.length(); i++) {
							JSONArray patternJsonArray1 = patternJsonArray
									.getJSONArray(i);
							for (int j = 0; j < patternJsonArray1.length(); j++) {
								patternJObject1 = patternJsonArray1
										.getJSONObject(j);
								if (patternJsonArray1 != null) {
									gamePatternData.add(patternJObject1
											.toString());
								}
							}
						}
						
						setTheAdapter();

						if (pdia != null){
							if(pdia.isShowing())
								pdia.dismiss();
						}
						// Scratching is enabled only when no claim dialog is showing, the screen
						// is active and the spinner is hidden.
						if ((ClaimDialog == null || (ClaimDialog != null && !ClaimDialog
								.isShowing()))) {
							if(isActive && gamePB.getVisibility() == View.GONE)
							gamestate.setScratchInActive(false);
						}
						
						// Restarts the four-and-a-half-minute countdown for this new ticket.
						expiringtTicket.start();
						gamePB.setVisibility(View.GONE);
						
						// A successful load resets the retry counter, so the next failure is again
						// retried once.
						numExceptionProcessed = 0;
					} catch (Exception e) {
						e.printStackTrace();
						gamePB.setVisibility(View.VISIBLE);
						if(gamestate != null) gamestate.setScratchInActive(true);
						if (Utils.isNetworkAvailable()) {
							if (numExceptionProcessed == 0) {
								if(gamestate != null) UIgetScratchTicket();
								numExceptionProcessed++;
							} else if (isActive) {
								uiutils.showWrongDialog();
								numExceptionProcessed++;
							}
						} else {
							if (isActive)
								uiutils.showWrongDialog();
						}
					}
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus)
		{	
			String state = Utils.sharedPreferences.getString("gameMusicState", "");
			if(state.equals("ON")){
				uiutils.startsound(false);
			}else{
				uiutils.stopsound(false);
			}
		}
	}

	/**
	 * Records the view's on-screen rectangle in the grid fields; a null view leaves the previous
	 * values unchanged.
	 */
	public void locateGridOnScreen(View v1) {
		int[] location = new int[2];
		if (v1 != null) {
			v1.getLocationOnScreen(location);
			gridLeft = location[0];
			gridTop = location[1];
			gridRight = gridLeft + v1.getWidth();
			gridBottom = gridTop + v1.getHeight();
		}
	}

	private void showClaimDialog(){
		showClaimDialog(prize_type,prize);
	}
	/**
	 * Runs once per claim through the game_kill and scratch_ended guard. It stops the expiry timer
	 * and scratch sound and records tracking events. A win locks touch and animates the star; a
	 * loss unlocks touch and starts the lose timer. Balances from the scratch-start reply are then
	 * saved.
	 */
	public void display_claim(){
		if(gamestate != null){
			if(!gamestate.game_kill && !gamestate.scratch_ended){
				expiringtTicket.cancel();
				gamestate.scratch_ended = true;
				gamestate.fetch_ticket = false;
				uiutils.stopscrsound();
				scratchView.playScratchSound(false);
				setTrackEvent();
				if (is_win.equals("1")) {
					setWinTrackEvent();
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					StringConstants._winningCellCoordinates = winning_cell;
					callWinningCellAd();
					String claim = prize_type;
					String reward = prize;
					// Prize type 2 is tokens and its sound scales with ticket cost. With cost 5,
					// prizes up to 10 play small, up to 50 play medium, and above 50 play large.
					if (claim.equals("2")) {
						earnedTokens = Integer.parseInt(reward);
						int tokencost2 = cost * 2;
						int tokencost10 = cost * 10;
						String state = Utils.sharedPreferences.getString("gameMusicState","");
						if(state.equals("ON")){
							if(earnedTokens <= tokencost2 ){
								mAudio = MediaPlayer.create(this, R.raw.small_prize);
								mAudio.start();
							}else if((earnedTokens <= tokencost10) && (earnedTokens > tokencost2)){
								mAudio = MediaPlayer.create(this, R.raw.medium_prize);
								mAudio.start();
							}else if(earnedTokens > tokencost10){
								mAudio = MediaPlayer.create(this,R.raw.large_prize);
								mAudio.start();
							}
						}
						
					} else if (claim.equals("3")) {
						earnedPoints = Integer.parseInt(reward);
						String state = Utils.sharedPreferences.getString("gameMusicState","");
						if(state.equals("ON")){
							if(earnedPoints <= 10){
								MediaPlayer small_prize = MediaPlayer.create(this, R.raw.small_prize);
								small_prize.start();
							}else if((earnedPoints <= 100) && (earnedPoints > 10)){
								MediaPlayer small_prize = MediaPlayer.create(this, R.raw.medium_prize);
								small_prize.start();
							}else if(earnedPoints > 100){
								MediaPlayer small_prize = MediaPlayer.create(this, R.raw.large_prize);
								small_prize.start();
							}
						}
						
					}
				} else {
					getWindow()
							.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					if (winnerTimer != null) {
						winnerTimer.cancel();
						winnerTimer = null;
					}
	
					// A one-second timer with half-second ticks shows the lose text during ticks.
					// When it finishes, it fetches the next ticket if affordable, or shows the
					// not-enough dialog.
					winnerTimer = new CountDownTimer(1000, 500) {
						public void onTick(long millisUntilFinished) {
							setLoseText();
						}
	
						public void onFinish() {
							if(Utils.hasEnoughTokens(gameinfo.gameCost)){
								gamePB.setVisibility(View.VISIBLE);
								gamePB.bringToFront();
								if(!gamestate.fetch_ticket){
									new getBoardScratchTicket().execute();
								}
							}else{
								if(isActive){
									uiutils.showNotEnoughDialog(true);
								}
							}
						}
					}.start();
				}
				Utils.editor.putString("availableperks",String.valueOf(available_points));
				Utils.editor.putString("availableTokens",String.valueOf(available_tokens));
				Utils.editor.commit();
			}
		}
		gamestate.scratch_ended = false;
	}

	/**
	 * Hands the flattened pattern and game id to the adapter and refreshes the grid.
	 */
	public void setTheAdapter() {
		board_gameGridAdapter.setData(gamePatternData,gameinfo.game_id);
		gameGrid.setAdapter(board_gameGridAdapter);
		board_gameGridAdapter.notifyDataSetChanged();
	}
	public void setLoadingText(){
		gameGrid.setVisibility(View.INVISIBLE);
		scratchView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the win_txt image over the board.
	 */
	public void setWinText(String claim) {
		board_gameBoard.setVisibility(View.VISIBLE);
		board_gameBoard.setBackground(new BitmapDrawable(getResources(),board_bmp_list.get("win_txt").bmp_bmp));
	}

	public void setLoseText() {
		board_gameBoard.setVisibility(View.VISIBLE);
		board_gameBoard.setBackground(new BitmapDrawable(getResources(),board_bmp_list.get("lose_txt").bmp_bmp));
	}

	/**
	 * Treats the grid as 3 by 3 and splits each side into sixths, so cell v is centred at (2v+1)
	 * sixths. For a 600x600 grid at (0,100) and winning cell "1,2": xM and yM are 100, drawX = 0 +
	 * 5*100 = 500, drawY = 100 + 3*100 = 400. The star's top-left margin is then (400 - w/3, 300 -
	 * h/3), where w and h are the star bitmap's size.
	 */
	public void callWinningCellAd() {
		mIsAnimationStarted = false;
		String[] cords = StringConstants._winningCellCoordinates.split(",");
		int yval = Integer.parseInt(cords[0]);
		int xval = Integer.parseInt(cords[1]);
		// Negative coordinates skip the star; the check after this block then runs the follow-up
		// directly.
		if ((xval >= 0) && (yval >= 0)) {
			locateGridOnScreen(gameGrid);
			int xM = (gridRight - gridLeft) / 6;
			int yM = (gridBottom - gridTop) / 6;
			drawX = gridLeft + ((xval * 2) + 1) * xM;
			drawY = gridTop + ((yval * 2) + 1) * yM;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(drawX - xM - ((int)board_bmp_list.get("win_star").bmp_w/3), drawY - yM
					- ((int)board_bmp_list.get("win_star").bmp_h/3), 0, 0);
			winningStar.setLayoutParams(layoutParams);

			if (!isActivityClosing) {
				mAnimatorSet = new AnimatorSet();
				// Both axes pulse from 0.5 to 1, down to 0.7 and back to 1 over one second; the
				// end listener continues the win sequence.
				scaleXAnimation = ObjectAnimator.ofFloat(winningStar, "scaleX", 0.5F, 1F, 0.7F, 1F); 
				scaleXAnimation.setDuration(1000);
				scaleYAnimation = ObjectAnimator.ofFloat(winningStar, "scaleY", 0.5F, 1F, 0.7F, 1F); 
				scaleYAnimation.setDuration(1000);
				mAnimatorSet.playTogether(scaleXAnimation, scaleYAnimation); 
				winningStar.setVisibility(ImageView.VISIBLE);
				winningStar.bringToFront();
				mAnimatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						callAfterWinningStarAnimation();
					}
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				mIsAnimationStarted = true;
				mAnimatorSet.start();
			}
		} 
		
		if(!mIsAnimationStarted && mAnimatorSet != null) {
			callAfterWinningStarAnimation();
		}
	}
	
	/**
	 * Every 20 scratches, a logged-in user who has not been asked before gets the rating dialog
	 * once; their id is stored under "rated". A one-second timer then shows the win text, hides
	 * the star, opens the claim dialog and fetches the next ticket if affordable. Offline, it
	 * falls back to the no-internet state.
	 */
	private void callAfterWinningStarAnimation() {
		// ask for a rating once every 20 scratches
		if(scratch_count>=20) {
			scratch_count = 0;
			String usermail = Utils.sharedPreferences.getString("prefUserId", "");
			String ratedmail = Utils.sharedPreferences.getString("rated","");
			if(usermail.length()>0 &&!usermail.equals(ratedmail)){
				gamestate.showClaimOnReturn = true;
				if(isActive) uiutils.displayDialog("");
				Utils.editor.putString("rated",usermail).commit();
			}
		}
		if (winnerTimer != null) {
			winnerTimer.cancel();
			winnerTimer = null;
		}
		if (loadingTimer != null) {
			loadingTimer.cancel();
			loadingTimer = null;
		}
		loadingTimer = new CountDownTimer(1000, 500) {
			public void onTick(long millisUntilFinished) {
				setWinText(prize_type);
				winningStar.setVisibility(ImageView.INVISIBLE);
			}

			public void onFinish() {
				if (Utils.isNetworkAvailable()) {
			        showClaimDialog();
			        if(Utils.hasEnoughTokens(gameinfo.gameCost)){
				        gamePB.setVisibility(View.VISIBLE);
				        if(!gamestate.fetch_ticket){ 
				        	new getBoardScratchTicket().execute();
				        }
			        }else{
			        	if(isActive){
			        		uiutils.showNotEnoughDialog(true);
			        	}
			        }
				} else {
					makeNoInterNetBoardReady();
				}
			}
		}.start();
	}
	
}
