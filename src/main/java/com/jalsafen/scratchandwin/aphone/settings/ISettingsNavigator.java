/*
 * Callbacks for each settings row, implemented by SettingsActivity and invoked from
 * SettingsViewModel's click handlers.
 */
package com.jalsafen.scratchandwin.aphone.settings;

interface  ISettingsNavigator {

    void onMyAccountClick();

    void onRateUsClick();

    void onSendFeedbackClick();

    void onTermsClick();

    void onPrivacyPolicyClick();

    void onLogOutClick();

}
