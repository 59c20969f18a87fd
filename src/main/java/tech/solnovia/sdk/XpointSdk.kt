/*
 * Sets up and tears down a process-wide SDK. The companion's init builds a location provider, a
 * services bundle and the single XpointSdk instance. It then registers a broadcast receiver,
 * copies identity fields from a CachedSessionIdentity into that instance and starts it. The shared
 * state lives in the companion (started, receiver, receiverIntent, instance, appContext, apiKey)
 * and in XpointSdkServices.instanceRef. Because checkIfInitiated and stop read that shared state,
 * they act on whatever init last stored. appContext must be assigned before init is called, or
 * init throws.
 */
package tech.solnovia.sdk

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import logging.SdkCompanionBase
import strings.StringDecryptor
import tech.solnovia.data.ScanResultReceiver
import tech.solnovia.sdk.location.GoogleXpointLocationProvider
import tech.solnovia.sdk.location.LocationProvider

internal class XpointSdk(services: XpointSdkServices) : CommonSdk(services) {
    /**
     * Runs the base check, then tries to mark the SDK started; startIfReady(true) throws here if
     * location permission is missing.
     */
    override fun checkIfInitiated() {
        super.checkIfInitiated()
        startIfReady(true)
    }

    /**
     * The provider is paused only when started is set, and this throws if no services were ever
     * stored. The receiver is unregistered and both receiver fields are cleared whenever a
     * receiver is held, whether or not started was set.
     */
    override fun stop() {
        if (started.get()) {
            XpointSdkServices.instanceRef.get()?.locationProvider?.pause()
                ?: throw IllegalArgumentException(
                    "The Xpoint SDK is not initialized! Make sure to call init before calling other methods."
                        .toString()
                )
            started.set(false)
        }
        receiver?.let {
            // A held receiver with a null appContext makes stop throw before anything is
            // unregistered.
            val context = appContext ?: throw IllegalArgumentException(
                StringDecryptor.decrypt(6159228065233255318L).toString()
            )
            // Only the instance that was registered can be unregistered
            receiver?.let { registered -> context.unregisterReceiver(registered) }
            receiver = null
            receiverIntent = null
        }
    }

