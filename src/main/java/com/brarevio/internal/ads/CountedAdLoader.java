/*
 * Loads a set number of ads by sending repeated spot-market requests and pooling their results
 * into one ad group. A request that throws or returns nothing uses up one retry, and the inherited
 * timeout also ends the loop.
 */
package com.brarevio.internal.ads;

import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CountedAdLoader extends AdLoader {
    private final String TAG = CountedAdLoader.class.getSimpleName();
    private final int _count;

    public CountedAdLoader(SPXContext ctx, String channelId, JSONObject params, int count, int retry) {
        super(ctx, channelId, params, retry, false);
        // A negative count becomes 0, so load() sends no request and returns an empty group.
        _count = Math.max(count, 0);
    }

    @Override
    protected SpotXAdGroup load() {
        List<SpotXAd> ads = new ArrayList<>();
        while ((ads.size() < _count) && _retry >= 0 && !isTimedOut()) {
            SpotMarketRequest request = new SpotMarketRequest(_ctx, _channelId, _params);
            List<SpotXAd> response = null;
            try { response = waitForAd(request); }
            catch (Exception e) { SPXLog.d(TAG, "Failed to load counted ads", e); }
            if (response == null || response.isEmpty()) {
                _retry--;
            } else {
                ads.addAll(response);
            }
        }
        // One response may hold several ads, so the pool can overshoot; count 3 with two responses
        // of 2 gives 4, trimmed to 3.
        if (ads.size() > _count) {
            ads = ads.subList(0, _count);
        }
        return new SpotXAdGroup(_ctx, ads);
    }
}
