/*
 * Holds the sign-up fields of an authorization request with the PASSWORD grant type. The optional
 * gender and birth date are turned into strings once, in the constructor. All fields are final,
 * and Gson writes them under their SerializedName keys.
 */
package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Gender;
import com.jalsafen.util.PerkLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SignUpRequest extends AuthRequest {
    /**
     * Log tag passed to PerkLogger when the birth date cannot be formatted.
     */
    private final static String TAG = "c";

    @SuppressWarnings("unused")
    @SerializedName("email")
    private final String email;

    @SuppressWarnings("unused")
    @SerializedName("password")
    private final String password;

    @SuppressWarnings("unused")
    @SerializedName("password_confirmation")
    private final String passwordConfirmation;

    @SuppressWarnings("unused")
    @SerializedName("gender")
    private final String gender;

    @SuppressWarnings("unused")
    @SerializedName("dob")
    private final String dateOfBirth;

    SignUpRequest(@NonNull final Context context,
                  @NonNull final String email,
                  @NonNull final String password,
                  @NonNull final String passwordConfirmation,
                  @Nullable final Gender gender,
                  @Nullable final Date dateOfBirth) {
        super(context, GrantType.PASSWORD);

        this.email = email;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;

        // A null gender leaves the field null; otherwise the enum's genderType string is stored.
        this.gender = gender != null ? gender.genderType : null;

        // A null birth date stays null, and no formatter is built.
        if (dateOfBirth == null) {
            this.dateOfBirth = null;
        } else {
            String dateOfBirthStr = null;

            try {
                // The pattern is formatted with Locale.US, so the digits are always ASCII.
                // A new formatter is built on every call because
                // SimpleDateFormat is not thread-safe.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // For example, 5 March 1990 in the default time zone becomes "1990-03-05".
                dateOfBirthStr = dateFormat.format(dateOfBirth);
            } catch (IllegalArgumentException | NullPointerException e) {
                PerkLogger.e(TAG, "Error while converting date in the format yyyy-MM-dd", e);
            }

            // If formatting threw, dateOfBirthStr is still null here, so the request is built
            // without a birth date instead of failing.
            this.dateOfBirth = dateOfBirthStr;
        }
    }
}
