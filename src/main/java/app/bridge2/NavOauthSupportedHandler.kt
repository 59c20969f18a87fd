/*
 * Answers whether OAuth app switching is supported. It stores the requested provider type on the
 * OAuth provider, then, when a callback is given, builds a type-specific JavaScript response and
 * wraps it in a ResponseEventMessage. The support flag comes from the provider when one exists;
 * otherwise it comes from checking that exactly one installed activity opens the app's own scheme.
 */
package app.bridge2

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import app.bridge.PostMessageBuilder
import app.messages.ResponseEventMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.webviews.oath.NavOauthProvider.OauthProviderType

class NavOauthSupportedHandler() : ApiMessageHandler(API, "members") {

    companion object {
        private const val API = "NAV_OAUTH_SUPPORTED"
        private const val NAV_OAUTH_SUPPORTED_CALLBACK = "NAV_OAUTH_SUPPORTED_CALLBACK"
    }

    override fun onApiMatching(): Boolean {
        val callback = jsonMessage.optString("callback")
        // optInt returns 0 for a missing or non-numeric type, and that value goes through fromInt.
        val type = OauthProviderType.fromInt(jsonMessage.optInt("type"))

        AppDepComponent.componentDep.getOauthProvider()?.oauthProviderType = type

        val noCallback = callback.isEmpty()
        if (!noCallback) {
            val sch = AppDepComponent.componentDep.resources.getString(StringResourceIds.app_scheme)
            // The ?: fallback runs only when the provider or its isSupported is null, and only
            // then is the package manager queried.
            val result = createJavaScriptResponse(callback, AppDepComponent.componentDep.getOauthProvider()?.isSupported ?: validateOnlyOneAppHandlesScheme(sch), type, sch)
            ResponseEventMessage(result)
        }
        return noCallback
    }

    private fun createJavaScriptResponse(callback : String, result : Boolean, type : OauthProviderType, sch: String) : String {
        // The when has no else branch, so it must cover every OauthProviderType. TRUSTLY uses the
        // fixed callback event name, passes the page callback as the second argument and adds no
        // app-switching parameters.
        val postMessageBuilder = when(type) {
            OauthProviderType.DEFAULT, OauthProviderType.MIT_ID -> {
                PostMessageBuilder(callback, "window", true).apply {
                    addParameter("result", result)
                    addParameter("supportsAppSwitching", true)
                    addParameter("callbackurl", "$sch://oauth/external/callback")
                    addParameter("appswitchurl", "https://games.vendor.example/oauth/external/callback")
                }
            }
            OauthProviderType.TRUSTLY -> {
                PostMessageBuilder(NAV_OAUTH_SUPPORTED_CALLBACK, callback, false, false).apply {
                    addParameter("result", result)
                    addParameter("callbackurl","$sch://oauth//external/callback")
                }
            }
        }

        return postMessageBuilder.getAsEvaluateJavaScriptString()
    }
    
    private fun validateOnlyOneAppHandlesScheme(scheme: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("$scheme://")
        }
        
        val apps: List<ResolveInfo> = AppDepComponent.componentDep.appContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        
        // Exactly one matching activity gives true; zero, or two or more, give false.
        return apps.size == 1
    }
}
