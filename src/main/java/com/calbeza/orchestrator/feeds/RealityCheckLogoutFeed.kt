/*
 * Posts a reality-check logout through the gaming-services download path and relays the outcome to
 * reality-check listeners. sendRequestMessage guards with a hold-off on the REQUEST key,
 * performDownload sends the caller's bundle, and the callback reports SUCCESS_ACK or FAILURE_NAK
 * with no payload. Both event methods clear the hold-off and pass their bundle unchanged to
 * RealityCheckEventMessage. The class has no fields, so its Parcelable support writes and reads a
 * single int and rebuilds an empty instance.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class RealityCheckLogoutFeed(): BaseFeedData(), Parcelable {

    /**
     * Writes one int, and createFromParcel reads exactly one back, so the parcel position stays
     * aligned for anything written after this object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Unlike sendRequestMessage, which posts no bundle, this sends whatever bundle the caller
         * passes.
         */
        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(
                RealityCheckLogoutTypes.REQUEST,
                RealityCheckLogoutCallback(downloadStatus),
                bundle)
        }

        class RealityCheckLogoutCallback(private val downloadStatus: ServiceCallback): NetworkCallback<RealityCheckLogoutFeed, FeedErrorResponse>() {
            /**
             * The parsed feed holds nothing, so success reports the ack alone.
             */
            override fun onSuccess(feed: RealityCheckLogoutFeed?) {
                downloadStatus.success(RealityCheckLogoutTypes.SUCCESS_ACK)
            }

            override fun onFailure(feedError: FeedErrorResponse?) {
                downloadStatus.failure(RealityCheckLogoutTypes.FAILURE_NAK)
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(RealityCheckLogoutTypes.REQUEST.toString())
            // The bundle is forwarded unparsed, as the failure path below also does.
            RealityCheckEventMessage.invoke(RealityCheckLogoutTypes.SUCCESS_EVENT, dataBundle)
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(RealityCheckLogoutTypes.REQUEST.toString())
            RealityCheckEventMessage.invoke(RealityCheckLogoutTypes.FAILURE_EVENT, dataBundle)
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            // The request is skipped while the key is held off, and it stays held off until one of
            // the two event methods clears it.
            if (!holdOffProvider.isHeldOff(RealityCheckLogoutTypes.REQUEST.toString())) {
                holdOffProvider.addInTransitHoldOff(RealityCheckLogoutTypes.REQUEST.toString())
                FeedData.sendRequestMessage(RealityCheckLogoutTypes.REQUEST)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RealityCheckLogoutFeed> = object : Parcelable.Creator<RealityCheckLogoutFeed> {
            override fun createFromParcel(parcel: Parcel): RealityCheckLogoutFeed {
                // The value is read only to advance the parcel position; every rebuilt instance is
                // identical.
                parcel.readInt()
                return RealityCheckLogoutFeed()
            }

            override fun newArray(size: Int): Array<RealityCheckLogoutFeed?> {
                // Required by the Creator contract; every entry starts out null.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * SUCCESS_EVENT and FAILURE_EVENT are the UI types passed to RealityCheckEventMessage by the
     * two event methods.
     */
    object RealityCheckLogoutTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_NAK
        val SUCCESS_EVENT = UIEventMessageType.REALITY_CHECK_LOGOUT_API
        val FAILURE_EVENT = UIEventMessageType.REALITY_CHECK_LOGOUT_FAIL
    }
}
