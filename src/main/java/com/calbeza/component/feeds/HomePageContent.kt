/*
 * Holds the home page feed's content and turns it into a sorted list of adapter items: header
 * promotions, category and jackpot sliders, dual drop, incentive, IxvaRen and video banners, the
 * recently played slider and the RgBanner. Each getGameCategories call reads feature switches and
 * providers from AppDepComponent.componentDep. It converts each present section into an
 * OrderedAdapterItem, skips sections that are switched off, null or without displayable games, and
 * sorts the result with AdapterItemComparator. The class is also Parcelable: writeToParcel and the
 * private Parcel constructor must handle the fields in the same order and format, and CREATOR
 * exposes that constructor to Android.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import app.gamemessages.mapGameTokens
import app.jackpot.JackpotClubItem
import app.jackpot2.JackpotSliderItem
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItemComparator
import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.components.categories.CategoriesProvider
import com.calbeza.component.components.categories.GameCategoryDictionary
import com.calbeza.component.components.featured_page.video_banner.GameVideoBannerData
import com.calbeza.component.components.incentive_banner.IncentiveBannerData
import com.calbeza.component.components.incentive_banner.MercenaryIncentiveUtils
import com.calbeza.component.components.rg_banner.RgBanner
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.slider.SliderItem
import com.calbeza.component.providers.HardcodedFeaturesProvider
import ixvaRen.IxvaRenData
import kotlinx.parcelize.parcelableCreator
import java.util.Collections
import java.util.Objects

/**
 * All fields are mutable and nullable. A null list means the section is absent, and the parcel
 * format keeps that apart from an empty list. dualDropViewList defaults to an empty ArrayList,
 * while every other field defaults to null.
 */
