package tech.solnovia.sdk

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import logging.SdkLogger
import app.check.TimedItem
import tech.solnovia.AtomicBox

/**
 * TimedDataStore
 *
 * @param T Type of data items, that have to inherit from TimedItem
 * @constructor Create empty TimedDataStore
 */
public class TimedDataStore<T : TimedItem> : EntityStore<T> {
  private val entries = AtomicBox<List<DataWithTimestamp<T>>>(emptyList())
  internal val lastTimestamp = AtomicBox(0L)

  data class DataWithTimestamp<T : TimedItem>(
    val timestamp: Long,
    val data: Set<T>
  )

  /** Appends the items and drops entries older than the expiry period. */
  public fun addItems(timestamp: Long, items: Set<T>) {
    val newEntry = DataWithTimestamp(timestamp, items)
    // An entry survives while under five minutes older than the new one. Example: an entry at
    // 100000 survives an add at 399999 but is dropped at 400000.
    val updated = entries.value
      .filter { it.timestamp + EXPIRY_MILLIS > timestamp }
      .plus(newEntry)
    entries.value = updated
    lastTimestamp.value = updated.maxOfOrNull { it.timestamp } ?: 0L
  }

  public fun replaceItems(timestamp: Long, items: Set<T>) {
    entries.value = listOf(DataWithTimestamp(timestamp, items))
    // Unlike addItems, this takes the newest item timestamp, not the call timestamp. An empty set
    // resets it to 0.
    lastTimestamp.value = items.maxOfOrNull { it.timestamp } ?: 0L
  }

  /** Returns null when no entry is at least as new as [timestamp]. */
  override fun findSince(timestamp: Long): Set<T>? {
    val result = mutableSetOf<T>()
    var found = false
    for (item in entries.value) {
      if (item.timestamp >= timestamp) {
        result.addAll(item.data)
        found = true
      }
    }
    // A matching entry with an empty set yields an empty set, not null.
    return if (found) result.toSet() else null
  }

  public fun isOlderThan(now: Long, threshold: Duration): Boolean {
    val age = (now - lastTimestamp.value).milliseconds
    return age >= threshold
  }

  companion object : SdkLogger() {
    private val EXPIRY_MILLIS = 5.minutes.inWholeMilliseconds
  }
}
