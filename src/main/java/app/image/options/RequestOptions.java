/*
 * Collects the settings of one image load behind fluent setters: size, caching, priority,
 * placeholder, error and fallback images, signature, options and one transformation per resource
 * class. Most setters OR a bit into flags to record that a field was set, and applyOptions copies
 * from another instance only the fields whose bits are set there. When autoCloneEnabled is true, a
 * setter works on a clone and returns it, leaving the receiver unchanged. Setters call
 * checkLocked, which throws while locked is true.
 */
package app.image.options;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import image.pipeline.Option;
import image.pipeline.Options;
import image.pipeline.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.CachedHashCodeArrayMap;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

public abstract class RequestOptions<T extends RequestOptions<T>> implements Cloneable {

  public float sizeMultiplier = 1f;
  @NonNull public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.c;
  @NonNull public Priority priority = Priority.NORMAL;
  /**
   * Placeholder, error and fallback each keep a Drawable and a resource id under separate bits;
   * setting one side nulls or zeroes the other and clears its bit, so the side set last wins.
   */
  public Drawable placeholderDrawable;
  public int placeholderId;
  public Drawable errorDrawable;
  public int errorId;
  public Drawable fallbackDrawable;
  public int fallbackId;
  public boolean isMemoryCacheable = true;
  /**
   * -1 means no override; both values share bit 512, so applyOptions copies them as a pair.
   */
  public int overrideHeight = -1;
  public int overrideWidth = -1;
  @NonNull public Key signature = EmptySignature.b;
  public boolean isOnlyRetrieveFromCache;
  public boolean skipMemoryCache;
  @NonNull public Options options = new Options();
  @NonNull public CachedHashCodeArrayMap<Class<?>, Transformation<?>> transformations = new CachedHashCodeArrayMap<>();
  @NonNull public Class<?> resourceClass = Object.class;
  /**
   * If this is false after a merge, applyOptions empties transformations and resets the related
   * bits; setTransformation turns it back on.
   */
  public boolean isTransformationAllowed = true;
  public boolean isMultiTransformation;
  public boolean animationPoolEnabled;
  public Resources.Theme theme;
  /**
   * Bits that mark fields as set: 2 sizeMultiplier, 4 diskCacheStrategy, 8 priority, 16
   * placeholderDrawable, 32 placeholderId, 64 fallbackDrawable, 128 fallbackId, 256
   * isMemoryCacheable, 512 override size, 1024 signature, 2048 transformations, 4096
   * resourceClass, 8192 errorDrawable, 16384 errorId, 32768 theme, 65536 isTransformationAllowed,
   * 131072 isMultiTransformation, 262144 isOnlyRetrieveFromCache, 524288 skipMemoryCache, 1048576
   * animationPoolEnabled.
   */
  public int flags;
  public boolean locked;
  public boolean autoCloneEnabled;
  /**
   * setTransformation clears this; centerInside sets it back to true afterwards.
   */
  public boolean isDefaultTransformation = true;

  /**
   * True if any bit of flag is present; with flags 36 (32 | 4), flag 32 gives true and flag 16
   * gives false.
   */
  public static boolean hasFlag(int flags, int flag) {
    return (flags & flag) != 0;
  }

  /**
   * When autoCloneEnabled is set, the call goes to a clone whose autoCloneEnabled is false, so the
   * recursion stops after one level; the other setters open the same way. Sizes are stored without
   * a range check.
   */
  @NonNull
  public final T override(int width, int height) {
    if (autoCloneEnabled) {
      return clone().override(width, height);
    }
    this.overrideWidth = width;
    this.overrideHeight = height;
    this.flags |= 512;
    checkLocked();
    return (T) this;
  }


  @NonNull
  public final T setResourceClass(@NonNull Class<?> resourceClass) {
    if (autoCloneEnabled) {
      return clone().setResourceClass(resourceClass);
    }
    this.resourceClass = resourceClass;
    this.flags |= 4096;
    checkLocked();
    return (T) this;
  }

