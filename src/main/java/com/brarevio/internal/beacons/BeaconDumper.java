/*
 * Fires VAST tracking URLs as an ad plays, acting as an observer of ad group playback. Impression,
 * start and creativeView beacons go out when the ad starts, and complete, click and error beacons
 * on those events. Quartile beacons are queued by time offset and fired from time updates. Each
 * URL is sent as a BeaconRequest through the context's network manager without waiting for a
 * result, and its macros are filled in when the request builds its URL.
 */
package com.brarevio.internal.beacons;

import android.support.annotation.VisibleForTesting;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class BeaconDumper implements SpotXAdGroup.Observer {
    private static final String TAG = "BeaconDumper";
    private final SpotXAd.Friend _friend = SpotXAd.friend(this);

    private final SPXContext _ctx;
    private final SpotXAd _ad;
    private final Ad _vast;
    private final String _assetUri;
    private final Deque<Pair<Integer, Set<String>>> _q;

    public BeaconDumper(SPXContext ctx, SpotXAd ad, String assetUri, Ad vast, Deque<Pair<Integer, Set<String>>> queue) {
        _ctx = ctx;
        _ad = ad;
        // With no Ad given, it is taken from the SpotXAd; _vast must be set before the default
        // queue is built, since setupQueue reads it.
        _vast = vast == null ? _friend.getVastAd(_ad) : vast;
        _assetUri = assetUri;
        _q = queue == null ? setupQueue() : queue;
    }

    public BeaconDumper(SPXContext ctx, SpotXAd ad, String assetUri) {
        this(ctx, ad, assetUri, null, null);
    }

    @VisibleForTesting
    protected Map<String, Set<String>> getTrackingEvents() {
        if (_vast.getCreative() != null) {
            return _vast.getCreative().trackingEvents;
        }

        // With no creative the map is empty, so each event lookup returns null and fireBeacons
        // sends nothing.
        return new ArrayMap<>();
    }

    @VisibleForTesting
    protected void log(String message) {
        SPXLog.v(TAG, message);
    }

    private Deque<Pair<Integer, Set<String>>> setupQueue() {
        Deque<Pair<Integer, Set<String>>> progress = new ArrayDeque<>();
        progress.add(quartilesFor("firstQuartile", 0.25));
        progress.add(quartilesFor("midpoint", 0.50));
        progress.add(quartilesFor("thirdQuartile", 0.75));
        // Offsets are added in ascending order, which onTimeUpdate relies on to stop at the first
        // offset not yet reached.
        return progress;
    }

    private Pair<Integer, Set<String>> quartilesFor(String event, double multiplier) {
        // Duration times 1000 gives the offset in milliseconds: a 30-second ad gives 7500, 15000
        // and 22500.
        return new Pair<>((int) (multiplier * _ad.duration * 1000.0), getTrackingEvents().get(event));
    }

    protected void fireBeacons(Set<String> list) {
        if (list != null) {
            for (String uri : list) {
                BeaconRequest request = new BeaconRequest(_ctx, uri);
                _ctx.getNetworkManager().execute(request);
                log("Beacon Fired: " + uri);
            }
        }
    }

    @Override
    public void onTimeUpdate(SpotXAd ad, int position) {
        // Pops every quartile whose offset has been reached, so one late update at 16000 fires
        // both the first quartile and the midpoint; each fires at most once because it leaves the
        // queue.
        while (!_q.isEmpty() && _q.peek().first <= position) {
            fireBeacons(_q.poll().second);
        }
    }

    @Override
    public void onStart(SpotXAd ad) {
        fireBeacons(_vast.impressions);
        fireBeacons(getTrackingEvents().get("start"));
        fireBeacons(getTrackingEvents().get("creativeView"));
    }

    @Override
    public void onSkip(SpotXAd ad) {
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        fireBeacons(_vast.errors);
        // Clearing the Ad's own error set makes later errors send nothing, so error beacons fire
        // at most once.
        _vast.errors.clear();
    }

    @Override
    public void onComplete(SpotXAd ad) {
        fireBeacons(getTrackingEvents().get("complete"));
    }

    @Override
    public void onClick(SpotXAd ad) {
        fireBeacons(getTrackingEvents().get("clickTracking"));
    }


    protected String applyMacro(String uri) {
        if (uri.contains("[CACHEBUSTING]")) {
            // The cache buster is a random number zero-padded to eight digits, e.g. 42 becomes
            // 00000042.
            uri = uri.replace("[CACHEBUSTING]", String.format("%08d", new Random().nextInt(100000000)));
        }

        if (uri.contains("[ASSETURI]")) {
            uri = uri.replace("[ASSETURI]", _assetUri);
        }

        if (uri.contains("[TIMESTAMP]")) {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            // The timestamp is the current UTC time to the millisecond, with a +0000 offset.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            df.setTimeZone(tz);
            uri = uri.replace("[TIMESTAMP]", df.format(new Date()));
        }

        return uri;
    }

    class BeaconRequest extends NetworkRequest<Integer> {
        private final String TAG = BeaconRequest.class.getSimpleName();
        protected String _url;

        public BeaconRequest(SPXContext ctx, String url) {
            super(ctx);
            _url = url;
        }

        @Override
        protected void onPrepare() {

        }

        @Override
        protected String onCreateURL() {
            // Macros are applied each time the URL is built, not when the beacon is queued.
            return applyMacro(_url);
        }

        @Override
        protected void onRequest(HttpURLConnection connection) throws IOException {

        }

        @Override
        protected Integer onResponse(HttpURLConnection connection) throws IOException {
            // Only the status code is read; the response body is ignored.
            return connection.getResponseCode();
        }
    }


    @Override
    public void onGroupStart() {
    }

    @Override
    public void onGroupComplete() {
    }
}
