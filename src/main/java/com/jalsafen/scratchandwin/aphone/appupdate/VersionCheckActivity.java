/*
 * Shows the update prompt, bound through data binding with the activity itself as the view model
 * so the layout can read getForceUpdate. onCreate reads the force extra into forceUpdate, wires
 * the close and update buttons, and registers a PerkEventsBroadcastReceiver. onDestroy later
 * unregisters that receiver from LocalBroadcastManager. The update button opens the store listing
 * for this package, and back presses are ignored.
 */
package com.jalsafen.scratchandwin.aphone.appupdate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityVersionUpdateBinding;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

public class VersionCheckActivity extends AppCompatActivity {

    private static final String LOG_TAG = "VersionCheckActivity";
    private ActivityVersionUpdateBinding mVersionUpdateBinding;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;
    /**
     * Observable so the bound layout follows changes to it; it starts false until onCreate reads
     * the intent.
     */
    private final ObservableBoolean forceUpdate = new ObservableBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVersionUpdateBinding = DataBindingUtil.setContentView(this, R.layout.activity_version_update);
        mVersionUpdateBinding.setViewModel(this);
        Intent intent = getIntent();
        // A missing intent or a missing extra counts as not forced; only an explicit true sets the
        // forced state.
        if (intent != null && intent.hasExtra("force") &&
                intent.getBooleanExtra("force", false)) {
            forceUpdate.set(true);
        } else {
            forceUpdate.set(false);
        }
        // Must run after setContentView, because both handlers attach to views taken from
        // mVersionUpdateBinding.
        handleCloseBtnClick();
        handleUpdateBtnClick();
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    public ObservableBoolean getForceUpdate() {
        return forceUpdate;
    }

    private void handleUpdateBtnClick() {
        mVersionUpdateBinding.idVersionUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Couldn't launch the Playstore!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void handleCloseBtnClick() {
        mVersionUpdateBinding.idVersionUpdateCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering keeps a later pass from unregistering
        // again. A failure is logged so it does not break teardown.
        if (mPerkEventsBroadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException ex) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", ex);
            }
        }
    }

    /**
     * Because back is swallowed, the system back button cannot dismiss the prompt; the close and
     * update handlers are the shown ways to act on it.
     */
    @Override
    public void onBackPressed() {
        // do nothing on back press
    }
}