    public companion object : SdkCompanionBase() {
        init {
            StringDecryptor.decrypt(6159227957859072918L)
            StringDecryptor.decrypt(6159227923499334550L)
            StringDecryptor.decrypt(6159227893434563478L)
        }

        /**
         * Shared by every instance; startIfReady sets it and stop clears it, so repeated starts do
         * nothing until stop runs.
         */
        private val started: AtomicBoolean = AtomicBoolean(false)

        /**
         * Returns at once if already started. With location permission it calls stopTracking on
         * the provider and sets started. Without permission it throws only when requestPermissions
         * is true; otherwise started just stays false.
         */
        private fun startIfReady(requestPermissions: Boolean) {
            if (started.get()) return

            val services = XpointSdkServices.instanceRef.get() ?: throw IllegalArgumentException(
                "The Xpoint SDK is not initialized! Make sure to call init before calling other methods.".toString()
            )

            if (services.permissionChecker.hasLocationPermission()) {
                services.locationProvider.stopTracking()
                started.set(true)
            } else if (requestPermissions) {
                throw RuntimeException(StringDecryptor.decrypt(6159233064575187862L))
            }
        }
        /**
         * Holds the Intent returned by registerReceiver; stop clears it together with receiver.
         */
        private var receiverIntent: Intent? = null

        private var receiver: ScanResultReceiver? = null

        @Volatile
        internal var instance: XpointSdk? = null

        @Volatile
        internal var appContext: Context? = null
        @Volatile
        private var apiKey: String? = null

        /**
         * If an instance already exists, init logs, ignores the new arguments and returns that
         * instance. Otherwise it stores apiKey, requires appContext and builds everything in
         * order. instanceRef must be set before startIfReady, because startIfReady reads it.
         */
        public fun init(
            apiKey: String,
            checkerInitParams: CachedSessionIdentity
        ): XpointSdk {
            this@Companion.instance?.let {
                this@Companion.logger.log(StringDecryptor.decrypt(6159234323000605590L))
                return it
            }
            this@Companion.apiKey = apiKey
            val context = this@Companion.appContext ?: throw IllegalArgumentException(
                StringDecryptor.decrypt(6159234219921390486L).toString()
            )
            // The provider is chosen by the lowercase manufacturer. For one manufacturer a class
            // is loaded by name through its Context constructor, and any exception there falls
            // back to GoogleXpointLocationProvider.
            val locationProvider = when (Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                StringDecryptor.decrypt(6159233794719628182L) -> {
                    try {
                        val providerClass = Class.forName(StringDecryptor.decrypt(6159233764654857110L))
                        val constructor = providerClass.getConstructor(Context::class.java)
                        constructor.newInstance(context) as LocationProvider
                    } catch (e: Exception) {
                        GoogleXpointLocationProvider(context)
                    }
                }

                else -> {
                    GoogleXpointLocationProvider(context)
                }
            }
            // Tracking starts before the services bundle exists.
            locationProvider.startTracking(context, this@Companion.logger)
            // The API key is passed as a lambda that reads the companion field when invoked, so a
            // later init cannot change it because init returns early once an instance exists.
            val xpointSdkServices = XpointSdkServices(
                context = context,
                safetyNetApiKey = { this@Companion.apiKey!! },
                xpointLocationProvider = locationProvider
            )
            XpointSdkServices.instanceRef.set(xpointSdkServices)
            val xpointSdk = XpointSdk(xpointSdkServices)
            this@Companion.instance = xpointSdk
            // Passing false means missing permission does not fail init; started stays false until
            // checkIfInitiated runs.
            this@Companion.startIfReady(false)
            val scanResultReceiver = ScanResultReceiver()
            this@Companion.receiver = scanResultReceiver
            this@Companion.receiverIntent = context.registerReceiver(
                scanResultReceiver,
                IntentFilter(StringDecryptor.decrypt(6159233193424206742L))
            )
            // appId is split into a client key and an environment type, and each is written only
            // when it differs from the current value.
            val clientKeyRaw = checkerInitParams.appId
            if (clientKeyRaw != null) {
                val (clientKey, environmentType) = EnvironmentType.parseClientKey(clientKeyRaw)
                if (xpointSdk.clientName.value != clientKey) {
                    xpointSdk.clientName.value = clientKey
                    // The state moves to LOGGED_CONNECTING only from one of the three SLEEP states
                    // and only if a user id is already set. The userId block below mirrors this
                    // check, so whichever of the two values is set second triggers the change.
                    if (xpointSdk.ticker.getState() in arrayOf(SdkState.SLEEP_CONNECTING, SdkState.SLEEP_CONNECTED, SdkState.SLEEP_ERROR)) {
                        if (!xpointSdk.userId.value.isNullOrBlank()) {
                            xpointSdk.ticker.updateState(SdkState.LOGGED_CONNECTING)
                        }
                    }
                }
                if (xpointSdk.environmentType.value != environmentType) {
                    xpointSdk.environmentType.value = environmentType
                }
            }
            checkerInitParams.userId?.let {
                if (xpointSdk.userId.value != it) {
                    xpointSdk.userId.value = it
                    if (xpointSdk.ticker.getState() in arrayOf(SdkState.SLEEP_CONNECTING, SdkState.SLEEP_CONNECTED, SdkState.SLEEP_ERROR)) {
                        if (!xpointSdk.clientName.value.isNullOrBlank()) {
                            xpointSdk.ticker.updateState(SdkState.LOGGED_CONNECTING)
                        }
                    }
                }
            }
            // The region value is stored in sessionToken when it differs.
            if (checkerInitParams.region != null) {
                val region = checkerInitParams.region
                if (xpointSdk.sessionToken.value != region) {
                    xpointSdk.sessionToken.value = region
                }
            }
            if (checkerInitParams.appVersion != null) {
                val appVersion = checkerInitParams.appVersion
                // An empty string is rejected with an exception, while null skips this block
                // entirely.
                if (appVersion == "") {
                    throw RuntimeException("Client brand should be either null or non-empty string")
                }
                if (xpointSdk.appVersion.value != appVersion) {
                    xpointSdk.appVersion.value = appVersion
                }
            }
            // The instance is started with no-op callbacks, so success or failure is not reported
            // to the caller of init.
            xpointSdk.start(onDone = {}, onFail = {})
            return xpointSdk
        }
    }

}
