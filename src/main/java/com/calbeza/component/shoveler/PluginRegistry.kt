package com.calbeza.component.shoveler

import com.calbeza.component.interfaces.TopicSubscriber
import app.debuglog.Logcat.logcatInfo

class PluginRegistry {

    /** list of topic plugins to interact with**/
    private val pluginList = ArrayList<TopicSubscriber>()

    /** add a plugin to the list */
    fun subscribe(plugin: TopicSubscriber) {
        pluginList.add(plugin)
    }

    /** subscribe unsubscribed plugins whose retry time has elapsed, doubling their retry time up to the maximum */
    fun subscribeToPluginList(subscribe: SubscribeCallback) {
        pluginList.forEach {
            if(!it.isSubscribed) {
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - it.lastSubscribeAttempt

                if(elapsedTime > it.currentRetryTime) {
                    // Doubled before subscribing and capped at MAX_RETRY_TIME, so a retry time of
                    // 500 means the next attempt waits over 1000 ms.
                    it.currentRetryTime = when(it.currentRetryTime * 2L > it.MAX_RETRY_TIME) {
                        true -> it.MAX_RETRY_TIME
                        else -> it.currentRetryTime * 2L
                    }
                    it.lastSubscribeAttempt = currentTime

                    subscribe.subscribeTo(it.topic)
                }
            }
        }
    }

    /** remove a plugin from the list*/
    fun unsubscribe(plugin: TopicSubscriber) {
        // Removes only the first equal entry if a plugin was added twice.
        pluginList.remove(plugin)
    }

    /** Dispatch data to respective plugin*/
    fun dispatchDataToPlugins(data: CommandResponse?) {
        data?.let { cmd ->
            pluginList.forEach { it.dispatchOnTopicMatch(cmd) }
        }
    }

    fun resetPluginSubscriberStatus() {
        logcatInfo()

        // Resets the flags only; lastSubscribeAttempt and retry times are kept, so backoff still
        // applies.
        pluginList.forEach { if(it.isSubscribed) it.isSubscribed = false }
    }

    /** update subscription status*/
    fun setPluginSubscribedStatus(topic: String?) {
        logcatInfo()

        // Marks every plugin with that topic. A null topic matches only plugins whose topic is
        // null.
        pluginList.forEach { if(it.topic == topic && !it.isSubscribed) it.isSubscribed = true }
    }

    /**
     * The return inside forEach exits the whole function. An empty list gives true.
     */
    fun allPluginsSubscribed(): Boolean = pluginList.forEach { if(!it.isSubscribed) return false }.let { true }

    interface SubscribeCallback {
        fun subscribeTo(topic: String)
    }

}
