/*
 * Error response whose optional error_details payload is parcelled as a presence int followed,
 * when non-null, by the SessionStartRequestData fields.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.FeedErrorResponse
import com.google.gson.annotations.SerializedName

data class SessionStartError(@SerializedName("error_details") var errorDetails: SessionStartRequestData? = null): FeedErrorResponse() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (errorDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            errorDetails?.writeToParcel(out, flags)
        }
    }

    class SessionStartErrorCreator : Parcelable.Creator<SessionStartError> {
        /**
         * Tests for 0 rather than non-zero but agrees with the writer: 0 yields null, and 1 hands
         * the rest of the parcel to SessionStartRequestData.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = SessionStartError(
            if (parcel.readInt() == 0) null else SessionStartRequestData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SessionStartError>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionStartError> = SessionStartErrorCreator()
    }
}
