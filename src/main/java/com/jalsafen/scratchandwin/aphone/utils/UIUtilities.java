/*
 * Holds an activity's shared UI helpers. It plays background music and the scratch sound through
 * static MediaPlayers, shows the points and tokens balances read from Utils.sharedPreferences,
 * opens reward-redemption pages, and builds blocking progress and alert dialogs. The constructor
 * casts the activity to uiCallBacks, so the host must implement it. Retry and menu buttons route
 * back through UIgetScratchTicket and UIexitgame. Alert dialogs are kept in fields so
 * hideAllDialogs can dismiss a previous one before a new one opens. On the not-enough-tokens path,
 * awardTokens posts a token award, then getCurrency reloads the user's balances, saves them,
 * starts a new ticket and redraws the labels.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.rewardsredemption.RewardsRedemptionController;
import com.jalsafen.rewardsredemption.RewardsRedemptionPageType;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity;
import com.jalsafen.scratchandwin.aphone.game.RateusPopupActivity;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

public class UIUtilities {
	Activity act;
	public ImageView SoundBtn = null;
	AlertDialog notEnoughDialog = null;
	AlertDialog noInternetDialog = null;
	AlertDialog errorDialog = null;
	AlertDialog unknownErrorDialog = null;
	AlertDialog customDialog = null;
	public TextView currency_view;
	public TextView tokens_view;

	/**
	 * These statics are shared by every instance, so a new UIUtilities built by any activity
	 * controls the same two players.
	 */
	public static int soundres;
	public static int scr_soundres;
	public static MediaPlayer media_sound;
	public static MediaPlayer scr_media_sound;

	/**
	 * The activity must implement uiCallBacks, otherwise the cast below throws ClassCastException.
	 */
	public UIUtilities(Activity activity) {
		this.act = activity;
		mUICallBack = (uiCallBacks) act;

		// Both players are released before being nulled, so sound started by an earlier instance
		// stops. The next startsound or startscrsound then creates fresh players.
		if (media_sound != null) {
			media_sound.release();
		}
		if (scr_media_sound != null) {
			scr_media_sound.release();
		}
		media_sound = null;
		scr_media_sound = null;
		currency_view = null;
		tokens_view = null;
	}

	public interface uiCallBacks {
		public void UIexitgame();

		public void UIgetScratchTicket();
	}

	private uiCallBacks mUICallBack;

	/**
	 * soundButton must be non-null. Each tap flips the stored "gameMusicState". Only the exact
	 * value "ON" counts as playing, so a missing preference ("") makes the first tap start the
	 * music.
	 */
	public void setSoundRes(int res, ImageView soundButton) {
		soundres = res;
		SoundBtn = soundButton;

		SoundBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.sharedPreferences.getString("gameMusicState", "").equals("ON")) {
					stopsound(true);
					Utils.editor.putString("gameMusicState", "OFF");
				} else {
					startsound(true);
					Utils.editor.putString("gameMusicState", "ON");
				}
				// commit writes the new state synchronously, so a screen opened next reads the
				// updated value.
				Utils.editor.commit();

			}
		});

	}

	public void setSoundScrtchRes(int scr_res) {
		scr_soundres = scr_res;
	}

	/**
	 * Both views must be non-null. Each one opens the redemption web page for its own balance
	 * type, passing the stored access token ("" if none).
	 */
	public void setCurrencyInfoDetails(TextView currency, TextView token) {
		currency_view = currency;

		tokens_view = token;

		currency_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// When the current ticket has been scratched to at least its threshold,
				// showClaimOnReturn is set on the game state before the web page opens.
				if (act instanceof SNWGameActivity && ((SNWGameActivity) act).gamestate.scratch_percentage >= ((SNWGameActivity) act).gameinfo.scratch_threshold) {
					((SNWGameActivity) act).gamestate.showClaimOnReturn = true;
				}

				RewardsRedemptionController.INSTANCE.openWebPage(act, RewardsRedemptionPageType.POINTS, Utils.sharedPreferences.getString("prefAccess_token", ""));

			}
		});

		tokens_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (act instanceof SNWGameActivity && ((SNWGameActivity) act).gamestate.scratch_percentage >= ((SNWGameActivity) act).gameinfo.scratch_threshold) {
					((SNWGameActivity) act).gamestate.showClaimOnReturn = true;
				}

				RewardsRedemptionController.INSTANCE.openWebPage(act, RewardsRedemptionPageType.TOKENS, Utils.sharedPreferences.getString("prefAccess_token", ""));

			}
		});

	}

	/**
	 * Returns the dialog without showing it, so the caller must call show(). It cannot be
	 * cancelled by back or outside taps.
	 */
	public ProgressDialog gamesLoadingProgressBar() {

		ContextThemeWrapper cw = new ContextThemeWrapper(act, android.R.style.Theme_Black_NoTitleBar);
		LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ProgressDialog pdia = new ProgressDialog(cw);
		pdia.setCanceledOnTouchOutside(false);
		pdia.setCancelable(false);
		pdia.setMessage("Games are loading");
		return pdia;
	}

	/**
	 * message must be non-null. An empty string falls back to
	 * StringConstants.gamesPreparingMessage. Like gamesLoadingProgressBar, the dialog is returned
	 * unshown.
	 */
	public ProgressDialog showLoadingProgressBar(String message) {
		// this is the ContextThemeWrapper
		ContextThemeWrapper cw = new ContextThemeWrapper(act, android.R.style.Theme_Black_NoTitleBar);
		LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ProgressDialog pdia = new ProgressDialog(cw);
		pdia.setCanceledOnTouchOutside(false);
		pdia.setCancelable(false);

		if (message.length() <= 0) {
			pdia.setMessage(StringConstants.gamesPreparingMessage);
		} else {
			pdia.setMessage(message);
		}

		return pdia;
	}

	/**
	 * The first call creates the player and loops it. Later calls after a pause resume it with
	 * looping turned off, so the resumed sound plays through once.
	 */
	public void startscrsound() {
		if (scr_media_sound == null) {
			scr_media_sound = MediaPlayer.create(act, scr_soundres);
			scr_media_sound.start();
			scr_media_sound.setLooping(true);
		} else if (!scr_media_sound.isPlaying()) {
			scr_media_sound.start();
			scr_media_sound.setLooping(false);
		}
	}

	/**
	 * Pausing keeps the player, so the next startscrsound resumes it instead of recreating it.
	 */
	public void stopscrsound() {

		if (scr_media_sound != null) {
			if (scr_media_sound.isPlaying()) {
				scr_media_sound.pause();
			}
		}
	}

	/**
	 * A player is created only once soundres is non-zero, so nothing plays before setSoundRes. An
	 * existing player is simply resumed.
	 */
	public void startsound(boolean ison) {

		if (media_sound == null) {
			if (soundres != 0) {
				media_sound = MediaPlayer.create(act, soundres);
				media_sound.start();
				media_sound.setLooping(true);
			}
		} else {
			media_sound.start();
		}

		// The icon switches to "on" only when ison is true, the button is visible and the host is
		// SNWGameActivity.
		if (SoundBtn != null && SoundBtn.getVisibility() == View.VISIBLE && ison && act instanceof SNWGameActivity) {
			Utils.setDensityforNonAPIbitmap(SoundBtn, R.drawable.sound_on_btn, true);
		}

	}

	/**
	 * The scratch sound is paused together with the music, but only when the music was playing.
	 * Unlike startsound, the icon update here has no activity-type check.
	 */
	public void stopsound(boolean isoff) {

		if (media_sound != null) {
			if (media_sound.isPlaying()) {
				media_sound.pause();
				stopscrsound();

			}
		}
		if (SoundBtn != null && SoundBtn.getVisibility() == View.VISIBLE && isoff) {
			Utils.setDensityforNonAPIbitmap(SoundBtn, R.drawable.sound_off_btn, true);
		}

	}

	/**
	 * The rate-us popup receives "main" as 1 only for the exact string "main"; any other value
	 * sends 0. A null argument throws.
	 */
	public void displayDialog(String main_act) {
		Intent trans_act = new Intent(act, RateusPopupActivity.class);
		Bundle b = new Bundle();

		if (main_act.equals("main")) {
			b.putInt("main", 1);
		} else {
			b.putInt("main", 0);
		}

		trans_act.putExtras(b);
		// Opens the rate-us popup on top of the current activity.
		act.startActivity(trans_act);
	}

	/**
	 * Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, so the
	 * result is then 0 pixels.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = act.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Shows the stored token balance minus deduct_tokens and leaves the points label unchanged.
	 * For example, "1500" with deduct_tokens 100 gives "1,400" in a comma-grouping locale.
	 */
	public void setCurrency(int deduct_tokens) {
		try {
			NumberFormat formatter = new DecimalFormat("###,###,###");

			// A missing preference yields "", and parseInt throws NumberFormatException. The catch
			// then shows the cached StringConstants balances on both labels.
			int availableTokensInt = Integer.parseInt(Utils.sharedPreferences.getString("availableTokens", ""));

			String _formattedAvailableTokens = String.valueOf(formatter.format(availableTokensInt - deduct_tokens));

			tokens_view.setText(_formattedAvailableTokens);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			currency_view.setText(StringConstants._availablePoints);
			tokens_view.setText(StringConstants._availableToken);
		}
		currency_view.setTypeface(null, Typeface.BOLD);
		tokens_view.setTypeface(null, Typeface.BOLD);

	}

	/**
	 * Parses both stored balances. If either one fails to parse, both labels fall back to the
	 * cached StringConstants strings.
	 */
	public void setCurrency() {
		try {
			NumberFormat formatter = new DecimalFormat("###,###,###");

			int availablePointsInt = Integer.parseInt(Utils.sharedPreferences.getString("availableperks", ""));
			int availableTokensInt = Integer.parseInt(Utils.sharedPreferences.getString("availableTokens", ""));

			String _formattedAvailablePoints = String.valueOf(formatter.format(availablePointsInt));
			String _formattedAvailableTokens = String.valueOf(formatter.format(availableTokensInt));

			currency_view.setText(_formattedAvailablePoints);
			tokens_view.setText(_formattedAvailableTokens);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			currency_view.setText(StringConstants._availablePoints);
			tokens_view.setText(StringConstants._availableToken);
		}
		currency_view.setTypeface(null, Typeface.BOLD);
		tokens_view.setTypeface(null, Typeface.BOLD);

		// Requests a redraw of both labels after the text and typeface changes.
		currency_view.invalidate();
		tokens_view.invalidate();
	}

	/**
	 * Delegates to the host activity. The null check matters only if a null activity was passed to
	 * the constructor.
	 */
	public void startnewgame() {
		if (mUICallBack != null) {
			mUICallBack.UIgetScratchTicket();
		}
	}

	public void exitgame() {
		if (mUICallBack != null) {
			mUICallBack.UIexitgame();
		}
	}

	/**
	 * Opens the system date and time settings screen.
	 */
	public void settime() {
		act.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
	}

	/**
	 * Marks scratching inactive before showing the dialog. RETRY does this again and then just
	 * dismisses; it starts no request itself.
	 */
	public void showNointernetDialog() {
		hideAllDialogs();
		if (act instanceof SNWGameActivity) {
			((SNWGameActivity) act).gamestate.setScratchInActive(true);
		}
		Context themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);
		msg.setText("You are not connected to Internet, Please Retry!");
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);
		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton("RETRY", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (act instanceof SNWGameActivity) {
					((SNWGameActivity) act).gamestate.setScratchInActive(true);
				}
				dialog.dismiss();
			}
		});
		noInternetDialog = alertDialogBuilder.create();
		noInternetDialog.show();

	}

	/**
	 * "Set time" opens date settings and then exits the game through the host. Retry asks the host
	 * for a new ticket. Either way the dialog is dismissed afterwards.
	 */
	public void showTimeStampInvalidDialog() {
		Resources res = act.getResources();
		hideAllDialogs();

		Context themedContext;
		// API 11 and above get the Holo light dialog theme; older versions get the plain light
		// theme.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);

		// fromHtml lets the string resource carry markup.
		msg.setText(Html.fromHtml(res.getString(R.string.invalid_timestamp_body)));
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);

		alertDialogBuilder.setView(msg).setTitle(res.getString(R.string.invalid_timestamp_title)).setCancelable(false)
				.setNegativeButton(res.getString(R.string.button_set_time), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						settime();
						exitgame();
						dialog.dismiss();
					}
				}).setPositiveButton(res.getString(R.string.button_retry), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startnewgame();
						dialog.dismiss();
					}
				});
		errorDialog = alertDialogBuilder.create();
		errorDialog.show();
	}

	/**
	 * Uses the same errorDialog field as the timestamp dialog, so showing one replaces the other's
	 * reference.
	 */
	public void showWrongDialog() {
		Resources res = act.getResources();
		hideAllDialogs();

		Context themedContext;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);
		msg.setText(res.getString(R.string.invalid_state));
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);

		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton(res.getString(R.string.button_menu), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				exitgame();
				dialog.dismiss();
			}
		}).setPositiveButton(res.getString(R.string.button_retry), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				startnewgame();
				dialog.dismiss();
			}
		});
		errorDialog = alertDialogBuilder.create();
		// Showing a dialog on a finishing activity would fail, so creation happens regardless but
		// show is skipped.
		if (!act.isFinishing()) {
			errorDialog.show();
		}
	}

	/**
	 * RETRY only dismisses the dialog. When finishme is true, it also finishes the activity.
	 */
	public void showErrorDialog(final boolean finishme) {
		hideAllDialogs();
		Context themedContext;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);
		msg.setText("Something went wrong! Please Retry!");
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);

		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton("RETRY", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (finishme)
					act.finish();
			}
		});
		unknownErrorDialog = alertDialogBuilder.create();
		unknownErrorDialog.show();

	}

	/**
	 * message must be non-null; an empty one gets the default text. OK marks scratching inactive
	 * and, if finishActivity is set, closes the activity.
	 */
	public void showCustomDialog(String message, final boolean finishActivity) {
		hideAllDialogs();
		if (act instanceof SNWGameActivity) {
			((SNWGameActivity) act).gamestate.setScratchInActive(true);
		}
		Context themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);
		if (message.length() > 0) {
			msg.setText(message);
		} else {
			msg.setText("Something went wrong! Please check in After Some time");
		}
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);
		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (act instanceof SNWGameActivity) {
					((SNWGameActivity) act).gamestate.setScratchInActive(true);
				}
				dialog.dismiss();
				if (finishActivity) {
					act.finish();
				}
			}
		});
		customDialog = alertDialogBuilder.create();
		customDialog.show();

	}

	/**
	 * Has two buttons. The positive one starts the token award, and AlertDialog closes itself on
	 * the button press. The negative one returns to Main_Activity only when isgameact is true.
	 */
	public void showNotEnoughDialog(final boolean isgameact) {
		hideAllDialogs();
		Context themedContext;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			themedContext = new android.view.ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);

		TextView msg = new TextView(act);
		msg.setText("You do not have enough tokens to play this game!");
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17.0f);
		// The builder's view is set again on the next statement with the same TextView, so the
		// dialog still shows a single message.
		alertDialogBuilder.setView(msg).setCancelable(false).setPositiveButton("ADD 100 TOKENS", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				new awardTokens().execute();

			}
		});

		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (isgameact) {
					Intent main_activity = new Intent(act, Main_Activity.class);
					act.startActivity(main_activity);
				}
			}
		});
		notEnoughDialog = alertDialogBuilder.create();
		notEnoughDialog.show();

	}

	/**
	 * Posts the access token, the fixed product identifier and the device id to the award
	 * endpoint. Any exception is printed and yields a null response.
	 */
	public class awardTokens extends AsyncTask<String, Void, WebServiceResponse> {

		@Override
		protected WebServiceResponse doInBackground(String... args) {
			WebServiceResponse response = null;

			try {
				String url = APIConstants.AWARD_TOKENS;
				String _params = "access_token=" + Utils.sharedPreferences.getString("prefAccess_token", "") + "&product_identifier=perk_aphone_scratchnwin" + "&device_identifier="
						+ Utils.deviceId;

				response = WebService.postAPIResponse(url, _params, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(final WebServiceResponse result) {

			// A 401 forces logout. Otherwise parsing runs only while the network is available. A
			// null result fails inside the try and is swallowed by the catch.
			if (result != null && result.responseStatusCode == 401) {
				Utils.forceLogout(act, result);
			} else {

				if (Utils.isNetworkAvailable()) {

					try {
						JSONObject jObject = null;
						String str = "";

						str = result.responseString == null ? "" : result.responseString;

						jObject = new JSONObject(str);

						String status = jObject.getString("status");

						// Only a "success" status shows the toast and triggers a balance reload.
						// Any other status is silently ignored.
						if (status.equals("success")) {

							Toast.makeText(act, "Tokens added to your account.", Toast.LENGTH_SHORT).show();

							new getCurrency().execute();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Dismisses only the no-internet, not-enough and error dialogs, and only when they are
	 * showing.
	 */
	public void hideAllDialogs() {
		if (noInternetDialog != null && noInternetDialog.isShowing()) {
			noInternetDialog.dismiss();
		}
		if (notEnoughDialog != null && notEnoughDialog.isShowing()) {
			notEnoughDialog.dismiss();
		}

		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}

	public void hideNoInternetDialog() {
		if (noInternetDialog != null && noInternetDialog.isShowing()) {
			noInternetDialog.dismiss();
		}
	}

	/**
	 * Fetches the current user's profile using the path built from
	 * StringConstants._loginAccessToken. It then refreshes every stored balance and name field the
	 * rest of this class reads.
	 */
	private class getCurrency extends AsyncTask<String, Void, WebServiceResponse> {

		@Override
		protected WebServiceResponse doInBackground(String... args) {
			WebServiceResponse apiResponse = null;
			try {

				String url = APIConstants.GET_USER_INFO;
				// The access token is part of the path, followed by ".json" and the product query
				// string.
				String _params = StringConstants._loginAccessToken + ".json" + "?product_identifier=perk_aphone_scratchnwin";

				apiResponse = WebService.getAPIResponse(url, _params);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return apiResponse;
		}

		@Override
		protected void onPostExecute(final WebServiceResponse result) {
			if (result != null && result.responseStatusCode == 401) {
				Utils.forceLogout(act, result);
			} else {
				if (Utils.isNetworkAvailable()) {

					try {
						String str = "";
						JSONObject jObject;
						str = result.responseString == null ? "" : result.responseString;

						jObject = new JSONObject(str);
						// A missing "data", "user" or field key throws JSONException. That aborts
						// the remaining steps, including the new-game start and the label refresh.
						JSONObject data = jObject.getJSONObject("data");
						JSONObject user = data.getJSONObject("user");

						String availablePerk = user.getString("available_perks");
						String pendingPerk = user.getString("pending_perks");
						String availableTokens = user.getString("available_tokens");

						// The cached StringConstants values serve as setCurrency's fallback text
						// when the stored preferences cannot be parsed.
						StringConstants._availablePoints = availablePerk;
						StringConstants._pendingPoints = pendingPerk;
						StringConstants._availableToken = availableTokens;

						Utils.editor.putString("prefFirstName", user.getString("first_name"));
						Utils.editor.putString("prefLastName", user.getString("last_name"));
						Utils.editor.putString("referralCode", user.getString("referral_id"));
						Utils.editor.putString("availableperks", StringConstants._availablePoints);
						Utils.editor.putString("pendingperks", StringConstants._pendingPoints);
						Utils.editor.putString("availableTokens", user.getString("available_tokens"));
						Utils.editor.putString("perk_uuid", user.getString("uuid"));
						// Committing before setCurrency runs makes the parse below read the
						// balances just received.
						Utils.editor.commit();
						Utils.setvalueforPerkOS();

						// Asks the host for a new ticket first, then redraws both balance labels
						// from the freshly saved preferences.
						startnewgame();
						setCurrency();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

}
