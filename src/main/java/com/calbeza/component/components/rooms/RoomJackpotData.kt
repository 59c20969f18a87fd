/*
 * Holds a room's jackpot amount and type as strings that Gson fills from the amount and
 * jackpot_type keys. It supports copying, value equality and Parcel transfer so that RoomData can
 * clone, compare and parcel it.
 */
package com.calbeza.component.components.rooms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class RoomJackpotData(
    @SerializedName("amount") var amount: String = "",
    @SerializedName("jackpot_type") var jackpotType: String = ""
) : Cloneable, Parcelable {

    /**
     * Both fields are immutable strings, so the copy is independent of the original.
     */
    public override fun clone(): RoomJackpotData {
        return RoomJackpotData().apply {
            amount = this@RoomJackpotData.amount
            jackpotType = this@RoomJackpotData.jackpotType
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so subclass instances never compare equal.
        if (RoomJackpotData::class.java != other?.javaClass) return false
        other as RoomJackpotData
        return amount == other.amount
                && jackpotType == other.jackpotType
    }

    override fun hashCode(): Int {
        return Objects.hash(amount, jackpotType)
    }

    /**
     * Writes amount and then jackpotType. createFromParcel reads them back in the same order
     * through the constructor's left-to-right argument order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(amount)
        out.writeString(jackpotType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomJackpotData> = RoomJackpotDataCreator()
    }

    class RoomJackpotDataCreator : Parcelable.Creator<RoomJackpotData> {
        override fun createFromParcel(parcel: Parcel): RoomJackpotData {
            return RoomJackpotData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<RoomJackpotData?> {
            return arrayOfNulls(i)
        }
    }
}
