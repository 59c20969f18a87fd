/*
 * Refuses URLs while the device has no connected active network, without ever inspecting the URL
 * itself. Connectivity is read fresh on each call; when offline, process creates a BundleMessage
 * of type WEBVIEW_CONNECTIVITY_ERROR and returns false, otherwise it returns true.
 */
package app.webview.plugins

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.messages.BundleMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.uiEvents.UIEventMessageType

class ConnectivityUrlHandler : UrlProcessor() {
    /**
     * Looked up from the app context on every read; this is null if the service is missing or of
     * another type.
     */
    private val connectivityManager: ConnectivityManager?
        get() {
            val context = AppDepComponent.componentDep.getAppContext()
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
        }

    private val isConnected: Boolean
        get() {
            val connectivityManager: ConnectivityManager? = this.connectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.getActiveNetworkInfo()
            // False when either the manager or its active network is null, so a missing service
            // counts as offline.
            val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
            return isConnected
        }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        if (!this.isConnected) {
            BundleMessage(UIEventMessageType.WEBVIEW_CONNECTIVITY_ERROR)
            return false
        }
        return true
    }
}
