package com.calbeza.orchestrator.pushNotifications

import com.calbeza.orchestrator.AppDep
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService: FirebaseMessagingService()  {

    /**
     * This method is triggered when receiving a push notification message
     */
    override fun onMessageReceived(remoteMessage : RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The provider may be null, and then the message is dropped without handling.
        AppDep.dep.pushNotificationsProvider?.handleOnMessageReceived(this, remoteMessage)
    }


    /**
     * This method is triggered when a new push notification token is issued
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is not passed on; the provider is only told that a new one was issued.
        AppDep.dep.pushNotificationsProvider?.handleOnNewTokenReceived()
    }
}
