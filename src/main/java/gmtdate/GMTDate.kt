/*
 * Immutable calendar breakdown of a GMT instant, with each field stored alongside the millisecond
 * timestamp it came from. Ordering uses the timestamp alone, while equality and hashing check
 * every field. Dates built by fromTimestamp keep the two consistent because all of their fields
 * derive from that timestamp.
 */
package gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

class GMTDate(val seconds: Int, val minutes: Int, val hours: Int, val dayOfWeek: WeekDay, val dayOfMonth: Int,
              val dayOfYear: Int, val month: Month, val year: Int, val timestamp: Long
): Comparable<GMTDate> {
    companion object {
        /**
         * The Unix epoch: Thursday, 1 January 1970, 00:00:00 GMT.
         */
        val START: GMTDate = fromTimestamp(0)
    }
    /**
     * Two dates with the same timestamp compare as 0 even if their other fields differ, while
     * equals may still return false for them.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GMTDate) return false

        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (dayOfYear != other.dayOfYear) return false
        if (month != other.month) return false
        if (year != other.year) return false
        if (timestamp != other.timestamp) return false

        return true
    }
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier hash over the same fields that equals checks, so equal
        // dates hash alike.
        var result = seconds
        result = 31 * result + minutes
        result = 31 * result + hours
        result = 31 * result + dayOfWeek.hashCode()
        result = 31 * result + dayOfMonth
        result = 31 * result + dayOfYear
        result = 31 * result + month.hashCode()
        result = 31 * result + year
        result = 31 * result + timestamp.hashCode()
        return result
    }
    override fun toString(): String {
        return "GMTDate(" +
                "seconds=" + seconds +
                ", minutes=" + minutes +
                ", hours=" + hours +
                ", dayOfWeek=" + dayOfWeek +
                ", dayOfMonth=" + dayOfMonth +
                ", dayOfYear=" + dayOfYear +
                ", month=" + month +
                ", year=" + year +
                ", timestamp=" + timestamp + ')'
    }
}
