package com.calbeza.component.uiEvents

import android.os.Bundle
import com.calbeza.component.components.navigation.BottomNavBarBundles

//builds the argument bundle for a ui event type from the data objects passed with it
object UIEventBundleResolver {
    /**
     * Only BOTTOM_NAVBAR_SHOW_OFFERS_PAGE yields a bundle. Every other type returns null.
     */
    private fun getDataBundleFromComponentTarget(type: UIEventMessageType, vararg obs: Any?): Bundle? {
        return when (type) {
            // The spread passes obs on as separate arguments, not as one array.
            UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE -> BottomNavBarBundles.getDataObjectAsBundle(type, *obs)
            else                                              -> {
                //add custom types to the above statement
                null
            }
        }
    }

    fun getShowPageArguments(messageType: UIEventMessageType, vararg args: Any?): Bundle? = getDataBundleFromComponentTarget(
        messageType,
        *args
    )

}
