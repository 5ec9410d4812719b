/*
 * Static helpers for screens: checking for a network connection, swapping a fragment into a
 * container, sending a logout broadcast, formatting point counts, and showing or dismissing
 * dialogs without letting window errors escape. The class holds no state and cannot be
 * instantiated.
 */
package com.jalsafen.scratchandwin.aphone.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalsafen.util.PerkLogger;

import java.text.DecimalFormat;

public final class AppUtility {

    /**
     * Threshold above which getFormattedPoints switches from grouped digits to an abbreviated "k+"
     * form.
     */
    private static final int MAX_INTEGER = 99999;

    private AppUtility() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkNotAvailable(@NonNull final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "You don't have an active data connection.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return true;
    }

    /**
     * Uses replace, so any fragment already in the frameId container is removed, and commit()
     * schedules the transaction rather than running it at once.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, @NonNull String fragmentTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment, fragmentTag);
        transaction.commit();
    }

    public static void logOutUser(@NonNull Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // for this action hear it.
        localBroadcastManager.sendBroadcast(new Intent("com.jalsafen.action.LOG_OUT"));
    }

    /**
     * Values up to 99999 get comma grouping, e.g. 54321 gives "54,321". Larger values are divided
     * by 1000 and suffixed "k+": 150000 gives "150k+", and anything giving more than 999
     * thousands, e.g. 1000000, is capped at "999k+". If an ArithmeticException is thrown, it is
     * logged and an empty string is returned.
     */
    public static String getFormattedPoints(long pointsToRedeem) {
        String formattedPoints;
        try {
            if (pointsToRedeem > MAX_INTEGER) {
                int tempVal = (int) pointsToRedeem / 1000;
                if (tempVal > 999) {
                    formattedPoints = "999k+";
                } else {
                    formattedPoints = String.valueOf(tempVal) + "k+";
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                formattedPoints = decimalFormat.format(pointsToRedeem);
            }
        } catch (ArithmeticException e) {
            PerkLogger.e("AppUtility",
                    "Exception with getFormattedPoints: ", e);
            formattedPoints = "";
        }
        return formattedPoints;
    }


    /**
     * Same grouping as the small-value branch of getFormattedPoints but with no abbreviation, so
     * 1234567 gives "1,234,567".
     */
    public static String getFormattedWithoutTruncationText(long pointsToRedeem) {
        String formattedPoints;
        try {

             /* A decimal pattern which adds comma separation to every 3 digits (thousands) */
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            formattedPoints = decimalFormat.format(pointsToRedeem);

        } catch (ArithmeticException e) {

            PerkLogger.e("AppUtility",
                    "Exception with getFormattedPoints: ", e);
            formattedPoints = "";
        }
        return formattedPoints;
    }

    /**
     * Does nothing for null or already showing dialogs; a BadTokenException, thrown when the
     * dialog's window token is no longer valid, is logged instead of crashing.
     */
    public static void showAlertDialog(Dialog alertDialog) {
        if (alertDialog == null || alertDialog.isShowing()) {
            return;
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            PerkLogger.e("Exception", "Exception in showing dialog " + ex);
        }
    }

    /**
     * Skips null or hidden dialogs, and logs any of the three window-related exceptions dismiss()
     * may raise rather than propagating them.
     */
    public static void dismissDialog(Dialog alertDialog) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            return;
        }
        try {
            alertDialog.dismiss();
        } catch (IllegalStateException ex) {
            PerkLogger.e("Exception", "Exception in hiding dialog " + ex);
        } catch (IllegalArgumentException illegalArgEx) {
            PerkLogger.e("Exception", "Exception in hiding dialog " + illegalArgEx);
        } catch (WindowManager.BadTokenException ex) {
            PerkLogger.e("Exception", "Exception in hiding dialog " + ex);
        }
    }

    /**
     * DialogInterface has no isShowing, so dismiss is always attempted, and only
     * IllegalStateException is caught here.
     */
    public static void dismissDialog(DialogInterface dialogInterface) {
        if (dialogInterface == null) {
            return;
        }
        try {
            dialogInterface.dismiss();
        } catch (IllegalStateException ex) {
            PerkLogger.e("Exception", "Exception in hiding dialog " + ex);
        }
    }


}
