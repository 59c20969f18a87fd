/*
 * Converts a Gson JSON tree into a GamesHomePageContentFeed for the games home page. deserialize
 * first has Gson build a generic Content tree, then mapGamesHomePage reads two named nodes from
 * it. Promotion pods come from the "HeaderPromotions" node, and every other section comes from the
 * "Sliders" node. Each section helper selects children of one type and copies their order into
 * displayOrder. Missing fields mostly fall back to empty strings, empty lists, false, 0 or
 * TileSize.Small, and the AppDepComponent.componentDep singleton supplies currency formatting and
 * localized strings.
 */
package app.content

import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.featured_page.video_banner.GameVideoBannerData
import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.components.incentive_banner.IncentiveBannerData
import com.calbeza.component.components.promo_header.PromotionsPagePod
import com.calbeza.component.components.rg_banner.RgBanner
import com.calbeza.component.components.rg_banner.RgBannerButton
import com.calbeza.component.components.rg_banner.RgBannerPod
import com.calbeza.component.feeds.CuratedCategoriesSlider
import com.calbeza.component.feeds.DualDropData
import com.calbeza.component.feeds.HeaderPromotionsDictionary
import com.calbeza.component.feeds.JackpotSlider
import com.calbeza.orchestrator.feeds.GamesHomePageContentFeed
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ixvaRen.IxvaRenData
import java.lang.reflect.Type

/**
 * Gson calls deserialize on the registered instance, and every mapping helper below is private and
 * reached only from mapGamesHomePage.
 */
class GamesHomePageDeserializer : JsonDeserializer<GamesHomePageContentFeed> {

    /**
     * Returns null rather than an empty list when no "NativeAppSlider" children exist, and
     * mapGamesHomePage turns that null into an empty list.
     */
    private fun mapCategorySliders(content: Content): List<CuratedCategoriesSlider>? =
        content.findChildrenWithOrder("NativeAppSlider")?.map { (order, child) ->
            CuratedCategoriesSlider().apply {
                displayOrder = order
                // Tokens are taken from the nested "NativeAppGame" children, while gameIdsList is
                // always left empty.
                gameTokensList = child.mapGameTokens()
                gameIdsList = emptyList()
                description = child["Description"]
                // An absent value falls back to Small, but a present value that is not an exact
                // TileSize constant name makes valueOf throw IllegalArgumentException, which ends
                // the whole deserialize call.
                tileSize = child["TileSize"]?.let { TileSize.valueOf(it) } ?: TileSize.Small
                recentlyPlayedGameIndex = child["RecentlyPlayedGameIndex"]
                // Kotlin's toBoolean is true only for "true" in any letter case, so "yes" or "1"
                // give false, just as an absent value does.
                doubleSlider = child["DoubleSlider"]?.toBoolean() ?: false
                image = child["Image"]
                subTitle = child["SubTitle"]
                // Only the first help link is kept, and the field is null when there are none.
                helpLink = child.mapHelpLinks()?.firstOrNull()
                categoryName = child["CategoryName"]
                maximumNumberOfRecommendedGames = child["MaximumNumberOfRecommendedGames"]
                rotationPeriodInMinutes = child["RotationPeriodInMinutes"]
                rotationStartDateTime = child["RotationStartDateTime"]
            }
        }

    /**
     * Maps each "JackpotClubBanner" child, and defaults nearly every text field to "" so the view
     * never receives null text.
     */
    private fun mapDualDrop(content: Content): List<DualDropData>? {
        val dualDropData = content.findChildrenWithOrder("JackpotClubBanner")?.map { (order, child) ->
            DualDropData().apply {
                gamesList = emptyList()
                gameTokensList = child.mapGameTokens()
                communityDescriptionText = child["CommunityDescriptionText"] ?: ""
                communityJackpotHeader = child["CommunityHeader1"] ?: ""
                // The formatter provider is nullable, and both when it is missing and when it
                // returns null the payout text becomes "".
                communityPaysOutText = AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedDualDropAmount(
                    child["CommunityPaysAtText"],
                    child["CommunityJackpotGoal"]
                ) ?: ""
                image = child["DiamondImage1"] ?: ""
                displayOrder = order
                gamesTitle = child["GamesTitle"] ?: ""
                header = child["Header"] ?: ""
                moreDetailsLink = child["MoreDetailsLink"] ?: ""
                moreDetailsText = child["MoreDetailsText"] ?: ""
                paidOutText = child["PaidOutText"] ?: ""
                weeklyPaysInText = child["WeeklyPaysOutText"] ?: ""
                // An absent value gives 0, while non-numeric text makes toInt throw
                // NumberFormatException.
                payOutDay = child["PayOutDay"]?.toInt() ?: 0
                payOutHour = child["PayOutHour"]?.toInt() ?: 0
                subHeaderText = child["SubHeaderText"] ?: ""
                takingPlaceText = child["TakingPlaceText"] ?: ""
                ticketsPluralText = child["TicketsPluralText"] ?: ""
                weeklyDescriptionText = child["WeeklyDescriptionText"] ?: ""
                weeklyHeader = child["WeeklyHeader1"] ?: ""
            }
        }
        return dualDropData
    }

