/*
 * Describes one jackpot entry read from JSON through Gson's short field names, lets it travel
 * between Android components as a Parcelable, and chooses entries for a request given as a Triple
 * of jackpot code, provider region id and regulated zone id. The companion's list lookups narrow
 * by code, then by region, with region 0 as the default, then by zone, and the per-entry check
 * applies the same rule to a single entry. writeToParcel and JackpotElementDictionaryCreator must
 * keep one field order, with a presence flag before each nullable number and the zone list.
 */
package jackpot

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.jackpot_slider.JackpotsOfSliderInterface
import com.google.gson.annotations.SerializedName

data class JackpotElementDictionary(
    @field:SerializedName("jc") var jackpotCode: String? = null,
    @field:SerializedName("jl") var jackpotLevel: Int? = null,
    @field:SerializedName("prid") var providerRegionId: Int? = null,
    @field:SerializedName("rz") var regulatedZoneIds: List<Int>? = listOf(),
    @field:SerializedName("a") var jackpotBalance: String? = null,
    @field:SerializedName("s") val step: String? = null
) : Parcelable {

    companion object {
        const val DEFAULT_PROVIDER_ID = 0

        @JvmField
        val CREATOR: Parcelable.Creator<JackpotElementDictionary> = JackpotElementDictionaryCreator()

        // Keeps the entries whose code has a matching jackpot info entry, then picks the last one of the given level.
        fun List<JackpotElementDictionary>.mapJackpot(level: JackpotsOfSliderInterface.JackpotLevel? = null, jackpotInfo: List<Triple<String, Int, Int>>): JackpotElementDictionary? {
            // An entry is kept when the last info triple with its code exists and the region
            // lookup on this whole list finds some entry for that triple, not necessarily this
            // one; a null level matches only entries whose level is null.
            return this
                .filter { jackpotValue ->
                    jackpotInfo.lastOrNull { it.first == jackpotValue.jackpotCode }
                        ?.let { mapJackpot(it) } != null
                }
                .lastOrNull { it.jackpotLevel == level?.level }
        }

        // Picks the last entry for the jackpot code that fits the provider region and regulated zone.
        fun List<JackpotElementDictionary>.mapJackpot(jackpotInfo: Triple<String, Int, Int>): JackpotElementDictionary? {
            val jackpotValue = this.filter { it.jackpotCode == jackpotInfo.first }
            if (jackpotValue.isNullOrEmpty()) return null
            // Example with entries A (region 0, zones [5]) then B (region 7, zones [5]): request
            // (code, 7, 5) gives B as the later match, (code, 3, 5) falls back to the
            // default-region A, and (code, 0, 5) gives null because the second branch does not
            // match any default-region entry for a default request.
            return if (jackpotValue.all { it.providerRegionId == DEFAULT_PROVIDER_ID }) {
                jackpotValue.lastOrNull {
                    it.regulatedZoneIds?.contains(jackpotInfo.third) ?: false }
            } else if (jackpotValue.any { it.providerRegionId != DEFAULT_PROVIDER_ID }) {
               jackpotValue.lastOrNull {
                    // An entry whose region differs from a non-default request can only match as a
                    // default-region fallback; otherwise it must carry exactly the requested
                    // non-default region.
                    if (it.providerRegionId != jackpotInfo.second &&
                            jackpotInfo.second != DEFAULT_PROVIDER_ID) {
                        it.providerRegionId == DEFAULT_PROVIDER_ID &&
                                (it.regulatedZoneIds?.contains(jackpotInfo.third) ?: false)
                    } else {
                        it.providerRegionId != DEFAULT_PROVIDER_ID &&
                                (it.providerRegionId == jackpotInfo.second) &&
                                (it.regulatedZoneIds?.contains(jackpotInfo.third) ?: false)
                    }
                }
            } else {
                JackpotElementDictionary()
            }
        }

        fun JackpotElementDictionary.mapJackpot(jackpotInfo: Triple<String, Int, Int>): Boolean {
            // Null zones count as no match in both branches, so an entry without regulatedZoneIds
            // never passes.
            return if (providerRegionId == DEFAULT_PROVIDER_ID) {
                jackpotCode == jackpotInfo.first &&
                        (regulatedZoneIds?.contains(jackpotInfo.third) ?: false)
            } else {
                jackpotCode == jackpotInfo.first &&
                        (providerRegionId != DEFAULT_PROVIDER_ID &&
                                providerRegionId == jackpotInfo.second) &&
                        (regulatedZoneIds?.contains(jackpotInfo.third) ?: false)
            }
        }
    }

    class JackpotElementDictionaryCreator : Parcelable.Creator<JackpotElementDictionary> {
        override fun createFromParcel(parcel: Parcel): JackpotElementDictionary {
            val jackpotCode = parcel.readString()
            // The first readInt is the presence flag from writeToParcel; the value is read only
            // when that flag is nonzero.
            val jackpotLevel = if (parcel.readInt() == 0) null else parcel.readInt()
            val providerRegionId = if (parcel.readInt() == 0) null else parcel.readInt()
            // Zones arrive as flag, count, then that many ints, in the order writeToParcel writes
            // them.
            val regulatedZones = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                ArrayList<Int>(count).run {
                    for (i in 0 until count)
                        add(parcel.readInt())
                    this
                }
            }

            return JackpotElementDictionary(
                jackpotCode = jackpotCode,
                jackpotLevel = jackpotLevel,
                providerRegionId = providerRegionId,
                regulatedZoneIds = regulatedZones,
                jackpotBalance = parcel.readString(),
                step = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JackpotElementDictionary?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jackpotCode)
        // For a set level, also writes the flag 1 before the outer writeInt stores the value, so
        // the parcel holds 1 then the level; a null level writes only 0.
        parcel.writeInt(if (jackpotLevel == null) 0 else jackpotLevel!!.also { parcel.writeInt(1) })
        parcel.writeInt(if (providerRegionId == null) 0 else providerRegionId!!.also { parcel.writeInt(1) })
        if (regulatedZoneIds == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(regulatedZoneIds!!.size)
            regulatedZoneIds!!.forEach { parcel.writeInt(it) }
        }
        parcel.writeString(jackpotBalance)
        parcel.writeString(step)
    }

}
