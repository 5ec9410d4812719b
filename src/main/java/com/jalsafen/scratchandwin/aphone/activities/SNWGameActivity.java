/*
 * Runs one scratch-card game screen of board, stripe or prize type: it parses frame rectangles
 * from a background JSON and a sprite-sheet JSON in the game folder, decodes both sheets, fits the
 * background to the screen's aspect class and cuts and scales the sheet into named pieces. The
 * intended order is construction (which reads the real screen size and picks an aspect class),
 * then setGameFiles, then setLayoutResources, with setGameLayoutParams placing the scratch area.
 * gameinfo holds the game's fixed setup and gamestate the per-ticket flags that the lifecycle
 * callbacks, the claim dialog and the AsyncTask web calls all read and write. A winning ticket
 * leads to a full-screen claim dialog, deferred through showClaimOnReturn when the screen is
 * paused, and a recent-winner fetch repeated on a handler feeds a sliding winner tab. onDestroy
 * recycles the game's bitmaps and nulls the state objects the tasks check.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.adapter.BoardGameGrid_Adapter;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.adapter.StripeGameGrid_Adapter;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.custom.GrowBoldTextView;
import com.jalsafen.scratchandwin.aphone.custom.ScratchView;
import com.jalsafen.scratchandwin.aphone.helper.FANNativeHelper;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.utils.Perkalytics;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;
import com.jalsafen.scratchandwin.aphone.utils.Utils;
import com.jalsafen.scratchandwin.aphone.utils.Utils.deviceType;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SNWGameActivity extends Activity implements UIUtilities.uiCallBacks {
	Handler recent_handler;
	private FANNativeHelper mFanNativeHelper;
	ProgressBar gamePB;
	ImageView mBgImage, mBgImage1, mBgImage2, mBgImage3, mBgImage4,
			mBgImage5, mBgImage6;
	ImageView stripe_game_result;
	/**
	 * Holds the runnable most recently posted by getrecentWinner(int); each post replaces it, so
	 * removing it in onPause or onDestroy cancels the whole polling chain.
	 */
	Runnable recentrunnable;
	public static int scratch_count = 0;
	/**
	 * Kept so showConfigFileWrong can dismiss a dialog that is still showing before it builds the
	 * next, since setGameFiles and the JSON parsers may each report the same bad config.
	 */
	AlertDialog errorDialog;
	RelativeLayout cost_root;
	Drawable scratch_foil;
	TelephonyManager tm;
	TextView gamecostText;
	TextView pointsContainer;
	TextView tokensContainer;
	public String token_cost;
	public String available_tokens;
	public String available_points;
	TextView prize_prize_box_text, stripe_prize_box_text;
	RelativeLayout prize_prize_box_root, stripe_prize_box_root;
	GridView gameGrid;
	ImageView soundButton;
	ImageView homeButton;
	Typeface tf2;
	int earnedPoints;
	int earnedTokens;
	/**
	 * Non-null from the moment showClaimDialog builds a dialog, shown or not, until the claim
	 * button dismisses it; while set, showClaimDialog returns at once, so at most one claim dialog
	 * exists.
	 */
	public Dialog ClaimDialog;
	/**
	 * Static, so the last recent-winner data survives this activity and is shared by every
	 * instance; the recent-winner task fills all seven and showWinTab shows pzwinnername.
	 */
	public static String pzwinnername = "";
	public static String pzimageurl = "";
	public static String pztitle = "";
	public static String pztime = "";
	public static String pzcity = "";
	public static String pzstate = "";
	public static String pzcountry = "";
	/**
	 * Folder holding the game's .json and .png files; setGameFiles and every bitmap builder prefix
	 * it to file names, so it has to be set before they run.
	 */
	String gamedirloc;
	String bg_json, game_json;
	String bgres, gameres;
	CallStateListener callStateListener;
	/**
	 * onResume rebuilds the claim dialog only while this is true; showClaimDialog clears it.
	 */
	public boolean iScratchThresholdReached;
	String mWinningCell;

	protected UIUtilities uiutils;
	/**
	 * True from onResume to onPause; dialogs, the sparkle and the winner tab are shown only while
	 * it holds, since the web tasks can finish while the screen is in the background.
	 */
	public boolean isActive = false;
	public ScratchView scratchView = null;
	/**
	 * is_win "1" is the value onPause and onResume test before bringing back the claim dialog;
	 * showClaimDialog and the claim button set it to "0" so a claim already shown is not raised
	 * again.
	 */
	String is_win = "", prize_type, prize;
	String wintrackEvntStr = "";
	String trackEventGameName = "";
	String trackEventTicketPlayed = "";
	int cost;
	String game_file, bg_file;
	/**
	 * Milliseconds between recent-winner fetches, so 300000 gives one fetch every five minutes
	 * after the first, which onResume schedules at 500 ms.
	 */
	int recenttime = 300000;
	RelativeLayout board_gameLayout, stripe_gameLayout, prize_gameLayout;
	RelativeLayout board_scratchLayout, stripe_scratchLayout,
			prize_scratchLayout;
	ImageView prize_game_result;
	public int numExceptionProcessed = 0;

	private boolean isFanBannerDisplayed;

	BoardGameGrid_Adapter board_gameGridAdapter = null;
	StripeGameGrid_Adapter stripeGameGrid_Adapter = null;

	public gameResRect gamerect = new gameResRect();
	/**
	 * Progress dialog that onPause and displayCustomDialog dismiss when it is showing; may be
	 * null.
	 */
	public ProgressDialog pdia = null;

	/**
	 * Last size applied by setGameLayoutParams. A call with the same width and height changes
	 * nothing, so a first call with 0 and 0 also leaves the layouts untouched.
	 */
	int scratchlayout_wt = 0;
	int scratchlayout_ht = 0;

	/**
	 * Fixed setup of the game on this screen. Its game_type chooses the JSON parser in
	 * setGameFiles, the bitmap builders in setLayoutResources, the placement in
	 * setGameLayoutParams and the map recycled in recycleBmps; the default SNW_VOID_GAME matches
	 * none of those branches, so nothing is parsed, built or placed.
	 */
	public class SNWGameInfo {

		public static final boolean start_main = false;
		public static final int GAMES_PER_SCREEN = 3;
		public static final String MONKEY_GAME = "1";
		public static final String CIRCUS_GAME = "3";
		public static final String PIRATE_GAME = "4";
		public static final String PANDA_GAME = "5";
		public static final String JUPITAR_GAME = "6";
		public static final String ROCK_GAME = "7";
		public static final String PRIZEBOARD_RED = "8";
		public static final String PRIZEBOARD_PURPLE = "9";
		public static final String PRIZEBOARD_GREEN = "10";
		public static final String BEACH_LIFE = "11";
		public static final String SUMMER_SCRATCH = "12";
		public static final String MAJOR_MOOLAH = "13";

		public static final int APP_REVIEW_COUNT = 20;

		public static final int BOARD_SCRATCH_STOKE = 250;
		public static final int BOARD_SCRATCH_THRESHOLD = 94;
		public static final int STRIPE_SCRATCH_STOKE = 350;
		public static final int STRIPE_SCRATCH_THRESHOLD = 85;
		public static final int PRIZE_SCRATCH_STOKE = 350;
		public static final int PRIZE_SCRATCH_THRESHOLD = 85;

		public snwGameType game_type = snwGameType.SNW_VOID_GAME;
		public snwGameMode game_mode = snwGameMode.SNW_GAME_NONE;
		public boolean enabled = false;
		public int gameCost = 0;
		public int scratch_threshold = 0;
		public String game_id = "";
		public String gamename = "";
		public String game_ticket_id = "";

		/**
		 * Resets the same fields as their initializers; gamename is left at its initializer value.
		 */
		public SNWGameInfo() {

			game_type = snwGameType.SNW_VOID_GAME;
			game_mode = snwGameMode.SNW_GAME_NONE;
			enabled = false;
			gameCost = 0;
			scratch_threshold = 0;
			game_id = "";
			game_ticket_id = "";

		}

		public void setGameType(snwGameType type) {
			game_type = type;
		}

		public void setGameMode(snwGameMode mode) {
			game_mode = mode;
		}

		public void setGameEnabled(boolean enable) {
			enabled = enable;
		}

		public void setGameCost(int cost) {
			gameCost = cost;
		}

		public snwGameType getGameType() {
			return game_type;
		}

		public snwGameMode getGameMode() {
			return game_mode;
		}

		public boolean getGameEnabled() {
			return enabled;
		}

		public int getGameCost() {
			return gameCost;
		}

		public void setScratchThreshold(int threshold) {
			scratch_threshold = threshold;
		}

		public int getScratchThreshold() {
			return scratch_threshold;
		}

		public void setGameId(String gameid) {
			game_id = gameid;
		}

		public String getGameId() {
			return game_id;
		}

		public void setTicketId(String ticketid) {
			game_ticket_id = ticketid;
		}

		public String getTicketId() {
			return game_ticket_id;
		}

	}

	/**
	 * Per-ticket flags shared by the lifecycle callbacks, the claim dialog and the web tasks,
	 * which also read them in doInBackground. onDestroy sets gamestate to null, and each task that
	 * uses it checks for null first.
	 */
	public class SNWGameState {
		public boolean scratch_enable = false;
		public boolean showclaimToast = false;
		public String game_ticket_id = "";
		public int scratch_percentage = 0;
		/**
		 * Starts true, and getScratchTicket only sends its request while it is false, so it must
		 * be cleared before that task runs; isOkToProcessResult sets it back to true once a reply
		 * is parsed, and the failure paths of scratchStart clear it again.
		 */
		public boolean fetch_ticket = true;
		public boolean fetch_ticket_response_success = false;
		public boolean fetch_ticket_response_fail = false;
		public boolean scratch_started = false;
		public boolean scratch_start_completed = false;
		public boolean scratch_ended = false;
		public boolean claim_displayed = false;
		/**
		 * Set in onPause for a winning ticket scratched past the threshold and read in onResume to
		 * rebuild or reshow the claim dialog; onResume clears it before returning, and
		 * showClaimDialog will not show while it is true.
		 */
		public boolean showClaimOnReturn = false;
		public boolean scratch_inactive = false;
		/**
		 * Set in onDestroy; the scratch-start and ticket tasks skip their request, and their
		 * isOkTo methods refuse the reply, once it is true.
		 */
		public boolean game_kill = false;

		public SNWGameState() {
			scratch_enable = false;

			fetch_ticket = true;
			fetch_ticket_response_success = false;
			fetch_ticket_response_fail = false;
			scratch_started = false;
			scratch_start_completed = false;
			scratch_ended = false;
			claim_displayed = false;
			showClaimOnReturn = false;
			scratch_inactive = false;
		}

		public void setScratchInActive(boolean val) {

			scratch_inactive = val;
		}

		public boolean getScratchInActive() {
			return scratch_inactive;
		}
	}

	public SNWGameInfo gameinfo;

	public SNWGameState gamestate;

	public enum snwGameType {
		SNW_BOARD_GAME, SNW_STRIPE_GAME, SNW_PRIZE_GAME, SNW_VOID_GAME,
	}

	public enum snwGameMode {
		SNW_GAME_DOWNLOAD, SNW_GAME_PRELOAD, SNW_GAME_NONE
	}

	/**
	 * Background-to-screen scale factors: wratio is width based and set by the 1609 and 1610
	 * background builders, hratio is height based and set by the 1612 ones. The piece builders
	 * shrink pieces by the matching one, and each stays 1 until its builder has run.
	 */
	float wratio = 1, hratio = 1;

	public void setGameFiles(String bgname, String gamename) {

        try {
            File bgfile = new File(gamedirloc + File.separator + bgname + ".json");
            File gamefile = new File(gamedirloc + File.separator + gamename + ".json");

            this.bgres = bgname + ".png";
            this.gameres = gamename + ".png";
            FileInputStream bgin = new FileInputStream(bgfile);
            FileInputStream gamein = new FileInputStream(gamefile);
            bg_json = Utils.getStringFromFile(bgin);
            game_json = Utils.getStringFromFile(gamein);
        }
            catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

		if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
			processStripeGameJsons();
		} else if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
			processBoardGameJsons();
		} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
            processPrizeGameJsons();
		}

        if (bg_width <= 0 && bg_height <= 0) {
            showConfigFileWrong("");
        }

	}

	public class gameResRect {
		public float prz_x = 0.0f;
		public float prz_y = 0.0f;
		public float scr_x = 0.0f;
		public float scr_y = 0.0f;
	}

	/**
	 * Aspect class of the real screen, picked in the constructor; START means no range matched,
	 * and setLayoutResources then takes its default branch.
	 */
	enum SNWAspectRatio {
		START, FIFTEEN_NINE, FIFTEEN_TEN, SIXTEEN_NINE, SIXTEEN_TEN, SIXTEEN_TWELE, END,
	};

	SNWAspectRatio config_ratio;

	public float aspectRatio = 0.0f;
	float screen_width = 0.0f, screen_height = 0.0f;
	float real_screen_width = 0.0f, real_screen_height = 0.0f;
	/**
	 * Full pixel size of the background sheet from the bg JSON's sourceSize. Both stay 0 until a
	 * parse succeeds, and setGameFiles reports a bad config only when both are still 0 or less.
	 */
	float bg_width = 0.0f, bg_height = 0.0f;

	/**
	 * One image plus its rectangle in the sheet: setRects* fill x, y, w and h from a JSON frame,
	 * and the piece builders crop bmp_bmp from the decoded sheet at that rectangle.
	 */
	public class gameBmp {
		public Bitmap bmp_bmp = null;
		public float bmp_x = 0.0f;
		public float bmp_y = 0.0f;
		public float bmp_w = 0.0f;
		public float bmp_h = 0.0f;
	}

	enum SNWBmpType {
		START, RAW_BG, FIFTEEN_TEN, SIXTEEN_NINE, SIXTEEN_TEN, SIXTEEN_TWELE, END,
	};

	/**
	 * Working bitmaps: bg_raw is the decoded background, bg_org its crop to sourceSize, bg_back
	 * the screen-fitted crop set as the layout background, and game_raw the decoded sprite sheet.
	 * Each stage is recycled once the next one exists, and recycleBmps recycles whatever is left.
	 */
	protected gameBmp bg_raw = new gameBmp();
	protected gameBmp game_raw = new gameBmp();
	protected gameBmp bg_org = new gameBmp();
	protected gameBmp bg_back = new gameBmp();
	
	/**
	 * Lets only the first onResume after onCreate start the recent-winner polling.
	 */
	boolean isfromcreate = true;
	
	/**
	 * Runs at instantiation, before onCreate, so the aspect class depends on the Utils metrics
	 * already holding the screen size; a zero height gives a non-finite ratio, no range matches
	 * and START remains.
	 */
	public SNWGameActivity() {
		
		Utils.setContext(this);
		config_ratio = SNWAspectRatio.START;
		real_screen_width = Utils.realmetrics.widthPixels;
		real_screen_height = Utils.realmetrics.heightPixels;
		screen_width = Utils.metrics.widthPixels;
		screen_height = Utils.metrics.heightPixels;
		// For example 1920 by 1080 gives 1.78 and SIXTEEN_NINE, 1280 by 800 gives 1.6 and
		// SIXTEEN_TEN, and 1024 by 768 gives 1.33 and SIXTEEN_TWELE; a portrait size, with a ratio
		// under 1, keeps START.
		aspectRatio = real_screen_width / real_screen_height;

		// The upper two ranges are open at both ends, so a ratio of exactly 1.7 or 1.8 matches
		// none and keeps START, while 1.6, 1.5 and 1.4 fall into the range below them through the
		// inclusive upper bounds.
		if (aspectRatio > 1.7f && aspectRatio < 1.8f)
			config_ratio = SNWAspectRatio.SIXTEEN_NINE;
		
		if (aspectRatio > 1.6f && aspectRatio < 1.7f)
			config_ratio = SNWAspectRatio.FIFTEEN_NINE;
		
		if (aspectRatio <= 1.6f && aspectRatio > 1.5f)
			config_ratio = SNWAspectRatio.SIXTEEN_TEN;
		
		if (aspectRatio <= 1.5f && aspectRatio > 1.4f)
			config_ratio = SNWAspectRatio.FIFTEEN_TEN;
		
		if (aspectRatio <= 1.4f && aspectRatio > 1.3f)
			config_ratio = SNWAspectRatio.SIXTEEN_TWELE;
		
		// Built at construction, so both exist before onCreate reads gameinfo.gamename.
		gameinfo = new SNWGameInfo();
		gamestate = new SNWGameState();

	}

	/**
	 * Frame names per game type. Each name plus ".png" must be a key under "frames" in the sprite
	 * JSON, and the piece builders walk these arrays by index up to the map size, so names and
	 * order must stay in step with the maps.
	 */
	public String[] stripe_bmp_array = { "cost", "icon1", "icon2", "icon3",
			"icon4", "icon5", "lose_bg", "lose_txt", "point_sm", "prize_box",
			"prize_box_lose", "prize_box_win", "scratch_area",
			"scratched_area", "sparkle_lg", "sparkle_sm", "win_bg",
			"win_txt" };
	public String[] board_bmp_array = { "cost", "icon1", "icon2", "icon3",
			"icon4", "icon5", "lose_txt", "point_xsm", "scratch_area",
			"scratched_area", "token_xsm", "win_star", "win_txt" };
	public String[] prize_bmp_array = { "cost", "gold_orb", "icon1", "icon2",
			"icon3", "icon4", "icon5", "lose_txt", "prize_area",
			"prize_area_win", "scratch_area", "scratched_area", "win_txt" };

	/**
	 * Shared decode options; every bitmap builder changes inDensity or inTargetDensity in place,
	 * so values carry from one call to the next and the call order in setLayoutResources matters.
	 */
	public BitmapFactory.Options bounds;
	public BitmapFactory.Options lbounds;

	/**
	 * Pieces by frame name, filled by setRects* and replaced in place with scaled copies by the
	 * piece builders; only the map for gameinfo.game_type is used.
	 */
	protected LinkedHashMap<String, gameBmp> stripe_bmp_list = new LinkedHashMap<String, gameBmp>();
	protected LinkedHashMap<String, gameBmp> board_bmp_list = new LinkedHashMap<String, gameBmp>();
	protected LinkedHashMap<String, gameBmp> prize_bmp_list = new LinkedHashMap<String, gameBmp>();

	public ArrayList<String> gamePatternData = new ArrayList<String>();

	View decorView = null;

	/**
	 * Plays or stops the music by the "gameMusicState" preference, where only "ON" plays and a
	 * missing value stops it, then calls uiutils.setCurrency; uiutils must already exist.
	 */
	public void setsound() {
		if (Utils.sharedPreferences.getString("gameMusicState", "").equals(
				"ON"))

			uiutils.startsound(true);
		else
			uiutils.stopsound(true);
		
		uiutils.setCurrency();
		
	}

	/**
	 * Builds the full-screen claim dialog for prize_type "2" (token art and texts) or "3" (point
	 * art and texts); other types keep the layout's default texts, and prize_type must be
	 * non-null. It is shown at once only while the screen is active; otherwise it stays built, and
	 * onResume can show it later when showClaimOnReturn is set.
	 */
	@SuppressLint("InflateParams")
	protected void showClaimDialog(String prize_type, String prize) {

		// A built but hidden dialog also blocks this call.
		if (ClaimDialog != null) {
			return;
		}

		// Cleared first so onResume does not try to build a second dialog while this one exists.
		iScratchThresholdReached = false;

		// gamestate is null after onDestroy, so a call made after that stops here.
		if (gamestate == null) {
			return;
		}
		gamestate.setScratchInActive(true);

		// Translucent Holo theme with no action bar, so the dialog can cover the whole screen with
		// the transparent background set below.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(SNWGameActivity.this,
				android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);
		ClaimDialog = new Dialog(wrapper);
		ClaimDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View feedbackView = layoutInflater.inflate(
				R.layout.claim_dialog_new, null);
		ClaimDialog.setContentView(feedbackView);

		// Back key and outside taps cannot close it; the claim button is the only way out.
		ClaimDialog.setCancelable(false);
		ClaimDialog.setCanceledOnTouchOutside(false);

		final Button btn_update_app_overlay = (Button) ClaimDialog
				.findViewById(R.id.btn_update_app_overlay);
		final ImageView winbadgeIcon = (ImageView) ClaimDialog
				.findViewById(R.id.win_badge_icon);
	    final	TextView wintypetext = (TextView) ClaimDialog
				.findViewById(R.id.win_type_text);
	    final TextView  congrats_text = (TextView) ClaimDialog
				.findViewById(R.id.congrats);
		   TextView usetext1 = (TextView) ClaimDialog
				.findViewById(R.id.use_text1);
		   TextView usetext2 = (TextView) ClaimDialog
				.findViewById(R.id.use_text2);
		final	GrowBoldTextView winbadge = (GrowBoldTextView) ClaimDialog
				.findViewById(R.id.win_badge);
		final	GrowBoldTextView  winBadgeShadow = (GrowBoldTextView) ClaimDialog
				.findViewById(R.id.win_badge_shadow);
		final	TextView wintypetextShadow = (TextView) ClaimDialog
				.findViewById(R.id.win_type_text_shadow);
		   TextView usetext1Shadow = (TextView) ClaimDialog
				.findViewById(R.id.use_text1_shadow);
		   TextView usetext2Shadow = (TextView) ClaimDialog
				.findViewById(R.id.use_text2_shadow);
		final	RelativeLayout pointIconWrapper = (RelativeLayout) ClaimDialog
				.findViewById(R.id.win_badge_top);
		final	ImageView sparkleImage = (ImageView) ClaimDialog
				.findViewById(R.id.claim_sparkle_bg);
		
		ImageView fanAdImg = (ImageView)ClaimDialog.findViewById(R.id.claim_fan_img);
		TextView fanAdName = (TextView)ClaimDialog.findViewById(R.id.claim_fan_ad_name);
		TextView fanAdDesc = (TextView)ClaimDialog.findViewById(R.id.claim_fan_ad_desc);
		RelativeLayout fanAdWrapper = (RelativeLayout)ClaimDialog.findViewById(R.id.claim_fan_wrapper);
		RelativeLayout fanAdChoicesWrapper = (RelativeLayout)ClaimDialog.findViewById(R.id.claim_fan_adchoices_wrapper);
		Button fanInstallBtn = (Button)ClaimDialog.findViewById(R.id.claim_install_btn);
		RelativeLayout parentWrapper = (RelativeLayout)ClaimDialog.findViewById(R.id.parent_wrapper);
		
		Utils.setDensityforNonAPIbitmap(parentWrapper, R.drawable.claim_panel_bg, false);
		Utils.setDensityforNonAPIbitmap(sparkleImage, R.drawable.claim_sparkle, false);
		Utils.setDensityforNonAPIbitmap(congrats_text, R.drawable.claim_congrats, false);
		Utils.setDensityforNonAPIbitmap(fanAdWrapper, R.drawable.claim_ad_panel, false);
		Utils.setDensityforNonAPIbitmap(btn_update_app_overlay, R.drawable.claim_btn, false);
		Utils.setDensityforNonAPIbitmap(fanInstallBtn, R.drawable.cliam_install_btn, false);
		// Type "2" fills in the token wording and icon, e.g. prize "50" shows 50 on the badge and
		// on its shadow copy.
		if (prize_type.equals("2")) {
			wintypetext.setText(R.string.perk_congrats8);
			wintypetextShadow.setText(R.string.perk_congrats8);
			String congratstext = getResources().getString(R.string.perk_congrats6);
			SpannableString ss1 = new SpannableString(congratstext);
			ss1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, 0);
			ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 6, congratstext.length(), 0);
			Utils.setDensityforNonAPIbitmap(winbadgeIcon, R.drawable.claim_perk_tokens, false);
			winbadge.setText(prize);
			winBadgeShadow.setText(prize);
			usetext1.setText(R.string.perk_congrats5_1);
			usetext2.setText(R.string.perk_congrats5_2);
		
			usetext1Shadow.setText(R.string.perk_congrats5_1);
			usetext2Shadow.setText(R.string.perk_congrats5_2);

		} else if (prize_type.equals("3")) {
			wintypetext.setText(R.string.perk_congrats2);
			wintypetextShadow.setText(R.string.perk_congrats2);
			String congratstext = getResources().getString(R.string.perk_congrats7);
			SpannableString ss1 = new SpannableString(congratstext);
			ss1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, 0);
			ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 6, congratstext.length(), 0);
			winbadge.setText(prize);
			winBadgeShadow.setText(prize);
			usetext1.setText(R.string.perk_congrats3);
			usetext2.setText(R.string.perk_congrats4);
			usetext1Shadow.setText(R.string.perk_congrats3);
			usetext2Shadow.setText(R.string.perk_congrats4);
			Utils.setDensityforNonAPIbitmap(winbadgeIcon, R.drawable.claim_perk_points, false);
			winbadge.setText(prize);
		}
		
		// position the sparkle behind the badge icon once it has been laid out
		winbadgeIcon.post(new Runnable() {
						
			@Override
			public void run() {
				try {
	                float x =  pointIconWrapper.getX();
	    			float y = pointIconWrapper.getY();
	    			// Centres the sparkle on the icon's horizontal middle and 50 px above the
	    			// icon's bottom, offset by the wrapper's position: with the wrapper at (100,
	    			// 50), a 200 by 200 icon and a 400 by 400 sparkle, x = 100 - 200 + 100 = 0 and
	    			// y = 50 - 200 + 150 = 0.
	    			int width =  winbadgeIcon.getWidth()/2;
	    			int height = winbadgeIcon.getHeight()-50;
	    			sparkleImage.setX(x - sparkleImage.getWidth()/2+width);
	    			sparkleImage.setY(y - sparkleImage.getHeight()/2+ height);
	    			 // Stays hidden if the screen was paused before layout finished.
	    			 if(isActive)
	 	                sparkleImage.setVisibility(View.VISIBLE);
				}catch (Exception e) {
					
				}
								
			}
		});
		// Opens the ad screen when an activity can handle the intent, else shows the blocked-ad
		// dialog; either way the claim counts as taken and the dialog closes.
		btn_update_app_overlay.setOnClickListener(
		new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SnwAdActivity.class);
				if (Utils.isCallable(intent)) {
				try {
				 startActivity(intent);
					 
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					
				} 
				}else {
				Utils.ShowAdActivityBlockedDialog(SNWGameActivity.this);
				}
				// showclaimToast makes the next onResume show a "You Claimed ..." toast; clearing
				// the other flags and is_win keeps onResume from raising the dialog again.
				gamestate.showclaimToast = true;
				gamestate.claim_displayed = false;
				gamestate.showClaimOnReturn = false;
				is_win = "0";
				
				// Clearing the field after dismiss lets a later win build a new dialog.
				if(ClaimDialog != null && ClaimDialog.isShowing()){
				ClaimDialog.dismiss();
				ClaimDialog = null;
				
				}
			}
		});
		
		// The ad panel stays invisible unless a helper exists, it holds a loaded native ad and
		// that ad has a title.
		if (mFanNativeHelper != null) {
			NativeAd nativeAd = mFanNativeHelper.getNativeAd();

			if(nativeAd != null) {
		
			String title = nativeAd.getAdTitle();
			if (title == null) {
				fanAdWrapper.setVisibility(View.INVISIBLE);			
			} else {
				fanAdWrapper.setVisibility(View.VISIBLE);
				NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), fanAdImg);
				fanAdName.setText(""+nativeAd.getAdTitle());
				fanAdDesc.setText(""+nativeAd.getAdBody());
	            // Registering the wrapper makes the whole ad panel respond as the ad.
	            nativeAd.registerViewForInteraction(fanAdWrapper);

				AdChoicesView adChoicesView = new AdChoicesView(SNWGameActivity.this, nativeAd, true);
				fanAdChoicesWrapper.addView(adChoicesView);
				// Logs the inventory and filled events for this placement.
				firePerkalyticsForBannerAD(true);
			}

			}else{
				fanAdWrapper.setVisibility(View.INVISIBLE);
			}
		} else {
			fanAdWrapper.setVisibility(View.INVISIBLE);
		}
		
		// Clears the not-touchable flag so the activity window takes touches again.
		getWindow().clearFlags((WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
		// Full-screen, dimmed, transparent background and no status bar, so the panel art alone
		// frames the claim.
		ClaimDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		ClaimDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		ClaimDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ClaimDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Not shown while paused or while showClaimOnReturn is pending; onResume clears that flag
		// before it calls this method, so the resume path can still show the dialog.
		if (ClaimDialog != null && !ClaimDialog.isShowing() && isActive && !gamestate.showClaimOnReturn) {
			ClaimDialog.show();
			// Marks the win as handled so later resumes don't raise another claim.
			is_win = "0";
			gamestate.showClaimOnReturn = false;
		}
	}

	/**
	 * Prepares the native ad for the claim screen only when the claim-screen waterfall lists
	 * "fan", creating the helper if onCreate did not; init runs on every call.
	 */
	public void initializeFANAd() {
		if (Main_Activity.waterfall_AdNets_claim_screen.size() > 0 && Main_Activity.waterfall_AdNets_claim_screen.contains("fan")) {
			isFanBannerDisplayed = true;
			
			if (mFanNativeHelper != null) {
				mFanNativeHelper.init();
			} else {
				mFanNativeHelper = new FANNativeHelper(SNWGameActivity.this);
				mFanNativeHelper.init();
			}
		}
	}
	
	/**
	 * Sends an "inventory" event and then a "fill" event for the claim_screen placement, the fill
	 * naming the network only when filled; nothing is sent unless the native ad path was enabled.
	 */
	private void firePerkalyticsForBannerAD(boolean isSuccessful) {
		
		if(isFanBannerDisplayed) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("is_primary", false);
			parameters.put("placement_ID", "claim_screen");
			Perkalytics.event("inventory", parameters);
			
			Map<String, Object> parameters1 = new HashMap<String, Object>();
			if(!isSuccessful) {
				parameters1.put("is_primary", false);
				parameters1.put("filled", false);
				parameters1.put("placement_ID", "claim_screen");
				Perkalytics.event("fill", parameters1);
			} else {
				parameters1.put("network", "fan");
				parameters1.put("filled", true);
				parameters1.put("placement_ID", "claim_screen");
				parameters1.put("is_primary", false);
				Perkalytics.event("fill", parameters1);
			}
		}
	}
	
	/**
	 * Sends the win event string built in onCreate.
	 */
	public void setWinTrackEvent() {
		Utils.trackEvent(wintrackEvntStr);
	}

	/**
	 * Sends three events: a fixed one and the two built in onCreate from the game name.
	 */
	public void setTrackEvent() {

		Utils.trackEvent(" Ticket Played");
		Utils.trackEvent(trackEventTicketPlayed);
		Utils.trackEvent(trackEventGameName);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Ends with finish when no access token is stored, leaving the rest of setup undone; otherwise
	 * sets up the UI helper, tracking strings, call listener, handlers and the ad helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// System UI is hidden before super.onCreate so the window starts without bars.
		decorView = getWindow().getDecorView();
		Utils.hideSystemUI(decorView);

		super.onCreate(savedInstanceState);
		
		if (Utils.sharedPreferences.getString("prefAccess_token", "").length() <= 0) {
			finish();
		} else {
			if (uiutils == null) {
				uiutils = new UIUtilities(this);
			}
			// Built once here from gamename as it stands now, e.g. "Rock" gives "Rock: Played"; a
			// later change to gamename doesn't reach these strings.
			trackEventGameName = gameinfo.gamename + ": Played";
			trackEventTicketPlayed = "Ticket Played: " + gameinfo.gamename;
			wintrackEvntStr = gameinfo.gamename + "-Points Won";
			tm = (TelephonyManager) getApplicationContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			callStateListener = new CallStateListener();
			// Pauses and restarts music around phone calls; onDestroy unregisters it with
			// LISTEN_NONE.
			tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			// Both handlers are created on the main thread and back the recent-winner polling and
			// the winner-tab hide delay.
			recent_handler = new Handler();
			wintabhandler = new Handler();
			
			isfromcreate = true;
			
			 // The helper is only created here; initializeFANAd later runs init on it.
			 if (Main_Activity.waterfall_AdNets_claim_screen.size() > 0 && Main_Activity.waterfall_AdNets_claim_screen.contains("fan")) {
				 isFanBannerDisplayed = true;
				 
				 mFanNativeHelper = new FANNativeHelper(SNWGameActivity.this);
			 }
		}

	}

	/**
	 * Restores the screen on return: sends a user with no token to login, shows a pending claim
	 * toast, brings back a pending claim dialog, resumes music, checks for ad blockers and handles
	 * the winner tab.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();

		if (Utils.sharedPreferences.getString("prefAccess_token", "").length() <= 0) {
				Intent loginintent = new Intent(this, LoginActivity.class);
				startActivity(loginintent);
				finish();
			

		}
		// Set before the claim checks because showClaimDialog shows only while active.
		isActive = true;
		

		if (gamestate.showclaimToast) {
			StringBuilder claimstr = new StringBuilder();

			claimstr.append("You Claimed ");
			claimstr.append(prize);
			// For prize "50" and type "3" the toast reads "You Claimed 50 Points"; with any other
			// type the unit word is left off.
			if (prize_type != null && prize_type.length() > 0
					&& prize_type.equals("2")) {
				claimstr.append(" Tokens");
			} else if (prize_type != null && prize_type.length() > 0
					&& prize_type.equals("3")) {
				claimstr.append(" Points");
			}

			Toast.makeText(getApplicationContext(), claimstr, Toast.LENGTH_SHORT)
					.show();
			gamestate.showclaimToast = false;
		}

		getWindow().clearFlags((WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
		// Case of a winning ticket scratched past the threshold whose dialog was never built; the
		// flag is cleared before the call because showClaimDialog will not show while it is true.
		if (ClaimDialog == null && iScratchThresholdReached && gamestate.showClaimOnReturn && is_win.equals("1")  ) {
			gamestate.showClaimOnReturn = false;
			iScratchThresholdReached = false;
			showClaimDialog(prize_type, prize);
			
		}
		
		// A dialog built while paused and never shown is shown now.
		if (ClaimDialog != null && !ClaimDialog.isShowing() && gamestate.showClaimOnReturn) {
			ClaimDialog.show();
			gamestate.showClaimOnReturn = false;
		}

		if (Utils.sharedPreferences.getString("gameMusicState", "").equals(
				"ON"))

			uiutils.startsound(false);
		else
			uiutils.stopsound(false);
		
		uiutils.setCurrency();

		// Opens the ad-blocker screen on top when one is detected; this screen stays underneath.
		if(Utils.detectAdBlockers(getApplicationContext()))
		{
			Intent intent = new Intent(this, AdBlockerActivity.class);
		
			startActivity(intent);
		}
		
		Utils.getmemory("PRIZE RESUME", false);		
		Utils.hideSystemUI(decorView);
		
		// Views are looked up on every resume, so the content view has to be set before the first
		// onResume.
		wintab = (RelativeLayout) findViewById(R.id.winner_tab);
		wintabtext = (TextView)findViewById(R.id.winner_tab_text);
		
		Utils.setDensityforNonAPIbitmap(wintab, R.drawable.win_tab, false);
		
		// First fetch after 500 ms, then every recenttime; only the first resume starts it, so
		// later resumes do not restart the chain that onPause cancels.
		if(isfromcreate)
		{
			getrecentWinner(500);
			isfromcreate = false;
		}
		// Hidden on each resume; it comes back only through showWinTab, which runs here when a
		// fetch has set showrecentab.
		wintab.setVisibility(View.INVISIBLE);
		if(showrecentab)
		{
			showWinTab();
		}
		// Cleared on every resume, so a pending claim is honoured only on the resume that directly
		// follows the pause.
		gamestate.showClaimOnReturn = false;
		
	}

	

	/**
	 * Dismisses the progress dialog, stops music, marks the screen inactive, records a pending
	 * claim, and cancels the polling and the tab hide.
	 */
	@Override
	protected void onPause() {

		if (pdia != null && pdia.isShowing()) {
			pdia.dismiss();
		}

		uiutils.stopsound(false);
		// Cleared first so dialogs and the sparkle stay hidden from now on.
		isActive = false;
		
		// Winning ticket scratched past the threshold: e.g. a percentage of 90 with a threshold of
		// 85 sets the flag, while 85 does not, since the test is strictly greater.
		if(is_win!=null && is_win.equals("1"))
			if (gamestate.scratch_percentage > gameinfo.scratch_threshold)
		        	gamestate.showClaimOnReturn = true; 
		super.onPause();
		gamestate.setScratchInActive(true);
		// Stops the recent-winner chain and any pending tab hide.
		recent_handler.removeCallbacks(recentrunnable);
		wintabhandler.removeCallbacks(wintabhiderunnable);
	}

	@Override
	protected void onDestroy() {
		// Runs first because recycleBmps reads gameinfo.game_type, which is nulled just below.
		recycleBmps();
		gamestate.showClaimOnReturn = false;
		gamestate.game_kill = true;
		isActive = false;
		if (gameinfo != null) {
			gameinfo = null;
		}

		// Tasks still running see null and skip their work.
		gamestate = null;
		
		super.onDestroy();
		if(recent_handler!=null)
		recent_handler.removeCallbacks(recentrunnable);
		if(wintabhandler != null)
		{
			wintabhandler.removeCallbacks(wintabhiderunnable);
		}
		if (mFanNativeHelper != null) {
			mFanNativeHelper.destroyFANAd();
		}
		// Unregisters the call listener added in onCreate.
		if (tm != null && callStateListener != null) {
			tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Recycles every piece in the map for the current game type plus the four working bitmaps;
	 * gameinfo must be non-null. Bitmaps already recycled or never made are skipped by
	 * cleargameBmp, so repeated calls are harmless.
	 */
	public void recycleBmps() {

		if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
			Iterator<Map.Entry<String, gameBmp>> it = board_bmp_list.entrySet()
					.iterator();
			Map.Entry<String, gameBmp> pair;
			gameBmp val;
			while (it.hasNext()) {
				pair = it.next();
				val = pair.getValue();
				cleargameBmp(val);
			}
		} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
			Iterator<Map.Entry<String, gameBmp>> it = stripe_bmp_list
					.entrySet().iterator();
			Map.Entry<String, gameBmp> pair;
			gameBmp val;
			while (it.hasNext()) {
				pair = it.next();
				val = pair.getValue();
				cleargameBmp(val);
			}
		} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
			Iterator<Map.Entry<String, gameBmp>> it = prize_bmp_list
					.entrySet().iterator();
			Map.Entry<String, gameBmp> pair;
			gameBmp val;
			while (it.hasNext()) {
				pair = it.next();
				val = pair.getValue();
				cleargameBmp(val);
			}

		}

		cleargameBmp(bg_raw);
		cleargameBmp(bg_org);
		cleargameBmp(bg_back);
		cleargameBmp(game_raw);
	}

	/**
	 * Recycles only when both holder and bitmap exist and the bitmap isn't recycled yet; the
	 * gameBmp keeps its now-recycled reference.
	 */
	public void cleargameBmp(gameBmp gamebmp) {
		if (gamebmp != null && gamebmp.bmp_bmp != null
				&& !gamebmp.bmp_bmp.isRecycled()) {

			gamebmp.bmp_bmp.recycle();
		}
	}

	/**
	 * Builds the background and pieces for the current aspect class and game type. setGameFiles
	 * must have run first so bgres, gameres, bg_width, bg_height and the frame maps are set, and
	 * the layout for the game type must be non-null. SIXTEEN_NINE uses the 1609 background
	 * builder; FIFTEEN_NINE, SIXTEEN_TEN and any other class use the 1610 one; FIFTEEN_TEN and
	 * SIXTEEN_TWELE use the 1612 builders.
	 */
	public void setLayoutResources() {

		bounds = new BitmapFactory.Options();
		// Decoded mutable, so a crop that covers a whole bitmap is a copy rather than the source
		// itself, and recycling the source leaves the crop in use intact.
		bounds.inMutable = true;
		// Equal densities mean no scaling at decode unless a builder changes them.
		bounds.inDensity = Utils.Density;
		bounds.inTargetDensity = Utils.Density;
		switch (config_ratio) {
		case FIFTEEN_NINE:

			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {

				// Background always before pieces: the background builder sets wratio or hratio,
				// which the piece builder reads, and on tablets leaves inTargetDensity alone,
				// which the piece builder then raises; the other order would decode the background
				// scaled.
				getboardbgbitmapsReady1610(bgres);
				getboardgamebitmapsReady(gameres);
			}

			else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				getstripebgbitmapsReady1610(bgres);
				getstripegamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				getprizebgbitmapsReady1610(bgres);
				getprizegamebitmapsReady(gameres);
			}
			break;
		case FIFTEEN_TEN:
			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				getboardbgbitmapsReady1612(bgres);
				getboardgamebitmapsReady1612(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {

				getstripebgbitmapsReady1612(bgres);
				getstripegamebitmapsReady1612(gameres);
			}

			else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {

				getprizebgbitmapsReady1612(bgres);
				getprizegamebitmapsReady1612(gameres);
			}
			break;
		case SIXTEEN_NINE:
			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				getboardbgbitmapsReady1609(bgres);
				getboardgamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				getstripebgbitmapsReady1609(bgres);
				getstripegamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				getprizebgbitmapsReady1609(bgres);
				getprizegamebitmapsReady(gameres);
			}

			break;

		case SIXTEEN_TEN:
			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				getboardbgbitmapsReady1610(bgres);
				getboardgamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				getstripebgbitmapsReady1610(bgres);
				getstripegamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				getprizebgbitmapsReady1610(bgres);
				getprizegamebitmapsReady(gameres);
			}

			break;

		case SIXTEEN_TWELE:
			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				getboardbgbitmapsReady1612(bgres);
				getboardgamebitmapsReady1612(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				getstripebgbitmapsReady1612(bgres);
				getstripegamebitmapsReady1612(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				getprizebgbitmapsReady1612(bgres);
				getprizegamebitmapsReady1612(gameres);
			}

			break;
		// START and any class not named above land here.
		default:

			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				getboardbgbitmapsReady1610(bgres);
				getboardgamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				getstripebgbitmapsReady1610(bgres);
				getstripegamebitmapsReady(gameres);
			} else if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				getprizebgbitmapsReady1610(bgres);
				getprizegamebitmapsReady(gameres);
			}

			break;

		}

	}

	/**
	 * Decodes the board sprite sheet, crops each frame named in board_bmp_array into its own
	 * bitmap and, when the background is more than 10% wider than the screen, replaces each crop
	 * in the map with a copy shrunk by 1/wratio. It reads wratio, so a width-fitting background
	 * builder must run first; the decoded sheet is recycled at the end.
	 */
	public void getboardgamebitmapsReady(String game_res) {
		// Decode scale per device class, matching the factor setRects* applied to the frame
		// rectangles: XLARGE_TAB doubles, LARGE_TAB takes 1.5 times, a nonstandard-density phone
		// scales by Density over selected_density, and any other phone keeps the densities set
		// earlier.
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}

		Bitmap temp_bmp;
		gameBmp bmp = null;
		// decodeFile returns null for a missing or unreadable file; then every piece is skipped
		// and keeps a null bitmap.
		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			// E.g. a 1600 px wide background on a 1280 px screen gives wratio 1.25 and pieces at
			// 0.8 size; at 1.05 the pieces keep their sheet size.
			if (wratio > 1.1) {
				bmp_factor_height = 1.0f / wratio;
				bmp_factor_width = 1.0f / wratio;

			}

		}
		float tab_factor = 1.0f;
		// Walks the array by index up to the map size: if a frame lookup failed partway through
		// setRectsofBoardgameBmp, only the names before it are in the map and only those are
		// visited.
		for (int i = 0; i < board_bmp_list.size(); i++) {
			bmp = board_bmp_list.get(board_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {

				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;

				// The rectangle must lie inside the decoded sheet; one reaching past its edge
				// makes createBitmap throw.
				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				// A 200 by 100 frame at factor 0.8 becomes 160 by 80; the new holder keeps the
				// sheet x and y but takes the scaled size.
				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_width),
							(int) (bmp.bmp_h * final_scal_height), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					// Removing then putting the same key keeps the map size, so the loop bound is
					// unaffected.
					board_bmp_list.remove(board_bmp_array[i]);
					// Re-stamps density per device class, overriding the density set at decode; a
					// standard-density phone keeps the decoded one.
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					board_bmp_list.put(board_bmp_array[i], tmpgambmp);
					// The unscaled crop is recycled now that the scaled copy is stored.
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}

			}

		}
		// The sheet is freed once every piece has been cut.
		cleargameBmp(game_raw);

	}

	/**
	 * Same steps as getboardgamebitmapsReady for the stripe sheet and stripe_bmp_array, also
	 * shrinking by 1/wratio.
	 */
	public void getstripegamebitmapsReady(String game_res) {
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}
		Bitmap temp_bmp;
		gameBmp bmp = null;

		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			if (wratio > 1.1) {
				bmp_factor_height = 1.0f / wratio;
				bmp_factor_width = 1.0f / wratio;

			}

		}

		float tab_factor = 1.0f;
		for (int i = 0; i < stripe_bmp_list.size(); i++) {
			bmp = stripe_bmp_list.get(stripe_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {
				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;

				// Both factors always hold the same value, so passing the height factor for the
				// width gives the same result.
				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_height),
							(int) (bmp.bmp_h * final_scal_width), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					stripe_bmp_list.remove(stripe_bmp_array[i]);
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					stripe_bmp_list.put(stripe_bmp_array[i], tmpgambmp);
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}

			}

		}
		cleargameBmp(game_raw);
	}

	/**
	 * Same steps as getboardgamebitmapsReady for the prize sheet and prize_bmp_array, also
	 * shrinking by 1/wratio.
	 */
	public void getprizegamebitmapsReady(String game_res) {
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}
		Bitmap temp_bmp;
		gameBmp bmp = null;

		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			if (wratio > 1.1) {
				bmp_factor_height = 1.0f / wratio;
				bmp_factor_width = 1.0f / wratio;

			}
		}

		float tab_factor = 1.0f;
		for (int i = 0; i < prize_bmp_list.size(); i++) {
			bmp = prize_bmp_list.get(prize_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {
				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;
				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_height),
							(int) (bmp.bmp_h * final_scal_width), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					prize_bmp_list.remove(prize_bmp_array[i]);
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					prize_bmp_list.put(prize_bmp_array[i], tmpgambmp);
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}

			}

		}
		cleargameBmp(game_raw);
	}

	/**
	 * Same as getboardgamebitmapsReady but shrinks by 1/hratio, which the 1612 background builders
	 * set; e.g. a 1200 px tall background on a 768 px screen gives hratio 1.5625 and pieces at
	 * 0.64 size.
	 */
	public void getboardgamebitmapsReady1612(String game_res) {
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}
		Bitmap temp_bmp;
		gameBmp bmp = null;

		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			if (hratio > 1.1) {
				bmp_factor_height = 1.0f / hratio;
				bmp_factor_width = 1.0f / hratio;

			}

		}
		float tab_factor = 1.0f;
		for (int i = 0; i < board_bmp_list.size(); i++) {
			bmp = board_bmp_list.get(board_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {
				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;

				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_width),
							(int) (bmp.bmp_h * final_scal_height), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					board_bmp_list.remove(board_bmp_array[i]);
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					board_bmp_list.put(board_bmp_array[i], tmpgambmp);
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}
			}
		}
		cleargameBmp(game_raw);
	}

	/**
	 * Stripe version of the hratio-based piece builder.
	 */
	public void getstripegamebitmapsReady1612(String game_res) {
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}
		Bitmap temp_bmp;
		gameBmp bmp = null;

		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			if (hratio > 1.1) {
				bmp_factor_height = 1.0f / hratio;
				bmp_factor_width = 1.0f / hratio;

			}

		}

		float tab_factor = 1.0f;
		for (int i = 0; i < stripe_bmp_list.size(); i++) {
			bmp = stripe_bmp_list.get(stripe_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {
				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;

				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_height),
							(int) (bmp.bmp_h * final_scal_width), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					stripe_bmp_list.remove(stripe_bmp_array[i]);
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					stripe_bmp_list.put(stripe_bmp_array[i], tmpgambmp);
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}

			}

		}
		cleargameBmp(game_raw);
	}

	/**
	 * Prize version of the hratio-based piece builder.
	 */
	public void getprizegamebitmapsReady1612(String game_res) {
		if (Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
			bounds.inTargetDensity = bounds.inDensity * 2;
		} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			} else {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = (int) (bounds.inDensity * 1.5);
			}
		} else if (Utils.nonstandard_density) {
			bounds.inDensity = Utils.selected_density;
			bounds.inTargetDensity = Utils.Density;
		}
		Bitmap temp_bmp;
		gameBmp bmp = null;

		game_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ game_res, bounds);
		float bmp_factor_height = 1.0f, bmp_factor_width = 1.0f;
		{

			if (hratio > 1.1) {
				bmp_factor_height = 1.0f / hratio;
				bmp_factor_width = 1.0f / hratio;

			}
		}

		float tab_factor = 1.0f;
		for (int i = 0; i < prize_bmp_list.size(); i++) {
			bmp = prize_bmp_list.get(prize_bmp_array[i]);
			if (bmp != null && (game_raw.bmp_bmp != null)) {
				bmp.bmp_bmp = Bitmap.createBitmap(game_raw.bmp_bmp,
						(int) bmp.bmp_x, (int) bmp.bmp_y, (int) bmp.bmp_w,
						(int) bmp.bmp_h);
				float final_scal_height = bmp_factor_height * tab_factor;
				float final_scal_width = bmp_factor_width * tab_factor;
				if (final_scal_height != 1.0 && final_scal_width != 1.0) {
					temp_bmp = Bitmap.createScaledBitmap(bmp.bmp_bmp,
							(int) (bmp.bmp_w * final_scal_height),
							(int) (bmp.bmp_h * final_scal_width), false);
					gameBmp tmpgambmp = new gameBmp();
					tmpgambmp.bmp_x = bmp.bmp_x;
					tmpgambmp.bmp_y = bmp.bmp_y;
					tmpgambmp.bmp_h = (int) (bmp.bmp_h * final_scal_height);
					tmpgambmp.bmp_w = (int) (bmp.bmp_w * final_scal_width);
					tmpgambmp.bmp_bmp = temp_bmp;
					prize_bmp_list.remove(prize_bmp_array[i]);
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						tmpgambmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							tmpgambmp.bmp_bmp
									.setDensity(Utils.selected_density);
						} else {
							tmpgambmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						tmpgambmp.bmp_bmp.setDensity(Utils.selected_density);
					}
					prize_bmp_list.put(prize_bmp_array[i], tmpgambmp);
					cleargameBmp(bmp);

				} else {
					if (Utils.thisdevice == deviceType.XLARGE_TAB) {

						bmp.bmp_bmp.setDensity(Utils.Density);
					} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
						if (Utils.nonstandard_density) {
							bmp.bmp_bmp.setDensity(Utils.selected_density);
						} else {
							bmp.bmp_bmp.setDensity(Utils.Density);

						}
					} else if (Utils.nonstandard_density) {

						bmp.bmp_bmp.setDensity(Utils.selected_density);
					}

				}
			}
		}

		cleargameBmp(game_raw);
	}

	/**
	 * Decodes the background, crops it to sourceSize, scales the screen height by wratio to find
	 * how much of the background the screen shows, trims half the excess from the top, and sets
	 * the result as the board layout's background.
	 */
	public void getboardbgbitmapsReady1610(String bg_res) {
		// Tablets keep inTargetDensity as left by earlier calls (Density on the first call from
		// setLayoutResources), so the background decodes unscaled there; nonstandard-density
		// phones reset both to Density.
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		// Crop to the JSON size, which must fit inside the decoded image, e.g. a 1600 by 1200
		// sourceSize needs an image at least that big.
		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		// Example: a 1600 by 1200 background on a 1280 by 800 screen gives wratio 1.25, neededh
		// 1000 and cutoff 100, so the crop starts at y 100 and keeps 1100 rows to the bottom edge.
		wratio = (bg_width / real_screen_width);

		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		// The offset must not be negative: a background shorter than neededh gives a negative y,
		// which createBitmap rejects with an exception.
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));

		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);

		// board_gameLayout must be set by now.
		board_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);

	}

	/**
	 * Width-fitting background builder for the prize layout, same steps as the board one.
	 */
	public void getprizebgbitmapsReady1610(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		wratio = (bg_width / real_screen_width);
		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));

		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);

		prize_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);

	}

	/**
	 * Width-fitting background builder for the stripe layout, same steps as the board one.
	 */
	public void getstripebgbitmapsReady1610(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		wratio = (bg_width / real_screen_width);
		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));
		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);
		stripe_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);

	}

	/**
	 * Same body as getprizebgbitmapsReady1610; setLayoutResources picks it for SIXTEEN_NINE.
	 */
	public void getprizebgbitmapsReady1609(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		wratio = (bg_width / real_screen_width);
		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));

		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);

		prize_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);
	}

	/**
	 * Same body as getboardbgbitmapsReady1610; setLayoutResources picks it for SIXTEEN_NINE.
	 */
	public void getboardbgbitmapsReady1609(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		wratio = (bg_width / real_screen_width);
		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));
		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);
		board_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);
	}

	/**
	 * Same body as getstripebgbitmapsReady1610; setLayoutResources picks it for SIXTEEN_NINE.
	 */
	public void getstripebgbitmapsReady1609(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		wratio = (bg_width / real_screen_width);
		float neededh = (float) (real_screen_height * wratio);
		float cutoffh = (float) ((bg_height - neededh) / 2.0f);
		int cutoffh_int = (int) Math.floor(cutoffh);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, 0, cutoffh_int,
				(int) bg_width, (int) (bg_height - cutoffh_int));

		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);

		stripe_gameLayout.setBackground(bg);

		cleargameBmp(bg_org);
	}

	/**
	 * Height-fitting variant: hratio = bg_height / screen height, and half the excess width is
	 * trimmed from the left; e.g. an 1800 by 1200 background on a 1024 by 768 screen gives hratio
	 * 1.5625, neededwidth 1600 and cutoff 100, so the crop starts at x 100 and keeps 1700 columns
	 * to the right edge.
	 */
	public void getprizebgbitmapsReady1612(String bg_res) {
		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}
		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		hratio = (bg_height / real_screen_height);
		float neededwidth = (float) (real_screen_width * hratio);
		float cutoffw = (float) ((bg_width - neededwidth) / 2.0f);
		int cutoffw_int = (int) Math.floor(cutoffw);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, cutoffw_int, 0,
				(int) (bg_width - cutoffw_int), (int) bg_height);
		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);
		prize_gameLayout.setBackground(bg);
		cleargameBmp(bg_org);

	}

	/**
	 * Height-fitting background builder for the board layout, same steps as the prize one.
	 */
	public void getboardbgbitmapsReady1612(String bg_res) {

		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}
		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		hratio = (bg_height / real_screen_height);
		float neededwidth = (float) (real_screen_width * hratio);
		float cutoffw = (float) ((bg_width - neededwidth) / 2.0f);
		int cutoffw_int = (int) Math.floor(cutoffw);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, cutoffw_int, 0,
				(int) (bg_width - cutoffw_int), (int) bg_height);
		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);
		board_gameLayout.setBackground(bg);
		cleargameBmp(bg_org);

	}

	/**
	 * Height-fitting background builder for the stripe layout, same steps as the prize one.
	 */
	public void getstripebgbitmapsReady1612(String bg_res) {

		if (Utils.thisdevice == deviceType.LARGE_TAB
				|| Utils.thisdevice == deviceType.XLARGE_TAB) {
			bounds.inDensity = Utils.Density;
		} else {
			if (Utils.nonstandard_density) {
				bounds.inDensity = Utils.Density;
				bounds.inTargetDensity = Utils.Density;
			}
		}

		bg_raw.bmp_bmp = BitmapFactory.decodeFile(gamedirloc + File.separator
				+ bg_res, bounds);

		bg_org.bmp_bmp = Bitmap
				.createBitmap(bg_raw.bmp_bmp, 0, 0, (int) bg_width,
						(int) bg_height);
		cleargameBmp(bg_raw);
		hratio = (bg_height / real_screen_height);
		float neededwidth = (float) (real_screen_width * hratio);
		float cutoffw = (float) ((bg_width - neededwidth) / 2.0f);
		int cutoffw_int = (int) Math.floor(cutoffw);
		bg_back.bmp_bmp = Bitmap.createBitmap(bg_org.bmp_bmp, cutoffw_int, 0,
				(int) (bg_width - cutoffw_int), (int) bg_height);
		BitmapDrawable bg = new BitmapDrawable(getResources(),
				bg_back.bmp_bmp);
		stripe_gameLayout.setBackground(bg);
		cleargameBmp(bg_org);

	}

	/**
	 * Sizes the scratch layout of the current game type to wt by ht and places it by fractions of
	 * the real screen, with per-aspect top margins; stripe and prize games also place their prize
	 * box. Only the block for gameinfo.game_type acts, and it updates the cached size, so repeat
	 * calls with the same size are ignored.
	 */
	public void setGameLayoutParams(int wt, int ht) {
		RelativeLayout.LayoutParams scrparams;

		if (scratchlayout_wt != wt || scratchlayout_ht != ht) {
			if (gameinfo.game_type == snwGameType.SNW_STRIPE_GAME) {
				scratchlayout_wt = wt;
				scratchlayout_ht = ht;
				scrparams = new RelativeLayout.LayoutParams(wt, ht);
				// E.g. on 1920 by 1080 (SIXTEEN_NINE) the stripe area starts 153 px from the left
				// and 669 px from the top, from 0.08 and 0.62 of the real size cut to int.
				scrparams.leftMargin = ((int) (real_screen_width * 0.08));
				scrparams.topMargin = ((int) (real_screen_height * 0.63));

				// START keeps the base margins set above.
				if (config_ratio == SNWAspectRatio.SIXTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.64));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.62));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.64));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_TWELE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.080));
					scrparams.topMargin = ((int) (real_screen_height * 0.655));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.65));
				}

				stripe_scratchLayout.setLayoutParams(scrparams);
				RelativeLayout.LayoutParams przparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Wrap-content prize box at 60% of the width, on the top edge.
				przparams.leftMargin = ((int) (real_screen_width * 0.6));
				przparams.topMargin = ((int) (0));
				stripe_prize_box_root.setLayoutParams(przparams);

			}

		}

		// The same size check repeats after the stripe block, but only one type block can match,
		// so the cache updated there never blocks the matching block.
		if (scratchlayout_wt != wt || scratchlayout_ht != ht) {

			if (gameinfo.game_type == snwGameType.SNW_BOARD_GAME) {
				scratchlayout_wt = wt;
				scratchlayout_ht = ht;
				scrparams = new RelativeLayout.LayoutParams(wt, ht);
				// E.g. on 1280 by 800 (SIXTEEN_TEN) the board area starts at left 704 and top 200.
				scrparams.leftMargin = ((int) (real_screen_width * 0.55));
				scrparams.topMargin = ((int) (real_screen_height * 0.25));

				if (config_ratio == SNWAspectRatio.SIXTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.55));
					scrparams.topMargin = ((int) (real_screen_height * 0.25));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.55));
					scrparams.topMargin = ((int) (real_screen_height * 0.20));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.55));
					scrparams.topMargin = ((int) (real_screen_height * 0.24));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_TWELE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.54));
					scrparams.topMargin = ((int) (real_screen_height * 0.26));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.55));
					scrparams.topMargin = ((int) (real_screen_height * 0.27));
				}

				board_scratchLayout.setLayoutParams(scrparams);
			}

		}
		if (scratchlayout_wt != wt || scratchlayout_ht != ht) {
			if (gameinfo.game_type == snwGameType.SNW_PRIZE_GAME) {
				scratchlayout_wt = wt;
				scratchlayout_ht = ht;
				scrparams = new RelativeLayout.LayoutParams(wt, ht);
				scrparams.leftMargin = ((int) (real_screen_width * 0.08));
				scrparams.topMargin = ((int) (real_screen_height * 0.70));

				if (config_ratio == SNWAspectRatio.SIXTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.70));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.70));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_NINE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.70));
				} else if (config_ratio == SNWAspectRatio.SIXTEEN_TWELE) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.73));
				} else if (config_ratio == SNWAspectRatio.FIFTEEN_TEN) {
					scrparams.leftMargin = ((int) (real_screen_width * 0.08));
					scrparams.topMargin = ((int) (real_screen_height * 0.73));
				}
				prize_scratchLayout.setLayoutParams(scrparams);
				RelativeLayout.LayoutParams przparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Wrap-content prize box at 55% of the width and 8% of the height.
				przparams.leftMargin = ((int) (real_screen_width * 0.55));
				przparams.topMargin = ((int) (real_screen_height * 0.08));
				prize_prize_box_root.setLayoutParams(przparams);

			}

		}

	}

	/**
	 * Reads the background size and the stripe frame rectangles from the two JSON strings loaded
	 * by setGameFiles. A null or empty string is skipped without any message; a JSON lacking an
	 * expected key shows the config error dialog.
	 */
	protected void processStripeGameJsons() {

		if (bg_json != null && bg_json.length() > 0) {
         try{
                		// Expected shape: {"frames": {"bg.png": {"sourceSize": {"w": 1600, "h":
                		// 1200}}}}; only w and h are read.
                		JSONObject dataobj = new JSONObject(bg_json);
						dataobj = dataobj.getJSONObject("frames");
						dataobj = dataobj.getJSONObject("bg.png");
						dataobj = dataobj.getJSONObject("sourceSize");

						bg_width = (dataobj.getLong("w"));
						bg_height = (dataobj.getLong("h"));
         }catch (JSONException e){
             e.printStackTrace();
             showConfigFileWrong("");
         }

		}

		if (game_json != null && game_json.length() > 0) {

			try {
                JSONObject dataobj = new JSONObject(game_json);
                dataobj = dataobj.getJSONObject("frames");
                // A frame missing partway aborts the loop; the names before it stay in
                // stripe_bmp_list.
                setRectsofStripegameBmp(dataobj);

            }catch (JSONException e) {

                e.printStackTrace();
                showConfigFileWrong("");
            }
		}

	}

	/**
	 * Looks up name.png under "frames" for each name in stripe_bmp_array and stores its frame
	 * rectangle, multiplied by the decode scale of the current device class, as a new gameBmp in
	 * stripe_bmp_list. Throws JSONException at the first missing frame.
	 */
	public void setRectsofStripegameBmp(JSONObject frames_obj)
			throws JSONException {
		String temp="", pngtemp="";
		JSONObject bmpobj = null, frameobj = null;
		gameBmp bmp;
		for (int i = 0; i < stripe_bmp_array.length; i++) {
			temp = stripe_bmp_array[i];
			pngtemp = temp + ".png";
			bmpobj = frames_obj.getJSONObject(pngtemp);
			bmp = new gameBmp();
			frameobj = bmpobj.getJSONObject("frame");
			// The factor mirrors the decode scale in the piece builders, so rectangles address the
			// scaled sheet.
			float factor = 1.0f;
			if (Utils.thisdevice == deviceType.XLARGE_TAB) {

				factor = 2.0f;
			} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
				if (Utils.nonstandard_density) {
					factor = 1.5f;
				} else {
					factor = 1.5f;
				}
			} else if (Utils.nonstandard_density) {

				// E.g. Density 480 and selected_density 320 give 1.5.
				factor = 1.0f * Utils.Density / Utils.selected_density;
			}

			// E.g. on an XLARGE_TAB a frame with x 10, y 20, w 100, h 50 becomes 20, 40, 200, 100.
			bmp.bmp_x = (frameobj.getLong("x")) * factor;
			bmp.bmp_y = (frameobj.getLong("y")) * factor;
			bmp.bmp_w = (frameobj.getLong("w")) * factor;
			bmp.bmp_h = (frameobj.getLong("h")) * factor;
			// Replaces any entry with the same name, so a second parse overwrites the first.
			stripe_bmp_list.put(temp, bmp);
		}
	}

	/**
	 * Prize-game version of processStripeGameJsons, filling prize_bmp_list.
	 */
	protected void processPrizeGameJsons() {

		if (bg_json != null && bg_json.length() > 0) {

            try{
                JSONObject dataobj = new JSONObject(bg_json);
                dataobj = dataobj.getJSONObject("frames");
                dataobj = dataobj.getJSONObject("bg.png");
                dataobj = dataobj.getJSONObject("sourceSize");

                bg_width = (dataobj.getLong("w"));
                bg_height = (dataobj.getLong("h"));
            }catch (JSONException e){
                e.printStackTrace();
                showConfigFileWrong("");
            }


		}

		if (game_json != null && game_json.length() > 0) {

			try {
                JSONObject dataobj = new JSONObject(game_json);
                dataobj = dataobj.getJSONObject("frames");
                setRectsofPrizegameBmp(dataobj);
            }catch (JSONException e){
                e.printStackTrace();
                showConfigFileWrong("");
            }

		}

	}

	/**
	 * Prize-game version of setRectsofStripegameBmp over prize_bmp_array.
	 */
	public void setRectsofPrizegameBmp(JSONObject frames_obj)
			throws JSONException {
		String temp="", pngtemp="";
		JSONObject bmpobj = null, frameobj = null;
		gameBmp bmp;
		for (int i = 0; i < prize_bmp_array.length; i++) {
			temp = prize_bmp_array[i];
			pngtemp = temp + ".png";
			bmpobj = frames_obj.getJSONObject(pngtemp);
			bmp = new gameBmp();
			frameobj = bmpobj.getJSONObject("frame");
			float factor = 1.0f;
			if (Utils.thisdevice == deviceType.XLARGE_TAB) {

				factor = 2.0f;
			} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
				if (Utils.nonstandard_density) {
					factor = 1.5f;
				} else {
					factor = 1.5f;
				}
			} else if (Utils.nonstandard_density) {

				factor = 1.0f * Utils.Density / Utils.selected_density;
			}
			bmp.bmp_x = (frameobj.getLong("x")) * factor;
			bmp.bmp_y = (frameobj.getLong("y")) * factor;
			bmp.bmp_w = (frameobj.getLong("w")) * factor;
			bmp.bmp_h = (frameobj.getLong("h")) * factor;
			prize_bmp_list.put(temp, bmp);
		}
	}

	/**
	 * Board-game version of processStripeGameJsons, filling board_bmp_list.
	 */
	protected void processBoardGameJsons() {

		if (bg_json != null && bg_json.length() > 0) {

			try{
                JSONObject dataobj = new JSONObject(bg_json);
                dataobj = dataobj.getJSONObject("frames");
                dataobj = dataobj.getJSONObject("bg.png");
                dataobj = dataobj.getJSONObject("sourceSize");

                bg_width = (dataobj.getLong("w"));
                bg_height = (dataobj.getLong("h"));
            }catch (JSONException e){
                e.printStackTrace();
                showConfigFileWrong("");
            }

		}

		if (game_json != null && game_json.length() > 0) {

			try {
                JSONObject dataobj = new JSONObject(game_json);
                dataobj = dataobj.getJSONObject("frames");
                setRectsofBoardgameBmp(dataobj);

            }catch (JSONException e){
                e.printStackTrace();
                showConfigFileWrong("");
            }

		}

	}

	/**
	 * Board-game version of setRectsofStripegameBmp over board_bmp_array.
	 */
	public void setRectsofBoardgameBmp(JSONObject frames_obj)
			throws JSONException {
		String temp = "", pngtemp = "";
		JSONObject bmpobj = null, frameobj = null;
		gameBmp bmp;
		for (int i = 0; i < board_bmp_array.length; i++) {
			temp = board_bmp_array[i];
			pngtemp = temp + ".png";
			bmpobj = frames_obj.getJSONObject(pngtemp);
			bmp = new gameBmp();
			frameobj = bmpobj.getJSONObject("frame");
			float factor = 1.0f;
			if (Utils.thisdevice == deviceType.XLARGE_TAB) {
				factor = 2.0f;
			} else if (Utils.thisdevice == deviceType.LARGE_TAB) {
				if (Utils.nonstandard_density) {
					factor = 1.5f;
				} else {
					factor = 1.5f;
				}
			} else if (Utils.nonstandard_density) {
				factor = 1.0f * Utils.Density / Utils.selected_density;
			}

			bmp.bmp_x = (frameobj.getLong("x")) * factor;
			bmp.bmp_y = (frameobj.getLong("y")) * factor;
			bmp.bmp_w = (frameobj.getLong("w")) * factor;
			bmp.bmp_h = (frameobj.getLong("h")) * factor;
			board_bmp_list.put(temp, bmp);
		}
	}

	/**
	 * Shows a modal error dialog with the given message, or with a default text naming
	 * gameinfo.game_id when the message is empty; its only button, labelled RETRY, closes the
	 * dialog and finishes the activity.
	 */
	public void showConfigFileWrong(String message) {
		// Only one error dialog shows at a time, since parsing can report the same bad config
		// twice.
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}

		Context themedContext;
		// Holo dialog theme from API 11 on, the plain light theme before.
		if (Build.VERSION.SDK_INT >= 11)
			themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		else
			themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				themedContext);

		TextView msg = new TextView(this);
		if (message.length() > 0) {
			msg.setText(message);
		} else {
			msg.setText("Config File is Wrong Please check Admin Board for gameid   "
					+ gameinfo.game_id);
		}
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17);
		// Not cancelable, so the button is the only way out.
		alertDialogBuilder
				.setView(msg)
				.setCancelable(false)
				.setNegativeButton("RETRY",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
							}
						});

		errorDialog = alertDialogBuilder.create();
		errorDialog.show();
	}

	/**
	 * Posts the scratch-start request for the ticket in StringConstants._gameTicketID.
	 * onPostExecute does nothing; isOkToProcessResponse holds the reply handling that turns a
	 * reply into dialogs and flags.
	 */
	public class scratchStart extends AsyncTask<String, Void, WebServiceResponse> {
		@Override
		protected WebServiceResponse doInBackground(String... args) {

			try {
				// Sends nothing and returns null once the start is recorded as done or the game is
				// destroyed; exceptions also yield null.
				if (gamestate != null && !gamestate.scratch_start_completed
						&& !gamestate.game_kill) {

					String url = APIConstants.SCRATCH_START_JSON;

					// Form body built from the stored token, ticket id and device id.
					String _params = "access_token="
							+ Utils.sharedPreferences.getString(
									"prefAccess_token", "") + "&ticket_id="
							+ StringConstants._gameTicketID
							+ "&device_type=perk_aphone_scratchnwin&product_identifier=perk_aphone_scratchnwin&device_id="
							+ Utils.deviceId;
					WebServiceResponse webResponse = WebService.postAPIResponse(url, _params,true);

					return webResponse;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		
		
		@Override
		protected void onPostExecute(WebServiceResponse result) {
			
		}

		/**
		 * Returns true only for a reply whose status is not "fail"; e.g. "success" gives true,
		 * while "fail" with the not-enough-tokens message shows that dialog and gives false. No
		 * network, a null gamestate, a completed start or a destroyed game give false with no
		 * dialog.
		 */
		protected boolean isOkToProcessResponse(WebServiceResponse response) {
			boolean _ret = false;

			if (!Utils.isNetworkAvailable() || gamestate == null
					|| gamestate.scratch_start_completed || gamestate.game_kill) {
				return _ret;
			}

			// A null reply shows the progress bar, clears fetch_ticket so a new ticket can be
			// fetched, and shows the error dialog if active.
			if (response == null) {
				gamePB.setVisibility(View.VISIBLE);
				gamestate.fetch_ticket = false;
				if (isActive) {
					uiutils.showWrongDialog();
				}
				return _ret;
			}
			// Check if response status code is unauthorized (401)
			else if (response.responseStatusCode == 401) {
				if (isActive) {
					Utils.forceLogout(SNWGameActivity.this, response);
				}
				return _ret;
			} else {

				try {
					JSONObject jObject = new JSONObject(
							response.responseString == null ? ""
									: response.responseString);
					Resources res = getResources();
					String message = "";

					// getString throws when "status" is missing, which lands in the catch below
					// and is handled like a null reply.
					String status = jObject.getString("status");
					if (status.equals("fail")) {

						message = jObject.getString("message");
						if (message.equals(res
								.getString(R.string.not_enough_tokens))) {
							if (isActive) {
								uiutils.showNotEnoughDialog(true);
							}
						}

						else if (message.equals(res
								.getString(R.string.time_stamp_invalid))) {
							if (isActive) {
								uiutils.showTimeStampInvalidDialog();
							}
						}

						else {
							// Any other failure message also marks the scratch inactive.
							gamePB.setVisibility(View.VISIBLE);
							gamestate.fetch_ticket = false;
							if (isActive) {
								uiutils.showWrongDialog();
							}
							gamestate.setScratchInActive(true);
						}

					} else {
						_ret = true;
					}
					
			
				} catch (Exception e) {
					e.printStackTrace();
					gamePB.setVisibility(View.VISIBLE);
					gamestate.fetch_ticket = false;
					if (isActive) {
						uiutils.showWrongDialog();
					}
				}

			}
			return _ret;
		}		
	}

	/**
	 * Fetches a ticket for gameinfo.game_id. onPreExecute builds the parameters on the UI thread,
	 * doInBackground requests only while gamestate.fetch_ticket is false, onPostExecute handles a
	 * null reply, 401 or a local error, and isOkToProcessResult parses the body.
	 */
	class getScratchTicket extends AsyncTask<String, Void, WebServiceResponse> {

		String parameters;

		@Override
		protected void onPreExecute() {
			// When the activity is finishing, parameters stay null.
			if(!isFinishing()) {
				gamePB.setVisibility(View.VISIBLE);
				getWindow().clearFlags(
						(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));

				parameters = "access_token="
						+ Utils.sharedPreferences.getString("prefAccess_token",
								"") + "&game_id=" + gameinfo.game_id
						+ "&device_type=perk_aphone_scratchnwin"
						+ "&product_identifier=perk_aphone_scratchnwin&device_id="
						+ Utils.deviceId;
			}
		}

		@Override
		protected WebServiceResponse doInBackground(String... args) {

			try {
				// Skips the request while fetch_ticket is true, which is its starting value.
				if (gamestate != null && !gamestate.fetch_ticket
						&& !gamestate.game_kill) {

					String url = APIConstants.GET_TICKET_JSON;

					WebServiceResponse webResponse = WebService.getAPIResponse(
							url, parameters);

					return webResponse;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(WebServiceResponse result) {
			// A null reply reports an error only while the fetch is still pending.
			if (result == null) {
				if (gamestate != null && !gamestate.fetch_ticket) {
					gamestate.setScratchInActive(true);
					gamePB.setVisibility(View.VISIBLE);
					uiutils.showWrongDialog();
				}

			}

			else if (result.responseStatusCode == 401) {
				if (isActive) {
					Utils.forceLogout(SNWGameActivity.this, result);
				}
			}

			else if (result.responseStatusCode ==  WebService.localerror) {
				displayCustomDialog(result);
			}

		}

		/**
		 * Resets the ticket state and parses the reply. Returns false for status "error" or for a
		 * "fail" with the time-stamp message, each after its dialog; returns true otherwise,
		 * including a "fail" with another message (shown as a dialog), a success, or a body that
		 * fails to parse. Acts only with network, a live gamestate, a pending fetch and a live
		 * game.
		 */
		protected boolean isOkToProcessResult(WebServiceResponse result) {
			boolean _ret = false;

			if (Utils.isNetworkAvailable() && gamestate != null
					&& !gamestate.fetch_ticket && !gamestate.game_kill) {
				 
				JSONObject getTicketResult;

				try {
					getTicketResult = new JSONObject(result.responseString == null ? ""
							: result.responseString);

					// The reset runs before the status check, so even a failed reply marks the
					// fetch as done and clears the scratch flags.
					gamestate.scratch_percentage = 0;
					gamestate.fetch_ticket = true;
					gamestate.scratch_started = false;
					gamestate.scratch_ended = false;
					gamestate.scratch_start_completed = false;
					gamestate.claim_displayed = false;

					String status = "";

					status = getTicketResult.getString("status");

					Resources res = getResources();

					// The boolean passed to showCustomDialog is true here and false for a "fail"
					// message.
					if (status != null && status.equals("error")) {

						String message = getTicketResult.getString("message");
						if (message.equals(res.getString(R.string.not_enough_tokens))) {
							if (isActive) {
								uiutils.showNotEnoughDialog(true);
							}
						} else {
							if (isActive) {
								uiutils.showCustomDialog(message, true);
							}
						}
						gamestate.setScratchInActive(true);

					}

					else {
						if (status != null && status.equals("fail")) {
							String message = getTicketResult.getString("message");
							if (message != null) {
								if (message.equals(res
										.getString(R.string.time_stamp_invalid))) {
									if (isActive) {
										uiutils.showTimeStampInvalidDialog();
									}
									gamestate.setScratchInActive(true);
									return _ret;
								}
								if (isActive) {
									uiutils.showCustomDialog(message, false);
								}
							}
						}
						_ret = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					_ret = true;
				}

			}
			return _ret;
		}
	}
	
	/**
	 * Fetches the latest winner with no parameters; on status "success" it copies the data fields
	 * into the static pz* strings and sets showrecentab, which onResume reads to show the tab. Any
	 * error, including a missing field, is ignored and leaves the fields not yet read as they
	 * were.
	 */
	private class getrecentWinner extends AsyncTask<String, Void, WebServiceResponse>{

		@Override
		protected WebServiceResponse doInBackground(String... args) {
		
			WebServiceResponse apiResponse=null;

			try {
				
				String url = APIConstants.recentWinner;
				
				String _params ="";
				
				apiResponse	= WebService.getAPIResponse(url, _params);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return apiResponse;
		}

		@Override
		protected void onPostExecute(WebServiceResponse result) {
			
			try {
				// A null responseString throws here and is swallowed by the catch.
				if(result!=null && result.responseString.length()>0)
				{
					JSONObject recentobj = new JSONObject(result.responseString);
					if (recentobj.getString("status")
							.equals("success")) {
						JSONObject dataobj = recentobj.getJSONObject("data");
						pzwinnername = dataobj.getString("name");
						pzimageurl = dataobj.getString("prize_image");
						pztitle = dataobj.getString("prize_title");
						pztime = dataobj.getString("time");
						pzcity = dataobj.getString("city");
						pzstate = dataobj.getString("state");
						pzcountry = dataobj.getString("country");
						showrecentab = true;
					}
				}
			} catch (Exception e) {
				
			}
			 	
		}
		

	}
	
	/**
	 * Winner tab views and animations: the views are looked up on resume, the animations built in
	 * showWinTab, and the hide runnable stored so it can be cancelled.
	 */
	RelativeLayout wintab;
	TextView wintabtext;
	boolean showrecentab;
	Animation upanimation,downanimation;
	Handler wintabhandler;
	Runnable wintabhiderunnable;
	
	/**
	 * Slides the winner tab up over 1.5 s and hides it after 5 s. It is skipped while paused or
	 * while the claim dialog is visible, and showrecentab is then kept for a later try. Tapping
	 * the tab hides it at once and opens the winners circle (the tabbed screen's first tab).
	 */
	public void showWinTab()
	{
		
			if(isActive && (ClaimDialog == null || (ClaimDialog!=null && !ClaimDialog.isShowing())))
		
			{
			// Before layout the tab's height is 0, which makes both animations move nothing.
			int val = wintab.getHeight();
			upanimation= new TranslateAnimation(0, 0, val, 0);
			downanimation = new TranslateAnimation(0, 0,0,val);
			upanimation.setRepeatCount(0);
			upanimation.setDuration(1500);
			upanimation.setFillAfter(true);
			wintab.startAnimation(upanimation);
			wintabtext.setText(pzwinnername);
			
			callHideAfter(5000);
			showrecentab = false;

			wintab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					downanimation.setRepeatCount(0);
					downanimation.setDuration(1500);
					downanimation.setFillAfter(false);
					wintabhandler.removeCallbacks(wintabhiderunnable);
					wintab.startAnimation(downanimation);
					Intent intent = new Intent(SNWGameActivity.this, TabbedActivity.class);
					Bundle b = new Bundle();
					b.putInt("main", 2);
					intent.putExtras(b);
					startActivity(intent);
					
				}
			});
	   }
	}
	
	/**
	 * Slides the tab down after time ms. The runnable is kept in wintabhiderunnable so a tap,
	 * onPause or onDestroy can cancel it; downanimation must already exist, which showWinTab
	 * ensures before calling.
	 */
	public void callHideAfter(int time)
	{
		
		wintabhandler.postDelayed(wintabhiderunnable = new Runnable() {
		    public void run() {
				downanimation.setRepeatCount(0);
				downanimation.setDuration(1500);
				downanimation.setFillAfter(false);
				wintab.startAnimation(downanimation);
		    }
		}, time);
	}
	
	/**
	 * Schedules a recent-winner fetch after time ms; each run starts the task and schedules the
	 * next after recenttime, forming a chain that lasts until onPause or onDestroy removes the
	 * pending runnable.
	 */
	public void getrecentWinner(int time)
	{
		
		// Storing the newest runnable is what lets removeCallbacks stop the chain, since each run
		// posts a fresh one.
		recent_handler.postDelayed(recentrunnable = new Runnable() {
		     public void run() {
		    	 new getrecentWinner().execute();
		    	 getrecentWinner(recenttime);
		     }
		}, time);
	}
	/**
	 * Pauses music when the phone rings while the screen is active and restarts it when the line
	 * goes idle again while active; off-hook changes nothing.
	 */
	private class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:

				if (isActive && iscallcame)
					uiutils.startsound(false);
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:

				break;

			case TelephonyManager.CALL_STATE_RINGING:
				if (isActive) {
					iscallcame = true;
					uiutils.stopsound(false);
				}
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Set on a ring while active, so an idle state restarts music only after a call has come in.
	 */
	boolean iscallcame = false;

	/**
	 * Empty implementations of the uiCallBacks methods.
	 */
	@Override
	public void UIgetScratchTicket() {
		
	}

	@Override
	public void UIexitgame() {
		
	}

	/**
	 * Shows the response header as a custom dialog, or an empty message when there is none, after
	 * closing any progress dialog and showing the progress bar. Returns false without doing
	 * anything while the screen is not active, true otherwise; result must be non-null.
	 */
	public boolean displayCustomDialog(WebServiceResponse result) {
		boolean _ret = false;
		if (!isActive) {
			return _ret;
		}

		if (pdia != null && pdia.isShowing()) {
			pdia.dismiss();
		}
		gamePB.setVisibility(View.VISIBLE);

		if (result.responseHeader != null && result.responseHeader.length() > 0 )
			uiutils.showCustomDialog(result.responseHeader, false);
		else
			uiutils.showCustomDialog("", false);

		_ret = true;

		return _ret;
	}

}
