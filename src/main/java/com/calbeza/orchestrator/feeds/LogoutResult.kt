/*
 * Holds the outcome of a logout call: a nullable flag read from the "success" JSON field, which
 * can be carried across a Parcel. The companion runs the request cycle. sendRequestMessage sets an
 * in-transit hold-off and posts the request, and performDownload runs the call, with
 * LogoutDownloadCallback reporting an ACK or NAK. sendSuccessEvent and sendFailureEvent clear the
 * hold-off and log the outcome; neither raises a UI event. writeToParcel and LogoutResultCreator
 * share one layout of one or two ints, which must stay in step.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class LogoutResult(@SerializedName("success") val logoutSuccessful: Boolean? = null): BaseFeedData(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutResult> = LogoutResultCreator()
        /**
         * Skipped entirely while the hold-off is set. From this path IN_APP_LOGOUT is always true,
         * and only CLEAR_KEEP_ME_LOGGED_IN varies with the argument.
         */
        fun sendRequestMessage(clearKeepMeLoggedIn: Boolean) {
            val holdOffProvider = HoldOffProvider.getInstance()
            if (!holdOffProvider.isHeldOff(LogoutMessageTypes.REQUEST.toString())) {
                holdOffProvider.addInTransitHoldOff(LogoutMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(LogoutMessageTypes.REQUEST, Bundle().apply {
                    putBoolean("CLEAR_KEEP_ME_LOGGED_IN", clearKeepMeLoggedIn)
                    putBoolean("IN_APP_LOGOUT", true)
                })
            }
        }
        fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(
                LogoutMessageTypes.REQUEST,
                LogoutDownloadCallback(downloadStatus),
                dataBundle
            )
        }
        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(LogoutMessageTypes.REQUEST.toString())
            // The value is read under "DataObject" as any Parcelable. If it is missing or of
            // another type, the log shows null instead of the call failing.
            val logoutResult = dataBundle.getParcelable<Parcelable>("DataObject")
            Log.log(
                LogLevel.DEBUG,
                "Logout Request succeeded with logout result ${(logoutResult as? LogoutResult)?.logoutSuccessful}",
                null
            )
        }
        fun sendFailureEvent() {
            HoldOffProvider.getInstance().removeHoldOff(LogoutMessageTypes.REQUEST.toString())
            // A failure is only logged; no error detail reaches this method.
            Log.log(LogLevel.DEBUG, "Logout Request failed", null)
        }
    }

    object LogoutMessageTypes{
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_LOGOUT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_LOGOUT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_LOGOUT_NAK
    }

    /**
     * Reads the layout that writeToParcel writes. For example, true is written as 1,1 and read
     * back as true, and null is written as a single 0 and read back as null.
     */
    class LogoutResultCreator : Parcelable.Creator<LogoutResult> {
        override fun createFromParcel(parcel: Parcel): LogoutResult {
            // A zero presence flag means no value was written
            return LogoutResult(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<LogoutResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A failure sends FAILURE_NAK without the error body. A success forwards the result's
     * dataPayload, which is null when the result is null.
     */
    class LogoutDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<LogoutResult, FeedErrorResponse>(){
        override fun onFailure(error: FeedErrorResponse?) {
            downloadStatus.failure(LogoutMessageTypes.FAILURE_NAK)
        }
        override fun onSuccess(successEvent: LogoutResult?) {
            downloadStatus.success(LogoutMessageTypes.SUCCESS_ACK, successEvent?.dataPayload)
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value only when it is set
        if (logoutSuccessful == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // False is written as 1,0, which the creator reads back as false rather than null.
            parcel.writeInt(if (logoutSuccessful) 1 else 0)
        }
    }

}
