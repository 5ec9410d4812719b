package com.jalsafen.scratchandwin.aphone.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityRateusPopupBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

/**
 * Activity asking the user to provide feedback.
 * Either opens the Play store page of the app
 * or opens an email with support text.
 */
public class RateusPopupActivity extends AppCompatActivity {

    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;
    private static final String LOG_TAG = "RateusPopupActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityRateusPopupBinding activityRateusPopupBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_rateus_popup);

        // The prompt is recorded once per creation, including recreation after a configuration
        // change.
        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.FEEDBACK_PROMPT);
        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
        // activity's.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
        activityRateusPopupBinding.idRateusLoveitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before handling, so it is recorded even if the Play Store
                // cannot be opened.
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.FEEDBACK_POSITIVE);
                handleLoveitButtonClick();
            }
        });

        activityRateusPopupBinding.idRateusNeedsWorkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.FEEDBACK_NEGATIVE);
                handleItNeedsWorkBtnClick();
            }
        });
    }

    /**
     * Opens Playstore app for upvoting the app on sucessful click when user presses 'I Love it!
     * if the PlayStore App is not present, will show a toast message.
     */
    private void handleLoveitButtonClick() {
        //will look for play store app and open it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());

        // The market scheme is handled only by a store app; without one, startActivity throws
        // ActivityNotFoundException.
        Intent localIntenet = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(localIntenet);
        } catch (ActivityNotFoundException exp) {
            // app PlayStroe not found so show toast messgae to user.
            Toast.makeText(getApplicationContext(), "Unable to find PlayStore app", Toast.LENGTH_SHORT).show();
        }

        //close the popup
        finish();
    }

    /**
     * Opens the email client for sending the negative feedback to customer service.
     */
    private void handleItNeedsWorkBtnClick() {
        // accepts the payload and starts the activity according the app installed in phone
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets the mail client run in its own task, so finishing this popup
        // does not close it.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Scratch & Win Improvements & Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "My email content..");
        // The chooser lets the user pick the mail app, and it avoids a crash when no single
        // default handler exists.
        startActivity(Intent.createChooser(emailIntent, "Send mail using..."));

        // The popup closes as soon as the chooser is launched, whatever the user picks.
        finish();// close the popup
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPerkEventsBroadcastReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged instead of crashing teardown.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                // Cleared only on success, so a failed unregister leaves the reference set.
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException ex) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", ex);
            }
        }
    }
}
