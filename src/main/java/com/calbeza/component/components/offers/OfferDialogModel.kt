/*
 * Carries an optional Offer into a dialog. create wraps the offer in this model, stores the model
 * in a Bundle under a private key and passes that bundle to DialogModelProvider as dialog data.
 * The Bundle constructor later pulls the model back out by the same key. The read-only properties
 * forward to the held offer and yield null when there is none. Parceling writes a presence flag
 * followed by the offer's own fields, and the creator reads the same layout.
 */
package com.calbeza.component.components.offers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.GameTokenImage
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider

class OfferDialogModel(
    var offerDictionary: Offer? = null
) : Parcelable {

    /**
     * Leaves offerDictionary null when the bundle has no entry under the key or the entry is not
     * an OfferDialogModel; otherwise it copies the stored model's offer into this new instance.
     */
    constructor(offerDialogModelBundle: Bundle) : this() {
        (offerDialogModelBundle.getParcelable<Parcelable>(OFFER_DIALOG_MODEL_KEY) as? OfferDialogModel)
            .let { offerDialogModel ->
                offerDictionary = offerDialogModel?.offerDictionary
            }
    }

    private fun build(): Bundle {
        return Bundle().apply {
            // Stores this instance under the same key that the Bundle constructor reads.
            putParcelable(OFFER_DIALOG_MODEL_KEY, this@OfferDialogModel)
        }
    }

    /**
     * Mutates this instance and returns it, so create can chain build onto it.
     */
    private fun withOfferDictionary(offerDictionary: Offer?): OfferDialogModel {
        this.offerDictionary = offerDictionary
        return this
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // 0 marks no offer and 1 marks an offer whose fields follow; createFromParcel checks
            // this flag before calling Offer.CREATOR.
            if (offerDictionary == null) {
                writeInt(0)
            } else {
                writeInt(1)
                offerDictionary!!.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    val title: String?
        get() = offerDictionary?.title

    val description: String?
        get() = offerDictionary?.description

    val imagePath: String?
        get() = offerDictionary?.imagePath

    val claimOfferButtonText: String?
        get() = offerDictionary?.claimOfferButtonText

    val acknowledgeOfferButtonText: String?
        get() = offerDictionary?.acknowledgeOfferButtonText

    val continueOfferButtonText: String?
        get() = offerDictionary?.continueButtonText

    val notInterestedOfferButtonText: String?
        get() = offerDictionary?.notInterestedOfferButtonText

    val viewAllTitle: String?
        get() = offerDictionary?.viewAllTitle

    val eligibleGamesTitle: String?
        get() = offerDictionary?.eligibleGamesTitle

    val eligibleGames: List<GameTokenImage>?
        get() = offerDictionary?.getEligibleGames()

    val offerClaimedText: String?
        get() = offerDictionary?.offerClaimedText

    val termsConditionsTitle: String?
        get() = offerDictionary?.termsConditionsTitle

    val termsConditionsList: List<String?>?
        get() = offerDictionary?.termsConditionsList

    val cTADictionaryList: List<Any>?
        get() = offerDictionary?.cTADictionaryList

    companion object OfferDialogModelFactory {
        private const val OFFER_DIALOG_MODEL_KEY = "OFFER_DIALOG_MODEL_KEY"

        @JvmField
        val CREATOR: Parcelable.Creator<OfferDialogModel> = OfferDialogModelCreator()

        class OfferDialogModelCreator : Parcelable.Creator<OfferDialogModel> {
            override fun createFromParcel(parcel: Parcel) =
                OfferDialogModel(parcel.run {
                    // Any nonzero flag counts as present, which matches the 1 written by
                    // writeToParcel.
                    if (readInt() == 0) {
                        null
                    } else {
                        Offer.CREATOR.createFromParcel(this)
                    }
                })

            override fun newArray(size: Int): Array<OfferDialogModel?> =
                arrayOfNulls(size)
        }

        /**
         * The tag goes straight to DialogModelProvider, and the returned DialogModel holds the
         * bundle produced by build.
         */
        fun create(tag: String, offersDictionary: Offer): DialogModel {
            return DialogModelProvider.create(tag).withDialogData(
                OfferDialogModel().withOfferDictionary(
                    offersDictionary)
                    .build()
            )
        }
    }
}
