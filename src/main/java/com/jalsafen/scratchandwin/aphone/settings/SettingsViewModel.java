/*
 * Holds click handlers for the settings layout. Each takes the clicked View so data binding can
 * call it, and each forwards to the matching ISettingsNavigator callback. All clicks are ignored
 * until setNavigator provides a navigator.
 */
package com.jalsafen.scratchandwin.aphone.settings;

import android.view.View;

public class SettingsViewModel {

    private ISettingsNavigator mNavigator;

    /**
     * Package-private, so only code in the settings package, such as SettingsActivity, can wire
     * the navigator.
     */
    void setNavigator(ISettingsNavigator navigator) {
        mNavigator = navigator;
    }

    public void handleMyAccountClick(View view) {
        if (mNavigator != null) {
            mNavigator.onMyAccountClick();
        }
    }

    public void handleRateUsClick(View view) {
        if (mNavigator != null) {
            mNavigator.onRateUsClick();
        }
    }

    public void handleSendFeedbackClick(View view) {
        if (mNavigator != null) {
            mNavigator.onSendFeedbackClick();
        }
    }

    public void handleTermsClick(View view) {
        if (mNavigator != null) {
            mNavigator.onTermsClick();
        }
    }

    public void handlePrivacyPolicyClick(View view) {
        if (mNavigator != null) {
            mNavigator.onPrivacyPolicyClick();
        }
    }

    public void handleLogOutClick(View view) {
        if (mNavigator != null) {
            mNavigator.onLogOutClick();
        }
    }
}
