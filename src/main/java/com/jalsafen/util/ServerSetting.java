package com.jalsafen.util;

import android.support.annotation.Nullable;

/**
 * The one setting that points every host the code names at another server: the system property
 * {@code jalsafen.server} (for example {@code http://127.0.0.1:8080}). Unset, each URL stands as given.
 */
public final class ServerSetting {

    public static final String PROPERTY = "jalsafen.server";

    private ServerSetting() {
    }

    /**
     * The URL with its scheme and host replaced by the setting's, path and query kept.
     */
    @Nullable
    public static String resolve(@Nullable final String url) {
        final String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        final int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        final int pathStart = url.indexOf('/', hostStart + 3);
        final String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }
}
