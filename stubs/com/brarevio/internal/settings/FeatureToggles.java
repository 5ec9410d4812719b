// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: boolean switches in the settings.
package com.brarevio.internal.settings;

import com.brarevio.internal.core.SPXContext;

public class FeatureToggles {
    private final SPXContext _ctx;

    public FeatureToggles(SPXContext ctx) {
        _ctx = ctx;
    }

    public boolean isOn(String key, boolean defaultValue) {
        return _ctx.getSettings().getBoolean(key, defaultValue);
    }
}
