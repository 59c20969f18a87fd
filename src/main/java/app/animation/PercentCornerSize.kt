package app.animation

import app.units.Density
import geometry.Size

/**
 * A corner size given as a percentage of the smaller dimension of the shape's size.
 *
 * @param percent is a value between 0 and 100 inclusive.
 */
class PercentCornerSize(val percent: Float) : CornerSize {
    /**
     * Values below 0 or above 100 make construction fail with IllegalArgumentException.
     */
    init {
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Density is not used. For example, a 200 x 100 size at 25% gives 100 * 0.25 = 25.
     */
    override fun valueAt(packedSize: Long, density: Density): Float =
        Size(packedSize).minDimension * (percent / 100f)

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // Compared like Float.compare, so NaN equals NaN and 0.0 differs from -0.0
        if (percent.compareTo(other.percent) != 0) return false
        return true
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
