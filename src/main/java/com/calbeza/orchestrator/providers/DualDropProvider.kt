/*
 * Supplies jackpot club data to the jackpot view, fed by the topic it registers for at
 * construction. Each payload goes through onDataReceived, parseData and onParsedDataReceived,
 * which keeps the last wrapper's poll data. updateUI then notifies every registered listener. The
 * view's properties read that stored data, with Undefined, 0 or null before any data arrives. The
 * class also builds CDN image and details-page URLs and tags the details-tap analytics event.
 */
package com.calbeza.orchestrator.providers

import android.widget.ImageView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.dualdrop_slider.JackpotClubPhase
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.jackpot.JackpotClubPollData
import app.jackpot.JackpotClubPollDataWrapper
import app.jackpot.JackpotCountdownView as JackpotDataSource

class DualDropProvider: ShovelerTopicProvider(JACKPOT_CLUB_FEED_TOPIC), JackpotDataSource {

    private companion object {
        @Deprecated(message = "You should use a ShovelerTopicProvider instead")
        const val JACKPOT_CLUB_FEED_TOPIC = "jackpotclubfeed_"
    }

    /**
     * Stays null until a payload holding at least one wrapper arrives; every getter below falls
     * back to a default or null meanwhile.
     */
    private var jackpotClubPollData: JackpotClubPollData? = null

    init {
        register()
    }

    /**
     * Being a set, adding the same listener twice keeps one entry, and the order in which
     * listeners are notified is not defined.
     */
    private val jackpotsChangedListeners: HashSet<JackpotDataSource.OnJackpotsChangedListener> = HashSet()

    /**
     * The topic argument is ignored. Listeners are notified even when the parsed list is null or
     * empty, in which case the stored data is unchanged.
     */
    override var onDataReceived: ((contentTopic: String, payload: String) -> Unit) = { contentTopic, payload ->
        val jackpots = parseData(payload)
        onParsedDataReceived(jackpots)
        updateUI()
    }

    override fun addOnJackpotsChangedListener(listener: JackpotDataSource.OnJackpotsChangedListener) {
        jackpotsChangedListeners.add(listener)
    }

    override fun formatAmount(amount: Float?): String {
        // Returns an empty string when no formatter provider exists or it returns null.
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount) ?: ""
    }

    override val communityPhase: JackpotClubPhase get() {
        return jackpotClubPollData?.communityJackpotClubPhase ?: JackpotClubPhase.Undefined
    }

    override val communityDrawDate: String? get() {
        return jackpotClubPollData?.communityDrawDate
    }

    override val communityJackpotAmount: Float? get() {
        return jackpotClubPollData?.communityJackpotAmount
    }

    override val communityTickets: Int get() {
        return jackpotClubPollData?.communityTicketAmount ?: 0
    }

    override val weeklyDrawDate: String? get() {
        return jackpotClubPollData?.weeklyDrawDate
    }

    override val weeklyJackpotAmount: Float? get() {
        return jackpotClubPollData?.weeklyJackpotAmount
    }

    override val weeklyPhase: JackpotClubPhase get() {
        return jackpotClubPollData?.weeklyJackpotClubPhase ?: JackpotClubPhase.Undefined
    }

    override val weeklyTickets: Int get() {
        return jackpotClubPollData?.weeklyTicketAmount ?: 0
    }

    override val isAbove1MillionPaidOut: Boolean? get() {
        return jackpotClubPollData?.above1MillionPaidOut
    }

    // Valid only when both the community and the weekly phase are known
    override val isValid: Boolean get() {
        // For example, a known community phase with an Undefined weekly phase gives false; so does
        // any state before the first payload.
        return ((communityPhase != JackpotClubPhase.Undefined) && (weeklyPhase != JackpotClubPhase.Undefined))
    }

    override fun launchMoreDetailsLink(path: String) {
        // The path is appended to the base web product URL and then completed before the in-app
        // browser event is raised.
        val url = getMoreDetailsLinkUrl(path)
        UIEventMessage_InAppBrowserUrl(url)
    }

    override fun loadImage(
        image: String,
        intoView: ImageView,
        imageCallback: ImageProvider.ImageLoadCallback
    ) {
        // This is plain concatenation, so any separating slash must come from cdnUrl or image.
        val url = getCdnUrl() + image
        AppDepComponent.componentDep.imageProviderInterface.loadImage(url, intoView, imageCallback)
    }

    override fun removeJackpotsChangedListener(listener: JackpotDataSource.OnJackpotsChangedListener) {
        jackpotsChangedListeners.remove(listener)
    }

    override fun tagMoreDetailsLinkTapped() {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.DUALDROP_JACKPOT_DETAILS_TAPPED.tag)
    }

    override fun totalAmountPaidOut(): Float? {
        return jackpotClubPollData?.totalAmountPaidOut
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    private fun getCdnUrl(): String {
        return AppDepComponent.componentDep.orchestratorInterface.clientConstantsProviderInterface.cdnUrl
    }

    private fun getMoreDetailsLinkUrl(moreDetailsLink: String): String {
        // The moreDetailsLink param is just the product-specific path (without the common base path) so we need to construct the full absolute url here:
        val relativeUrl = AppDepComponent.componentDep.clientConstantsInterface.getBaseWebProductURL() + moreDetailsLink

        return AppDepComponent.componentDep.clientConstantsInterface.getCompleteWebProductURL(relativeUrl)
    }

    private fun onParsedDataReceived(jackpots: java.util.ArrayList<JackpotClubPollDataWrapper>?) {
        // Each element overwrites the one before, so a three-item list leaves only the third
        // payload stored.
        jackpots?.forEach {
            this.jackpotClubPollData = it.payload
        }
    }

    /**
     * The TypeToken subclass keeps the generic ArrayList element type, which erasure would
     * otherwise lose when Gson deserializes.
     */
    private class JackpotListTypeToken : TypeToken<java.util.ArrayList<JackpotClubPollDataWrapper>>()

    private fun parseData(payload: String): java.util.ArrayList<JackpotClubPollDataWrapper>? {
        val gson = GsonBuilder().create()
        val type = JackpotListTypeToken().type
        return gson.fromJson(payload, type)
    }

    private fun updateUI() {
        // The set is iterated directly, so listeners must not add or remove listeners from inside
        // onJackpotsUpdated.
        jackpotsChangedListeners.forEach {
            it.onJackpotsUpdated()
        }
    }

}
