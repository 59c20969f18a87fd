/*
 * Builds the Android-side dependencies for the SDK from one Context: a PermissionChecker, an
 * AaidProvider, a SafetyNetStatusProvider, an HTTP-backed XpointApiImpl and an AndroidEnvironment
 * that receives them. The companion's instanceRef holds the bundle that XpointSdk stores during
 * init. intentRef is handed to the environment as its pending-intent holder.
 */
package tech.solnovia.sdk

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.location.LocationServices
import io.ktor.client.engine.okhttp.OkHttp
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.delay
import logging.SdkCompanionBase
import tech.solnovia.data.LocationReceiver
import tech.solnovia.sdk.location.LocationProvider

internal class XpointSdkServices internal constructor(
    context: Context,
    safetyNetApiKey: () -> String,
    xpointLocationProvider: LocationProvider,
) : SdkContext {
    val locationProvider: LocationProvider = xpointLocationProvider

    /**
     * The application context is kept rather than the given one, so this bundle does not hold on
     * to a shorter-lived context.
     */
    private val appContext: Context = context.applicationContext
    private val aaidProvider: AaidProvider = AaidProvider(appContext, xpointLocationProvider)
    val permissionChecker: PermissionChecker = PermissionChecker(appContext)
    private val locationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(appContext)
    }
    /**
     * Computed on first use. It first calls LocationReceiver.createPendingIntent, then derives a
     * name-based UUID from the UTF-8 bytes of ANDROID_ID, so the same ANDROID_ID always gives the
     * same id.
     */
    private val deviceId by lazy {
        LocationReceiver.createPendingIntent(appContext)
        return@lazy UUID.nameUUIDFromBytes(Settings.Secure.getString(appContext.contentResolver,
            Settings.Secure.ANDROID_ID).toByteArray(charset("utf8"))).toString()
    }

    /**
     * deviceId is passed as a lambda, so creating this provider does not yet trigger the lazy
     * computation.
     */
    private val safetyNetStatusProvider: SafetyNetStatusProvider = SafetyNetStatusProvider(appContext,
        safetyNetApiKey, { deviceId })
    override val currentTimeMillis: () -> Long = { System.currentTimeMillis() }
    override val delayWrapper: suspend (duration: Duration) -> Unit = { duration -> delay(duration) }
    /**
     * The HTTP engine is OkHttp, retrying on connection failure, with 30-second connect and read
     * timeouts.
     */
    override val xpointApi: XpointApiImpl = XpointApiImpl(currentTimeMillis) {
        OkHttp.create {
            config {
                retryOnConnectionFailure(true)
                connectTimeout(30L, TimeUnit.SECONDS)
                readTimeout(30L, TimeUnit.SECONDS)
            }
        }
    }
    /**
     * The appNameProvider lambda returns deviceId, and the location provider doubles as the
     * locationExtractor.
     */
    private val androidEnvironment: AndroidEnvironment = AndroidEnvironment(aaidProvider = aaidProvider, context = appContext, settingsProvider = permissionChecker, safetyNetStatusProvider = safetyNetStatusProvider, appNameProvider = {
        deviceId
    }, currentTimeMillis = currentTimeMillis, locationExtractor = locationProvider, pendingIntent = intentRef)
    override val environment: AndroidEnvironment = androidEnvironment

    companion object : SdkCompanionBase() {
        /**
         * Set by XpointSdk.init and read by startIfReady and stop; it stays null until init runs.
         */
        internal val instanceRef: AtomicReference<XpointSdkServices?> = AtomicReference(null)
        internal val intentRef: AtomicReference<Intent?> = AtomicReference(null)
    }
}
