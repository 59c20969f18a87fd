/*
 * Lets a parsed value produce a result narrowed to given stream keys.
 */
package app.media;

import app.media.common.StreamKey;

import java.util.List;

public interface Filterable<T> {
    T filter(List<StreamKey> streamKeys);
}
