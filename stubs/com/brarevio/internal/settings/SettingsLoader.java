// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: per-channel settings. With no
// settings service reachable, it only records the channel the builder loads for.
package com.brarevio.internal.settings;

import com.brarevio.internal.core.SPXContext;

public class SettingsLoader {
    private final SPXContext _ctx;

    public SettingsLoader(SPXContext ctx) {
        _ctx = ctx;
    }

    public void execute(String channelId) {
        _ctx.getSettings().edit().putString("settings_loader.channel_id", channelId).apply();
    }
}
