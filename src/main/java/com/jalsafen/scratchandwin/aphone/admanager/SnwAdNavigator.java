/*
 * Callbacks a view model uses to launch a network's ad activity or end the ad flow.
 */
package com.jalsafen.scratchandwin.aphone.admanager;

import android.os.Bundle;

/**
 * Navigator for Snw Ad Activity
 */

public interface SnwAdNavigator {
    void startAdProviderActivity(Class activity, Bundle adInfoBundle);

    void closeActivity(boolean is_filled, String placement, String networkName);

}