open class HomePageContent(var headerPromotionsDictionary: HeaderPromotionsDictionary? = null,
                           var curatedCategoriesSlidersList: List<CuratedCategoriesSlider>? = null,
                           var jackpotSliderList: List<JackpotSlider>? = null,
                           var dualDropViewList: List<DualDropData>? = ArrayList(),
                           var incentiveBanner: List<IncentiveBannerData>? = null,
                           var ixvaRen: List<IxvaRenData>? = null,
                           var recentlyPlayed: CuratedCategoriesSlider? = null,
                           var rgBanner: RgBanner? = null,
                           var gameVideoBanners: List<GameVideoBannerData>? = null) : BaseFeedData(), Parcelable {

    /**
     * Equality compares headerPromotionsDictionary and the lists curatedCategoriesSlidersList,
     * jackpotSliderList, dualDropViewList and incentiveBanner; ixvaRen, recentlyPlayed, rgBanner
     * and gameVideoBanners take no part. javaClass must match exactly, so a subclass instance
     * never equals a plain HomePageContent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass)
            return false

        other as HomePageContent

        return (headerPromotionsDictionary == other.headerPromotionsDictionary
                && curatedCategoriesSlidersList == other.curatedCategoriesSlidersList
                && jackpotSliderList == other.jackpotSliderList
                && dualDropViewList == other.dualDropViewList
                && incentiveBanner == other.incentiveBanner)
    }

    /**
     * Hashes the same five fields that equals compares, so objects that are equal get equal hash
     * codes; change both methods together.
     */
    override fun hashCode(): Int {
        return Objects.hash(headerPromotionsDictionary,
                            curatedCategoriesSlidersList,
                            jackpotSliderList,
                            dualDropViewList,
                            incentiveBanner)
    }

    /**
     * This function updates each promotion page pod's call to action text with the respective
     * promotion name.
     */
    @Suppress("unused")
    fun updatePromotionCallToActions() {
        // Does nothing when the dictionary or its pod list is null.
        headerPromotionsDictionary?.promotionsPagePodList?.forEach { it.updateCallToActionsWithPromotionName() }
    }

    /**
     * Zero, since the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Lists are written as a presence flag, then the size, then the items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For a nullable field, a 0 flag writes nothing more, so the reader must check the flag
        // before it reads any of that field's data.
        if (headerPromotionsDictionary == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            headerPromotionsDictionary!!.writeToParcel(parcel, flags)
        }
        if (curatedCategoriesSlidersList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(curatedCategoriesSlidersList!!.size)
            // Sliders go through writeParcelable, which also writes the class name, so the
            // constructor reads them with readParcelable and a class loader. The other lists call
            // each item's writeToParcel directly and are read back with the matching CREATOR.
            curatedCategoriesSlidersList!!.forEach { parcel.writeParcelable(it, flags) }
        }
        if (jackpotSliderList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(jackpotSliderList!!.size)
            jackpotSliderList!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (dualDropViewList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(dualDropViewList!!.size)
            dualDropViewList!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (incentiveBanner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(incentiveBanner!!.size)
            incentiveBanner!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (ixvaRen == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(ixvaRen!!.size)
            ixvaRen!!.forEach { it.writeToParcel(parcel, flags) }
        }
        // recentlyPlayed has no presence flag of its own: writeParcelable records a null itself,
        // and readParcelable in the constructor gives it back as null.
        parcel.writeParcelable(recentlyPlayed, flags)
        if (rgBanner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            rgBanner!!.writeToParcel(parcel, flags)
        }
        if (gameVideoBanners == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(gameVideoBanners!!.size)
            gameVideoBanners!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Read on every access, so a changed CDN constant is picked up by the next getGameCategories
     * call.
     */
    private val cdnUrl get(): String = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl

    /**
     * Builds a new list on each call. The add order below matters only for items that the
     * comparator ranks as equal, because Collections.sort is stable.
     */
    fun getGameCategories(): List<OrderedAdapterItem> =
        mutableListOf<OrderedAdapterItem>().apply {

            // Rooms data is added only when the bingo app is enabled and both roomsProvider and
            // its roomsData are non-null.
            if (isPragmaticBingoFeatureEnabled) {
                AppDepComponent.componentDep.roomsProvider?.roomsData?.let { add(it) }
            }

            curatedCategoriesSlidersList?.forEach { curatedCategory ->
                val recentlyPlayedIndex = curatedCategory.recentlyPlayedGameIndex
                // A non-null recentlyPlayedGameIndex builds the slider from becauseYouPlayedData,
                // appending the mapped title to the description (description "More like" and title
                // "T" give "More like T"). return@forEach then skips the branches below even when
                // nothing was added, for example when becauseYouPlayedData or its tokens are null.
                if (recentlyPlayedIndex != null) {
                    AppDepComponent.componentDep.contentProviderInterface.becauseYouPlayedData?.let {
                        it.mapGameTokens(recentlyPlayedIndex.toInt())?.let { (title, gameTokens) ->
                            gameTokens?.let {
                                add(
                                    SliderItem(
                                        tileSize = curatedCategory.tileSize,
                                        description = "${curatedCategory.description} $title",
                                        gameTokensList = it,
                                        displayOrder = curatedCategory.displayOrder
                                    )
                                )
                            }
                        }
                    }
                    return@forEach
                }

                // There are three cases. A categoryName pulls its games from CategoriesProvider.
                // Otherwise the slider's own gameTokensList is used if it maps to at least one
                // dictionary entry. Otherwise the category is dropped.
                val sliderItem =  if (curatedCategory.categoryName != null) {
                    // Category sliders take their games from the category's dictionary entries
                    val categoryGameObjects = CategoriesProvider.getGameListForCategory(
                        GameCategoryDictionary(urlFriendlyName = curatedCategory.categoryName)
                    ) ?: return@forEach

                    // A null game list from CategoriesProvider has already skipped this category.
                    // If gamesDictionaryProvider is null, gameTokens is null and the slider is
                    // still added without tokens.
                    val gamesDictionaryProvider = AppDepComponent.componentDep.gamesDictionaryProvider
                    val gameTokens = gamesDictionaryProvider?.getGameTokensListFromGameDictionary(categoryGameObjects)
                    // take keeps the first maximumNumberOfRecommendedGames tokens: 30 tokens with
                    // a maximum of 12 keep 12. A null maximum becomes 0 and leaves an empty list,
                    // and a negative maximum makes take throw IllegalArgumentException.
                    SliderItem(
                        tileSize = curatedCategory.tileSize,
                        description = curatedCategory.description,
                        gameTokensList = gameTokens?.take(curatedCategory.maximumNumberOfRecommendedGames?.toInt() ?: 0),
                        displayOrder = curatedCategory.displayOrder,
                    )
                } else if (curatedCategory.gameTokensList.hasDisplayableDictionaryData) {
                    // Only this branch passes doubleSlider, image, subTitle and helpLink; category
                    // sliders get the SliderItem defaults for them.
                    SliderItem(tileSize = curatedCategory.tileSize,
                        description = curatedCategory.description,
                        gameTokensList = curatedCategory.gameTokensList,
                        displayOrder = curatedCategory.displayOrder,
                        doubleSlider = curatedCategory.doubleSlider,
                        image = curatedCategory.image,
                        subTitle = curatedCategory.subTitle,
                        helpLink = curatedCategory.helpLink)
                } else return@forEach

                add(sliderItem)
            }
            // Jackpot sliders are added without any feature check. toList copies the tokens, and
            // null images and jackpot texts become empty strings.
            jackpotSliderList?.forEach {
                add(
                    JackpotSliderItem(
                        gameTokensList = it.gameTokensList.toList(),
                        index = it.displayOrder,
                        backgroundImage = it.backgroundImage ?: "",
                        logoImage = it.logoImage ?: "",
                        largeJackpot = it.largeJackpot ?: "",
                        mediumJackpot = it.mediumJackpot ?: "",
                        smallJackpot = it.smallJackpot ?: ""
                    )
                )
            }
            if (isDualDropFeatureEnabled) {
                dualDropViewList?.forEach {
                    add(JackpotClubItem(dualDropData = it))
                }
            }
            // Only the first banner is shown. It needs incentives enabled, a non-empty list, an
            // incentiveProvider, and that provider's incentiveBannerVisibility set to true.
            if (MercenaryIncentiveUtils.isIncentiveEnabled()) {
                if (incentiveBanner?.isNotEmpty() == true) {
                    val incentiveBannerItem = incentiveBanner?.get(0)
                    AppDepComponent.componentDep.incentiveProvider?.let {
                        if (incentiveBannerItem != null && it.incentiveBannerVisibility) {
                            add(it.getIncentiveDisplayableItem(incentiveBannerItem))
                        }
                    }
                }
            }
            // teltaRaRequest is called before prizeDropsBannerDisplayableItem is read, on every
            // build of the list while the feature is on and the provider exists.
            if (isTeltaRaFeatureEnabled) {
                AppDepComponent.componentDep.teltaRaProvider?.apply {
                    teltaRaRequest()
                    add(prizeDropsBannerDisplayableItem)
                }
            }
            // This switch is read through componentDep.isFeatureEnabled, not through
            // hardcodedFeaturesProvider like the other switches. Only the first IxvaRenData is
            // used, and an empty list adds nothing.
            if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.LiveGamesCarousel)) {
                ixvaRen?.let {
                    if (it.isEmpty())
                        return@let

                    val liveGameData: IxvaRenData = it[0]
                    AppDepComponent.componentDep.ixvaRenProvider?.let { provider ->
                        add(provider.getLiveGameBannerDisplayableItem(liveGameData))
                    }
                }
            }
            // Each banner is added as a copy whose four image and video paths have cdnUrl
            // prepended by plain concatenation with no separator: cdnUrl "A/" and path "b.jpg"
            // give "A/b.jpg". The stored banners keep their unprefixed paths, so repeated calls
            // never prefix twice.
            gameVideoBanners?.forEach {
                add(
                    it.copy(backgroundImageUrl = cdnUrl + it.backgroundImageUrl,
                        backgroundVideoUrl = cdnUrl + it.backgroundVideoUrl,
                        videoPauseImage = cdnUrl + it.videoPauseImage,
                        videoPlayImage = cdnUrl + it.videoPlayImage)
                )
            }
            // The games come from the content provider's recentlyPlayedCategorySlider, not from
            // recentlyPlayed, which only supplies tile size, description and display order. The
            // slider is added only when those games map to dictionary entries.
            val recentlyPlayedGames =
                AppDepComponent.componentDep.contentProviderInterface.recentlyPlayedCategorySlider?.gameTokensList

            recentlyPlayed?.let {
                if (recentlyPlayedGames.hasDisplayableDictionaryData) {
                    add(
                        SliderItem(tileSize = it.tileSize,
                            description = it.description,
                            gameTokensList = recentlyPlayedGames,
                            displayOrder = it.displayOrder)
                    )
                }
            }
            rgBanner?.let { add(it) }
            // Sorting in place as the last step makes the final order depend on
            // AdapterItemComparator rather than on the add order above.
            Collections.sort(this, AdapterItemComparator())
        }

    /**
     * Each hardcoded switch returns false when hardcodedFeaturesProvider is null and is read again
     * on every access.
     */
    private val isDualDropFeatureEnabled: Boolean
        get() = AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.DualDropBanner) ?: false

    private val isTeltaRaFeatureEnabled: Boolean
        get() = AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService) ?: false

    private val isPragmaticBingoFeatureEnabled: Boolean
        get() = BingoRoomsHelper.isBingoAppEnabled

    /**
     * True only if gamesDictionaryProvider exists and maps the tokens to a non-empty dictionary
     * list. A null receiver is passed on to that call as it is.
     */
    private val List<String>?.hasDisplayableDictionaryData: Boolean
        get() = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryListFromGameTokens(this)?.isNotEmpty() == true

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, with each flag deciding
     * whether data follows. A change on one side must be mirrored on the other, or every later
     * field is read from the wrong position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { headerPromotionsDict ->
            if(headerPromotionsDict == 0) {
                null
            }
            else {
                HeaderPromotionsDictionary.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasCur ->
            if(hasCur == 0) {
                null
            }
            else {
                val sizeCur = parcel.readInt()
                val arrayCur = arrayListOf<CuratedCategoriesSlider>()
                // A size of 0 gives the empty range 0..-1, so no item is read. The !! expects
                // every written slider to come back non-null.
                IntRange(0, sizeCur - 1).forEach { _ ->
                    arrayCur.add(parcel.readParcelable(HomePageContent::class.java.classLoader)!!)
                }
                arrayCur
            }
        },
        parcel.readInt().let { hasJac ->
            if(hasJac == 0) {
                null
            }
            else {
                val sizeJac = parcel.readInt()
                val arrayJac = arrayListOf<JackpotSlider>()
                IntRange(0, sizeJac - 1).forEach { _ ->
                    arrayJac.add(JackpotSlider.CREATOR.createFromParcel(parcel))
                }
                arrayJac
            }
        },
        parcel.readInt().let { hasDualDrop ->
            if(hasDualDrop == 0) {
                null
            }
            else {
                val sizeDualDrop = parcel.readInt()
                val arrayDual = arrayListOf<DualDropData>()
                IntRange(0, sizeDualDrop - 1).forEach { _ ->
                    arrayDual.add(DualDropData.CREATOR.createFromParcel(parcel))
                }
                arrayDual
            }
        },
        parcel.readInt().let { hasIncentiveBanner ->
            if(hasIncentiveBanner == 0) {
                null
            }
            else {
                val sizeIncentiveBanner = parcel.readInt()
                val arrayIncentiveBanner = arrayListOf<IncentiveBannerData>()
                IntRange(0, sizeIncentiveBanner - 1).forEach { _ ->
                    arrayIncentiveBanner.add(IncentiveBannerData.CREATOR.createFromParcel(parcel))
                }
                arrayIncentiveBanner
            }
        },
        parcel.readInt().let { hasIxvaRen ->
            if(hasIxvaRen == 0) {
                null
            }
            else {
                val sizeIxvaRen = parcel.readInt()
                val arrayIxvaRen = arrayListOf<IxvaRenData>()
                // IxvaRenData is read through the kotlinx parcelableCreator lookup instead of a
                // CREATOR field referenced directly.
                IntRange(0, sizeIxvaRen - 1).forEach { _ ->
                    arrayIxvaRen.add(parcelableCreator<IxvaRenData>().createFromParcel(parcel))
                }
                arrayIxvaRen
            }
        },
        parcel.readParcelable(HomePageContent::class.java.classLoader),
        parcel.readInt().let { hasRg ->
            if(hasRg == 0) {
                null
            }
            else {
                RgBanner.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { hasGameVideo ->
            if(hasGameVideo == 0) {
                null
            }
            else {
                val sizeGameVideo = parcel.readInt()
                val arrayGameVideoBanners = arrayListOf<GameVideoBannerData>()
                IntRange(0, sizeGameVideo - 1).forEach { _ ->
                    arrayGameVideoBanners.add(GameVideoBannerData.CREATOR.createFromParcel(parcel))
                }
                arrayGameVideoBanners
            }
        })

    /**
     * Named CREATOR so that Android finds it as the static Creator field; createFromParcel
     * delegates to the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<HomePageContent> {
        override fun createFromParcel(parcel: Parcel): HomePageContent {
            return HomePageContent(parcel)
        }

        // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
        override fun newArray(size: Int): Array<HomePageContent?> {
            return arrayOfNulls(size)
        }
    }
}
