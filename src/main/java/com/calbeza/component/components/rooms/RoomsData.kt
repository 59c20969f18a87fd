/*
 * Carries the list of rooms from the feed, deserialized by Gson through the "rooms" key. It also
 * serves as an ordered adapter item and as a Parcelable. Parcelling writes the room count followed
 * by each room, and CREATOR reads them back in that same order.
 */
package com.calbeza.component.components.rooms

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class RoomsData(
    @SerializedName("rooms") var rooms: MutableList<RoomData> = mutableListOf()
) : BaseFeedData(), OrderedAdapterItem, Parcelable {

    /**
     * Places this block at position 0 in the ordered adapter.
     */
    override val displayOrder: Int get() = ROOMS_POSITION_IN_PAGE

    override fun describeContents() = 0

    /**
     * The count comes first so that createFromParcel knows how many rooms to read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rooms.size)
        rooms.forEach { item ->
            out.writeParcelable(item, flags)
        }
    }

    companion object {
        const val ROOMS_POSITION_IN_PAGE = 0
        @JvmField
        val CREATOR: Parcelable.Creator<RoomsData> = object : Parcelable.Creator<RoomsData> {
            // Reads exactly as many rooms as the count written first, using this class's loader to
            // rebuild each RoomData.
            override fun createFromParcel(parcel: Parcel): RoomsData {
                val size = parcel.readInt()
                val rooms = ArrayList<RoomData?>(size)

                // populate the rooms from the parcel
                for (i in 0 until size) {
                    rooms.add(parcel.readParcelable(RoomsData::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return RoomsData(rooms as MutableList<RoomData>)
            }

            override fun newArray(size: Int): Array<RoomsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
