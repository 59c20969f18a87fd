/*
 * Asks a list of image header parsers, in order, for an image's orientation or its image type, and
 * returns the first answer that isn't the unknown value. Both methods follow the same steps: wrap
 * the stream so it supports mark and reset, mark it, and then give each parser the stream from the
 * same start position.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import ga.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class a_2 {
    /**
     * Returns the first orientation other than -1. It returns -1 for a null stream, for an empty
     * parser list, or when no parser knows the orientation. A parser's IOException is passed on to
     * the caller after the stream is reset.
     */
    public static int a(@NonNull b_2 byteArrayPool, InputStream is, @NonNull List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return -1;
        }
        // The parsers read and then rewind, so a stream without mark support is wrapped in a
        // buffered stream that gets its buffers from byteArrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // A parser may read up to 5242880 bytes before reset() is no longer guaranteed to return
        // to this mark.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // The stream is reset in finally, so the next parser starts from the mark even if
                // this one threw. The reset also runs before a found value is returned.
                is.reset();
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull b_2 byteArrayPool, InputStream is, @NonNull List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
