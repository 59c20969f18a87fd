package com.calbeza.orchestrator.providers

import com.calbeza.component.ComponentBase
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.orchestrator.feeds.UnreadMessagesFeed
import com.calbeza.orchestrator.feeds.UserBalancesFeed
import com.calbeza.orchestrator.feeds.UserDetailsFeed
import com.calbeza.component.interfaces.UserDataProvider as ComponentUserDataProvider

/**
 * The USER_DATA_PROVIDER module: the current user's data, read through UserStatusProvider, the
 * requests that refresh it (details, balances, unread messages) and the last unread message count.
 */
class UserDataProvider : ComponentBase(), ComponentUserDataProvider by UserStatusProvider() {

    /** Set when an unread message count arrives (UnreadMessagesFeed). */
    var unreadMessageCount: Int = 0

    fun requestUserDetails(resultReceiver: BundleResultReceiver) {
        UserDetailsFeed.sendRequestMessage(resultReceiver)
    }

    fun requestUserBalances(resultReceiver: ResultReceiverWithSuccess) {
        UserBalancesFeed.sendRequestMessage(resultReceiver)
    }

    fun requestUnreadMessages() {
        UnreadMessagesFeed.sendRequestMessage()
    }

    override fun isShutdownRequired(): Boolean = false

    override fun reInitialise() {}

    override fun shutdownProcess() {}
}
