package com.calbeza.component.components.gamepod

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One game of the games feed (`games/all`): its identity, the images the pods load and the details
 * the game info shows. Gson fills it by field name; every field is optional in the feed.
 */
@Keep
open class GameDictionary(
    var gameId: Int? = null,
    var gameName: String? = null,
    open var gameToken: String? = null,
    var startUrlName: String? = null,
    var urlFriendlyName: String? = null,
    var categoryId: Int? = null,
    var image1000x400: String? = null,
    var baseImageName: String? = null,
    var sgpImagePath: String? = null,
    var exclusiveImagePath: String? = null,
    var debugName: String? = null,
    var copyright: String? = null,
    var jackpotCode: String? = null,
    var reels: String? = null,
    var lines: String? = null,
    var returnToPlayer: String? = null,
    var volatilityValue: String? = null,
    var features: List<String>? = null,
    var regulatedZoneId: Int? = null,
    var providerRegionId: Int? = null,
    var hasCharacter: Boolean? = null,
    var isNew: Boolean? = null,
    var isFeatured: Boolean? = null,
    var startsImmediately: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(gameId)
        out.writeString(gameName)
        out.writeString(gameToken)
        out.writeString(startUrlName)
        out.writeString(urlFriendlyName)
        out.writeValue(categoryId)
        out.writeString(image1000x400)
        out.writeString(baseImageName)
        out.writeString(sgpImagePath)
        out.writeString(exclusiveImagePath)
        out.writeString(debugName)
        out.writeString(copyright)
        out.writeString(jackpotCode)
        out.writeString(reels)
        out.writeString(lines)
        out.writeString(returnToPlayer)
        out.writeString(volatilityValue)
        out.writeValue(features)
        out.writeValue(regulatedZoneId)
        out.writeValue(providerRegionId)
        out.writeValue(hasCharacter)
        out.writeValue(isNew)
        out.writeValue(isFeatured)
        out.writeInt(if (startsImmediately) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDictionary> = object : Parcelable.Creator<GameDictionary> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GameDictionary {
                val loader = GameDictionary::class.java.classLoader
                return GameDictionary(
                    gameId = parcel.readValue(loader) as Int?,
                    gameName = parcel.readString(),
                    gameToken = parcel.readString(),
                    startUrlName = parcel.readString(),
                    urlFriendlyName = parcel.readString(),
                    categoryId = parcel.readValue(loader) as Int?,
                    image1000x400 = parcel.readString(),
                    baseImageName = parcel.readString(),
                    sgpImagePath = parcel.readString(),
                    exclusiveImagePath = parcel.readString(),
                    debugName = parcel.readString(),
                    copyright = parcel.readString(),
                    jackpotCode = parcel.readString(),
                    reels = parcel.readString(),
                    lines = parcel.readString(),
                    returnToPlayer = parcel.readString(),
                    volatilityValue = parcel.readString(),
                    features = parcel.readValue(loader) as List<String>?,
                    regulatedZoneId = parcel.readValue(loader) as Int?,
                    providerRegionId = parcel.readValue(loader) as Int?,
                    hasCharacter = parcel.readValue(loader) as Boolean?,
                    isNew = parcel.readValue(loader) as Boolean?,
                    isFeatured = parcel.readValue(loader) as Boolean?,
                    startsImmediately = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GameDictionary?> = arrayOfNulls(size)
        }
    }
}