  /**
   * Fields other never marked keep their values here. Example: this has a placeholderDrawable
   * under bit 16 and other has placeholderId 5 under bit 32; the bit-32 branch sets the id to 5,
   * nulls the drawable and clears bit 16, and the final OR adds bit 32.
   */
  @NonNull
  public T applyOptions(@NonNull RequestOptions<?> other) {
    if (autoCloneEnabled) {
      return clone().applyOptions(other);
    }

    if (hasFlag(other.flags, 2)) {
      sizeMultiplier = other.sizeMultiplier;
    }
    if (hasFlag(other.flags, 262144)) {
      isOnlyRetrieveFromCache = other.isOnlyRetrieveFromCache;
    }
    if (hasFlag(other.flags, 1048576)) {
      animationPoolEnabled = other.animationPoolEnabled;
    }
    if (hasFlag(other.flags, 4)) {
      diskCacheStrategy = other.diskCacheStrategy;
    }
    if (hasFlag(other.flags, 8)) {
      priority = other.priority;
    }
    if (hasFlag(other.flags, 16)) {
      placeholderDrawable = other.placeholderDrawable;
      placeholderId = 0;
      flags &= ~32;
    }
    if (hasFlag(other.flags, 32)) {
      placeholderId = other.placeholderId;
      placeholderDrawable = null;
      flags &= ~16;
    }
    if (hasFlag(other.flags, 64)) {
      fallbackDrawable = other.fallbackDrawable;
      fallbackId = 0;
      flags &= ~128;
    }
    if (hasFlag(other.flags, 128)) {
      fallbackId = other.fallbackId;
      fallbackDrawable = null;
      flags &= ~64;
    }
    if (hasFlag(other.flags, 256)) {
      isMemoryCacheable = other.isMemoryCacheable;
    }
    if (hasFlag(other.flags, 512)) {
      overrideWidth = other.overrideWidth;
      overrideHeight = other.overrideHeight;
    }
    if (hasFlag(other.flags, 1024)) {
      signature = other.signature;
    }
    if (hasFlag(other.flags, 4096)) {
      resourceClass = other.resourceClass;
    }
    if (hasFlag(other.flags, 8192)) {
      errorDrawable = other.errorDrawable;
      errorId = 0;
      flags &= ~16384;
    }
    if (hasFlag(other.flags, 16384)) {
      errorId = other.errorId;
      errorDrawable = null;
      flags &= ~8192;
    }
    if (hasFlag(other.flags, 32768)) {
      theme = other.theme;
    }
    if (hasFlag(other.flags, 65536)) {
      isTransformationAllowed = other.isTransformationAllowed;
    }
    if (hasFlag(other.flags, 131072)) {
      isMultiTransformation = other.isMultiTransformation;
    }
    if (hasFlag(other.flags, 2048)) {
      transformations.putAll(other.transformations);
      isDefaultTransformation = other.isDefaultTransformation;
    }
    if (hasFlag(other.flags, 524288)) {
      skipMemoryCache = other.skipMemoryCache;
    }

    // Without transformations allowed, drop every transformation and its flags
    if (!isTransformationAllowed) {
      transformations.clear();
      flags = flags & ~2048;
      isMultiTransformation = false;
      flags = flags & ~131072;
      isDefaultTransformation = true;
    }

    // Marks every field other set as set here too, so a later applyOptions from this instance
    // passes them on.
    flags |= other.flags;
    options.values.i(other.options.values);
    checkLocked();

    return (T) this;
  }

  @NonNull
  public final T setDiskCacheStrategy(
      @NonNull DiskCacheStrategy strategy) {
    if (autoCloneEnabled) {
      return clone().setDiskCacheStrategy(strategy);
    }

    Preconditions.checkNotNull(strategy);
    this.diskCacheStrategy = strategy;
    flags |= 4;
    checkLocked();
    return (T) this;
  }

  /**
   * Goes through downsampleWith, which adds an unrequired CenterInside that clears
   * isDefaultTransformation; the flag is then set on the returned object, which may be a clone.
   */
  @NonNull
  public final T centerInside() {
    RequestOptions result = downsampleWith(DownsampleStrategy.b, new CenterInside());
    result.isDefaultTransformation = true;
    return (T) result;
  }

