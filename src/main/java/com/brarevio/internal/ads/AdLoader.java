/*
 * Fetches a group of ads from a VAST ad server, with retries, as a Callable. call starts a
 * wall-clock timer and runs load, which submits a SpotMarketRequest through the context's network
 * manager and parses the reply. It then resolves wrapper ads through this object's resolve method,
 * up to a configured depth, and wraps each ad of a response that validates. Attempts repeat until
 * one yields at least one ad, the retries run out or the loader timeout passes. The group is
 * returned even when it is empty.
 */
package com.brarevio.internal.ads;

import android.support.annotation.NonNull;

import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Vast;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdLoader implements Callable<SpotXAdGroup>, Vast.Resolver {
    private final String TAG = AdLoader.class.getSimpleName();
    protected final SpotXAd.Friend friend = SpotXAd.friend(this);

    protected int _retry;
    protected SPXContext _ctx;
    protected String _channelId;
    protected JSONObject _params;

    private long _futureTimeout;
    private long _loaderTimeout;
    private int _wrapperDepth;
    private long _loaderStarted;

    protected boolean _muted;

    public AdLoader(SPXContext ctx, String channelId, JSONObject params, int retry, boolean startMuted) {
        // Negative retries are clamped to zero, which still allows one attempt; a retry of 2
        // allows three attempts.
        _retry = Math.max(retry, 0);
        _ctx = ctx;
        _channelId = channelId;
        _params = params;

        _futureTimeout = _ctx.getSettings().getLong("ad_loader.future_timeout", 60000L);
        // The overall budget defaults to five times the per-request wait, which is 300000 ms with
        // the 60000 ms default.
        _loaderTimeout = _ctx.getSettings().getLong("ad_loader.loader_timeout", 5L * _futureTimeout);
        _wrapperDepth = _ctx.getSettings().getInt("ad_loader.wrapper_depth", 3);
        _loaderStarted = 0;
        _muted = startMuted;
    }

    protected void startTimer() {
        _loaderStarted = System.currentTimeMillis();
    }

    protected boolean isTimedOut() {
        // Also true while the start time is 0, so load makes no attempts unless startTimer ran
        // first, as call does.
        return _loaderStarted <= 0 || System.currentTimeMillis() - _loaderStarted > _loaderTimeout;
    }

    protected void stopTimer() {
        SPXLog.d(this.getClass().getSimpleName(), "Total time taken: " + (System.currentTimeMillis() - _loaderStarted));
    }

    @NonNull
    protected List<SpotXAd> waitForAd(SpotMarketRequest request) throws Exception {
        List<SpotXAd> spotxAds = new ArrayList<>();
        // get throws TimeoutException once the per-request wait passes; load catches it and counts
        // it as a failed attempt.
        Vast vast = Vast.parse(_ctx.getNetworkManager().execute(request).get(_futureTimeout, TimeUnit.MILLISECONDS));
        vast.resolve(this, _wrapperDepth);
        if (vast.validate()) {
            wrap(spotxAds, vast.ads);
        }
        return spotxAds;
    }

    private List<SpotXAd> wrap(List<SpotXAd> destination, Collection<Ad> source) {
        for (Ad ad : source) {
            destination.add(friend.newSpotXAd(ad));
        }
        return destination;
    }

    @Override
    public SpotXAdGroup call() {
        startTimer();
        SpotXAdGroup group = load();
        stopTimer();

        return group;
    }

    @Override
    public String resolve(@NonNull String uri) {
        GeneralRequest request = new GeneralRequest(_ctx, uri);

        try {
            // Waits with no time limit, unlike waitForAd; any failure is logged and null goes back
            // to the VAST resolver.
            return _ctx.getNetworkManager().execute(request).get();
        } catch (Exception e) {
            SPXLog.d(TAG, "Unable to resolve VAST wrapper", e);
            return null;
        }
    }

    protected SpotXAdGroup load() {
        List<SpotXAd> cache = new ArrayList<>();

        // The timeout is only checked between attempts, so an attempt already running is not cut
        // short.
        while (_retry >= 0 && !isTimedOut()) {
            SpotMarketRequest request = new SpotMarketRequest(_ctx, _channelId, _params);
            List<SpotXAd> spotxAds = null;

            try {
                spotxAds = waitForAd(request);
            } catch (Exception e) {
                SPXLog.d(TAG, "Failed to load ads", e);
            }

            if (spotxAds != null && !spotxAds.isEmpty()) {
                cache.addAll(spotxAds);
                break;
            }

            // Reached alike after an exception, an invalid VAST response or an empty ad list.
            --_retry;
        }

        SpotXAdGroup group = new SpotXAdGroup(_ctx, cache);
        group.muted = _muted;

        return group;
    }
}
