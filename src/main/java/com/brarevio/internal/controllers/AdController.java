/*
 * Runs the shared timing rules for an ad shown in a View. It reads a skip offset from the ad
 * group's settings, registers itself as the group's observer, and runs a once-per-second countdown
 * that shows the close button if the ad runs too long. Group events start, reset and stop that
 * countdown, while play and pause only switch whether ticks count. Time updates show the close
 * button once the skip offset is reached.
 */
package com.brarevio.internal.controllers;

import com.brarevio.internal.util.SPXLog;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AdController implements SpotXAdGroup.Observer {
    private static final String TAG = AdController.class.getSimpleName();
    /**
     * Multiplier on the ad duration for the countdown: a duration of 20 gives ceil(20 * 1.75) = 35
     * one-second ticks before the close button is forced visible.
     */
    private static final double ABORT_TIME_PERCENTAGE = 1.75;

    public interface View {
        void setCloseButtonVisible(boolean visible);
        void setMuteButtonVisible(boolean visible);
    }

    protected SpotXAd _ad;
    protected SpotXAdGroup _adGroup;
    protected View _view;
    protected SpotXAd.Friend _friend = SpotXAd.friend(this);

    /**
     * Skip offset in the units of onTimeUpdate's elapsed value; any negative value turns the skip
     * check off.
     */
    private int _skippableTime = -1;
    private boolean _timerActive = false;
    private int _timerSeconds = 0;
    Timer _timer;

    public AdController(SpotXAd ad, SpotXAdGroup adGroup, View view) {
        _ad = ad;
        _adGroup = adGroup;
        _view = view;

        // pull out skippable time from context settings
        String skipStr = _adGroup.getContext().getSettings().getString("skippableTime",Integer.toString(_skippableTime));
        try {
            // The setting is scaled by 1000, so "5" becomes 5000. With no setting, the default
            // "-1" becomes -1000, which still turns skipping off. If parsing throws, the field
            // keeps -1.
            _skippableTime = Integer.parseInt(skipStr) * 1000;
        }
        catch (Exception e) {
            SPXLog.w(TAG,"AdController::Exception::" + e.getMessage());
        }

        // observe the ad group
        _adGroup.registerObserver(this);

        // init the timer for abortion time
        initTimer();
    }

    //--------------------------------------------
    // Timer logic
    //--------------------------------------------
    private void initTimer() {
        // Rounded up, so a fractional product still gets a full final tick; the ticks are one
        // second apart.
        _timerSeconds = (int)Math.ceil(_ad.duration * ABORT_TIME_PERCENTAGE);
        _timer = new Timer();
        // The task fires every second from the start but only counts down while _timerActive is
        // set, so the timer built in the constructor stays idle until play or onStart.
        _timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (_timerActive) {
                    --_timerSeconds;
                    if (_timerSeconds <= 0) {
                        destroyTimer();
                        _view.setCloseButtonVisible(true);
                    }
                }
            }
        },0,1000);
    }

    /**
     * The flag is cleared before cancelling. The null check lets complete, skip and error each
     * call this after the timer is already gone.
     */
    private void destroyTimer() {
        _timerActive = false;
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
    }

    /**
     * Only sets the flag; once destroyTimer has run there is no timer left to tick until initTimer
     * builds a new one.
     */
    private void startTimer() {
        _timerActive = true;
    }

    private void pauseTimer() {
        _timerActive = false;
    }

    //--------------------------------------------
    // Public API
    //--------------------------------------------
    public SpotXAd getAd() {
        return _ad;
    }

    public void load() {

    }

    public void play() {
        startTimer();
    }

    public void pause() {
        pauseTimer();
    }

    public void skip() {

    }

    //--------------------------------------------
    // SpotXAdGroup.Observer
    //--------------------------------------------
    @Override
    public void onGroupStart() {
    }

    @Override
    public void onGroupComplete() {

    }

    @Override
    public void onStart(SpotXAd ad) {
        // Each ad start hides the close button and rebuilds the timer, so the countdown restarts
        // at its full length for this ad.
        _view.setCloseButtonVisible(false);
        destroyTimer();
        initTimer();
        startTimer();
    }

    @Override
    public void onComplete(SpotXAd ad) {
        destroyTimer();
    }

    @Override
    public void onSkip(SpotXAd ad) {
        destroyTimer();
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        destroyTimer();
    }

    @Override
    public void onTimeUpdate(SpotXAd ad, int elapsed) {
        // check to see if we can skip...
        if ( _skippableTime >= 0 && elapsed >= _skippableTime ) {
            // Once elapsed reaches the scaled offset, every later update sets the button visible
            // again.
            _view.setCloseButtonVisible(true);
        }
    }

    @Override
    public void onClick(SpotXAd ad) {

    }
}
