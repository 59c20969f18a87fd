/*
 * Supplies the members menu with its content and reacts to app events on its behalf. It builds the
 * link groups, tab rows, balance strings and authentication switches from providers it looks up
 * through AppDepComponent on each access. Bus messages are only queued by the subscriber
 * overloads; handleIncomingEvents later drains that queue and answers each message type by posting
 * menu update, tab change, close or browser messages. Two flags are held here: balancesVisible,
 * which is seeded from the stored preference, and progressBarVisible, which is echoed to listeners
 * whenever it changes. Showing game info first closes the menu and fetches the game details only
 * when the close result comes back.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.IntegerResources
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.AdapterItemComparator
import com.calbeza.component.adapter_framework.Orderable
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabContent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.components.members_menu.myoffers_tab.NoOffersDisplayableItem
import com.calbeza.component.components.members_menu.myoffers_tab.PopupInfoMessage
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ParcelableDelegateItem
import com.calbeza.component.enums.GameInfoRequestSource
import com.calbeza.component.enums.LinkPosition
import com.calbeza.component.enums.LinkSource
import com.calbeza.component.feeds.MenuGroup
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.interfaces.AuthSessionRefreshCallback
import com.calbeza.component.interfaces.ResultCallback2
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.EnabledFeaturesProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.DataUIEventMessage
import com.calbeza.component.uiEvents.FilterableUIEventMessage
import com.calbeza.component.uiEvents.SimpleUIEventMessage2
import com.calbeza.component.uiEvents.TypedUIEventMessage2
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.Collections

class MembersMenuProvider : BaseProvider(), MembersMenuView {

    /**
     * Keys and result codes shared with the code that closes the menu and sends results back
     * through a ResultReceiver.
     */
    companion object {
        const val RESULT_URL                    = "RESULT_URL"
        const val RESULT_DATA                   = "RESULT_DATA"
        /**
         * Balances equal to exactly 0.0 are compared against this and treated as having nothing to
         * show.
         */
        private const val ZERO                  = 0.0
        const val RESULT_RECEIVER               = "RESULT_RECEIVER"
        /**
         * The result code showGameInfo's receiver needs before it requests game details; any other
         * code is ignored.
         */
        const val RESULT_MENU_CLOSED            = 1
        /**
         * Bundle key under which the game token goes out with the close request and is read back
         * from the result.
         */
        private const val RESULT_GAME_TOKEN     = "RESULT_GAME_TOKEN"
    }

    /**
     * Each of these getters resolves its dependency on every access, so no stale reference is held
     * between calls.
     */
    private val orchestratorInterface get()     = AppDepComponent.componentDep.orchestratorInterface
    private val clientConstantsProvider get()   = orchestratorInterface.getClientConstantsProviderInterface()
    private val contentProvider get()           = AppDepComponent.componentDep.contentProviderInterface
    private val myOffersTabProvider get()       = AppDepComponent.componentDep.myOffersTabProvider
    private val authenticationProvider           get() =
        orchestratorInterface.getAuthenticationProviderInterfaceLimited()

    /**
     * Read by getProgressBarStatus and written only through sendProgressBarVisible, which also
     * notifies listeners.
     */
    private var progressBarVisible = false

    private val userProfile get() =
        AppDepComponent.componentDep.userConstantsInterface

    private val resources  get() = AppDepComponent.componentDep.resources

    /**
     * Registers with the bus and asks the event cache to deliver its stored events, so messages
     * posted before creation still reach the queue.
     */
    init {
        register()
        AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    override fun initIsBalancesVisible() {
        // If the toggle feature is off, balances are always visible; only when it is on does the
        // stored preference decide.
        balancesVisible = !isToggleBalanceEnabled() || clientConstantsProvider.membersShowBalancePreference
    }

    override fun fingerprintIsEnabled(): Boolean {
        return authenticationProvider.fingerprintIsEnabled()
    }

    override fun passcodeIsEnabled(): Boolean {
        return authenticationProvider.passcodeIsEnabled()
    }

    override fun isFingerprintAuthAllowed(): Boolean {
        return authenticationProvider.fingerprintAuthAllowed()
    }

    override fun isPasscodeAuthAllowed(): Boolean {
        return authenticationProvider.passcodeAuthAllowed()
    }

    override fun isBalancesVisible(): Boolean {
        return balancesVisible
    }

    override fun isToggleBalanceEnabled(): Boolean {
        return AppDepComponent.componentDep.enabledFeaturesProvider?.isFeatureEnabled(EnabledFeaturesProvider.Feature.TOGGLE_BALANCE) ?: false
    }

    /**
     * Stores the current flag as the preference that initIsBalancesVisible reads back.
     */
    override fun persistShowBalancePreference() {
        clientConstantsProvider.membersShowBalancePreference = balancesVisible
    }

    override fun getMenuLinksDictionaryElements(): List<AdapterItem> {
        // Only grid and list positioned links appear in the result, merged into two groups (see
        // getAsSortedCombinedList).
        return getAsSortedCombinedList(contentProvider.positionedMenuLinksDictionaryElements)
    }

    /**
     * Returns at most one group: all regulatory links sorted, with order 0 and type 2, or an empty
     * list when the content provider reports none.
     */
    override fun getMenuRegulatoryLinksDictionaryElements(): List<AdapterItem> {
        val linkList = contentProvider.menuRegulatoryLinksDictionaryElements
        return if (hasMenuRegulatoryItems()) {
            listOf(
                    createMenuLinksGroupDictionary(linkList, 0, 2))
        } else emptyList()
    }

    /**
     * Rows depend on allowed features: alternate login shows if fingerprint or passcode is
     * allowed, and the show-balance row shows only with the toggle feature. With neither, the list
     * is empty and shouldShowPreferencesTab returns false.
     */
    override fun getMenuPreferencesTabDictionaryElements(): List<AdapterItem> {
        val list = ArrayList<AdapterItem>()

        val passcodeAuthAllowed = isPasscodeAuthAllowed()
        val showAltLogin = isFingerprintAuthAllowed() || passcodeAuthAllowed
        if (showAltLogin) {
            list.add(AltLoginMenuAdapter.generateMenuLink())
        }

        if (isToggleBalanceEnabled()) {
            list.add(MembersMenuShowBalanceAdapterDelegate.generateMenuLinkShowBalance())
        }

        return list
    }

    /**
     * Produces offer rows with a separator between neighbours, or one placeholder offer describing
     * why there are none. With three offers the result is offer, separator, offer, separator,
     * offer (five items); the last offer gets no separator after it.
     */
    override fun getMenuOfferTabDictionaryElements(): List<AdapterItem> {
        val list = ArrayList<AdapterItem>()
        val myOffersTabData = getMyOffersTabData()
        // Any tab data that is not MyOffersTabContent, including null, falls through to the
        // ERRORED placeholder below.
        val content: MyOffersTabContent? = if (myOffersTabData is MyOffersTabContent) myOffersTabData else null

        val myOffersTabOffer = MyOffersTabOffer()

        if (content != null) {
            // A null offer list is treated the same as an empty one and yields the EMPTY
            // placeholder.
            val myOffersList = content.myOffersTabDictionaryList ?: arrayListOf()
            if (myOffersList.isNotEmpty()) {
                for (i in myOffersList.indices) {
                    val item = myOffersList[i]
                    // Each offer has its main values refreshed before it is added to the list.
                    MyOffersTabOffer.updateMainValues(item)
                    list.add(item)
                    if (i < myOffersList.size - 1) {
                        list.add(ParcelableDelegateItem())
                    }
                }
                // Returning here keeps the placeholder out of a non-empty list.
                return list
            } else {
                myOffersTabOffer.promotionState = MyOffersTabPromotionState.EMPTY.state
                myOffersTabOffer.noOffersData = NoOffersDisplayableItem(
                    content.noOffersText,
                    noOffersLink = content.noOffersLink
                )
            }
        } else myOffersTabOffer.promotionState = MyOffersTabPromotionState.ERRORED.state

        // Reached only when there are no offers or the data failed to load, so the list then has
        // exactly this one item.
        list.add(myOffersTabOffer)
        return list
    }

    override fun getUnreadMessagesCount(): Int {
        val profile = AppDepComponent.componentDep.orchestratorInterface.userDataProvider
        // No user data provider means a count of 0.
        return profile?.unreadMessageCount ?: 0
    }

    override fun getBaseHelpURL(): String {
        return AppDepComponent.componentDep.clientConstantsInterface.baseHelpURL
    }

    override fun getBaseResponsibleGamblingURL(): String {
        return clientConstantsProvider.baseResponsibleGamblingURL
    }

    override fun hasMenuItems(): Boolean {
        return contentProvider.hasPositionedMenuLinksDictionaryElements()
    }

    override fun hasMenuRegulatoryItems(): Boolean {
        return contentProvider.hasMenuRegulatoryLinksDictionaryElements()
    }

    /**
     * When withholding tax is enabled and a provider exists, that provider decides and reports
     * through allowLogout. Otherwise logout goes ahead directly with permission granted.
     */
    override fun logout() {
        if (isWithholdingTaxEnabled && withholdingTaxProvider != null) {
            withholdingTaxProvider?.checkForWithholdingTax(allowLogout)
        } else {
            allowLogout.logout(true)
        }
    }

    override fun refreshSession(callback: AuthSessionRefreshCallback?) {
        authenticationProvider.refreshSession(callback)
    }

    override fun uiShouldDisableFingerprint(): Boolean {
        return authenticationProvider.uiShouldDisableFingerprint()
    }

    override fun uiShouldDisablePasscode(): Boolean {
        return authenticationProvider.uiShouldDisablePasscode()
    }

    override fun enableFingerprint(enable: Boolean) {
        authenticationProvider.enableFingerprint(enable)
    }

    override fun enablePasscode(enable: Boolean) {
        authenticationProvider.enablePasscode(enable)
    }

    /**
     * Unread messages are checked every time; offers are fetched only when the offers tab would be
     * shown.
     */
    override fun fetchData() {
        contentProvider.checkForUnreadMessages()
        if (shouldShowMyOffersTab()) {
            myOffersTabProvider?.fetchData()
        }
    }

    override fun getMyOffersTabAvailableCount(): Int {
        // Without an offers provider, counts are 0 and no item is valid.
        return myOffersTabProvider?.myOffersTabAvailableCount ?: 0
    }

    override fun isValidItem( item: AdapterItem): Boolean {
        return myOffersTabProvider?.isValidItem(item) ?: false
    }

    override fun getProgressBarStatus() = progressBarVisible

    override fun createMenuFragment() = MembersMenuFragment()

    /**
     * The flag is set before the update message goes out, so listeners that call
     * getProgressBarStatus in response read the new value.
     */
    override fun sendProgressBarVisible(progressBarStatus: Boolean) {
        progressBarVisible = progressBarStatus
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_PROGRESS_BAR_UPDATE)
    }

    override fun getMyOffersTabData(): MyOffersTabData? {
        return myOffersTabProvider?.myOffersTabData
    }

    override fun addDictionaryAtPosition(myOffersData: MyOffersTabData, atPosition: Int, dictionaryToInsert: AdapterItem) {
        myOffersTabProvider?.addDictionaryAtPosition(myOffersData, atPosition, dictionaryToInsert)
    }

    override fun addDictionaryAtPosition(arrayList: ArrayList<AdapterItem>, atPosition: Int, dictionaryToInsert: AdapterItem) {
        myOffersTabProvider?.addDictionaryAtPosition(arrayList, atPosition, dictionaryToInsert)
    }

    override fun updateDictionary(items: List<AdapterItem>, myOffers: MyOffersTabData, completeListener: ResultCallback2): Int {
        // Copies the items into a fresh ArrayList, which is what the offers provider receives; it
        // returns 0 when there is no provider.
        val newOffers = ArrayList<AdapterItem>()
        for (item in items) {
            newOffers.add(item)
        }

        return myOffersTabProvider?.updateDictionary(newOffers, myOffers, completeListener) ?: 0
    }

    /**
     * Drains every queued event in turn. Each event is handled here first and then always passed
     * to the base class. Several branches cast the message to a specific type, so an event of one
     * of these types must arrive as that message class or the cast throws.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEventMessage = getUiEvent()

            when(uiEventMessage.uiEventType) {
                UIEventMessageType.MEMBERS_MENU_SHOW_DEPOSIT_CLICKED -> TypedEventMessage.invoke(UIEventMessageType.MEMBERS_SHOW_DEPOSIT)
                // Both link kinds open their URL in the in-app browser; a null URL is skipped.
                UIEventMessageType.MEMBERS_MENU_LINK_CLICKED, UIEventMessageType.MEMBERS_MENU_REGULATORY_LINK_CLICKED -> {
                    val linkUrl = (uiEventMessage as UrlEventMessage<*>).url
                    linkUrl?.run { UIEventMessage_InAppBrowserUrl.invoke(this) }
                }

                UIEventMessageType.MEMBERS_MENU_SHOW_GAME_INFO -> {
                    val gameToken = (uiEventMessage as GameTokenEventMessage<*>).gameToken
                    gameToken?.let { showGameInfo(it) }
                }

                // After logout the spinner is hidden and the menu closes with no result receiver.
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    sendProgressBarVisible(false)
                    sendMenuClose()
                }

                UIEventMessageType.MEMBERS_MENU_SHOW_INFO_POPUP -> {
                    val popupInfo = (uiEventMessage as PopupInfoMessage<*>).popupInfo
                    popupInfo?.run { showPopup(this) }
                }

                // Forwards the receiver and data from the removal request so whoever asked for
                // removal is told the result.
                UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST -> {
                    sendProgressBarVisible(false)
                    val bundleUIEventMessage = uiEventMessage as BundleEventMessage
                    sendMenuClose(bundleUIEventMessage.getResultReceiver(), bundleUIEventMessage.getResultData())
                }

                UIEventMessageType.MEMBERS_MENU_TABS_TAB_SELECTED -> sendMenuTabChange()

                // All of these only trigger a full menu rebuild message.
                UIEventMessageType.AUTH_TYPE_CHANGED,
                UIEventMessageType.AUTH_TYPE_REFRESH,
                UIEventMessageType.CORE_CONTENT_UPDATED,
                UIEventMessageType.ENABLED_FEATURES_UPDATED,
                UIEventMessageType.EVENT_CACHE_REQUEST_DATA -> sendMenuUpdate()
                UIEventMessageType.UNREAD_MESSAGE_COUNT_UPDATE -> sendMenuMessageCountUpdate()

                else -> { }
            }

            super.handleIncomingEvents(uiEventMessage)
        }
    }

    /**
     * The decision rests only on the item; the result bundle is not consulted.
     */
    override fun shouldShowMyOffersCancelDialog( item: AdapterItem, result: android.os.Bundle?): Boolean {
        return myOffersTabProvider?.shouldShowMyOffersCancelDialog(item) ?: false
    }

    override fun getUserName() = userProfile?.username

    /**
     * Formatting goes through the currency formatter; with no formatter the result is null.
     */
    override fun getWithdrawableBalance(): String? {
         return getAmountString(userProfile?.withdrawableBalance)
    }

    override fun getBonusBalance(): String? {
        return getAmountString(userProfile?.bonusBalance)
    }

    /**
     * Returns null for a missing, NaN or exactly zero amount. For example, 0.0 gives null, while
     * 12.5 gives its formatted string.
     */
    override fun getNonWithdrawableBalance(): String? {
        val nonWithdrawableBalance = userProfile?.nonWithdrawableBalance

        return if(nonWithdrawableBalance != null && !nonWithdrawableBalance.isNaN() &&
                nonWithdrawableBalance != ZERO) {
            getAmountString(nonWithdrawableBalance)
        } else null
    }

    /**
     * Unlike the non-withdrawable balance, zero is still shown here; only null and NaN give null.
     */
    override fun getGamingTotalBalance(): String? {
        val gamingTotalBalance = userProfile?.gamingTotalBalance
        return if (gamingTotalBalance != null && !gamingTotalBalance.isNaN())
            getAmountString(gamingTotalBalance) else null
    }

    override fun getTotalBalance(): String? {
        val totalBalance = userProfile?.totalBalance
        return if (totalBalance != null && !totalBalance.isNaN()) getAmountString(totalBalance) else null
    }

    /**
     * Builds the bonus note only for a present, non-NaN, non-zero amount; otherwise the caller
     * gets null and has no text to show.
     */
    override fun getBonusText(): String? {
        val withdrawableWithoutAffectingBonusAmount = userProfile?.withdrawableWithoutAffectingBonusAmount
        return if(withdrawableWithoutAffectingBonusAmount != null
                && !withdrawableWithoutAffectingBonusAmount.isNaN()
                && withdrawableWithoutAffectingBonusAmount != ZERO)
            resources.getString(
                    StringResourceIds.x_can_be_withdrawn_without_impacting_your_bonus,
                    getAmountString(withdrawableWithoutAffectingBonusAmount))
         else null
    }

    /**
     * The flip always applies in memory but is saved only while the toggle feature is enabled.
     */
    override fun toggleBalanceVisibility() {
        balancesVisible = !balancesVisible
        if (isToggleBalanceEnabled()) {
            persistShowBalancePreference()
        }
    }

    /**
     * Called from the close receiver with the token read back from the result bundle.
     */
    fun onMenuClosed(resultData: String?) {
        AppDepComponent.componentDep.contentProviderInterface.obtainGameDetailData(resultData, GameInfoRequestSource.OFFER_IN_MENU)
    }

    /**
     * Every subscriber overload below only enqueues; nothing is handled on the delivering thread
     * until handleIncomingEvents runs.
     */
    @EventSubscriber
    fun onEventMessage( eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: FilterableUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: SimpleUIEventMessage2) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: TypedUIEventMessage2<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWithPayload<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: DataEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: GameTokenEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UrlEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: PopupInfoMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * These senders post a bare typed message; listeners then query this provider for the new
     * state.
     */
    override fun sendMenuUpdate() {
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_UPDATE)
    }

    private fun sendMenuTabChange() {
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_TAB_CHANGE)
    }

    override fun sendMenuMessageCountUpdate() {
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_UPDATE_MESSAGE_COUNT)
    }

    override fun sendMenuOffersCountUpdate() {
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_UPDATE_OFFERS_COUNT)
    }

    override fun sendMenuOffersTabUpdate() {
        BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_UPDATE_OFFERS_TAB)
    }

    override fun sendMenuOfferClaimUpdate(offerId: String?) {
        // Carries the offer id, which may be null, as the message payload.
        DataUIEventMessage.invoke(UIEventMessageType.OFFER_UPDATED, offerId)
    }

    /**
     * With a receiver, the close message carries the receiver and bundle so the closer can report
     * back; without one, a plain close is posted and the bundle is dropped.
     */
    private fun sendMenuClose( receiver: ResultReceiver? = null, bundle: Bundle? = null) {
        if (receiver != null) {
            BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_CLOSE, receiver, bundle)
        } else {
            BundleEventMessage2.invoke(UIEventMessageType.MEMBERS_MENU_CLOSE)
        }
    }

    /**
     * A missing profile counts as false for both checks, which hides the offers tab.
     */
    private fun isUserPlayAllowed() = userProfile?.isPlayAllowed ?: false
    private fun isUserShowOffersContent() = userProfile?.isShowOffersContent ?: false

    private val isWithholdingTaxEnabled
        get() = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.WithholdingTax)

    /**
     * All three must hold: the profile allows offer content, the profile allows play, and the
     * regulated feature that hides the tab is off.
     */
    override fun shouldShowMyOffersTab() =
        isUserShowOffersContent() && isUserPlayAllowed() && !AppDepComponent.componentDep.isFeatureEnabled(
                HardcodedFeaturesProvider.RegulatedFeature.HideOffersTab)

    /**
     * Builds the preference rows just to check whether any exist, so it follows the same feature
     * checks.
     */
    override fun shouldShowPreferencesTab() =
        getMenuPreferencesTabDictionaryElements().isNotEmpty()

    private val withholdingTaxProvider get() = orchestratorInterface.withholdingTaxProviderInterface

    /**
     * Logs out and shows the post-logout dialog only when told logout is allowed; a false answer
     * leaves the session alone.
     */
    private val allowLogout = object : LogoutCallback {
        override fun logout(allowLogout: Boolean) {
            if (allowLogout) {
                authenticationProvider.logout()
                authenticationProvider.showPostLogoutDialog()
            }
        }
    }

    private fun getAmountString(amount: Double?): String? {
        return AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount)
    }

    /**
     * Sorts the given list in place with AdapterItemComparator and wraps it in a group with the
     * given order and type. Each element must be a MenuLink, or the cast in the loop throws.
     */
    private fun createMenuLinksGroupDictionary(linkList: List<Orderable>, order: Int, type: Int): MenuGroup {
        Collections.sort(linkList, AdapterItemComparator())

        val menuGroup = MenuGroup()
        menuGroup.order = order
        menuGroup.menuLinks = ArrayList()
        menuGroup.type = type

        for(ml in linkList) {
            menuGroup.menuLinks?.add(ml as MenuLink)
        }

        return menuGroup
    }

    // Closes the menu first; the game info is requested once the menu reports it has closed.
    private fun showGameInfo(gameToken: String) {

        // A null handler means onReceiveResult runs on whichever thread calls send on the
        // receiver.
        sendMenuClose(object : ResultReceiver(null) {

            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {

                // Any result code other than RESULT_MENU_CLOSED ends the callback without a
                // request; the token comes back from the result bundle, not from the captured
                // argument.
                val gameToken = if (resultCode == RESULT_MENU_CLOSED) {
                    resultData.getString(RESULT_GAME_TOKEN)
                } else return

                onMenuClosed(gameToken)
            }
        }, Bundle().apply { putString(RESULT_GAME_TOKEN, gameToken) })
    }

    /**
     * Inflates the info layout without a parent and shows it in a focusable popup as wide as the
     * menu with wrapped height. It appears below the anchor view, pushed down by the configured
     * offset.
     */
    private fun showPopup(popupInfo: PopupInfoMessage.PopupInfo) {
        val inflater = LayoutInflater.from(AppDepComponent.componentDep.appContext)
        val width = resources.getDimensionPixelSize(DimenResourceIds.members_menu_width)
        val popupInfoView = inflater.inflate(LayoutResourceIds.members_menu_popup_info, null)
        popupInfoView.findViewById<TextView>(ViewIds.popupInfoTextView).text = popupInfo.popupInfoText
        // Moves the anchor view inside the popup to the horizontal position sent with the message.
        popupInfoView.findViewById<View>(ViewIds.popupAnchor).x = popupInfo.anchorPosX
        val popupWindow = PopupWindow(AppDepComponent.componentDep.appContext)
        popupWindow.isFocusable = true
        popupWindow.width = width
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popupInfoView
        popupWindow.elevation = resources.getInteger(IntegerResources.members_menu_popup_info_elevation).toFloat()
        popupWindow.setBackgroundDrawable(resources.getDrawable(DrawableResources.members_menu_popup_info_background))

        popupWindow.showAsDropDown(popupInfo.anchorView, 0, resources.getDimensionPixelOffset(DimenResourceIds.members_menu_popup_info_y_offset))
    }

    /**
     * Splits the links by position into a grid group (order 0, type 0) and a list group (order 1,
     * type 1). Each group is sorted by AdapterItemComparator, and so is the pair. For example,
     * links placed grid, list, grid give a grid group of two and a list group of one.
     */
    private fun getAsSortedCombinedList(list: List<MenuLink>): List<AdapterItem> {
        val regulatoryList = ArrayList<MenuLink>()
        for (ml in list) {
            if (ml.position == LinkPosition.LINK_POSITION_REGULATORY)
                regulatoryList.add(ml)
        }

        Collections.sort(regulatoryList, AdapterItemComparator())

        val gridList = ArrayList<MenuLink>()

        for (ml in list) {
            // This loop marks every link passed in as a members link, whatever its position.
            ml.source = LinkSource.LINK_SOURCE_MEMBERS_LINKS
            if (ml.position == LinkPosition.LINK_POSITION_GRID)
                gridList.add(ml)
        }

        Collections.sort(gridList, AdapterItemComparator())

        val linkList = ArrayList<MenuLink>()

        for (ml in list) {
            if (ml.position == LinkPosition.LINK_POSITION_LIST)
                linkList.add(ml)
        }

        Collections.sort(linkList, AdapterItemComparator())

        val sortedCombinedList = ArrayList<AdapterItem>()

        sortedCombinedList.add(
                createMenuLinksGroupDictionary(gridList, 0, 0))

        sortedCombinedList.add(
                createMenuLinksGroupDictionary(linkList, 1, 1))

        Collections.sort(sortedCombinedList, AdapterItemComparator())

        return sortedCombinedList
    }

    /**
     * Set by initIsBalancesVisible and toggleBalanceVisibility and read by isBalancesVisible.
     */
    private var balancesVisible = false

    /**
     * Reads the stored tab name back into the enum and uses TAB_ACCOUNT when nothing is stored. A
     * stored name that is not one of the constants makes valueOf throw.
     */
    override fun getMembersTabSelectedV8(): MembersMenuTabsAdapterDelegate.TabType =
        clientConstantsProvider.membersTabSelected?.let {
            MembersMenuTabsAdapterDelegate.TabType.valueOf(it)
        } ?: MembersMenuTabsAdapterDelegate.TabType.TAB_ACCOUNT

    /**
     * Stores the constant's name, which is the form the getter expects when it reads it back.
     */
    override fun setMembersTabSelectedV8(selectedTab: MembersMenuTabsAdapterDelegate.TabType) {
            clientConstantsProvider.membersTabSelected = selectedTab.name
        }

    override fun getMenuFragmentTAG(): String = MembersMenuFragment.TAG

    /**
     * Takes the answer on whether logout may proceed; allowLogout implements it and is what the
     * withholding tax check receives.
     */
    interface LogoutCallback {
        fun logout(allowLogout: Boolean)
    }
}
