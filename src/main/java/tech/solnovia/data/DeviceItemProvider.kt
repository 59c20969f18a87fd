/*
 * Gathers a snapshot of the device, app and environment and packs it into one DeviceItem. A few
 * values are read once at construction, and screen size and app version are read lazily on first
 * use and then cached. Everything else is read fresh on each getDeviceItem call. That call
 * suspends on the ad-tracking lookup, capped at five seconds, and on the SafetyNet status. It then
 * runs the synchronous probes for privilege signs, mock location and USB state.
 */
package tech.solnovia.data

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import app.check.DeviceItem
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout
import logging.SdkCompanionBase
import strings.StringDecryptor
import tech.solnovia.sdk.AaidProvider
import tech.solnovia.sdk.SafetyNetStatusProvider

internal class DeviceItemProvider(
    private val context: Context,
    private val aaidProvider: AaidProvider,
    private val safetyNetStatusProvider: SafetyNetStatusProvider,
    private val connectivityManager: ConnectivityManager?,
) {
    private val environmentChecker = ContextStrings(context)
    /**
     * Fixed when the provider is built, so a later time-zone or DST change is not reflected. For
     * example, UTC+5:30 gives 19,800,000 ms, which becomes 330 minutes, and zones west of UTC come
     * out negative.
     */
    private val timeZoneOffsetMinutes = Calendar.getInstance()
        .let { calendar ->
            TimeUnit.MILLISECONDS.toMinutes(calendar.timeZone.getOffset(calendar.timeInMillis).toLong())
        }.toInt()

    /**
     * Built as language, underscore, country, for example "en_US". When the locale has no country,
     * the value ends with the underscore.
     */
    private val locale = Locale.getDefault()
        .let { "${it.language}_${it.country}" }

    /**
     * Lazy, so it holds the width and height of the first getDeviceItem call, in that moment's
     * orientation, and does not change after rotation.
     */
    private val screenResolution = lazy {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    /**
     * A failed lookup is logged and stored as an empty string, and that result is cached like a
     * success.
     */
    private val applicationVersion = lazy {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .onFailure { logger.w(it) { "Problems during application version search" } }
            .getOrDefault("")
    }

    private val packageName = context.packageName

    /**
     * Reads the settings, VPN, SafetyNet and hardware values in the order written. The timestamp
     * is taken only when the item is built, after the suspending calls have finished.
     */
    suspend fun getDeviceItem(): DeviceItem {
        val trackingLimited = isTrackingLimited()

        val isDeveloperModeEnabled = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) == 1
        val isUsbDebuggingEnabled = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.ADB_ENABLED, 0
        ) == 1
        // False when there is no ConnectivityManager, no active network, or no capabilities for
        // it.
        val hasVpnTransport = connectivityManager?.run {
            getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } ?: false
        val jwsResponse = safetyNetStatusProvider.getSafetyNetStatus()

        val privilegeSigns = getPrivilegeSigns()

        val mock = isMockLocationOn(context)
        val usbPlugged = isUsbPlugged()
        val chargingByUsb = isChargingByUsb()

        return DeviceItem(
            adId = "",
            appPackage = packageName,
            appVersion = applicationVersion.value,
            osVersion = Build.VERSION.RELEASE,
            fingerprint = Build.FINGERPRINT,
            brand = Build.BRAND,
            lang = locale,
            limitAdTracking = trackingLimited,
            model = Build.MODEL,
            resolution = screenResolution.value,
            sdkVersion = "4.1.4",
            timeOffset = timeZoneOffsetMinutes,
            manufacter = Build.MANUFACTURER,
            product = Build.PRODUCT,
            device = Build.DEVICE,
            board = Build.BOARD,
            apiLevel = Build.VERSION.SDK_INT,
            tags = Build.TAGS,
            devEnabled = isDeveloperModeEnabled,
            adbEnabled = isUsbDebuggingEnabled,
            mockEnabled = false,
            vpnConnected = hasVpnTransport,
            jwsResult = jwsResponse,
            checks = privilegeSigns,
            mockLocationEnabled = mock,
            hasUsbConnection = usbPlugged,
            isCharging = chargingByUsb,
            timestamp = System.currentTimeMillis(),
            localId = null,
        )
    }

    /**
     * Any failure, including the five-second timeout, is reported as tracking limited (true).
     */
    private suspend fun isTrackingLimited(): Boolean = try {
        withTimeout(5_000) {
            aaidProvider.isLimitAdTrackingEnabled()
        }
    } catch (e: Throwable) {
        true
    }

    // Returns the checks that found nothing, then ';', then the checks that found something.
    private fun getPrivilegeSigns(): String {
        // A null Build.TAGS counts as not detected.
        val buildTags = Build.TAGS?.contains(StringDecryptor.getString(6159222279912307606L)) ?: false
        val privilegePaths = ContextStrings.tertiaryStrings.any { File(it).exists() }
        // A package counts as present when the package manager can resolve it;
        // NameNotFoundException means it is absent.
        val privilegePackages = (ContextStrings.secondaryStrings + ContextStrings.primaryStrings).any {
            try {
                context.packageManager.getPackageInfo(it, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        val detected = mutableListOf<String>()
        val notDetected = mutableListOf<String>()

        (if (buildTags) detected else notDetected)
            .add(StringDecryptor.getString(6159222365811653526L))
        (if (privilegePaths) detected else notDetected)
            .add(StringDecryptor.getString(6159222344336817046L))
        (if (privilegePackages) detected else notDetected)
            .add(StringDecryptor.getString(6159222318567013270L))

        return notDetected.joinToString(separator = StringDecryptor.getString(6159222297092176790L)) + ";" +
            detected.joinToString(separator = StringDecryptor.getString(6159222288502242198L))
    }

    /**
     * Picks the last known location with the smallest accuracy radius across enabled providers. On
     * a tie, the earliest one wins. Only that fix is checked for a mock source, and with no fix at
     * all the result is false.
     */
    private fun isMockLocationOn(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationList = locationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in locationList) {
            val l = locationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                bestLocation = l
            }
        }
        if (bestLocation != null) {
            // isMock exists from API 31, and older versions use the deprecated isFromMockProvider.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                return bestLocation.isMock
            } else {
                @Suppress("DEPRECATION")
                return bestLocation.isFromMockProvider
            }
        }
        return false
    }

    private fun isUsbPlugged(): Boolean {
        val ifilter = IntentFilter(StringDecryptor.getString(6159223856165305238L))

        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky broadcast, or null.
        val batteryStatus = context.registerReceiver(null, ifilter)

        // A missing broadcast or extra yields false.
        return batteryStatus?.extras?.getBoolean(StringDecryptor.getString(6159223692956547990L)) ?: false
    }

    private fun isChargingByUsb(): Boolean {
        // A failed registration is treated like a missing broadcast.
        val batteryStatus = try {
            val ifilter = IntentFilter(StringDecryptor.getString(6159223650006875030L))

            context.registerReceiver(null, ifilter)
        } catch (exception: Exception) {
            null
        }

        // -1 stands for unknown, so AC, wireless or unknown plug types all give false; only the
        // USB plug constant gives true.
        val chargePlug = batteryStatus?.getIntExtra(StringDecryptor.getString(6159223452438379414L), -1) ?: -1
        return chargePlug == BatteryManager.BATTERY_PLUGGED_USB
    }

    companion object : SdkCompanionBase()
}
