package app.offers

import android.os.Bundle
import app.deeplink.UrlArguments

class OffersWebViewUrlData (
    // data structure is designed to persist any special pre load properties to the screen.
    val url : String
) {

    private var isDeepLink = false
    /**
     * Sets the deep link flag, which is carried into the bundle. Returns the same instance for
     * chaining.
     */
    fun asDeepLink() : OffersWebViewUrlData {
        isDeepLink = true
        return this
    }

    val asParameterBundle: Bundle
        get() = UrlArguments.setUrlToLoad(
            Bundle(),
            url,
            isDeepLink
        )
}
