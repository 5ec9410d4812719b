/*
 * Hosts the home screen: on creation it puts the home fragment, fed by a HomeFragmentViewModel and
 * a CarousalViewModel, into the content frame. On a first creation it also acts on a notification
 * target passed by the splash screen and starts the version check. Clicks on games, carousel
 * buttons, the menu and the footer arrive through the navigator overrides. They lead to the game
 * screen, the ad screen, a tab of TabbedActivity or an external URL. Ad and game screens are
 * started for a result, and onActivityResult awards the user or reloads their info. Countdown
 * timers from the cards are collected so they can be cancelled on expiry or destroy.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.appupdate.AppVersionUpdateCheck;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.KruxTrackingEvents;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.game.GameActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.home.CarousalViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragment;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragmentViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Fields;
import com.jalsafen.scratchandwin.aphone.onesignal.PerkOneSignalOpenedHandler;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the games list with the carousel buttons in the content frame, under the
 * navigation menu of {@link NavigationMenuActivity}. Games open the game screen, the carousel and
 * the menu open the tabs, ads and web pages.
 */
public class HomeActivity extends NavigationMenuActivity {
    /**
     * Each TAB constant is the page index passed to TabbedActivity, which hands it to
     * setCurrentItem.
     */
    private static final String LOG_TAG = "HomeActivity";
    private static final int TAB_WINNERS_CIRCLE = 0;
    private static final int TAB_DAILY_BONUS = 1;
    private static final int TAB_REWARDS = 2;
    /**
     * Filled by onCountDownTimerAdded and emptied by cancelCountDownTimers, so no timer outlives
     * the screen or a reload.
     */
    private final List<CountDownTimer> mCountDownTimers = new ArrayList<>();
    /**
     * Replaced each time showHomeFragment runs; onActivityResult and the carousel handlers use the
     * latest one.
     */
    private CarousalViewModel mCarousalViewModel;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHomeFragment();
        // Only on a first creation, so a recreated screen does not reopen the notification target
        // or check the version again.
        if (savedInstanceState == null) {
            handleNotification(getIntent().getStringExtra(SplashActivity.EXTRA_NOTIFICATION_TYPE),
                    getIntent().getStringExtra(SplashActivity.EXTRA_NOTIFICATION_VALUE));
            new AppVersionUpdateCheck();
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountDownTimers();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.AD_ACTIVITY_REQ_CODE
                && resultCode == AppConstants.AD_ACTIVITY_RESULT_CODE && data != null) {
            // A result without data is ignored; a missing AD_FILLED extra counts as not filled.
            mCarousalViewModel.awardUsers(data.getBooleanExtra(AdConstants.AD_FILLED, false),
                    data.getStringExtra(AdConstants.NETWORK_NAME));
        } else if (requestCode == AppConstants.GAME_ACTIVITY_REQ_CODE
                && resultCode == AppConstants.GAME_ACTIVITY_RESULT_CODE) {
            // Points and tokens changed while playing
            PerkUserManager.INSTANCE.getUserInfo(this);
        }
    }

    @Override
    public void showHomeFragment() {
        // Passing this twice hands the activity to the model in two roles.
        mCarousalViewModel = new CarousalViewModel(this, this);
        final HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragment.setViewModel(new HomeFragmentViewModel(this));
        homeFragment.setViewModel(mCarousalViewModel);
        AppUtility.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.contentFrame, HomeFragment.TAG);
        // Marks the first menu entry, the home item, as the selected one.
        getLeftMenuAdapter().setSelectedPosition(0);
    }

    @Override
    public void handleDailyBonusClick() {
        startTabbedActivity(TAB_DAILY_BONUS);
    }

    @Override
    public void handleWinnersCircleClick() {
        startTabbedActivity(TAB_WINNERS_CIRCLE);
    }

    @Override
    public void handleCarousalBtnClick(final View view, @Nullable final Fields fields) {
        final String destination = (String) view.getTag();
        // Win-today has no tab, so after tracking it falls through to openPage returning false and
        // is handled as an ad button when fields are given.
        if (CarousalViewModel.WIN_TODAY.equals(destination)) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.HOME_PLACEMENT_WIN_TODAY);
        }
        // Buttons that lead to no tab carry an ad or a web page in their fields
        if (!openPage(destination) && fields != null) {
            mCarousalViewModel.handleAdCondition(fields);
        }
    }

    @Override
    public void startAdActivity(final String adPlacement, final int requestCode) {
        final Intent intent = new Intent(this, SnwAdActivity.class);
        intent.putExtra(AdConstants.PLACEMENT_NAME, adPlacement);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleGameClick(final Game game) {
        if (game == null) {
            return;
        }
        // Checked in order: a loot box card opens the loot box ad, a promo card opens its URL, and
        // only a card that is not an ad starts a game; an ad card does nothing.
        if (game.isBonusLootBoxType()) {
            handleBonusLootBoxClick();
        } else if (game.isPromoCard()) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.PROMO_TILE_TAP);
            EventTrackingManager.INSTANCE.trackKruxEvents(KruxTrackingEvents.PROMO_CARD_CLICKED);
            openUrl(game.getPromoUrl());
        } else if (!game.isAdCard()) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GAME_TILE_TAP, game.getGameName(), game.getId());
            final Intent intent = new Intent(this, GameActivity.class);
            intent.putExtra(GameActivity.GAME_INTENT_EXTRA_KEY, game);
            // The game request code lets onActivityResult reload points and tokens when the game
            // returns its result code.
            startActivityForResult(intent, AppConstants.GAME_ACTIVITY_REQ_CODE);
        }
    }

    @Override
    public void onCountDownTimerAdded(final CountDownTimer countDownTimer) {
        mCountDownTimers.add(countDownTimer);
    }

    @Override
    public void onCountDownExpired() {
        // Reload the games so the expired one goes away; the reloaded cards start new timers
        cancelCountDownTimers();
        // The refresh runs only if the home fragment is still attached under its tag.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onRefresh();
        }
    }

    @Override
    public void onImageLoaded(final boolean loaded) {
        PerkLogger.d(LOG_TAG, "Card image loaded: " + loaded);
        // Hides the loading screen whether or not the image loaded.
        getActivityHomeBinding().idLoadingScreen.setVisibility(View.GONE);
    }

    @Override
    public void handleBonusLootBoxClick() {
        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.WATCHBACK_AD_TAP);
        // Uses the ad request code, so a completed ad comes back to onActivityResult to award the
        // user.
        startAdActivity(AdConstants.LOOTBOX, AppConstants.AD_ACTIVITY_REQ_CODE);
    }

    @Override
    public void handleFBRateUsImageClick() {
        startActivity(new Intent(this, FBLikeActivity.class));
    }

    @Override
    public void onGetButtonClicked(final String packageName) {
        openUrl("market://details?id=" + packageName);
    }

    /**
     * Opens the tab the destination names, as carousel buttons and notification pages give it.
     *
     * @return false if the destination is no tab
     */
    private boolean openPage(@Nullable final String destination) {
        if (CarousalViewModel.WINNERS_CIRCLE.equals(destination)) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.HOME_PLACEMENT_WINNERS_CIRCLE);
            handleWinnersCircleClick();
        } else if (CarousalViewModel.DAILY_BONUS.equals(destination)) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.HOME_PLACEMENT_DAILY_BONUS);
            handleDailyBonusClick();
        } else if (CarousalViewModel.REWARDS.equals(destination)) {
            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.HOME_PLACEMENT_REWARDS);
            startTabbedActivity(TAB_REWARDS);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Acts on the target of an opened notification, handed on by the splash screen.
     */
    private void handleNotification(@Nullable final String type, @Nullable final String value) {
        // A notification without a value is skipped, whatever its type.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        PerkLogger.d(LOG_TAG, "Notification opened: " + type + " " + value);
        if (PerkOneSignalOpenedHandler.ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE.equals(type)) {
            // An unknown page name opens nothing, since openPage just returns false.
            openPage(value);
        } else if (PerkOneSignalOpenedHandler.ONESIGNAL_ADDITIONAL_DATA_KEY_URL.equals(type)) {
            openUrl(value);
        }
    }

    private void openUrl(@Nullable final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Any scheme Uri.parse accepts is sent to the system; a missing handler is caught
            // below instead of crashing the screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Unable to open " + url, Toast.LENGTH_SHORT).show();
        }
    }

    private void startTabbedActivity(final int tabPosition) {
        final Intent intent = new Intent(this, TabbedActivity.class);
        intent.putExtra(TabbedActivity.EXTRA_TAB_POSITION, tabPosition);
        startActivity(intent);
    }

    private void cancelCountDownTimers() {
        for (CountDownTimer countDownTimer : mCountDownTimers) {
            countDownTimer.cancel();
        }
        // Clearing after cancelling keeps the list from growing across reloads and stops the same
        // timer from being cancelled twice.
        mCountDownTimers.clear();
    }
}
