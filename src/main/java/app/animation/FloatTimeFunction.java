/*
 * Computes a float from a time value and a display density.
 */
package app.animation;

import app.units.Density;

import org.jetbrains.annotations.NotNull;

public interface FloatTimeFunction {
    float valueAt(long time, @NotNull Density density);
}
