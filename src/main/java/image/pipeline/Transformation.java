/*
 * Maps a resource to a new one for a target width and height; as a Key2, a transformation also
 * takes part in cache keys.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

import engine.Resource;

public interface Transformation<T> extends Key2 {

    @NonNull
    Resource<T> transform(
            @NonNull d_2 glideContext,
            @NonNull Resource<T> resource,
            int outWidth,
            int outHeight);
}
