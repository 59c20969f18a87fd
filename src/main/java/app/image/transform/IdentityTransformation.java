/*
 * Leaves any resource unchanged, offers one shared instance for reuse, and adds nothing to the
 * disk cache key.
 */
package app.image.transform;

import androidx.annotation.NonNull;

import image.pipeline.Transformation;

import com.bumptech.glide.d_2;

import resource.Resource;

import java.security.MessageDigest;

/** A no-op {@link Transformation} implementation. */
public final class IdentityTransformation<T> implements Transformation<T> {
  public static final IdentityTransformation TRANSFORMATION = new IdentityTransformation<>();

  @NonNull
  @Override
  public final Resource transform(
      @NonNull d_2 pool, @NonNull Resource resource, int outWidth, int outHeight) {
    // Returns the given resource itself, so the pool, width and height are ignored.
    return resource;
  }

  @Override
  public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
