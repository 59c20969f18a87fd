/*
 * Carries a feed error code read from the JSON field error_code and makes it Parcelable.
 * writeToParcel writes only errorCode, and the creator reads that single string back.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class FeedErrorResponse(@SerializedName("error_code") var errorCode: String = "") : BaseFeedData(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedErrorResponse> = FeedErrorResponseCreator()
    }

    /** Creator for [FeedErrorResponse] java models. */
    class FeedErrorResponseCreator : Parcelable.Creator<FeedErrorResponse> {
        override fun createFromParcel(parcel: Parcel) =
                FeedErrorResponse(parcel.readString()!!)
        override fun newArray(parcelSize: Int): Array<FeedErrorResponse?> =
                arrayOfNulls(parcelSize)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
    }

}
