package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.SimpleUIEventMessage2
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.annotations.SerializedName

/**
 * Number of unread members messages of the logged-in player.
 */
class UnreadMessagesFeed(@SerializedName("count") var count: Int = 0) : BaseFeedData(), Parcelable {

    object Messages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_NAK
        val SUCCESS_EVENT = UIEventMessageType.UNREAD_MESSAGES_API
        val FAILURE_EVENT = UIEventMessageType.UNREAD_MESSAGES_API_FAILURE
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnreadMessagesFeed> = object : Parcelable.Creator<UnreadMessagesFeed> {
            override fun createFromParcel(parcel: Parcel) = UnreadMessagesFeed(parcel.readInt())
            override fun newArray(size: Int): Array<UnreadMessagesFeed?> = arrayOfNulls(size)
        }

        fun sendRequestMessage() {
            HoldOffProvider.getInstance().apply {
                if (!isHeldOff(Messages.REQUEST.toString())) {
                    addInTransitHoldOff(Messages.REQUEST.toString())
                    FeedData.sendRequestMessage(Messages.REQUEST)
                }
            }
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(Messages.REQUEST, object : NetworkCallback<UnreadMessagesFeed, FeedErrorResponse>() {
                override fun onSuccess(data: UnreadMessagesFeed?) {
                    downloadStatus.success(Messages.SUCCESS_ACK, data?.dataPayload)
                }

                override fun onFailure(error: FeedErrorResponse?) {
                    downloadStatus.failure(Messages.FAILURE_NAK, error?.dataPayload)
                }
            })
        }

        /**
         * The count is kept by the user data provider; the events only tell that it changed (the
         * event cache keeps the payload-free UNREAD_MESSAGES_API event).
         */
        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())
            (dataBundle.getParcelable<Parcelable>("DataObject") as? UnreadMessagesFeed)?.let {
                AppDep.dep.userDataProvider?.setUnreadMessageCount(it.count)
            }
            SimpleUIEventMessage2(Messages.SUCCESS_EVENT)
            SimpleUIEventMessage2(UIEventMessageType.UNREAD_MESSAGE_COUNT_UPDATE)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())
            SimpleUIEventMessage2(Messages.FAILURE_EVENT)
        }
    }
}
