/*
 * String helpers for numbered placeholder substitution, turning an ISO-style timestamp into a
 * local display string, locating delimited spans, and lenient int and dp parsing. TextFormatUtils
 * repeats three of them as Java statics.
 */
package com.calbeza.component.utilities

import android.content.Context
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Replaces the numerical grouped format specifiers in a string with the provided varargs
 * E.g."My group {0} and {1} and group {2} {4}".bet365PatternReplace("Foo", "Bar", "Baz", "Bar", "Foo") -> "My group Foo and Bar and group Baz Foo"
 */
fun String.bet365PatternReplace(vararg substitutions: String): String {
    // Each {index} is replaced in turn on the previous result, so a substitution that contains a
    // later placeholder is also replaced; placeholders with no matching argument stay as they are.
    return substitutions.foldIndexed(this) { ind, acc, substitution ->
        acc.replace("{$ind}", substitution)
    }
}

fun String.getAsLocaleFormattedTime(
    outputPattern: String? = "dd MMM yyyy HH:mm",
    timezone: String? = "UTC"
): String {
    val isoFormat =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.ENGLISH
        ).apply { timeZone = TimeZone.getTimeZone(timezone) }

    val dateTime: Date? =
        try {
            // parse reads from the start of the text and may ignore trailing text, such as a zone
            // suffix; the output uses the device's default time zone and locale, and a parse
            // failure returns an empty string.
            isoFormat.parse(this)
        } catch (e: ParseException) {
            Log.log(LogLevel.ERROR, "Unexpected timeUTC format", e)
            null
        }

    return dateTime?.let {
        SimpleDateFormat(outputPattern).apply { timeZone = TimeZone.getDefault() }.format(it)
    } ?: ""
}

/**
 * Pairs each started char with the next ended char after it, with inclusive ranges: "a[bc]d[e]"
 * with '[' and ']' gives 1..4 and 6..8; an unclosed start ends the search.
 */
fun String.getIndexRanges(started: Char, ended: Char): List<IntRange> {
    val rangeList = mutableListOf<IntRange>()
    var iterator = 0
    while (iterator < this.length) {
        val index = this.indexOf(started, iterator)
        if (index < iterator) {
            break
        }
        iterator = this.indexOf(ended, index + 1)
        if (iterator <= index) {
            break
        }
        rangeList.add(IntRange(index, iterator))
        iterator++
    }
    return rangeList
}

fun String?.toDp(context: Context): Int {
    // Null becomes "null", which, like any unparsable text, counts as 0 dp.
    val dimen = this.toString().toIntOrDefault(0).toFloat()
    return DimensionUtils.convertDpToPx(dimen, context.resources.displayMetrics)
}

fun String?.toIntOrDefault(default: Int = 0): Int {
    return this?.toIntOrNull() ?: default
}

/**
 * The same functions called as TextFormatUtils.x(text, ...), the form most callers use.
 */
object TextFormatUtils {
    @JvmStatic
    fun bet365PatternReplace(text: String, vararg substitutions: String): String = text.bet365PatternReplace(*substitutions)

    @JvmStatic
    fun getIndexRanges(text: String, started: Char, ended: Char): List<IntRange> = text.getIndexRanges(started, ended)

    @JvmStatic
    fun getAsLocaleFormattedTime(text: String, outputPattern: String? = "dd MMM yyyy HH:mm", timezone: String? = "UTC"): String =
        text.getAsLocaleFormattedTime(outputPattern, timezone)
}
