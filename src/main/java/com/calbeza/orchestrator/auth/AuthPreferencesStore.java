/*
 * Implements KeyValueStore over one private SharedPreferences file. Each load returns the caller's
 * default when the key is absent. Each write or remove opens an editor, applies a single change
 * and commits it synchronously. Instances built from the same Context read and write the same
 * file.
 */
package com.calbeza.orchestrator.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.KeyValueStore;

public final class AuthPreferencesStore implements KeyValueStore {
    /**
     * Values already stored are found only under this exact file name; changing it leaves them
     * unreachable.
     */
    private static final String FILENAME = "AuthPrefsInterface";

    private SharedPreferences authPreferences;

    public AuthPreferencesStore(@NonNull final Context authContext) {
        super();

        // MODE_PRIVATE keeps the file readable only by this app.
        authPreferences = authContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean hasKey(@NonNull final String key) {
        return authPreferences.contains(key);
    }

    @Override
    public boolean loadBoolean(@NonNull final String key, final boolean defaultValue) {
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type, so each key must always be written with the same type.
        return authPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public int loadInt(@NonNull final String key, final int defaultValue) {
        return authPreferences.getInt(key, defaultValue);
    }

    @Override
    public long loadLong(@NonNull final String key, final long defaultValue) {
        return authPreferences.getLong(key, defaultValue);
    }

    @Nullable
    @Override
    public String loadString(@NonNull final String key, @Nullable final String defaultValue) {
        return authPreferences.getString(key, defaultValue);
    }

    @Override
    public void persistBoolean(@NonNull final String key, final boolean defaultValue) {
        // Despite its name, defaultValue is the value stored here, not a fallback.
        final SharedPreferences.Editor editor = authPreferences.edit();
        editor.putBoolean(key, defaultValue);
        // commit writes before returning, so the value is on disk when the method returns; on the
        // main thread this blocks it for the write.
        editor.commit();
    }

    @Override
    public void persistInt(@NonNull final String key, final int defaultValue) {
        final SharedPreferences.Editor editor = authPreferences.edit();
        editor.putInt(key, defaultValue);
        editor.commit();
    }

    @Override
    public void persistLong(@NonNull final String key, final long defaultValue) {
        final SharedPreferences.Editor editor = authPreferences.edit();
        editor.putLong(key, defaultValue);
        editor.commit();
    }

    @Override
    public void persistString(@NonNull final String key, @Nullable final String defaultValue) {
        final SharedPreferences.Editor editor = authPreferences.edit();
        // SharedPreferences treats a null string as a removal of the key, so a later loadString
        // returns the caller's default.
        editor.putString(key, defaultValue);
        editor.commit();
    }

    @Override
    public void remove(@NonNull final String key) {
        final SharedPreferences.Editor editor = authPreferences.edit();
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.commit();
    }
}
