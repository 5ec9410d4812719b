package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Per-row state; a row locked for less than a day runs a one-second countdown that tells the
 * navigator when it unlocks.
 */
public class DailyBonusItemViewModel {
    private static final String LOG_TAG = "DailyBonusItemViewModel";
    private static final int ONE_MIN_SECS = 60;
    private static final int ONE_HOUR_MINS = 60;
    private static final int ONE_DAY_HOURS = 24;

    /**
     * Holds data about the individual daily bonus item being displayed
     */
    public final ObservableField<DailyBonus> mDailyBonus;

    /**
     * A flag to keep track of whether this Daily bonus item what is displayed is available for
     * claim today or not.
     */
    public final ObservableBoolean mItemForToday = new ObservableBoolean(false);

    /**
     * A field to hold any information to be displayed in this item
     */
    public final ObservableField<String> mDescription;

    private WeakReference<IDailyBonusFragmentNavigator> mNavigator;

    private Timer mTimer;

    private long mStartTime;

    /**
     * Default constructor for view model of an individual daily bonus item
     *
     * @param dailyBonus The daily bonus item
     */
    DailyBonusItemViewModel(final DailyBonus dailyBonus,
                            final boolean isDailyBonusAvailableForToday) {
        mDailyBonus = new ObservableField<>();
        mDescription = new ObservableField<>("");
        mItemForToday.set(isDailyBonusAvailableForToday);
        mDailyBonus.set(dailyBonus);

        // Populate description
        final long timeToUnlock = dailyBonus.getTimeToUnlock();
        if (timeToUnlock > 0) {
            String timeString = getReadableTimeString(timeToUnlock);
            mDescription.set("Unlocks in " + timeString);

            // We show timers only for next one day to be unlocked. Timer is started for it only.
            if (!timeString.contains("Day")) {
                startTimer();
            }
        } else {
            mDescription.set(dailyBonus.getDescription());
        }
    }

    public void setNavigator(IDailyBonusFragmentNavigator navigator) {
        this.mNavigator = new WeakReference<>(navigator);
    }

    @VisibleForTesting
    String getReadableTimeString(final long timeToUnlockMillis) {
        // Worked example: 3,725,000 ms is 3,725 s, so days 0, hours 1, minutes 2, seconds 5,
        // formatted "01:02:05".
        final long timeToUnlockSeconds = TimeUnit.MILLISECONDS.toSeconds(timeToUnlockMillis);
        final int timeToUnlockDays = (int) TimeUnit.SECONDS.toDays(timeToUnlockSeconds);
        // Each unit subtracts the whole next-larger unit already counted, leaving only its own
        // remainder.
        final long timeToUnlockHours = TimeUnit.SECONDS.toHours(timeToUnlockSeconds) -
                (timeToUnlockDays * ONE_DAY_HOURS);
        final long timeToUnlockMinutes = TimeUnit.SECONDS.toMinutes(timeToUnlockSeconds) -
                (TimeUnit.SECONDS.toHours(timeToUnlockSeconds) * ONE_HOUR_MINS);
        final long timeToUnlockSecondsOnly = TimeUnit.SECONDS.toSeconds(timeToUnlockSeconds) -
                (TimeUnit.SECONDS.toMinutes(timeToUnlockSeconds) * ONE_MIN_SECS);

        PerkLogger.d(LOG_TAG, "getReadableTimeString: Got " + timeToUnlockMillis +
                " millis as: day: " + timeToUnlockDays + " hours: " + timeToUnlockHours +
                " mins: " + timeToUnlockMinutes + " sec: " + timeToUnlockSecondsOnly);

        if (timeToUnlockDays > 0) {
            return timeToUnlockDays + (timeToUnlockDays > 1 ? " Days" : " Day");
        } else {
            // Format the time left to HH:MM:SS
            return String.format(Locale.US, "%02d:%02d:%02d", timeToUnlockHours,
                    timeToUnlockMinutes, timeToUnlockSecondsOnly);
        }
    }

    private void startTimer() {
        // Start the countdown for this daily bonus
        if (mTimer == null) {
            mTimer = new Timer();
            // Elapsed realtime (which includes deep sleep) is the base for elapsed time, so changes
            // to the wall clock do not shift the countdown.
            mStartTime = SystemClock.elapsedRealtime();
            // Runs at once and every 1000 ms on the Timer's own thread, so mDescription is set off
            // the main thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    PerkLogger.d(LOG_TAG, "Timer running... \nthis: " + this);

                    if (mDailyBonus != null && mDailyBonus.get() != null) {
                        // Remaining time is the value given at creation minus elapsed realtime; the
                        // model itself is never refreshed.
                        final long timeToUnlock = mDailyBonus.get().getTimeToUnlock() -
                                (SystemClock.elapsedRealtime() - mStartTime);
                        if (timeToUnlock > 0) {
                            mDescription.set("Unlocks in " + getReadableTimeString(timeToUnlock));
                        } else {
                            // The timer is stopped before notifying, so the reload it triggers
                            // cannot be requested twice by this row.
                            cancelTimer();
                            if (mNavigator != null) {
                                IDailyBonusFragmentNavigator navigator = mNavigator.get();
                                if (navigator != null) {
                                    navigator.handleRewardUnlocked();
                                }
                            }
                        }
                    } else {
                        cancelTimer();
                    }
                }
            }, 0, 1000);
        }
    }

    void cancelTimer() {
        if (mTimer != null) {
            // Cancelling makes this Timer unusable; nulling it lets startTimer create a new one
            // later.
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
            PerkLogger.d(LOG_TAG, "Timer cancelled!");
        }
    }

    public void handleClaimNowClick(View view) {
        if (mNavigator != null) {
            IDailyBonusFragmentNavigator navigator = mNavigator.get();
            if (navigator != null) {
                navigator.handleClaimNowClick();
            }
        }
    }

    public boolean isLocked() {
        final DailyBonus dailyBonus = mDailyBonus.get();
        return dailyBonus != null && dailyBonus.getTimeToUnlock() > 0;
    }

    /**
     * Parity of the day number, not of the list position.
     */
    public boolean isEvenPosition() {
        final DailyBonus dailyBonus = mDailyBonus.get();
        return dailyBonus != null && dailyBonus.getDay() % 2 == 0;
    }

    public boolean isNotClaimed() {
        final DailyBonus dailyBonus = mDailyBonus.get();
        return dailyBonus != null && !dailyBonus.isClaimed();
    }
}
