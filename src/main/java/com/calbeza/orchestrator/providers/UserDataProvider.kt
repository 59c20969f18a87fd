package com.calbeza.orchestrator.providers

import android.os.Bundle
import android.os.ResultReceiver
import com.calbeza.component.components.currency_formatter.CurrencyConfigParcel
import com.calbeza.component.feeds.AccountBalance
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.CurrencyConfig
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.uiEvents.SimpleUIEventMessage3
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.auth.Authentication
import com.calbeza.orchestrator.feeds.CurrencyFormattingConfigFeed
import com.calbeza.orchestrator.feeds.UnreadMessagesFeed
import com.calbeza.orchestrator.feeds.UserBalancesFeed
import com.calbeza.orchestrator.feeds.UserDetailsFeed
import com.calbeza.orchestrator.uiEvents.GenericUiEvent
import com.calbeza.component.interfaces.UserDataProvider as ComponentUserDataProvider
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * The USER_DATA_PROVIDER module: the current user's data, read through UserStatusProvider, the
 * requests that refresh it (details, balances, unread messages, currency formatting), the last
 * unread message count and the last currency formatting config.
 */
class UserDataProvider : BaseEventProvider(), ComponentUserDataProvider by UserStatusProvider() {

    /** Set when an unread message count arrives (UnreadMessagesFeed). */
    private var unreadMessages: Int = 0

    override fun getUnreadMessageCount(): Int = unreadMessages

    fun setUnreadMessageCount(count: Int) {
        unreadMessages = count
    }

    /** The last config the currency formatting feed returned; null until one arrives. */
    private var currencyConfig: CurrencyConfig? = null

    init {
        register()
        requestCurrencyFormattingConfig()
    }

    fun requestUserDetails(resultReceiver: BundleResultReceiver) {
        UserDetailsFeed.sendRequestMessage(resultReceiver)
    }

    fun requestUserBalances(resultReceiver: ResultReceiverWithSuccess) {
        UserBalancesFeed.sendRequestMessage(resultReceiver)
    }

    fun requestUnreadMessages() {
        UnreadMessagesFeed.sendRequestMessage()
    }

    fun requestCurrencyFormattingConfig() {
        CurrencyFormattingConfigFeed.sendRequestMessage()
    }

    /** A restart (a market switch) rebuilds the currency formatter without a config, so it is asked for again. */
    override fun reInitialise() = requestCurrencyFormattingConfig()

    fun getCurrencyCodeFromCurrencyFormattingConfig(): String? = currencyConfig?.currencyCode

    /** The formatting of the last config, with defaults for what it leaves out. */
    fun getCurrencyFormatDictionary(): CurrencyConfigParcel? =
        currencyConfig?.let { CurrencyConfigParcel.toDictionary(it.parse()) }

    @EventSubscriber
    fun onEventMessage(event: GenericUiEvent<*>) {
        addToUIEventQueue(event)
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            // A new config is kept and announced, so the currency formatter reads it again.
            if (uiEvent.uiEventType == UIEventMessageType.CURRENCY_FORMATTING_CONFIG_API) {
                (uiEvent.dataObject as? CurrencyConfig)?.let {
                    currencyConfig = it
                    SimpleUIEventMessage3(UIEventMessageType.CURRENCY_FORMATTING_CONFIG_UPDATE)
                }
            }
            // Fetched balances become the session's, which the members menu and nav bar read.
            if (uiEvent.uiEventType == UIEventMessageType.USER_BALANCES_API) {
                (uiEvent.dataObject as? Bundle)?.let { FeedData.fromBundle<AccountBalance>(it) }?.let {
                    Authentication.getDep().user.apply {
                        setWithdrawableBalance(it.withdrawableBalance)
                        setBonusBalance(it.bonusBalance)
                        setTotalBalance(it.totalBalance)
                        setNonWithdrawableBalance(it.nonWithdrawableBalance)
                        setRingfencedBalance(it.ringFencedBalance)
                        setWithdrawableWithoutAffectingBonusAmount(it.withdrawableWithoutAffectingBonusAmountBalance)
                    }
                }
            }
            // Details and balances answer their requester through the receiver their bundle carries.
            val data = uiEvent.dataObject as? Bundle
            val receiver = data?.getParcelable<ResultReceiver>(UserDetailsFeed.UserDetailsMessageTypes.RESULT_RECEIVER_KEY)
            when (uiEvent.uiEventType) {
                UIEventMessageType.USER_DETAILS_API, UIEventMessageType.USER_BALANCES_API -> receiver?.send(ResultReceiverWithSuccess.SuccessResult.TRUE.resultCode, data)
                UIEventMessageType.USER_DETAILS_API_FAILURE, UIEventMessageType.USER_BALANCES_API_FAILURE -> receiver?.send(ResultReceiverWithSuccess.SuccessResult.FALSE.resultCode, data)
                else -> {}
            }
            handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean = false
}
