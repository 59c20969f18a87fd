/*
 * Handles s2p.nav.browser messages by opening lobbyUrl externally.
 */
package app.bridge2

import com.calbeza.component.AppDepComponent

class BrowserLobbyHandler : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.nav.browser"
    }

    override fun onApiMatching(): Boolean {
        // optString yields "" when the key is absent, so this returns true.
        val url = jsonMessage.optString("lobbyUrl")
        if (!url.isNullOrEmpty()) {
            AppDepComponent.componentDep.utilityInterface.openExternalUrl(url)
            return false
        }
        return true
    }
}
