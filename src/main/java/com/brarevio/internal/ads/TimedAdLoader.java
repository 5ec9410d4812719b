/*
 * Fills a time budget with ads by requesting them repeatedly, each request capped at the whole
 * seconds still unfilled, and pooling every response into one ad group. A failed or skipped
 * request costs one retry, an empty response ends the loop, and the inherited timeout also stops
 * it.
 */
package com.brarevio.internal.ads;

import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class TimedAdLoader extends AdLoader {
    private final String TAG = CountedAdLoader.class.getSimpleName();
    private final double _duration;

    public TimedAdLoader(SPXContext ctx, String channelId, JSONObject params, double duration, int retry) {
        super(ctx, channelId, params, retry, false);
        _duration = Math.max(duration, 0);
    }

    @Override
    protected SpotXAdGroup load() {
        List<SpotXAd> ads = new ArrayList<>();

        double totalDuration = 0;
        while (_retry >= 0 && !isTimedOut()) {
            List<SpotXAd> response = null;
            try {
                // Copying keeps the shared _params free of the per-request VMaxd cap.
                JSONObject newParams = new JSONObject(_params.toString());
                // Only request when more than 3 seconds of the duration budget remain
                int maxAdDurtion = (int) (_duration - totalDuration);
                // The cast truncates: a 30-second budget with 27.5 filled gives 2, so no request
                // is sent, response stays null, and a retry is spent until none remain.
                if (maxAdDurtion > 3) {
                    newParams.put("VMaxd", String.valueOf(maxAdDurtion));
                    SpotMarketRequest smr = new SpotMarketRequest(_ctx, _channelId, newParams);
                    response = waitForAd(smr);
                }
            }
            catch (Exception e) { SPXLog.d(TAG, "Failed to load timed ads", e); }
            if (response == null) {
                _retry--;
            } else {
                // An empty but non-null reply ends loading at once without spending a retry.
                if (response.isEmpty()) {
                    break;
                } else {
                    ads.addAll(response);
                    totalDuration = totalDuration(ads);
                }
            }
        }

        return new SpotXAdGroup(_ctx, ads);
    }

    private double totalDuration(Collection<SpotXAd> ads) {
        double duration = 0;
        for (SpotXAd ad : ads) {
            duration += ad.duration;
        }
        return duration;
    }
}
