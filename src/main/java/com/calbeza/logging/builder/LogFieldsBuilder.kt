/*
 * Assembles the flat string map sent with each log entry. It starts with device, build, firmware
 * and runtime values from a LogDataProvider. It then adds the calling code location, the
 * root-cause stack trace and the session token when each exists. Last, it packs the caller's extra
 * params into one query-style string. Each private helper returns a key/value pair or null, so
 * buildFieldsMap adds only what exists.
 */
package com.calbeza.logging.builder

import android.util.Log
import logdata.LogDataProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Utility class which prepares [Map] collection containing mandatory and optional params
 */
class LogFieldsBuilder {
    companion object {
        private const val PLATFORM = "android"
        /**
         * Caps the cause-chain steps in getRootCause, so a very long or looping chain still ends.
         */
        private const val MAX_DEPTH_CAUSE = 10
        /**
         * First stack frame index that getLogTriggerInfo inspects; frames below it are skipped.
         */
        private const val TRIGGER_INFO_START_FROM_ELEMENT = 3
        /**
         * Subtracted from the trace size to end the scan early, which also keeps the index+1
         * lookup inside the array.
         */
        private const val TRIGGER_INFO_LIMIT_ONE_BEFORE_LAST = 2

        /**
         * Method, which creates and fills the [Map] collection containing mandatory and optional params
         */
        fun buildFieldsMap(
            dataProvider: LogDataProvider,
            e: Throwable?,
            params: Map<String, String?>?,
        ): MutableMap<String, String> {
            val logFieldsMap = mutableMapOf(
                ParamsKeys.MandatoryParams.OsVersion.apiKey to dataProvider.getOSVersion(),
                ParamsKeys.OptionalParams.Build.AppId.apiKey to dataProvider.getApplicationID(),
                ParamsKeys.OptionalParams.Build.Type.apiKey to dataProvider.getBuildType(),
                ParamsKeys.OptionalParams.Build.Platform.apiKey to PLATFORM,
                ParamsKeys.OptionalParams.Build.VersionCode.apiKey to dataProvider.getAppVersionCode().toString(),
                ParamsKeys.OptionalParams.Device.Name.apiKey to dataProvider.getDeviceName(),
                ParamsKeys.OptionalParams.Device.Model.apiKey to dataProvider.getDeviceModel(),
                ParamsKeys.OptionalParams.Device.Brand.apiKey to dataProvider.getDeviceBrand(),
                ParamsKeys.OptionalParams.Device.Id.apiKey to dataProvider.getDeviceId(),
                ParamsKeys.OptionalParams.Device.Product.apiKey to dataProvider.getDeviceProduct(),
                ParamsKeys.OptionalParams.Device.Locale.apiKey to dataProvider.getDeviceLocale(),
                ParamsKeys.OptionalParams.Firmware.Sdk.apiKey to dataProvider.getDeviceSDKVersion(),
                ParamsKeys.OptionalParams.Firmware.Release.apiKey to dataProvider.getDeviceReleaseVersion(),
                ParamsKeys.OptionalParams.Firmware.Incremental.apiKey to dataProvider.getDeviceIncrementalVersion(),
                ParamsKeys.OptionalParams.Runtime.MemoryFree.apiKey to dataProvider.getFreeMemory(),
                ParamsKeys.OptionalParams.Runtime.MemoryTotal.apiKey to dataProvider.getTotalMemory(),
                ParamsKeys.OptionalParams.Runtime.MemoryMax.apiKey to dataProvider.getMaxMemory(),
                ParamsKeys.OptionalParams.Runtime.Uptime.apiKey to dataProvider.getUptimeDuration()
            )

            // listOfNotNull drops the helpers' null results, so a missing trigger frame, absent
            // exception or null session token leaves that key out entirely.
            logFieldsMap.putAll(listOfNotNull(
                getLogTriggerInfo(),
                getStackTraceInfo(e),
                dataProvider.getSessionToken()?.let { token ->
                    ParamsKeys.MandatoryParams.SessionToken.apiKey to token }
            ))

            // Entries with null values are dropped and the rest become unencoded key=value text;
            // e.g. {a=1, b=null, c=x} gives a=1&c=x.
            val additionalParams: List<String> = params.orEmpty()
                .mapNotNull { (key, value) -> value?.let { "$key=$it" } }

            val additionalDataString = additionalParams.joinToString("&")

            // Always set, even when no params survive the filter.
            logFieldsMap[ParamsKeys.MandatoryParams.AdditionalData.apiKey] = additionalDataString

            return logFieldsMap
        }

        /**
         * Method, which returns the innermost cause of provided [Throwable]
         */
        private fun getRootCause(e: Throwable): Throwable {
            var current = e
            var depth = 0
            // Follows cause links at most MAX_DEPTH_CAUSE times; e.g. A caused by B caused by C
            // returns C, while a longer chain stops at the tenth cause.
            while (current.cause != null && depth < MAX_DEPTH_CAUSE) {
                current = current.cause!!
                depth++
            }
            return current
        }

        /**
         * Method, which returns a pair containing the mandatory stacktrace key and the corresponding stacktrace value
         */
        private fun getStackTraceInfo(e: Throwable?): Pair<String, String>? {
            e ?: return null

            // Only the root cause is formatted, so outer wrapper exceptions are not in the logged
            // trace.
            val formattedException = Log.getStackTraceString(
                getRootCause(e)
            )

            return formattedException?.let {
                ParamsKeys.MandatoryParams.Stacktrace.apiKey to it
            }
        }

        /**
         * Method, which returns a pair containing the mandatory log trigger key and the corresponding trigger value
         */
        private fun getLogTriggerInfo(): Pair<String, String>? {
            val stackElements = Thread.currentThread().stackTrace
            val iterEnd = stackElements.size - TRIGGER_INFO_LIMIT_ONE_BEFORE_LAST
            // Looks for the first frame whose class lies outside the com.calbeza.logging prefix.
            for (triggerPossibleIndex in TRIGGER_INFO_START_FROM_ELEMENT until iterEnd) {
                if (!stackElements[triggerPossibleIndex].className.startsWith("com.calbeza.logging")) {
                    // Reports the frame after the first non-logging one, not that frame itself.
                    val traceElement = stackElements[triggerPossibleIndex + 1]
                    val className = traceElement.className
                    val methodName = traceElement.methodName
                    // The value looks like com.example.Foo.bar:42; a negative, unknown line number
                    // is written as 0.
                    return ParamsKeys.MandatoryParams.LogTrigger.apiKey to
                            "${className}.${methodName}:${traceElement.lineNumber.takeIf { it >= 0 } ?: 0}"
                }
            }
            // Reached when every scanned frame is in the logging package or the trace is too short
            // to scan.
            return null
        }

        /**
         * Method, which returns device timestamp in ISO 8601 datetime form provided by [SimpleDateFormat]
         */
        fun getIso8601Timestamp(): String {
            val tz = TimeZone.getTimeZone("UTC")
            // Seconds and milliseconds are literal text, so 14:37:52 UTC formats as 14:37:00.000Z,
            // giving minute precision.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00.000'Z'")
            df.timeZone = tz
            return df.format(Date())
        }
    }
}
