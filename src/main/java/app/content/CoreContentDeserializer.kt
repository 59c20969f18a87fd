/*
 * Builds a CoreContentFeed from a content-feed JSON document. Gson calls deserialize, which first
 * parses the whole JSON into a generic Content tree and then hands it to mapCoreContent.
 * mapCoreContent looks up each named top-level section and passes it to a private mapper for that
 * section. The mappers only read attributes with get and child nodes with findByName, findChildren
 * or findByType, and many of them turn missing strings into "". The class has no fields, so each
 * call depends only on its input.
 */
package app.content

import account.links.AccountLinks
import app.footer.FooterPlaceholderLinks
import app.footer.NativeFooter
import app.footer.RegulatoryItemDictionary
import app.footer.SocialItemDictionary
import app.uievents.NetPositionHeader
import com.calbeza.component.components.session_header.RegulatoryHeader
import com.calbeza.component.components.session_header.RegulatoryHeaderPopoverButton
import com.calbeza.component.components.session_header.RegulatoryHeaderSelfExclusionButton
import com.calbeza.component.enums.LinkPosition
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.FeedUrl
import com.calbeza.component.feeds.HelpLinksConfigurationData
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.feeds.Search
import com.calbeza.component.feeds.SuggestedSearch
import com.calbeza.orchestrator.feeds.CoreContentFeed
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CoreContentDeserializer : JsonDeserializer<CoreContentFeed> {
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CoreContentFeed {
		// Content is deserialized through the Gson context, so any adapter registered for Content
		// is used; this mapper only ever walks the resulting tree, never raw JSON.
		val mainContent = context.deserialize<Content>(json, Content::class.java)
		return mapCoreContent(mainContent);
	}

	private fun mapCoreContent(content: Content): CoreContentFeed{
		// Every section below is optional; when findByName finds no section, the matching feed
		// property is not assigned at all.
		val coreContent = CoreContentFeed()
		
		
		content.findByName("Footer")?.let {
			coreContent.nativeFooter = mapNativeFooter(it)
		}
		
		content.findByName("HelpLinks")?.let {
			coreContent.helpLinksDictionaryElements =  ContentUtils.mapHelpLinks(it)
		}
		
		content.findByName("ExternalLinks")?.let {
			coreContent.externalRulesDictionaryElements = mapExternalRules(it)
		}
		
		content.findByName("MembersLinksConfiguration")?.let {
			coreContent.membersConfigurationDictionary = mapMembersConfiguration(it)
		}

		content.findByName("NetPositionHeader")?.let {
			coreContent.netPositionHeader = mapNetPositionHeader(it)
		}

		content.findByName("SearchBar")?.let {
			coreContent.search = mapSearchBar(it)
		}

		// The same RegulatoryHeader node feeds three properties: its AppLink children become the
		// list, and the typed SelfExclusionButton and PopoverButton children become the two
		// buttons.
		content.findByName("RegulatoryHeader")?.let {
			coreContent.regulatoryHeaderList = mapRegulatoryHeader(it)
			coreContent.regulatoryHeaderSelfExclusionButton = mapRegulatoryHeaderSelfExcludeButton(it)
			coreContent.regulatoryHeaderPopoverButton = mapRegulatoryHeaderPopoverButton(it)
		}
		
		content.findByName("MenuLinks")?.let {
			coreContent.positionedMenuLinksDictionaryElements = mapMenuLinks(it)
		}

		content.findByName("Settings")?.let {
			// Each Settings key is read on its own, so one missing key leaves only its own
			// property null; only the image template and the gambling URL go through ContentUtils
			// rewriting.
			coreContent.imageLocation = it.get("ImageContentUrlTemplate")?.let { a -> ContentUtils.replaceBaseImageFolder(a) }
			coreContent.promotionRootURL = it.get("PromotionsListUrl")
			coreContent.responsibleGamblingURL = it.get("ResponsibleGamingUrl")?.let { a -> ContentUtils.replacePerformantDomain(a) }
		}
		
		content.findByName("HelpLinksConfiguration")?.let {
			coreContent.helpLinksConfiguration = mapHelpLinksConfiguration(it)
		}
		
		
		return coreContent
	}

	/**
	 * Returns a non-null list even when content is null; links are appended in group order Grid,
	 * then List, then Regulatory, each tagged with its group's LinkPosition.
	 */
	private fun mapMenuLinks(content: Content?): List<MenuLink> {
		val menuLinks = ArrayList<MenuLink>();

		content?.findByName("Grid")?.findChildren("AppLink")?.forEach {
			menuLinks.add(mapAppLink(it, LinkPosition.LINK_POSITION_GRID))
		}

		content?.findByName("List")?.findChildren("AppLink")?.forEach {
			menuLinks.add(mapAppLink(it, LinkPosition.LINK_POSITION_LIST))
		}

		content?.findByName("Regulatory")?.findChildren("AppLink")?.forEach {
			menuLinks.add(mapAppLink(it, LinkPosition.LINK_POSITION_REGULATORY))
		}
		
		return menuLinks
	}


	/**
	 * A missing LinkText becomes "" while LinkHref stays nullable. Each "Text Literal" child
	 * without Text becomes "". Features is a comma-separated list of the link's feature names.
	 */
	private fun mapAppLink(it: Content, linkPosition: LinkPosition ): MenuLink {
		return MenuLink(
			it.get("LinkText") ?: "",
			it.get("LinkHref"),
			LinkType.fromString(it.get("AppLinkType")),
			linkPosition = linkPosition,
			iconURL = it.get("IconUrl"),
			partialBlocklistText = it.findChildren("Text Literal")?.map { it.get("Text")  ?: "" }?.toCollection(ArrayList())
	).apply { features = it.get("Features")?.split(",") }
	}

	private fun mapExternalRules(content: Content?): List<FeedUrl>? {
		// Host stays nullable while a missing Path or QueryString becomes "", so a node with only
		// Host yields FeedUrl(host, "", "").
		return content?.findChildren("NativeAppExternalLink")?.map { FeedUrl().apply {
			host = it.get("Host")
			path = it.get("Path") ?: ""
			query = it.get("QueryString") ?: ""
		} }?.toList()

	}

	private fun mapHelpLinksConfiguration(it: Content): HelpLinksConfigurationData? {
		// Without an AndroidConfiguration child the whole result is null; with it but no VE node,
		// the data object is still built with a null URL.
		val androidConfig = it.findByName("AndroidConfiguration") ?: return null

		val vipExperienceUrl = androidConfig.findByName("VE")?.get("LinkHref")

		return HelpLinksConfigurationData(vipExperienceUrl)
	}

	private fun mapMembersConfiguration(content: Content?): AccountLinks? {
		// Each link is read independently from a child whose name is a short code, so absent codes
		// give null fields while the AccountLinks object is still built.
		val configuration = content?.findByName("AndroidConfiguration") ?: return null

		return AccountLinks(
			rawOpenAccountLink = configuration.findByName("OA")?.get("LinkHref"),
			rawDepositLink = configuration.findByName("D")?.get("LinkHref"),
			rawWithdrawLink = configuration.findByName("W")?.get("LinkHref"),
			rawTransferLink = configuration.findByName("T")?.get("LinkHref"),
			rawLostLoginLink = configuration.findByName("LL")?.get("LinkHref"),
			rawHistoryLink = configuration.findByName("H")?.get("LinkHref"),
			rawMyAccountLink = configuration.findByName("MA")?.get("LinkHref"),
			rawMessagesLink = configuration.findByName("M")?.get("LinkHref"),
			rawPreferencesLink = configuration.findByName("P")?.get("LinkHref"),
			rawBankLink = configuration.findByName("B")?.get("LinkHref"),
			rawAccountLimitsLink = configuration.findByName("AL")?.get("LinkHref"),
			rawGreeceFooterLink = configuration.findByName("GR")?.get("LinkHref"),
			rawWageringSummaryLink = configuration.findByName("WS")?.get("LinkHref"),
			rawHostedRedirectLink = configuration.findByName("HR")?.get("LinkHref"),
			rawStepUpVerificationLink = configuration.findByName("VR")?.get("LinkHref"),
			)
	}

	private fun mapNativeFooter(content: Content): NativeFooter{

		val regulatoryItems = content.findChildren("NativeAppsFooter")?.first()

		var footerText = regulatoryItems?.get("FooterText")
		// "\\n" is the two characters backslash and n, so a stored "Line1\nLine2" with a literal
		// escape becomes two real lines.
		footerText = footerText?.replace("\\n", "\n")

		val footerCopyright = regulatoryItems?.get("CopyrightText")

		// Regulatory footer items come from the first NativeAppsFooter child, while placeholder
		// and social links come from sibling sections of the Footer node.
		val footerRegulatoryItem = mapRegulatoryLinks(regulatoryItems)
		
		val footerPlaceholderLinks = mapPlaceholderLinks(content.findByName("PlaceholderLinks"))
		
		val footerSocialItems = mapSocialLinks(content.findByName("SocialLinks"))
		
		
		return NativeFooter(footerText, footerCopyright, footerRegulatoryItem, footerPlaceholderLinks, footerSocialItems)
	}

	private fun mapNetPositionHeader(content: Content?): NetPositionHeader? {
		// Returns null both when the section is absent and when it has no TimerIcon value.
		if (content != null)
			content.get("TimerIcon")?.let {
				return NetPositionHeader(it)
			}
		return null
	}

	private fun mapPlaceholderLinks(content: Content?): List<FooterPlaceholderLinks>? {
		// The Placeholder and ReplacementText values pass through unchanged; only LinkDestination
		// is domain-rewritten, and a missing one becomes "".
		return content?.findChildren("NativeAppPlaceholderLink")?.map { FooterPlaceholderLinks(it.get("Placeholder"), it.get("ReplacementText"), it.get("LinkDestination")?.let { a -> ContentUtils.replacePerformantDomain(a) } ?: "") }?.toList()
	}

	private fun mapRegulatoryHeader(content: Content?): List<RegulatoryHeader>? {

		// Title and image default to "" but link stays nullable, matching how mapAppLink treats
		// LinkHref.
		return content?.findChildren("AppLink")?.map { RegulatoryHeader( 
			title = it.get("LinkText") ?: "", 
			link = it.get("LinkHref"), 
			image = it.get("IconUrl") ?: "", 
			type = LinkType.fromString(it.get("AppLinkType"))) }?.toList()
	}

	private fun mapRegulatoryHeaderSelfExcludeButton(content: Content?): RegulatoryHeaderSelfExclusionButton? {
		// The button is looked up by type, not by name, and every missing text field becomes "".
		val value = content?.findByType("SelfExclusionButton")
		value?.let {
			return RegulatoryHeaderSelfExclusionButton(
				text = it.get("Text") ?: "",
				hoverText = it.get("HoverText") ?: "",
				confirmationTitle = it.get("ConfirmationTitle") ?: "",
				confirmationMessage = it.get("ConfirmationMessage") ?: "",
				confirmationButtonText = it.get("ConfirmationButtonText") ?: "",
			)
		}
		return null
	}

	private fun mapRegulatoryHeaderPopoverButton(content: Content?): RegulatoryHeaderPopoverButton? {
		val value = content?.findByType("PopoverButton")
		value?.let {
			return RegulatoryHeaderPopoverButton(
				icon = it.get("Icon") ?: "",
				iconHeight = it.get("IconHeight")?.toInt() ?: 0,
				iconWidth = it.get("IconWidth")?.toInt() ?: 0,
				iconActive = it.get("ActiveIcon") ?: "",
				text = it.get("Text") ?: "",
			)
		}
		return null
	}

	private fun mapRegulatoryLinks(content: Content?): List<RegulatoryItemDictionary>? {
		// Each item keeps its ImageUrl as is, rewrites LinkDestination, and uses "" for a missing
		// NavigationAriaLabel.
		return content?.findChildren("NativeFooterItem")?.map { RegulatoryItemDictionary(it.get("ImageUrl"), it.get("LinkDestination")?.let { a -> ContentUtils.replacePerformantDomain(a) }?: "", it.get("NavigationAriaLabel") ?: "") }?.toList()
	}
	
	private fun mapSocialLinks(content: Content?): List<SocialItemDictionary>? {
		// Social items reuse the NativeFooterItem shape but always pass null as the third argument
		// instead of reading an aria label.
		return content?.findChildren("NativeFooterItem")?.map { SocialItemDictionary(it.get("ImageUrl"),    it.get("LinkDestination")?.let { ContentUtils.replacePerformantDomain(it) } ?: "", null) }?.toList()
	}

	private fun mapSearchBar(content: Content?): Search? {
		// Search is null only when the section or its ExampleSearchText list is null; an empty
		// list still yields a Search wrapping no suggestions.
		return content?.findChildren("ExampleSearchText")?.map { SuggestedSearch(it.get("Text")) }?.toList()?.let { Search(it) }
	}
}
