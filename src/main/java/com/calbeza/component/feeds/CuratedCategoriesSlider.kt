/*
 * Holds the settings of one curated category slider and carries them across Android Parcels.
 * writeToParcel writes each field in constructor order, and the private Parcel constructor reads
 * them back in exactly that order, so both must change together whenever a field is added, removed
 * or reordered. The nullable id list, the nullable Boolean and the help link are each preceded by
 * an int presence flag, so null survives the round trip. Equality and hashing look only at
 * description and tile size, so sliders that differ in other fields collapse together in sets and
 * maps.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.gamepod.TileSize
import java.util.Objects

open class CuratedCategoriesSlider(
    var displayOrder: Int = 0,
    var description: String? = null,
    var tileSize: TileSize = TileSize.Small,
    var gameIdsList: List<Int>? = null,
    var gameTokensList: List<String> = mutableListOf(),
    var recentlyPlayedGameIndex: String? = null,
    var doubleSlider: Boolean? = false,
    var image: String? = null,
    var subTitle: String? = null,
    var helpLink: HelpLinksDictionary? = null,
    var categoryName: String? = null,
    var maximumNumberOfRecommendedGames: String? = null,
    var rotationPeriodInMinutes: String? = null,
    var rotationStartDateTime: String? = null
) : Parcelable {

    /**
     * Reads values by position: each argument consumes the next parcel entries, and Kotlin
     * evaluates arguments left to right, so the argument order is the wire format.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        TileSize.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<Int>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readInt())
                }
            }
        },
        parcel.createStringArrayList()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else HelpLinksDictionary.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(displayOrder)
        out.writeString(description)
        out.writeString(tileSize.name)
        
        // Copied into a local so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val gameIdsList = this.gameIdsList
        if (gameIdsList == null) {
            out.writeInt(0)
        } else {
            // Presence flag, then element count, then the elements
            out.writeInt(1)
            out.writeInt(gameIdsList.size)
            gameIdsList.forEach { out.writeInt(it) }
        }
        
        // Written without a presence flag because the non-null type rules out null; the reader's
        // createStringArrayList()!! depends on that.
        out.writeStringList(gameTokensList)
        out.writeString(recentlyPlayedGameIndex)
        
        if (doubleSlider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (doubleSlider == true) 1 else 0)
        }
        
        out.writeString(image)
        out.writeString(subTitle)
        
        if (helpLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The flags are passed through so the nested object is written in the same context as
            // its parent.
            helpLink?.writeToParcel(out, flags)
        }
        
        out.writeString(categoryName)
        out.writeString(maximumNumberOfRecommendedGames)
        out.writeString(rotationPeriodInMinutes)
        out.writeString(rotationStartDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Sliders are considered equal when description and tile size match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as CuratedCategoriesSlider
        return description == that.description && tileSize == that.tileSize
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal sliders always produce equal
        // hash codes.
        return Objects.hash(description, tileSize)
    }

    override fun toString(): String {
        // Includes only description and tile size; a null description prints as
        // description='null'.
        return "CuratedCategoriesSliders{" +
                " description='" + description + '\''.toString() +
                ", tileSize=" + tileSize +
                '}'.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuratedCategoriesSlider> = object : Parcelable.Creator<CuratedCategoriesSlider> {
            override fun createFromParcel(parcel: Parcel): CuratedCategoriesSlider {
                return CuratedCategoriesSlider(parcel)
            }

            override fun newArray(size: Int): Array<CuratedCategoriesSlider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
