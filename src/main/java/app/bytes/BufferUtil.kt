/*
 * Shared byte helpers: a bytewise range comparison, an offset and count bounds check that throws
 * on bad ranges, and a hash code resolver that replaces a sentinel with a value taken from the
 * byte string.
 */
package app.bytes

import okio.ByteString

object BufferUtil {

    val UNSAFE_CURSOR: Buffer2.UnsafeCursor = Buffer2.UnsafeCursor()

    /** Sentinel that [resolveHashCode] replaces with the value taken from the byte string. */
    val UNSET_HASH_CODE = -1234567890

    /**
     * Compares byteCount bytes of a from segmentPos with b from bytesOffset and stops at the first
     * mismatch; a zero count returns true.
     */
    fun rangeEquals(
        segmentPos: Int,
        bytesOffset: Int,
        byteCount: Int,
        a: ByteArray,
        b: ByteArray,
    ): Boolean {
        for (i in 0 until byteCount) {
            if (a[i + segmentPos] != b[i + bytesOffset]) return false
        }
        return true
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun checkOffsetAndCount(
        size: Long,
        offset: Long,
        byteCount: Long,
    ) {
        // The or of offset and byteCount is negative when either is, so one test covers both;
        // subtracting avoids overflowing offset + byteCount. Example: size 10, offset 4, byteCount
        // 7 throws since 6 < 7.
        if (offset or byteCount < 0 || offset > size || (size - offset) < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun resolveHashCode(
        inputHashCode: Int,
        string: ByteString,
    ): Int = if (inputHashCode == UNSET_HASH_CODE) string.e() else inputHashCode
}
