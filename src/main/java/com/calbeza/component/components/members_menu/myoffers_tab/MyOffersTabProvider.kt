/*
 * Runs the My Offers tab of the members menu. The @Subscribe handlers only queue incoming bus
 * messages, and handleIncomingEvents later drains that queue and dispatches on each event type to
 * feed requests, analytics tags, navigation and members-menu updates. Offer data and claim results
 * come from a feed provider that is looked up through AppDepComponent on every access. The claim
 * flow is: an accept click stores the offer token and sends a claim request, and a later feed
 * update refreshes the session before reporting that token to the members menu. UrlResultReceiver
 * and DepositResultReceiver carry out the follow-up action once the members dropdown reports back.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.os.bundleOf
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags.Events
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.components.members_menu.GameTokenEventMessage
import com.calbeza.component.components.members_menu.UrlEventMessage
import com.calbeza.component.components.offers.UIEventMessageWrapper
import com.calbeza.component.interfaces.AuthSessionRefreshCallback
import com.calbeza.component.interfaces.AuthenticationManager
import com.calbeza.component.interfaces.ResultCallback2
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils
import org.greenrobot.eventbus.Subscribe

class MyOffersTabProvider : BaseProvider(), MyOffersTabPresenter {

    /**
     * Copied from the feed provider when an available-count update arrives; it stays 0 until then,
     * and a null feed count keeps the previous value.
     */
    override var myOffersTabAvailableCount = 0
    /**
     * Set on each accept click and never cleared; it is read only when the session refresh in
     * updateClaimedOfferData completes.
     */
    private var latestClaimedOfferToken: String? = null

    init {
        register()
    }

    override fun getFormattedAmount(amount: Double): String {
        // Falls back to an empty string when no currency formatter provider is set or when it
        // returns null.
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount) ?: ""
    }

    override fun fetchData() {
        // Passes false here, while the claim-action branch in handleIncomingEvents passes true.
        myOffersTabFeedProvider?.sendMyOffersTabDataRequest(false)
    }

    override val myOffersTabData: MyOffersTabContent?
        get() = myOffersTabFeedProvider?.myOffersTabData as? MyOffersTabContent

    override val myOffersTabClaimActionData
        get() = myOffersTabFeedProvider?.myOffersTabClaimActionData

    /**
     * Does nothing if the data is not MyOffersTabContent, the list is null, or the item is not a
     * MyOffersTabOffer, because the elvis return leaves the method before add runs; an
     * out-of-range pos throws from add.
     */
    override fun addDictionaryAtPosition(myOffersData: MyOffersTabData, pos: Int, dictionaryToInsert: AdapterItem) {
        (myOffersData as? MyOffersTabContent)?.myOffersTabDictionaryList?.add(pos, dictionaryToInsert as? MyOffersTabOffer ?: return)
    }

    override fun addDictionaryAtPosition(
        arrayList: ArrayList<AdapterItem>,
        pos: Int,
        dictionaryToInsert: AdapterItem
    ) {
        arrayList.add(pos, dictionaryToInsert)
    }

    /**
     * Finds the item named by the current claim action, removes it from both the adapter list and
     * the data model, and returns its former adapter index, or -1 when there is no claim data or
     * no match. For example, with menuItems [A, B, C] and a claim for B it returns 1, and a claim
     * calls onComplete with B's model position, B and 1.
     */
    override fun updateDictionary(menuItems: MutableList<AdapterItem>, myOffers: MyOffersTabData, completeListener: ResultCallback2): Int {
        // This hard cast throws ClassCastException for any MyOffersTabData that is not
        // MyOffersTabContent.
        val dataContainer = myOffers as MyOffersTabContent
        var posNextDictionaryToLoad = -1

        val dictionaryToClaim = myOffersTabClaimActionData?.requestedDictionary?.getMatchingItem(menuItems)

        if(dictionaryToClaim != null) {
            posNextDictionaryToLoad = menuItems.indexOf(dictionaryToClaim)
            // The model position must be read before removeDictionary, because once the item is
            // removed it can no longer be found.
            val dataModelDictPos = dictionaryToClaim.getMatchingItemPos(dataContainer.myOffersTabDictionaryList)
            myOffers.removeDictionary(dictionaryToClaim)
            menuItems.removeAt(posNextDictionaryToLoad)

            when {
                myOffersTabClaimActionData?.isCancelAction == true -> {
                    AppDepComponent.componentDep.analyticsHandler.tagEvent(Events.PROMOTION_CANCELLED.tag)
                    // A cancel that leaves other offers, or a null list, gives no callback; only
                    // an emptied list produces the empty-state item.
                    if (dataContainer.myOffersTabDictionaryList?.isEmpty() == true) {
                        val noOffersTab = MyOffersTabOffer()
                        noOffersTab.promotionState = MyOffersTabPromotionState.EMPTY.state

                        noOffersTab.noOffersData = NoOffersDisplayableItem(
                            myOffers.noOffersText,
                            noOffersLink = myOffers.noOffersLink
                        )
                        // Both position arguments are the model position, so the empty-state item
                        // takes the place of the removed offer.
                        completeListener.onComplete(dataModelDictPos, noOffersTab, dataModelDictPos)
                    }
                }
                else -> {
                    AppDepComponent.componentDep.analyticsHandler.tagEvent(Events.MY_OFFERS_CLAIMED.tag)
                    completeListener.onComplete(dataModelDictPos, dictionaryToClaim, posNextDictionaryToLoad)
                }
            }
        }
        return posNextDictionaryToLoad
    }

    override fun handleIncomingEvents() {
        // Drains every queued event; after its own branch, each event, whatever its type, is also
        // passed to the base class.
        while (hasUIEvents()) {
            with(getUiEvent()) {
                when (uiEventType) {
                    UIEventMessageType.MY_OFFERS_PROVIDER_CANCEL_DIALOG_CLICKED_YES -> {
                        (this as? MyOffersDictionaryMessage<*>)?.myOffersDictionary?.let {offer ->
                                sendMyOffersTabCancelActionRequest(offer)
                                // Marks the matching local offer (matched by equals) as CANCELLED
                                // straight away, without waiting for the feed to answer the cancel
                                // request.
                                myOffersTabData?.myOffersTabDictionaryList?.find { it == offer }?.promotionState = MyOffersTabPromotionState.CANCELLED.state}
                    }
                    UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_UPDATED -> {
                        with(dataObject as? MyOffersTabContent) {
                            // A null dataObject makes this comparison false, so both a missing
                            // payload and shouldUpdateClaimed == true take the claimed-offer
                            // refresh path.
                            if (this?.shouldUpdateClaimed == false)
                                AppDepComponent.componentDep.membersMenuProvider?.sendMenuOffersTabUpdate()
                            else
                                updateClaimedOfferData()
                        }

                    }
                    // Closes the members menu first; the offers page opens with the URL handed
                    // back through the result receiver.
                    UIEventMessageType.MYOFFERS_TAB_CLICKED -> {
                        (this as? MyOffersDictionaryMessage2<*>)?.stringData?.let { stringData ->
                            closeMembersMenuThenOpenURL(stringData) { showOffersPage(it) }
                        }
                    }
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_TEXTVIEW_TCLINK,
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_TEXTVIEW_ALLCLICKED -> {
                            (this as? MyOffersDictionaryMessage2<*>)?.stringData?.let { stringData ->
                                closeMembersMenuThenOpenURL(stringData) { DimensionUtils.throwEventForLocalOrExternalLinkHandle(it) }
                            }
                        }
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_ELIGIBLE_GAMEPOD_CLICKED,
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_CHEVRON_BUTTON_CLICKED -> {
                            (this as? MyOffersDictionaryMessage2<*>)?.stringData?.let {
                                GameTokenEventMessage(UIEventMessageType.MEMBERS_MENU_SHOW_GAME_INFO, it)
                            }
                    }
                    // The token is stored before the request so that the later claim update can
                    // name this offer.
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_ACCEPT_CLICKED -> {
                            (this as? MyOffersDictionaryMessage2<*>)?.myOffersDictionary?.let {offer ->
                                latestClaimedOfferToken = offer.offerToken
                                sendMyOffersTabClaimActionRequest(offer)
                            }
                    }
                    UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_DEPOSIT_CLICKED -> {
                        closeMembersMenuThenOpenDeposit()
                    }
                    UIEventMessageType.CLAIM_ACTION_FROM_MY_OFFERS_TAB -> {
                        AppDepComponent.componentDep.membersMenuProvider?.sendProgressBarVisible(false)
                        // Hides the progress bar, then asks for fresh tab data with the flag set
                        // to true.
                        myOffersTabFeedProvider?.sendMyOffersTabDataRequest(true)
                    }
                    UIEventMessageType.MY_OFFERS_TAB_CANCEL_ACTION_DATA_FEED_UPDATED -> {
                        AppDepComponent.componentDep.membersMenuProvider?.sendProgressBarVisible(false)
                        fetchData()
                    }
                    UIEventMessageType.MY_OFFERS_TAB_AVAILABLE_COUNT_FEED_UPDATED -> {
                        // The menu count update is sent even when the feed count is null and the
                        // stored count is not changed.
                        myOffersTabFeedProvider?.myOffersTabAvailableCount?.let {
                            myOffersTabAvailableCount = it
                        }
                        AppDepComponent.componentDep.membersMenuProvider?.sendMenuOffersCountUpdate()
                    }
                    else -> {}
                }
                super.handleIncomingEvents(this)
            }
        }
    }

    /**
     * Returns true unconditionally.
     */
    override fun isShutdownRequired(): Boolean = true

    /**
     * Each handler only queues the message; all processing happens later in handleIncomingEvents.
     */
    @Subscribe
    fun onEventMessage(eventMessage: MyOffersDictionaryMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: MembersMenuMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: MyOffersEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: MyOffersDictionaryMessage2<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun isValidItem(item: AdapterItem): Boolean {
        return (item is MyOffersTabOffer)
    }

    override fun shouldShowMyOffersCancelDialog(item: AdapterItem): Boolean {
        // True only for a MyOffersTabOffer whose state maps to CLAIMED; every other item gives
        // false.
        return (item as? MyOffersTabOffer)?.run { MyOffersTabPromotionState.getByValue(this.promotionState) == MyOffersTabPromotionState.CLAIMED } ?: false
    }

    /**
     * The URL travels under "RESULT_URL", the same key UrlResultReceiver reads back, so the two
     * must stay in step.
     */
    private fun closeMembersMenuThenOpenURL(url: String, onReceiveResultCallback: (String) -> Unit) {
        val eventResultData = UrlResultReceiver(onReceiveResultCallback)
        BundleEventMessage(UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST, eventResultData, bundleOf("RESULT_URL" to url))
    }

    private fun closeMembersMenuThenOpenDeposit() {
        // The same empty bundle goes both to the receiver and with the removal request.
        val eventResultData: Bundle = bundleOf()
        val resultReceiver = DepositResultReceiver(eventResultData)
        BundleEventMessage(UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST, resultReceiver, eventResultData)
    }

    private fun updateClaimedOfferData() {
        // didRefresh is ignored, so the claim update is sent whether or not the session refreshed,
        // and the token is read when the callback runs, not when the refresh started.
        val callback = object : AuthSessionRefreshCallback {
            override fun onComplete(didRefresh: Boolean) {
                AppDepComponent.componentDep.membersMenuProvider?.sendMenuOfferClaimUpdate(latestClaimedOfferToken)
            }
        }
        authenticationInterface.refreshSession(callback)
    }

    /**
     * A computed getter, so each call asks the orchestrator again; when it returns null, every
     * feed request in this class does nothing.
     */
    private val myOffersTabFeedProvider: MyOffersTabView?
        get() = AppDepComponent.componentDep.orchestratorInterface.myOffersTabFeedProviderInterface

    private val authenticationInterface: AuthenticationManager
        get() = AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited

    private fun showOffersPage(stringData: String) {
        ShowPageEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE, stringData)
    }

    private fun sendMyOffersTabCancelActionRequest(myOffersDictionary: MyOffersTabOffer) {
        myOffersTabFeedProvider?.sendMyOffersTabCancelActionRequest(myOffersDictionary)
    }

    private fun sendMyOffersTabClaimActionRequest(myOffersDictionary: MyOffersTabOffer) {
        myOffersTabFeedProvider?.sendMyOffersTabClaimActionRequest(myOffersDictionary)
    }
}

class UrlResultReceiver(private val onReceiveResultCallback: (String) -> Unit) : ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Only result code 1 acts; other codes, and a bundle without RESULT_URL, are ignored.
        if(resultCode == 1)
            resultData.getString("RESULT_URL")?.let { onReceiveResultCallback(it) }
    }
}

class DepositResultReceiver(private var eventResultData: Bundle) : ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Keeps the returned data; the bundle sent with the removal request is left as it was
        eventResultData = resultData
        // The deposit message is built only for result code 1.
        if(resultCode == 1) {
            UrlEventMessage<Any>(UIEventMessageType.MEMBERS_MENU_SHOW_DEPOSIT_CLICKED)
        }
    }
}
