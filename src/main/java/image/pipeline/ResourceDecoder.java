/*
 * Decodes a source into a resource of another type at a requested width and height; handles lets
 * callers test a source and its options first.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

	boolean handles( @NonNull T source,  @NonNull Options options) throws IOException;


	Resource<Z> decode( @NonNull T source, int width, int height,  @NonNull Options options)
			throws IOException;
}
