/*
 * Registers a default-network callback with the system connectivity service as soon as the
 * provider is constructed, and turns each network event into a UiEventMessage of a matching
 * connectivity status type. The init block calls initialise, which reads connectivityManager and
 * registers a new ConnectivityCallback. handleIncomingEvents does nothing and isShutdownRequired
 * always returns false.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType

class ConnectivityProvider : BaseProvider() {

    init {
        // Each call to initialise registers another fresh callback object, so calling it again
        // after construction would deliver every event twice.
        initialise()
    }

    fun initialise() {
        connectivityManager.registerDefaultNetworkCallback(ConnectivityCallback())
    }

    override fun handleIncomingEvents() {
    }

    /**
     * The getter runs on every access and looks the service up again through the app context;
     * "connectivity" is the platform's connectivity service name.
     */
    val connectivityManager: ConnectivityManager
        get() = AppDepComponent.componentDep.getAppContext().getSystemService(
            "connectivity"
        ) as ConnectivityManager

    override fun isShutdownRequired(): Boolean {
        return false
    }

    /**
     * Each override only constructs a UiEventMessage with no data, and the network, flags and
     * capabilities it receives are dropped. Any effect comes from UiEventMessage's init, which
     * hands the new message to its delegate's createMessage. The result of the constructor call is
     * discarded.
     */
    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onLosing(network: Network, maxMsToLive: Int) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_LOSING)
        }

        override fun onLost(network: Network) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_LOST)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_BLOCKED_STATUS_CHANGED)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_CAPABILITIES_CHANGED)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_LINK_PROPERTIES_CHANGED)
        }

        override fun onUnavailable() {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_UNAVAILABLE)
        }

        override fun onAvailable(network: Network) {
            UiEventMessage(UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_AVAILABLE)
        }
    }
}
