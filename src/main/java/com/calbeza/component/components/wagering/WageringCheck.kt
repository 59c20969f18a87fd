/*
 * Holds the number of seconds until the next wagering check, mapped from JSON by Gson, and parcels
 * that nullable value behind a presence flag.
 */
package com.calbeza.component.components.wagering

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class WageringCheck(
    @SerializedName("time_until_check_secs")
    var timeUntilCheckSecs: Int? = null,
) : BaseFeedData(), Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(out: Parcel, i: Int) {
        // A leading 0/1 flag marks whether the optional value follows
        timeUntilCheckSecs?.let { secs: Int ->
            out.writeInt(1)
            out.writeInt(secs)
        }
            ?: out.writeInt(0)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WageringCheck> = object : Parcelable.Creator<WageringCheck> {
            override fun createFromParcel(parcel: Parcel): WageringCheck {
                // The flag is read first, and the value is read only when the flag is non-zero, so
                // [1, 30] restores 30 and [0] restores null.
                return WageringCheck(if (parcel.readInt() == 0) null else parcel.readInt())
            }
            
            override fun newArray(i: Int): Array<WageringCheck?> {
                return arrayOfNulls(i)
            }
        }
    }
}
