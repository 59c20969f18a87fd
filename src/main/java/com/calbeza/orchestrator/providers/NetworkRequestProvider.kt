/*
 * Turns a ServiceMessageType plus an Android Bundle of request values into a ready OkHttp Request,
 * or null when the type has no branch. getRequest picks a base URL from the client constants
 * provider and appends fixed path segments and query parameters. It can also call
 * addGenericQueryParameters to append environment-derived values chosen by a ParameterFlags set.
 * Then it appends the force-domain flag, sets the User-Agent header and tags the request with its
 * type. requestIsPOST alone decides whether a body is attached. The companion keeps no state and
 * reads AppDep.dep on every call, while the provider instance only drains queued UI events into
 * its base class.
 */
package com.calbeza.orchestrator.providers

import android.os.Bundle
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.feeds.Mars
import com.calbeza.orchestrator.services.ServiceMessageType
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import app.states.mapStates
import java.util.EnumSet
import java.util.Random

/**
 * Event provider whose instance part is small: it answers the shutdown query and drains UI events.
 * All request building lives in the companion, so getRequest and the URL helpers can be called
 * without an instance.
 */
class NetworkRequestProvider : BaseEventProvider() {

    /**
     * Selects which environment values addGenericQueryParameters appends. Iterating an EnumSet
     * follows this declaration order, not the order given to EnumSet.of. Reordering these entries
     * therefore reorders the query string of every request that uses them. Each pair with a V2
     * suffix sends the same value as its partner under a differently cased parameter name.
     */
    enum class ParameterFlags {
        /**
         * Sends the client currency code under CurrencyCode; CURRENCY_CODE_V2 sends the same value
         * under currencyCode.
         */
        CURRENCY_CODE,
        CURRENCY_CODE_V2,
        /**
         * DEVICE and DEVICE_V2 both send the client constants userAgent, not a device identifier,
         * under Device and device respectively.
         */
        DEVICE,
        DEVICE_V2,
        OS,
        /**
         * LANGUAGE_CULTURE_NAME and LANGUAGE_CODE both send getLanguageCultureName(); only the
         * parameter name differs (languageCultureName versus LanguageCode).
         */
        LANGUAGE_CULTURE_NAME,
        /**
         * IS_AUTHENTICATED and IS_LOGGED_IN both send the user profile's isUserAuthenticated()
         * rendered as the text true or false, under IsAuthenticated and IsLoggedIn.
         */
        IS_AUTHENTICATED,
        VERSION,
        APKSOURCE,
        /**
         * The only flag whose value comes from the request Bundle rather than app state: it reads
         * the GAME_TOKEN string entry.
         */
        GAME_TOKEN,
        APP_VARIANT,
        COUNTRY_CODE,
        COUNTRY_CODE_V2,
        LANGUAGE_CODE,
        /**
         * LANGUAGE_ID and LANGUAGE_ID_V2 send the profile's getLanguageId() converted with
         * toString(), under languageID and languageId.
         */
        LANGUAGE_ID,
        LANGUAGE_ID_V2,
        IS_LOGGED_IN,
        GAME_MANAGEMENT_PRODUCT_ID,
        GAME_MANAGEMENT_PRODUCT_ID_V2,
        /**
         * GMPID, GAME_MANAGEMENT_PRODUCT_ID and its V2 form all send getGameManagementProductId(),
         * each under a different parameter name.
         */
        GMPID,
        /**
         * Sends the client country code under cc; COUNTRY_CODE and COUNTRY_CODE_V2 send that same
         * value under CountryCode and countryCode.
         */
        COUNTRY_CC_CODE,
        PRODUCT_ID,
        /**
         * INCLUDE_BONUS and BECAUSE_YOU_PLAYED_MAX_MAPPINGS carry fixed values, true and 5, rather
         * than anything read from app state.
         */
        INCLUDE_BONUS,
        BECAUSE_YOU_PLAYED_MAX_MAPPINGS
    }