  /**
   * Replaces any earlier transformation for resourceType and sets bits 2048 and 65536. With
   * isRequired, bit 131072 and isMultiTransformation are also set; with false, both stay as they
   * were.
   */
  @NonNull
  public final <Y> T setTransformation(
      @NonNull Class<Y> resourceType,
      @NonNull Transformation<Y> transformation,
      boolean isRequired) {
    if (autoCloneEnabled) {
      return clone().setTransformation(resourceType, transformation, isRequired);
    }

    Preconditions.checkNotNull(transformation);

    transformations.put(resourceType, transformation);

    int flags = this.flags;
    this.isTransformationAllowed = true;
    this.flags = flags | 2048 | 65536;
    isDefaultTransformation = false;
    if (isRequired) {
      this.flags |= 131072;
      isMultiTransformation = true;
    }
    checkLocked();

    return (T) this;
  }

  /**
   * Returns the raw RequestOptions rather than T, as setSignature, disableMemoryCache,
   * downsampleWith and enableAnimationPool also do.
   */
  @NonNull
  public final RequestOptions setLowPriority() {
    if (autoCloneEnabled) {
      return clone().setLowPriority();
    }
    this.priority = Priority.LOW;
    flags |= 8;
    checkLocked();
    return this;
  }

  /**
   * Switching to a resource id nulls the drawable and clears bit 16; flags that held only 16 end
   * up as 32. setFallbackId does the same for the fallback pair.
   */
  @NonNull
  public final T setPlaceholderId(int placeholderId) {
    if (autoCloneEnabled) {
      return clone().setPlaceholderId(placeholderId);
    }
    this.placeholderId = placeholderId;
    flags |= 32;
    placeholderDrawable = null;
    flags &= ~16;
    checkLocked();
    return (T) this;
  }

  @NonNull
  public final T setFallbackId(int fallbackId) {
    if (autoCloneEnabled) {
      return clone().setFallbackId(fallbackId);
    }
    this.fallbackId = fallbackId;
    flags |= 128;
    fallbackDrawable = null;
    flags &= ~64;
    checkLocked();
    return (T) this;
  }

  /**
   * Sets no flag bit. A null option or value throws before the map changes.
   */
  @NonNull
  public final <Y> T setOption(@NonNull Option<Y> option, @NonNull Y value) {
    if (autoCloneEnabled) {
      return clone().setOption(option, value);
    }
    Preconditions.checkNotNull(option);
    Preconditions.checkNotNull(value);
    options.values.put(option, value);
    checkLocked();
    return (T) this;
  }

  @NonNull
  public final RequestOptions setSignature(
      @NonNull ObjectKey signature) {
    if (autoCloneEnabled) {
      return clone().setSignature(signature);
    }

    this.signature = signature;
    flags |= 1024;

    checkLocked();

    return this;
  }

  @NonNull
  public final RequestOptions disableMemoryCache() {
    if (autoCloneEnabled) {
      return clone().disableMemoryCache();
    }

    isMemoryCacheable = false;
    flags |= 256;

    checkLocked();

    return this;
  }

  @NonNull
  public final RequestOptions downsampleWith(
      @NonNull DownsampleStrategy strategy, @NonNull BitmapTransformation transformation) {
    if (autoCloneEnabled) {
      return clone().downsampleWith(strategy, transformation);
    }

    Preconditions.checkNotNull(strategy);
    setOption(DownsampleStrategy.f, strategy);
    return transformBitmap(transformation, false);
  }

