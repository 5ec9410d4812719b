/*
 * Asks the user for a referrer's code and redeems it. Submit sends a non-empty code through
 * APICallsController.redeemReferralCode, with the submit view disabled and a progress bar shown.
 * On success it requests user details and broadcasts a local points update, and onAPICallsComplete
 * then closes the screen. On failure it re-enables submit and shows the error. Close and remind
 * both leave the screen, differing only in result code and exit animation.
 */
package com.jalsafen.referralprogram.aphone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;

/**
 * Prompts for the code of the referrer. Closing returns result 199; however the prompt ends, the
 * sharing screen asks again only on its next visit.
 */
public class ReferralValidationActivity extends BaseActivity implements BaseActivity.APICompleteInterface {
    private EditText mValidationEdit;
    private TextView mValidationRemindText,mValidationSubmitTxt,mValidationCloseTxt;
    private ProgressBar mValidationProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_validate);

        mValidationEdit = (EditText)findViewById(R.id.validation_edittext);
        mValidationRemindText = (TextView)findViewById(R.id.validation_remind_txt);
        mValidationSubmitTxt = (TextView)findViewById(R.id.validation_submit_txt);
        mValidationCloseTxt = (TextView)findViewById(R.id.validation_close);
        mValidationProgress = (ProgressBar)findViewById(R.id.referral_validation_progress);

        mValidationCloseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 199 tells the caller the prompt was closed; the "remind" path sets
                // no result.
                setResult(199);
                finish();
            }
        });

        mValidationRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Drops the exit animation so the screen disappears at once.
                overridePendingTransition(0,0);
            }
        });

        mValidationSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field triggers only a toast, with no request.
                if(mValidationEdit != null && mValidationEdit.getText().toString().length() > 0) {
                    callAPIToRedeemReferralCode(mValidationEdit.getText().toString());
                }
                else
                    Toast.makeText(ReferralValidationActivity.this,"Enter Referral Code",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callAPIToRedeemReferralCode(String referralCode) {
        // Submit stays unclickable while a redeem request is pending, so the same code cannot be
        // sent twice at once.
        mValidationSubmitTxt.setClickable(false);
        mValidationProgress.setVisibility(View.VISIBLE);
        APICallsController.INSTANCE.redeemReferralCode(ReferralValidationActivity.this,new OnRequestFinishedListener<Data>() {
            @Override
            public void onSuccess(@NonNull Data data, @Nullable String rawJsonResponse) {
                Logger.d("onResponse Redeem Referral Code: " + rawJsonResponse);
                // The progress bar stays visible on success; it is hidden in onAPICallsComplete,
                // once the user detail request finishes.
                mValidationSubmitTxt.setClickable(true);
                callUserDetailAPI();
                // Local broadcast telling listeners in this app that points changed; it is sent
                // from the main thread through runOnUiThread.
                final Intent i = new Intent("com.jalsafen.action.POINTS_UPDATE");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(ReferralValidationActivity.this).sendBroadcast(i);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<Data> response) {
                mValidationSubmitTxt.setClickable(true);
                mValidationProgress.setVisibility(View.GONE);
                // The error type and the optional response decide the message shown to the user.
                displayMessageFromResponse(errorType,response);
            }
        },referralCode);

    }

    @Override
    public void onAPICallsComplete() {
        // Reached after callUserDetailAPI completes, so the screen closes only once user info has
        // been refreshed after redemption.
        mValidationProgress.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the screen is left through its own buttons
    }
}
