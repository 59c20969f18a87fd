/*
 * Holds a player's maximum balance plus optional deposit and session limits, read from JSON under
 * short keys and passed between Android components as a Parcelable. writeToParcel and CREATOR must
 * keep one field order: the balance, then each limit as a presence flag followed by its own
 * TimeLimit fields.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class PlayerLimits(

    @SerializedName("mb")
    var maximumBalance : Int = 0,

    @SerializedName("dl")
    var depositLimits : TimeLimit? = null,

    @SerializedName("ll")
    var sessionLimits : TimeLimit? = null,

) : BaseFeedData(), Parcelable {

    /**
     * The balance goes first. A null limit costs one int, while a present one is followed by
     * whatever TimeLimit writes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt( maximumBalance )

        // Each optional limit is preceded by a presence flag (0 = absent, 1 = present)
        with( depositLimits ) {
            if ( this == null ) out.writeInt( 0 ) else {
                out.writeInt( 1 )
                writeToParcel( out, flags )
            }
        }
        with( sessionLimits ) {
            if ( this == null ) out.writeInt( 0 ) else {
                out.writeInt( 1 )
                writeToParcel( out, flags )
            }
        }
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator< PlayerLimits > {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // A flag of 0 yields null without reading any TimeLimit data.
            override fun createFromParcel( parcel : Parcel ) : PlayerLimits = PlayerLimits(
                parcel.readInt(),
                if ( parcel.readInt() == 0 ) null else TimeLimit.CREATOR.createFromParcel( parcel ),
                if ( parcel.readInt() == 0 ) null else TimeLimit.CREATOR.createFromParcel( parcel )
            )
            override fun newArray( size : Int ) = arrayOfNulls< PlayerLimits >( size )
        }
    }
}
