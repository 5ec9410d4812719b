// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks.
package com.brarevio.internal.core;

import java.util.concurrent.Future;

public interface NetworkManager {
    <T> Future<T> execute(NetworkRequest<T> request);

    void setUseHTTPS(boolean https);
}
