/*
 * Carries a date-time feed parsed from JSON and moves it between components as a Parcelable.
 * performDownload fetches it through DownloadTask, and DateTimeDownloadCallback turns the result
 * into SUCCESS_ACK or FAILURE_NAK. sendSuccessEvent later reads it back from a Bundle, formats
 * dateTime for the locale and sends it to the UI as a DateTimeDictionary. sendRequestMessage has
 * no hold-off check, so each call sends a request.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.utilities.getAsLocaleFormattedTime
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import app.datetime.DateTimeDictionary
import app.datetime.UIEventMessageWrapper
import com.google.gson.annotations.SerializedName

class DateTimeInfo(

        @SerializedName("datetime") var dateTime: String? = null,
        @SerializedName("offset") var offset: String? = null,
        @SerializedName("display_format") var format: String? = null,
        @SerializedName("timezone") var timeZone: String? = null

) : BaseFeedData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in constructor order. createFromParcel reads them back by position,
     * so the two orders must match exactly or values land in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.dateTime)
        parcel.writeString(this.offset)
        parcel.writeString(this.format)
        parcel.writeString(this.timeZone)
    }

    class DateTimeCreator : Parcelable.Creator<DateTimeInfo> {
        override fun createFromParcel(parcel: Parcel): DateTimeInfo {
            return DateTimeInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DateTimeInfo?> {
            return arrayOfNulls(size)
        }
    }

    class DateTimeDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<DateTimeInfo, FeedErrorResponse>() {

        override fun onSuccess(response: DateTimeInfo) {
            downloadStatus.success(DateTimeMessages.SUCCESS_ACK, response.dataPayload)
        }

        override fun onFailure(error: FeedErrorResponse?) {
            downloadStatus.failure(DateTimeMessages.FAILURE_NAK)
        }
    }

    object DateTimeMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_DATE_TIME_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_DATE_TIME_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_DATE_TIME_NAK
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android's Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateTimeInfo> = DateTimeCreator()

        fun sendRequestMessage() {
            FeedData.sendRequestMessage(DateTimeMessages.REQUEST)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            (FeedData.fromBundle<FeedData>(dataBundle) as DateTimeInfo?)?.apply {
                UIEventMessageWrapper.invoke(DateTimeDictionary(
                        dateTime?.getAsLocaleFormattedTime(format, timeZone),
                        format, timeZone))
            }
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(DateTimeMessages.REQUEST, DateTimeDownloadCallback(downloadStatus))
        }
    }
}
