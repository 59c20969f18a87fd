/*
 * Turns a File source into a FileDataFetcher resource, ignoring the requested width, height and
 * options.
 */
package app.fileloader;

import androidx.annotation.NonNull;

import app.resource.Resource;

import image.pipeline.Options;
import image.pipeline.ResourceDecoder;

import java.io.File;

public final class FileModelLoaderFactory implements ResourceDecoder {
    // Every File source is accepted
    @Override // image.pipeline.ResourceDecoder
    public final boolean handles(@NonNull Object obj, @NonNull Options options) {
        // The cast throws ClassCastException when obj is not a File, so true is only reached for
        // File inputs.
        File file = (File) obj;
        return true;
    }

    @Override // image.pipeline.ResourceDecoder
    public final Resource decode(@NonNull Object obj, int width, int height, @NonNull Options options) {
        return new FileDataFetcher((File) obj);
    }
}
