package positioning

/**
 * Base of the stored samples (the cell, location and wifi_point tables): the row id, the time the
 * sample was taken and whether it has been sent.
 */
open class TimedSample(
    var id: Long? = null,
    val sampleTimestamp: Long = System.currentTimeMillis(),
    var isSent: Boolean = false,
) {
    /** The time the sample was first taken. */
    val firstTimestamp: Long
        get() = sampleTimestamp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedSample) return false
        return id == other.id && sampleTimestamp == other.sampleTimestamp && isSent == other.isSent
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + sampleTimestamp.hashCode()
        result = 31 * result + isSent.hashCode()
        return result
    }
}
