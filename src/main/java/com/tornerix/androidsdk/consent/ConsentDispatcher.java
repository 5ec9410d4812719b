/*
 * Routes the outcome of a consent request to the matching KruxConsentCallback method. The method
 * is chosen by the ConsentOperation kind and the error flag.
 */
package com.tornerix.androidsdk.consent;

import com.tornerix.androidsdk.aggregator.KruxConsentCallback;

public final class ConsentDispatcher {
    public static void dispatchConsentResult(KruxConsentCallback callback, int operationType, String result, boolean isError) {
        // If the callback is null, or operationType is neither GET nor SET, the result is dropped
        // without any notice.
        if (callback != null) {
            if (operationType == ConsentOperation.GET) {
                if (isError) {
                    callback.handleConsentGetError(result);
                } else {
                    callback.handleConsentGetResponse(result);
                }
            } else if (operationType != ConsentOperation.SET) {
            } else {
                if (isError) {
                    callback.handleConsentSetError(result);
                } else {
                    callback.handleConsentSetResponse(result);
                }
            }
        }
    }
}
