/*
 * Drives one video ad in a VideoView. It picks the first creative's MP4 media file, registers
 * itself as the video's prepared, completion, error and info listener, and forwards load, play,
 * pause and skip to the VideoView. It reports start, skip, completion and errors through the ad
 * group's trigger. Mute state lives in the ad group and is applied to the MediaPlayer only after
 * onPrepared or onInfo has captured the player; before that, mute just records the flag. A time
 * tracker runs from play until pause, skip, completion or error, and an optional Moat tracker
 * receives ad metadata on prepare and an event on completion.
 */
package com.brarevio.internal.videoview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.VideoView;

import com.moat.analytics.mobile.spotx.MoatAdEvent;
import com.moat.analytics.mobile.spotx.MoatAdEventType;
import com.moat.analytics.mobile.spotx.MoatFactory;
import com.moat.analytics.mobile.spotx.NativeVideoTracker;
import com.brarevio.internal.beacons.BeaconDumper;
import com.brarevio.internal.controllers.AdController;
import com.brarevio.internal.settings.FeatureToggles;
import com.brarevio.internal.util.Analytics;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoAdViewController
        extends AdController
        implements MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnErrorListener,
                   MediaPlayer.OnPreparedListener,
                   MediaPlayer.OnInfoListener {
    private final static String TAG = "VideoAdViewController";
    private static final String MOAT_PARTNER_CODE = "MOAT_PARTNER_CODE_PLACEHOLDER";
    protected final View     _videoAdView;
    /**
     * The accessor is used in the constructor to read the parsed Ad behind the public ad object.
     */
    private final SpotXAd.Friend friend = SpotXAd.friend(this);
    private final Ad _vast;
    /**
     * Makes sure onStart is fired at most once, on the first time update while playing.
     */
    private boolean _adStarted;
    /**
     * Mute support requires API 17 or later; it decides both the mute button and whether onInfo is
     * registered.
     */
    private boolean _adMutingEnabled;
    /**
     * The resume position in milliseconds is saved by pause and used by play to seek; it starts at
     * 0.
     */
    private int _lastPosition = 0;
    /**
     * This is null until onPrepared or onInfo supplies the player, and null again after completion
     * or error; mute then only updates the group flag.
     */
    private MediaPlayer _mediaPlayer;
    private MediaFile _mediaFile;
    private VideoTimeTracker   _timeTracker;
    private NativeVideoTracker _moatVideoTracker;

    public VideoAdViewController(final SpotXAd ad, final SpotXAdGroup adGroup, final View view) {
        super(ad, adGroup, view);
        
        this._videoAdView = view;
        this._vast = friend.getVastAd(ad);
        this._adStarted = false;

        this._adMutingEnabled = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
        // The media file must be chosen before the BeaconDumper below, which takes its URL.
        _mediaFile = chooseMediaFile();

        final VideoView video = _videoAdView.getVideoView();

        video.setOnPreparedListener(this);
        video.setOnCompletionListener(this);
        video.setOnErrorListener(this);

        // onInfo re-applies mute, and it only runs when muting is enabled.
        if (this._adMutingEnabled) {
            video.setOnInfoListener(this);
        }

        this._view.setMuteButtonVisible(this._adMutingEnabled);

        final FeatureToggles toggles = new FeatureToggles(adGroup.getContext());

        // The Moat tracker needs API 15 or later and the toggle, which defaults to on. It also
        // casts the VideoView's context to Activity, so the view must be hosted with an Activity
        // context.
        final boolean enableMoat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

        if (toggles.isOn("feature_toggles.moat", true) && enableMoat) {
            _moatVideoTracker = MoatFactory
                    .create((Activity) video.getContext())
                    .createNativeVideoTracker(MOAT_PARTNER_CODE);
        }

        this._timeTracker = new VideoTimeTracker(video, this._adGroup, _ad);
        // The observer is given the chosen media URL together with the ad.
        _adGroup.registerObserver(new BeaconDumper(adGroup.getContext(), _ad, _mediaFile.url));
    }

    private MediaFile chooseMediaFile() {

        // Looks up the first creative's media file by MIME type key.
        return _vast.getCreative().mediaFiles.get("video/mp4");
    }

    public void mute(final boolean mute) {
        // The group flag is updated first so that later prepares, and other ads in the group, pick
        // up the same state.
        if (_adGroup != null) {
            _adGroup.muted = mute;
        }

        if (_mediaPlayer == null) {
            return;
        }

        if (mute) {
            // Volume is set to 0 or 1 on both left and right channels.
            _mediaPlayer.setVolume(0.f, 0.f);
        } else {
            _mediaPlayer.setVolume(1.f, 1.f);
        }
    }

    @Override
    public void load() {
        super.load();

        // Setting the path starts asynchronous preparation, and onPrepared is called once the
        // player is ready.
        _videoAdView.getVideoView().setVideoPath(_mediaFile.url);
    }

    @Override
    public void play() {
        super.play();

        final VideoView video = _videoAdView.getVideoView();

        // This does nothing while already playing; otherwise it resumes from the position saved by
        // pause.
        if (!video.isPlaying()) {
            video.seekTo(this._lastPosition);
            video.start();

            this._timeTracker.start();
        }
    }

    @Override
    public void pause() {
        super.pause();

        final VideoView video = _videoAdView.getVideoView();

        // The position is saved only while playing, so a second pause does not overwrite it.
        if (video.isPlaying()) {
            this._lastPosition = video.getCurrentPosition();

            video.pause();

            this._timeTracker.stop();
        }
    }

    @Override
    public void skip() {
        super.skip();

        _videoAdView.getVideoView().stopPlayback();
        // A skip is reported even though completion will not fire after stopPlayback, and tracking
        // time stops.
        _adGroup.trigger.onSkip(_ad);
        this._timeTracker.stop();
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // The listener is removed so completion is reported only once.
        this._videoAdView.getVideoView().setOnCompletionListener(null);
        _adGroup.trigger.onComplete(_ad);
        this._timeTracker.stop();

        this._mediaPlayer = null;

        if (_moatVideoTracker != null) {
            _moatVideoTracker.dispatchEvent(new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE));
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // The listener is removed so the error is reported once. For example, what=1 and
        // extra=-1004 yield "Error: 1--1004".
        this._videoAdView.getVideoView().setOnErrorListener(null);

        final Error err = new Error(String.format(Locale.ENGLISH, "Error: %d-%d", what, extra));

        _adGroup.trigger.onError(_ad, err);
        this._timeTracker.stop();
        this._mediaPlayer = null;

        Map<String, String> customDimensionsMap = new HashMap<>();
        customDimensionsMap.put("dimension10", TAG);
        customDimensionsMap.put("dimension9", err.getLocalizedMessage());
        // The analytics event carries this class's tag and the error message as custom dimensions.
        Analytics.track(_adGroup.getContext(), "error", customDimensionsMap);

        // Returning true marks the error as handled, so the MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Both listener references are cleared so any later preparation does not run this again.
        this._videoAdView.getVideoView().setOnPreparedListener(null);
        mp.setOnPreparedListener(null);
        this._mediaPlayer = mp;
        // The player now exists, so the group's stored mute state is applied to it.
        mute(this._adGroup.muted);

        if (_moatVideoTracker != null) {
            final HashMap<String, String> moatMetaData = new HashMap<>();
            // The tracker is keyed by the parsed ad's id.
            moatMetaData.put("adid", _vast.id);
            _moatVideoTracker.trackVideoAd(moatMetaData, mp, _videoAdView.getVideoView());
        }
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        // The player is captured again and mute re-applied on every info event; returning true
        // marks the event as handled.
        this._mediaPlayer = mp;

        mute(this._adGroup.muted);

        return true;
    }

    @Override
    public void onTimeUpdate(final SpotXAd ad, int seconds) {
        super.onTimeUpdate(ad, seconds);

        // Start is reported for non-negative times only, and only once the video is actually
        // playing.
        if (seconds >= 0) {
            if (_videoAdView.getVideoView().isPlaying() && !this._adStarted) {
                this._adStarted = true;

                this._adGroup.trigger.onStart(ad);
            }
        }
    }

    /**
     * Extends the base controller view with access to the VideoView that the controller drives.
     */
    interface View extends AdController.View {
        VideoView getVideoView();
    }
}
