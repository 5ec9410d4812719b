/*
 * Turns an inflated root view and its layout resource id into the matching typed binding object.
 * It also answers two reverse lookups: from a root-view tag to a layout id, and from a numeric
 * binding-variable id to its name. Layout resource ids first pass through
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns them into dense local codes from 1 to 39. The switch in
 * getDataBinder uses that code to pick a binding class, after checking that the view's tag names
 * the same layout. InnerLayoutIdLookup holds the opposite direction, from tag string to resource
 * id, and InnerBrLookup maps variable ids to names; all three tables are static, filled once in
 * static initializers and only read by the methods shown.
 */
package com.jalsafen.scratchandwin.aphone;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.databinding.ActionBarBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityClaimGrandprizeBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityEarnPerkPointsBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityFlurrryNativeAdViewBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityGameBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityHomeBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityInneractiveAdBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityLoginBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityLoginSignupPlayBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityPopupFblikeBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityRateusPopupBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityResultscreenBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityResultscreenGrandprizeBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivitySettingsBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityTabbedBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityUserUpdateOverlayBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityVersionUpdateBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityWalkthroughBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityWebviewBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.DailyBonusItemLayoutBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentDailyBonusBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentHomeBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentRewardsBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentTabbedBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentWalkthroughBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentWinnerCircleBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentWinnerCircleItemBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.GameGridItemLayoutBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigAdItemBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigItemLayoutBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentLootboxItemBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentSmallItemBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentSmallItemLayoutBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.LayoutHomefragmentBottomBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.LayoutPerkAppsElementBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.MenuListFooterBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl;
import com.jalsafen.scratchandwin.aphone.databinding.NavMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The overrides below are the hooks the data binding base class expects. Unknown layout ids lead
 * to null, while known layouts with a wrong or missing tag lead to an exception; callers can rely
 * on that split. Adding a layout takes five matching edits: an import, a new constant, a put in
 * the static block, a case in the single-view getDataBinder and an entry in InnerLayoutIdLookup.
 * If any one is left out, the lookups disagree with each other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Local codes run from 1 to 39 with no gaps, in the same order as the imports. None may be 0:
	 * INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a resource id it does not hold, and
	 * getDataBinder reads 0 as a layout this mapper does not handle.
	 */
	private static final int LAYOUT_ACTIONBAR = 1;

	private static final int LAYOUT_ACTIVITYCLAIMGRANDPRIZE = 2;

	private static final int LAYOUT_ACTIVITYEARNPERKPOINTS = 3;

	/**
	 * Each constant is used in exactly two places: as a value in the static block and as a case
	 * label in getDataBinder. Renumbering is harmless only if both places keep referring to the
	 * constant and not to a literal number.
	 */
	private static final int LAYOUT_ACTIVITYFLURRRYNATIVEADVIEW = 4;

	private static final int LAYOUT_ACTIVITYGAME = 5;

	private static final int LAYOUT_ACTIVITYHOME = 6;

	private static final int LAYOUT_ACTIVITYINNERACTIVEAD = 7;

	private static final int LAYOUT_ACTIVITYLOGIN = 8;

	private static final int LAYOUT_ACTIVITYLOGINSIGNUPPLAY = 9;

	private static final int LAYOUT_ACTIVITYPOPUPFBLIKE = 10;

	private static final int LAYOUT_ACTIVITYRATEUSPOPUP = 11;

	private static final int LAYOUT_ACTIVITYRESULTSCREEN = 12;

	private static final int LAYOUT_ACTIVITYRESULTSCREENGRANDPRIZE = 13;

	private static final int LAYOUT_ACTIVITYSETTINGS = 14;

	private static final int LAYOUT_ACTIVITYSIGNUP = 15;

	private static final int LAYOUT_ACTIVITYTABBED = 16;

	private static final int LAYOUT_ACTIVITYUSERUPDATEOVERLAY = 17;

	private static final int LAYOUT_ACTIVITYVERSIONUPDATE = 18;

	private static final int LAYOUT_ACTIVITYWALKTHROUGH = 19;

	private static final int LAYOUT_ACTIVITYWEBVIEW = 20;

	private static final int LAYOUT_DAILYBONUSITEMLAYOUT = 21;

	private static final int LAYOUT_FRAGMENTDAILYBONUS = 22;

	/**
	 * Code 23 is the fragment home screen. It sits between the daily bonus fragment at 22 and the
	 * rewards fragment at 24, so the codes keep the alphabetical order of the layout names.
	 */
	private static final int LAYOUT_FRAGMENTHOME = 23;

	private static final int LAYOUT_FRAGMENTREWARDS = 24;

	private static final int LAYOUT_FRAGMENTTABBED = 25;

	private static final int LAYOUT_FRAGMENTWALKTHROUGH = 26;

	private static final int LAYOUT_FRAGMENTWINNERCIRCLE = 27;

	private static final int LAYOUT_FRAGMENTWINNERCIRCLEITEM = 28;

	private static final int LAYOUT_GAMEGRIDITEMLAYOUT = 29;

	private static final int LAYOUT_HOMEFRAGMENTBIGADITEM = 30;

	private static final int LAYOUT_HOMEFRAGMENTBIGITEMLAYOUT = 31;

	private static final int LAYOUT_HOMEFRAGMENTLOOTBOXITEM = 32;

	private static final int LAYOUT_HOMEFRAGMENTSMALLITEM = 33;

	private static final int LAYOUT_HOMEFRAGMENTSMALLITEMLAYOUT = 34;

	private static final int LAYOUT_LAYOUTHOMEFRAGMENTBOTTOM = 35;

	private static final int LAYOUT_LAYOUTPERKAPPSELEMENT = 36;

	private static final int LAYOUT_MENULISTFOOTER = 37;

	private static final int LAYOUT_NAVMENU = 38;

	/**
	 * The highest code, 39, matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
	 * InnerLayoutIdLookup. Both structures grow on their own, so a code of 40 still works without
	 * changing those sizes.
	 */
	private static final int LAYOUT_NAVMENUITEM = 39;

	/**
	 * Maps each R.layout resource id to its local code. Resource ids are large integers, so a
	 * sparse array keeps the table compact, and a lookup of any id not put here yields 0.
	 */
	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

	static {
		// Each put pairs one layout resource with its code. Order here does not affect lookups,
		// but every code used as a case label in getDataBinder must be put here, or its case can
		// never be reached.
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.action_bar, LAYOUT_ACTIONBAR);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_claim_grandprize, LAYOUT_ACTIVITYCLAIMGRANDPRIZE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_earn_perk_points, LAYOUT_ACTIVITYEARNPERKPOINTS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_flurrry_native_ad_view, LAYOUT_ACTIVITYFLURRRYNATIVEADVIEW);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_game, LAYOUT_ACTIVITYGAME);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_inneractive_ad, LAYOUT_ACTIVITYINNERACTIVEAD);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_login_signup_play, LAYOUT_ACTIVITYLOGINSIGNUPPLAY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_popup_fblike, LAYOUT_ACTIVITYPOPUPFBLIKE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_rateus_popup, LAYOUT_ACTIVITYRATEUSPOPUP);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_resultscreen, LAYOUT_ACTIVITYRESULTSCREEN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_resultscreen_grandprize, LAYOUT_ACTIVITYRESULTSCREENGRANDPRIZE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_tabbed, LAYOUT_ACTIVITYTABBED);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_user_update_overlay, LAYOUT_ACTIVITYUSERUPDATEOVERLAY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_version_update, LAYOUT_ACTIVITYVERSIONUPDATE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_walkthrough, LAYOUT_ACTIVITYWALKTHROUGH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.daily_bonus_item_layout, LAYOUT_DAILYBONUSITEMLAYOUT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_daily_bonus, LAYOUT_FRAGMENTDAILYBONUS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_tabbed, LAYOUT_FRAGMENTTABBED);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_walkthrough, LAYOUT_FRAGMENTWALKTHROUGH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_winner_circle, LAYOUT_FRAGMENTWINNERCIRCLE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.fragment_winner_circle_item, LAYOUT_FRAGMENTWINNERCIRCLEITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.game_grid_item_layout, LAYOUT_GAMEGRIDITEMLAYOUT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_ad_item, LAYOUT_HOMEFRAGMENTBIGADITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_item_layout, LAYOUT_HOMEFRAGMENTBIGITEMLAYOUT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_lootbox_item, LAYOUT_HOMEFRAGMENTLOOTBOXITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_small_item, LAYOUT_HOMEFRAGMENTSMALLITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_small_item_layout, LAYOUT_HOMEFRAGMENTSMALLITEMLAYOUT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.layout_homefragment_bottom, LAYOUT_LAYOUTHOMEFRAGMENTBOTTOM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.layout_perk_apps_element, LAYOUT_LAYOUTPERKAPPSELEMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.menu_list_footer, LAYOUT_MENULISTFOOTER);
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.nav_menu, LAYOUT_NAVMENU);
		// Last of the 39 puts. After this block runs, INTERNAL_LAYOUT_ID_LOOKUP is only read.
		INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalsafen.scratchandwin.aphone.R.layout.nav_menu_item, LAYOUT_NAVMENUITEM);
	}

	/**
	 * Builds the binding for a single root view. Trace: layoutId R.layout.activity_game gives
	 * local code 5, the view's tag must then equal "layout/activity_game_0", and the result is a
	 * new ActivityGameBindingImpl over component and view. A layoutId missing from the table gives
	 * code 0, and the method returns null without reading the view at all.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// SparseIntArray.get yields 0 for an absent key, and the next test filters that out, so
		// ids from layouts outside this table never reach the switch.
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			// The tag is read only once the id is known to belong here. Views from other layouts
			// may therefore have a null tag without causing an error.
			final Object tag = view.getTag();
			// A known layout whose root has no tag counts as a hard failure, not a null result.
			// The caller finds out at once instead of getting no binding.
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// Every code from 1 to 39 has a case below, and each case has the same shape. It does
			// an exact, case-sensitive equals on the tag string and returns a new binding on
			// success. Otherwise it throws IllegalArgumentException naming the layout and the tag
			// it received.
			switch(localizedLayoutId) {
				case  LAYOUT_ACTIONBAR: {
					// equals is called on the string literal, so a tag that is not a String fails
					// the match and reaches the throw instead of causing a cast error. For
					// example, a tag of "layout/action_bar_1" throws, with that text in the
					// message.
					if ("layout/action_bar_0".equals(tag)) {
						return new ActionBarBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYCLAIMGRANDPRIZE: {
					if ("layout/activity_claim_grandprize_0".equals(tag)) {
						return new ActivityClaimGrandprizeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_claim_grandprize is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYEARNPERKPOINTS: {
					if ("layout/activity_earn_perk_points_0".equals(tag)) {
						return new ActivityEarnPerkPointsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_earn_perk_points is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYFLURRRYNATIVEADVIEW: {
					if ("layout/activity_flurrry_native_ad_view_0".equals(tag)) {
						return new ActivityFlurrryNativeAdViewBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_flurrry_native_ad_view is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYGAME: {
					if ("layout/activity_game_0".equals(tag)) {
						return new ActivityGameBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYHOME: {
					if ("layout/activity_home_0".equals(tag)) {
						return new ActivityHomeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYINNERACTIVEAD: {
					if ("layout/activity_inneractive_ad_0".equals(tag)) {
						return new ActivityInneractiveAdBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_inneractive_ad is invalid. Received: " + tag);
				}
				// This layout name is a prefix of the next case's name. The whole-string equals
				// keeps "layout/activity_login_0" from matching
				// "layout/activity_login_signup_play_0", and the reverse.
				case  LAYOUT_ACTIVITYLOGIN: {
					if ("layout/activity_login_0".equals(tag)) {
						return new ActivityLoginBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYLOGINSIGNUPPLAY: {
					if ("layout/activity_login_signup_play_0".equals(tag)) {
						return new ActivityLoginSignupPlayBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_login_signup_play is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYPOPUPFBLIKE: {
					if ("layout/activity_popup_fblike_0".equals(tag)) {
						return new ActivityPopupFblikeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_popup_fblike is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYRATEUSPOPUP: {
					if ("layout/activity_rateus_popup_0".equals(tag)) {
						return new ActivityRateusPopupBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_rateus_popup is invalid. Received: " + tag);
				}
				// The result screen and its grand prize variant share a prefix. Only the full tag
				// decides which binding class is built.
				case  LAYOUT_ACTIVITYRESULTSCREEN: {
					if ("layout/activity_resultscreen_0".equals(tag)) {
						return new ActivityResultscreenBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_resultscreen is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYRESULTSCREENGRANDPRIZE: {
					if ("layout/activity_resultscreen_grandprize_0".equals(tag)) {
						return new ActivityResultscreenGrandprizeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_resultscreen_grandprize is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYSETTINGS: {
					if ("layout/activity_settings_0".equals(tag)) {
						return new ActivitySettingsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYSIGNUP: {
					if ("layout/activity_signup_0".equals(tag)) {
						return new ActivitySignupBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYTABBED: {
					if ("layout/activity_tabbed_0".equals(tag)) {
						return new ActivityTabbedBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_tabbed is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYUSERUPDATEOVERLAY: {
					if ("layout/activity_user_update_overlay_0".equals(tag)) {
						return new ActivityUserUpdateOverlayBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_user_update_overlay is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYVERSIONUPDATE: {
					if ("layout/activity_version_update_0".equals(tag)) {
						return new ActivityVersionUpdateBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_version_update is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYWALKTHROUGH: {
					if ("layout/activity_walkthrough_0".equals(tag)) {
						return new ActivityWalkthroughBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_walkthrough is invalid. Received: " + tag);
				}
				case  LAYOUT_ACTIVITYWEBVIEW: {
					if ("layout/activity_webview_0".equals(tag)) {
						return new ActivityWebviewBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
				}
				case  LAYOUT_DAILYBONUSITEMLAYOUT: {
					if ("layout/daily_bonus_item_layout_0".equals(tag)) {
						return new DailyBonusItemLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for daily_bonus_item_layout is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTDAILYBONUS: {
					if ("layout/fragment_daily_bonus_0".equals(tag)) {
						return new FragmentDailyBonusBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_daily_bonus is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTHOME: {
					if ("layout/fragment_home_0".equals(tag)) {
						return new FragmentHomeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTREWARDS: {
					if ("layout/fragment_rewards_0".equals(tag)) {
						return new FragmentRewardsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTTABBED: {
					if ("layout/fragment_tabbed_0".equals(tag)) {
						return new FragmentTabbedBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_tabbed is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTWALKTHROUGH: {
					if ("layout/fragment_walkthrough_0".equals(tag)) {
						return new FragmentWalkthroughBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_walkthrough is invalid. Received: " + tag);
				}
				// The winner circle list and its item layout have separate codes, 27 and 28.
				// Passing an item view with the list's layout id throws, because the item's tag
				// does not match.
				case  LAYOUT_FRAGMENTWINNERCIRCLE: {
					if ("layout/fragment_winner_circle_0".equals(tag)) {
						return new FragmentWinnerCircleBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_winner_circle is invalid. Received: " + tag);
				}
				case  LAYOUT_FRAGMENTWINNERCIRCLEITEM: {
					if ("layout/fragment_winner_circle_item_0".equals(tag)) {
						return new FragmentWinnerCircleItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_winner_circle_item is invalid. Received: " + tag);
				}
				case  LAYOUT_GAMEGRIDITEMLAYOUT: {
					if ("layout/game_grid_item_layout_0".equals(tag)) {
						return new GameGridItemLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for game_grid_item_layout is invalid. Received: " + tag);
				}
				// home_fragment_big_ad_item and home_fragment_big_item_layout differ only in the
				// middle of the name. Each case accepts just its own exact tag.
				case  LAYOUT_HOMEFRAGMENTBIGADITEM: {
					if ("layout/home_fragment_big_ad_item_0".equals(tag)) {
						return new HomeFragmentBigAdItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment_big_ad_item is invalid. Received: " + tag);
				}
				case  LAYOUT_HOMEFRAGMENTBIGITEMLAYOUT: {
					if ("layout/home_fragment_big_item_layout_0".equals(tag)) {
						return new HomeFragmentBigItemLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment_big_item_layout is invalid. Received: " + tag);
				}
				case  LAYOUT_HOMEFRAGMENTLOOTBOXITEM: {
					if ("layout/home_fragment_lootbox_item_0".equals(tag)) {
						return new HomeFragmentLootboxItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment_lootbox_item is invalid. Received: " + tag);
				}
				// The same holds for home_fragment_small_item and home_fragment_small_item_layout:
				// the shorter tag does not match the longer one, so each view is only accepted
				// under its own layout id.
				case  LAYOUT_HOMEFRAGMENTSMALLITEM: {
					if ("layout/home_fragment_small_item_0".equals(tag)) {
						return new HomeFragmentSmallItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment_small_item is invalid. Received: " + tag);
				}
				case  LAYOUT_HOMEFRAGMENTSMALLITEMLAYOUT: {
					if ("layout/home_fragment_small_item_layout_0".equals(tag)) {
						return new HomeFragmentSmallItemLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment_small_item_layout is invalid. Received: " + tag);
				}
				case  LAYOUT_LAYOUTHOMEFRAGMENTBOTTOM: {
					if ("layout/layout_homefragment_bottom_0".equals(tag)) {
						return new LayoutHomefragmentBottomBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for layout_homefragment_bottom is invalid. Received: " + tag);
				}
				case  LAYOUT_LAYOUTPERKAPPSELEMENT: {
					if ("layout/layout_perk_apps_element_0".equals(tag)) {
						return new LayoutPerkAppsElementBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for layout_perk_apps_element is invalid. Received: " + tag);
				}
				case  LAYOUT_MENULISTFOOTER: {
					if ("layout/menu_list_footer_0".equals(tag)) {
						return new MenuListFooterBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for menu_list_footer is invalid. Received: " + tag);
				}
				case  LAYOUT_NAVMENU: {
					if ("layout/nav_menu_0".equals(tag)) {
						return new NavMenuBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for nav_menu is invalid. Received: " + tag);
				}
				// Last case. A new layout's case goes after it, with the next free code, 40.
				case  LAYOUT_NAVMENUITEM: {
					if ("layout/nav_menu_item_0".equals(tag)) {
						return new NavMenuItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for nav_menu_item is invalid. Received: " + tag);
				}
			}
		}
		// Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case
		// for codes 1 to 39 either returns or throws inside the switch.
		return null;
	}

	/**
	 * Overload for a layout inflated with several root views, where the tag is read from the first
	 * view. A null or empty array gives null before any lookup is done. The switch here has no
	 * case labels, so any layout id leads to null, though a known id with an untagged first view
	 * still throws.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			// Only views[0] is examined. It is dereferenced directly, so when the id is known, the
			// first element must be non-null.
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) {
			}
		}
		// Reached for unknown ids and, since the switch has no cases, for known ids with a tagged
		// first view as well.
		return null;
	}

	/**
	 * Reverse of the tag check in getDataBinder. For example, "layout/nav_menu_0" gives
	 * R.layout.nav_menu. Null and unknown tags both give 0, the same value
	 * INTERNAL_LAYOUT_ID_LOOKUP uses for a missing key.
	 */
	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		// HashMap.get returns null for an unknown tag. The null test must come before the value is
		// unboxed to int, or the conversion would throw NullPointerException.
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	/**
	 * Returns the name registered for a binding-variable id, for example 13 gives "user" and 0
	 * gives "_all". SparseArray.get returns null for an id not in InnerBrLookup, and that null is
	 * passed straight back to the caller.
	 */
	@Override
	public String convertBrIdToString(int localId) {
		String tmpVal = InnerBrLookup.sKeys.get(localId);
		return tmpVal;
	}

	/**
	 * Lists the other mappers that can be consulted alongside this one, here just the one from the
	 * base adapters library. A new list and a new mapper instance are built on every call, with
	 * capacity 1 for that single entry.
	 */
	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	/**
	 * Names of binding variables by numeric id, 0 to 14. The table is held in its own nested
	 * class, so it is filled the first time convertBrIdToString reads it.
	 */
	private static class InnerBrLookup {
		/**
		 * Capacity 16 covers the 15 entries below, ids 0 through 14.
		 */
		static final SparseArray<String> sKeys = new SparseArray<String>(16);

		static {
			// Id 0 maps to "_all", the name covering every variable at once. The named variables
			// start at 1.
			sKeys.put(0, "_all");
			sKeys.put(1, "winningPattern");
			sKeys.put(2, "game");
			// Ids 3 and 10 hold "viewmodel" and "viewModel". Lookups go by id, so the two names
			// stay separate entries even though they differ only in letter case.
			sKeys.put(3, "viewmodel");
			sKeys.put(4, "availablePerks");
			sKeys.put(5, "resultData");
			sKeys.put(6, "carousal");
			sKeys.put(7, "navigator");
			sKeys.put(8, "pattern");
			sKeys.put(9, "winner");
			sKeys.put(10, "viewModel");
			sKeys.put(11, "viewHandler");
			sKeys.put(12, "itemViewModel");
			sKeys.put(13, "user");
			// Highest id, 14. An id above it, or any negative id, gets null from
			// convertBrIdToString.
			sKeys.put(14, "availableTokens");
		}
	}

	/**
	 * Inverse of the tag checks in getDataBinder. Each key is the exact string that getDataBinder
	 * compares against, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP holds for
	 * it. A tag string changed in one place must change in the other, or getLayoutId and
	 * getDataBinder will disagree.
	 */
	private static class InnerLayoutIdLookup {
		/**
		 * Sized for the 39 tag strings below, one per layout code.
		 */
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

		static {
			// Every key follows one pattern: "layout/", then the layout name, then "_0". For
			// example, "layout/action_bar_0" maps to R.layout.action_bar.
			sKeys.put("layout/action_bar_0", com.jalsafen.scratchandwin.aphone.R.layout.action_bar);
			sKeys.put("layout/activity_claim_grandprize_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_claim_grandprize);
			sKeys.put("layout/activity_earn_perk_points_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_earn_perk_points);
			sKeys.put("layout/activity_flurrry_native_ad_view_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_flurrry_native_ad_view);
			sKeys.put("layout/activity_game_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_game);
			sKeys.put("layout/activity_home_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_home);
			sKeys.put("layout/activity_inneractive_ad_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_inneractive_ad);
			sKeys.put("layout/activity_login_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_login);
			sKeys.put("layout/activity_login_signup_play_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_login_signup_play);
			sKeys.put("layout/activity_popup_fblike_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_popup_fblike);
			sKeys.put("layout/activity_rateus_popup_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_rateus_popup);
			sKeys.put("layout/activity_resultscreen_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_resultscreen);
			sKeys.put("layout/activity_resultscreen_grandprize_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_resultscreen_grandprize);
			sKeys.put("layout/activity_settings_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_settings);
			sKeys.put("layout/activity_signup_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_signup);
			sKeys.put("layout/activity_tabbed_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_tabbed);
			sKeys.put("layout/activity_user_update_overlay_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_user_update_overlay);
			sKeys.put("layout/activity_version_update_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_version_update);
			sKeys.put("layout/activity_walkthrough_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_walkthrough);
			sKeys.put("layout/activity_webview_0", com.jalsafen.scratchandwin.aphone.R.layout.activity_webview);
			sKeys.put("layout/daily_bonus_item_layout_0", com.jalsafen.scratchandwin.aphone.R.layout.daily_bonus_item_layout);
			// Tag for the daily bonus fragment. Its item layout has its own entry,
			// "layout/daily_bonus_item_layout_0", so the two tags map to different resource ids.
			sKeys.put("layout/fragment_daily_bonus_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_daily_bonus);
			sKeys.put("layout/fragment_home_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_home);
			sKeys.put("layout/fragment_rewards_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_rewards);
			sKeys.put("layout/fragment_tabbed_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_tabbed);
			sKeys.put("layout/fragment_walkthrough_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_walkthrough);
			sKeys.put("layout/fragment_winner_circle_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_winner_circle);
			sKeys.put("layout/fragment_winner_circle_item_0", com.jalsafen.scratchandwin.aphone.R.layout.fragment_winner_circle_item);
			sKeys.put("layout/game_grid_item_layout_0", com.jalsafen.scratchandwin.aphone.R.layout.game_grid_item_layout);
			sKeys.put("layout/home_fragment_big_ad_item_0", com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_ad_item);
			sKeys.put("layout/home_fragment_big_item_layout_0", com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_item_layout);
			sKeys.put("layout/home_fragment_lootbox_item_0", com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_lootbox_item);
			sKeys.put("layout/home_fragment_small_item_0", com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_small_item);
			sKeys.put("layout/home_fragment_small_item_layout_0", com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_small_item_layout);
			sKeys.put("layout/layout_homefragment_bottom_0", com.jalsafen.scratchandwin.aphone.R.layout.layout_homefragment_bottom);
			sKeys.put("layout/layout_perk_apps_element_0", com.jalsafen.scratchandwin.aphone.R.layout.layout_perk_apps_element);
			sKeys.put("layout/menu_list_footer_0", com.jalsafen.scratchandwin.aphone.R.layout.menu_list_footer);
			sKeys.put("layout/nav_menu_0", com.jalsafen.scratchandwin.aphone.R.layout.nav_menu);
			// Last entry. It pairs with the nav_menu_item case, the final case in getDataBinder.
			sKeys.put("layout/nav_menu_item_0", com.jalsafen.scratchandwin.aphone.R.layout.nav_menu_item);
		}
	}
}
