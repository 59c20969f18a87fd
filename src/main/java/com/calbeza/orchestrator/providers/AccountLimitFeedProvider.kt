/*
 * Passes account-limit "complete" and "seen" notifications for a set of ubiids to their feeds,
 * spreading the IntArray into each feed's vararg request. isShutdownRequired always reports true.
 */
package com.calbeza.orchestrator.providers

import app.accountlimits.AccountLimitsProvider
import com.calbeza.orchestrator.feeds.AccountLimitNotificationCompleteFeed
import com.calbeza.orchestrator.feeds.AccountLimitNotificationSeenFeed

class AccountLimitFeedProvider: AccountLimitsProvider() {

    override fun isShutdownRequired(): Boolean {
        return true
    }

    override fun sendAccountLimitComplete(ubiids: IntArray) {
        AccountLimitNotificationCompleteFeed.sendRequestMessage(*ubiids)
    }

    override fun sendAccountLimitSeen(ubiids: IntArray) {
        AccountLimitNotificationSeenFeed.sendRequestMessage(*ubiids)
    }


}
