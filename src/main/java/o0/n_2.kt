package o0

/** A text size packed into a [Long]: the unit type in bits 32-39 and the float value in the low 32 bits. */
@JvmInline
value class n_2(@PublishedApi internal val packedValue: Long) {

    companion object {

        /**
         * Type 0 marks this as unspecified; NaN fills the value bits.
         */
        val Unspecified: n_2 = n_2(pack(0L, Float.NaN))

        internal val types = arrayOf(o_2(0L), o_2(Sp), o_2(EM))
    }

    override fun toString(): String {
        return when (typeOf(packedValue)) {
            o_2(0L) -> "Unspecified"
            o_2(Sp) -> "${rawValue(packedValue)}.sp"
            o_2(EM) -> "${rawValue(packedValue)}.em"
            else -> "Invalid"
        }
    }
}

internal val TYPE_MASK = 0xff00000000L

private val EM = 0x0000000200000000L

internal val Sp = 0x0000000100000000L

private fun typeOf(value: Long): o_2 {
    // Only type bytes 0 to 2 index types; any other type byte throws here instead of reaching the
    // Invalid branch.
    return n_2.types[((value and TYPE_MASK) ushr 32).toInt()]
}

private fun rawValue(value: Long): Float = Float.fromBits((value and 0xffffffffL).toInt())
