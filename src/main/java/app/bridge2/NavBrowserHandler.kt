/*
 * Opens the message's url in an external app through the utility interface.
 */
package app.bridge2

import com.calbeza.component.AppDepComponent

class NavBrowserHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "NAV_BROWSER"
    }

    override fun onApiMatching(): Boolean {
        val url = jsonMessage.optString("url")
        if (!url.isNullOrEmpty()) {
            AppDepComponent.componentDep.utilityInterface.openExternalUrl(url)
            return false
        }
        // Reached only for a missing or empty url; a non-empty url returns false after it is
        // opened.
        return true
    }
}
