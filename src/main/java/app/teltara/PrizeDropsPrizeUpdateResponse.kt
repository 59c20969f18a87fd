/*
 * Models a prize drop update mapped from JSON by Gson: an id, an end date, lists of free spins,
 * golden chips and cash prizes, and a count of prizes remaining, all nullable. writeToParcel
 * flattens it into a Parcel by hand and PrizeUpdateResponseCreator rebuilds it, so both must visit
 * the fields in the same order. Each nested list hands its elements to that element type's own
 * writeToParcel and CREATOR.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizeDropsPrizeUpdateResponse(
        @SerializedName("prize_drop_id")
        val teltaRaId: Int?,
        @SerializedName("end_date")
        val endDate: Long? = 0,
        @SerializedName("free_spins")
        val freeSpinsList: List<FreeSpins>?  = emptyList(),
        @SerializedName("golden_chips")
        val goldenChipsList: List<GoldenChips>?  = emptyList(),
        @SerializedName("cash")
        val cashList: List<PrizeDropsCash>? = emptyList(),
        @SerializedName("total_prizes_remaining")
        val totalPrizeRemaining: Int? = 0
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field starts with a flag int, 0 for null and 1 for present, so null
        // survives the round trip; for example, a null endDate writes just 0, while an endDate of
        // 5 writes 1 and then 5L.
        if (teltaRaId == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            out.writeInt(teltaRaId)
        }
        if (endDate == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            out.writeLong(endDate)
        }
        if (freeSpinsList == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            // The size is written before the items so the reader knows how many elements to
            // rebuild; an empty list writes 1 and then 0, and comes back empty, not null.
            out.writeInt(freeSpinsList.size)
            for (item : FreeSpins in freeSpinsList) { item.writeToParcel(out, flags) }
        }
        if (goldenChipsList == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            out.writeInt(goldenChipsList.size)
            for (item : GoldenChips in goldenChipsList) { item.writeToParcel(out, flags) }
        }
        if (cashList == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            out.writeInt(cashList.size)
            for (item : PrizeDropsCash in cashList) { item.writeToParcel(out, flags) }
        }
        if (totalPrizeRemaining == null) { out.writeInt(0) }
        else {
            out.writeInt(1)
            out.writeInt(totalPrizeRemaining)
        }
    }
    class PrizeUpdateResponseCreator : Parcelable.Creator<PrizeDropsPrizeUpdateResponse>{
        /**
         * Reads the fields in the exact order writeToParcel wrote them; any flag other than 0
         * means a value follows.
         */
        override fun createFromParcel(parcel: Parcel): PrizeDropsPrizeUpdateResponse{
            var teltaRaId: Int? = null
            if (parcel.readInt() != 0) {
                teltaRaId = parcel.readInt()
            }
            var endDate: Long? = null
            if (parcel.readInt() != 0) {
                endDate = parcel.readLong()
            }
            var freeSpinsList: MutableList<FreeSpins>? = null
            if (parcel.readInt() != 0) {
                freeSpinsList = mutableListOf()
                val size: Int = parcel.readInt()
                // FreeSpins.CREATOR must consume exactly what FreeSpins.writeToParcel wrote, or
                // every later field would be read from the wrong position.
                for (index: Int in 0 until size) {
                    freeSpinsList.add(FreeSpins.CREATOR.createFromParcel(parcel))
                }
            }
            var goldenChipsList: MutableList<GoldenChips>? = null
            if (parcel.readInt() != 0) {
                goldenChipsList = mutableListOf()
                val size: Int = parcel.readInt()
                for (index: Int in 0 until size) {
                    goldenChipsList.add(GoldenChips.CREATOR.createFromParcel(parcel))
                }
            }
            var cashList: MutableList<PrizeDropsCash>? = null
            if (parcel.readInt() != 0) {
                cashList = mutableListOf()
                val size: Int = parcel.readInt()
                for (index: Int in 0 until size) {
                    cashList.add(PrizeDropsCash.CREATOR.createFromParcel(parcel))
                }
            }
            var totalPrizeRemaining: Int? = null
            if (parcel.readInt() != 0) {
                totalPrizeRemaining = parcel.readInt()
            }
            // A list whose flag was 0 is passed here as null, so the emptyList constructor
            // defaults do not replace a parcelled null.
            return PrizeDropsPrizeUpdateResponse(teltaRaId, endDate, freeSpinsList, goldenChipsList, cashList, totalPrizeRemaining)
        }
        override fun newArray(size: Int) = arrayOfNulls<PrizeDropsPrizeUpdateResponse>(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsPrizeUpdateResponse> = PrizeUpdateResponseCreator()
    }
}
