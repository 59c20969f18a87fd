/*
 * Turns a JSON element into a FreeSpinsContentFeed. Gson calls deserialize, which has the context
 * parse the element into a Content tree and hands that tree to mapFreeSpinsContent. That method
 * looks up a standard banner node by name and a new-player offer node by type, and the matching
 * mapper fills a fresh model from each node it finds. Most text fields are copied key by key, with
 * an empty string standing in for a missing value. The class keeps no fields, so calls share no
 * state.
 */
package app.content

import com.calbeza.component.components.free_spins.BannerType
import com.calbeza.component.components.free_spins.FreeSpinsBanner
import com.calbeza.component.components.free_spins.FreeSpinsBannerContent
import com.calbeza.component.components.free_spins.IdentifiedReelItem
import com.calbeza.component.components.free_spins.ImageReelItem
import com.calbeza.orchestrator.feeds.FreeSpinsContentFeed
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FreeSpinsContentDeserializer : JsonDeserializer<FreeSpinsContentFeed> {

    /**
     * Sets bannerType to the standard type regardless of the input. It then copies each text field
     * from its own key and attaches both reel lists.
     */
    private fun mapFreeSpinsBanner(obj: Content): FreeSpinsBanner {

        val freeSpinsBanner = FreeSpinsBanner()

        freeSpinsBanner.bannerType = BannerType.BannerStandard.type
        freeSpinsBanner.attemptsRemainingText = obj.get("AttemptsRemainingText") ?: ""
        freeSpinsBanner.attemptRemainingText = obj.get("AttemptRemainingText") ?: ""
        freeSpinsBanner.backgroundVideo = obj.get("BackgroundVideo") ?: ""
        // The source key is AlternativeVideo, while the target field is alternateVideo.
        freeSpinsBanner.alternateVideo = obj.get("AlternativeVideo") ?: ""
        freeSpinsBanner.claimButtonText = obj.get("ClaimNowButtonText") ?: ""
        freeSpinsBanner.depositText = obj.get("DepositText") ?: ""
        freeSpinsBanner.freeSpinsText = obj.get("FreeSpinsText") ?: ""
        freeSpinsBanner.nextAttemptText = obj.get("NextAttemptText") ?: ""
        freeSpinsBanner.playNowText = obj.get("PlayNowText") ?: ""
        freeSpinsBanner.reelIconsPath = obj.get("IconsPath") ?: ""
        // Reads the same FreeSpinsText key as freeSpinsText above, so both fields always hold the
        // same value.
        freeSpinsBanner.spinsText = obj.get("FreeSpinsText") ?: ""
        freeSpinsBanner.termsAndConditionsLinkText = obj.get("TermsAndConditionsLinkText") ?: ""
        freeSpinsBanner.termsAndConditionsLinkUrl = obj.get("TermsAndConditionsLinkUrl") ?: ""
        freeSpinsBanner.termsAndConditionsText = obj.get("TermsAndConditionsText") ?: ""
        freeSpinsBanner.title1Text = obj.get("Title1Text") ?: ""
        freeSpinsBanner.title2Text = obj.get("Title2Text") ?: ""
        freeSpinsBanner.videoPauseImage = obj.get("VideoPauseImage") ?: ""
        freeSpinsBanner.videoPauseImageAltText = obj.get("VideoPauseImageAltText") ?: ""
        freeSpinsBanner.videoPlayImage = obj.get("VideoPlayImage") ?: ""
        freeSpinsBanner.videoPlayImageAltText = obj.get("VideoPlayImageAltText") ?: ""
        freeSpinsBanner.backgroundImageUrl = obj.get("BackgroundImageUrl") ?: ""
        freeSpinsBanner.loginButtonText = obj.get("LoginButtonText") ?: ""
        freeSpinsBanner.wonText = obj.get("WonText") ?: ""
        freeSpinsBanner.shortNextAttemptText = obj.get("ShortNextAttemptText") ?: ""

        // Each reel list stays null, rather than empty, when the node has no children of that
        // kind.
        freeSpinsBanner.slotMachineNumberReelItems = mapSlotMachineNumberReelItems(obj)
        freeSpinsBanner.slotMachineFruitReelItems = mapSlotMachineFruitReelItems(obj)

        return freeSpinsBanner
    }

    /**
     * Builds one IdentifiedReelItem per StandardSlotMachineNumberReelItem child, in child order.
     * Returns null when findChildren returns null.
     */
    private fun mapSlotMachineNumberReelItems(obj: Content): List<IdentifiedReelItem>? {
        val items = obj.findChildren("StandardSlotMachineNumberReelItem") ?: return null

        // Sized to the child count because exactly one item is added per child.
        val reelItems = ArrayList<IdentifiedReelItem>(items.size)
        for (item in items) {
            val idr = IdentifiedReelItem()
            idr.id = item.get("Identifier") ?: ""
            idr.imageFileName = item.get("ImageFileName") ?: ""
            // parseBoolean yields true only for "true" in any letter case. A null or any other
            // text gives false, for example "yes" gives false.
            idr.startReelItem = java.lang.Boolean.parseBoolean(item.get("StartReelItem"))

            reelItems.add(idr)
        }

        return reelItems
    }

    /**
     * Works like the number reel mapping, but for fruit children, and reads no Identifier.
     */
    private fun mapSlotMachineFruitReelItems(obj: Content): List<ImageReelItem>? {

        val items = obj.findChildren("StandardSlotMachineFruitReelItem") ?: return null

        val reelItems = ArrayList<ImageReelItem>(items.size)
        for (item in items) {
            val ir = ImageReelItem()
            ir.imageFileName = item.get("ImageFileName") ?: ""
            ir.startReelItem = java.lang.Boolean.parseBoolean(item.get("StartReelItem"))

            reelItems.add(ir)
        }

        return reelItems
    }

    /**
     * Unlike the reel lists, the three item URLs below are left null when their child node or its
     * ImageUrl is missing. The other fields get an empty string instead.
     */
    private fun mapNewPlayerOfferResponse(obj: Content): FreeSpinsBannerContent {
        val newPlayerOfferBannerResponse = FreeSpinsBannerContent()

        newPlayerOfferBannerResponse.backgroundImageUrl = obj.get("BackgroundImage") ?: ""
        newPlayerOfferBannerResponse.logoImageUrl = obj.get("LogoImage") ?: ""
        newPlayerOfferBannerResponse.headerText = obj.get("Heading") ?: ""
        newPlayerOfferBannerResponse.winHeader = obj.get("FreeSpinsPrizeText") ?: ""
        // IsActiveTheme and IsTopBanner are stored as raw strings, with no boolean parsing.
        newPlayerOfferBannerResponse.isActiveTheme = obj.get("IsActiveTheme") ?: ""
        newPlayerOfferBannerResponse.isTopBanner = obj.get("IsTopBanner") ?: ""
        newPlayerOfferBannerResponse.freeSpinsText = obj.get("FreeSpinsText") ?: ""
        newPlayerOfferBannerResponse.loginButtonText = obj.get("LoginButtonText") ?: ""
        newPlayerOfferBannerResponse.nextTryHeader = obj.get("NextTryHeader") ?: ""
        newPlayerOfferBannerResponse.nextToGoText = obj.get("NextGoText") ?: ""
        newPlayerOfferBannerResponse.remainingSpinsText = obj.get("RemainingSpinsText") ?: ""
        // The safe call skips reading ImageUrl when no child named ItemFirst exists.
        newPlayerOfferBannerResponse.itemFirstUrl = obj.findByName("ItemFirst")?.get("ImageUrl")
        newPlayerOfferBannerResponse.itemSecondUrl = obj.findByName("ItemSecond")?.get("ImageUrl")
        newPlayerOfferBannerResponse.itemThirdUrl = obj.findByName("ItemThird")?.get("ImageUrl")
        newPlayerOfferBannerResponse.termsAndConditionsLinkText = obj.get("TermsAndConditionsLinkText") ?: ""
        newPlayerOfferBannerResponse.termsAndConditionsLinkUrl = obj.get("TermsAndConditionsLinkUrl") ?: ""
        newPlayerOfferBannerResponse.termsAndConditionsText = obj.get("TermsAndConditionsText") ?: ""

        return newPlayerOfferBannerResponse;
    }

    /**
     * Each feed section stays null when its node is not found, so the two sections are
     * independent. A payload with only an offer node yields a feed with freeSpinsBanner null.
     */
    private fun mapFreeSpinsContent(obj: Content): FreeSpinsContentFeed {
        val freeSpinsContentFeed = FreeSpinsContentFeed()
        // The banner is matched by node name, while the offer below is matched by node type.
        freeSpinsContentFeed.freeSpinsBanner = obj.findByName("FreeSpinsStandardBannerAPP")?.let { mapFreeSpinsBanner(it) }
        freeSpinsContentFeed.newPlayerOfferBannerResponse = obj.findByType("NewPlayerOfferBanner")?.let { mapNewPlayerOfferResponse(it) }
        return freeSpinsContentFeed
    }

    /**
     * typeOfT is not used. The result is always a new FreeSpinsContentFeed built from the Content
     * tree.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FreeSpinsContentFeed {
        // Delegates parsing to the same Gson context, so any adapters registered there for Content
        // apply here.
        val jsonContent = context.deserialize<Content>(json, Content::class.java)
        return mapFreeSpinsContent(jsonContent)
    }
}
