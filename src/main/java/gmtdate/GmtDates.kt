/*
 * Builds GMTDate values from epoch milliseconds by reading each field from a GMT Calendar with the
 * root locale; a null timestamp yields the current time.
 */
package gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@JvmField
val GMT_ZONE: TimeZone = TimeZone.getTimeZone("GMT")

fun fromTimestamp(timestamp: Long?): GMTDate {
    val calendar = Calendar.getInstance(GMT_ZONE, Locale.ROOT)
    if (timestamp != null) calendar.timeInMillis = timestamp
    // Calendar counts Sunday as 1 and Monday as 2, so (d+5)%7 maps Monday to 0 and Sunday to 6,
    // matching WeekDay's Monday-first order; Calendar.MONTH is zero-based like Month.
    return GMTDate(
        seconds = calendar.get(Calendar.SECOND),
        minutes = calendar.get(Calendar.MINUTE),
        hours = calendar.get(Calendar.HOUR_OF_DAY),
        dayOfWeek = WeekDay.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 7 - 2) % 7],
        dayOfMonth = calendar.get(Calendar.DATE),
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
        month = Month.values()[calendar.get(Calendar.MONTH)],
        year = calendar.get(Calendar.YEAR),
        timestamp = calendar.timeInMillis
    )
}
