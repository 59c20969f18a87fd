/*
 * Holds a geolocation state, a time string and an optional time-to-live. Gson maps these from JSON
 * through the serialized names, and the class travels between Android components as a Parcelable.
 * writeToParcel and GeoDataCreator.createFromParcel must keep one field order: state name, time, a
 * presence flag, then the TTL only when it is present.
 */
package geolocation

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.geolocationbet365.GeoState
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class GeoLocationData constructor(
    @SerializedName("GeoState")
    var geoState: GeoState = GeoState.UNDETERMINED,

    @SerializedName("GeoTime")
    var geoTime: String? = null,

    @SerializedName("GeoTTL")
    var geoTTL: Int? = null,

    ) : BaseFeedData(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(geoState.name)
        dest.writeString(geoTime)
        // The flag keeps a null TTL distinct from a real value: geoTTL = 300 writes 1 then 300,
        // while null writes a single 0.
        if (geoTTL == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(geoTTL!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationData> = GeoDataCreator()
    }

    class GeoDataCreator : Parcelable.Creator<GeoLocationData> {
        override fun createFromParcel(parcel: Parcel): GeoLocationData {
            val state = parcel.readString()
            val geoTime = parcel.readString()
            // The flag is read first, and the second readInt runs only when the flag is nonzero,
            // matching the writer.
            val ttl = if (parcel.readInt() == 0) null else parcel.readInt()
            // A name that matches no GeoState constant makes valueOf throw, and a null string
            // fails at the !!.
            return GeoLocationData(GeoState.valueOf(state!!), geoTime, ttl)
        }

        override fun newArray(size: Int): Array<GeoLocationData?> {
            return arrayOfNulls(size)
        }
    }
}
