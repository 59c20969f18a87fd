/*
 * Watches the device location while a user is signed in and reacts when the geocoded state differs
 * from the market in use. Each location update stores the coordinates and posts START_CHECKING to
 * a handler on its own HandlerThread. That handler reads the geocoder addresses, may show a
 * state-changed dialog, then re-requests updates. requiredAdminArea holds the area last detected
 * or configured, and currentAdminArea holds the one in effect. APP_CONFIGURATION_REVERT and
 * AUTH_LOGGED_OUT events bring the two back in line, update the configuration and re-arm the
 * dialog through shouldShowDialog.
 */
package com.calbeza.component.components.casinonj

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModelInterface
import com.calbeza.component.interfaces.UserDataProvider
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import app.messages.ParcelableUiEventMessage
import app.messages.WebViewResultMessage
import app.states.SelectedStateProvider
import app.states.getAreaCodeForState
import app.states.mapStates

/**
 * Uses the context for the location service, strings and permission checks; building an instance
 * also starts its geocoder thread.
 */
class LocationMonitor(var context: Context) : BaseProvider() {

    companion object {
        const val NJ_DOMAIN = "nj."
        const val PA_DOMAIN = "pa."
        private const val START_CHECKING = 1232
        const val THREAD_NAME = "GEO_CODER_THREAD"
        /**
         * Updates are requested at most every 5,000 ms and only after at least 5 metres of
         * movement.
         */
        private const val LOCATION_CHECK_MIN_DISTANCE = 5f
        private const val LOCATION_CHECK_MIN_TIME: Long = 5_000
        /**
         * Lives in the companion, so every instance shares it. Only startUpdatingLocation sets it,
         * always to true, and only requestPermissions reads it.
         */
        private var isLocationUpdateStarted = false
        private val TAG: String = LocationMonitor::class.java.canonicalName.orEmpty()
    }

