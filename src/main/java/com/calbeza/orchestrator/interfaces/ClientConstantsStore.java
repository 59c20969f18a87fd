/*
 * Key-value store for client constants, with typed persist and load pairs for String, int, boolean
 * and long. Each load takes a default value, and the store also offers single-key removal, a
 * presence check and a full clear.
 */
package com.calbeza.orchestrator.interfaces;

public interface ClientConstantsStore {
    String FILENAME = "ClientConstantsPrefs";

    void clearClientConstants();

    void persistString(String key, String value);

    void persistInt(String key, int value);

    void persistBoolean(String key, boolean value);

    void persistLong(String key, long value);

    String loadString(String key, String defaultValue);

    int loadInt(String key, int defaultValue);

    boolean loadBoolean(String key, boolean defaultValue);

    long loadLong(String key, long defaultValue);

    void removeClientConstant(String key);

    boolean hasConstantsKey(String key);
}
