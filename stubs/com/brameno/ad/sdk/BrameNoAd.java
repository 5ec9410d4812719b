// Stand-in for the brameno (Rhythm) ad SDK's ad player; the tree holds only its remote/ fragment.
// It answers at once on the main looper: initAd loads (AdError when adstandin.NoFill names
// "rhythm"), startAd plays and stops.
package com.brameno.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstandin.NoFill;

public class BrameNoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<RhythmEvent, List<RhythmEventListener>> mListeners = new EnumMap<>(RhythmEvent.class);
    private boolean mLoaded;

    public BrameNoAd(Activity activity) {
    }

    public void addRhythmEventListener(RhythmEvent event, RhythmEventListener listener) {
        List<RhythmEventListener> list = mListeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(event, list);
        }
        list.add(listener);
    }

    public void removeRhythmEventListeners() {
        mListeners.clear();
    }

    public void initAd(HashMap<String, String> parameters) {
        mLoaded = !NoFill.is("rhythm");
        fire(mLoaded ? RhythmEvent.AdLoaded : RhythmEvent.AdError);
    }

    /**
     * Nothing plays: a loaded ad goes straight to AdStopped on the next looper turn, where the
     * real player would play the video first. A second start without a new initAd gives AdError.
     */
    public void startAd() {
        if (mLoaded) {
            mLoaded = false;
            fire(RhythmEvent.AdStopped);
        } else {
            fire(RhythmEvent.AdError);
        }
    }

    public void stopAd() {
        mLoaded = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void fire(final RhythmEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RhythmEventListener> list = mListeners.get(event);
                if (list == null) {
                    return;
                }
                for (RhythmEventListener listener : new ArrayList<>(list)) {
                    listener.onEvent(event, new HashMap<String, String>());
                }
            }
        });
    }
}
