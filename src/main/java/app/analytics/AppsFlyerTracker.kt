/*
 * Declares an analytics tracker that is set up with the Application and logs AppsFlyerEvents, with
 * or without a key-value payload.
 */
package app.analytics

import android.app.Application
import com.calbeza.component.components.appsflyer.AppsFlyerEvents

interface AppsFlyerTracker {
    fun init(application: Application)
    fun logEvent(event: AppsFlyerEvents, payload: Map<String, @JvmSuppressWildcards Any>? = null)
    fun logEvent(event: AppsFlyerEvents)

}
