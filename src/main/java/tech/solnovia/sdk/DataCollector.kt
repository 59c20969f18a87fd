/*
 * Holds the most recent GPS, cell, Wi-Fi, app and device readings, each in its own TimedDataStore,
 * and records when data last arrived. updateCollectedData stamps every set it receives with one
 * shared time. GPS and cell sets are added to the existing entries, while the other three replace
 * theirs. lastUpdateTime is what callers compare against a cache period before collecting again.
 */
package tech.solnovia.sdk

import kotlin.time.Duration.Companion.hours
import logging.SdkLogger
import app.check.AppItem
import app.check.CellItem
import app.check.DeviceItem
import app.check.GpsItem
import app.check.PcAppItem
import app.check.WifiItem
import tech.solnovia.AtomicBox

/**
 * DataCollector class
 *
 */
class DataCollector(val currentTimeMillis: () -> Long) {
  companion object : SdkLogger()

  val gpsData = TimedDataStore<GpsItem>()
  val wifiData = TimedDataStore<WifiItem>()
  val appData = TimedDataStore<AppItem>()
  val cellData = TimedDataStore<CellItem>()
  val sensorData = TimedDataStore<PcAppItem>()
  val deviceData = TimedDataStore<DeviceItem>()

  /**
   * This starts one hour before construction, so a cache period of up to an hour counts as expired
   * from the start.
   */
  val lastUpdateTime = AtomicBox(
    currentTimeMillis() - 1.hours.inWholeMilliseconds
  )

  /**
   * A null argument leaves that store untouched, but an empty set still replaces or adds an entry.
   * Setting silent stores the data without moving lastUpdateTime, so the next cache check still
   * sees the older time.
   */
  fun updateCollectedData(
    gpsItems: Set<GpsItem>? = null,
    wifiItems: Set<WifiItem>? = null,
    cellItems: Set<CellItem>? = null,
    appItems: Set<AppItem>? = null,
    deviceItems: Set<DeviceItem>? = null,
    silent: Boolean = false
  ) {
    val updated = mutableListOf<CollectedDataType>()
    /**
     * One timestamp per call, so everything passed together shares the same time.
     */
    val timestamp = currentTimeMillis()

    gpsItems?.let {
      gpsData.addItems(timestamp, it)
      if (!silent) lastUpdateTime.value = timestamp
      updated += CollectedDataType.GPS
    }

    cellItems?.let {
      cellData.addItems(timestamp, it)
      if (!silent) lastUpdateTime.value = timestamp
      updated += CollectedDataType.CELL
    }

    wifiItems?.let {
      wifiData.replaceItems(timestamp, it)
      if (!silent) lastUpdateTime.value = timestamp
      updated += CollectedDataType.WIFI
    }

    appItems?.let {
      appData.replaceItems(timestamp, it)
      if (!silent) lastUpdateTime.value = timestamp
      updated += CollectedDataType.APP
    }

    deviceItems?.let {
      deviceData.replaceItems(timestamp, it)
      if (!silent) lastUpdateTime.value = timestamp
      updated += CollectedDataType.DEVICE
    }

    log.also {
      it.i {
        "Collected data updated: " +
          updated.joinToString(", ") +
          "  silent=$silent"
      }
    }
  }
}
