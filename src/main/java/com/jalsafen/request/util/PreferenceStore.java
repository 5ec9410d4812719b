package com.jalsafen.request.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Wrapper around the shared preferences of the request library.
 */
public class PreferenceStore {
    /**
     * All methods read and write the one private preferences file named below.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    private static final String PREF_FILE = "com_jalsafen_request_prefs";

    /**
     * Gets a value from shared preferences as a String.
     *
     * @param context A {@link Context} instance.
     * @param key The key for the stored value.
     * @param defaultValue The value to be returned if stored value is not present in the shared preferences.
     *
     * @return The stored value or the default value.
     */
    @Nullable
    public String getString(@NonNull final Context context, @NonNull final String key, @Nullable final String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * Removes a value from shared preferences.
     *
     * @param context A {@link Context} instance.
     * @param key The key for the value to be removed.
     */
    public void remove(@NonNull final Context context, @NonNull final String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply() writes asynchronously, so a remove directly followed by contains() still
        // reflects the in-memory change.
        editor.apply();
    }

    /**
     * Stores a string in the shared preferences.
     *
     * @param context A {@link Context} instance.
     * @param key The key for the stored value.
     * @param value The value to be stored.
     */
    public void putString(@NonNull final Context context, @NonNull final String key, @NonNull final String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Checks whether a value is present for a given key.
     *
     * @param context A {@link Context} instance.
     * @param key The key for the stored value.
     *
     * @return Whether there is a value saved for the specified key.
     */
    public boolean contains(@NonNull final Context context, @NonNull final String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }
}
