/*
 * Holds a set of optional feed settings and carries them across Android Parcel boundaries.
 * writeToParcel writes every property in one fixed order. Nullable objects and lists get an int
 * presence flag first, lists then get a size and their elements, and strings are written directly.
 * ParcelCreator.createFromParcel reads the values back in exactly that order, so any added,
 * removed or reordered property must change both sides together. getMappedRegulatoryListDictionary
 * changes the regulatory menu links in place before handing them out.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import account.links.AccountLinks
import app.footer.NativeFooter
import kotlinx.parcelize.parcelableCreator
import app.uievents.NetPositionHeader
import com.calbeza.component.components.categories.GameCategoryDictionary
import com.calbeza.component.components.currency_formatter.CurrencyConfigParcel
import com.calbeza.component.components.session_header.RegulatoryHeader
import com.calbeza.component.components.session_header.RegulatoryHeaderPopoverButton
import com.calbeza.component.components.session_header.RegulatoryHeaderSelfExclusionButton
import com.calbeza.component.enums.LinkSource

/**
 * Every constructor property defaults to null. An instance built with no arguments therefore
 * writes an absence flag for each object or list and a null for each string. nativeFooter and
 * currencyFormatDictionary are open, so subclasses may override them.
 */
open class FeedConfiguration(
    open var nativeFooter : NativeFooter? = null,

    open var currencyFormatDictionary: CurrencyConfigParcel? = null,

    var imageLocation: String? = null,

    var gameCategoryDictionaryElements: List<GameCategoryDictionary>? = null,

    var helpLinksDictionaryElements: List<HelpLinksDictionary>? = null,

    var menuRegulatoryLinksDictionaryElements: List<MenuLink>? = null,

    var positionedMenuLinksDictionaryElements: List<MenuLink>? = null,

    var externalRulesDictionaryElements: List<FeedUrl>? = null,

    var promotionRootURL: String? = null,

    var responsibleGamblingURL: String? = null,

    var membersConfigurationDictionary: AccountLinks? = null,

    var netPositionHeader : NetPositionHeader? = null,

    var search : Search? = null,

    var regulatoryHeaderList : List<RegulatoryHeader>? = null,

    var regulatoryHeaderSelfExclusionButton : RegulatoryHeaderSelfExclusionButton? = null,

    var regulatoryHeaderPopoverButton : RegulatoryHeaderPopoverButton? = null,

    var helpLinksConfiguration : HelpLinksConfigurationData? = null

    ) : BaseFeedData(), Parcelable {

    /**
     * Sets source on each MenuLink in place and returns the same list reference, not a copy. A
     * null list returns null and nothing changes. Anyone holding these elements sees the new
     * source, and a later call with another LinkSource overwrites the earlier one.
     */
    fun getMappedRegulatoryListDictionary(sourceParam: LinkSource = LinkSource.LINK_SOURCE_MEMBERS_REGULATORY_LINKS) : List<MenuLink>? {
        menuRegulatoryLinksDictionaryElements?.forEach {
            it.source = sourceParam
        }

        return menuRegulatoryLinksDictionaryElements
    }

    /**
     * Returns 0, which tells the Parcelable contract that no special objects such as file
     * descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Lists are written as a presence flag, then their size, then each element.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // apply makes out the receiver, so the bare writeInt and writeString calls below all go to
        // the same parcel.
        out.apply {
            // The reader only tests for 0, so any nonzero value would also be read as present.
            val parcelableFlag = 1
            val nonParcelableFlag = 0

            // The elvis branch runs only when the property is null. The let block ends in a
            // Unit-returning call, so it never yields null and never adds a second flag.
            nativeFooter?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            currencyFormatDictionary?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            // No flag is written here, because writeString accepts null itself and readString
            // returns it as null.
            writeString(imageLocation)

            // Example: two categories write 1, 2, then two records. An empty list writes 1, 0 and
            // reads back as an empty list, not null. A null list writes only 0.
            gameCategoryDictionaryElements?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { gameCategory ->
                    gameCategory.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            helpLinksDictionaryElements?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { helpLinks ->
                    helpLinks.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            menuRegulatoryLinksDictionaryElements?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { menuRegulatoryLinks ->
                    menuRegulatoryLinks.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            // Uses the same MenuLink encoding as the regulatory list above. The reader builds both
            // lists with MenuLink.CREATOR.
            positionedMenuLinksDictionaryElements?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { menuRegulatoryLinks ->
                    menuRegulatoryLinks.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            externalRulesDictionaryElements?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { externalRules ->
                    externalRules.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            // These two strings sit between the external rules list and the account links. The
            // reader must call readString twice at this point.
            writeString(promotionRootURL)

            writeString(responsibleGamblingURL)

            membersConfigurationDictionary?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            netPositionHeader?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            search?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            // Uses the same flag, size and elements layout as the other lists.
            // RegulatoryHeader.CREATOR rebuilds the elements.
            regulatoryHeaderList?.let {
                writeInt(parcelableFlag)
                writeInt(it.size)
                it.forEach { headers ->
                    headers.writeToParcel(this, flags)
                }
            } ?: writeInt(nonParcelableFlag)

            regulatoryHeaderSelfExclusionButton?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            regulatoryHeaderPopoverButton?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)

            // This is the last value written, and it must stay the last value read in
            // createFromParcel.
            helpLinksConfiguration?.let {
                writeInt(parcelableFlag)
                it.writeToParcel(this, flags)
            } ?: writeInt(nonParcelableFlag)
        }
    }

    /**
     * Reads each value in the order writeToParcel wrote it. A skipped or extra read would shift
     * every later read onto the wrong bytes.
     */
    class ParcelCreator : Parcelable.Creator<FeedConfiguration> {
        override fun createFromParcel(parcel: Parcel): FeedConfiguration {
            // Only 0 means absent. Any other flag value leads to an object or list being read.
            val nonParcelableFlag = 0

            // Kotlin evaluates named arguments in the order they are written at the call site,
            // which keeps these reads in sequence with the writer. For lists, the second readInt
            // is the size, and ArrayList(size) preallocates that many slots before the loop.
            // nativeFooter uses the kotlinx.parcelize parcelableCreator, while the others use a
            // CREATOR field.
            return FeedConfiguration(
                nativeFooter = if (parcel.readInt() != nonParcelableFlag) { parcelableCreator<NativeFooter>().createFromParcel(parcel) } else { null },
                currencyFormatDictionary = if (parcel.readInt() != nonParcelableFlag) { CurrencyConfigParcel.CREATOR.createFromParcel(parcel)} else { null },
                imageLocation = parcel.readString(),
                gameCategoryDictionaryElements = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<GameCategoryDictionary>(size).apply { for (i in 0 until size) { add(GameCategoryDictionary.CREATOR.createFromParcel(parcel)) } } } } else { null },
                helpLinksDictionaryElements = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<HelpLinksDictionary>(size).apply { for (i in 0 until size) { add(HelpLinksDictionary.CREATOR.createFromParcel(parcel)) } } } } else { null },
                menuRegulatoryLinksDictionaryElements = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<MenuLink>(size).apply { for (i in 0 until size) { add(MenuLink.CREATOR.createFromParcel(parcel)) } } } } else { null },
                positionedMenuLinksDictionaryElements = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<MenuLink>(size).apply { for (i in 0 until size) { add(MenuLink.CREATOR.createFromParcel(parcel)) } } } } else { null },
                externalRulesDictionaryElements = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<FeedUrl>(size).apply { for (i in 0 until size) { add(FeedUrl.CREATOR.createFromParcel(parcel)) } } } } else { null },
                promotionRootURL = parcel.readString(),
                responsibleGamblingURL = parcel.readString(),
                membersConfigurationDictionary = if (parcel.readInt() != nonParcelableFlag) { AccountLinks.CREATOR.createFromParcel(parcel) } else { null },
                netPositionHeader = if (parcel.readInt() != nonParcelableFlag) { NetPositionHeader.CREATOR.createFromParcel(parcel) } else { null },
                search = if (parcel.readInt() != nonParcelableFlag) { Search.CREATOR.createFromParcel(parcel) }  else { null },
                regulatoryHeaderList = if (parcel.readInt() != nonParcelableFlag) { parcel.readInt().let { size -> ArrayList<RegulatoryHeader>(size).apply { for (i in 0 until size) { add(RegulatoryHeader.CREATOR.createFromParcel(parcel)) } } } } else { null },
                regulatoryHeaderSelfExclusionButton = if (parcel.readInt() != nonParcelableFlag) { RegulatoryHeaderSelfExclusionButton.CREATOR.createFromParcel(parcel) } else { null },
                regulatoryHeaderPopoverButton = if (parcel.readInt() != nonParcelableFlag) { RegulatoryHeaderPopoverButton.CREATOR.createFromParcel(parcel) } else { null },
                helpLinksConfiguration = if (parcel.readInt() != nonParcelableFlag) { HelpLinksConfigurationData.CREATOR.createFromParcel(parcel) } else { null }
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<FeedConfiguration?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedConfiguration> = ParcelCreator()
    }
}