  /**
   * Registers one bitmap transformation under four resource classes: Bitmap itself, a single
   * DrawableTransformation shared by Drawable and BitmapDrawable, and a GifDrawableTransformation
   * for GifDrawable.
   */
  @NonNull
  public final T transformBitmap(@NonNull Transformation<Bitmap> transformation, boolean isRequired) {
    if (autoCloneEnabled) {
      return clone().transformBitmap(transformation, isRequired);
    }

    DrawableTransformation drawableTransformation = new DrawableTransformation(transformation, isRequired);

    setTransformation(Bitmap.class, transformation, isRequired);
    setTransformation(Drawable.class, drawableTransformation, isRequired);

    setTransformation(BitmapDrawable.class, (Transformation<BitmapDrawable>) (Transformation<?>) drawableTransformation, isRequired);
    setTransformation(GifDrawable.class, new GifDrawableTransformation(transformation), isRequired);
    checkLocked();
    return (T) this;
  }

  @NonNull
  public final RequestOptions enableAnimationPool() {
    if (autoCloneEnabled) {
      return clone().enableAnimationPool();
    }

    this.animationPoolEnabled = true;
    flags |= 1048576;

    checkLocked();
    return this;
  }

  public RequestOptions() {
  }

  /**
   * super.clone copies fields shallowly, so drawables, theme and signature stay shared, while
   * options and transformations get new containers. Clearing locked and autoCloneEnabled makes the
   * copy editable in place, which ends the forwarding in the setters.
   */
  @Override
  @SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone"})
  public T clone() {
    try {
      T result = (T) super.clone();
      result.options = new Options();
      result.options.values.i(options.values);
      result.transformations = new CachedHashCodeArrayMap<>();
      result.transformations.putAll(transformations);
      result.locked = false;
      result.autoCloneEnabled = false;
      return result;
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * flags, locked, autoCloneEnabled, isDefaultTransformation and animationPoolEnabled take no
   * part, so instances with the same values but different set-bits are equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof RequestOptions) {
      RequestOptions<?> that = (RequestOptions<?>) o;
      return Float.compare(that.sizeMultiplier, sizeMultiplier) == 0
          && placeholderId == that.placeholderId
          && Util.a(placeholderDrawable, that.placeholderDrawable)
          && fallbackId == that.fallbackId
          && Util.a(fallbackDrawable, that.fallbackDrawable)
          && errorId == that.errorId
          && Util.a(errorDrawable, that.errorDrawable)
          && isMemoryCacheable == that.isMemoryCacheable
          && overrideWidth == that.overrideWidth
          && overrideHeight == that.overrideHeight
          && isMultiTransformation == that.isMultiTransformation
          && isTransformationAllowed == that.isTransformationAllowed
          && isOnlyRetrieveFromCache == that.isOnlyRetrieveFromCache
          && skipMemoryCache == that.skipMemoryCache
          && diskCacheStrategy.equals(that.diskCacheStrategy)
          && priority == that.priority
          && options.equals(that.options)
          && transformations.equals(that.transformations)
          && resourceClass.equals(that.resourceClass)
          && Util.a(signature, that.signature)
          && Util.a(theme, that.theme);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The seed 527 is 17 × 31; the inline steps multiply by 31 and then add the next field.
    int result = (Float.floatToIntBits(sizeMultiplier) + 527) * 31 + placeholderId;
    result = Util.e(result, placeholderDrawable) * 31 + fallbackId;
    result = Util.e(result, fallbackDrawable) * 31 + errorId;
    result = Util.e(result, errorDrawable) * 31 + (isMemoryCacheable ? 1 : 0);
    result = result * 31 + overrideHeight;
    result = result * 31 + overrideWidth;
    result = result * 31 + (isMultiTransformation ? 1 : 0);
    result = result * 31 + (isTransformationAllowed ? 1 : 0);
    result = result * 31 + (isOnlyRetrieveFromCache ? 1 : 0);
    result = result * 31 + (skipMemoryCache ? 1 : 0);
    result = Util.e(result, diskCacheStrategy);
    result = Util.e(result, priority);
    result = Util.e(result, options);
    result = Util.e(result, transformations);
    result = Util.e(result, resourceClass);
    result = Util.e(result, signature);
    result = Util.e(result, theme);
    return result;
  }

  public final void checkLocked() {
    if (locked) {
      throw new IllegalStateException("You cannot modify locked T, consider clone()");
    }
  }
}
