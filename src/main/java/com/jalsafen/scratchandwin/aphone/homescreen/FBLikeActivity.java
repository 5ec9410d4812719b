/*
 * Shows a popup that the close button simply finishes. The like button records a tracking event,
 * opens the URL from a string resource with ACTION_VIEW and then finishes. A
 * PerkEventsBroadcastReceiver is registered in onCreate and unregistered in onDestroy, so these
 * two steps must stay paired.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityPopupFblikeBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

public class FBLikeActivity extends AppCompatActivity {

    private static final String LOG_TAG = "FBLikeActivity";

    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPopupFblikeBinding popupFblikeBinding = DataBindingUtil.setContentView(this, R.layout.activity_popup_fblike);

        popupFblikeBinding.alertIvClosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        popupFblikeBinding.buttonFbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the URL is opened, so it is recorded even if starting
                // the view activity fails.
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.FB_LIKE_BUTTON_TAP);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url_like_on_facebook)));
                startActivity(intent);

                finish();
            }
        });

        // The receiver is kept in a field so that onDestroy can unregister this same instance.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();

    }


    /**
     * onDestroy() - Overridden Activity lifecycle method
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPerkEventsBroadcastReceiver != null) {
            // An IllegalArgumentException from unregistering is logged instead of escaping
            // onDestroy. The field is cleared only when unregistering returns normally.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException iae) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", iae);
            }
        }
    }
}
