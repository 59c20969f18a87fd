/*
 * Stores and reads a URL and a deeplink flag in a Bundle under two fixed keys, so the code that
 * builds a screen's arguments and the code that reads them agree on those keys; the two-argument
 * setter stores the flag as false.
 */
package app.deeplink

import android.os.Bundle
import notification.dialog.NotificationDialogModel

open class UrlArguments {
    companion object {
        private const val URL_PARAMETER: String = "URL"
        private const val DEEPLINK_PARAMETER: String = "DEEPLINK"

        @JvmStatic
        fun setUrlToLoad(bundle: Bundle, url: String?): Bundle {
            return setUrlToLoad(bundle, url, false)
        }

        @JvmStatic
        fun setUrlToLoad(bundle: Bundle, url: String?, deeplink: Boolean): Bundle {
            bundle.putString(URL_PARAMETER, url)
            bundle.putBoolean(DEEPLINK_PARAMETER, deeplink)
            return bundle
        }

        // A notification model stored in the bundle takes precedence over the plain URL argument
        @JvmStatic
        fun getUrlToLoad(bundle: Bundle?): String? {
            val model: NotificationDialogModel? = NotificationDialogModel.getModel(bundle)
            if (model != null) {
                return model.url
            } else {
                // Gives null when the bundle is null or holds no URL.
                return bundle?.getString(URL_PARAMETER)
            }
        }

        @JvmStatic
        fun isDeeplink(bundle: Bundle): Boolean {
            // A bundle without the flag reads as false.
            return bundle.getBoolean(DEEPLINK_PARAMETER, false)
        }
    }
}
