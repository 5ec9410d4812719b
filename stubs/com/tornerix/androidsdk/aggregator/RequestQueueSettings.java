// Stand-in for the tornerix SDK's aggregator.RequestQueueSettings (not in the tree, not served):
// the shared size limit of the SDK's request queue, which ConfigParser sets from the config.
package com.tornerix.androidsdk.aggregator;

public final class RequestQueueSettings {
    private static final RequestQueueSettings INSTANCE = new RequestQueueSettings();

    private int maxQueueSizeKb = 1024;

    private RequestQueueSettings() {
    }

    public static RequestQueueSettings getInstance() {
        return INSTANCE;
    }

    public synchronized int getMaxQueueSizeKb() {
        return maxQueueSizeKb;
    }

    public synchronized void setMaxQueueSizeKb(int maxQueueSizeKb) {
        this.maxQueueSizeKb = maxQueueSizeKb;
    }
}
