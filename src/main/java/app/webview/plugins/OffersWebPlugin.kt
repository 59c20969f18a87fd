package app.webview.plugins

import app.components.callaction.CtaProvider
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags.AttributeKeys
import com.calbeza.component.analytics.AnalyticsTags.Events
import com.calbeza.component.analytics.AnalyticsTags.Screens
import com.calbeza.component.components.call_to_action.CTAType
import com.calbeza.component.components.call_to_action.CallToActionDictionary
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.utilities.UrlString

import java.util.HashMap

class OffersWebPlugin : UrlProcessor() {

    /**
     * Null until the first process call, then replaced on each call.
     */
    private var urlStr: UrlString? = null
    private fun getCTAProvider(): CtaProvider? {
        return AppDepComponent.componentDep.getOrchestratorInterface().getCtaProvider()
    }
    private val ctaType: CTAType
        get() = urlStr?.getParamVal("type")?.toIntOrNull()?.let { CTAType.getByValue(it) } ?: CTAType.NONE
    private val gameToken: String?
        get() = urlStr?.getParamVal("gameid")
    private val optInId: String?
        get() = urlStr?.getParamVal("optinid")
    /**
     * Only the presence of offerid counts, whatever its value.
     */
    private val isCTA: Boolean
        get() = urlStr?.containsKey("offerid") == true
    private val isOffer: Boolean
        get() = urlStr?.startsWith("gaming://offer") == true
    private val isOfferViewed: Boolean
        get() = urlStr?.startsWith("gaming://offerviewed") == true
    private val isRedirectToGamesSite: Boolean
        get() {
            val baseWebProductUrl = AppDepComponent.componentDep.getClientConstantsInterface().getBaseWebProductURL()
            // Exact string comparison: the base URL alone or with home appended matches, but a
            // trailing query does not.
            return urlStr.toString() == baseWebProductUrl
                    || urlStr.toString() == baseWebProductUrl + "home"
        }


    private fun promotionName(urlString: UrlString?): String? {
        return urlString?.getParamVal("offerid")
    }

    private fun tagOfferViewed(promotion: String?) {
        val attributes = HashMap<String, String>()
        // Without an offerid the event is still tagged, with an empty attribute map.
        promotion?.let { attributes[AttributeKeys.PROMOTION_PAGE.key] = it }
        AppDepComponent.componentDep.getAnalyticsHandler().tagEvent(Events.PROMO_DETAIL_VIEWED.tag, attributes)
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        this.urlStr = init(url)
        val screenName = Screens.OFFERS.tag
        val promoName = promotionName(this.urlStr)


        if (isOffer) {
            // Checked before isCTA, so an offerviewed URL that also has offerid is only tagged.
            if (isOfferViewed) {
                tagOfferViewed(promoName)
                return false
            } else if (isCTA) {
                // Close the offers web view once a CTA is used
                if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.CasinoTypeHomePage)) {
                    WebViewResultMessage(WebViewResult.CASINO_OFFERS_CLOSE)
                }

                // A null CTA provider skips the action, but the URL still returns false.
                when (ctaType) {
                    CTAType.JOIN -> {
                        getCTAProvider()?.join(screenName = screenName, promoName = promoName)
                    }
                    CTAType.DEPOSIT -> {
                        getCTAProvider()?.deposit(screenName = screenName, promoName = promoName)
                    }
                    CTAType.OPT_IN -> {
                        val callToAction = CallToActionDictionary(optInId)
                        getCTAProvider()?.optIn(callToAction = callToAction, screenName = screenName, promoName = promoName)
                    }
                    // Both game launch types pass the gameid parameter, which may be null.
                    CTAType.LAUNCH_GAME, CTAType.LAUNCH_GAME_WITH_TOKEN -> {
                        getCTAProvider()?.openGameInfo(gameToken = gameToken, screenName = screenName, promoName = promoName)
                    }
                    CTAType.LAUNCH_LOBBY -> {
                        getCTAProvider()?.launchBingoLobby(screenName = screenName, promoName = promoName)
                    }
                    else -> return true
                }

                return false
            }
        } else if (isRedirectToGamesSite) {
            return false
        }

        return true
    }

}
