/*
 * Request body shared by the opt-in decline and success posts, holding one id that Gson writes as
 * prize_drop_id and that a parcel stores as a single int.
 */
package com.calbeza.orchestrator.feeds.teltara

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeltaRaOptInRequestBody(
    @SerializedName("prize_drop_id") val teltaRaId: Int,
) : Parcelable {

    /**
     * The creator reads exactly this one int back, so the parcel layout must change in both places
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teltaRaId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaOptInRequestBody> = TeltaRaOptInRequestBodyCreator()
    }

    class TeltaRaOptInRequestBodyCreator : Parcelable.Creator<TeltaRaOptInRequestBody> {

        override fun createFromParcel(parcel: Parcel) = TeltaRaOptInRequestBody(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<TeltaRaOptInRequestBody?>(size)
    }
}
