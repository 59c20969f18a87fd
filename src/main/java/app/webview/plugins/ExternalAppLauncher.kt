/*
 * Hands URLs whose scheme an installed app handles over to that app and returns false. Ignored
 * schemes such as http, and URLs without a protocol, return true.
 */
package app.webview.plugins

import android.content.Intent
import android.net.Uri
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient

class ExternalAppLauncher(private val customSchemesManager: CustomSchemesManager) : UrlProcessor() {

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.hasProtocol()) {
            val urlText = urlStr.toString()
            val protocol = urlText.split(":")[0]

            if (customSchemesManager.externalAppHandlesScheme(protocol)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlText))
                // NEW_TASK is required when starting from the application context; CLEAR_TASK
                // alongside it clears the target task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                AppDepComponent.componentDep.appContext.startActivity(intent)
                return false
            }
        }
        return true
    }
}
