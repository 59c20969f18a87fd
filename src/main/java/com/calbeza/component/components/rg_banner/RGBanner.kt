/*
 * Holds one banner's header texts, pods and action button as an adapter item ranked by order, and
 * flattens it into a Parcel and back. writeToParcel writes order, the three strings, the pod
 * count, each pod, then the button, and RgBannerCreator reads them back in that exact sequence, so
 * any change must be made on both sides.
 */
package com.calbeza.component.components.rg_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.OrderedAdapterItem

data class RgBanner(
    var order: Int,
    var header: String,
    var subTitle1: String,
    var subTitle2: String,
    var rgBannerPodsList: List<RgBannerPod>,
    var rgBannerActionButton: RgBannerButton,
) : Parcelable, OrderedAdapterItem {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RgBanner> = RgBannerCreator()
    }

    /**
     * Feeds the adapter framework's ordering contract straight from the mutable order field.
     */
    override val displayOrder: Int
        get() = this.order

    class RgBannerCreator : Parcelable.Creator<RgBanner> {
        override fun createFromParcel(source: Parcel): RgBanner {
            val order = source.readInt()
            // Each readString()!! throws if the parcel holds null at that slot.
            val header = source.readString()!!
            val subTitle1 = source.readString()!!
            val subTitle2 = source.readString()!!
            // The count must be read before the pods so the cursor stays aligned; a count of 2
            // reads two pods, then the button.
            val podsListSize = source.readInt()
            val rgBannerPodsList: MutableList<RgBannerPod> = ArrayList(podsListSize)
            (0 until podsListSize).forEach { _ ->
                rgBannerPodsList.add(RgBannerPod.CREATOR.createFromParcel(source))
            }
            // The button comes last because writeToParcel writes it after every pod.
            val rgBannerActionButton = RgBannerButton.CREATOR.createFromParcel(source)

            return RgBanner(
                order, header, subTitle1, subTitle2, rgBannerPodsList, rgBannerActionButton
            )
        }

        override fun newArray(size: Int): Array<RgBanner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(order)
        out.writeString(header)
        out.writeString(subTitle1)
        out.writeString(subTitle2)
        out.writeInt(rgBannerPodsList.size)
        rgBannerPodsList.forEach {
            it.writeToParcel(out, flags)
        }
        rgBannerActionButton.writeToParcel(out, flags)
    }
}
