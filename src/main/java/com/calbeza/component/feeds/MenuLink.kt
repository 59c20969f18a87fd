package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.enums.LinkPosition
import com.calbeza.component.enums.LinkSource
import com.calbeza.component.enums.LinkType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.Serializable
import java.lang.reflect.Type

/**
 * One link of the members menu, from the core content's MenuLinks (Grid, List and Regulatory
 * groups) or built locally for the menu's own rows (logout, user data, tabs, ...).
 */
class MenuLink(
    var text: String = "",
    var url: String? = null,
    var type: LinkType = LinkType.LINK_TYPE_UNKNOWN,
    linkPosition: LinkPosition = LinkPosition.LINK_POSITION_UNKNOWN,
    iconURL: String? = null,
    var partialBlocklistText: ArrayList<String>? = null
) : OrderedAdapterItem, Parcelable, Serializable {

    var position: LinkPosition = linkPosition

    var icon: String? = iconURL

    var source: LinkSource = LinkSource.LINK_SOURCE_UNKNOWN

    override var displayOrder: Int = 0

    /**
     * Named features of the link ("MessageCount": the link that shows the unread message count).
     */
    var features: List<String>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(url)
        out.writeString(type.name)
        out.writeString(position.name)
        out.writeString(icon)
        out.writeStringList(partialBlocklistText)
        out.writeString(source.name)
        out.writeInt(displayOrder)
        out.writeStringList(features)
    }

    /** Gson reads and writes a link's type as its number. */
    class LinkTypeAdapter : JsonSerializer<LinkType>, JsonDeserializer<LinkType> {
        override fun serialize(src: LinkType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.value)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LinkType =
            LinkType.fromInt(json.asInt)
    }

    /** Gson reads and writes a link's position as its one-letter code. */
    class LinkPositionAdapter : JsonSerializer<LinkPosition>, JsonDeserializer<LinkPosition> {
        override fun serialize(src: LinkPosition, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.value ?: "")

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LinkPosition =
            LinkPosition.fromString(json.asString)
    }

    /** Gson reads and writes a link's source as its name. */
    class LinkSourceAdapter : JsonSerializer<LinkSource>, JsonDeserializer<LinkSource> {
        override fun serialize(src: LinkSource, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.value ?: "")

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LinkSource =
            LinkSource.fromString(json.asString)
    }

    companion object {
        /**
         * The address to open for a link's href: an href of only white space opens nothing.
         */
        @JvmStatic
        fun getUrl(url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }

        @JvmField
        val CREATOR: Parcelable.Creator<MenuLink> = object : Parcelable.Creator<MenuLink> {
            override fun createFromParcel(parcel: Parcel): MenuLink =
                MenuLink(
                    text = parcel.readString() ?: "",
                    url = parcel.readString(),
                    type = LinkType.valueOf(parcel.readString()!!),
                    linkPosition = LinkPosition.valueOf(parcel.readString()!!),
                    iconURL = parcel.readString(),
                    partialBlocklistText = parcel.createStringArrayList()
                ).apply {
                    source = LinkSource.valueOf(parcel.readString()!!)
                    displayOrder = parcel.readInt()
                    features = parcel.createStringArrayList()
                }

            override fun newArray(size: Int): Array<MenuLink?> = arrayOfNulls(size)
        }
    }
}
