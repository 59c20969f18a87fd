package app.arrays

object ArraySearch {
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
    @JvmField
    val EMPTY_INTS = IntArray(0)

    // Searches the first n entries; returns the index found or the inverted insertion point
    @JvmStatic
    fun binarySearchInts(n: Int, intValue: Int, array: IntArray): Int {
        // The first n entries must be sorted ascending. With n = 0 the loop is skipped and -1 is
        // returned. With duplicates, any matching index may be returned.
        var start = 0
        var end = n - 1

        while (start <= end) {
            // ushr keeps the midpoint correct even when start + end overflows Int.
            val index = (start + end) ushr 1
            if (array[index] < intValue) {
                start = index + 1
            } else if (array[index] > intValue) {
                end = index - 1
            } else {
                return index
            }
        }
        // Not found gives -(insertion point) - 1. For example, 5 in [2, 4, 8] ends with start 2
        // and returns -3.
        return start.inv()
    }
    // Searches the first n entries; returns the index found or the inverted insertion point
    @JvmStatic
    fun binarySearchLongs(longsArray: LongArray, n: Int, intValue: Long): Int {
        var start = 0
        var end = n - 1

        while (start <= end) {
            val index = (start + end) ushr 1
            if (longsArray[index] < intValue) {
                start = index + 1
            } else if (longsArray[index] > intValue) {
                end = index - 1
            } else {
                return index
            }
        }
        return start.inv()
    }
}
