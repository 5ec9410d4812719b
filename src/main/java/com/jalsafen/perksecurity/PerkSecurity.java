package com.jalsafen.perksecurity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Security checks of the host app.
 */
public final class PerkSecurity {

    /**
     * Receives the result of {@link #detectAdBlock}.
     */
    public interface AdBlockStatusUpdate {
        /**
         * @param status true when the host is blocked
         */
        void onAdBlockStatus(boolean status);
    }

    private PerkSecurity() {
    }

    /**
     * Checks off the main thread whether an ad blocker blocks the given host: a blocker (hosts
     * file or blocking DNS) resolves it to a loopback or an unspecified address. The result is
     * posted to the main thread. A host that cannot be resolved at all (no network) counts as open.
     */
    public static void detectAdBlock(final Context context, final String host, final AdBlockStatusUpdate callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean blocked = false;
                try {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
                            blocked = true;
                            break;
                        }
                    }
                } catch (UnknownHostException e) {
                    blocked = false;
                }
                final boolean status = blocked;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdBlockStatus(status);
                        }
                    }
                });
            }
        }, "PerkSecurity-adblock").start();
    }
}
