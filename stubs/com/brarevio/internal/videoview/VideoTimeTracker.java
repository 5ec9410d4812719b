// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: while started it reports the
// playing video's position (ms) to the group every quarter second.
package com.brarevio.internal.videoview;

import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class VideoTimeTracker {
    private static final long INTERVAL_MS = 250;

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final VideoView _video;
    private final SpotXAdGroup _group;
    private final SpotXAd _ad;
    private boolean _running;

    private final Runnable _tick = new Runnable() {
        @Override
        public void run() {
            if (!_running) {
                return;
            }
            _group.trigger.onTimeUpdate(_ad, _video.getCurrentPosition());
            _handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public VideoTimeTracker(VideoView video, SpotXAdGroup group, SpotXAd ad) {
        _video = video;
        _group = group;
        _ad = ad;
    }

    public void start() {
        if (!_running) {
            _running = true;
            _handler.post(_tick);
        }
    }

    public void stop() {
        _running = false;
        _handler.removeCallbacks(_tick);
    }
}
