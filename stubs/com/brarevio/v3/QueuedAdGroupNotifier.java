// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: it hands each group event
// to the group's observers in order on the main looper.
package com.brarevio.v3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Reposts each group event to the main looper, which delivers it to a copy of the observer list
 * taken under its lock, so events arrive in posting order and list changes during delivery leave
 * that event alone.
 */
class QueuedAdGroupNotifier implements SpotXAdGroup.Observer {
    private final ArrayList<SpotXAdGroup.Observer> _observers;
    private final Handler _handler = new Handler(Looper.getMainLooper());

    QueuedAdGroupNotifier(ArrayList<SpotXAdGroup.Observer> observers) {
        _observers = observers;
    }

    private interface Event {
        void send(SpotXAdGroup.Observer observer);
    }

    private void post(final Event event) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<SpotXAdGroup.Observer> observers;
                synchronized (_observers) {
                    observers = new ArrayList<>(_observers);
                }
                for (SpotXAdGroup.Observer observer : observers) {
                    event.send(observer);
                }
            }
        });
    }

    @Override
    public void onGroupStart() {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onGroupStart(); } });
    }

    @Override
    public void onGroupComplete() {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onGroupComplete(); } });
    }

    @Override
    public void onStart(final SpotXAd ad) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onStart(ad); } });
    }

    @Override
    public void onComplete(final SpotXAd ad) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onComplete(ad); } });
    }

    @Override
    public void onError(final SpotXAd ad, final Error error) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onError(ad, error); } });
    }

    @Override
    public void onTimeUpdate(final SpotXAd ad, final int time) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onTimeUpdate(ad, time); } });
    }

    @Override
    public void onClick(final SpotXAd ad) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onClick(ad); } });
    }

    @Override
    public void onSkip(final SpotXAd ad) {
        post(new Event() { public void send(SpotXAdGroup.Observer o) { o.onSkip(ad); } });
    }
}
