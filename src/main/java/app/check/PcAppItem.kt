package app.check

import kotlinx.serialization.Serializable

@Serializable
data class PcAppItem(
    val adId: String,
    val name: String,
    val path: String,
    val executablePath: String?,
    val modified: Long?,
    val source: String?,
    val version: String?,
    val launched: Int?,
    val connections: List<String>?,
    val deps: String?,
    val fingerprint: String?,
    override val timestamp: Long,
    val localId: Long?
) : TimedItem, Comparable<PcAppItem> {
    /**
     * Orders by launched count, highest first. Ties and missing counts fall back to path order.
     */
    override fun compareTo(other: PcAppItem): Int =
        launched
            ?.let { lnchd ->
                other.launched?.let { olnchd ->
                    if (lnchd == olnchd) {
                        path.compareTo(other.path)
                    } else {
                        // The operands are swapped to sort descending, so launched 5 comes before
                        // launched 2.
                        olnchd.compareTo(lnchd)
                    }
                }
            }
            ?: run {
                // Reached when either side has no launched value, even if the other has one.
                path.compareTo(other.path)
            }
}
