/*
 * Holds an id, an end date, three prize lists and a remaining-prize count, and moves them through
 * an Android Parcel. writeToParcel writes the fields in declaration order, each behind an int
 * presence flag. CREATOR.createFromParcel reads them back in that same order, so the two must
 * always be changed together. Each list also writes its size and hands every element to that
 * element type's own Parcelable code.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable even though the defaults are zero or empty. A parcel round trip keeps
 * null apart from 0 or an empty list because of the presence flag.
 */
data class PrizeDropsPrizeUpdateUiData(
    val teltaRaId: Int? = 0,

    val endDate: Long? = 0,

    val freeSpinsList: List<FreeSpinsUiObject>? = emptyList(),

    val goldenChipsList: List<GoldenChipsUiObject>? = emptyList(),

    val cashList: List<PrizeDropsCashUiObject>? = emptyList(),

    val totalPrizeRemaining: Int? = 0
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsPrizeUpdateUiData> =
            object : Parcelable.Creator<PrizeDropsPrizeUpdateUiData> {
                override fun newArray(size: Int) = arrayOfNulls<PrizeDropsPrizeUpdateUiData>(size)

                // Every nullable value is preceded by a presence flag (0 = null)
                override fun createFromParcel(parcel: Parcel)
                        : PrizeDropsPrizeUpdateUiData = parcel.run {
                    // Kotlin evaluates the positional arguments left to right, so the reads follow
                    // the writes in writeToParcel. For example, an id of 7 was written as 1 then
                    // 7, and is read back as a flag of 1 followed by 7.
                    PrizeDropsPrizeUpdateUiData(
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readLong(),
                        if (readInt() == 0) null else mutableListOf<FreeSpinsUiObject>()
                            .also { list -> repeat(readInt()) { list.add(FreeSpinsUiObject.CREATOR.createFromParcel(parcel)) } },
                        if (readInt() == 0) null else mutableListOf<GoldenChipsUiObject>()
                            .also { list -> repeat(readInt()) { list.add(GoldenChipsUiObject.CREATOR.createFromParcel(parcel)) } },
                        if (readInt() == 0) null else mutableListOf<PrizeDropsCashUiObject>()
                            .also { list -> repeat(readInt()) { list.add(PrizeDropsCashUiObject.CREATOR.createFromParcel(parcel)) } },
                        if (readInt() == 0) null else readInt()
                    )
                }
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // A null id writes only the 0 flag, so the reader must not try to read a value after a
            // 0.
            if (teltaRaId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(teltaRaId)
            }

            if (endDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(endDate)
            }
            // A list writes a flag, then its size, then its elements. An empty list becomes 1, 0
            // while null becomes just 0. A list of two entries becomes 1, 2, followed by each
            // entry's own parcel data.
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
            if (totalPrizeRemaining == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalPrizeRemaining)
            }
        }
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
