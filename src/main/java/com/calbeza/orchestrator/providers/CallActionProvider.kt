package com.calbeza.orchestrator.providers

import android.os.Bundle
import app.components.callaction.CtaProvider
import callaction.CallToAction
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.call_to_action.CTAType
import com.calbeza.component.components.call_to_action.CallToActionDictionary
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.analytics.AnalyticsTags
import com.calbeza.orchestrator.feeds.OfferOptInAction

/**
 * Carries out the calls to action of promotions and offers: join, deposit, opt in, show a game,
 * open the bingo lobby or a link. Each tap is tagged for analytics with the screen and promotion it
 * came from.
 */
class CallActionProvider : BaseEventProvider(), CtaProvider {

    override fun handle(cta: CallToAction?) {
        val action = cta as? CallToActionDictionary ?: return
        when (action.cTAType) {
            CTAType.JOIN -> join(null, action.promotionName)
            CTAType.DEPOSIT -> deposit(null, action.promotionName)
            CTAType.OPT_IN -> optIn(action, null, action.promotionName)
            CTAType.LAUNCH_GAME, CTAType.LAUNCH_GAME_WITH_TOKEN -> openGameInfo(action.gameToken, null, action.promotionName)
            CTAType.LAUNCH_LOBBY -> launchBingoLobby(null, action.promotionName)
            CTAType.OPEN_LINK, CTAType.LAUNCH_LINK_IN_APP -> action.link?.let { UIEventMessage_InAppBrowserUrl(it) }
            CTAType.LAUNCH_APP, CTAType.LAUNCH_EXTERNAL_LINK -> action.link?.let { AppDep.dep.utility.openExternalUrl(it) }
            CTAType.NONE -> {}
        }
    }

    override fun join(screenName: String?, promoName: String?) {
        tag(AnalyticsTags.Events.JOIN_ACTION_TAPPED, screenName, promoName)
        TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_JOIN)
    }

    override fun deposit(screenName: String?, promoName: String?) {
        tag(AnalyticsTags.Events.DEPOSIT_ACTION_TAPPED, screenName, promoName)
        TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_DEPOSIT)
    }

    /** The offer's own messages travel with the request and come back with its result. */
    override fun optIn(callToAction: CallToAction?, screenName: String?, promoName: String?) {
        tag(AnalyticsTags.Events.OPT_IN_ACTION_TAPPED, screenName, promoName)
        val offerId = callToAction?.offerId ?: return
        OfferOptInAction.sendRequestMessage(Bundle().apply {
            putString("OFFER_ID", offerId)
            putString("TITLE", callToAction.text)
            putString("MSG_SUCCESS", callToAction.messageSuccess)
            putString("MSG_ALREADY_OPT_IN", callToAction.messageAlreadyOptedIn)
            putString("MSG_ERROR", callToAction.messageError)
        })
    }

    /** A token the games dictionary does not know shows nothing. */
    override fun openGameInfo(gameToken: String?, screenName: String?, promoName: String?) {
        tag(AnalyticsTags.Events.GAME_LAUNCH_ACTION_TAPPED, screenName, promoName)
        val game = gameToken?.let { AppDep.dep.gamesDictionaryProvider?.getGameDictionaryFromToken(it) } ?: return
        AppDepComponent.componentDep.gameInfoProvider?.getBundleFromGamesList(listOf(game))?.let {
            UIEventMessage(UIEventMessageType.GAME_INFO_SHOW, it)
        }
    }

    override fun launchBingoLobby(screenName: String?, promoName: String?) {
        tag(AnalyticsTags.Events.LOBBY_ACTION_TAPPED, screenName, promoName)
        AppDep.dep.gamePlayManager?.presentGame(BingoRoomsHelper.getGameDictionary(BingoRoomsHelper.lobbyGameToken), false)
    }

    private fun tag(event: AnalyticsTags.Events, screenName: String?, promoName: String?) {
        val attributes = HashMap<String, String>()
        screenName?.let { attributes[AnalyticsTags.AttributeKeys.SOURCE.key] = it }
        promoName?.let { attributes[AnalyticsTags.AttributeKeys.DESTINATION.key] = it }
        AppDep.dep.analyticsHandler.tagEvent(event.tag, attributes)
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean = true

    companion object {
        /** A call to action held back by a location check, run once the check completes. */
        @JvmStatic
        fun handleCallAction(provider: CallActionProvider, action: CallToAction) {
            provider.handle(action)
        }
    }
}
