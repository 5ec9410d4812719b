// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: settings in the SDK's own
// preferences file, the network manager in the tree, a background pool.
package com.brarevio.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.core.NetworkManager;
import com.brarevio.internal.core.SPXContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultSPXContext implements SPXContext {
    private final Context _context;
    private final SharedPreferences _settings;
    private final ExecutorService _backgroundPool = Executors.newCachedThreadPool();
    private NetworkManager _networkManager;
    private AdvertisingInfo.Info _advertisingInfo;

    public DefaultSPXContext(Context context) {
        _context = context;
        _settings = context.getSharedPreferences("spotx_settings", Context.MODE_PRIVATE);
    }

    @Override
    public Context getContext() {
        return _context;
    }

    @Override
    public SharedPreferences getSettings() {
        return _settings;
    }

    @Override
    public synchronized NetworkManager getNetworkManager() {
        if (_networkManager == null) {
            _networkManager = new DefaultNetworkManager(this);
        }
        return _networkManager;
    }

    @Override
    public ExecutorService getBackgroundPool() {
        return _backgroundPool;
    }

    @Override
    public synchronized AdvertisingInfo.Info getAdvertisingInfo() {
        if (_advertisingInfo == null) {
            _advertisingInfo = AdvertisingInfo.read(_context);
        }
        return _advertisingInfo;
    }
}
