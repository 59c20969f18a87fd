/*
 * Holds one offer for the my-offers tab. Gson fills most fields from the JSON keys, while
 * noOffersData, isGamesAreaVisible and the three promotion fields are set in code afterwards.
 * updateMainValues or updateMainValuesDemo should run after parsing to derive promotionId,
 * promotionType and promotionState, because getMatchingItem and getMatchingItemPos compare only
 * those derived values. writeToParcel and CREATOR.createFromParcel share one fixed field sequence,
 * so adding, removing or reordering a field means changing both the same way. Nullable Int and
 * Boolean fields travel as a presence flag followed by the value.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.offers.PromotionType
import com.calbeza.component.feeds.GameTokenImage
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, which lets CREATOR build an empty instance with
 * MyOffersTabOffer() and then assign each field from the parcel.
 */
class MyOffersTabOffer(

    @SerializedName("offer_id")
    var offerId: Int? = null,

    @SerializedName("offer_token")
    var offerToken: String? = null,

    @SerializedName("offer_category")
    var offerCategory: String? = null,

    @SerializedName("offer_type")
    var offerType: String? = null,

    @SerializedName("offer_status")
    var offerStatus: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("terms_conditions_link_text")
    var tcsLinkText: String? = null,

    @SerializedName("terms_conditions_link_destination")
    var tcsLinkDestination: String? = null,

    @SerializedName("terms_conditions_link_tooltip")
    var tcsLinkTooltip: String? = null,

    @SerializedName("offer_expired_text")
    var offerExpiredText: String? = null,

    @SerializedName("offer_expired_description")
    var offerExpiredDescription: String? = null,

    @SerializedName("offer_expiry_time")
    var expiryDateTime: String? = null,

    @SerializedName("offer_completed_text")
    var offerCompletedText: String? = null,

    @SerializedName("offer_completed_description")
    var offerCompletedDescription: String? = null,

    @SerializedName("offer_completed_image")
    var offerCompletedImagePath: String? = null,

    @SerializedName("offer_claimed_description")
    var claimedDescription: String? = null,

    @SerializedName("offer_value_title")
    var valueTitle: String? = null,

    @SerializedName("offer_value_initial")
    var offerValueInitial: Int? = null,

    @SerializedName("offer_value_remaining")
    var valueRemaining: Int = 0,

    @SerializedName("wagering_progress_text")
    var wageringProgress: String? = null,

    @SerializedName("percentage_complete")
    var percentageCompleted: Double = 0.0,

    @SerializedName("offer_expires_text")
    var offerExpiresText: String? = null,

    @SerializedName("cancel_offer_button_text")
    var cancelButtonText: String? = null,

    @SerializedName("cancel_offer_button_destination")
    var cancelButtonDestination: String? = null,

    @SerializedName("cancel_message_text")
    var cancellationText: String? = null,

    @SerializedName("eligible_games")
    var eligibleGames: List<GameTokenImage> = emptyList(),

    @SerializedName("eligible_games_text")
    var eligibleGamesTitle: String? = null,

    @SerializedName("view_all_games_text")
    var viewAllTitle: String? = null,

    @SerializedName("play_game_text")
    var playGameTitle: String? = null,

    @SerializedName("is_single_game")
    var isSingleGame: Boolean? = null,

    @SerializedName("offer_unclaimed_description")
    var notClaimedDescription: String? = null,

    @SerializedName("terms_conditions_summary")
    var tcsSummary: String? = null,

    @SerializedName("claim_offer_button_text")
    var claimButtonText: String? = null,

    @SerializedName("claim_offer_button_destination")
    var claimButtonDestination: String? = null,

    @SerializedName("bonus_funds_info_text")
    var bonusFundsInfoText: String? = null,

    @SerializedName("bonus_funds_title")
    var bonusFundsTitle: String? = null,

    @SerializedName("bonus_funds_amount")
    var bonusFundsAmount: Double = 0.0,

    @SerializedName("bonus_funds_amount_formatted")
    var bonusFundsAmountFormatted: String? = null,

    @SerializedName("ringfenced_funds_info_text")
    var myFundsInfoText: String? = null,

    @SerializedName("ringfenced_funds_title")
    var myFundsTitle: String? = null,

    @SerializedName("ringfenced_funds_amount")
    var myFundsAmount: Double = 0.0,

    @SerializedName("ringfenced_funds_amount_formatted")
    var ringfencedFundsAmountFormatted: String? = null,

    @SerializedName("is_deposit_matched")
    var showDepositButton: Boolean = false,

    // manually set
    var noOffersData: NoOffersDisplayableItem? = null,
    var isGamesAreaVisible: Boolean = false,

    // updated main values
    var promotionId: String? = null,
    var promotionType: Int = 0,
    var promotionState: Int = 0

) : AdapterItem, Parcelable {

    // Two offers match when their promotion ids agree and their promotion states are equal;
    // promotionType is not compared. For example, ids "12" and "12" with states 1 and 2 do not
    // match, and two null ids with states 0 and 0 do match.
    private fun hasSameIdAndStatus(other: MyOffersTabOffer): Boolean {
        // The id check runs when at least one side has an id, so that side's id must be matched by
        // an equal non-null id on the other side.
        if (other.promotionId != null || promotionId != null) {
            // If only one side has an id, for example "12" against null, the items are treated as
            // different offers.
            other.promotionId ?: return false
            promotionId ?: return false
            if (other.promotionId != promotionId) return false
        }
        // Reached both when the ids are equal and when both ids are null, so the state alone
        // decides the second case.
        return other.promotionState == this.promotionState
    }

    // Returns the first item in the list that is the same offer in the same state, skipping items
    // of other AdapterItem types, or null if none matches.
    fun getMatchingItem(items: List<AdapterItem>): MyOffersTabOffer? = items.firstOrNull {
        it is MyOffersTabOffer && hasSameIdAndStatus(it)
    } as? MyOffersTabOffer

    // Entries that are not MyOffersTabOffer are skipped. A null list or no match gives -1.
    fun getMatchingItemPos(list: List<AdapterItem?>?) = list?.indexOfFirst {
        it is MyOffersTabOffer && hasSameIdAndStatus(it)
    } ?: -1

    // Returns 0 because the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Each write here has a matching read at the same position in createFromParcel, so the two
    // methods must stay in step.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a presence flag before the value. For example, offerId 42 writes 1 then 42, and
        // null writes only 0.
        offerId?.let { offerId ->
            out.writeInt(1)
            out.writeInt(offerId)
        } ?: out.writeInt(0)
        out.writeString(offerToken)
        out.writeString(offerCategory)
        out.writeString(offerType)
        out.writeString(offerStatus)
        out.writeString(title)
        out.writeString(tcsLinkText)
        out.writeString(tcsLinkDestination)
        out.writeString(tcsLinkTooltip)
        out.writeString(offerExpiredText)
        out.writeString(offerExpiredDescription)
        out.writeString(expiryDateTime)
        out.writeString(offerCompletedText)
        out.writeString(offerCompletedDescription)
        out.writeString(offerCompletedImagePath)
        out.writeString(claimedDescription)
        out.writeString(valueTitle)
        offerValueInitial?.let { offerValueInitial ->
            out.writeInt(1)
            out.writeInt(offerValueInitial)
        } ?: out.writeInt(0)
        out.writeInt(valueRemaining)
        out.writeString(wageringProgress)
        out.writeDouble(percentageCompleted)
        out.writeString(offerExpiresText)
        out.writeString(cancelButtonText)
        out.writeString(cancelButtonDestination)
        out.writeString(cancellationText)
        // The size goes first so the reader knows how many GameTokenImage entries follow. An empty
        // list writes only 0.
        out.writeInt(eligibleGames.size)
        eligibleGames.forEach {
            it.writeToParcel(out,flags)
        }
        out.writeString(eligibleGamesTitle)
        out.writeString(viewAllTitle)
        out.writeString(playGameTitle)
        // Encodes three states. Null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if(isSingleGame != null) {
            out.writeInt(1)
            out.writeInt(if(isSingleGame as Boolean) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeString(notClaimedDescription)
        out.writeString(tcsSummary)
        out.writeString(claimButtonText)
        out.writeString(claimButtonDestination)
        out.writeString(bonusFundsInfoText)
        out.writeString(bonusFundsTitle)
        out.writeDouble(bonusFundsAmount)
        out.writeString(bonusFundsAmountFormatted)
        out.writeString(myFundsInfoText)
        out.writeString(myFundsTitle)
        out.writeDouble(myFundsAmount)
        out.writeString(ringfencedFundsAmountFormatted)
        // Non-null Booleans are written as a single int, 1 for true and 0 for false.
        out.writeInt(if(showDepositButton) 1 else 0)
        // Writes 1 followed by the nested item's own data, or only 0 when noOffersData is null.
        noOffersData?.let { noOffersData ->
            out.writeInt(1)
            noOffersData.writeToParcel(out,flags)
        } ?: out.writeInt(0)
        out.writeInt(if(isGamesAreaVisible) 1 else 0)
        // The derived promotion values are written too, so a restored offer can still be matched
        // without calling updateMainValues again.
        out.writeString(promotionId)
        out.writeInt(promotionType)
        out.writeInt(promotionState)


    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyOffersTabOffer> {
            // Reads fields in exactly the order writeToParcel wrote them. A single extra or
            // missing read shifts every later field onto the wrong bytes.
            override fun createFromParcel(parcel: Parcel): MyOffersTabOffer {
                return MyOffersTabOffer().apply {
                    // The first readInt is the presence flag and the second, read only when the
                    // flag is non-zero, is the value.
                    offerId = if(parcel.readInt() == 0) null else parcel.readInt()
                    offerToken = parcel.readString()
                    offerCategory = parcel.readString()
                    offerType = parcel.readString()
                    offerStatus = parcel.readString()
                    title = parcel.readString()
                    tcsLinkText = parcel.readString()
                    tcsLinkDestination = parcel.readString()
                    tcsLinkTooltip = parcel.readString()
                    offerExpiredText = parcel.readString()
                    offerExpiredDescription = parcel.readString()
                    expiryDateTime = parcel.readString()
                    offerCompletedText = parcel.readString()
                    offerCompletedDescription = parcel.readString()
                    offerCompletedImagePath = parcel.readString()
                    claimedDescription = parcel.readString()
                    valueTitle = parcel.readString()
                    offerValueInitial = if(parcel.readInt() == 0) null else parcel.readInt()
                    valueRemaining = parcel.readInt()
                    wageringProgress = parcel.readString()
                    percentageCompleted = parcel.readDouble()
                    offerExpiresText = parcel.readString()
                    cancelButtonText = parcel.readString()
                    cancelButtonDestination = parcel.readString()
                    cancellationText = parcel.readString()
                    // The element count read here drives how many GameTokenImage entries are read
                    // next.
                    val listSize = parcel.readInt()
                    val list = ArrayList<GameTokenImage>(listSize)
                    repeat(listSize) {
                        list.add(GameTokenImage.CREATOR.createFromParcel(parcel))
                    }
                    eligibleGames = list
                    eligibleGamesTitle = parcel.readString()
                    viewAllTitle = parcel.readString()
                    playGameTitle = parcel.readString()
                    // A 0 flag restores null. Otherwise the next int gives the value, where any
                    // non-zero int means true.
                    isSingleGame = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                    notClaimedDescription = parcel.readString()
                    tcsSummary = parcel.readString()
                    claimButtonText = parcel.readString()
                    claimButtonDestination = parcel.readString()
                    bonusFundsInfoText = parcel.readString()
                    bonusFundsTitle = parcel.readString()
                    bonusFundsAmount = parcel.readDouble()
                    bonusFundsAmountFormatted = parcel.readString()
                    myFundsInfoText = parcel.readString()
                    myFundsTitle = parcel.readString()
                    myFundsAmount = parcel.readDouble()
                    ringfencedFundsAmountFormatted = parcel.readString()
                    showDepositButton = parcel.readInt() != 0
                    // The nested item is read only when its flag is set. Otherwise noOffersData
                    // keeps its default of null.
                    if(parcel.readInt() != 0) noOffersData = NoOffersDisplayableItem.CREATOR.createFromParcel(parcel)
                    isGamesAreaVisible = parcel.readInt() != 0
                    promotionId = parcel.readString()
                    promotionType = parcel.readInt()
                    promotionState = parcel.readInt()
                }
            }

            // Gives an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<MyOffersTabOffer?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mutates the given offer in place and returns that same instance, not a copy.
         */
        fun updateMainValues(offer: MyOffersTabOffer): MyOffersTabOffer = with(offer) {
            // Kotlin's toString on a nullable Int gives the text "null" when offerId is null.
            // promotionId is then non-null and takes part in the id comparison in
            // hasSameIdAndStatus.
            promotionId = offerId.toString()
            // When fromTypeV2 returns null for the offerType string, 0 is stored.
            promotionType = PromotionType.fromTypeV2(offerType) ?: 0
            // An offerStatus that fromStatus maps to null is stored as state 0.
            promotionState = MyOffersTabPromotionState.fromStatus(offerStatus) ?: 0

            this
        }

        /**
         * Demo variant that expects offerType and offerStatus to hold integer text, which it
         * converts with toInt before the lookups. A null type or status is treated as 0.
         */
        fun MyOffersTabOffer.updateMainValuesDemo(): MyOffersTabOffer {
            promotionId = offerId.toString()
            // The enum-like result of fromType is unwrapped to its type value, and 0 is used when
            // the lookup returns null.
            promotionType = PromotionType.fromType(offerType?.toInt()?:0)?.type ?: 0
            // getByValue's result is used directly for its state, with no null fallback.
            promotionState = MyOffersTabPromotionState.getByValue(offerStatus?.toInt()?:0).state

            // Returns the receiver itself, so calls can be chained.
            return this
        }
    }
}
