/*
 * Typed key-value persistence for booleans, ints, strings and longs. Each load takes a default
 * value for a missing key, and keys can be checked for or removed.
 */
package app.callbacks;

public interface KeyValueStore {
	boolean loadBoolean(String key, boolean defaultValue);

	void persistBoolean(String key, boolean value);

	int loadInt(String key, int defaultValue);

	void persistInt(String key, int value);

	String loadString(String key, String defaultValue);

	void persistString(String key, String value);

	long loadLong(String key, long defaultValue);

	void persistLong(String key, long value);

	void remove(String key);

	boolean hasKey(String key);
}
