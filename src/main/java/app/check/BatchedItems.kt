package app.check

import kotlinx.serialization.Serializable

/**
 * Like [Items], but rows go out in numbered batches: this is batch [batch] of [batchCount].
 */
@Serializable
data class BatchedItems<I : TimedItem>(
    val idType: String,
    val systemInfo: SystemInfo,
    val userKey: UserKey,
    val collectionId: String,
    val batch: Int,
    val batchCount: Int,
    val rows: List<I>,
)
