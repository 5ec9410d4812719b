/*
 * Reports a VideoView's playback events to every registered callback. start reports play, or
 * resume when it follows a pause; pause, error and completion each report themselves. mPaused is
 * what tells a resume from a first play, and stopPlayback clears it so the next start counts as a
 * new play.
 */
package com.obrorix.adsdks.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view the IMA wrappers hand to IMA as its ad player: a VideoView that reports play,
 * pause, resume, error and completion to the registered PlayerCallbacks.
 */
public class IMAVideoView extends VideoView implements IMAVideoPlayer {

    private final List<PlayerCallback> mCallbacks = new ArrayList<>(1);
    /**
     * This is true from a pause until the next start or stopPlayback.
     */
    private boolean mPaused;

    public IMAVideoView(Context context) {
        super(context);
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The finished player is reset and given the view's surface again before the
                // callbacks run.
                mediaPlayer.reset();
                mediaPlayer.setDisplay(getHolder());
                for (PlayerCallback callback : mCallbacks) {
                    callback.onCompleted();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                for (PlayerCallback callback : mCallbacks) {
                    callback.onError();
                }
                // Handled here, so the VideoView shows no error dialog.
                return true;
            }
        });
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void start() {
        super.start();
        for (PlayerCallback callback : mCallbacks) {
            // mPaused is read for each callback and cleared only after the loop, so every callback
            // hears the same event.
            if (mPaused) {
                callback.onResume();
            } else {
                callback.onPlay();
            }
        }
        mPaused = false;
    }

    @Override
    public void pause() {
        super.pause();
        mPaused = true;
        for (PlayerCallback callback : mCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mPaused = false;
    }

    @Override
    public void addPlayerCallback(PlayerCallback callback) {
        mCallbacks.add(callback);
    }
}
