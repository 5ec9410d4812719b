// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: one HTTP request run on the
// network pool. Its host goes through com.jalsafen.util.ServerSetting like every host the code names.
package com.brarevio.internal.core;

import com.jalsafen.util.ServerSetting;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public abstract class NetworkRequest<T> implements Callable<T> {
    protected final SPXContext _ctx;
    private boolean _useHTTPS;

    public NetworkRequest(SPXContext ctx) {
        _ctx = ctx;
    }

    public void setUseHTTPS(boolean useHTTPS) {
        _useHTTPS = useHTTPS;
    }

    protected abstract void onPrepare();

    protected abstract String onCreateURL();

    protected abstract void onRequest(HttpURLConnection connection) throws IOException;

    protected abstract T onResponse(HttpURLConnection connection) throws IOException;

    @Override
    public T call() throws Exception {
        onPrepare();
        String url = onCreateURL();
        if (_useHTTPS && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        onRequest(connection);
        return onResponse(connection);
    }
}
