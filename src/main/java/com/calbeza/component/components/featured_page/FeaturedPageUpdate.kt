/*
 * Parcelable command holding one featured-page Event, or none, sent inside
 * FeaturedPageUIEventMessage.
 */
package com.calbeza.component.components.featured_page

import android.os.Parcel
import android.os.Parcelable

class FeaturedPageUpdate(var event: Event? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes a presence flag first, then the name. For example, REINIT writes 1 and "REINIT",
     * while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        event.let { e ->
            if (e == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(e.name)
            }
        }
    }
    enum class Event {
        NOTIFY_DATASET_CHANGED,
        HANDLE_ARGUMENTS,
        NETWORK_REQUEST_FAILURE,
        REINIT
    }
    companion object CREATOR : Parcelable.Creator<FeaturedPageUpdate> {

        /**
         * Reads the flag first. A nonzero flag reads the name, and valueOf throws on an unknown
         * name.
         */
        override fun createFromParcel(p: Parcel): FeaturedPageUpdate = p.run {
            FeaturedPageUpdate(
                if (readInt() == 0) null
                else Event.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FeaturedPageUpdate?> = arrayOfNulls(size)
    }
}
