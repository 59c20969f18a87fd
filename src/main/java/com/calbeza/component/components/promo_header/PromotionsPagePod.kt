/*
 * Holds one promotion's display data (title, two image URLs, terms and two call-to-action objects)
 * as an adapter item that can travel in a Parcel. writeToParcel and PromotionsPagePodCreator must
 * handle the fields in the same order. The secondary call to action is preceded by an int presence
 * flag. updateCallToActionsWithPromotionName copies debugName onto both call-to-action objects.
 */
package com.calbeza.component.components.promo_header

import android.os.Parcel
import android.os.Parcelable
import app.components.callaction.DefaultCallToAction
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.call_to_action.CallToActionDictionary

/**
 * Describes a Promotion.
 * Contains details needed to connect to a Call To Action.
 */
data class PromotionsPagePod(
    var title: String? = null,
    var portraitImageUrl: String? = null,
    var landscapeImageUrl: String? = null,
    var termsAndConditions: List<String>? = null,
    var callToActionDictionary:CallToActionDictionary? = null,
    var secondaryCallToAction: DefaultCallToAction? = null,
    var debugName: String? = null
): AdapterItem, Parcelable {
    /**
     * Skips whichever call-to-action object is null; a null debugName sets promotionName to null
     * on each existing one.
     */
    fun updateCallToActionsWithPromotionName() {
        callToActionDictionary?.promotionName = debugName
        secondaryCallToAction?.promotionName = debugName
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionsPagePod> = PromotionsPagePodCreator()
    }

    class PromotionsPagePodCreator : Parcelable.Creator<PromotionsPagePod> {
        override fun createFromParcel(`in`: Parcel): PromotionsPagePod {
            // Arguments mirror writeToParcel's order; a flag read as 0 means no secondary
            // call-to-action fields follow.
            return PromotionsPagePod(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.createStringArrayList(),
                `in`.readParcelable(PromotionsPagePod::class.java.classLoader),
                if (`in`.readInt() == 0) null else DefaultCallToAction.CREATOR.createFromParcel(`in`),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<PromotionsPagePod?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(portraitImageUrl)
        dest.writeString(landscapeImageUrl)
        dest.writeStringList(termsAndConditions)
        dest.writeParcelable(callToActionDictionary, flags)
        // Writing 0 or 1 first lets the creator know whether to read DefaultCallToAction fields
        // inline.
        if (secondaryCallToAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            secondaryCallToAction!!.writeToParcel(dest, flags)
        }
        // debugName is written last, matching the last read in createFromParcel.
        dest.writeString(debugName)
    }
}
