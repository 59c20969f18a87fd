/*
 * Carries a feed item parsed from JSON, with Gson mapping each snake_case key to a property, and
 * lets it travel as a Parcelable. writeToParcel and TeltaRaCreator.createFromParcel must handle
 * the same fields in the same order, since a Parcel holds no field names. Nested modal and widget
 * objects delegate to their own writeToParcel and CREATOR, so their formats must also stay
 * symmetric. Kotlin callers that omit arguments get empty strings, zeros and empty lists rather
 * than null.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class TeltaRa2(
    @SerializedName("hours_text") val hours: String? = "",
    @SerializedName("minutes_text") val minutes: String? = "",
    @SerializedName("seconds_in_text") val seconds: String? = "",
    @SerializedName("prizes_number") val prizeNumber: Int? = 0,
    @SerializedName("prize_drop_id") val teltaRaId: Int? = 0,
    @SerializedName("expires_in") val expiresIn: Long? = 0,
    @SerializedName("slider_regulatedgameids_list") val sliderRegulatoryList: List<Int>? = emptyList(),
    @SerializedName("prize_available_regulatedgameids_list") val prizeAvailableList: List<Int>? = emptyList(),
    @SerializedName("opt_in_modal") val teltaRaOptIn : PrizeDropsOptInResponse? = null,
    @SerializedName("opt_out_modal") val teltaRaOptOut : PrizeDropsOptOutResponse? = null,
    @SerializedName("prize_drop_win_modal") val prizeDropsWinResponse: PrizeDropsWinResponse? = null,
    @SerializedName("widget") val widget : PrizeDropsWidgetResponse? = null,
    @SerializedName("prize_drop_info_modal") val infoModal : TeltaRaInfoModalResponse? = null
): BaseFeedData(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRa2> = TeltaRaCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The three time strings carry no flag because Parcel.writeString already encodes null and
        // readString returns it.
        out.writeString(hours)
        out.writeString(minutes)
        out.writeString(seconds)
        prizeNumber?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        teltaRaId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // The flag is an Int but the value is a Long, so the reader must call readInt and then
        // readLong, in that order.
        expiresIn?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        // A list is written as flag, size, then each element: [3, 7] becomes 1, 2, 3, 7, an empty
        // list becomes 1, 0, and null becomes just 0.
        sliderRegulatoryList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (prize in it) {
                out.writeInt(prize)
            }
        } ?: out.writeInt(0)
        prizeAvailableList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (prize in it) {
                out.writeInt(prize)
            }
        } ?: out.writeInt(0)
        // Nested objects append their own data in place, so if any of them writes more or less
        // than its CREATOR reads, every later field is read from the wrong position.
        teltaRaOptIn?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        } ?: out.writeInt(0)
        teltaRaOptOut?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        } ?: out.writeInt(0)
        prizeDropsWinResponse?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        } ?: out.writeInt(0)
        widget?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        } ?: out.writeInt(0)
        infoModal?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        } ?: out.writeInt(0)
    }

    class TeltaRaCreator : Parcelable.Creator<TeltaRa2> {
        /**
         * Reads fields strictly in the write order, so adding, removing or reordering a field in
         * one method without the other corrupts the result.
         */
        override fun createFromParcel(inBuffer: Parcel): TeltaRa2 {
            val hours = inBuffer.readString()
            val minutes = inBuffer.readString()
            val seconds = inBuffer.readString()
            // The value is read only when the flag is nonzero, so a null field consumes exactly
            // one int.
            val prizeNumber = if(inBuffer.readInt() == 0) null else inBuffer.readInt()
            val teltaRaId = if(inBuffer.readInt() == 0) null else inBuffer.readInt()
            val expiresIn = if(inBuffer.readInt() == 0) null else inBuffer.readLong()
            val sliderRegulatoryList =
                if(inBuffer.readInt() == 0) null else {
                    val size = inBuffer.readInt()
                    // A list written as empty comes back as an empty ArrayList, not null, so empty
                    // and absent stay distinct.
                    val temp  = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        temp.add(inBuffer.readInt())
                    }
                    temp
            }
            val prizeAvailableList =
                if(inBuffer.readInt() == 0) null else {
                    val size = inBuffer.readInt()
                    val temp  = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        temp.add(inBuffer.readInt())
                    }
                    temp
                }
            val teltaRaOptIn =
                if(inBuffer.readInt() == 0) null else PrizeDropsOptInResponse.CREATOR.createFromParcel(inBuffer)
            val teltaRaOptOut =
                if(inBuffer.readInt() == 0) null else PrizeDropsOptOutResponse.CREATOR.createFromParcel(inBuffer)
            val prizeDropsWinResponse =
                if(inBuffer.readInt() == 0) null else PrizeDropsWinResponse.CREATOR.createFromParcel(inBuffer)
            val widget=
                if(inBuffer.readInt() == 0) null else PrizeDropsWidgetResponse.CREATOR.createFromParcel(inBuffer)
            val infoModal=
                if(inBuffer.readInt() == 0) null else TeltaRaInfoModalResponse.CREATOR.createFromParcel(inBuffer)
            return TeltaRa2(hours, minutes, seconds, prizeNumber, teltaRaId, expiresIn,
                sliderRegulatoryList, prizeAvailableList, teltaRaOptIn, teltaRaOptOut, prizeDropsWinResponse, widget, infoModal)
        }

        /**
         * Fills a typed array with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<TeltaRa2?> {
            return arrayOfNulls(size)
        }
    }
}
