/*
 * Resource encoder that also reports which Glide EncodeStrategy to use for the given options.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import engine.Resource;

public interface EncoderWithStrategy<T> extends ResourceEncoder<Resource<T>> {
	@NonNull
	EncodeStrategy getEncodeStrategy( @NonNull Options options);
}
