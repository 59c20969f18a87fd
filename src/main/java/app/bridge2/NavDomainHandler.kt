/*
 * Handles NAV_DOMAIN with a url by completing the iframe and asking for an app configuration
 * revert to that url. Without a url it logs an error instead.
 */
package app.bridge2

import app.messages.ParcelableUiEventMessage
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.uiEvents.UIEventMessageType

class NavDomainHandler() : ApiMessageHandler(API) {


    override fun onApiMatching(): Boolean {
        val url = jsonMessage.optString("url")
        if (!url.isNullOrEmpty()) {
            // The IFRAME_COMPLETE result is created before the revert event, and both are created
            // only for a non-empty url.
            WebViewResultMessage(WebViewResult.IFRAME_COMPLETE)
            ParcelableUiEventMessage(UIEventMessageType.APP_CONFIGURATION_REVERT, url)
        }
        else {
            AppDepComponent.componentDep.orchestratorInterface.logger.log(LogLevel.ERROR, "Received NAV_DOMAIN post message but unable to extract URL", null, null)
        }
        // Returns false in both branches, including the error case.
        return false
    }

    companion object {
        private const val API = "NAV_DOMAIN"
    }
}
