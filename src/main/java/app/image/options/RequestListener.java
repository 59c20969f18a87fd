/*
 * Declares the callbacks for loading a resource of type R: one when the load fails with a
 * GlideException, one when the resource is ready.
 */
package app.image.options;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {
  boolean onLoadFailed(
      GlideException e,
      Object model,
      Target<R> target,
      boolean isFirstResource);

  boolean onResourceReady(
      R resource,
      Object model,
      Target<R> target,
      DataSource dataSource,
      boolean isFirstResource);
}
