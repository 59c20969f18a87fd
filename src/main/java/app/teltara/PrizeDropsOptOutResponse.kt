/*
 * Holds four strings mapped by Gson from the JSON keys title, body, yes_text and no_text, and
 * makes them Parcelable by writing them in field order and reading them back through CREATOR.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizeDropsOptOutResponse(

        @SerializedName("title")
        val title: String,
        @SerializedName("body")
        val body:  String,
        @SerializedName("yes_text")
        val yesText: String,
        @SerializedName("no_text")
        val noText: String

) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(body)
        out.writeString(yesText)
        out.writeString(noText)
    }
    class OptOutResponseCreator : Parcelable.Creator<PrizeDropsOptOutResponse>{
        /**
         * Reads the strings in the same order writeToParcel wrote them; reordering either side
         * would swap fields.
         */
        override fun createFromParcel(parcel: Parcel) =
            PrizeDropsOptOutResponse(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PrizeDropsOptOutResponse>(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsOptOutResponse> = OptOutResponseCreator()
    }
}
