package app.check

import kotlinx.serialization.Serializable

/**
 * One installed application. Property names are the serialized keys.
 */
@Serializable
data class AppItem(
    val packageName: String,
    val flags: Int,
    val permissions: List<String>,
    val enabled: Boolean,
    val category: Int,
    val name: String?,
    override val timestamp: Long = System.currentTimeMillis(),
) : TimedItem
