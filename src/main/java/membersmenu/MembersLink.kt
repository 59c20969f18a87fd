/*
 * Routes a members-menu link by its LinkType to authentication-gated members navigation, help or
 * responsible-gambling URLs, external links, logout or a deposit event. Unknown links are
 * classified from their host and re-dispatched with only their path, query and fragment, and one
 * leading slash is stripped from every link before routing.
 */
package membersmenu

import android.net.Uri
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.members_menu.MembersData
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.components.members_menu.UrlEventMessage
import com.calbeza.component.enums.LinkType
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Holds the empty string, used as the fallback for null links and missing paths.
 */
private const val EMPTY_SPACE = ""
private const val SLASH_SYMBOL = "/"

private fun attemptDetectLinkType(link: String): LinkType {

    // A link with no host, such as the relative "/faq", skips this block and is treated as
    // LINK_TYPE_EXTERNAL.
    Uri.parse(link).host?.let { incomeDomain ->

        return when {
            // Substring match on the host, checked in this order, so the first configured target
            // the host contains decides the type.
            incomeDomain.contains(AppDepComponent.componentDep.dynamicConstantsInterface.rgTarget) -> LinkType.LINK_TYPE_RESPONSIBLE_GAMBLING

            incomeDomain.contains(AppDepComponent.componentDep.clientConstantsInterface.helpTargetAPI) -> LinkType.LINK_TYPE_HELP

            incomeDomain.contains(AppDepComponent.componentDep.clientConstantsInterface.membersTargetAPI) -> LinkType.LINK_TYPE_MEMBERS

            else -> LinkType.LINK_TYPE_EXTERNAL
        }
    }

    return LinkType.LINK_TYPE_EXTERNAL
}

private fun extractUrlPath(link: String): String {
    val uri = Uri.parse(link)

    var path = uri.path ?: EMPTY_SPACE

    if ((uri.query?.length ?: 0) > 0)
        path += "?" + uri.query

    if (uri.fragment != null)
        path += "#" + uri.fragment

    return path
}

fun handleLink(link: String?, linkType: LinkType, id: Int? = null) {

    val provider = AppDepComponent.componentDep.membersMenuProvider

    // Null becomes the empty string and one leading slash is removed, so "/faq" is appended to a
    // base URL as "faq".
    val endUrl = refactorLink(link)

    when (linkType) {
        LinkType.LINK_TYPE_MEMBERS -> handleMembersLink(endUrl)

        LinkType.LINK_TYPE_HELP ->
            UrlEventMessage(
                UIEventMessageType.MEMBERS_MENU_LINK_CLICKED,
                provider?.baseHelpURL + endUrl
            )

        LinkType.LINK_TYPE_RESPONSIBLE_GAMBLING ->
            UrlEventMessage(
                UIEventMessageType.MEMBERS_MENU_LINK_CLICKED,
                provider?.baseResponsibleGamblingURL + endUrl
            )

        LinkType.LINK_TYPE_EXTERNAL ->
            UrlEventMessage(
                UIEventMessageType.MEMBERS_MENU_REGULATORY_LINK_CLICKED,
                endUrl
            )

        LinkType.LINK_TYPE_LOGOUT -> provider?.logout()

        // Only the deposit button id produces an event; any other id, or a null id, does nothing.
        LinkType.LINK_TYPE_USER_DATA -> when (id) {
            ViewIds.buttonDeposit -> {
                UrlEventMessage.invoke<Any>(
                    UIEventMessageType.MEMBERS_MENU_SHOW_DEPOSIT_CLICKED
                )
            }

            else -> {}
        }

        LinkType.LINK_TYPE_UNKNOWN -> {
            // Recursion stops after one level because attemptDetectLinkType returns only
            // responsible-gambling, help, members or external. The recursive call gets the
            // path-only link, which refactorLink then strips of its leading slash.
            attemptDetectLinkType(link.orEmpty()).also { newLinkType ->

                handleLink(
                    link = extractUrlPath(link.orEmpty()),
                    linkType = newLinkType
                )
            }
        }

        else -> {}
    }


}

private fun refactorLink(linkUrl: String?): String {
    return when {
        // Removes a single slash, so "//a" becomes "/a".
        linkUrl?.startsWith(SLASH_SYMBOL) == true ->
            linkUrl.removePrefix(SLASH_SYMBOL)

        linkUrl == null -> EMPTY_SPACE

        else -> linkUrl
    }
}

private fun handleMembersLink(linkUrl: String) {

    // openMembersUrl is passed as a callback to authenticateIfNeeded rather than called directly.
    AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.authenticateIfNeeded(
        { openMembersUrl(linkUrl) },
        true
    )
}

private fun openMembersUrl(linkUrl: String){

    AppDepComponent.componentDep.clientConstantsInterface.getBaseMembersURL(linkUrl).let { baseUrl ->

        MembersData.getScreenTypeForMembers(baseUrl).url?.let {
            TypedEventMessage(it)
        }

    }
}
