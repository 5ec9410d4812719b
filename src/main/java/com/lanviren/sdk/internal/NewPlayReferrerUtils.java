/*
 * Asks the Play Install Referrer service once for install attribution and hands the result to a
 * callback. On success the callback gets the referrer string plus click and install-begin
 * timestamps in seconds; for the three failure codes handled here it gets a not-supported signal.
 * The connection is closed after the setup result is handled, so each call makes one query.
 */
package com.lanviren.sdk.internal;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class NewPlayReferrerUtils {
    private static final LanvirenLog logger = LanvirenLog.getLogger(NewPlayReferrerUtils.class.getSimpleName());

    /**
     * A new client is built on every call; a null callback is allowed, in which case the outcome
     * is only logged.
     */
    public static void queryNewPlayReferrerValue(Context context, final NewPlayReferrerCallback callback) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                logger.debug("onInstallReferrerSetupFinished: responseCode=" + responseCode);

                // Response codes other than the four listed match no case, so the callback
                // receives neither method for them.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.

                        try {
                            // If reading the details throws, the error is only logged and the
                            // callback is not called.
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            if (callback != null) {
                                callback.handleReferrerValue(response.getInstallReferrer(), response.getReferrerClickTimestampSeconds(), response.getInstallBeginTimestampSeconds());
                            }

                        } catch (Exception e) {
                            logger.error("onInstallReferrerSetupFinished: failed to get referrer value");
                        }
                        break;
                    // This and the next two failure codes all report handleNotSupported and differ
                    // only in the log line.
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.error("onInstallReferrerSetupFinished: DEVELOPER_ERROR");

                        break;
                }

                // Runs after every response code, including after a caught exception, so the
                // client is released once the single result is handled.
                referrerClient.endConnection();
            }

            // A lost connection is ignored; no retry is made.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Methods are empty by default, so a caller overrides only the outcomes it needs.
     */
    public static class NewPlayReferrerCallback {
        public void handleReferrerValue(String referrerValue, long clickTimestamp, long installTimestamp) {}
        public void handleNotSupported() {}
    }
}
