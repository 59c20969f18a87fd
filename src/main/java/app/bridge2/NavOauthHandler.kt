/*
 * Starts an OAuth flow for NAV_OAUTH by passing the message's callback and url to the app's OAuth
 * provider. "members" is the second argument to the base class.
 */
package app.bridge2

import com.calbeza.component.AppDepComponent
import com.calbeza.component.enums.LogLevel
import java.net.MalformedURLException
import java.net.URL

class NavOauthHandler() : ApiMessageHandler(API, "members") {

    companion object {
        private const val API = "NAV_OAUTH"
    }

    override fun onApiMatching(): Boolean {
        val callback = jsonMessage.optString("callback")
        val oauthUrl = jsonMessage.optString("url")

        try {
            // The URL instance is discarded because the constructor only checks the string; any
            // string it rejects is logged and returns false.
            URL(oauthUrl)
        } catch (e: MalformedURLException) {
            AppDepComponent.componentDep.orchestratorInterface.logger.log(LogLevel.ERROR, "For the NAV_OAUTH post message, members are sending an invalid url: $oauthUrl", null, null)
            return false
        }

        val noUrl = oauthUrl.isNullOrEmpty()
        if (!noUrl) {
            // When no OAuth provider is available, the ?. call does nothing.
            AppDepComponent.componentDep.getOauthProvider()?.handleOauth(callback, oauthUrl)
        }
        return noUrl
    }
}