    private var locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var requiredAdminArea: String
    private val geoCoderThread = HandlerThread(THREAD_NAME, Thread.MAX_PRIORITY)
    private var handler: Handler? = null
    /**
     * Area in effect, starting as New Jersey's first area until requestPermissions or an incoming
     * event replaces it.
     */
    private var currentAdminArea = AppMarket.NewJersey.areas[0]
    /**
     * Allows at most one state-changed dialog until a configuration revert or a logout resets it.
     */
    private var shouldShowDialog = true

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            AppDepComponent.componentDep.getOrchestratorInterface().getClientConstantsProviderInterface().setLatLngLocation(location)
            // The geocoder lookup is handed to the handler's thread instead of running inside the
            // listener callback.
            handler?.sendEmptyMessage(START_CHECKING)
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }
    }

    /**
     * Order matters: the handler needs geoCoderThread's looper, which a HandlerThread only
     * provides once it has been started.
     */
    init {
        setRequiredAdminArea()
        register()
        geoCoderThread.start()
        setupHandler()
    }

    private fun checkLocation() {
        AppDepComponent.componentDep.getOrchestratorInterface().getGeocoderAddressManagerInterface()?.getAddresses()?.let { addresses ->
            checkTheAddress(addresses)
        }
    }

    private fun checkTheAddress(addresses: List<Address>) {
        // Does nothing for an empty list, a missing or unauthenticated user, or a first address
        // without an admin area.
        if(!addresses.isEmpty()){
            val userConstantsInterface : UserDataProvider? = AppDepComponent.componentDep.getUserConstantsInterface()
            if(userConstantsInterface != null && userConstantsInterface.isUserAuthenticated()) {
                val adminArea = addresses[0].adminArea ?: return
                requiredAdminArea = getAreaCodeForState(SelectedStateProvider(adminArea))
                // Only a New Jersey or Pennsylvania code that differs from the current area raises
                // the dialog, and requiredAdminArea keeps that code so a later logout switches to
                // it. Otherwise it is reset to currentAdminArea, so a logout changes nothing.
                if (isAdminAreaAllowed(requiredAdminArea) && currentAdminArea != requiredAdminArea) {
                    presentDialog(requiredAdminArea)
                } else {
                    requiredAdminArea = currentAdminArea
                }
            }
        }
    }

    /**
     * message is an area code: exactly "NJ" puts the New Jersey name into the text, and any other
     * value puts the Pennsylvania name.
     */
    private fun createModel(message: String, callback: DialogCallback): DialogModelInterface {
        return DialogModel.create(TAG)
            .withTitle(context.getString(StringResourceIds.location_changed_dialog))
            .withMessage(String.format(context.getString(StringResourceIds.login_to_play_in), context.getString(if (message == "NJ") StringResourceIds.new_jersey else StringResourceIds.pennsylvania)))
            .withButtonPositive(context.getString(StringResourceIds.log_in))
            .withButtonNegative(context.getString(StringResourceIds.auth_not_now))
            .withCallback(callback)
    }

    @Subscribe
    fun onEventMessage(event: ParcelableUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    /**
     * Drains the queue, acts on two event types, and then hands every event, ignored ones
     * included, to the base handler.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val event = getUiEvent()
            when (event.getUIEventType()) {
                UIEventMessageType.APP_CONFIGURATION_REVERT -> {
                    // Takes the domain from the event's String payload. If the payload is missing
                    // or not a String, it falls back to the base web product URL.
                    val domain = (event.getDataObject() as? String) ?: AppDepComponent.componentDep.getClientConstantsInterface().getBaseWebProductURL()
                    requiredAdminArea = getAdminArea(domain)
                    // Nothing is updated when the domain maps to the area already in effect.
                    if(currentAdminArea != requiredAdminArea) {
                        currentAdminArea = requiredAdminArea
                        shouldShowDialog = true
                        AppDepComponent.componentDep.getDynamicConstantsInterface().updateApplicationConfiguration(getDomain(domain), null, currentAdminArea)
                    }
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    val componentDep = AppDepComponent.componentDep
                    // Switches to the area last detected by the geocoder, then resets and
                    // re-authenticates the user. Does nothing when the two areas already match.
                    if (currentAdminArea != requiredAdminArea) {
                        currentAdminArea = requiredAdminArea
                        shouldShowDialog = true
                        componentDep.getDynamicConstantsInterface().updateApplicationConfiguration(null, null, currentAdminArea)
                        componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited().resetUser()
                        componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited().authenticate()
                    }
                }
                else -> {
                }
            }
            super.handleIncomingEvents(event)
        }
    }

    override fun isShutdownRequired(): Boolean {
        return false
    }

    /**
     * Returns the url from the first "pa." onward, otherwise from the first "nj." onward,
     * otherwise the performant domain. For example, with "pa." at index 8 the result is the
     * substring starting at 8. "pa." is checked first, so it wins when both appear.
     */
    private fun getDomain(url: String): String {
        var domain = AppDepComponent.componentDep.getClientConstantsInterface().performantDomain
        var index = url.indexOf(PA_DOMAIN)
        if (index == -1) {
            index = url.indexOf(NJ_DOMAIN)
            if (index == -1) {
                return domain
            }
        }
        domain = url.substring(index)
        return domain
    }

    /**
     * Any url without "pa.", including one without "nj." either, maps to New Jersey's first area.
     */
    private fun getAdminArea(url: String): String {
        return if (url.contains(PA_DOMAIN)) {
            AppMarket.Pennsylvania.areas
        } else {
            AppMarket.NewJersey.areas
        }[0]
    }

    private fun isAdminAreaAllowed(admin: String): Boolean {
        return (AppMarket.NewJersey.areas[0] == admin || AppMarket.Pennsylvania.areas[0] == admin)
    }

    private fun presentDialog(adminArea: String) {
        // Positive sends a not-valid geolocation result, logs the user out and shows the
        // post-logout dialog; negative only stops location updates. The flag is cleared right
        // after posting, so later mismatches stay silent until it is re-armed.
        if (shouldShowDialog) {
            DialogUIEventMessage.invoke(UIEventMessageType.SHOW_STATE_CHANGED_DIALOG, createModel(adminArea, object : DialogCallback {
                override fun onConfirmedPositive(data: Bundle?) {
                    WebViewResultMessage.invoke(WebViewResult.GEOLOCATION_STATE_UPDATED_TO_NOT_VALID)
                    AppDepComponent.componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited().logout()
                    AppDepComponent.componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited().showPostLogoutDialog()
                }

                override fun onConfirmedNegative(data: Bundle?) {
                    stopUpdatingLocation()
                }

            }))
            shouldShowDialog = false
        }
    }

    private fun setRequiredAdminArea() {
        // When location comes from configuration, the configured state is mapped, with a missing
        // admin area mapped as an empty string; otherwise New Jersey is used.
        val admin = if (AppDepComponent.componentDep.getOrchestratorInterface().getClientConstantsProviderInterface().isLocationFromConfiguration()) {
            val adminArea = AppDepComponent.componentDep.getOrchestratorInterface().getClientConstantsProviderInterface().adminArea
            mapStates(adminArea ?: "")
        } else {
            AppMarket.NewJersey
        }
        requiredAdminArea = admin.areas[0]
    }

    private fun setupHandler() {
        // Builds the handler only once. Its looper belongs to geoCoderThread, so checkLocation and
        // the following re-request of updates run on that thread.
        if(handler == null) {
            handler = object : Handler(geoCoderThread.looper) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == START_CHECKING) {
                        checkLocation()
                        startUpdatingLocation()
                    }
                }
            }
        }
    }

    private fun startUpdatingLocation() {
        val userConstantsInterface : UserDataProvider? = AppDepComponent.componentDep.getUserConstantsInterface()
        // Requests GPS updates only when all of these hold: an authenticated user, location not
        // taken from configuration, GPS and network providers both enabled, and fine and coarse
        // permissions both granted.
        if (userConstantsInterface != null && userConstantsInterface.isUserAuthenticated() && !AppDepComponent.componentDep.getOrchestratorInterface().getClientConstantsProviderInterface().isLocationFromConfiguration() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && context.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Set before the request, so requestPermissions will not try to start updates again.
            isLocationUpdateStarted = true
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_CHECK_MIN_TIME, LOCATION_CHECK_MIN_DISTANCE, locationListener)
        }
    }

    private fun stopUpdatingLocation() {
        locationManager.removeUpdates(locationListener)
    }

    /**
     * Works only until updates have started once; it takes the current area from the configured
     * admin area before trying to start.
     */
    fun requestPermissions() {
        if(!isLocationUpdateStarted){
            val adminArea = AppDepComponent.componentDep.getOrchestratorInterface().getClientConstantsProviderInterface().adminArea
            currentAdminArea = mapStates(adminArea ?: "").areas[0]
            startUpdatingLocation()
        }
    }
}
