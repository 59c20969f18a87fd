/*
 * Chains several transformations into one. They run in order, each one receiving the previous
 * output, and intermediate resources that are neither the original input nor the newest output are
 * recycled. The cache key is every member's contribution in list order, and equality and hashing
 * follow the list, so the same transformations in a different order count as different.
 */
package image.pipeline;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

import engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {

    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation( @NonNull Transformation<T>... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList wraps the varargs array without copying it, so the list has a fixed size
        // and is backed by that array.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public void updateDiskCacheKey( @NonNull MessageDigest messageDigest) {
        for (Transformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    @NonNull
    public Resource<T> transform( @NonNull d_2 glideContext,
                                  @NonNull Resource<T> resource,
                                  int outWidth,
                                  int outHeight) {
        Resource<T> previous = resource;

        // With input R and steps that return A and then B, the first pass recycles nothing because
        // previous is R; the second pass recycles A because it is neither R nor B, and B is
        // returned.
        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed =
                    transformation.transform(glideContext, previous, outWidth, outHeight);
            // Intermediate results that are neither the input nor the new result are no longer needed
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the list's hashCode, which stays consistent with equals comparing the lists.
        return transformations.hashCode();
    }
}
