/*
 * Holds a grand-prize claim form's four contact fields, a submit-enabled flag and a
 * confirmation-page flag as observables for a layout. Button clicks go to the navigator.
 * showConfirmationUI sends the four fields to the server and sets the confirmation flag only after
 * a successful reply.
 */
package com.jalsafen.scratchandwin.aphone.claimgrandprize;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClaimGrandprizeViewModel {

    private IClaimGrandprizeNavigator mNavigator;
    /**
     * Used only to make the update API call.
     */
    private final Context mContext;

    public final ObservableField<String> mEmail = new ObservableField<>();
    public final ObservableField<String> mPhoneNumber = new ObservableField<>();
    public final ObservableField<String> mFirstName = new ObservableField<>();
    public final ObservableField<String> mLastName = new ObservableField<>();
    /**
     * Switches the layout to the confirmation page once the server accepts the details.
     */
    public final ObservableBoolean mConfirmationPage = new ObservableBoolean(false);
    public final ObservableBoolean mEnableSubmitButton = new ObservableBoolean(false);

    ClaimGrandprizeViewModel(Context context) {
        mContext = context;
    }

    void setNavigator(IClaimGrandprizeNavigator navigator) {
        this.mNavigator = navigator;
    }

    public void handleSubmitClick(View view) {
        if (mNavigator != null) {
            mNavigator.onSubmitClick();
        }
    }

    public void handleOkClick(View view) {
        if (mNavigator != null) {
            mNavigator.onOkayClick();
        }
    }

    public void handleTextChanged(Editable editable) {
        // The edited text is ignored; all four fields are re-read, so they must already hold the
        // new values.
        enableSubmitButtonIfNeeded();
    }

    private void enableSubmitButtonIfNeeded() {
        // Enabled only when email, first name, last name and phone are all non-empty.
        mEnableSubmitButton.set(!TextUtils.isEmpty(mEmail.get()) && !TextUtils.isEmpty(mFirstName.get())
                && !TextUtils.isEmpty(mLastName.get()) && !TextUtils.isEmpty(mPhoneNumber.get()));
    }

    void showConfirmationUI() {
        // ConcurrentHashMap rejects null values, so any field still unset makes put throw a
        // NullPointerException.
        Map<String, String> userInfo = new ConcurrentHashMap<>();
        userInfo.put("first_name", mFirstName.get());
        userInfo.put("last_name", mLastName.get());
        userInfo.put("email", mEmail.get());
        userInfo.put("phone", mPhoneNumber.get());

        SnwApiController.INSTANCE.updateUserInfo(mContext, new OnRequestFinishedListener<Data>() {
            @Override
            public void onSuccess(@NonNull Data data, @Nullable String message) {
                mConfirmationPage.set(true);
            }

            @Override
            public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<Data> perkResponse) {
                // do nothing
            }
        }, userInfo);
    }

}
