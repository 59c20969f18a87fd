/*
 * Data for the empty-state row of the My Offers list: optional text, a string resource id for the
 * view-offers label, and an optional link. All three round-trip through a Parcel.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.MenuLink

data class NoOffersDisplayableItem(
    var noOffersText : String? = null,
    var viewOffersText : Int = StringResourceIds.members_tab_my_offers_view_offers,
    var noOffersLink : MenuLink? = null
) : AdapterItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the text, then the label id, then int 1 and the link, or int 0 alone when there is no
     * link. The creator reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noOffersText)
        dest.writeInt(viewOffersText)
        noOffersLink?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        // CREATOR belongs to companion object
        @JvmField
        val CREATOR: Parcelable.Creator<NoOffersDisplayableItem> = NoOffersDisplayableItemCreator()
    }

    class NoOffersDisplayableItemCreator : Parcelable.Creator<NoOffersDisplayableItem> {
        override fun createFromParcel(parcel: Parcel) : NoOffersDisplayableItem {
            val noOffersText = parcel.readString()
            val seeOffersText = parcel.readInt()
            val noOffersLink = if (parcel.readInt() == 0) null else MenuLink.CREATOR.createFromParcel(parcel)

            return NoOffersDisplayableItem(noOffersText, seeOffersText, noOffersLink)
        }

        override fun newArray(size: Int): Array<NoOffersDisplayableItem?> {
            return arrayOfNulls<NoOffersDisplayableItem>(size)
        }
    }
}
