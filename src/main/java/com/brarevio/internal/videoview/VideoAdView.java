package com.brarevio.internal.videoview;

import android.content.Context;
import android.widget.VideoView;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

/**
 * Video ad view. All playback work is handed off to VideoAdViewController.
 */
public class VideoAdView
        extends SpotXAdView
        implements VideoAdViewController.View {
    private final VideoAdViewController _controller;

    private final VideoView _video;

    public VideoAdView(Context context, final SpotXAd ad, final SpotXAdGroup adGroup) {
        super(context, ad, adGroup);

        // The video view must exist before the controller is built, because the controller's
        // constructor calls getVideoView() and installs its listeners.
        this._video = new SPXVideoView(context);

        setContentView(this._video);
        _controller = new VideoAdViewController(ad, adGroup, this);
    }

    @Override
    public void load() {
        _controller.load();
        // Applies the group's mute state after load. If the player is not ready yet, this only
        // records the flag, and onPrepared applies it.
        mute(adGroup.muted);
    }

    @Override
    public void play() {
        _controller.play();
    }

    @Override
    public void pause() {
        _controller.pause();
    }

    @Override
    public void skip() {
        _controller.skip();
    }

    @Override
    public void dispose() {
        // Only removes the child views. Playback itself is not stopped here.
        removeAllViews();
    }

    @Override
    public VideoView getVideoView() {
        return this._video;
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        showCloseButton(visible);
    }

    @Override
    public void setMuteButtonVisible(boolean visible) {
        showMuteButton(visible);
    }

    /**
     * Mute or unmute ads in this ad pod group.<ul>
     * <li><code>mute(true)</code> to mute all current and future ads in this group</li>
     * <li><code>mute(false)</code> to unmute all current and future ads in this group</li>
     * </ul>
     *
     * @param muted whether the ad should be muted
     */
    @Override
    public void mute(boolean muted) {
        // Updates both the button state in the superclass and the player volume, along with the
        // group-wide flag.
        super.mute(muted);
        _controller.mute(muted);
    }
}
