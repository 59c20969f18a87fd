/*
 * Prize drop data that Gson fills from JSON keys, feeds into the BaseFeedData hierarchy, and
 * passes between Android components as a Parcelable. writeToParcel writes every field in one fixed
 * sequence, and TeltaRaCreator.createFromParcel reads them back in exactly that sequence. The two
 * methods must therefore be changed together. Strings are written directly. Nullable numbers,
 * lists and the nested terms object carry a leading 0/1 presence flag. The terms object is written
 * and read by PrizeDropsTermsAndConditions itself.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.feeds.BaseFeedData

import com.google.gson.annotations.SerializedName

/**
 * Holds Prize Drop data appropriately casted from JSON
 */
open class TeltaRa(
    @SerializedName("ends_in_text")
    var endsInText: String? = "",
    @SerializedName("expires_in")
    var expiresIn: Long? = 0L,
    @SerializedName("prize_drop_id")
    var teltaRaId: Int? = 0,
    @SerializedName("prizes_number")
    var prizes: Int? = 0,
    @SerializedName("hours_text")
    var hoursText: String? = "",
    @SerializedName("minutes_text")
    var minutesText: String? = "",
    @SerializedName("seconds_in_text")
    var secondsText: String? = "",
    @SerializedName("slider_regulatedgameids_list")
    var sliderGameList: List<Int>? = emptyList(),
    @SerializedName("prize_available_regulatedgameids_list")
    var prizeAvailableGameList: List<Int>? = emptyList(),
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("order_position")
    var order: Int? = 0,
    @SerializedName("subtitle")
    var subtitle: String? = "",
    @SerializedName("prizes_title")
    var prizesTitle: String? = "",
    @SerializedName("snowflake_image")
    val showFlakeImage: String? = "",
    @SerializedName("games_grid_title")
    var gamesGridTitle: String? = "",
    @SerializedName("terms_and_conditions")
    var termsAndConditions: PrizeDropsTermsAndConditions? = null
) : BaseFeedData(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRa>
                = TeltaRaCreator()
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        // Returns zero because every field is a string, number, int list or a nested object made
        // only of strings, and none of them is a file descriptor.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside with, the receiver is the Parcel, so the object's own properties are reached
        // through this@TeltaRa, while a bare this means the Parcel.
        with(dest) {
            writeString(this@TeltaRa.endsInText)

            // Nullable values are prefixed with a 0/1 presence flag
            val expiresIn = this@TeltaRa.expiresIn
            // Copying the var into a local val lets Kotlin smart-cast it to non-null. For example,
            // null writes only 0, while 3600 writes 1 and then the long 3600.
            if (expiresIn == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(expiresIn)
            }
            val teltaRaId = this@TeltaRa.teltaRaId
            if (teltaRaId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(teltaRaId)
            }
            val prizes = this@TeltaRa.prizes
            if (prizes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(prizes)
            }

            writeString(this@TeltaRa.hoursText)
            writeString(this@TeltaRa.minutesText)
            writeString(this@TeltaRa.secondsText)

            // A list is written as the flag, then its size, then each element. For example, [4, 7]
            // becomes 1, 2, 4, 7; an empty list becomes 1, 0; and null becomes 0, so null and
            // empty survive as different values.
            val sliderGameList = this@TeltaRa.sliderGameList
            if (sliderGameList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sliderGameList.size)
                sliderGameList.forEach { writeInt(it) }
            }

            val prizeAvailableGameList = this@TeltaRa.prizeAvailableGameList
            if (prizeAvailableGameList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(prizeAvailableGameList.size)
                prizeAvailableGameList.forEach { writeInt(it) }
            }

            writeString(this@TeltaRa.title)
            val order = this@TeltaRa.order
            if (order == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(order)
            }
            writeString(this@TeltaRa.subtitle)
            writeString(this@TeltaRa.prizesTitle)
            writeString(this@TeltaRa.showFlakeImage)
            writeString(this@TeltaRa.gamesGridTitle)
            val termsAndConditions = this@TeltaRa.termsAndConditions
            if (termsAndConditions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Here this is the Parcel. The nested object appends text, link and linkText
                // inline with no length prefix, so the reader must hand the Parcel to its CREATOR
                // straight after reading the flag.
                termsAndConditions.writeToParcel(this, flags)
            }
        }
    }

    /**
     * A Parcelable creation object.
     **/
    internal class TeltaRaCreator : Parcelable.Creator<TeltaRa> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param dest The Parcel to read the object's data from.
         */
        override fun createFromParcel(dest: Parcel): TeltaRa {
            return with(dest) {
                val endsInText = readString()
                // Each expression reads the presence flag first and reads the value only when the
                // flag is nonzero, which mirrors the writer's branches one to one.
                val expiresIn = if (readInt() == 0) null else readLong()
                val teltaRaId = if (readInt() == 0) null else readInt()
                val prizes = if (readInt() == 0) null else readInt()
                val hoursText = readString()
                val minutesText = readString()
                val secondsText = readString()
                // The size read just before the elements drives repeat, and the ArrayList is sized
                // up front to hold exactly that many ints.
                val sliderGameList: ArrayList<Int>? = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) { list.add(readInt()) }
                    list
                }
                val prizeAvailableGameList: ArrayList<Int>? = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) { list.add(readInt()) }
                    list
                }
                val title = readString()
                val order = if (readInt() == 0) null else readInt()
                val subtitle = readString()
                val prizesTitle = readString()
                val showFlakeImage = readString()
                val gamesGridTitle = readString()
                // Any nonzero flag counts as present. The nested creator applies !! to text and
                // link, so a null read in either position throws here.
                val termsAndConditions =
                    if (readInt() != 0) PrizeDropsTermsAndConditions.CREATOR.createFromParcel(this) else null
                // Arguments are passed by position in constructor order. Swapping adjacent values
                // of the same type, such as hoursText and minutesText, would compile but assign
                // each value to the wrong field.
                TeltaRa(endsInText, expiresIn, teltaRaId, prizes, hoursText, minutesText, secondsText,
                    sliderGameList, prizeAvailableGameList, title,
                    order, subtitle, prizesTitle, showFlakeImage, gamesGridTitle, termsAndConditions)
            }
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<TeltaRa?> {
            return arrayOfNulls(size)
        }
    }
}
