package app.animation

import app.units.Density

/**
 * A corner size given as an absolute value in dp, converted to pixels with the given density.
 */
class AbsoluteCornerSize(val size: Float) : CornerSize {
    /**
     * Only the density is used and the shape size is ignored. For example, 4 dp at density 2 gives
     * 8 px for any shape.
     */
    override fun valueAt(packedSize: Long, density: Density): Float =
        density.toPx(size)

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbsoluteCornerSize) return false
        // Compared like Float.compare, so NaN equals NaN and 0.0 differs from -0.0
        if (size.compareTo(other.size) != 0) return false
        return true
    }

    override fun toString(): String {
        return "CornerSize(size = ${size}.dp)"
    }
}
