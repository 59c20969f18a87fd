/*
 * Holds the content shown in a TeltaRa modal and converts it to and from an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 * Nullable numbers, lists and nested objects each carry a leading 0/1 presence flag. Strings rely
 * on Parcel's own null handling. Nested objects write themselves inline into the same parcel and
 * are read back through their own creators.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Each field defaults to an empty or zero value but may also be null, and the parcel round trip
 * keeps null distinct from those defaults; teltaRaOptIn is the only var.
 */
data class TeltaRaModalContentUiData(
    val hours: String? = "",
    val minutes: String? = "",
    val seconds: String? = "",
    val prizeNumber: Int? = 0,
    val teltaRaId: Int? = 0,
    val expiresIn: Long? = 0L,
    val sliderRegulatoryList: List<Int>? = emptyList(),
    val prizeAvailableList: List<Int>? = emptyList(),
    var teltaRaOptIn: TeltaRaOptInUiData? = null,
    val teltaRaOptOut: TeltaRaOptOutUiData? = null,
    val teltaRaWinResponse: TeltaRaWinUiData? = null,
    val widget: PrizeDropsWidgetUiData? = null,
    val infoModal: TeltaRaInfoModalUiData? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them, so adding or reordering a field on only
     * one side shifts every later read. For example, prizeNumber 5 was written as 1, 5: the first
     * readInt gives the flag 1 and the second gives 5, while a flag of 0 yields null and reads
     * nothing further.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let {
            // The list is rebuilt as an ArrayList of the recorded size, so [3, 7] is read back
            // from 1, 2, 3, 7; an empty list is written as 1, 0 and stays distinct from null.
            if (it == 0) null else arrayListOf<Int>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readInt())
                }
            }
        },
        parcel.readInt().let {
            if (it == 0) null else arrayListOf<Int>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readInt())
                }
            }
        },
        if (parcel.readInt() == 0) null else parcelableCreator<TeltaRaOptInUiData>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TeltaRaOptOutUiData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TeltaRaWinUiData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PrizeDropsWidgetUiData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TeltaRaInfoModalUiData.CREATOR.createFromParcel(parcel)
    )

    // Each nullable value is written as a presence flag (0 or 1) followed by the value itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so these three strings need no presence flag.
        parcel.writeString(hours)
        parcel.writeString(minutes)
        parcel.writeString(seconds)
        (if (prizeNumber == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                parcel.writeInt(prizeNumber)
            })
        (if (teltaRaId == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                parcel.writeInt(teltaRaId)
            })
        (if (expiresIn == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                parcel.writeLong(expiresIn)
            })
        (if (sliderRegulatoryList == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                // The size goes before the items so the constructor knows how many ints to read
                // back.
                parcel.writeInt(sliderRegulatoryList.size)
                sliderRegulatoryList.forEach { item -> parcel.writeInt(item) }
            })
        (if (prizeAvailableList == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                parcel.writeInt(prizeAvailableList.size)
                prizeAvailableList.forEach { item -> parcel.writeInt(item) }
            })
        (if (teltaRaOptIn == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                // teltaRaOptIn is a var, so the null check above cannot smart-cast it and the !!
                // is needed.
                teltaRaOptIn!!.writeToParcel(parcel, flags)
            })
        (if (teltaRaOptOut == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                // The nested object's fields follow its flag inline, so reading only stays aligned
                // if each nested creator reads exactly what its writeToParcel wrote.
                teltaRaOptOut.writeToParcel(parcel, flags)
            })
        (if (teltaRaWinResponse == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                teltaRaWinResponse.writeToParcel(parcel, flags)
            })
        (if (widget == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                widget.writeToParcel(parcel, flags)
            })
        (if (infoModal == null) parcel.writeInt(0) else
            parcel.writeInt(1).also {
                infoModal.writeToParcel(parcel, flags)
            })
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as this class's Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<TeltaRaModalContentUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaModalContentUiData {
            return TeltaRaModalContentUiData(parcel)
        }

        override fun newArray(size: Int): Array<TeltaRaModalContentUiData?> {
            return arrayOfNulls(size)
        }
    }
}