    /**
     * Each "NativeAppGame" child without a "GameToken" is skipped, so three games where one lacks
     * a token give a two-element list, and no games give an empty list.
     */
    private fun Content.mapGameTokens(): List<String> =
        findChildren("NativeAppGame")?.mapNotNull { it["GameToken"] } ?: emptyList()

    /**
     * The constructor arguments are positional, so their order must match GameVideoBannerData's
     * parameter order, with the pair order passed fifth.
     */
    private fun mapGameVideoBanner(content: Content): List<GameVideoBannerData>? =
        content.findChildrenWithOrder("GameBanner")?.map { (order, child) ->
            GameVideoBannerData(
                child["BackgroundImageUrl"],
                child["BackgroundVideo"],
                child["ButtonText"],
                order,
                child["GameToken"],
                child["VideoPauseImage"],
                child["VideoPlayImage"]
            )
        }

    private fun mapGamesHomePage(content: Content): GamesHomePageContentFeed =
        GamesHomePageContentFeed().apply {
            // When "HeaderPromotions" is absent, an empty dictionary is used, so
            // headerPromotionsDictionary is never null.
            headerPromotionsDictionary =
                content.findByName("HeaderPromotions")?.mapHeaderPromotions() ?: HeaderPromotionsDictionary()

            // Each section looks up "Sliders" on its own. If it is absent, the list sections
            // become empty while recentlyPlayed, rgBanner and ixvaRen stay null.
            jackpotSliderList = content.findByName("Sliders")?.mapJackpotSlider() ?: emptyList()

            dualDropViewList = content.findByName("Sliders")?.let { mapDualDrop(it) } ?: emptyList()

            curatedCategoriesSlidersList = content.findByName("Sliders")?.let { mapCategorySliders(it) } ?: emptyList()

            incentiveBanner = content.findByName("Sliders")?.mapIncentiveBanner() ?: emptyList()

            recentlyPlayed = content.findByName("Sliders")?.mapRecentlyPlatedSlider()

            rgBanner = content.findByName("Sliders")?.mapRgBanner()

            ixvaRen = content.findByName("Sliders")?.mapLiveGamesSlider()

            gameVideoBanners = content.findByName("Sliders")?.let { mapGameVideoBanner(it) } ?: emptyList()
        }

    /**
     * Each "NativeAppPromotionsPage" child becomes one pod, and the list is empty when there are
     * none.
     */
    private fun Content.mapHeaderPromotions(): HeaderPromotionsDictionary =
        HeaderPromotionsDictionary().apply {
            promotionsPagePodList = findChildren("NativeAppPromotionsPage")?.map { child ->
                PromotionsPagePod(
                    child["Title"],
                    child["PortraitImageUrl"],
                    child["LandscapeImageUrl"],
                    child.getTermsAndConditions(),
                    child.getCallToActionDictionary(),
                    child.getSecondaryCallToActionDictionary(),
                    child["DebugName"] ?: ""
                )
            } ?: emptyList()
        }

    private fun Content.mapIncentiveBanner(): List<IncentiveBannerData>? =
        this.findChildrenWithOrder("IncentiveBanner")?.map { (order, child) ->
            IncentiveBannerData(
                child["HideBannerWhenPlayed"].equals(
                    other = "true",
                    ignoreCase = true
                ),
                child["GameToken"],
                child["BackgroundImageUrl"] ?: "",
                child["IncentiveLogoBackgroundSplashImageUrl"] ?: "",
                child["CharacterImageLeftUrl"],
                child["CharacterImageRightUrl"],
                child["IncentiveLogoImageUrl"] ?: "",
                order,
                child["PromotionalText"] ?: "",
                child["PlayAgainText"] ?: "",
                child["LocalPlayAgainTime"] ?: "",
                child["ButtonText"] ?: "",
                child["VM"] ?: "",
                child["BannerStyle"] ?: "",
                child["TermsAndConditionsText"] ?: "",
                child["TermsAndConditionsLinkUrl"]?.replaceLanguage(),
                child["TermsAndConditionsLinkText"] ?: ""
            )
        }

