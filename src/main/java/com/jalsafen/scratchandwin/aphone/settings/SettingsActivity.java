/*
 * Runs the settings screen. It binds a SettingsViewModel that calls back into this activity
 * through ISettingsNavigator, sets up the custom toolbar as the action bar, and registers a
 * PerkEventsBroadcastReceiver that onDestroy unregisters from LocalBroadcastManager. Each row
 * handler first records a tracking event and then acts: it opens the in-app web view for the
 * account page, the store app for rating, a VIEW intent for the feedback, terms or privacy URLs,
 * or a confirmation dialog that logs the user out. Back presses go through navigateUpTo, so back
 * and up behave the same way.
 */
package com.jalsafen.scratchandwin.aphone.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivitySettingsBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.webview.PerkPageType;

public class SettingsActivity extends AppCompatActivity implements ISettingsNavigator {

    private static final String LOG_TAG = SettingsActivity.class.getSimpleName();

    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding dataBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_settings);

        SettingsViewModel viewModel = new SettingsViewModel();
        viewModel.setNavigator(this);
        dataBinding.setViewModel(viewModel);

        // The toolbar is set as the support action bar first so that getSupportActionBar below
        // returns an action bar to configure.
        SNWToolBar toolBar = (SNWToolBar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);

        // Set the data binding instance of the action bar
        toolBar.setActionBarBinding(dataBinding.actionBar);

        // Set the title
        toolBar.setToolbarTitle(getString(R.string.settings));

        // And set the mode
        toolBar.setToolbarMode(SNWToolBar.ToolbarMode.TITLE);

        //enable navigation button
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is turned off because the toolbar shows the title set
            // through setToolbarTitle above.
            ab.setDisplayShowTitleEnabled(false);
        }

        // Created with this activity and registered in onCreate, to pair with the unregistering in
        // onDestroy.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    /**
     * Starts the parent with FLAG_ACTIVITY_CLEAR_TOP to reuse the existing instance and drop
     * screens above it, then finishes this one.
     */
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through navigateUpTo, so it restarts the parent with
        // FLAG_ACTIVITY_CLEAR_TOP instead of only popping this activity.
        navigateUpTo(getSupportParentActivityIntent());
    }

    @Override
    public void onMyAccountClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_TAP_MY_ACCOUNT);

        // Opens the in-app web view and passes the page title and the PROFILE page type as extras
        // under the keys "title" and "perk_page_type".
        Intent intent = new Intent(this, PerkWebviewActivity.class);
        intent.putExtra("title", getString(R.string.my_account));
        intent.putExtra("perk_page_type", PerkPageType.PROFILE);
        startActivity(intent);
    }

    @Override
    public void onRateUsClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_TAP_RATE_US);

        // The market: scheme targets the store app for this package name. When no app can handle
        // it, startActivity throws ActivityNotFoundException, which is caught below and shown as a
        // short toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToPlayStore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "Unable to find Play Store app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSendFeedbackClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_TAP_FEEDBACK);

        // A plain VIEW intent for the feedback URL resource; the "title" extra goes along with the
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("title", getString(R.string.send_feedback));
        intent.setData(Uri.parse(getString(R.string.url_perk_feedback)));
        startActivity(intent);
    }

    @Override
    public void onTermsClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_TERMS);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("title", getString(R.string.terms_conditions));
        if ("prod".equalsIgnoreCase("prod")) {
            intent.setData(Uri.parse(getString(R.string.url_perk_terms_and_conditions)));
        } else {
            intent.setData(Uri.parse(getString(R.string.url_perk_terms_and_conditions_dev)));
        }
        startActivity(intent);
    }

    @Override
    public void onPrivacyPolicyClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_PRIVACY_POLICY);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("title", getString(R.string.privacy_policy));
        if ("prod".equalsIgnoreCase("prod")) {
            intent.setData(Uri.parse(getString(R.string.url_perk_privacy_policy)));
        } else {
            intent.setData(Uri.parse(getString(R.string.url_perk_privacy_policy_dev)));
        }
        startActivity(intent);
    }

    @Override
    public void onLogOutClick() {

        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SETTINGS_TAP_LOGOUT);

        // The dialog cannot be cancelled, so the user must choose Yes or No. Yes dismisses it,
        // logs out through AppUtility with the application context and finishes this activity,
        // while No only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Are you sure you want to logout of Glimmer?")
                .setTitle("Logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        AppUtility.dismissDialog(arg0);
                        AppUtility.logOutUser(getApplicationContext());
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtility.dismissDialog(dialog);
                    }
                })
                .create();
        AppUtility.showAlertDialog(dialog);
    }

    @Override
    protected void onDestroy() {

        // The parent's onDestroy runs before the receiver is unregistered.
        super.onDestroy();

        if (mPerkEventsBroadcastReceiver != null) {
            try {
                // An IllegalArgumentException here is logged rather than passed on, and the field
                // is cleared only when unregistering succeeds.
                LocalBroadcastManager.getInstance(this)
                        .unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException exp) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", exp);
            }
        }
    }
}
