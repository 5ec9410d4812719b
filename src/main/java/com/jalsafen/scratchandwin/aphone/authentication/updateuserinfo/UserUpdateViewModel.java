/*
 * Holds the update form's birthday, gender and submit-enabled state as observable fields for the
 * layout, and forwards layout clicks to the navigator the activity sets. The text-change handlers
 * copy the edited text in and re-check that both fields are filled before enabling submit.
 */
package com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jalsafen.request.model.Gender;

public class UserUpdateViewModel {
    private IUserUpdateNavigator mNavigator;

    public final ObservableField<String> mDoBText = new ObservableField<>();
    public final ObservableField<String> mGenderText = new ObservableField<>();
    public final ObservableBoolean mEnableSubmitButton = new ObservableBoolean(false);

    void setNavigator(IUserUpdateNavigator navigator) {
        this.mNavigator = navigator;
    }

    public void handleDobClick(View view) {
        if (mNavigator != null) {
            mNavigator.onDobClick();
        }
    }

    public void handleGenderClick(View view) {
        if (mNavigator != null) {
            mNavigator.onGenderClick();
        }
    }

    public void handleSubmitClick(View view) {
        if (mNavigator != null) {
            mNavigator.onSubmitClick();
        }
    }

    public void handleDoBTextChanged(Editable editable) {
        mDoBText.set(editable.toString());
        enableSubmitButtonIfNeeded();
    }

    public void handleGenderChanged(Editable editable) {
        mGenderText.set(editable.toString());
        enableSubmitButtonIfNeeded();
    }

    private void enableSubmitButtonIfNeeded() {
        // True only when both fields are non-empty; e.g. a date with a null gender gives false.
        mEnableSubmitButton.set(!TextUtils.isEmpty(mDoBText.get()) && !TextUtils.isEmpty(mGenderText.get()));
    }

    Gender getGender() {
        // The match is exact and case-sensitive, so "male" in lowercase falls through to UNKNOWN.
        if (TextUtils.equals(mGenderText.get(), "Male")) {
            return Gender.MALE;
        } else if (TextUtils.equals(mGenderText.get(), "Female")) {
            return Gender.FEMALE;
        } else {
            return Gender.UNKNOWN;
        }
    }

}
