/*
 * Holds the holding-page API response and carries it between components as a Parcelable.
 * performDownload starts the network call, and HoldingPageDownloadCallback reports the result to a
 * ServiceCallback. sendSuccessEvent later takes the parceled response back out of a bundle under
 * the "DataObject" key to build the UI event. A hold-off keyed by REQUEST.toString() blocks a
 * second request while one is in flight. writeToParcel and HoldingPageResponseCreator define one
 * binary layout that both sides must follow field by field.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.ResponseUIEventMessage
import com.google.gson.annotations.SerializedName

class HoldingPageResponse(
	@SerializedName("response_code") var responseCode: Int? = null,
	@SerializedName("details") var details: String? = null,
	@SerializedName("message_text") var messageTranslations: List<HoldingPageTranslations>? = null,
	@SerializedName("apps") var apps: List<HoldingPageApps>? = null
) : BaseFeedData(), android.os.Parcelable
{

	object HoldingPageMessageTypes
	{
		val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_HOLDING_PAGE_REQ
		val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_HOLDING_PAGE_ACK
		val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_HOLDING_PAGE_NAK
		val SUCCESS_EVENT : UIEventMessageType = UIEventMessageType.HOLDING_PAGE_API
		val FAILURE_EVENT : UIEventMessageType = UIEventMessageType.HOLDING_PAGE_API_FAILURE
	}

	companion object {

		const val HIDE_HOLDING_PAGE : Int = 0

		const val UPDATE_APP_VERSION : Int = 1

		const val SHOW_HOLDING_PAGE : Int = 2

		@JvmField
		val CREATOR : Parcelable.Creator<HoldingPageResponse> = HoldingPageResponseCreator()

		fun performDownload(downloadStatus : ServiceCallback)
		{
			DownloadTask.executeDownloadRequestGamingServices(HoldingPageMessageTypes.REQUEST, HoldingPageDownloadCallback(downloadStatus))
		}

		fun sendSuccessEvent(dataBundle: Bundle)
		{
			HoldOffProvider.getInstance().removeHoldOff(HoldingPageMessageTypes.REQUEST.toString())
			// getParcelable returns null when the key is missing, and the event is then built with
			// a null response.
			ResponseUIEventMessage(HoldingPageMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<HoldingPageResponse>("DataObject"))
		}

		fun sendFailureEvent()
		{
			HoldOffProvider.getInstance().removeHoldOff(HoldingPageMessageTypes.REQUEST.toString())
			// Failure carries no payload: the event is built from the type alone, matching
			// onFailure, which passes no data.
			ResponseUIEventMessage.invoke<Any?>(HoldingPageMessageTypes.FAILURE_EVENT)
		}

		fun sendRequestMessage() {
			if (!HoldOffProvider.getInstance().isHeldOff(HoldingPageMessageTypes.REQUEST.toString())) {
				HoldOffProvider.getInstance().addInTransitHoldOff(HoldingPageMessageTypes.REQUEST.toString())
				FeedData.sendRequestMessage(HoldingPageMessageTypes.REQUEST)
			}
		}

		class HoldingPageDownloadCallback(private val downloadStatus : ServiceCallback) :
			NetworkCallback<HoldingPageResponse, FeedErrorResponse>() {
			/**
			 * callback method, fired on success.
			 */
			override fun onSuccess(response: HoldingPageResponse) {
				downloadStatus.success(HoldingPageMessageTypes.SUCCESS_ACK, response.dataPayload)

			}

			/**
			 * callback method, fired on failure.
			 */
			override fun onFailure(errorResponse: FeedErrorResponse?) {
				// Only FAILURE_NAK is reported; the payload of the error response is not passed
				// on.
				downloadStatus.failure(HoldingPageMessageTypes.FAILURE_NAK)
			}
		}
	}

	// Each nullable value is preceded by a presence flag (0 = null, 1 = present); lists also carry their size.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The value is copied into a local so the smart cast to Int holds for the var property.
		val code = responseCode
		if (code == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(code)
		}
		// writeString accepts null, so details needs no presence flag.
		parcel.writeString(details)
		val translations = messageTranslations
		if (translations == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Example: apps = [a, b] writes 1, then 2, then the fields of a, then the fields of b.
			parcel.writeInt(translations.size)
			for (translation in translations) {
				translation.writeToParcel(parcel, flags)
			}
		}
		val appList = apps
		if (appList == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(appList.size)
			for (app in appList) {
				app.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class HoldingPageResponseCreator : Parcelable.Creator<HoldingPageResponse> {

		override fun createFromParcel(parcel: Parcel): HoldingPageResponse {
			// Reads must follow the order of writeToParcel exactly. The first readInt is the
			// presence flag, and a second readInt happens only when that flag is nonzero. Example:
			// the stream 1, 404 gives code 404, while the stream 0 gives null and consumes nothing
			// more.
			val code = if (parcel.readInt() == 0) null else parcel.readInt()
			val details = parcel.readString()
			var translations: ArrayList<HoldingPageTranslations>? = null
			// Any nonzero flag counts as present; the list size follows, then that many elements
			// are read by HoldingPageTranslations.CREATOR.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				translations = ArrayList(size)
				for (index in 0 until size) {
					translations.add(HoldingPageTranslations.CREATOR.createFromParcel(parcel))
				}
			}
			var appList: ArrayList<HoldingPageApps>? = null
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				appList = ArrayList(size)
				for (index in 0 until size) {
					appList.add(HoldingPageApps.CREATOR.createFromParcel(parcel))
				}
			}
			// A list that was null when written comes back as null rather than empty, so null and
			// empty stay distinct.
			return HoldingPageResponse(code, details, translations, appList)
		}

		override fun newArray(size: Int): Array<HoldingPageResponse?> {
			// Required by Parcelable.Creator; it returns an array of nulls of the requested size
			// for callers to fill.
			return arrayOfNulls(size)
		}
	}

}
