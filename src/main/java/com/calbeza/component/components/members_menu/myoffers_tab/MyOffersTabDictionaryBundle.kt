/*
 * Wraps a single MyOffersTabOffer in a Bundle under one private key and reads it back. Both
 * functions share that key, and reading a bundle that lacks it yields null.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Bundle

class MyOffersTabDictionaryBundle {
    companion object {

        private const val REQUEST_DICTIONARY_KEY = "REQUEST_DICTIONARY"

        @JvmStatic
        @JvmName("getMyOffersTabDictionaryAsBundle")
        fun getMyOffersTabDictionaryAsBundle(dictionary : MyOffersTabOffer) : Bundle {
            return Bundle().also {
                it.putParcelable(REQUEST_DICTIONARY_KEY, dictionary)
            }
        }

        @JvmName("getMyOffersTabDictionaryFromBundle")
        fun getMyOffersTabDictionaryFromBundle(bundle : Bundle) : MyOffersTabOffer? {
            return bundle.getParcelable<MyOffersTabOffer?> (REQUEST_DICTIONARY_KEY)
        }
    }
}
