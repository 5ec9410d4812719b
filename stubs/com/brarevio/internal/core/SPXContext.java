// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: what the SDK parts share.
package com.brarevio.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.AdvertisingInfo;

import java.util.concurrent.ExecutorService;

public interface SPXContext {
    Context getContext();

    SharedPreferences getSettings();

    NetworkManager getNetworkManager();

    ExecutorService getBackgroundPool();

    AdvertisingInfo.Info getAdvertisingInfo();
}
