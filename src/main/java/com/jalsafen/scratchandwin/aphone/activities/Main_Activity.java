/*
 * Builds the home pager from the static board map. On each creation it copies the boards into a
 * list sorted by GameBoardModel order, derives the page count from it and sets a ViewPager with
 * the slide adapter as the whole content. The static fields outlive any one instance, so other
 * screens and fragments read and write them directly. A Facebook callback manager created at class
 * load receives the activity results of share dialogs, and exiting a game through the UI callback
 * finishes the activity.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.facebook.CallbackManager;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.adapter.ScreenSlidePagerAdapter;
import com.jalsafen.scratchandwin.aphone.fragment.Gamecards_Fragment;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host of the older home pages (Gamecards_Fragment) and the state they and the game screens share:
 * the boards, the ad waterfalls and their unit ids.
 */
public class Main_Activity extends FragmentActivity implements UIUtilities.uiCallBacks {

	/* Boards by game id, and sorted for the home pages (3 a page) */
	public static HashMap<String, GameBoardModel> pzboards = new HashMap<String, GameBoardModel>();
	/**
	 * Rebuilt from pzboards in every onCreate, so boards added to the map later show only after
	 * the next creation.
	 */
	public static List<Map.Entry<String, GameBoardModel>> sortedpzboards = new ArrayList<Map.Entry<String, GameBoardModel>>();
	/**
	 * Page count of the pager: the ceiling of the board count over GAMES_PER_SCREEN, set in
	 * onCreate.
	 */
	public static int NUM_PAGES = 0;
	public static boolean prizesavailable = false;
	public static Gamecards_Fragment prizefragment = null;
	public static boolean recreate = false;
	public static boolean vungleLunched = false;
	public static CallbackManager fb_share_callbackManager = CallbackManager.Factory.create();

	/* Ad waterfalls per placement, the networks the app supports and their screens */
	public static String[] default_AdNets = {"fan", "aerserv_interstitial", "ima"};
	public static ArrayList<String> waterfall_AdNets = new ArrayList<String>();
	public static ArrayList<String> waterfall_AdNets_login = new ArrayList<String>();
	public static ArrayList<String> waterfall_AdNets_login_end = new ArrayList<String>();
	public static ArrayList<String> waterfall_AdNets_claim_screen = new ArrayList<String>();
	public static Map<String, Class> adclass = new HashMap<String, Class>();
	public static int adindex = -1;
	public static String mFanUnitId, mFanUnitId_login, mFanUnitId_login_end;
	public static String mAerServPlc, mAerServPlc_login, mAerServPlc_login_end;

	public UIUtilities uiutils;

	/**
	 * One row of the recent winners list.
	 */
	public static class WinnerInfo {
		public String win_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiutils = new UIUtilities(this);
		sortedpzboards = new ArrayList<Map.Entry<String, GameBoardModel>>(pzboards.entrySet());
		Collections.sort(sortedpzboards, new Comparator<Map.Entry<String, GameBoardModel>>() {
			@Override
			public int compare(Map.Entry<String, GameBoardModel> a, Map.Entry<String, GameBoardModel> b) {
				// Order comes from GameBoardModel's own compareTo; the map's keys play no part in
				// it.
				return a.getValue().compareTo(b.getValue());
			}
		});
		// Rounds up: with 3 a page, 7 boards give 7/3 = 2 plus 1 for the remainder, so 3 pages; 6
		// boards give 2; no boards give 0.
		NUM_PAGES = sortedpzboards.size() / SNWGameActivity.SNWGameInfo.GAMES_PER_SCREEN
				+ (sortedpzboards.size() % SNWGameActivity.SNWGameInfo.GAMES_PER_SCREEN > 0 ? 1 : 0);
		ViewPager pager = new ViewPager(this);
		// The pager needs a view id so that fragments from the fragment manager can be placed in
		// it.
		pager.setId(R.id.pager);
		pager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
		setContentView(pager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The unlock share dialog's result reaches its callback through this manager.
		fb_share_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void UIexitgame() {
		finish();
	}

	@Override
	public void UIgetScratchTicket() {
	}
}