    /**
     * Holds all request-building logic and no mutable state. Every value comes from the arguments
     * or from AppDep.dep at call time, so two calls with the same type can yield different URLs if
     * the client constants or the user profile changed in between.
     */
    companion object {

        // Common
        const val CONTENT_APPLICATION_JSON = "application/json"
        /**
         * Bundle key under which callers put the request body text. Branches that read it apply
         * !!, so a missing entry throws NullPointerException before any URL is built for that
         * type.
         */
        const val CONTENT_BODY = "CONTENT_BODY"
        /**
         * Bundle key for the body's media type string. A missing value or one OkHttp cannot parse
         * leaves the media type null rather than failing, because of the safe call and
         * toMediaTypeOrNull.
         */
        const val CONTENT_TYPE = "CONTENT_TYPE"

        private const val CURRENCY_FORMATTING_CONFIG = "currencyformattingconfig"
        private const val _ACCEPT_CHILD_SUPPORT = "acceptchildsupport"
        private const val _ACKNOWLEDGE = "acknowledge"
        private const val _ACKNOWLEDGE_ACTIVITY = "acknowledgeactivity"
        private const val _ACKNOWLEDGE_SWITCH = "acknowledgeswitch"
        private const val _ACTIVITY_DETAILS = "activitydetails"
        private const val _ADMIN_AREA = "adminArea"
        private const val _ALL = "all"
        private const val _API = "api"
        private const val _APK_SOURCE = "apkSource"
        private const val _APP_VARIANT = "variant"
        private const val _AUTHENTICATION_METHOD = "authenticationMethod"
        private const val _AUTHENTICATION_SERVICE = "gam-client-auth-svcv1"
        private const val _AUTHENTICATION_STATE = "authenticationstate"
        private const val _AUTHENTICATION_TOKEN = "authenticationToken"
        private const val _BALANCES = "balances"
        private const val _BANNER = "banner"
        /**
         * _BANNER_CONTENT, _DECLINE, _MODALS_CONTENT, _OPT_IN, _PRIZE_DROP_SERVICE and _SUCCESS
         * are not private, so code outside this class can reach them. Changing their text may
         * therefore affect more than the URLs built here.
         */
        const val _BANNER_CONTENT = "bannercontent"
        private const val _BECAUSE_YOU_PLAYED = "becauseyouplayed"
        /**
         * Query name for the fixed mapping count that the BECAUSE_YOU_PLAYED_MAX_MAPPINGS flag
         * sends.
         */
        private const val _BECAUSE_YOU_PLAYED_MAX_MAPPINGS = "maxNumberOfMappings"
        private const val _BINGO_SERVICE = "gam-client-bingo-svcv1"
        private const val _BROWSER_GEOLOCATION_API = "browsergeolocationapi"
        private const val _BROWSER_GEOLOCATION_CHECK = "check"
        /**
         * Query name for the value from getCacheBreaker. Only the net position and limit breach
         * notification GETs add it, so only those URLs change on each call.
         */
        private const val _CACHE_BREAKER = "_"
        private const val _CANCEL = "cancel"
        private const val _CATEGORIES = "categories"
        private const val _CHECKELIGIBILITY = "checkfreespineligibility"
        private const val _CHECK_CHILD_SUPPORT = "checkchildsupport"
        private const val _CHECK_SESSION_IS_VALID = "checksessionisvalid"
        private const val _CLAIM = "claim"
        private const val _CLAIM_FREE_SPIN_BANNER = "claimfreespinbanner"
        private const val _CLEAR_KEEP_ME_LOGGED_IN = "clearKeepMeLoggedIn"
        private const val _CONTENT = "content"
        private const val _CONTENT_SERVICE = "gam-client-content-svcv1"
        private const val _CONTINUE = "continue"
        private const val _CORE_CONTENT = "CoreContent"
        private const val _COUNTRY_ALLOWED = "countryallowed"
        private const val _COUNTRY_CC_CODE = "cc"
        private const val _COUNTRY_CODE = "CountryCode"
        private const val _COUNTRY_CODE_V2 = "countryCode"
        private const val _CURRENCY_CODE = "CurrencyCode"
        private const val _CURRENCY_CODE_V2 = "currencyCode"
        private const val _DATETIME = "datetime"
        const val _DECLINE = "decline"
        private const val _DETAILS = "details"
        private const val _DEVICE = "Device"
        private const val _DEVICE_ID = "deviceId"
        private const val _DEVICE_V2 = "device"
        private const val _END_SESSION = "endsession"
        private const val _FEATURE_TOGGLES = "FeatureToggles"
        /**
         * Name of the flag that the force-domain helper appends with value 1 to every URL
         * getRequest builds.
         */
        private const val _FORCE_DOMAIN = "btsffd"
        private const val _GAME = "game"
        private const val _GAMES = "games"
        private const val _GAMES_SERVICE = "gam-client-games-svcv1"
        private const val _GAME_LAUNCH_SERVICE = "gam-client-game-launch-svcv1"
        private const val _GAME_MANAGEMENT_PRODUCT_ID = "GameManagementProductId"
        private const val _GAME_MANAGEMENT_PRODUCT_ID_V2 = "gameManagementProductId"
        private const val _GAME_TOKEN = "gameToken"
        /**
         * First path segment after the base URL for every endpoint except the members request,
         * which starts with mem, and the geolocation check, which starts with its own segment.
         */
        private const val _GAMING_SERVICES = "gamingservices"
        private const val _GENERATE_GAME_LAUNCH_URL = "generategamelaunchurl"
        private const val _GERMANY_SERVICE = "gam-client-germany-svcv1"
        private const val _GET_ALT_AUTH_VALIDATION_RULES = "getaltauthvalidationrules"
        private const val _GET_AUTHENTICATION_METHODS = "getauthenticationmethods"
        private const val _GET_LIMIT_BREACH_NOTIFICATIONS = "GetLimitBreachNotifications"
        private const val _GET_USER_LIMITS = "getuserlimits"
        private const val _GET_WITHHOLD_TAXES = "getwithholdtaxes"
        private const val _GMPID = "gmpid"
        /**
         * Query name under which the net position game config request sends the Bundle's
         * GAME_TOKEN; the other token-carrying requests use gameToken instead.
         */
        private const val _GT = "gt"
        private const val _HAS_ZERO_LIMIT = "HasZeroLimit"
        private const val _HOLDING_PAGE = "holdingpage"
        private const val _HOME_PAGE = "HomePage"
        private const val _INACTIVITY_WARNING_SERVICE = "gam-client-inactivity-warning-svcv1"
        private const val _INCLUDE_BONUS = "includeBonus"
        private const val _IN_APP_LOGOUT = "inAppLogout"
        private const val _IS_AUTHENTICATED = "IsAuthenticated"
        private const val _IS_LOGGED_IN = "IsLoggedIn"
        /**
         * Query name whose value picks the content block from the content service endpoint. The
         * values used here are CoreContent, LocalizedStrings, FeatureToggles, HomePage and
         * TopBanners.
         */
        private const val _KEY = "key"
        private const val _LANGUAGE_CODE = "LanguageCode"
        private const val _LANGUAGE_CULTURE_NAME = "languageCultureName"
        private const val _LANGUAGE_ID = "languageID"
        private const val _LANGUAGE_ID_V2 = "languageId"
        private const val _LOCALIZED_STRINGS = "LocalizedStrings"
        private const val _LOGOUT = "logout"
        private const val _MARK_LIMIT_BREACH_NOTIFICATIONS_AS_COMPLETE = "MarkLimitBreachNotificationsAsComplete"
        private const val _MARK_LIMIT_BREACH_NOTIFICATIONS_AS_SEEN = "MarkLimitBreachNotificationsAsSeen"
        private const val _MARS = "mars"
        private const val _MEM = "mem"
        private const val _MODALS = "modals"
        const val _MODALS_CONTENT = "modalscontent"
        /**
         * Endpoints under this service segment go straight to the endpoint name with no api
         * segment, as do the net position endpoints; most other services put api between the
         * service and the endpoint.
         */
        private const val _NATIVE_APP_SERVICE = "gam-native-app-svcv1"
        private const val _NET_POSITION_GAME_CONFIG = "getnetpositiongameconfig"
        private const val _NET_POSITION_GET = "getnetposition"
        private const val _NET_POSITION_SERVICE = "gam-client-net-position-svcv1"
        private const val _NEW_JERSEY_SERVICE = "gam-client-new-jersey-svcv1"
        private const val _NOT_INTERESTED = "notinterested"
        private const val _OFFERS = "offers"
        private const val _OFFERS_SERVICE = "gam-client-offers-svcv1"
        private const val _OFFER_TYPE = "offerType"
        const val _OPT_IN = "optin"
        private const val _OS = "os"
        private const val _POLL_SESSION = "pollsession"
        const val _PRIZE_DROP_SERVICE = "gam-client-prize-drop-svcv1"
        private const val _PRODUCT_ID = "productId"
        private const val _REALITY_CHECK_SERVICE = "gam-client-reality-check-svcv1"
        private const val _REDIRECTION = "redirection"
        private const val _REDIRECTION_ACTIVE_STATE_ID = "activeStateId"
        /**
         * _REDIRECTION_COUNTRY_ID and the two state id names serve both as Bundle keys and as
         * query names in the redirection request. The caller's Bundle must therefore use these
         * exact strings.
         */
        private const val _REDIRECTION_COUNTRY_ID = "countryId"
        private const val _REDIRECTION_COUNTRY_STATE_ID = "countryStateId"
        private const val _REGISTER_PUSH_TOKEN = "registerpushtoken"
        private const val _REMOVE_ALT_AUTH = "removealtauth"
        private const val _RESPONSIBLE_GAMBLING_GREECE_SERVICE = "gam-client-gr-responsible-gambling-svcv1"
        private const val _RESPONSIBLE_GAMBLING_LIMIT_SERVICE = "gam-client-responsible-gambling-limit-svcv1"
        private const val _ROOMS = "getrooms"
        private const val _SELF_EXCLUSION = "selfexclusion"
        private const val _SET_ALT_AUTH = "setaltauth"
        private const val _SPAIN_SERVICE = "gam-client-spain-svcv1"
        private const val _START_SESSION = "startsession"
        private const val _START_SESSION_CHECK = "startsessioncheck"
        private const val _SUBSEQUENT = "subsequent"
        const val _SUCCESS = "success"
        private const val _SYNC_COOKIES = "s"
        private const val _TOP_BANNERS = "TopBanners"
        private const val _TRUE = "true"
        private const val _UNCLAIMED = "unclaimed"
        private const val _UNREAD_MESSAGE_COUNT = "unreadmessagecount"
        private const val _UPDATE_SESSION = "updatesession"
        private const val _USER = "user"
        /**
         * Header name set on every built request; its value is read from
         * AppDep.dep.utility.userAgent at build time.
         */
        private const val _USER_AGENT = "User-Agent"
        private const val _USER_DATA_SERVICE = "gam-client-user-data-svcv1"
        private const val _VERSION = "version"
        private const val _WAGERING_SUMMARY_SERVICE = "gam-client-wagering-summary-svcv1"
        private const val _WIN_LOSS = "winloss"

        /**
         * Returns a fresh pseudo-random decimal string from 0 up to 2147483646, since nextInt
         * excludes its bound. For example, a draw of 42 yields "42". A new Random is created per
         * call and values can repeat, so this varies URLs between calls but does not guarantee
         * uniqueness.
         */
        @JvmStatic
        fun getCacheBreaker() : String {
            val r = Random()
            return r.nextInt(Integer.MAX_VALUE).toString()
        }

        /**
         * Builds an image URL by appending, in order, app when it is non-null, then path, then
         * gameToken and imageSize joined into one segment. For example, with app null, path pods,
         * token abc and size _1, the base gains the segments pods and abc_1. OkHttp
         * percent-encodes each added segment, so a slash inside path stays within that one
         * segment. toHttpUrl throws IllegalArgumentException when baseUrl is not an http or https
         * URL.
         */
        @JvmStatic
        fun getGamePodImageUrl(
            baseUrl: String,
            app: String?,
            path: String,
            gameToken: String,
            imageSize: String): String {

            val uriBuilder = baseUrl.toHttpUrl().newBuilder()
            // A null app adds no segment, so the remaining segments attach directly after the base
            // path.
            if(app!=null){
                uriBuilder.addPathSegment(app)
            }
            uriBuilder.addPathSegment(path)
            // Token and size are concatenated before encoding, so they form a single segment with
            // no separator between them.
            uriBuilder.addPathSegment(gameToken+imageSize)
            return uriBuilder.build().toString()
        }

        /**
         * Pass-through to the client constants provider. addGenericQueryParameters reads the same
         * value directly for its LANGUAGE_CULTURE_NAME and LANGUAGE_CODE flags, and the session
         * check request uses this method.
         */
        @JvmStatic
        fun getLanguageCultureName(): String {
            val appEnvironment = AppDep.dep.getClientConstantsProvider()
            return appEnvironment.getLanguageCultureName()
        }

        // Appends the force domain flag to the given url
        @JvmStatic
        fun addBet365ForceDomainParameter(url: String): String {
            // Re-parses the finished URL and appends the flag with value 1 after every parameter
            // already present. addQueryParameter always appends and never replaces, so a URL that
            // already carries the name would end up with it twice. An unparseable input throws
            // from toHttpUrl.
            val urlBuilder = url.toHttpUrl().newBuilder()
            urlBuilder.addQueryParameter(_FORCE_DOMAIN, "1")
            return urlBuilder.build().toString()
        }

        /**
         * Turns the client's adminArea into the value sent for the country allowed check.
         * mapStates runs first on the raw value. When that raw value equals the text (null), in
         * any letter case, the result is an empty string. Otherwise the result is the first of the
         * mapped areas, which must hold at least one entry or the indexing throws.
         */
        @JvmStatic
        fun getAdminArea(): String {
            val appEnvironment = AppDep.dep.getClientConstantsProvider()
            val adminArea = appEnvironment.adminArea
            val market = mapStates(adminArea)
            return if (adminArea.equals("(null)", ignoreCase = true)) "" else market.areas[0]
        }

        /**
         * Appends one query parameter per flag to a builder that already carries the path and any
         * request-specific parameters, then builds and returns the URL string. The builder is
         * changed in place, and the flag set's iteration order decides the parameter order. Values
         * are read fresh from the client constants provider, the user profile provider or, for
         * GAME_TOKEN, the Bundle. An empty set adds nothing and just builds the URL.
         */
        private fun addGenericQueryParameters(builder: HttpUrl.Builder, bundle: Bundle, parameterFlags: EnumSet<ParameterFlags>): String {
            // Local holders for the values being sent. Each is assigned just before its single
            // use, and several flags share one holder, such as countryCode for all three country
            // flags.
            var productID: String
            var languageCultureName: String
            var operatingSystem: String
            var userAgent: String
            var isAuthenticated: String
            var countryCode: String
            var currnecyCode: String
            var gameManagementProductId: String
            var appVariant: String
            var version: String
            var languageID: String

            // Fetched once for the whole loop, though the currency and game management product id
            // branches call getClientConstantsProvider() again instead of using this reference.
            val appEnvironment = AppDep.dep.getClientConstantsProvider()

            // Worked order for the offers request set {PRODUCT_ID, LANGUAGE_ID,
            // LANGUAGE_CULTURE_NAME, DEVICE_V2, OS, INCLUDE_BONUS}. Declaration order emits
            // device, then os, languageCultureName, languageID, productId and finally
            // includeBonus=true.
            for (flag in parameterFlags) {
                // Covers every ParameterFlags entry, so a newly added entry needs its own branch
                // here to produce a parameter.
                when (flag) {
                    ParameterFlags.PRODUCT_ID -> {
                        productID = appEnvironment.productID
                        builder.addQueryParameter(_PRODUCT_ID, productID)
                    }
                    ParameterFlags.LANGUAGE_CULTURE_NAME -> {
                        languageCultureName = appEnvironment.getLanguageCultureName()
                        builder.addQueryParameter(_LANGUAGE_CULTURE_NAME, languageCultureName)
                    }
                    ParameterFlags.OS -> {
                        operatingSystem = appEnvironment.getOperatingSystem()
                        builder.addQueryParameter(_OS, operatingSystem)
                    }
                    ParameterFlags.DEVICE -> {
                        userAgent = appEnvironment.userAgent
                        builder.addQueryParameter(_DEVICE, userAgent)
                    }
                    ParameterFlags.DEVICE_V2 -> {
                        userAgent = appEnvironment.userAgent
                        builder.addQueryParameter(_DEVICE_V2, userAgent)
                    }
                    ParameterFlags.IS_AUTHENTICATED -> {
                        // The Boolean is rendered by toString(), so the parameter value is the
                        // literal text true or false.
                        isAuthenticated = AppDep.dep.userProfileProvider.isUserAuthenticated().toString()
                        builder.addQueryParameter(_IS_AUTHENTICATED, isAuthenticated)
                    }
                    ParameterFlags.IS_LOGGED_IN -> {
                        isAuthenticated = AppDep.dep.userProfileProvider.isUserAuthenticated().toString()
                        builder.addQueryParameter(_IS_LOGGED_IN, isAuthenticated)
                    }
                    ParameterFlags.COUNTRY_CODE -> {
                        countryCode = appEnvironment.countryCode
                        builder.addQueryParameter(_COUNTRY_CODE, countryCode)
                    }
                    ParameterFlags.COUNTRY_CODE_V2 -> {
                        countryCode = appEnvironment.countryCode
                        builder.addQueryParameter(_COUNTRY_CODE_V2, countryCode)
                    }
                    ParameterFlags.COUNTRY_CC_CODE -> {
                        countryCode = appEnvironment.countryCode
                        builder.addQueryParameter(_COUNTRY_CC_CODE, countryCode)
                    }
                    ParameterFlags.CURRENCY_CODE -> {
                        currnecyCode = AppDep.dep.getClientConstantsProvider().getCurrencyCode()
                        builder.addQueryParameter(_CURRENCY_CODE, currnecyCode)
                    }
                    ParameterFlags.CURRENCY_CODE_V2 -> {
                        currnecyCode = AppDep.dep.getClientConstantsProvider().getCurrencyCode()
                        builder.addQueryParameter(_CURRENCY_CODE_V2, currnecyCode)
                    }
                    ParameterFlags.LANGUAGE_CODE -> {
                        languageCultureName = appEnvironment.getLanguageCultureName()
                        builder.addQueryParameter(_LANGUAGE_CODE, languageCultureName)
                    }
                    ParameterFlags.LANGUAGE_ID -> {
                        languageID = AppDep.dep.userProfileProvider.getLanguageId().toString()
                        builder.addQueryParameter(_LANGUAGE_ID, languageID)
                    }
                    ParameterFlags.LANGUAGE_ID_V2 -> {
                        languageID = AppDep.dep.userProfileProvider.getLanguageId().toString()
                        builder.addQueryParameter(_LANGUAGE_ID_V2, languageID)
                    }
                    ParameterFlags.GAME_TOKEN -> {
                        // Reads the Bundle's GAME_TOKEN string. When it is absent, getString gives
                        // null and OkHttp adds gameToken as a bare name with no value.
                        builder.addQueryParameter(_GAME_TOKEN, bundle.getString("GAME_TOKEN"))
                    }
                    ParameterFlags.APKSOURCE -> {
                        builder.addQueryParameter("apkSource", appEnvironment.getAPKSource())
                    }
                    ParameterFlags.VERSION -> {
                        version = appEnvironment.getAppVersionName()
                        builder.addQueryParameter("version", version)
                    }
                    ParameterFlags.APP_VARIANT -> {
                        appVariant = appEnvironment.appVariant
                        builder.addQueryParameter("variant", appVariant)
                    }
                    ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID -> {
                        gameManagementProductId = AppDep.dep.getClientConstantsProvider().getGameManagementProductId()
                        builder.addQueryParameter(_GAME_MANAGEMENT_PRODUCT_ID, gameManagementProductId)
                    }
                    ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2 -> {
                        gameManagementProductId = AppDep.dep.getClientConstantsProvider().getGameManagementProductId()
                        builder.addQueryParameter(_GAME_MANAGEMENT_PRODUCT_ID_V2, gameManagementProductId)
                    }
                    ParameterFlags.GMPID -> {
                        gameManagementProductId = AppDep.dep.getClientConstantsProvider().getGameManagementProductId()
                        builder.addQueryParameter(_GMPID, gameManagementProductId)
                    }
                    ParameterFlags.INCLUDE_BONUS -> {
                        // Always sends the literal text true; there is no false form of this flag.
                        builder.addQueryParameter(_INCLUDE_BONUS, "true")
                    }
                    ParameterFlags.BECAUSE_YOU_PLAYED_MAX_MAPPINGS -> {
                        // Always sends the fixed count 5, written as the string 5.
                        builder.addQueryParameter(_BECAUSE_YOU_PLAYED_MAX_MAPPINGS, 5.toString())
                    }

                }
            }

            // Returns a String rather than the builder, so anything appended afterwards has to
            // re-parse this string, as the force-domain step in getRequest does.
            return builder.build().toString()
        }

        /**
         * Maps one message type to a Request, or returns null for any type the when does not list.
         * Each branch sets urlString and, for body-carrying posts, also bodyString and mediaType.
         * The shared tail then appends the force-domain flag, sets the User-Agent header and the
         * type tag, and attaches a body only when requestIsPOST says so. Missing Bundle strings
         * become valueless parameters, except where !! is applied, which throws. A base URL that
         * OkHttp cannot parse throws IllegalArgumentException from toHttpUrl.
         */
        @JvmStatic
        fun getRequest(type: ServiceMessageType, bundle: Bundle): Request? {
            // Stays null only for types without a branch, and that is the only case in which this
            // method returns null.
            var urlString: String? = null
            // Defaults to empty, so POST types whose branch reads no body still get a zero-length
            // body.
            var bodyString = ""
            // Stays null unless a branch parses CONTENT_TYPE; a null media type gives a body with
            // no Content-Type.
            var mediaType: MediaType? = null
            when (type) {
                ServiceMessageType.SERVICE_EVENT_GET_MARS_REQ -> {
                    // Offer id read from the Bundle under the OFFER_ID enum constant's name; the
                    // !! below throws NullPointerException when it is absent.
                    val index = bundle.getString(Mars.BundleKey.OFFER_ID.name)
                    // The only request built on the members base URL, obtained by passing null.
                    // Its path is mem, then mars, then the offer id as one encoded segment.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseMembersURL(null).toHttpUrl().newBuilder()
                    urlBuilder
                        .addPathSegment(_MEM)
                        .addPathSegment(_MARS)
                        .addPathSegment(index!!)
                    urlString = urlBuilder.build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ -> {
                    // Holds the base web product URL despite the variable name. The request gets
                    // the cache breaker, so each call produces a distinct URL.
                    val productId = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()
                    val urlBuilder = productId.toHttpUrl().newBuilder()
                    urlBuilder
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NET_POSITION_SERVICE)
                        .addPathSegment(_NET_POSITION_GET)
                        .addQueryParameter(_CACHE_BREAKER, getCacheBreaker())
                    urlString = urlBuilder.build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_REQ -> {
                    val productId = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()
                    val urlBuilder = productId.toHttpUrl().newBuilder()
                    urlBuilder
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NET_POSITION_SERVICE)
                        .addPathSegment(_NET_POSITION_GAME_CONFIG)
                        .addQueryParameter(_GT, bundle.getString("GAME_TOKEN"))

                    // Appended after gt, giving the query order gt, gmpid, cc, because GMPID is
                    // declared before COUNTRY_CC_CODE.
                    val  parameterFlags = EnumSet.of(ParameterFlags.COUNTRY_CC_CODE, ParameterFlags.GMPID)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                //BINGO

                ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ -> {

                    // Rooms polling GET; unlike the net position and limit breach polls, it adds
                    // no cache breaker.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._BINGO_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._ROOMS)
                    // Emitted in declaration order as CurrencyCode, CountryCode, LanguageCode,
                    // IsLoggedIn, then GameManagementProductId. All of these are the capitalized
                    // non-V2 names.
                    val  parameterFlags = EnumSet.of(ParameterFlags.COUNTRY_CODE, ParameterFlags.CURRENCY_CODE,
                        ParameterFlags.LANGUAGE_CODE, ParameterFlags.IS_LOGGED_IN,
                        ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                //OFFERS

                ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_REQ -> {
                    // The token is added directly rather than through the GAME_TOKEN flag; both
                    // produce the same gameToken parameter from the same Bundle key.
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_BANNER)
                        .addPathSegment(_GAME)
                        .addQueryParameter(_GAME_TOKEN, bundle.getString("GAME_TOKEN"))
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_OFFERS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_OFFERS)
                    // Uses LANGUAGE_ID (languageID), whereas the unclaimed, game and subsequent
                    // modal offer requests use LANGUAGE_ID_V2 (languageId).
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID, ParameterFlags.LANGUAGE_ID, ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.DEVICE_V2, ParameterFlags.OS, ParameterFlags.INCLUDE_BONUS)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                //AUTHENTICATION SERVICES

                ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_METHODS_REQ -> {
                    // The country code comes from the Bundle's COUNTRY_CODE entry, not from client
                    // constants. The device parameter here carries the device identifier from
                    // utility rather than the user agent that DEVICE_V2 sends.
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GET_AUTHENTICATION_METHODS)
                        .addQueryParameter(_COUNTRY_CODE_V2, bundle.getString("COUNTRY_CODE"))
                        .addQueryParameter(_DEVICE_V2, AppDep.dep.utility.getDeviceIdentifier())
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_REQ -> {
                    // All three values come from Bundle entries whose keys are the upper-case
                    // forms of the query names; any absent one is added as a bare name.
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GET_ALT_AUTH_VALIDATION_RULES)
                        .addQueryParameter(_DEVICE_ID, bundle.getString("DEVICE_ID"))
                        .addQueryParameter(_AUTHENTICATION_TOKEN, bundle.getString("AUTHENTICATION_TOKEN"))
                        .addQueryParameter(_AUTHENTICATION_METHOD, bundle.getString("AUTHENTICATION_METHOD"))
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_STATE_REQ -> {
                    // Plain GET whose only query parameter will be the force-domain flag added in
                    // the shared tail.
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_AUTHENTICATION_STATE)
                        .build().toString()
                }

                // Body-carrying POST pattern repeated by many branches. The media type comes from
                // CONTENT_TYPE, the body text from CONTENT_BODY (which must be present), and the
                // URL from fixed segments.
                ServiceMessageType.SERVICE_EVENT_POST_REMOVE_ALT_AUTH_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_REMOVE_ALT_AUTH)
                        .build().toString()

                }

                ServiceMessageType.SERVICE_EVENT_POST_SET_ALT_AUTH_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_SET_ALT_AUTH)
                        .build().toString()

                }
                //LIMIT ACCOUNTS
                ServiceMessageType.SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_LIMIT_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_HAS_ZERO_LIMIT)
                        .build().toString()
                }
                // Polled GET with a cache breaker, like the net position request, so each call
                // yields a different URL.
                ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_LIMIT_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GET_LIMIT_BREACH_NOTIFICATIONS)
                        .addQueryParameter(_CACHE_BREAKER, getCacheBreaker())
                        .build().toString()
                }

                // Named as a GET but listed in requestIsPOST, so it is sent as a POST carrying the
                // Bundle body; the COMPLETE variant below behaves the same way.
                ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_LIMIT_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_MARK_LIMIT_BREACH_NOTIFICATIONS_AS_SEEN)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_LIMIT_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_MARK_LIMIT_BREACH_NOTIFICATIONS_AS_COMPLETE)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_USER_LIMITS_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_LIMIT_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GET_USER_LIMITS)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_WITHHOLDING_TAX_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_RESPONSIBLE_GAMBLING_GREECE_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GET_WITHHOLD_TAXES)
                        .build().toString()
                }
                // Not in requestIsPOST, so this goes out as a GET with no body.
                ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_REQ-> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NEW_JERSEY_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CHECK_CHILD_SUPPORT)
                        .build().toString()
                }

                // Listed in requestIsPOST, so despite its GET name it is sent as a POST. The
                // branch sets neither body nor media type, so the body is empty with no
                // Content-Type.
                ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_REQ-> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NEW_JERSEY_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_ACCEPT_CHILD_SUPPORT)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_DATE_TIME_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_USER_DATA_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_DATETIME)
                        .build().toString()
                }

                //SPAIN

                ServiceMessageType.SERVICE_EVENT_GET_SESSION_CHECK_REQ -> {
                    // The only Spain endpoint with a query parameter, which it reads through
                    // getLanguageCultureName() rather than the flag mechanism.
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_SPAIN_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_START_SESSION_CHECK)
                        .addQueryParameter(_LANGUAGE_CULTURE_NAME, getLanguageCultureName())
                        .build().toString()
                }
                // POST carrying the caller's body; the update request below follows the same
                // pattern with a different final segment.
                ServiceMessageType.SERVICE_EVENT_POST_SESSION_START_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_SPAIN_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_START_SESSION)
                        .build().toString()
                }
                // POST with an empty body; unlike start and update, this branch reads nothing from
                // the Bundle.
                ServiceMessageType.SERVICE_EVENT_POST_SESSION_END_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_SPAIN_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_END_SESSION)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_SPAIN_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_UPDATE_SESSION)
                        .build().toString()
                }

                // GET with no parameters and no cache breaker.
                ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ->{
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_SPAIN_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_POLL_SESSION)
                        .build().toString()
                }
                // The inactivity and reality check services share the continue segment name, so
                // only the service segment tells them apart. Both continue requests are POSTs with
                // empty bodies.
                ServiceMessageType.SERVICE_EVENT_POST_INACTIVITY_CONTINUE_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_INACTIVITY_WARNING_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CONTINUE)
                        .build().toString()
                }
                // GET with no parameters beyond the force-domain flag.
                ServiceMessageType.SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_INACTIVITY_WARNING_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CHECK_SESSION_IS_VALID)
                        .build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_REALITY_CHECK_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_DETAILS)
                        .build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_REALITY_CHECK_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CONTINUE)
                        .build().toString()
                }
                // POST with an empty body. It shares the logout segment with the authentication
                // service logout, which is a GET with query parameters.
                ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_REALITY_CHECK_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_LOGOUT)
                        .build().toString()
                }
                // GET with no parameters; the details request above it is also a GET.
                ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_REQ -> {
                    urlString  = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_REALITY_CHECK_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_WIN_LOSS)
                        .build().toString()
                }

                // Body-carrying POST whose path skips the gaming services segment and goes
                // straight to the two geolocation segments on the base web product URL.
                ServiceMessageType.SERVICE_EVENT_POST_BET365_LOCATION_CHECK_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!

                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()!!.toHttpUrl().newBuilder()
                        .addPathSegment(_BROWSER_GEOLOCATION_API)
                        .addPathSegment(_BROWSER_GEOLOCATION_CHECK)
                        .build().toString()
                }

                //GAM NATIVE APP ENDPOINTS

                ServiceMessageType.SERVICE_EVENT_GET_COUNTRY_ALLOWED_REQ -> {
                    // The only request built on the domain default base web product URL. When the
                    // SingleAccountUS feature is on, adminArea is added before the generic flags,
                    // so it leads the query.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getDomainDefaultBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NATIVE_APP_SERVICE)
                        .addPathSegment(_COUNTRY_ALLOWED)
                    // the admin area is only sent when the single US account feature is on
                    if (AppDep.dep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.SingleAccountUS)) {
                        // getAdminArea can return an empty string, which still adds adminArea,
                        // with an empty value.
                        urlBuilder.addQueryParameter(_ADMIN_AREA, getAdminArea())
                    }
                    // Emitted after any adminArea as apkSource, variant, countryCode, then
                    // productId, following declaration order.
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID, ParameterFlags.COUNTRY_CODE_V2,
                        ParameterFlags.APKSOURCE, ParameterFlags.APP_VARIANT)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_REDIRECTION_REQ -> {
                    // The three Bundle values are read under the same strings used as query names,
                    // and no generic flags are added.
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NATIVE_APP_SERVICE)
                        .addPathSegment(_REDIRECTION)
                        .addQueryParameter(_REDIRECTION_COUNTRY_ID, bundle.getString(_REDIRECTION_COUNTRY_ID))
                        .addQueryParameter(_REDIRECTION_COUNTRY_STATE_ID, bundle.getString(_REDIRECTION_COUNTRY_STATE_ID))
                        .addQueryParameter(_REDIRECTION_ACTIVE_STATE_ID, bundle.getString(_REDIRECTION_ACTIVE_STATE_ID))
                        .build().toString()
                }

                // Body-carrying POST to the game launch service, listed in requestIsPOST.
                ServiceMessageType.SERVICE_EVENT_POST_GAME_LAUNCH_URL_REQ -> {

                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!

                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_GAME_LAUNCH_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_GENERATE_GAME_LAUNCH_URL)
                        .build().toString()
                }

                // The claim, acknowledge, cancel and not interested posts differ only in their
                // final segment. Each reads its body from the Bundle, and each is listed in
                // requestIsPOST.
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_CLAIM_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CLAIM)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_ACKNOWLEDGE)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_OFFER_CANCEL_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_CANCEL)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_OFFERS_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_NOT_INTERESTED)
                        .build().toString()
                }

                // Same flag set as the game and subsequent modal requests but without GAME_TOKEN.
                // The emitted order is device, os, languageCultureName, languageId, productId,
                // then includeBonus.
                ServiceMessageType.SERVICE_EVENT_GET_UNCLAIMED_OFFERS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._MODALS)
                        .addPathSegment(NetworkRequestProvider._UNCLAIMED)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_ID_V2,ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.DEVICE_V2,ParameterFlags.OS,ParameterFlags.INCLUDE_BONUS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)

                }



                ServiceMessageType.SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(_WAGERING_SUMMARY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._DETAILS)
                    // Emitted in declaration order as currencyCode, languageCultureName,
                    // countryCode, then productId.
                    val  parameterFlags = EnumSet.of(ParameterFlags.CURRENCY_CODE_V2, ParameterFlags.COUNTRY_CODE_V2 , ParameterFlags.PRODUCT_ID,
                        ParameterFlags.LANGUAGE_CULTURE_NAME)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)

                }


                // Content service request keyed TopBanners. The key is added first, so the query
                // reads key, then os, languageCultureName, countryCode and productId.
                ServiceMessageType.FREESPINS_CONTENT_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._CONTENT_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CONTENT)
                        .addQueryParameter(NetworkRequestProvider._KEY, NetworkRequestProvider._TOP_BANNERS)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }


                ServiceMessageType.SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_REQ -> {
                    // offerType comes from the Bundle int BANNER_TYPE. Bundle.getInt returns 0 for
                    // an absent key, so a missing type is sent as offerType=0.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CHECKELIGIBILITY)
                        .addQueryParameter(NetworkRequestProvider._OFFER_TYPE, bundle.getInt("BANNER_TYPE").toString())
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                // Body-carrying POST to the offers service, listed in requestIsPOST.
                ServiceMessageType.SERVICE_EVENT_POST_FREESPINS_CLAIM_REQ  -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CLAIM_FREE_SPIN_BANNER)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_REQ -> {
                    // gameToken carries the Bundle's RECENTLY_PLAYED_GAME_TOKENS string as a
                    // single value, added ahead of the generic flags.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GAMES_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._BECAUSE_YOU_PLAYED)
                        .addQueryParameter(NetworkRequestProvider._GAME_TOKEN,bundle.getString("RECENTLY_PLAYED_GAME_TOKENS"))
                    // Emitted as currencyCode, device, os, languageCultureName, variant,
                    // countryCode, gameManagementProductId, then maxNumberOfMappings=5.
                    val  parameterFlags = EnumSet.of(ParameterFlags.BECAUSE_YOU_PLAYED_MAX_MAPPINGS,ParameterFlags.DEVICE_V2, ParameterFlags.OS,
                        ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2,
                        ParameterFlags.CURRENCY_CODE_V2,ParameterFlags.APP_VARIANT)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._PRIZE_DROP_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._BANNER_CONTENT)
                    // Emitted as currencyCode, Device, os, languageCultureName, IsAuthenticated,
                    // version, variant, countryCode, gameManagementProductId, then productId. Only
                    // the device and authentication flags use their non-V2 names here.
                    val  parameterFlags = EnumSet.of(ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.PRODUCT_ID,ParameterFlags.DEVICE,
                        ParameterFlags.OS,ParameterFlags.IS_AUTHENTICATED,ParameterFlags.COUNTRY_CODE_V2, ParameterFlags.CURRENCY_CODE_V2,
                        ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2,ParameterFlags.APP_VARIANT,ParameterFlags.VERSION)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                // Same flag set as the banner content request; only the final path segment
                // differs.
                ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._PRIZE_DROP_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._MODALS_CONTENT)
                    val  parameterFlags = EnumSet.of(ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.PRODUCT_ID,ParameterFlags.DEVICE,
                        ParameterFlags.OS,ParameterFlags.IS_AUTHENTICATED,ParameterFlags.COUNTRY_CODE_V2, ParameterFlags.CURRENCY_CODE_V2,
                        ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2,ParameterFlags.APP_VARIANT,ParameterFlags.VERSION)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)

                }

                // The prize drop opt-in posts end in optin followed by success or decline, and
                // both read their body from the Bundle.
                ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_SUCCESS_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._PRIZE_DROP_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._OPT_IN)
                        .addPathSegment(NetworkRequestProvider._SUCCESS)
                        .build().toString()

                }

                ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_DECLINE_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._PRIZE_DROP_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._OPT_IN)
                        .addPathSegment(NetworkRequestProvider._DECLINE)
                        .build().toString()

                }



                // The game and subsequent modal requests include GAME_TOKEN, so the Bundle needs a
                // GAME_TOKEN entry or gameToken is sent without a value.
                ServiceMessageType.SERVICE_EVENT_GET_GAME_OFFERS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._MODALS)
                        .addPathSegment(NetworkRequestProvider._GAME)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.GAME_TOKEN,ParameterFlags.LANGUAGE_ID_V2,ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.DEVICE_V2,ParameterFlags.OS, ParameterFlags.INCLUDE_BONUS)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._MODALS)
                        .addPathSegment(NetworkRequestProvider._SUBSEQUENT)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.GAME_TOKEN,ParameterFlags.LANGUAGE_ID_V2,ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.DEVICE_V2,ParameterFlags.OS, ParameterFlags.INCLUDE_BONUS)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }
                ServiceMessageType.SERVICE_EVENT_GET_USER_DETAILS_REQ -> {
                    // s=true is added before the generic flags, so the query reads s, then
                    // languageCultureName, then productId.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._USER_DATA_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._USER)
                        .addPathSegment(NetworkRequestProvider._DETAILS)
                        .addQueryParameter(NetworkRequestProvider._SYNC_COOKIES,NetworkRequestProvider._TRUE)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)

                }

                ServiceMessageType.SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_REQ -> {
                    // Sends productId as its only generic flag.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._USER_DATA_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._USER)
                        .addPathSegment(NetworkRequestProvider._UNREAD_MESSAGE_COUNT)

                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_REG -> {
                    // Same flags as the wagering summary details request, emitted as currencyCode,
                    // languageCultureName, countryCode, then productId.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._USER_DATA_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider.CURRENCY_FORMATTING_CONFIG)

                    val  parameterFlags = EnumSet.of(ParameterFlags.CURRENCY_CODE_V2,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_USER_BALANCES_REQ -> {
                    // Sends productId as its only generic flag.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._USER_DATA_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._USER)
                        .addPathSegment(NetworkRequestProvider._BALANCES)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_GAMES_ALL_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GAMES_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._GAMES)
                        .addPathSegment(NetworkRequestProvider._ALL)
                    // Emitted as currencyCode, device, os, languageCultureName, variant,
                    // countryCode, then gameManagementProductId.
                    val  parameterFlags = EnumSet.of(ParameterFlags.DEVICE_V2,ParameterFlags.OS,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2,ParameterFlags.CURRENCY_CODE_V2,ParameterFlags.APP_VARIANT)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }
                ServiceMessageType.SERVICE_EVENT_GET_CATEGORIES_ALL_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GAMES_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CATEGORIES)
                        .addPathSegment(NetworkRequestProvider._ALL)

                    // Same as the games list flags but without device, giving currencyCode, os,
                    // languageCultureName, variant, countryCode, then gameManagementProductId.
                    val  parameterFlags = EnumSet.of(ParameterFlags.COUNTRY_CODE_V2, ParameterFlags.LANGUAGE_CULTURE_NAME,
                        ParameterFlags.GAME_MANAGEMENT_PRODUCT_ID_V2,ParameterFlags.APP_VARIANT,ParameterFlags.OS,ParameterFlags.CURRENCY_CODE_V2)

                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }



                //CONTENT SERVICE
                ServiceMessageType.SERVICE_EVENT_GET_CORE_CONTENT_REQ -> {
                    // Core content, localized strings, feature toggles and home page content share
                    // one endpoint and one flag set, and differ only in the key value.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._CONTENT_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CONTENT)
                        .addQueryParameter(NetworkRequestProvider._KEY, NetworkRequestProvider._CORE_CONTENT)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_LOCALIZED_STRINGS_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._CONTENT_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CONTENT)
                        .addQueryParameter(NetworkRequestProvider._KEY, NetworkRequestProvider._LOCALIZED_STRINGS)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_FEATURES_ENABLED_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._CONTENT_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CONTENT)
                        .addQueryParameter(NetworkRequestProvider._KEY, NetworkRequestProvider._FEATURE_TOGGLES)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_REQ -> {
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._CONTENT_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._CONTENT)
                        .addQueryParameter(NetworkRequestProvider._KEY, NetworkRequestProvider._HOME_PAGE)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                ServiceMessageType.SERVICE_EVENT_GET_HOLDING_PAGE_REQ -> {
                    // Native app endpoint with no api segment.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NATIVE_APP_SERVICE)
                        .addPathSegment(_HOLDING_PAGE)

                    // Emitted as device, os, languageCultureName, version, variant, countryCode,
                    // then productId, since DEVICE_V2 is declared before OS.
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.OS, ParameterFlags.DEVICE_V2,
                        ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.VERSION,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.APP_VARIANT)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)

                }
                ServiceMessageType.SERVICE_EVENT_GET_LOGOUT_REQ -> {
                    // Both flags are Bundle booleans. getBoolean returns false for absent keys, so
                    // each is always sent as true or false, and the request stays a GET.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_AUTHENTICATION_SERVICE)
                        .addPathSegment(_API)
                        .addPathSegment(_LOGOUT)
                        .addQueryParameter(_CLEAR_KEEP_ME_LOGGED_IN, bundle.getBoolean("CLEAR_KEEP_ME_LOGGED_IN").toString())
                        .addQueryParameter(_IN_APP_LOGOUT, bundle.getBoolean("IN_APP_LOGOUT").toString())
                    urlString = urlBuilder.build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_REQ -> {
                    // Resets the body fields to their defaults. Like the other Germany posts, this
                    // one sends an empty POST body with no Content-Type.
                    mediaType = null
                    bodyString = ""
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GERMANY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._ACKNOWLEDGE_ACTIVITY)
                        .build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_REQ -> {
                    mediaType = null
                    bodyString = ""
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GERMANY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._ACKNOWLEDGE_SWITCH)
                        .build().toString()
                }

                // Offers opt-in POST carrying the Bundle body, distinct from the prize drop
                // opt-in, which adds success or decline.
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_OPTIN_REQ -> {
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._OFFERS_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._OPT_IN)
                        .build().toString()
                }
                ServiceMessageType.SERVICE_EVENT_POST_PUSH_TOKEN_REQ -> {
                    // Native app POST carrying the Bundle body, with no api segment in its path.
                    mediaType = bundle.getString(CONTENT_TYPE)?.toMediaTypeOrNull()
                    bodyString = bundle.getString(CONTENT_BODY)!!
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(_GAMING_SERVICES)
                        .addPathSegment(_NATIVE_APP_SERVICE)
                        .addPathSegment(_REGISTER_PUSH_TOKEN)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_SELF_EXCLUSION_REQ -> {
                    mediaType = null
                    bodyString = ""
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GERMANY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._SELF_EXCLUSION)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_POST_GERMANY_SESSION_START_REQ -> {
                    mediaType = null
                    bodyString = ""
                    urlString = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GERMANY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._START_SESSION)
                        .build().toString()
                }

                ServiceMessageType.SERVICE_EVENT_GET_ACTIVITY_DETAILS_REQ -> {
                    // Germany service GET with the four common content flags, emitted as os,
                    // languageCultureName, countryCode, then productId.
                    val urlBuilder = AppDep.dep.getClientConstantsProvider().getBaseWebProductURL().toHttpUrl().newBuilder()
                        .addPathSegment(NetworkRequestProvider._GAMING_SERVICES)
                        .addPathSegment(NetworkRequestProvider._GERMANY_SERVICE)
                        .addPathSegment(NetworkRequestProvider._API)
                        .addPathSegment(NetworkRequestProvider._ACTIVITY_DETAILS)
                    val  parameterFlags = EnumSet.of(ParameterFlags.PRODUCT_ID,ParameterFlags.LANGUAGE_CULTURE_NAME,ParameterFlags.COUNTRY_CODE_V2,ParameterFlags.OS)
                    urlString  = addGenericQueryParameters(urlBuilder, bundle, parameterFlags)
                }

                // other request types have no request
                else -> {}
            }


            // Shared tail for every type that built a URL; reaching it with null means the type
            // had no branch.
            return if (urlString != null) {
                // Always the last query parameter, because it is appended after the branch's own
                // parameters.
                urlString = addBet365ForceDomainParameter(urlString)
                val requestBuilder = Request.Builder()
                requestBuilder.url(urlString)
                // Stores the message type as the request tag, so code holding the Request can
                // recover the type it was built for through tag().
                requestBuilder.tag(type)

                // The header value is read from AppDep.dep.utility, not from the client constants
                // userAgent that the DEVICE flags send.
                requestBuilder.addHeader(_USER_AGENT, AppDep.dep.utility.userAgent)

                // The method choice rests only on requestIsPOST; a type not listed there stays a
                // GET even if its branch read a body.
                if (requestIsPOST(type)) {
                    // Uses OkHttp's create overload that takes a nullable media type and a String.
                    // The text is encoded as UTF-8, and a null media type gives a body with no
                    // Content-Type.
                    val requestBody = RequestBody.create(mediaType, bodyString)
                    requestBuilder.post(requestBody)
                }
                return requestBuilder.build()
            } else {
                null
            }
        }

        /**
         * Lists the types sent as POST. It is consulted only after a URL was built, so a new POST
         * type needs both a getRequest branch and an entry here. Several listed types have GET in
         * their names but are still sent as POST.
         */
        private fun requestIsPOST(type: ServiceMessageType): Boolean {
            return when (type) {
                ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_FREESPINS_CLAIM_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_SESSION_START_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_SESSION_END_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_REQ,
                ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_REQ,
                ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_BET365_LOCATION_CHECK_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_INACTIVITY_CONTINUE_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_REMOVE_ALT_AUTH_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_SET_ALT_AUTH_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_GAME_LAUNCH_URL_REQ -> true

                // Separate arms and grouped arms behave the same: each listed type returns true,
                // and only the else arm returns false.
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_CLAIM_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_PUSH_TOKEN_REQ -> true
                ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_REQ -> true
                ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_CANCEL_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_SUCCESS_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_DECLINE_REQ,
                    ServiceMessageType.SERVICE_EVENT_POST_OFFER_OPTIN_REQ -> true
                ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_GERMANY_SESSION_START_REQ,
                ServiceMessageType.SERVICE_EVENT_POST_SELF_EXCLUSION_REQ -> true

                else -> false
            }
        }
    }

    /**
     * Returns true unconditionally; nothing in this class varies the answer.
     */
    override fun isShutdownRequired(): Boolean {
        return true
    }


    /**
     * Drains the UI event queue. Each event taken by getUiEvent is passed to the base handler, and
     * the loop stops only when hasUIEvents reports false.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            super.handleIncomingEvents(getUiEvent())
        }
    }
}
