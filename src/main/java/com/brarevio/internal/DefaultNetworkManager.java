/*
 * Runs network requests on a fixed-size thread pool and decides for each request whether it goes
 * over HTTPS. HTTPS is allowed only if the default SSL engine had a protocol starting with "tls"
 * enabled when this manager was built. Otherwise every request is sent with HTTPS off, whatever
 * setUseHTTPS was given.
 */
package com.brarevio.internal;

import com.brarevio.internal.core.NetworkManager;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

public class DefaultNetworkManager implements NetworkManager {
    private final String TAG = DefaultNetworkManager.class.getSimpleName();

    private boolean _useHTTPS;
    private boolean _isTLSAvailable;
    private SPXContext _ctx;

    private final ExecutorService _queue;
    private int _threadPoolSize;

    public DefaultNetworkManager(SPXContext ctx) {
        _useHTTPS = false;
        _isTLSAvailable = false;

        _ctx = ctx;
        // Pool size comes from settings and is 7 by default; all requests share these threads, so
        // at most that many run at once and the rest wait in the executor's queue.
        _threadPoolSize = _ctx.getSettings().getInt("dnm.thread_pool_size", 7);
        _queue = Executors.newFixedThreadPool(_threadPoolSize);

        try {
            for (String protocol : SSLContext.getDefault().createSSLEngine().getEnabledProtocols()) {
                // The return only ends the scan once a TLS protocol is found; the pool is already
                // built by then.
                if (protocol.toLowerCase(Locale.US).startsWith("tls")) {
                    _isTLSAvailable = true;
                    return;
                }
            }
        } catch (Exception e) {
            // On failure the TLS flag stays false, so HTTPS stays off for the whole life of this
            // manager.
            SPXLog.w(TAG, "Exception: Failed to get SSL information");
        }
    }

    @Override
    public <T> Future<T> execute(NetworkRequest<T> request) {
        request.setUseHTTPS(_isTLSAvailable ? _useHTTPS : false);
        return _queue.submit(request);
    }

    @Override
    public void setUseHTTPS(boolean https) {
        _useHTTPS = !_isTLSAvailable ? false : https;
    }
}
