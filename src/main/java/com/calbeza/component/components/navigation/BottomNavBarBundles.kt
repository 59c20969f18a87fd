package com.calbeza.component.components.navigation

import android.os.Bundle
import com.calbeza.component.uiEvents.UIEventMessageType

class BottomNavBarBundles {


    companion object {
        private const val URL_KEY: String = "URL_KEY"
        private const val BOTTOM_NAVBAR_SHOW_OFFERS_URL_INDEX = 0

        /**
         * For BOTTOM_NAVBAR_SHOW_OFFERS_PAGE, args must hold at least one element. A leading
         * Bundle is unwrapped to its URL_KEY string. Any other message type gives an empty Bundle.
         */
        fun getDataObjectAsBundle(messageType: UIEventMessageType, vararg args: Any?): Bundle {

            return when (messageType) {
                UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE -> {
                    var resultDataObject: Array<out Any?> = args
                    // If the Bundle has no URL under URL_KEY, a null URL is passed on in
                    // place of the Bundle.
                    if (args[0] is Bundle) {
                        val offersResultsUrl = getUrl(args[0] as Bundle)
                        if (null != offersResultsUrl) {
                            resultDataObject = arrayOf(offersResultsUrl)
                        } else {
                            resultDataObject = arrayOf<Any?>(null)
                        }
                    }
                    getParametersForBottomNavBarShowOffersPage(*resultDataObject)
                }
                else -> {
                    Bundle()
                }

            }
        }

        /**
         * Builds the parameters for the bottom navbar offers page
         *
         * @param dataObject arguments whose first element is the offers page URL
         * @return a bundle holding the URL under [URL_KEY]
         */
        private fun getParametersForBottomNavBarShowOffersPage(vararg dataObject: Any?): Bundle {
            val bundle = Bundle()
            // The first element must be a String or null, since it is cast to String?.
            bundle.putString(URL_KEY, dataObject[BOTTOM_NAVBAR_SHOW_OFFERS_URL_INDEX] as String?)

            return bundle
        }


        fun getUrl(bundle: Bundle): String? {
            return bundle.getString(URL_KEY)
        }
    }

}
