/*
 * Immutable rectangle stored as four float edges, whose helpers each build a new Rect2 and leave
 * the receiver unchanged. Points and offsets travel as packed Long values, written with
 * OffsetPacking.pack and read with PackedOffset.getX and getY.
 */
package geometry

import kotlin.math.max
import kotlin.math.min

class Rect2(left: Float, top: Float, right: Float, bottom: Float) {
    val left: Float
    val top: Float
    val right: Float
    val bottom: Float

    init {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    companion object {
        /**
         * A rectangle with left, top, right, and bottom edges all at zero.
         */
        val Zero = Rect2(0.0f, 0.0f, 0.0f, 0.0f)
    }

    /**
     * Halfway point of each axis, e.g. left 10, right 30, top 0, bottom 8 gives (30 - 10) / 2 + 10
     * = 20 and 4, packed into one Long.
     */
    fun getCenter(): Long {
        return OffsetPacking.pack(((this.right - this.left) / 2.0f) + this.left, ((this.bottom - this.top) / 2.0f) + this.top)
    }

    /**
     * Edges are not clamped, so disjoint inputs yield right below left, e.g. 0..3 and 5..9 on x
     * give left 5 and right 3.
     */
    fun intersect(other: Rect2): Rect2 {
        return Rect2(
            max(this.left, other.left),
            max(this.top, other.top),
            min(this.right, other.right),
            min(this.bottom, other.bottom)
        )
    }

    fun translate(dx: Float, dy: Float): Rect2 {
        return Rect2(dx + this.left, dy + this.top, dx + this.right, dy + this.bottom)
    }

    /**
     * Adds the packed x to both horizontal edges and the packed y to both vertical edges, keeping
     * width and height.
     */
    fun translateOffset(off: Long): Rect2 {
        return Rect2(
            this.left + PackedOffset.getX(off),
            this.top + PackedOffset.getY(off),
            this.right + PackedOffset.getX(off),
            this.bottom + PackedOffset.getY(off)
        )
    }

   /**
    * Two rectangles are equal only if all four edges compare equal in left, top, right, bottom
    * order.
    */
   override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Rect2) {
            return false
        }
        if (this.left.compareTo(other.left) != 0) {
            return false
        }
        if (this.top.compareTo(other.top) != 0) {
            return false
        }
        if (this.right.compareTo(other.right) != 0) {
            return false
        }
        if (this.bottom.compareTo(other.bottom) != 0) {
            return false
        }
        return true
    }

    /**
     * Combines the same four edges with multiplier 31, so rectangles that equals accepts hash
     * alike.
     */
    override fun hashCode(): Int {
        return (((((this.left.hashCode() * 31) + this.top.hashCode()) * 31) + this.right.hashCode()) * 31) + this.bottom.hashCode()
    }

    override fun toString(): String {
        return "Rect.fromLTRB(${this.left.toDisplayString()}, ${this.top.toDisplayString()}, ${this.right.toDisplayString()}, ${this.bottom.toDisplayString()})"
    }
}
