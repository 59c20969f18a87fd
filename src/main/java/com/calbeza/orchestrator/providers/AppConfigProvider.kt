/*
 * Supplies app-wide configuration. Values fixed at construction come from the dynamic constants,
 * while settings held in the client-constants store fall back to a default when no value is
 * stored. Service URLs are built as HTTPS hosts of the form target prefix + association number +
 * "." + performant domain. UI events arrive through the EventBus subscriber, which only queues
 * them, and handleIncomingEvents later drains that queue. On a core-content update it refreshes
 * the stored CDN URL and caches the members configuration that every members link getter depends
 * on, so those getters return null until such an event has been handled. The init block must
 * finish filling the lateinit fields before any getter that reads them is called.
 */
package com.calbeza.orchestrator.providers

import android.content.Context
import android.location.Location
import android.net.Uri
import account.links.AccountLinks
import app.debuglog.Logcat.logcatInfo
import app.device.DeviceIntentHelper
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.enums.AppVariant
import com.calbeza.component.enums.Store
import com.calbeza.component.interfaces.AffiliateKeyStore
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import com.calbeza.component.utilities.UrlString
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.AppEnvironment
import com.calbeza.orchestrator.interfaces.AppSettings
import com.calbeza.orchestrator.interfaces.ClientConstantsStore
import com.calbeza.orchestrator.interfaces.LocationState
import com.calbeza.orchestrator.PreferenceStore
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import logsource.LogDataSource
import okhttp3.HttpUrl
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Currency
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements several configuration interfaces over one store. The constructor parameter is kept as
 * a ClientConstantsStore, so every load and persist below goes through that interface.
 */
