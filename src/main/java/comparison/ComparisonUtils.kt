package comparison

/**
 * Null-safe ordering for sort comparators: a null sorts before any value, values keep their
 * natural order (false before true, strings by character).
 */
object ComparisonUtils {
    fun <T : Comparable<T>> compare(first: T?, second: T?): Int = compareValues(first, second)
}
