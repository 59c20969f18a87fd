/*
 * Forwards a command response's payload to a DataSender when the response's topic exactly equals
 * this subscriber's topic, and skips null payloads. It also holds subscription and retry state for
 * its owner to update.
 */
package com.calbeza.component.interfaces

import com.calbeza.component.shoveler.CommandResponse

class TopicSubscriber(
    val topic: String,
    callback: DataSender
) {
    var isSubscribed: Boolean = false
    var lastSubscribeAttempt: Long = 0
    var currentRetryTime: Long = 1000
    val MAX_RETRY_TIME: Long = 600000 //10 minutes
    val subcriberCallback: DataSender = callback

    private fun sendData(data: String?) {
        if (null != data) {
            subcriberCallback.sendData(topic, data)
        }
    }

    fun dispatchOnTopicMatch(commandResponse: CommandResponse) {
        if (topic == commandResponse.topic) {
            sendData(commandResponse.ms)
        }
    }
}
