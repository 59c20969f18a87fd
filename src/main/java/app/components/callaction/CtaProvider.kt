package app.components.callaction

import callaction.CallToAction

/**
 * Carries out calls to action from promotion pods and the offers web view: join, deposit, opt in,
 * game info, the bingo lobby, links. The orchestrator supplies it (AppDep's CTA_PROVIDER module).
 */
interface CtaProvider {
    /** Runs the action that the CTA's type names; a null CTA does nothing. */
    fun handle(cta: CallToAction?)

    fun join(screenName: String?, promoName: String?)

    fun deposit(screenName: String?, promoName: String?)

    fun optIn(callToAction: CallToAction?, screenName: String?, promoName: String?)

    fun openGameInfo(gameToken: String?, screenName: String?, promoName: String?)

    fun launchBingoLobby(screenName: String?, promoName: String?)
}
