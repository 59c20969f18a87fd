package geometry

import androidx.compose.foundation.lazy.layout.k_2

/**
 * A radius for either a circular or elliptical corner.
 */
class CornerRadius {
    companion object {
        /**
         * The x radius, stored in the upper 32 bits of the packed value.
         */
        fun getX(offset: Long): Float{
            return Float.fromBits((offset shr 32).toInt())
        }

        /**
         * The y radius, stored in the lower 32 bits of the packed value.
         */
        fun getY(offset: Long): Float{
            // Masking keeps only the low 32 bits, which hold the y radius as raw float bits.
            return Float.fromBits((offset and 0xFFFFFFFF).toInt())
        }

        fun describe(radius : Long): String{
            // Float == is false for NaN, so a NaN radius prints as elliptical, while 0.0 and -0.0
            // count as circular.
            return if (getX(radius) == getY(radius)) {
                "CornerRadius.circular(${getX(radius).toDisplayString()})"
            } else {
                "CornerRadius.elliptical(${getX(radius).toDisplayString()}, ${getY(radius).toDisplayString()})"
            }
        }

        fun isSame(a : Long,b : Long) : Boolean{
            // This compares packed bits, so 0.0 and -0.0 differ here even though describe treats
            // them as equal.
            return a == b
        }

        /**
         * An empty corner radius.
         */
        val Zero = k_2.a(0.0f, 0.0f)
    }
}
