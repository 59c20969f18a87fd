/*
 * Describes a prize entry with a title, a value and three prize lists. Gson maps it from JSON, and
 * it also round-trips through an Android Parcel. The SerializedName annotations bind each property
 * to its JSON key. writeToParcel and CREATOR.createFromParcel must keep one field order: the two
 * strings, then each list as a flag, its size and its elements.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A list left out of the constructor defaults to empty, but null can still be passed. Both cases
 * survive parcelling, as 1, 0 and as 0.
 */
data class TeltaRaAvailablePrize(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("value")
    val value: String? = null,

    @SerializedName("free_spins")
    val freeSpinsList: List<FreeSpins>? = emptyList(),

    @SerializedName("golden_chips")
    val goldenChipsList: List<GoldenChips>? = emptyList(),

    @SerializedName("cash")
    val cashList: List<PrizeDropsCash>? = emptyList()

) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaAvailablePrize> = object : Parcelable.Creator<TeltaRaAvailablePrize> {
            override fun newArray(size: Int) = arrayOfNulls<TeltaRaAvailablePrize>(size)

            // Each list is preceded by a presence flag (0 = null) and then its size
            override fun createFromParcel(parcel: Parcel): TeltaRaAvailablePrize = parcel.run {
                // The two strings carry no flag, unlike the lists, because Parcel.writeString and
                // readString handle null themselves.
                TeltaRaAvailablePrize(
                    readString(),
                    readString(),
                    if (readInt() == 0) null else mutableListOf<FreeSpins>().also { list -> repeat(readInt()) { list.add(FreeSpins.CREATOR.createFromParcel(parcel)) } },
                    if (readInt() == 0) null else mutableListOf<GoldenChips>().also { list -> repeat(readInt()) { list.add(GoldenChips.CREATOR.createFromParcel(parcel)) } },
                    if (readInt() == 0) null else mutableListOf<PrizeDropsCash>().also { list -> repeat(readInt()) { list.add(PrizeDropsCash.CREATOR.createFromParcel(parcel)) } }
                )
            }

        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(value)
            // Elements are written by index through their own writeToParcel. The matching read in
            // createFromParcel must therefore use the same element type's CREATOR, for example
            // FreeSpins for freeSpinsList.
            if (freeSpinsList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val freeSpinsListSize = freeSpinsList.size
                writeInt(freeSpinsListSize)
                repeat(freeSpinsListSize) { index ->
                    freeSpinsList[index].writeToParcel(this, flags)
                }
            }
            if (goldenChipsList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val goldenChipsListSize = goldenChipsList.size
                writeInt(goldenChipsListSize)
                repeat(goldenChipsListSize) { index ->
                    goldenChipsList[index].writeToParcel(this, flags)
                }
            }
            if (cashList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val cashListSize = cashList.size
                writeInt(cashListSize)
                repeat(cashListSize) { index ->
                    cashList[index].writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
