/*
 * Holds one offer that Gson builds from the JSON keys named in @SerializedName, and carries it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order. The nullable Int and Boolean fields and the game
 * list are each preceded by a 1/0 presence flag, so null survives a round trip. promotionType is
 * recomputed from offerType on every read, and cTADictionaryList always yields a new empty list.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.GameTokenImage
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Offer() with no arguments is valid;
 * createFromParcel relies on this before assigning fields one by one. As a data class, equals,
 * hashCode and copy use only these constructor properties, so cTADictionaryList and promotionType
 * take no part in them.
 */
data class Offer(

    @SerializedName("offer_id")
    var offerId: Int? = null,

    @SerializedName("offer_token")
    var promotionToken: String? = null,

    @SerializedName("offer_category")
    var offerCategory: String? = null,

    @SerializedName("offer_type")
    var offerType: String? = null,

    @SerializedName("offer_status")
    var offerStatus: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("terms_conditions_title")
    var termsConditionsTitle: String? = null,

    @SerializedName("terms_conditions_lines")
    var termsConditionsList: List<String>? = listOf(),

    @SerializedName("message")
    var description: String? = null,

    @SerializedName("is_single_game")
    var isSingleGame: Boolean? = false,

    @SerializedName("claim_offer_button_text")
    var claimOfferButtonText: String? = null,

    @SerializedName("claim_offer_button_destination")
    var claimOfferButtonDestination: String? = null,

    @SerializedName("acknowledge_offer_button_text")
    var acknowledgeOfferButtonText: String? = null,

    @SerializedName("not_interested_offer_button_text")
    var notInterestedOfferButtonText: String? = null,

    @SerializedName("not_interested_offer_button_destination")
    var notInterestedOfferButtonDestination: String? = null,

    @SerializedName("continue_button_text")
    var continueButtonText: String? = null,

    @SerializedName("eligible_games")
    var eligibleGamesList: List<GameTokenImage>? = ArrayList(),

    @SerializedName("eligible_games_title")
    var eligibleGamesTitle: String? = null,

    @SerializedName("offer_claimed_text")
    var offerClaimedText: String? = null,

    @SerializedName("view_all_games_link_text")
    var viewAllTitle: String? = null,

    @SerializedName("view_all_games_link_destination")
    var viewAllLink: String? = null,

    @SerializedName("image_path")
    var imagePath: String? = null,

    @SerializedName("claim_offer_button_image_url")
    var claimOfferButtonImageUrl: String? = null,

    @SerializedName("close_offer_button_image_url")
    var closeOfferButtonImageUrl: String? = null,

    @SerializedName("is_deposit_matched")
    var isDepositMatched: Boolean? = false
) : Parcelable {

    // Returns the same reference held in eligibleGamesList, which may be null.
    fun getEligibleGames(): List<GameTokenImage>? {
        return eligibleGamesList
    }

    // Always a fresh empty list; assignments are ignored
    var cTADictionaryList: List<Any>?
        get() = arrayListOf()
        set(cTADictionaryList) {
        }

    // Derived from offerType; assignments are ignored
    var promotionType: PromotionType?
        get() {

            // Each constant's type is compared with the result of fromTypeV2(offerType), which is
            // called again on every pass; the first match wins, and no match gives null.
            for (type in PromotionType.values()) {
                if (type.type == PromotionType.fromTypeV2(this.offerType)) {
                    return type
                }
            }
            return null
        }
        set(promotionType) {
        }

    // The order of writes below is the wire format, so any field that is added, removed or moved
    // must change createFromParcel in the same way, or every later read takes the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // For example, offerId 42 writes 1 and then 42, while null writes only 0, and the
            // reader then skips the value read.
            offerId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(promotionToken)
            writeString(offerCategory)
            writeString(offerType)
            writeString(offerStatus)
            writeString(title)
            writeString(termsConditionsTitle)
            writeStringList(termsConditionsList)
            writeString(description)
            // A Boolean takes a flag and then 1 or 0, so null, false and true are written as [0],
            // [1,0] and [1,1].
            isSingleGame?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(claimOfferButtonText)
            writeString(claimOfferButtonDestination)
            writeString(acknowledgeOfferButtonText)
            writeString(notInterestedOfferButtonText)
            writeString(notInterestedOfferButtonDestination)
            writeString(continueButtonText)
            // The list is written as a flag, a count, and then each GameTokenImage through its own
            // writeToParcel. Two games give 1, 2 and then two encoded entries, and that encoding
            // must match GameTokenImage.CREATOR.
            eligibleGamesList?.let {
                writeInt(1)
                writeInt(it.size)
                val tempList = it
                for (temp in tempList) {
                    temp.writeToParcel(this, flags)
                }
            } ?: writeInt(0)
            writeString(eligibleGamesTitle)
            writeString(offerClaimedText)
            writeString(viewAllTitle)
            writeString(viewAllLink)
            writeString(imagePath)
            writeString(claimOfferButtonImageUrl)
            writeString(closeOfferButtonImageUrl)
            isDepositMatched?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    // Returning 0 declares that no special objects such as file descriptors are in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The text is labelled OfferDictionary rather than Offer, so logs show that name. The two
    // derived properties are left out.
    override fun toString(): String {
        return "OfferDictionary(" +
                "offerId=$offerId, " +
                "promotionToken=$promotionToken, " +
                "offerCategory=$offerCategory, " +
                "offerType=$offerType, " +
                "offerStatus=$offerStatus, " +
                "title=$title, " +
                "termsConditionsTitle=$termsConditionsTitle, " +
                "termsConditionsList=$termsConditionsList, " +
                "description=$description, " +
                "isSingleGame=$isSingleGame, " +
                "claimOfferButtonText=$claimOfferButtonText, " +
                "claimOfferButtonDestination=$claimOfferButtonDestination, " +
                "acknowledgeOfferButtonText=$acknowledgeOfferButtonText, " +
                "notInterestedOfferButtonText=$notInterestedOfferButtonText, " +
                "notInterestedOfferButtonDestination=$notInterestedOfferButtonDestination, " +
                "continueButtonText=$continueButtonText, " +
                "eligibleGamesList=$eligibleGamesList, " +
                "eligibleGamesTitle=$eligibleGamesTitle, " +
                "offerClaimedText=$offerClaimedText, " +
                "viewAllTitle=$viewAllTitle, " +
                "viewAllLink=$viewAllLink, " +
                "imagePath=$imagePath, " +
                "claimOfferButtonImageUrl=$claimOfferButtonImageUrl, " +
                "closeOfferButtonImageUrl=$closeOfferButtonImageUrl, " +
                "isDepositMatched=$isDepositMatched" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(source: Parcel): Offer {

               // The object starts from default values and every field is then overwritten, so a
               // default such as isSingleGame = false is replaced by whatever was written, null
               // included.
               return Offer().apply {
                   with(source) {
                       // The condition's readInt runs first and consumes the presence flag, and
                       // only a nonzero flag leads to the second readInt for the value, which
                       // mirrors writeToParcel.
                       offerId = if (readInt() == 0) null else readInt()
                       promotionToken = readString()
                       offerCategory = readString()
                       offerType = readString()
                       offerStatus = readString()
                       title = readString()
                       termsConditionsTitle = readString()
                       // This pairs with writeStringList on the writing side and returns an
                       // ArrayList.
                       termsConditionsList = createStringArrayList()
                       description = readString()
                       // After a present flag, any nonzero second int reads as true.
                       isSingleGame = if (readInt() == 0) null else readInt() != 0
                       claimOfferButtonText = readString()
                       claimOfferButtonDestination = readString()
                       acknowledgeOfferButtonText = readString()
                       notInterestedOfferButtonText = readString()
                       notInterestedOfferButtonDestination = readString()
                       continueButtonText = readString()
                       // A zero flag restores null; otherwise a list is rebuilt, which is empty
                       // when the written count was 0.
                       eligibleGamesList = if (readInt() == 0){
                           null
                       } else {
                           val tempEligibleGames: ArrayList<GameTokenImage>? = arrayListOf()
                           // The readInt in the range is evaluated once to give the element count,
                           // and each pass then consumes one encoded GameTokenImage from source.
                           for (i in 0 until readInt()){
                               val tempItem: GameTokenImage? = GameTokenImage.CREATOR.createFromParcel(source)
                               tempEligibleGames?.add(tempItem!!)
                           }
                           tempEligibleGames
                       }
                       eligibleGamesTitle = readString()
                       offerClaimedText = readString()
                       viewAllTitle = readString()
                       viewAllLink = readString()
                       imagePath = readString()
                       claimOfferButtonImageUrl = readString()
                       closeOfferButtonImageUrl = readString()
                       // This is the last value read and must stay the last one written in
                       // writeToParcel.
                       isDepositMatched = if (readInt() == 0) null else readInt() != 0
                   }
               }
            }

            // The platform uses this to make typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
