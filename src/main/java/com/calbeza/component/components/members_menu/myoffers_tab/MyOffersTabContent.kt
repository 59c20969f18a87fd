/*
 * Holds the My Offers tab feed: the offer list read from the JSON key offers, the empty-state text
 * and link, and a flag for updating claimed offers. It can be written to and rebuilt from a
 * Parcel, so writeToParcel and MyOffersTabContentCreator must keep the same field order.
 * removeDictionary deletes one matching offer from the list.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.MenuLink
import com.google.gson.annotations.SerializedName

open class MyOffersTabContent(
    @SerializedName("offers")
    var myOffersTabDictionaryList : MutableList<MyOffersTabOffer>? = mutableListOf(),
    open override var noOffersText : String? = null,
    open override var noOffersLink : MenuLink? = null,
    open override var shouldUpdateClaimed : Boolean = false

) : BaseFeedData(), MyOffersTabData, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: list presence flag, then size and each offer; text; link presence flag and link;
     * boolean as 1 or 0. For example, a null list writes just 0, while an empty list writes 1 then
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        myOffersTabDictionaryList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (dict in it) {
                dict.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)

        out.writeString(noOffersText)

        noOffersLink?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        out.writeInt(if (shouldUpdateClaimed) 1 else 0)
    }

    /**
     * Casts the item, so anything other than a MyOffersTabOffer throws ClassCastException. A
     * position of -1 or a null list leaves the content unchanged.
     */
    override fun removeDictionary(dictionary: AdapterItem) {
        val dictionaryItem = dictionary as MyOffersTabOffer
        val pos = dictionaryItem.getMatchingItemPos(myOffersTabDictionaryList)
        if (pos > -1) myOffersTabDictionaryList?.removeAt(pos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyOffersTabContent> = MyOffersTabContentCreator()
    }

    class MyOffersTabContentCreator : Parcelable.Creator<MyOffersTabContent> {
        override fun createFromParcel(parcel: Parcel) : MyOffersTabContent {

            // A 0 flag restores a null list; otherwise size offers are read back in order. An
            // empty list therefore comes back empty, not null.
            val dicts = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<MyOffersTabOffer>(size).also {
                    for (n in 0 until size)
                        it.add(MyOffersTabOffer.CREATOR.createFromParcel(parcel))
                }
            }

            val noOffersText = parcel.readString()
            val noOffersLink = if (parcel.readInt() == 0) null else MenuLink.CREATOR.createFromParcel(parcel)
            val shouldUpdateClaimed = parcel.readInt() != 0

            return MyOffersTabContent(dicts, noOffersText, noOffersLink, shouldUpdateClaimed)
        }

        override fun newArray(size: Int): Array<MyOffersTabContent?> {
            return arrayOfNulls(size)
        }
    }
}
