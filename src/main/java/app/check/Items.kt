package app.check

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name to this string whatever the package. Rows is a Set, so
 * equal items collapse.
 */
@Serializable
@SerialName("tech.solnovia.dto.Items")
data class Items<I: TimedItem> internal constructor(
    val idType: String,
    val systemInfo: SystemInfo,
    val userKey: UserKey,
    val collectionId: String,
    val rows: Set<I>
)