class AppConfigProvider(prefs: PreferenceStore) : BaseEventProvider(), AppEnvironment,
    AppSettings, LogDataSource, AffiliateKeyStore,
    AppDepComponent.ClientConstantsProvider {

    /**
     * Every read passes a fallback, so callers get a usable value even when a key has never been
     * written.
     */
    private val prefs: ClientConstantsStore
    /**
     * These lateinit fields are set only by initDynamicConstants, which runs from init. Reading
     * one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var applicationIdentifier: String
    private lateinit var rgTarget: String
    private lateinit var variant: AppVariant
    private lateinit var appMarket: AppMarket
    private lateinit var productType: String
    private lateinit var appVersionName: String
    /**
     * The numeric fields hold 0 until initDynamicConstants overwrites them.
     */
    private var appVersionCode: Int = 0
    private var platformId: Int = 0
    private var applicationPid: Int = 0
    private var loginType: Int = 0
    private var gameManagementProductId: Int = 0
    private lateinit var initDomain: String
    /**
     * Both view ids are read once at construction and may be null. The dialogContainer and
     * dialogShade getters return them unchanged.
     */
    private val dialogContainerId: Int?
    private val dialogShadeId: Int?

    private var membersConfigurationDictionary: AccountLinks? = null

    /**
     * The store is assigned first so that it is set before the remaining construction steps run.
     */
    init {
        this.prefs = prefs
        register()
        // This must precede any use of applicationID, getAppVersionName, performantDomain and the
        // other getters backed by lateinit fields.
        initDynamicConstants()
        dialogContainerId = ViewIds.authDialogContainer
        dialogShadeId = ViewIds.authDialogContainerShade
    }

    override val appVariant: String
        get() = variant.name

    /**
     * Returns a fresh AtomicLong seeded from the stored counter, or 0 when none has been stored.
     */
    private fun loadEventUniqueId(): AtomicLong {
        return AtomicLong(prefs.loadLong("UNIQUE_ID", 0L))
    }

    private fun persistEventUniqueId(al: AtomicLong) {
        prefs.persistLong("UNIQUE_ID", al.get())
    }

    @Synchronized override fun getUniqueEventId(): AtomicLong {
            val al = loadEventUniqueId()
            al.getAndIncrement()
            persistEventUniqueId(al)
            return al
        }

    /**
     * Drains the whole UI event queue. Only CORE_CONTENT_UPDATED, and only when core content is
     * present, refreshes the stored CDN URL (when it has an image location) and caches the members
     * configuration. Every event is still passed to the base handler.
     */
    override fun handleIncomingEvents() {
        // Each pass takes the next queued event through the uiEvent property, so the loop ends
        // only when the queue is empty.
        while (hasUIEvents()) {
            val uiEvent: UiEvent = this.uiEvent
            // Both conditions must hold. A CORE_CONTENT_UPDATED event with no core content yet
            // changes nothing here.
            if (uiEvent.uiEventType === UIEventMessageType.CORE_CONTENT_UPDATED && AppDepComponent.componentDep.contentProviderInterface.hasCoreContent()) {
                val imageLocation: String? = AppDepComponent.componentDep.contentProviderInterface.imageLocation
                // A missing image location keeps the stored CDN URL, or the default.
                imageLocation?.let { handleCoreContentImageLocation(it) }
                // The cached configuration is replaced as a whole, even when the provider now
                // returns null. A null value makes every members link getter return null again.
                membersConfigurationDictionary = AppDep.dep.contentProvider.membersConfigurationDictionary
            }
            // Events of every type reach the base handler after the processing above.
            super.handleIncomingEvents(uiEvent)
        }
    }

    /**
     * Only enqueues the message. The real work happens when handleIncomingEvents drains the queue.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWithPayload<*>) {
        addToUIEventQueue(eventMessage)
    }

    private fun handleCoreContentImageLocation(location: String) {
        val relevantPath: String = Uri.parse(location).path ?: ""
        val decodedPath = getDecodedUrlPath(relevantPath)
        setCdnUrl(getCdnUrl(decodedPath))
    }

    /**
     * Decodes percent escapes as UTF-8. URLDecoder also turns "+" into a space. If the charset is
     * rejected, the undecoded path is used.
     */
    private fun getDecodedUrlPath(path: String): String {
        var decodedUrl = path
        try {
            decodedUrl = URLDecoder.decode(path, StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
        }
        // Drops one leading slash so that addPathSegments does not start the path with an empty
        // segment.
        if (decodedUrl.startsWith("/")) {
            decodedUrl = decodedUrl.substring(1)
        }
        return decodedUrl
    }

    /**
     * The CDN URL saved from core content wins. Until one is saved, the default built from the
     * current performant domain is used.
     */
    override fun getCdnUrl(): String = prefs.loadString("CDN_URL", null) ?: cdnUrlDefault

    private fun setCdnUrl(url: String) {
        prefs.persistString("CDN_URL", url)
    }

    private val cdnUrlDefault: String
        get() = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(cdnTarget)
            it.addPathSegment(getCSPTargetAPI())
            it.addPathSegment(APP_IDENTIFIER_DEFAULT)
        }.build().toString()

    /**
     * addPathSegments splits the path on "/" and encodes each segment separately.
     */
    private fun getCdnUrl(path: String): String =
        HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(cdnTarget)
            it.addPathSegments(path)
        }.build().toString()

    // Wraps the given members page in the CSP members page as an iframe source
    private fun routeViaCspMembersPage(url: String): String =
        HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            // The host is the same as in baseCSPURL.
            it.host(getCSPTargetAPI() + getCSPAssociationNumber() + "." + performantDomain)
            it.addPathSegment("memberspage")
            // The page URL is encoded once with Uri.encode and added as an already encoded value,
            // so HttpUrl does not encode it a second time.
            it.addEncodedQueryParameter("membersiframesource", Uri.encode(url))
        }.build().toString()

    /**
     * Passed as the "aurl" parameter in getCompleteMembersURL.
     */
    private val gamingClose: String
        get() = "gaming://close"

    override fun getAPKSource(): String {
        return AppDep.dep.apkSource
    }

    /**
     * The comparison against the APK source reported by AppDep is left to Store.
     */
    override fun isAPKSource(store: Store): Boolean {
        return store.apkSourceEquals(getAPKSource())
    }

    override fun getAppContext(): Context = AppDep.dep.appContext

    override fun getLanguageCultureName(): String = DeviceIntentHelper.getValidatedLocaleLanguage(AppDep.dep.appContext)

    /**
     * Taken from the utility locale on each call and never persisted.
     */
    override fun getCountryCodeForDemo(): String = AppDep.dep.utility.locale.country

    /**
     * Returns the literal "(null)" constant until a code is stored. clearLocationData removes the
     * stored code, which brings that default back.
     */
    override val countryCode: String
        get() = prefs.loadString("COUNTRY_ISO2_CODE", COUNTRY_ISO2_CODE_DEFAULT)

    /**
     * A null code is ignored, so the previously stored code stays.
     */
    override fun setCountryCode(code: String?) {
        code?.let {
            prefs.persistString("COUNTRY_ISO2_CODE", code)
        }
    }

    /**
     * Written only by setGeoLookupCountryCode. clearLocationData does not remove this key.
     */
    val geoLookupCountryCode: String
        get() = prefs.loadString("GEOLOOKUP_COUNTRY_ISO2_CODE", COUNTRY_ISO2_CODE_DEFAULT)

    override fun getLocationChecked(): Boolean = prefs.loadBoolean("LOCATION_CHECKED", false)

    /**
     * Reads the LOCATION_OVERRIDE flag set by setLocationOverridden.
     */
    override fun isLocationFromConfiguration(): Boolean = isLocationOverridden
    override fun isShutdownRequired(): Boolean = true
    override fun getCountryAllowed(): Boolean = prefs.loadBoolean("COUNTRY_ALLOWED", false)

    override fun getLatLngLocation(): Location? {
            if (prefs.hasConstantsKey("CURRENT_LATITUDE")
                && prefs.hasConstantsKey("CURRENT_LONGITUDE")
            ) {
                val location = Location("")
                location.latitude = prefs.loadString("CURRENT_LATITUDE", "0")
                    .toDouble()
                location.longitude =
                    prefs.loadString("CURRENT_LONGITUDE", "0").toDouble()
                return location
            }
            return null
        }

    val isLocationOverridden: Boolean
        get() = prefs.loadBoolean("LOCATION_OVERRIDE", false)

    override fun getCountryChecked(): Boolean = prefs.loadBoolean("COUNTRY_CHECKED", false)

    override val adminArea: String
        get() = prefs.loadString("GEOLOOKUP_ADMIN_AREA", ADMIN_AREA_DEFAULT)

    override val dialogContainer: Int?
        get() = dialogContainerId

    override val dialogShade: Int?
        get() = dialogShadeId

    override val buildType: String
        get() = AppDep.dep.buildType

    override val shouldWebChromeClient_useLegacyOnCreateWindow: Boolean
        get() = AppDep.dep.shouldWebChromeClient_useLegacyOnCreateWindow

    override fun getFormattedHttpsScheme(): String = HTTPS_SCHEME + HTTP_SCHEME_PROTOCOL_POSTAMBLE

    /**
     * Each association number getter returns the stored value for its key, or a default from the
     * dynamic constants when none is stored.
     */
    override fun getCSPAssociationNumber(): String {
        return prefs.loadString(
            "CSP_ASC",
            dynamicConstants.ascDefault
        )
    }

    override fun getCSPTargetAPI(): String {
        return CSP_TARGET
    }

    override fun getHelpAssociationNumber(): String = prefs.loadString(
            "HELP_ASC",
            dynamicConstants.ascHelp
        )

    override fun getHelpTargetAPI(): String = HELP_TARGET

    override fun getRGAssociationNumber(): String {
        return prefs.loadString(
            "RG_ASC",
            dynamicConstants.ascHelp
        )
    }

    override fun getRGTargetAPI(): String {
        return rgTarget
    }

    /**
     * Mobile and members both read the MEMBERS_ASC key, so setMembersAssociationN changes the
     * hosts of both.
     */
    override fun getMobileAssociationNumber(): String = prefs.loadString(
            "MEMBERS_ASC",
            dynamicConstants.ascDefault
        )

    override fun getMobileTargetAPI(): String = MOBILE_TARGET

    override fun getMembersAssociationNumber(): String = prefs.loadString(
            "MEMBERS_ASC",
            dynamicConstants.ascDefault
        )

    override fun getMembersTargetAPI(): String = MEMBERS_TARGET

    override fun getWebProductAssociationNumber(): String = prefs.loadString(
            "WEB_PRODUCT_ASC",
            dynamicConstants.ascWebProduct
        )

    override fun getWebProductTargetAPI(): String = dynamicConstants.webProductTarget

    /**
     * For example, the domain "example.com" gives "content001.example.com".
     */
    val cdnTarget: String
        get() = CDN_DOMAIN_BASE + performantDomain

    override fun getAppVersionName(): String {
        return appVersionName
    }

    override val baseHelpURL: String
        get() = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(helpTargetAPI + helpAssociationNumber + "." + performantDomain)
        }.build().toString()

    override val baseCSPURL: String
        get() = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(getCSPTargetAPI() + getCSPAssociationNumber() + "." + performantDomain)
        }.build().toString()

    override fun getBaseMobileURL(): String = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(mobileTargetAPI + mobileAssociationNumber + "." + performantDomain)
        }.build().toString()

    override fun getBaseResponsibleGamblingURL(): String = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(getRGTargetAPI() + getRGAssociationNumber() + "." + performantDomain)
        }.build().toString()

    override fun getBaseWebProductURL(): String = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(webProductTargetAPI + webProductAssociationNumber + "." + performantDomain)
        }.build().toString()

    /**
     * Uses the dynamic default domain and ignores any stored performant domain.
     */
    override fun getDomainDefaultBaseWebProductURL(): String = HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(webProductTargetAPI + webProductAssociationNumber + "." + dynamicConstants.domainDefault)
        }.build().toString()

    override fun getDefaultHelpContactUrl(): String = baseHelpURL + "contact"

    /**
     * Returns the stored environment, or the flavor environment when none is stored.
     */
    override fun getEnvironment(): String = prefs.loadString(
            "ENVIRONMENT_ASC",
            AppDep.dep.flavorEnvironment
        )

    /**
     * Every URL host here ends with this domain. setPerformantDomain ignores null and empty
     * values. resetPerformantDomain and clearLocationData remove the key, which brings back
     * initDomain.
     */
    override val performantDomain: String
        get() = prefs.loadString(
            "PERFORMANT_DOMAIN",
            initDomain
        )

    override val applicationID: String
        get() = applicationIdentifier

    override fun getAppVersionCode(): Int {
        return appVersionCode
    }

    override val platformID: String
        get() = platformId.toString()

    /**
     * Returns the OS constant as text.
     */
    override fun getOperatingSystem(): String = OS.toString()

    override val marketName: String
        get() = AppDep.dep.flavorMarket

    override val productID: String
        get() = applicationPid.toString()

    override fun getGameManagementProductId(): String {
        return gameManagementProductId.toString()
    }

    override val productLoginType: String
        get() = loginType.toString()

    override fun getDeveloperName(): String = AppDep.dep.developer

    override fun getAffiliateKey(): String? = prefs.loadString("AFFILIATE_ID_KEY", null)

    /**
     * Fallback chain: the user profile currency, then the enforced currency from dynamic
     * constants, then the currency of the default locale. If Currency.getInstance throws, for
     * example for a locale without a country, "GBP" is kept.
     */
    override fun getCurrencyCode(): String {
            var currencyCode: String? = AppDep.dep.userProfileProvider.currencyCode
            if (currencyCode == null) {
                currencyCode = AppDep.dep.dynamicConstants.enforcedCurrencyCode
            }
            if (currencyCode == null) {
                currencyCode = "GBP"
                try {
                    currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode
                } catch (ignored: Exception) {
                }
            }
            // Each branch above leaves a non-null value, so the assertion holds.
            return currencyCode!!
        }

    override fun getProductType(): String {
        return productType
    }

    override val enforcedLocale: Locale?
        get() = dynamicConstants.enforcedLocale

    override fun getPaymentsEnvironment(): Int = dynamicConstants.paymentsEnvironment

    override fun getProductId(): Int = AppDep.dep.productId

    /**
     * Applies the product type as "prdid" and the constant "1" as "gn" to the given URL.
     */
    override fun getCompleteHelpURL(urlString: String): String {
        val deepLink = UrlString(urlString)
            .applyParam("prdid", getProductType())
            .applyParam("gn", GN_VALUE)
        return deepLink.toString()
    }

    /**
     * Strips the trailing separator from the help base, then appends "/responsible-gambling" with
     * the parameters added by getCompleteHelpURL. This avoids a doubled slash between host and
     * path.
     */
    override fun getCompleteResponsibleGamblingURL(): String = UrlString(baseHelpURL).removeSuffixUrlSeparator().toString() +
            getCompleteHelpURL("/responsible-gambling")

    override fun getCompleteWebProductURL(webProductURL: String): String {
        return UrlString(webProductURL)
            .applyParam("gn", GN_VALUE)
            .toString()
    }

    /**
     * Null when no currency formatter provider is available.
     */
    override fun getFormattedAmount(amount: Number): String? {
        return AppDepComponent.componentDep.getCurrencyFormatterProvider()
            ?.getFormattedAmount(amount)
    }

    /**
     * Adds the product type, the platform id and the close URL as "prdid", "platform" and "aurl".
     */
    override fun getCompleteMembersURL(membersURL: String): String {
        return UrlString(membersURL)
            .applyParam("prdid", getProductType())
            .applyParam("platform", platformID)
            .applyParam("aurl", gamingClose)
            .toString()
    }

    /**
     * Puts a relative members link on the members host. If getArguments yields a query, that query
     * text is cut from the link and set as the encoded query, and the rest becomes the path. A
     * null url returns just the host URL.
     */
    override fun getBaseMembersURL(url: String?): String {
        return HttpUrl.Builder().also {
            it.scheme(HTTPS_SCHEME)
            it.host(membersTargetAPI + membersAssociationNumber + "." + performantDomain)

            if (url != null) {
                val urlString = UrlString(url)
                val query: UrlString? = urlString.getArguments()
                val encodedBase = if (query != null)
                    url.replace("?$query", "")
                else
                    url
                if (query != null) {
                    it.encodedQuery(query.toString())
                }
                // The "/" prefix is required because HttpUrl rejects an encoded path that does not
                // start with a slash.
                it.encodedPath("/$encodedBase")
            }
        }.build().toString()
    }

    /**
     * Like the other link getters below, this returns null until a members configuration is cached
     * or when that configuration has no such link. Otherwise it returns the link resolved with
     * getBaseMembersURL.
     */
    override fun getMessagesLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.messagesLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    /**
     * Returned as stored, without getBaseMembersURL.
     */
    override val greeceFooterLink: String?
        get() {
            return membersConfigurationDictionary?.greeceFooterLink
        }
    override val hostedRedirectLink: String?
        get() {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.hostedRedirectLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getMyAccountLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.myAccountLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override val accountLimitsLink: String?
        get() {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.accountLimitsLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getLostLoginLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.lostLoginLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getPreferencesLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.preferencesLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getAccountHistoryLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.historyLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override val wageringSummaryLink: String?
        get() {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.wageringSummaryLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    /**
     * Returned as stored, like greeceFooterLink, without getBaseMembersURL.
     */
    override val stepUpVerificationLink: String?
        get() {
            return membersConfigurationDictionary?.stepUpVerificationLink
        }
    /**
     * The affiliate parameter is added only when an affiliate key is stored.
     */
    override fun getOpenAccountLink(): String? {
            membersConfigurationDictionary?.openAccountLink?.let { accountLink ->
                val urlString = UrlString(getBaseMembersURL(accountLink))
                val key = affiliateKey
                return (if (key != null) urlString.applyParam("affiliate", key) else urlString).toString()
            }
            return null
        }
    override fun getDepositLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.depositLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getBankLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.bankLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getWithdrawLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.withdrawLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }
    override fun getTransferLink(): String? {
            if (membersConfigurationDictionary != null) {
                val link: String? = membersConfigurationDictionary?.transferLink
                if (link != null) {
                    return getBaseMembersURL(link)
                }
            }
            return null
        }

    /**
     * Relies on the trailing "/" of the base web product URL for the join.
     */
    override val monocleLoggingUrl: String
        get() = baseWebProductURL + "gamingservices/monoclev1/api/log"

    /**
     * A null environment is passed to the store as is.
     */
    override fun setEnvironment(environment: String?) {
        prefs.persistString(
            "ENVIRONMENT_ASC",
            environment
        )
    }

    /**
     * Null or empty domains are ignored, which keeps the stored or initial domain.
     */
    override fun setPerformantDomain(domain: String?) {
        if (domain != null && domain.isNotEmpty()) {
            prefs.persistString(
                "PERFORMANT_DOMAIN",
                domain
            )
        }
    }

    override fun getSessionToken(): String?
        = AppDep.dep.authenticationProvider.anySessionToken

    /**
     * Reads the flag from the dynamic constants on each access. The function below returns the
     * same value.
     */
    override val shouldDisplaySimpleInactivityDialog: Boolean
        get() = dynamicConstants.isAuthParameterEnabled(
            AuthenticationProviderParameters.AuthenticationParameters.simpleInactivityDialog.value
        )

    override fun shouldDisplaySimpleInactivityDialog(): Boolean {
        return shouldDisplaySimpleInactivityDialog
    }

    override val shouldDisplaySimpleLoginDialog: Boolean
        get() = dynamicConstants.isAuthParameterEnabled(
            AuthenticationProviderParameters.AuthenticationParameters.simpleLoginDialog.value
        )

    /**
     * Defaults to true when the key is absent.
     */
    override val shouldRequestAuthMethods: Boolean
        get() = prefs.loadBoolean("SHOULD_REQUEST_AUTH_METHODS", SHOULD_REQUEST_AUTH_METHODS_DEFAULT)

    override val userAgent: String
        get() = AppDep.dep.utility.userAgent

    override fun getShovelerWebSocketHost(): String = String.format(
            "%s://%s",
            WSS_SCHEME,
            AppDepComponent.componentDep.dynamicConstantsInterface.shovelerWebSocketHost
        )

    /**
     * Null when no web socket host is configured. The host is read a second time when formatting.
     */
    override fun getWebSocketHost(): String? {
            if (AppDepComponent.componentDep.dynamicConstantsInterface.webSocketHost != null) {
                return String.format(
                    "%s://%s",
                    WSS_SCHEME,
                    AppDepComponent.componentDep.dynamicConstantsInterface.webSocketHost
                )
            }
            return null
        }

    override fun getWebContentsDebuggingEnabled(): Boolean = prefs.loadBoolean("IS_DEBUGGABLE_WEBVIEW", false)

    override fun setWebContentsDebuggingEnabled(value: Boolean) {
        prefs.persistBoolean("IS_DEBUGGABLE_WEBVIEW", value)
    }

    /**
     * Dismisses by posting an IFRAME_COMPLETE web view result.
     */
    override fun dismissExternalNotifications() {
        WebViewResultMessage.invoke(WebViewResult.IFRAME_COMPLETE)
    }

    override fun isExternalLink(link: String): Boolean {
        return AppDep.dep.externalLinkRulesManager.isExternalLink(link)
    }

    override fun loadMembersPage(
        messageType: UIEventMessageType,
        priorities: DialogPriorities,
        completion: CompletionListener
    ) {
        AppDep.dep.authenticationProvider.loadMembersPage(messageType, priorities, completion)
    }

    override fun loadNotificationsUrl(url: String, completion: CompletionListener) {
        AppDep.dep.authenticationProvider.loadNotificationsUrl(url, completion)
    }

    override fun openHelpLink(url: String) {
        AppDep.dep.utility.openExternalUrl(url)
    }

    val isAppRestart: Boolean
        get() = prefs.loadBoolean("IS_APP_RESTART", false)

    fun setAppRestart(value: Boolean) {
        prefs.persistBoolean("IS_APP_RESTART", value)
    }

    override fun supportsDomainRedirection(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.DomainRedirection)
    }

    override fun supportsSingleAccountUS(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.SingleAccountUS)
    }

    override fun supportsSessionKick(): Boolean {
        return AppDep.dep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SessionKick)
    }

    /**
     * False when there is no reality check manager or no reality check, otherwise the winLoss
     * flag.
     */
    override fun supportsWinLossRealityChecks(): Boolean {
        val realityCheckManager = AppDepComponent.componentDep.getRealityCheckManager()
        val realityCheck = realityCheckManager?.realityCheck
        return (realityCheck != null && realityCheck.winLoss)
    }

    override fun isJackpotsSlidersEnabled(): Boolean = prefs.loadBoolean("JACKPOTS_SLIDERS_ENABLED", false)

    override fun setJackpotsSlidersEnabled(value: Boolean) {
        prefs.persistBoolean("JACKPOTS_SLIDERS_ENABLED", value)
    }

    override fun getMembersShowBalancePreference(): Boolean = prefs.loadBoolean(
            "IS_BALANCE_VISIBLE",
            BALANCE_VISIBILITY_DEFAULT
        )

    override fun setMembersShowBalancePreference(value: Boolean) {
        prefs.persistBoolean("IS_BALANCE_VISIBLE", value)
    }

    /**
     * Removes the key, so the getter falls back to the default of true.
     */
    fun resetMembersShowBalancePreference() {
        prefs.removeClientConstant("IS_BALANCE_VISIBLE")
    }

    override fun getMembersTabSelected(): String? = prefs.loadString("MEMBERS_TAB_SELECTED_KEY", null)

    override fun setMembersTabSelected(selected: String) {
        prefs.persistString("MEMBERS_TAB_SELECTED_KEY", selected)
    }

    /**
     * Clears only the performant domain and blanks the deep link. Every other stored setting
     * stays.
     */
    fun reset() {
        resetPerformantDomain()
        prefs.persistString("DEEP_LINK", "")
    }

    override fun setAdminArea(adminArea: String) {
        prefs.persistString(
            "GEOLOOKUP_ADMIN_AREA",
            adminArea
        )
    }

    /**
     * Read from AppDep on each access. The fields copied in initDynamicConstants do not follow
     * later changes, while getters that read this property do.
     */
    private val dynamicConstants: AppDepComponent.DynamicConstants
        get() = AppDep.dep.dynamicConstants

    /**
     * Copies each value once at construction, then logs them all.
     */
    private fun initDynamicConstants() {
        applicationIdentifier = dynamicConstants.applicationId
        rgTarget = dynamicConstants.rgTarget
        variant = dynamicConstants.appVariant
        appMarket = dynamicConstants.appMarket
        productType = AppDep.dep.productType.toString()
        appVersionName = dynamicConstants.appVersionName
        appVersionCode = dynamicConstants.appVersionCode
        platformId = dynamicConstants.platformID
        applicationPid = AppDep.dep.productId
        loginType = dynamicConstants.productLoginTypeDefault
        gameManagementProductId = AppDep.dep.gameManagementProductId
        initDomain = dynamicConstants.domainDefault.toString()
        logDynamicConstantsInDebugMode()
    }

    private fun logDynamicConstantsInDebugMode() {
        logcatInfo("applicationIdentifier=$applicationIdentifier")
        logcatInfo("rgTarget=$rgTarget")
        logcatInfo("appVariant=$variant")
        logcatInfo("appMarket=$appMarket")
        logcatInfo("productType=$productType")
        logcatInfo("appVersionName=$appVersionName")
        logcatInfo("appVersionCode=$appVersionCode")
        logcatInfo("platformId=$platformId")
        logcatInfo("applicationPid=$applicationPid")
        logcatInfo("productLoginType=$loginType")
        logcatInfo("gameManagementProductId=$gameManagementProductId")
        logcatInfo("initDomain=$initDomain")
    }

    // -----
    // Deep Link
    // -----
    fun getDeepLink(): String {
        // An empty string is returned when no deep link is stored or after reset.
        return prefs.loadString("DEEP_LINK", "")
    }

    fun setDeepLink(deepLink: String) {
        prefs.persistString("DEEP_LINK", deepLink)
    }

    // -----
    // Locale Language
    // -----
    val persistedLocaleLanguage: String
        get() {
            // The first read stores the device language, so later reads return that value even if
            // the device locale changes afterwards.
            var language: String? = prefs.loadString("LOCALE_LANGUAGE", null)
            if (language == null) {
                language = AppDep.dep.appContext.resources.configuration.locale.language!!
                setPersistedLocaleLanguage(language)
            }
            return language
        }

    fun setPersistedLocaleLanguage(localeLanguage: String) {
        prefs.persistString("LOCALE_LANGUAGE", localeLanguage)
    }

    // -----
    // Affiliate Key
    // -----
    override fun setAffiliateKey(key: String?) {
        // A null key is passed to the store as is. resetAffiliateKey removes the key instead.
        prefs.persistString(
            "AFFILIATE_ID_KEY",
            key
        )
    }

    override fun resetAffiliateKey() {
        prefs.removeClientConstant("AFFILIATE_ID_KEY")
    }

    override fun setLocationChecked(value: Boolean) {
        prefs.persistBoolean("LOCATION_CHECKED", value)
    }

    fun setLocationOverridden(value: Boolean) {
        prefs.persistBoolean("LOCATION_OVERRIDE", value)
    }

    override fun setCountryAllowed(value: Boolean) {
        prefs.persistBoolean("COUNTRY_ALLOWED", value)
    }

    override fun setLatLngLocation(location: Location) {
        prefs.persistString("CURRENT_LATITUDE", location.latitude.toString())
        prefs.persistString("CURRENT_LONGITUDE", location.longitude.toString())
    }

    /**
     * Clears only these six keys. LOCATION_OVERRIDE, COUNTRY_CHECKED and the geolookup keys stay,
     * and removing PERFORMANT_DOMAIN brings back initDomain.
     */
    override fun clearLocationData() {
        prefs.removeClientConstant("LOCATION_CHECKED")
        prefs.removeClientConstant("COUNTRY_ISO2_CODE")
        prefs.removeClientConstant("CURRENT_LATITUDE")
        prefs.removeClientConstant("CURRENT_LONGITUDE")
        prefs.removeClientConstant("COUNTRY_ALLOWED")
        prefs.removeClientConstant("PERFORMANT_DOMAIN")
    }

    override fun setCountryChecked(value: Boolean) {
        prefs.persistBoolean("COUNTRY_CHECKED", value)
    }

    override fun resetPerformantDomain() {
        prefs.removeClientConstant("PERFORMANT_DOMAIN")
    }

    /**
     * Marks the location as checked and stores the upper-cased code under both country keys. For
     * example, "gb" is stored as "GB".
     */
    fun setGeoLookupCountryCode(countryCode: String) {
        setLocationChecked(true)
        setCountryCode(
            countryCode.uppercase(Locale.ROOT)
        )
        prefs.persistString(
            "GEOLOOKUP_COUNTRY_ISO2_CODE", countryCode.uppercase(
                Locale.ROOT
            )
        )
    }

    // -----
    // Association numbers
    // -----
    override fun setCspAssociationN(cspAssociationN: String) {
        // Each setter here overrides the default used by its matching association number getter.
        prefs.persistString("CSP_ASC", cspAssociationN)
    }

    override fun setHelpAssociationN(helpAssociationN: String) {
        prefs.persistString("HELP_ASC", helpAssociationN)
    }

    override fun setMembersAssociationN(associationN: String) {
        prefs.persistString("MEMBERS_ASC", associationN)
    }

    override fun setRGAssociationN(associationN: String) {
        prefs.persistString("RG_ASC", associationN)
    }

    override fun setWebProductAssociationN(associationN: String) {
        prefs.persistString("WEB_PRODUCT_ASC", associationN)
    }

    /**
     * The three "(null)" constants are the literal values returned when a country or admin area
     * has never been stored.
     */
    companion object {
        const val ADMIN_AREA_DEFAULT = "(null)"
        const val COUNTRY_ISO2_CODE_DEFAULT = "(null)"
        const val CSP_FORMATTED_NULL = "(null)"
        private const val APP_IDENTIFIER_DEFAULT = "GamesNativeApp"
        private const val WSS_SCHEME = "wss"
        private const val CDN_DOMAIN_BASE = "content001."
        private const val OS = 2
        private const val GN_VALUE = "1"
        private const val HTTPS_SCHEME = "https"
        private const val HTTP_SCHEME_PROTOCOL_POSTAMBLE = "://"
        private const val CSP_TARGET = "csp"
        private const val HELP_TARGET = "help"
        private const val MOBILE_TARGET = "mobile"
        private const val MEMBERS_TARGET = "members"
        private const val SHOULD_REQUEST_AUTH_METHODS_DEFAULT = true
        private const val BALANCE_VISIBILITY_DEFAULT = true
    }
}
