package com.calbeza.component.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.IntValueProvider

/**
 * Defines common state and behaviour for feed data;
 * implementations must be Parcelable to be sent as a message payload.
 */
interface FeedData {

    /** Error details for this feed. */
    var errorDictionary: ErrorDictionary?

    /** Time this data was last fetched. */
    var lastFetchedTime: Long?

    companion object {

        const val DATA_OBJECT = "DataObject"

        /**
         * Retrieves a [FeedData] object stored under [DATA_OBJECT] in a [Bundle], or null.
         */
        fun <T: FeedData> fromBundle(bundle: Bundle): T? {
            // Yields null when nothing is stored under DATA_OBJECT or the stored object is not a
            // FeedData.
            val dataObject = bundle.getParcelable<Parcelable>(DATA_OBJECT)
            if (dataObject is FeedData) {
                return dataObject as? T
            }
            return null
        }

        fun sendRequestMessage(messageType: IntValueProvider, bundle: Bundle?) {
            // Both overloads send with zero delay. Use sendRequestMessageDelayed to defer the
            // request.
            AppDepComponent.componentDep.orchestratorInterface.commsLayerInterface.sendRequestMessage(messageType.value, bundle, delayInMilSeconds = 0)
        }

        fun sendRequestMessage(messageType: IntValueProvider) {
            AppDepComponent.componentDep.orchestratorInterface.commsLayerInterface.sendRequestMessage(messageType.value, null, delayInMilSeconds = 0)
        }

        /** To be used when you need to delay this call. */
        fun sendRequestMessageDelayed(messageType: IntValueProvider, delay: Long) {
            AppDepComponent.componentDep.orchestratorInterface.commsLayerInterface.sendRequestMessage(messageType.value, null, delay)
        }
    }

    /** Gets this object as a message payload. */
    val dataPayload: Bundle
        get() = Bundle().apply {
            // Throws ClassCastException if the implementation is not Parcelable, which is why
            // every implementation must be.
            putParcelable(DATA_OBJECT, this@FeedData as Parcelable)
        }

    /** Returns the error dictionary when its error code is positive, else null. */
    fun getError(): ErrorDictionary? {
        // An error code of zero or below counts as no error, so callers get null.
        return errorDictionary?.takeIf { it.errorCode > 0 }
    }

}
