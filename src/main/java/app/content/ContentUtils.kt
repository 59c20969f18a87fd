package app.content

import app.components.callaction.DefaultCallToAction
import com.calbeza.component.components.call_to_action.CTAType
import com.calbeza.component.components.call_to_action.CallToActionDictionary
import com.calbeza.component.feeds.HelpLinksDictionary
import com.calbeza.orchestrator.AppDep

/**
 * Helpers the content deserializers share. Content from the CMS names its links on the default
 * domain and marks where the player's language goes; both are filled in here for this player.
 */
object ContentUtils {

    /** Marks the player's language (for example en-GB) in content URLs. */
    const val LANGUAGE_PLACEHOLDER = "{languageCultureName}"

    /** The folder images live under on the CDN, as content URLs name it. */
    private const val BASE_IMAGE_FOLDER = "/GamesNativeApp"

    /** "HelpLink" children: text, URL and link type. */
    fun mapHelpLinks(content: Content): List<HelpLinksDictionary>? =
        content.findChildren("HelpLink")?.map {
            HelpLinksDictionary(it["LinkText"], it["LinkHref"], it["LinkType"]?.toIntOrNull())
        }

    /** Puts the app's own content folder where the content names the default one. */
    fun replaceBaseImageFolder(url: String): String =
        url.replace(BASE_IMAGE_FOLDER, AppDep.dep.getContentFolder())

    /** Moves a link from the default domain to the one this player is served from. */
    fun replacePerformantDomain(url: String): String {
        val domainDefault = AppDep.dep.dynamicConstants.domainDefault ?: return url
        return url.replace(domainDefault, AppDep.dep.getClientConstantsProvider().performantDomain, ignoreCase = true)
    }

    fun replaceLanguage(url: String): String =
        url.replace(LANGUAGE_PLACEHOLDER, AppDep.dep.getClientConstantsProvider().languageCultureName)
}

internal val cdnUrl: String
    get() = AppDep.dep.getClientConstantsProvider().cdnUrl

internal fun String.replacePerformantDomain() = ContentUtils.replacePerformantDomain(this)

internal fun String.replaceLanguage() = ContentUtils.replaceLanguage(this)

internal fun Content.mapHelpLinks() = ContentUtils.mapHelpLinks(this)

/** "Text Literal" children, in order. */
internal fun Content.getTermsAndConditions(): List<String>? =
    findByName("TermsAndConditions")?.findChildren("Text Literal")?.map { it["Text"] ?: "" }

/** The first child whose type is one of the call-to-action content types. */
internal fun Content.getCallToActionDictionary(): CallToActionDictionary? =
    findChildren(*CTAType.getContentTypes())?.firstOrNull()?.let { child ->
        CallToActionDictionary(
            offerId = child["OfferId"],
            messageSuccess = child["MessageSuccess"],
            messageAlreadyOptedIn = child["MessageAlreadyOptedIn"],
            messageError = child["MessageError"],
            link = child["Link"]?.replacePerformantDomain(),
            gameToken = child["GameToken"],
            type = CTAType.getByContentType(child.typeName).value,
            text = child["Text"]
        )
    }

/** A promotion with a "SecondaryCallToAction" child also offers the default action. */
internal fun Content.getSecondaryCallToActionDictionary(): DefaultCallToAction? =
    findByName("SecondaryCallToAction")?.let { DefaultCallToAction() }