    private fun Content.mapJackpotSlider(): List<JackpotSlider>? =
        findChildrenWithOrder("TripleJackpotTickerCarousel")?.map { (order, child) ->
            JackpotSlider().apply {
                backgroundImage = child["BackgroundImage"]
                logoImage = child["LogoImage"]
                largeJackpot = child["MightyJackpotText"]
                mediumJackpot = child["MajorJackpotText"]
                smallJackpot = child["MiniJackpotText"]
                gameIdsList = emptyList()
                displayOrder = order
                gameTokensList = child.mapGameTokens()
            }
        }

    /**
     * Named arguments bind the terms-and-conditions fields, so only the first four positional
     * values depend on parameter order.
     */
    private fun Content.mapLiveGamesSlider(): List<IxvaRenData>? =
        findChildrenWithOrder("IxvaRen")?.map { (order, child) ->
            IxvaRenData(
                child["BackgroundImageUrl"] ?: "",
                child["VM"] ?: "",
                order,
                child["GameToken"],
                termsAndConditionsText = child["TermsAndConditionsText"] ?: "",
                termsAndConditionsLinkUrl = child["TermsAndConditionsLinkUrl"]?.replaceLanguage(),
                termsAndConditionsLinkText = child["TermsAndConditionsLinkText"] ?: ""
            )
        }

    /**
     * Looks up a single "NativeAppSlider" named "RecentlyPlayed" and returns null when it is
     * absent. Only the order, description and tile size are set, so the slider carries no game
     * tokens.
     */
    private fun Content.mapRecentlyPlatedSlider(): CuratedCategoriesSlider? =
        findByNameWithOrder(arrayOf("NativeAppSlider"), "RecentlyPlayed")?.let { (order, child) ->
            CuratedCategoriesSlider().apply {
                displayOrder = order
                // Fall back to the default title if no description has been provided
                description = child["Description"]
                    ?: AppDepComponent.componentDep.resources.getString(StringResourceIds.recently_played)

                tileSize = child["TileSize"]?.let { TileSize.valueOf(it) } ?: TileSize.Small
            }
        }

    /**
     * Maps every "ResponsibleGamblingBanner" child but keeps only the last one mapped. For
     * example, with banners at orders 2 and 5 in that sequence, the order-5 banner is returned,
     * and the result is null when none exist.
     */
    private fun Content.mapRgBanner(): RgBanner? {
        return findChildrenWithOrder("ResponsibleGamblingBanner")?.map { (order, child) ->
            RgBanner(
                order,
                child["Header"] ?: "",
                child["SubTitle1"] ?: "",
                child["SubTitle2"] ?: "",
                child.findChildren("ResponsibleGamblingBannerItem").mapRgBannerPods(),
                child.findChildren("Button")?.firstOrNull().mapRgBannerButton()
            )
        }?.lastOrNull()
    }

    /**
     * Declared on Content? so that a missing button node maps to a button with all three fields
     * set to "".
     */
    private fun Content?.mapRgBannerButton(): RgBannerButton {
        val buttonText = this?.get("ButtonText") ?: ""
        val linkType = this?.get("LinkType") ?: ""
        // The domain replacement runs only on a present URL, and an absent one stays "".
        val finalPageUrl = this?.get("FinalPageURL")?.replacePerformantDomain() ?: ""

        return RgBannerButton(
            buttonText = buttonText,
            finalPageUrl = finalPageUrl,
            linkType = linkType
        )
    }

    /**
     * Declared on a nullable list so that callers can pass findChildren's result directly, with
     * null giving an empty list.
     */
    private fun List<Content>?.mapRgBannerPods() =
        this?.map {
            RgBannerPod(
                cdnUrl + it["ImageUrl"],
                it["LoggedOutUrl"]?.replacePerformantDomain() ?: "",
                it["LoggedInUrl"]?.replacePerformantDomain() ?: "",
                it["TitleText"] ?: ""
            )
        } ?: emptyList()

    /**
     * The JSON is first handed back to the Gson context to build a Content tree, so any adapter
     * registered for Content applies before the feed mapping starts.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): GamesHomePageContentFeed = mapGamesHomePage(context.deserialize<Content>(json, Content::class.java))
}
