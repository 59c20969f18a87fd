/*
 * Win/loss figures for a reality check. Gson fills the fields from the JSON keys named in the
 * annotations, and they travel between components as a Parcelable. The two amounts are written as
 * Serializable Numbers and the three strings with writeString, and CREATOR reads them back in the
 * same order.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class RealityCheckWinLossData(

    @SerializedName("sports_win_loss")
    var sportsWinLoss: Number = 0,

    @SerializedName("gaming_win_loss")
    var gamingWinLoss: Number = 0,

    @SerializedName("session_start_date")
    var sessionStartDate: String = "",

    @SerializedName("session_start_time")
    var sessionStartTime: String = "",

    @SerializedName("user_time_zone")
    var userTimeZone: String = ""

) : BaseFeedData(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: two amounts, then date,
        // time and zone.
        dest.writeSerializable(sportsWinLoss)
        dest.writeSerializable(gamingWinLoss)
        dest.writeString(sessionStartDate)
        dest.writeString(sessionStartTime)
        dest.writeString(userTimeZone)
    }

    companion object CREATOR : Parcelable.Creator<RealityCheckWinLossData> {
        override fun createFromParcel(parcel: Parcel): RealityCheckWinLossData {
            // The non-null assertions rely on writeToParcel always writing non-null strings, which
            // the non-null String fields ensure.
            return RealityCheckWinLossData(
                parcel.readSerializable() as Number,
                parcel.readSerializable() as Number,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<RealityCheckWinLossData?> = arrayOfNulls(size)
    }
}
