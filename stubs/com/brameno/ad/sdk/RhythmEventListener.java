// Stand-in for the brameno (Rhythm) ad SDK's event listener.
package com.brameno.ad.sdk;

import java.util.HashMap;

public interface RhythmEventListener {
    void onEvent(RhythmEvent event, HashMap<String, String> data);
}
