package app.bridge

import android.webkit.JavascriptInterface
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import app.bridge2.ApiMessageHandler
import app.bridge2.CustomSchemesOpenHandler
import app.bridge2.CustomSchemesSupportedHandler
import app.bridge2.IframeCloseHandler
import app.bridge2.IframeCompleteHandler
import app.bridge2.Nav3rdPartyHandler
import app.bridge2.NavMembersHandler
import app.bridge2.NavOauthHandler
import app.bridge2.NavOauthSupportedHandler
import app.bridge2.SessionExpiredHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles parsing an incoming postMessage event from JavaScript and dispatches handling to the ApiMessageHandlers.
 */
open class PostMessageDispatcher {
    /**
     * Order matters: a handler returning false stops every handler after it. The OAuth handlers
     * are added only if the provider reports support when this instance is created.
     */
    val postMessagePluginList = mutableListOf<ApiMessageHandler>().apply {
        add(IframeCompleteHandler())
        add(IframeCloseHandler())
        add(SessionExpiredHandler())
        add(CustomSchemesSupportedHandler())
        add(Nav3rdPartyHandler())
        add(CustomSchemesOpenHandler())
        add(NavMembersHandler())

        // only add nav handlers if oauth supported.
        if (AppDepComponent.componentDep.oauthProvider?.isSupported == true) {
            add(NavOauthSupportedHandler())
            add(NavOauthHandler())
        }
    }

    /**
     * Handles a message for the default interface names.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        // WebView calls @JavascriptInterface methods on its own background thread, not the main
        // thread. Malformed JSON is logged at WARN level and reaches no handler.
        try {
            handleNotification(JSONObject(message))
        } catch (e: JSONException) {
            Log.log(LogLevel.WARN, JSON_EXCEPTION_MESSAGE, e,
                    Log.createExtraParam(Log.ExtraParam.JSON_MESSAGE, message))
        }
    }

    /**
     * Apply ApiMessageHandler plugins to message event (iterate through list of handlers while each one returns true).
     * @param jsonMessageObject incoming message as JSONObject
     * @param interfaceNameNotifications list of expected interface names.
     */
    private fun handleNotification(jsonMessageObject: JSONObject,
                                   interfaceNameNotifications: List<String> = listOf(MEMBERS_NOTIFICATIONS_INTERFACE,
                                           ANDROID_NOTIFICATIONS_INTERFACE)) {

        // A handler that returns true passes the message on. The first one that returns false ends
        // dispatch.
        for (plugin in postMessagePluginList) {
            if (!plugin.process(jsonMessageObject, interfaceNameNotifications)) {
                return
            }
        }
    }

    /**
     * Listener for WebView JavaScript @JavascriptInterface, handling a message for the given handler name.
     *
     * @param message the message as a JSON string
     */
    @JavascriptInterface
    fun postMessage(handler: String, message: String) {
        try {
            // Only the given handler name is accepted, unlike the one-argument overload, which
            // accepts both default interface names.
            handleNotification(JSONObject(message), listOf(handler))
        } catch (e: JSONException) {
            Log.log(LogLevel.WARN, JSON_EXCEPTION_MESSAGE, e,
                    Log.createExtraParam(Log.ExtraParam.JSON_MESSAGE, message))
        }
    }
    companion object {
        const val MEMBERS_NOTIFICATIONS_INTERFACE = "members"
        const val ANDROID_NOTIFICATIONS_INTERFACE = "AndroidNotificationsInterface"
        private const val JSON_EXCEPTION_MESSAGE = "postMessage invalid message JSON"
    }
}
