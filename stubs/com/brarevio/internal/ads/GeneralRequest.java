// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: a plain GET whose body is read as text.
package com.brarevio.internal.ads;

import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * GETs the URI and returns the UTF-8 body, each line ending in a newline, or null when the status
 * is 300 or more.
 */
public class GeneralRequest extends NetworkRequest<String> {
    private final String _uri;

    public GeneralRequest(SPXContext ctx, String uri) {
        super(ctx);
        _uri = uri;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected String onCreateURL() {
        return _uri;
    }

    @Override
    protected void onRequest(HttpURLConnection connection) throws IOException {
        connection.setRequestMethod("GET");
    }

    @Override
    protected String onResponse(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= 300) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return body.toString();
    }
}
