package tech.solnovia.sdk

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.check.AppItem
import app.check.DeviceInfo
import app.check.GpsItem
import positioning.LocationFix
import strings.StringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.SdkCompanionBase
import tech.solnovia.data.CellInfoCapturer
import tech.solnovia.data.DeviceItemProvider
import tech.solnovia.data.PackageManagerHolder
import tech.solnovia.data.WifiScanner
import tech.solnovia.dto.MetricType
import tech.solnovia.sdk.location.LocationProvider
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class AndroidEnvironment(
    private val aaidProvider: AaidProvider,
    private val context: Context,
    private val settingsProvider: PermissionChecker,
    private val safetyNetStatusProvider: SafetyNetStatusProvider,
    private val appNameProvider: () -> String,
    currentTimeMillis: () -> Long,
    private val locationExtractor: LocationProvider,
    private val pendingIntent: AtomicReference<Intent?>
) : LocationProviderBase(StringDecryptor.decrypt(6159229259234163606L), StringDecryptor.decrypt(6159229224874425238L), currentTimeMillis) {
    private val wifiManager by lazy { ContextCompat.getSystemService(context, WifiManager::class.java) }
    private val telephonyManager by lazy { ContextCompat.getSystemService(context, TelephonyManager::class.java) }
    private val connectivityManager by lazy { ContextCompat.getSystemService(context, ConnectivityManager::class.java) }
    private val cellInfoCapturer by lazy { CellInfoCapturer(telephonyManager, settingsProvider) }
    internal val wifiInfoCapturer by lazy { WifiScanner(wifiManager, settingsProvider) }
    private val appItemsProvider by lazy { PackageManagerHolder(context) }

    private val deviceItemProvider by lazy { DeviceItemProvider(context, aaidProvider, safetyNetStatusProvider, connectivityManager) }
    private val lastCoordinates = AtomicReference<Set<GpsItem>>(emptySet())

    /**
     * Blocks the calling thread until the AAID lookup on the IO dispatcher returns.
     */
    override fun getDeviceId(): String? = runBlocking {
        withContext(Dispatchers.IO) { aaidProvider.getAaid() }
    }

    override fun getStatus() = DeviceInfo(Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)

    override fun stop() {
        wifiInfoCapturer.requestScan()
    }

    override fun getAppName() = appNameProvider()

    override fun fetchCoordinates(maxAge: Duration, collector: MetricCollector) {
        // The pending intent is handled before the freshness checks, so the fixes it delivers
        // count as current data. It is then cleared so it is handled once.
        pendingIntent.get()?.let {
            handleLocationIntent(it)
            pendingIntent.set(null)
        }
        val start = currentTimeMillis()

        val wifiResource = this.collector.wifiData
        val gpsResource = this.collector.gpsData
        val requestWifiUpdate = wifiResource.isOlderThan(start, maxAge)
        if (requestWifiUpdate) {
            wifiInfoCapturer.requestScan()
        }
        // The pre-wait applies only to the default 10 s max age. Callers passing any other maxAge
        // skip it.
        val isDefault = maxAge == LOCATION_MAX_AGE
        if (isDefault) {
            // A GPS fix is expected shortly: wait for it instead of reporting a stale one
            var currentTime = currentTimeMillis()
            val lastpositionMillis = gpsResource.lastTimestamp.value
            val expectedEnd = lastpositionMillis + GPS_DEFAULT_TIMEOUT.inWholeMilliseconds
            val waitTimeout = expectedEnd - currentTime
            // Waits only when the next fix is due within 3 s. A fix already overdue, or more than
            // 3 s away, is not waited for.
            if (waitTimeout > 0 && waitTimeout < GPS_MAX_WAIT_TIMEOUT.inWholeMilliseconds) {
                logger.e(StringDecryptor.decrypt(6159229065960635286L) + waitTimeout + StringDecryptor.decrypt(6159228949996518294L))
                runBlocking {
                    // Polls every 200 ms until a fix with a new timestamp arrives or the time
                    // passes expectedEnd plus 500 ms. For example, with the last fix at 1000 and
                    // now at 8500, expectedEnd is 11000 and the wait ends by about 11500.
                    while (gpsResource.lastTimestamp.value == lastpositionMillis && expectedEnd + 500 > currentTime) {
                        delay(200)
                        currentTime = currentTimeMillis()
                    }
                }
            }
        }
        val requireLocationFetch = gpsResource.isOlderThan(start, maxAge)
        if (requireLocationFetch || requestWifiUpdate) {
            runBlocking {
                withTimeout(LOCATION_UPDATE_WAIT_TIMEOUT) {
                    // Poll a limited number of times while either source is stale,
                    // then keep waiting only while both are stale
                    var attempts = LOCATION_FETCH_ATTEMPTS
                    // The first staleness check uses the start time, not a fresh clock reading.
                    var cTime = start
                    // The postfix decrement allows at most 10 polls, about 2 s, while either
                    // source is stale.
                    while ((gpsResource.isOlderThan(cTime, maxAge) || wifiResource.isOlderThan(cTime, maxAge)) && attempts-- > 0) {
                        delay(200)
                        cTime = currentTimeMillis()
                    }
                    // After the first loop, this keeps waiting only while both sources are stale.
                    // The 12 s withTimeout above bounds the total wait.
                    while (gpsResource.isOlderThan(cTime, maxAge) && wifiResource.isOlderThan(cTime, maxAge)) {
                        delay(200)
                        cTime = currentTimeMillis()
                    }
                }
            }
        }

        // Metrics are recorded only for sources that were refreshed. They are measured from start,
        // so they include the waiting time.
        if (requestWifiUpdate)
            collector.record(MetricType.WIFI_COLLECTION_TIME, start)
        if (requireLocationFetch)
            collector.record(MetricType.GPS_COLLECTION_TIME, start)

        val networkItems = wifiInfoCapturer.collectNetworks()
        val cellItems = runBlocking {
            collector.measureTime(MetricType.CELL_COLLECTION_TIME) {
                cellInfoCapturer.getCellItems()
            }
        }
        this.collector.updateCollectedData(
            wifiItems = networkItems,
            cellItems = cellItems
        )
    }

    override fun refresh(shouldCollectApps: Boolean, collector: MetricCollector) {
        val apps = if (shouldCollectApps) {
            val start = currentTimeMillis()
            val apps = appItemsProvider.packageManager.getInstalledApplications(0).map {
                AppItem(
                    it.packageName,
                    it.flags,
                    emptyList(),
                    it.enabled,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.category else 0,
                    it.name
                )
            }.toSet()
            collector.record(MetricType.APP_COLLECTION_TIME, start)
            apps
        } else null
        val deviceItem = runBlocking(Dispatchers.IO) {
            collector.measureTime(MetricType.DEVICEINFO_COLLECTION_TIME) {
                deviceItemProvider.getDeviceItem()
            }
        }
        this.collector.updateCollectedData(
            appItems = apps,
            deviceItems = setOf(deviceItem),
            silent = true
        )
    }

    internal fun handleLocationIntent(intent: Intent) {
        val locations = locationExtractor.extractLocations(intent)
        val locationSet = locations.map {
            LocationFix(
                cellType = (it.latitude * 1E6).toInt(),
                cellCode = (it.longitude * 1E6).toInt(),
                provider = it.provider ?: "",
                timestamp = it.time,
                accuracy = if (it.hasAccuracy()) it.accuracy else null,
                bearing = if (it.hasBearing()) it.bearing else null,
                altitude = if (it.hasAltitude()) it.altitude else null,
                verticalAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.verticalAccuracyMeters else null,
                speed = if (it.hasSpeed()) it.speed else null,
                bearingAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.bearingAccuracyDegrees else null
            )
        }.map {
            GpsItem(
                StringDecryptor.decrypt(6159228730953186198L), it.cellType, it.cellCode, it.accuracy, it.provider, it.bearing, it.altitude, it.verticalAccuracy, it.speed, null, it.sampleTimestamp, null
            )
        }.toSet()
        lastCoordinates.set(locationSet)
        collector.updateCollectedData(gpsItems = locationSet, silent = true)
    }

    companion object : SdkCompanionBase() {
        /**
         * Kept as a Long of milliseconds for withTimeout.
         */
        private val LOCATION_UPDATE_WAIT_TIMEOUT = 12.seconds.inWholeMilliseconds
        private val LOCATION_MAX_AGE = 10.seconds
        private val GPS_DEFAULT_TIMEOUT = 10.seconds
        private val GPS_MAX_WAIT_TIMEOUT = 3.seconds
        private const val LOCATION_FETCH_ATTEMPTS = 10
    }
}
