/*
 * Turns a NAV_3RDPARTY message into a UrlUIEventMessage for the given url.
 */
package app.bridge2

import com.calbeza.component.uiEvents.UrlUIEventMessage

class Nav3rdPartyHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "NAV_3RDPARTY"
    }

    override fun onApiMatching(): Boolean {
        val url = jsonMessage.optString("url")
        // optString yields an empty string for a missing url, so that case raises no event and
        // returns true.
        val notEmpty = !url.isNullOrEmpty()
        if (notEmpty) {
            UrlUIEventMessage(url)
        }
        return !notEmpty
    }
}
