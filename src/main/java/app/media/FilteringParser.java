/*
 * Wraps another manifest parser and narrows its result to the stream keys given. When the key list
 * is null or empty, the parsed value is returned unfiltered. Otherwise filter is called on the
 * parsed value with those keys. Parse errors from the wrapped parser propagate unchanged.
 */
package app.media;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.c_2;

import app.media.common.StreamKey;

import i2.d_2;

import java.io.IOException;
import java.util.List;

public final class FilteringParser<T extends Filterable<T>> implements c_2.a_2<T> {
    public final c_2.a_2<? extends T> parser;

    public final List<StreamKey> streamKeys;

    public FilteringParser(c_2.a_2<? extends T> parser, List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override // androidx.media3.exoplayer.upstream.c_2.a_2
    public final T a(Uri uri, d_2 input) throws IOException {
        T parsed = this.parser.a(uri, input);
        List<StreamKey> list = this.streamKeys;
        return (list == null || list.isEmpty()) ? parsed : parsed.filter(this.streamKeys);
    }
}
