/*
 * Collects the device's visible cells, but only when a TelephonyManager exists and location
 * permission is granted. It merges the cached cell list with, on Android Q and later, a freshly
 * requested one. It drops entries without a positive timestamp and entries the CellSample
 * converter cannot turn into a CellItem, then returns the rest as a set. Debug logging, checked
 * against the sink's minimum severity, reports counts, timestamps and clocks along the way.
 */
package tech.solnovia.data

import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.TelephonyManager

import strings.StringDecryptor

import co.touchlab.kermit.Severity

import kotlin.coroutines.suspendCoroutine

import positioning.CellSample

import app.check.CellItem

import tech.solnovia.sdk.PermissionChecker

import logging.SdkCompanionBase

internal class CellInfoCapturer(
    private val telephony: TelephonyManager?,
    private val permissionChecker: PermissionChecker
) {

    @SuppressLint("MissingPermission")
    internal suspend fun getCellItems(): Set<CellItem>? {
        val logSink = logSink
        val severity = Severity.Debug
        val telephony = telephony
        // Null, unlike an empty set, means capture could not run at all.
        if (telephony == null || !permissionChecker.hasLocationPermission()) return null
        if (logSink.config.minSeverity <= severity) {
            logSink.processLog(severity, logSink.tag, StringDecryptor.decrypt(6159224745223535510L), null)
        }
        val cellInfoList1 = telephony.allCellInfo
        // Below Android Q no fresh request is made, so only the cached list counts.
        val cellInfoList2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Suspends until the callback delivers a fresh cell info list
            suspendCoroutine<List<CellInfo>?> { continuation ->
                telephony.requestCellInfoUpdate(
                    { it.run() },
                    CellInfoContinuation(continuation)
                )
            }
        } else {
             emptyList()
        }
        // If either list is null the other is used alone; otherwise fresh entries come first, so 3
        // fresh plus 5 cached gives 8 entries before set conversion.
        val cellInfoList = when {
            cellInfoList1 == null -> cellInfoList2.orEmpty()
            cellInfoList2 == null -> cellInfoList1
            else -> {
                cellInfoList2 + cellInfoList1
            }
        }
        if (logSink.config.minSeverity <= severity) {
            logSink.processLog(
                severity,
                logSink.tag,
                StringDecryptor.decrypt(6159224624964451222L) + cellInfoList.size + StringDecryptor.decrypt(6159224547655039894L),
                null
            )
        }
        // A conversion failure is caught and skipped, so one bad entry does not abort the capture.
        val result = cellInfoList
            .filter { item ->
                item.timeStamp > 0
            }
            .mapNotNull { item->
                runCatching {
                    CellSample.converter.fromCellInfo(item)
                }.getOrNull()
            }
            .toSet()
        if (logSink.config.minSeverity <= severity) {
            logSink.processLog(
                severity,
                logSink.tag,
                StringDecryptor.decrypt(6159224513295301526L) + result.size + StringDecryptor.decrypt(6159224435985890198L),
                null
            )
        }
        val lastSeenList = result
            .map { item ->
                item.timestamp
            }
        // An empty result logs the fallbacks 0 and Long.MAX_VALUE. The "last" value follows the
        // set's insertion order.
        val lastSeenMax = lastSeenList
            .maxOrNull() ?: 0L
        val lastSeenLast = lastSeenList
            .lastOrNull() ?: Long.MAX_VALUE
        if (logSink.config.minSeverity <= severity) {
            logSink.processLog(
                severity,
                logSink.tag,
                StringDecryptor.decrypt(6159224362971446166L) + lastSeenLast + StringDecryptor.decrypt(6159224259892231062L) + lastSeenMax + "'",
                null
            )
        }
        if (logSink.config.minSeverity <= severity) {
            logSink.processLog(
                severity,
                logSink.tag,
                StringDecryptor.decrypt(6159224242712361878L) + SystemClock.uptimeMillis() + StringDecryptor.decrypt(6159224178287852438L) + SystemClock.elapsedRealtime(),
                null
            )
        }
        return result
    }

    companion object : SdkCompanionBase()
}
