package com.jalsafen.scratchandwin.aphone.authentication;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.jalsafen.util.PerkLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date of birth picker; opens on the date in the argument "dobstring" when it can be read, and
 * publishes the picked date in {@link #mDoBText} as "dd-MMM-yyyy", e.g. "05-Mar-1990".
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String LOG_TAG = "DatePickerFragment";
    private static final String DOB_FORMAT = "dd-MMM-yyyy";
    public final ObservableField<String> mDoBText = new ObservableField<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        final String dobString = getArguments() != null ? getArguments().getString("dobstring") : null;
        if (!TextUtils.isEmpty(dobString)) {
            try {
                calendar.setTime(getDateFormat().parse(dobString));
            } catch (ParseException e) {
                PerkLogger.e(LOG_TAG, "Unable to read date of birth " + dobString, e);
            }
        }
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // A date of birth cannot be in the future
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        mDoBText.set(getDateFormat().format(calendar.getTime()));
    }

    private static DateFormat getDateFormat() {
        // Locale.US keeps month abbreviations the same on every device language.
        return new SimpleDateFormat(DOB_FORMAT, Locale.US);
    }
}
