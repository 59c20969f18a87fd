/*
 * A mutable holder of text, image, game and payout-schedule values that travels between Android
 * components inside a Parcel. writeToParcel writes the properties in a fixed order, and
 * DualDropDataCreator.createFromParcel reads them back in exactly that order, so any added,
 * removed or reordered property must be changed in both places. equals and hashCode use the same
 * sixteen properties and leave out gamesList, gameTokensList, communityPaysOutText and
 * displayOrder, so two instances that differ only in those still compare equal and share a hash.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a var with a non-null default, so an instance built with no arguments holds
 * empty lists, empty strings and zeros.
 */
class DualDropData(
    var gamesList: List<Int> = emptyList(),
    var gameTokensList: List<String> = emptyList(),
    var communityDescriptionText: String = "",
    var communityJackpotHeader: String = "",
    var communityPaysOutText: String = "",
    var image: String = "",
    var displayOrder: Int = 0,
    var gamesTitle: String = "",
    var header: String = "",
    var moreDetailsLink: String = "",
    var moreDetailsText: String = "",
    var paidOutText: String = "",
    var weeklyPaysInText: String = "",
    var payOutDay: Int = 0,
    var payOutHour: Int = 0,
    var subHeaderText: String = "",
    var takingPlaceText: String = "",
    var ticketsPluralText: String = "",
    var weeklyDescriptionText: String = "",
    var weeklyHeader: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The Int list has no built-in Parcel writer here, so it is written as a count and
            // then each entry; for example [7, 9] becomes 2, 7, 9.
            writeInt(gamesList.size)
            gamesList.forEach {
                writeInt(it)
            }
            // writeStringList adds its own length prefix, which createStringArrayList consumes on
            // the read side.
            writeStringList(gameTokensList)
            writeString(communityDescriptionText)
            writeString(communityJackpotHeader)
            writeString(communityPaysOutText)
            writeString(image)
            writeInt(displayOrder)
            writeString(gamesTitle)
            writeString(header)
            writeString(moreDetailsLink)
            writeString(moreDetailsText)
            writeString(paidOutText)
            writeString(weeklyPaysInText)
            writeInt(payOutDay)
            writeInt(payOutHour)
            writeString(subHeaderText)
            writeString(takingPlaceText)
            writeString(ticketsPluralText)
            writeString(weeklyDescriptionText)
            writeString(weeklyHeader)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other or an object of another runtime class returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        other as DualDropData

        // The properties are compared one by one and the method returns false at the first
        // mismatch.
        if (communityDescriptionText != other.communityDescriptionText) return false
        if (communityJackpotHeader != other.communityJackpotHeader) return false
        if (image != other.image) return false
        if (gamesTitle != other.gamesTitle) return false
        if (header != other.header) return false
        if (moreDetailsLink != other.moreDetailsLink) return false
        if (moreDetailsText != other.moreDetailsText) return false
        if (paidOutText != other.paidOutText) return false
        if (weeklyPaysInText != other.weeklyPaysInText) return false
        if (payOutDay != other.payOutDay) return false
        if (payOutHour != other.payOutHour) return false
        if (subHeaderText != other.subHeaderText) return false
        if (takingPlaceText != other.takingPlaceText) return false
        if (ticketsPluralText != other.ticketsPluralText) return false
        if (weeklyDescriptionText != other.weeklyDescriptionText) return false
        if (weeklyHeader != other.weeklyHeader) return false

        return true
    }

    override fun hashCode(): Int {
        // The same sixteen properties as equals are folded in the same order with multiplier 31.
        // Int overflow simply wraps. This keeps equal instances on equal hashes.
        var result = communityDescriptionText.hashCode()
        result = 31 * result + communityJackpotHeader.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + gamesTitle.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + moreDetailsLink.hashCode()
        result = 31 * result + moreDetailsText.hashCode()
        result = 31 * result + paidOutText.hashCode()
        result = 31 * result + weeklyPaysInText.hashCode()
        result = 31 * result + payOutDay
        result = 31 * result + payOutHour
        result = 31 * result + subHeaderText.hashCode()
        result = 31 * result + takingPlaceText.hashCode()
        result = 31 * result + ticketsPluralText.hashCode()
        result = 31 * result + weeklyDescriptionText.hashCode()
        result = 31 * result + weeklyHeader.hashCode()
        return result
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DualDropData> = DualDropDataCreator()
    }

    class DualDropDataCreator : Parcelable.Creator<DualDropData> {
        override public fun createFromParcel(source: Parcel): DualDropData {
            // The games list is written as its size followed by each entry
            val gamesCount = source.readInt()
            // The capacity comes from the stored count. A negative count from a corrupt parcel
            // makes the ArrayList constructor throw.
            val gamesList = ArrayList<Int>(gamesCount)
            repeat(gamesCount) {
                gamesList.add(source.readInt())
            }
            with(source) {
                // The arguments are positional and follow writeToParcel's order. The !! assertions
                // throw if a string slot holds null, which writeToParcel does not produce because
                // every property is non-null.
                return DualDropData(
                        gamesList,
                        createStringArrayList()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!
                )
            }
        }

        override public fun newArray(size: Int): Array<DualDropData?> {
            // Each slot starts as null, as the Creator contract allows.
            return arrayOfNulls(size)
        }
    }

}
