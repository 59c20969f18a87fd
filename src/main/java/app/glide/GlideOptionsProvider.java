/*
 * Deprecated hook that receives a Context and a GlideBuilder to apply options to.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface GlideOptionsProvider {
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
