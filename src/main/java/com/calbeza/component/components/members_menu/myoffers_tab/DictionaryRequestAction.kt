/*
 * Pairs an optional MyOffersTabOffer with a flag that marks the request as a cancel, and makes the
 * pair a list item that can travel through a Parcel. writeToParcel and the nested creator must
 * agree on field order, because the creator reads the fields back in the order they were written.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.BaseFeedData

class DictionaryRequestAction(
    var requestedDictionary : MyOffersTabOffer? = null,
    var isCancelAction : Boolean = false
) : BaseFeedData(), AdapterItem,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: int 1 followed by the offer, or int 0 alone when there is no offer, then the cancel
     * flag written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        requestedDictionary?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeInt(if (isCancelAction) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DictionaryRequestAction> = DictionaryRequestActionCreator()
    }

    class DictionaryRequestActionCreator : Parcelable.Creator<DictionaryRequestAction> {
        override fun createFromParcel(parcel: Parcel): DictionaryRequestAction {
            val dictionary = if (parcel.readInt() == 0) null else MyOffersTabOffer.CREATOR.createFromParcel(parcel)
            val isCancelAction = parcel.readInt() != 0

            return DictionaryRequestAction(dictionary, isCancelAction)
        }

        override fun newArray(size: Int): Array<DictionaryRequestAction?> {
            return arrayOfNulls(size)
        }
    }
}
