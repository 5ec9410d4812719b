// Stand-in for the tornerix SDK's aggregator.KruxConsentCallback (not in the tree, not served):
// the app's receiver of consent get/set results, as ConsentDispatcher calls it.
package com.tornerix.androidsdk.aggregator;

public interface KruxConsentCallback {
    void handleConsentGetResponse(String response);

    void handleConsentGetError(String error);

    void handleConsentSetResponse(String response);

    void handleConsentSetError(String error);
}
