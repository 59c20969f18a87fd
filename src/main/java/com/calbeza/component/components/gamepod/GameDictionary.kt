package com.calbeza.component.components.gamepod

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.search.SearchGameItem
import com.google.gson.annotations.SerializedName

/**
 * One game as the games feeds (games/all, categories, game detail) describe it. Gson fills the
 * fields; the getters and setters come from SearchGameItem, so the whole games list can be searched.
 */
open class GameDictionary(
    @SerializedName("game_id") private var gameId: Int? = null,
    @SerializedName("game_name") private var gameName: String? = null,
    @SerializedName("game_token") private var gameToken: String? = null,
    @SerializedName("base_image_name") private var baseImageName: String? = null,
    @SerializedName("category_id") private var categoryId: Int? = null,
    @SerializedName("copyright") private var copyright: String? = null,
    @SerializedName("debug_name") private var debugName: String? = null,
    @SerializedName("exclusive_image_path") private var exclusiveImagePath: String? = null,
    @SerializedName("features") private var features: List<String>? = null,
    @SerializedName("has_character_image") private var hasCharacter: Boolean? = null,
    @SerializedName("jackpot_code") private var jackpotCode: String? = null,
    @SerializedName("lines") private var lines: String? = null,
    @SerializedName("provider_region_id") private var providerRegionId: Int? = null,
    @SerializedName("reels") private var reels: String? = null,
    @SerializedName("regulated_zone_id") private var regulatedZoneId: Int? = null,
    @SerializedName("sgp_image_path") private var sgpImagePath: String? = null,
    @SerializedName("volatility") private var volatilityValue: String? = null,
    @SerializedName("is_featured") private var featured: Boolean? = null,
    @SerializedName("is_new") private var isNew: Boolean? = null,
    @SerializedName("rtp") var returnToPlayer: String? = null,
    @SerializedName("start_url_name") var startUrlName: String? = null,
    @SerializedName("image_1000x400") var image1000x400: String? = null,
    @SerializedName("starts_immediately") var startsImmediately: Boolean = false,
) : SearchGameItem, Parcelable {

    override fun getBaseImageName(): String? = baseImageName
    override fun getCategoryId(): Int? = categoryId
    override fun getCopyright(): String? = copyright
    override fun getDebugName(): String? = debugName
    override fun getExclusiveImagePath(): String? = exclusiveImagePath
    override fun getFeatures(): List<String>? = features
    override fun getGameId(): Int? = gameId
    override fun getGameName(): String? = gameName
    override fun getGameToken(): String? = gameToken
    override fun getHasCharacter(): Boolean? = hasCharacter
    override fun getJackpotCode(): String? = jackpotCode
    override fun getLines(): String? = lines
    override fun getProviderRegionId(): Int? = providerRegionId
    override fun getReels(): String? = reels
    override fun getRegulatedZoneId(): Int? = regulatedZoneId
    override fun getSgpImagePath(): String? = sgpImagePath
    override fun getVolatilityValue(): String? = volatilityValue
    override fun isFeatured(): Boolean? = featured
    override fun isNew(): Boolean? = isNew

    override fun setBaseImageName(baseImageName: String?) { this.baseImageName = baseImageName }
    override fun setCategoryId(categoryId: Int?) { this.categoryId = categoryId }
    override fun setCopyright(copyright: String?) { this.copyright = copyright }
    override fun setDebugName(debugName: String?) { this.debugName = debugName }
    override fun setExclusiveImagePath(exclusiveImagePath: String?) { this.exclusiveImagePath = exclusiveImagePath }
    override fun setFeatured(featured: Boolean?) { this.featured = featured }
    override fun setFeatures(features: List<String>?) { this.features = features }
    override fun setGameId(gameId: Int?) { this.gameId = gameId }
    override fun setGameName(gameName: String?) { this.gameName = gameName }
    override fun setGameToken(gameToken: String?) { this.gameToken = gameToken }
    override fun setHasCharacter(hasCharacter: Boolean?) { this.hasCharacter = hasCharacter }
    override fun setJackpotCode(jackpotCode: String?) { this.jackpotCode = jackpotCode }
    override fun setLines(lines: String?) { this.lines = lines }
    override fun setNew(isNew: Boolean?) { this.isNew = isNew }
    override fun setProviderRegionId(providerRegionId: Int?) { this.providerRegionId = providerRegionId }
    override fun setReels(reels: String?) { this.reels = reels }
    override fun setRegulatedZoneId(regulatedZoneId: Int?) { this.regulatedZoneId = regulatedZoneId }
    override fun setSgpImagePath(sgpImagePath: String?) { this.sgpImagePath = sgpImagePath }
    override fun setVolatilityValue(volatilityValue: String?) { this.volatilityValue = volatilityValue }

    /** Every field, in parcel order; equality and the hash go over these values. */
    private fun values(): List<Any?> = listOf(
        getGameId(), getGameName(), getGameToken(), baseImageName, categoryId, copyright, debugName,
        exclusiveImagePath, features, hasCharacter, jackpotCode, lines, providerRegionId, reels,
        regulatedZoneId, sgpImagePath, volatilityValue, featured, isNew, returnToPlayer, startUrlName,
        image1000x400, startsImmediately
    )

    override fun equals(other: Any?): Boolean =
        this === other || (other != null && other.javaClass == javaClass && (other as GameDictionary).values() == values())

    override fun hashCode(): Int = values().hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(getGameId())
        out.writeString(getGameName())
        out.writeString(getGameToken())
        out.writeString(baseImageName)
        out.writeValue(categoryId)
        out.writeString(copyright)
        out.writeString(debugName)
        out.writeString(exclusiveImagePath)
        out.writeValue(features)
        out.writeValue(hasCharacter)
        out.writeString(jackpotCode)
        out.writeString(lines)
        out.writeValue(providerRegionId)
        out.writeString(reels)
        out.writeValue(regulatedZoneId)
        out.writeString(sgpImagePath)
        out.writeString(volatilityValue)
        out.writeValue(featured)
        out.writeValue(isNew)
        out.writeString(returnToPlayer)
        out.writeString(startUrlName)
        out.writeString(image1000x400)
        out.writeInt(if (startsImmediately) 1 else 0)
    }

    companion object {
        /** The games marked featured, in their order. */
        fun getFeaturedGamepods(gamePods: List<GameDictionary>?): List<GameDictionary> = gamePods.orEmpty().filter { it.isFeatured() == true }

        /** The games as given, typed as GameDictionary. */
        fun getGamepods(games: List<GameDictionary>?): List<GameDictionary> = games.orEmpty().toList()

        @JvmField
        val CREATOR: Parcelable.Creator<GameDictionary> = object : Parcelable.Creator<GameDictionary> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GameDictionary {
                val loader = GameDictionary::class.java.classLoader
                return GameDictionary(
                    parcel.readValue(loader) as Int?, parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as Int?, parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as List<String>?, parcel.readValue(loader) as Boolean?,
                    parcel.readString(), parcel.readString(), parcel.readValue(loader) as Int?, parcel.readString(),
                    parcel.readValue(loader) as Int?, parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as Boolean?, parcel.readValue(loader) as Boolean?,
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GameDictionary?> = arrayOfNulls(size)
        }
    }
}
