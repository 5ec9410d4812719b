/*
 * Runs the grand prize claim screen. onCreate binds a ClaimGrandprizeViewModel to the layout and
 * makes this activity its navigator, so the submit and okay clicks that the view model passes on
 * arrive in onSubmitClick and onOkayClick. Submit stays on this screen and switches to the
 * confirmation UI; only okay finishes the activity.
 */
package com.jalsafen.scratchandwin.aphone.claimgrandprize;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityClaimGrandprizeBinding;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;

/**
 * Grand prize claim: the contact form, then its confirmation. Okay on the confirmation returns
 * RESULT_OK to the result screen; leaving earlier returns RESULT_CANCELED.
 */
public class ClaimGrandprizeActivity extends AppCompatActivity implements IClaimGrandprizeNavigator {

    private ClaimGrandprizeViewModel mViewModel;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityClaimGrandprizeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_claim_grandprize);
        mViewModel = new ClaimGrandprizeViewModel(this);
        mViewModel.setNavigator(this);
        binding.setViewModel(mViewModel);
        final SNWToolBar toolBar = (SNWToolBar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        toolBar.setActionBarBinding(binding.actionBar);

        // The receiver lives from onCreate to onDestroy. onDestroy unregisters it through
        // LocalBroadcastManager and drops the reference, so a second onDestroy does nothing.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    @Override
    protected void onDestroy() {
        if (mPerkEventsBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
            mPerkEventsBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSubmitClick() {
        // There is no result and no finish here: the activity stays open on the confirmation view
        // until okay is clicked.
        mViewModel.showConfirmationUI();
    }

    @Override
    public void onOkayClick() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
