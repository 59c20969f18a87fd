/*
 * Wraps a Long holding two float components. plus, minus and copy read both halves through xOf and
 * yOf, do float arithmetic per component, and pass the results to m_2.d to get the new Long.
 */
package o0

import androidx.appcompat.widget.m_2

/** A velocity in px/sec packed into a [Long]: x in the high 32 bits and y in the low 32 bits. */
@JvmInline
value class p_2(@PublishedApi internal val packedValue: Long) {

    val x: Float get() = xOf(packedValue)

    val y: Float get() = yOf(packedValue)

    operator fun plus(other: p_2) = p_2(packedValue.add(other.packedValue))

    operator fun minus(other: p_2) = p_2(packedValue.subtract(other.packedValue))

    fun copy(x: Float = this.x, y: Float = this.y) = p_2(m_2.d(x, y))

    override fun toString(): String = "($x, $y) px/sec"

    companion object {

        val Zero = p_2(m_2.d(0.0f, 0.0f))
    }
}

/**
 * Components are combined independently; no value carries from x into y.
 */
private inline fun Long.add(other: Long): Long {
    return m_2.d(xOf(this) + xOf(other), yOf(this) + yOf(other))
}

private inline fun Long.subtract(other: Long): Long {
    return m_2.d(xOf(this) - xOf(other), yOf(this) - yOf(other))
}

/**
 * shr is an arithmetic shift, but toInt keeps only the low 32 bits, so the sign fill has no
 * effect.
 */
private inline val Long.unclassifiedX get() = Float.fromBits((this shr 32).toInt())

private inline val Long.unclassifiedY get() = Float.fromBits((this and 0xffffffffL).toInt())

private inline fun xOf(packedValue: Long): Float {
    return packedValue.unclassifiedX
}

private inline fun yOf(packedValue: Long): Float {
    return packedValue.unclassifiedY
}
