/*
 * Shows a form where the signed-in user sets a birthday and gender, sends both to the server, and
 * then closes. onCreate binds a UserUpdateViewModel and registers itself as its navigator, so the
 * layout's clicks come back here. It then prefills the fields from the stored user and registers
 * an events receiver, which onDestroy unregisters. The date picker and the gender dialog write
 * their results into the view model's observable fields, which hold the form state shared with the
 * layout. Submit converts the shown date back to the server format and calls the update API, whose
 * reply closes the activity whether it succeeds or fails.
 */
package com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.authentication.DatePickerFragment;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityUserUpdateOverlayBinding;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.util.PerkLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserUpdateOverlayActivity extends AppCompatActivity implements IUserUpdateNavigator {

    private static final String LOG_TAG = "UserUpdateActivity";
    /** The format DatePickerFragment writes, e.g. "15-Mar-1990". */
    private static final String DOB_DISPLAY_FORMAT = "dd-MMM-yyyy";

    /**
     * Form state shared with the layout; created in onCreate before setDefaultValues writes into
     * it, so that call must stay after its creation.
     */
    private UserUpdateViewModel mViewHandler;
    /**
     * Created and registered in onCreate, and cleared in onDestroy once it has been unregistered.
     */
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUserUpdateOverlayBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_user_update_overlay);
        mViewHandler = new UserUpdateViewModel();
        // Without a navigator the view model drops every click, so this must be set before the
        // user can interact.
        mViewHandler.setNavigator(this);
        binding.setViewHandler(mViewHandler);

        setDefaultValues();

        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    private void setDefaultValues() {
        // With no stored user the form simply starts empty.
        User loggedInUser = PerkUserManager.INSTANCE.getUser(this);
        if (loggedInUser == null) {
            return;
        }
        String birthdayStr = loggedInUser.getBirthday();
        String gender = loggedInUser.getGender();

        // Skips a missing or empty birthday and the literal text "null", comparing that text
        // without regard to case.
        if (birthdayStr != null && !TextUtils.isEmpty(birthdayStr) && !birthdayStr.equalsIgnoreCase("null")) {
            // Stored birthdays are read as year-month-day, e.g. "1990-03-15".
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = null;
            try {
                date = df.parse(birthdayStr);
            } catch (ParseException e) {
                // On a parse failure date stays null, so the birthday field is left unset.
                PerkLogger.e(LOG_TAG, "error in formatting birthday", e);
            }

            if (date != null) {
                // Reformats for display in the date picker's format, so "1990-03-15" shows as
                // "15-Mar-1990"; submit turns it back into yyyy-MM-dd.
                DateFormat dateFormat = new SimpleDateFormat(DOB_DISPLAY_FORMAT, Locale.US);
                mViewHandler.mDoBText.set(dateFormat.format(date));
            }
        }
        // Only male or female, in any letter case, is copied into the form, unchanged; any other
        // value leaves gender blank.
        if ("male".equalsIgnoreCase(gender) || "female".equalsIgnoreCase(gender)) {
            mViewHandler.mGenderText.set(gender);
        }
    }

    @Override
    public void onDobClick() {
        Bundle bundle = new Bundle();
        // Hands the currently shown date to the picker under the key "dobstring".
        bundle.putString("dobstring", mViewHandler.mDoBText.get());
        final DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setArguments(bundle);
        // Mirrors every change of the picker's own date field into the view model, so the chosen
        // date reaches the form without a return value from the dialog.
        newFragment.mDoBText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mViewHandler.mDoBText.set(newFragment.mDoBText.get());
            }
        });
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public void onGenderClick() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // set the items
        dialogBuilder.setItems(R.array.gender, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index into R.array.gender, so the stored text is
                // exactly that array entry.
                mViewHandler.mGenderText.set(getResources().getStringArray(R.array.gender)[which]);
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        AppUtility.showAlertDialog(dialog);
    }

    @Override
    public void onSubmitClick() {
        // The shown date is in the picker's format; the server takes yyyy-MM-dd
        String dob = mViewHandler.mDoBText.get();
        try {
            // Example: "15-Mar-1990" is parsed with the display format and re-emitted as
            // "1990-03-15"; on a ParseException dob keeps the shown text and that text is sent as
            // it is.
            dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat(DOB_DISPLAY_FORMAT, Locale.US).parse(dob));
        } catch (ParseException e) {
            PerkLogger.e(LOG_TAG, "error in formatting birthday", e);
        }
        // Sends the genderType of the Gender that the view model derives from the shown gender
        // text.
        callUpdateUserInfoApi(mViewHandler.getGender().genderType, dob);
    }

    private void callUpdateUserInfoApi(@NonNull String gender, @NonNull String dob) {
        // Disabled before any request is made, including when the network check below returns
        // early.
        mViewHandler.mEnableSubmitButton.set(false);
        if (AppUtility.isNetworkNotAvailable(this)) {
            PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
            return;
        }
        SnwApiController.INSTANCE.putUpdateUserInfo(this, gender, dob,
                new OnRequestFinishedListener<Data>() {
                    @Override
                    public void onSuccess(@NonNull Data data, @Nullable String message) {
                        // The reply can arrive after the activity has started closing; the check
                        // keeps it from toasting or finishing twice.
                        if (!isFinishing()) {
                            Toast.makeText(UserUpdateOverlayActivity.this,
                                    "User information updated", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType,
                                          @Nullable PerkResponse<Data> perkResponse) {
                        if (!isFinishing()) {
                            // A failed update also closes the overlay, without showing any
                            // message.
                            finish();
                        }
                    }
                });
    }

    /**
     * Not calling super means the back key never closes the overlay; only a finished update
     * request does.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPerkEventsBroadcastReceiver != null) {
            try {
                // An IllegalArgumentException here is logged rather than rethrown, and the field
                // is cleared only when unregistering succeeds.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException e) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", e);
            }
        }
    }

}
