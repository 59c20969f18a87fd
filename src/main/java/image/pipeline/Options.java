/*
 * Holds per-request option values keyed by Option and falls back to an option's default when no
 * value is stored. Each key and value is written into a disk-cache digest through that option's
 * own updater. Equality and hashing depend only on the stored map.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import util.CachingArrayMap;

public final class Options implements Key2 {
	public final CachingArrayMap<Option<?>, Object> values = new CachingArrayMap<>();

	public Options() {
	}

	public final <T> T get( @NonNull Option<T> option) {
		// A key stored with a null value returns null, not the default, because the code checks
		// whether the key is present rather than whether the value is null.
		return values.containsKey(option)
				? (T) values.get(option)
				: option.defValue;
	}

	@Override
	public final void updateDiskCacheKey( @NonNull MessageDigest md) {
		// Walks the map by index in its stored order, and the digest depends on the order in which
		// entries are fed to it.
		for (int i = 0; i < values.size; i++) {
			Option<?> option = (Option<?>) values.keyAt(i);
			Object value = values.valueAt(i);
			Option.CacheKeyUpdater updater = option.cacheKeyUpdater;
			// The key bytes are computed lazily and cached on the option
			if (option.keyBytes == null) {
				option.keyBytes = option.key.getBytes(Key2.charset);
			}
			updater.update(option.keyBytes, value, md);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof Options) {
			Options other = (Options) o;
			return values.equals(other.values);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return values.hashCode();
	}

	@Override
	public final String toString() {
		return "Options{values=" + values + '}';
	}
}
