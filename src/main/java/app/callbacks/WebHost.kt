/*
 * Declares what an implementing host must supply: building members, help and base URLs, loading
 * members pages and notifications with a CompletionListener, and exposing locale, product
 * identity, user agent and dialog settings. Most members are abstract, while isExternalLink,
 * dialogContainer, dialogShade, the WebChromeClient flag and supportsSessionKick have defaults an
 * implementer can keep.
 */
package app.callbacks

import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.Locale

interface WebHost {

    fun openHelpLink(link: String): Unit

    fun getCompleteMembersURL(membersPath: String): String
    fun getCompleteHelpURL(helpPath: String): String
    fun getBaseMembersURL(page: String?): String

    fun loadMembersPage(type: UIEventMessageType, dialogPriorities: DialogPriorities, completionListener: CompletionListener)
    fun loadNotificationsUrl(membersPath: String, listener: CompletionListener)

    fun dismissExternalNotifications()

    fun supportsDomainRedirection(): Boolean

    /**
     * Defaults to false, so no link counts as external unless an implementer overrides this.
     */
    fun isExternalLink(link: String): Boolean { return false }

    val countryCode: String
    val enforcedLocale: Locale?
    val baseHelpURL: String
    val baseCSPURL: String
    val platformID: String
    val productID: String
    val productLoginType: String
    val userAgent: String
    val performantDomain: String
    val appVariant: String
    val adminArea: String

    val shouldDisplaySimpleInactivityDialog: Boolean
    val shouldDisplaySimpleLoginDialog: Boolean
    val shouldRequestAuthMethods: Boolean

    val dialogContainer: Int? get() = null

    val dialogShade: Int? get() = null

    fun getFormattedAmount(amount: Number): String?

    val shouldWebChromeClient_useLegacyOnCreateWindow: Boolean get() = true
    /**
     * Defaults to false unless an implementer overrides it.
     */
    fun supportsSessionKick() = false
}
