/*
 * Holds a list of promotion page pods and carries it across Android Parcels. writeToParcel writes
 * the list size, then each pod's own parcel form. The creator reads that size back and rebuilds
 * that many pods through PromotionsPagePod.CREATOR, so both sides must keep the same order.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.components.promo_header.PromotionsPagePod

data class HeaderPromotionsDictionary(
    var promotionsPagePodList: List<PromotionsPagePod> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderPromotionsDictionary> = HeaderPromotionsDictionaryCreator()
    }

    class HeaderPromotionsDictionaryCreator : Parcelable.Creator<HeaderPromotionsDictionary> {
        override fun createFromParcel(parcel: Parcel): HeaderPromotionsDictionary {
            val size = parcel.readInt()
            // Capacity comes from the stored count. An empty list writes 0 and reads back as an
            // empty list.
            val list = ArrayList<PromotionsPagePod>(size)
            for (i in 0 until size) {
                list.add(PromotionsPagePod.CREATOR.createFromParcel(parcel))
            }
            return HeaderPromotionsDictionary(list)
        }

        override fun newArray(size: Int): Array<HeaderPromotionsDictionary?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(promotionsPagePodList.size)
        for (pod in promotionsPagePodList) {
            pod.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
