package com.jalsafen.request.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.PerkWeakReferenceList;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class EnvironmentUtil {
    public static final EnvironmentUtil INSTANCE = new EnvironmentUtil();

    private static final String TAG = EnvironmentUtil.class.getSimpleName();

    /**
     * In-memory cache of the stored environment; it stays null until the first read or switch.
     */
    private Environment currentEnvironment = null;

    /**
     * The list is created lazily. It holds weak references, so a listener that is not removed does
     * not keep its owner alive.
     */
    private PerkWeakReferenceList<OnEnvironmentSwitchListener> switchListeners = null;

    private void saveEnvironment(@NonNull final Context context, @NonNull final Environment environment) {
        // The cache is updated before the preference write. apply() saves asynchronously, so reads
        // in this process go through the cache.
        currentEnvironment = environment;

        PreferenceStore.INSTANCE.putString(context, "environment", environment.name());
    }

    /**
     * Adds a listener which will be notified about environment switches.
     *
     * @param listener A {@link OnEnvironmentSwitchListener} instance.
     */
    public void addOnEnvironmentSwitchListener(@NonNull final OnEnvironmentSwitchListener listener) {
        if (switchListeners == null) {
            switchListeners = new PerkWeakReferenceList<>();
        }

        switchListeners.addReference(listener);
    }

    /**
     * Returns the current environment which can be used for requests to the API.
     *
     * @param context A {@link Context} instance.
     *
     * @return Either {@link Environment#PROD} or {@link Environment#DEV}.
     */
    @NonNull
    public Environment getCurrentEnvironment(@NonNull final Context context) {
        if (currentEnvironment != null) {
            return currentEnvironment;
        }

        // On the first run PROD is stored, so later reads find a value.
        if (!PreferenceStore.INSTANCE.contains(context, "environment")) {
            saveEnvironment(context, Environment.PROD);
            return currentEnvironment;
        }

        try {
            currentEnvironment =
                    Environment.valueOf(PreferenceStore.INSTANCE.getString(context, "environment", Environment.PROD.name()));
        } catch (final IllegalArgumentException e) {
            PerkLogger.e(TAG, "Error while reading environment from shared preferences value.");

            // An unknown stored name, such as one from a removed enum value, falls back to PROD.
            // Because currentEnvironment is still null here, the switch runs and notifies the
            // listeners.
            switchEnvironment(context, Environment.PROD);
        }

        return currentEnvironment;
    }

    /**
     * Removes a listener from the list of listeners which are notified about environment switches (if it is there).
     *
     * @param listener A {@link OnEnvironmentSwitchListener} instance.
     */
    public void removeOnEnvironmentSwitchListener(@NonNull final OnEnvironmentSwitchListener listener) {
        if (switchListeners == null || switchListeners.isEmpty()) {
            return;
        }

        switchListeners.removeReference(listener);
    }

    /**
     * Switches to the specified environment.
     *
     * @param context A {@link Context} instance.
     * @param newEnvironment A value of type {@link Environment}.
     */
    public void switchEnvironment(@NonNull final Context context, @NonNull final Environment newEnvironment) {
        // Switching to the environment that is already set does nothing and notifies no one.
        if (currentEnvironment == newEnvironment) {
            return;
        }

        saveEnvironment(context, newEnvironment);

        // notify listeners about changed environment
        if (switchListeners != null && !switchListeners.isEmpty()) {
            for (OnEnvironmentSwitchListener switchListener : switchListeners) {
                // Entries can be null once their weakly referenced listener has been collected.
                if (switchListener == null) {
                    continue;
                }

                switchListener.onEnvironmentSwitched(newEnvironment);
            }
        }
    }

    /**
     * Environment types.
     */
    @Keep
    @KeepName
    public enum Environment {
        PROD, DEV
    }

    /**
     * Interface for listeners which get notified when the environment is changed.
     */
    @Keep
    @KeepName
    @KeepPublicClassMemberNames
    @KeepPublicClassMembers
    public interface OnEnvironmentSwitchListener {
        /**
         * Called when the environment is changed.
         *
         * @param newEnvironment A value of type {@link Environment}.
         */
        void onEnvironmentSwitched(@NonNull final Environment newEnvironment);
    }
}
