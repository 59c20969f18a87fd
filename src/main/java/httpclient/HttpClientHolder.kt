package httpclient

import android.content.Context
import app.callbacks.WebHost
import app.cookies.AppCookieManager
import com.calbeza.orchestrator.AppDep
import okhttp3.OkHttpClient

/**
 * Holds the one OkHttp client the app's requests, web sockets and image loads derive from. Its
 * cookie jar is AppCookieManager's, which mirrors cookies into the WebView store.
 */
class HttpClientHolder {
    companion object {
        private var client: OkHttpClient? = null

        /** Set by NetLibrary.init before the first request. */
        lateinit var context: Context

        /** Where the networking library reads the app's user agent from. */
        val netInterface: WebHost
            get() = AppDep.dep.getClientConstantsProvider()

        val okHttpClient: OkHttpClient
            @JvmName("okHttpClient") get() = getOkHttpClient()

        @JvmStatic
        @Synchronized
        fun getOkHttpClient(): OkHttpClient {
            return client ?: OkHttpClient.Builder()
                .cookieJar(AppCookieManager.getInstance(context).cookieJar)
                .build()
                .also { client = it }
        }
    }
}
