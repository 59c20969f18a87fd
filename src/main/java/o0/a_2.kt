/*
 * Helpers that pack a unit type and a float into one Long, with the type in the upper bits and the
 * float's bit pattern in the low 32.
 */
@file:JvmName("a_2")

package o0

import android.content.Context

internal fun intToSp(int: Int) = pack(Sp, int.toFloat())

internal fun doubleToSp(double: Double) = pack(Sp, double.toFloat())

/** Get density from a [Context] */
internal fun Density(context: Context): e_2 = e_2(
    context.resources.displayMetrics.density,
    context.resources.configuration.fontScale
)

/**
 * The mask drops the sign extension of negative float bits so they cannot clobber the type; for
 * example, intToSp(16) gives Sp or 0x41800000, which is 0x0000000141800000.
 */
internal fun pack(type: Long, value: Float): Long = type or (value.toBits().toULong() and 0xffffffffuL).toLong()

internal fun Long.isUnspecified(): Boolean = (this and TYPE_MASK) == 0L
