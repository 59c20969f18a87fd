/*
 * Holds a title, a value and three prize lists of UI object types and moves them through an
 * Android Parcel. It uses the same layout as TeltaRaAvailablePrize: two nullable strings, then
 * each list as a presence flag, its size and its elements. Unlike that type, value and the lists
 * are var, so writeToParcel copies each list into a local before testing it for null.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

/**
 * Only title is read-only. The other four properties can be reassigned after construction, and
 * writeToParcel captures whatever they hold when it runs.
 */
data class TeltaRaAvailablePrizeUiData(
    val title: String? = null,

    var value: String? = null,

    var freeSpinsList: List<FreeSpinsUiObject>? = emptyList(),

    var goldenChipsList: List<GoldenChipsUiObject>? = emptyList(),

    var cashList: List<PrizeDropsCashUiObject>? = emptyList()

) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaAvailablePrizeUiData> =
            object : Parcelable.Creator<TeltaRaAvailablePrizeUiData> {
                override fun newArray(size: Int) = arrayOfNulls<TeltaRaAvailablePrizeUiData>(size)

                // Each list is preceded by a presence flag (0 = null) and then its size
                override fun createFromParcel(parcel: Parcel)
                        : TeltaRaAvailablePrizeUiData = parcel.run {
                    // Arguments are evaluated left to right, so the reads follow writeToParcel's
                    // order. A cashList written as 1, 0 comes back as an empty list, not null.
                    TeltaRaAvailablePrizeUiData(
                        readString(),
                        readString(),
                        if (readInt() == 0) null else mutableListOf<FreeSpinsUiObject>()
                            .also { list -> repeat(readInt()) { list.add(FreeSpinsUiObject.CREATOR.createFromParcel(parcel)) } },
                        if (readInt() == 0) null else mutableListOf<GoldenChipsUiObject>()
                            .also { list -> repeat(readInt()) { list.add(GoldenChipsUiObject.CREATOR.createFromParcel(parcel)) } },
                        if (readInt() == 0) null else mutableListOf<PrizeDropsCashUiObject>()
                            .also { list -> repeat(readInt()) { list.add(PrizeDropsCashUiObject.CREATOR.createFromParcel(parcel)) } }
                    )
                }

            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(value)
            // Kotlin cannot smart-cast a mutable property to non-null, so the list is copied into
            // a local. The size and the indexed reads then all use that one reference.
            val freeSpinsList = this@TeltaRaAvailablePrizeUiData.freeSpinsList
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
            val goldenChipsList = this@TeltaRaAvailablePrizeUiData.goldenChipsList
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
            // As with the other two lists, the flag must come before the size, because
            // createFromParcel reads the flag first and reads a size only when the flag is
            // nonzero.
            val cashList = this@TeltaRaAvailablePrizeUiData.cashList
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
