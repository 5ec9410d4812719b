/*
 * Turns left-menu taps into actions. handleMenuItemClick records a tracking event for the tapped
 * position, then either calls back into the IHomeActivityNavigator set by the hosting activity or
 * starts another screen through the given Context. Positions 0 to 2 stay inside the host, while
 * the others open activities, launch a URL with ACTION_VIEW, or go to the referral SDK. The
 * settings and logo handlers are bound from the drawer layout and only forward to the navigator.
 * Until setHomeActivityNavigator is called, every navigator call is skipped, though the tracking
 * events for positions 0 to 2 still fire.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalsafen.referralprogram.aphone.activities.ReferralSdk;
import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.webview.PerkPageType;

/**
 * View Model class to hold the logic for the navigation menu that will be shown in home activity
 */
public final class NavigationMenuViewModel {
    private static final String LOG_TAG = "NavigationMenuManager";
    /**
     * The only state, set by NavigationMenuActivity.onCreate and read on every click that goes
     * back to the host.
     */
    private IHomeActivityNavigator mHomeActivityNavigator;

    void setHomeActivityNavigator(@NonNull final IHomeActivityNavigator homeActivityNavigator) {
        mHomeActivityNavigator = homeActivityNavigator;
    }

    /**
     * Positions follow the list rows, the footer row included. Positions 3 and 9, and any above
     * 11, have no case and only log a warning. Example: tapping row 6 tracks MENU_TAP_SPEND_POINTS
     * and opens PerkWebviewActivity titled with the spend_points string.
     */
    void handleMenuItemClick(@NonNull final Context context, final int position) {
        switch (position) {
            case 0:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_HOME);
                if (mHomeActivityNavigator != null) {
                    mHomeActivityNavigator.showHomeFragment();
                }
                break;
            case 1:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_DAILY_BONUS_TAP);
                if (mHomeActivityNavigator != null) {
                    mHomeActivityNavigator.handleDailyBonusClick();
                }
                break;
            case 2:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_RECENT_WINNERS);
                if (mHomeActivityNavigator != null) {
                    mHomeActivityNavigator.handleWinnersCircleClick();
                }
                break;
            case 4:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_GET_BONUS);
                startBonusPerkActivity(context);
                break;
            case 5:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_ABOUT_PERK_POINTS);
                Intent intent = new Intent(context, EarnPerkPointsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the caller passes an application
                // context, which cannot start an activity without it; every intent built in this
                // class sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 6:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_SPEND_POINTS);
                Intent spendPointsIntent = new Intent(context, PerkWebviewActivity.class);
                spendPointsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                spendPointsIntent.putExtra("title", context.getString(R.string.spend_points));
                spendPointsIntent.putExtra("perk_page_type", PerkPageType.REDEMPTION_POINTS);
                context.startActivity(spendPointsIntent);
                break;
            case 7:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_MORE_PERK_APPS);
                // An implicit ACTION_VIEW intent with a URL as its data is resolved by the system
                // to whatever app handles that link, and the title extra goes along with it.
                Intent morePerkAppsIntent = new Intent(Intent.ACTION_VIEW);
                morePerkAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if ("prod".equalsIgnoreCase("prod")) {
                    morePerkAppsIntent.setData(Uri.parse(context.getResources().getString(R.string.url_get_perk_apps)));
                } else {
                    morePerkAppsIntent.setData(Uri.parse(context.getResources().getString(R.string.url_get_perk_apps_dev)));
                }
                morePerkAppsIntent.putExtra("title", context.getString(R.string.get_more_perk_apps));
                context.startActivity(morePerkAppsIntent);
                break;
            case 8:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_LIKE_US);
                Intent fbIntent = new Intent(context, FBLikeActivity.class);
                fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fbIntent);
                break;
            case 10:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_INVITE);
                startInviteFriendsActivity(context);
                break;
            case 11:
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_REFERRAL);
                startReferralActivity(context);
                break;
            default:
                PerkLogger.w(LOG_TAG, "Unknown menu item position: " + position);
                break;
        }
    }

    /**
     * Opens the bonus points URL the same way as the more-apps entry: an implicit ACTION_VIEW
     * intent with a title extra and FLAG_ACTIVITY_NEW_TASK.
     */
    private void startBonusPerkActivity(@NonNull final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if ("prod".equalsIgnoreCase("prod")) {
            intent.setData(Uri.parse(context.getResources().getString(R.string.url_get_bonus_perk_points)));
        } else {
            intent.setData(Uri.parse(context.getResources().getString(R.string.url_get_bonus_perk_points_dev)));
        }
        intent.putExtra("title", context.getString(R.string.get_bonus_perk_points));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void startInviteFriendsActivity(@NonNull final Context context) {
        // Calls the SDK's sharing launch first, then sets the accent, primary and dark primary
        // colours and a non-light theme on the SDK singleton.
        ReferralSdk.INSTANCE.launchReferralSharing(context);

        ReferralSdk.INSTANCE.setAppPrimaryColor(context.getResources().getColor(R.color.colorAccent),
                context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.colorPrimaryDark));
        ReferralSdk.INSTANCE.setLightAppTheme(false);
    }

    void startReferralActivity(@NonNull final Context context) {
        // Same steps as startInviteFriendsActivity, but with the SDK's referral screen as the
        // launch call.
        ReferralSdk.INSTANCE.launchReferralActivity(context);

        ReferralSdk.INSTANCE.setAppPrimaryColor(context.getResources().getColor(R.color.colorAccent),
                context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.colorPrimaryDark));
        ReferralSdk.INSTANCE.setLightAppTheme(false);
    }

    /**
     * DataBinding method declared in {@link com.jalsafen.scratchandwin.aphone.databinding.LeftMenuWrapperBinding}
     * @param view The view that was clicked
     */
    public void handleSettingsClick(View view) {
        // The view argument is unused but is part of the signature the binding calls; nothing
        // happens until a navigator is set.
        if (mHomeActivityNavigator != null) {
            mHomeActivityNavigator.handleSettingsClick();
        }
    }

    /**
     * DataBinding method declared in {@link com.jalsafen.scratchandwin.aphone.databinding.LeftMenuWrapperBinding}
     * @param view The perk logo in menu that was clicked
     */
    public void handlePerkLogoClick(View view) {
        // Forwards to the host, which only closes the drawer; nothing happens until a navigator is
        // set.
        if (mHomeActivityNavigator != null) {
            mHomeActivityNavigator.handlePerkLogoClick();
        }
    }


}
