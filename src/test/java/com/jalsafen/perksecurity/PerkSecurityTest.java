/*
 * Checks that ad-block detection reports true for a host that resolves to loopback and false for
 * another address. The asynchronous check is driven by idling Robolectric's main looper.
 */
package com.jalsafen.perksecurity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerkSecurityTest {

    private Boolean detect(String host) throws InterruptedException {
        final List<Boolean> result = new ArrayList<>();
        PerkSecurity.detectAdBlock(RuntimeEnvironment.getApplication(), host, new PerkSecurity.AdBlockStatusUpdate() {
            @Override
            public void onAdBlockStatus(boolean status) {
                result.add(status);
            }
        });
        // Polls up to 500 times, 10 ms apart (about 5 s in all). Each pass idles the main looper
        // so that a callback posted there can run.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result is required, so a check that reported twice also fails.
        assertEquals(1, result.size());
        return result.get(0);
    }

    @Test
    public void detectAdBlockReportsBlockedAndOpenHosts() throws Exception {
        // A blocker maps the ad host to loopback; a routable address is open.
        assertEquals(true, detect("localhost"));
        assertEquals(false, detect("192.0.2.1"));
    }
}
