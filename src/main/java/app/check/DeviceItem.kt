/*
 * Records one device snapshot with ad and app identifiers, hardware details, settings flags and
 * check results, stamped with a time.
 */
package app.check

import kotlinx.serialization.Serializable

/**
 * Satisfies TimedItem through timestamp, and nullable Boolean flags can carry null as a third
 * value besides true and false.
 */
@Serializable
data class DeviceItem(
    val adId: String,
    val appPackage: String,
    val appVersion: String,
    val osVersion: String,
    val fingerprint: String,
    val brand: String,
    val lang: String,
    val limitAdTracking: Boolean,
    val model: String,
    val resolution: String,
    val sdkVersion: String,
    val timeOffset: Int,
    val manufacter: String?,
    val product: String?,
    val device: String?,
    val board: String?,
    val apiLevel: Int?,
    val tags: String?,
    val devEnabled: Boolean?,
    val adbEnabled: Boolean?,
    val mockEnabled: Boolean?,
    val vpnConnected: Boolean?,
    val jwsResult: String?,
    val checks: String?,
    val hasUsbConnection: Boolean?,
    val isCharging: Boolean?,
    override val timestamp: Long,
    val localId: Long?,
    val mockLocationEnabled: Boolean?,
) : TimedItem
