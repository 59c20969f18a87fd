package formatting

/**
 * Joins a fixed prefix and a value into one string, as string concatenation does (a null value
 * reads "null").
 */
object MessageFormatter {
    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun concat(first: String, second: Any?): String = first + second
}
