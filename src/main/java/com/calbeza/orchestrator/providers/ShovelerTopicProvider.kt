/*
 * Base for providers that receive data on a currency-specific topic through ShovelerProvider.
 * Currency-config and login or logout events read the currency code; a non-empty code that differs
 * from the last one drops the current subscription and subscribes to the topic prefix followed by
 * the lowercased currency. A TopicSubscriber's DataSender passes each topic and data pair to
 * onDataReceived, which subclasses supply. Shutdown also removes the subscription.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.interfaces.DataSender
import com.calbeza.component.interfaces.TopicSubscriber
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.SimpleUIEventMessage3
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import events.TypedUiEventMessage

abstract class ShovelerTopicProvider(private val topic: String?): BaseEventProvider() {

    /**
     * Looked up in AppDep on every access, so it is null whenever that provider is absent.
     */
    private val shovelerProvider
        get() = AppDep.dep.shovelerProvider

    /**
     * Receives the topic and the raw data string for each published message.
     */
    abstract var onDataReceived: (String, String) -> Unit
    private var shovelerCurrency: String? = null
    private var shovelerPlugin: TopicSubscriber? = null

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val eventMessage = getUiEvent()
            when (eventMessage.getUIEventType()) {
                UIEventMessageType.CURRENCY_FORMATTING_CONFIG_UPDATE,
                UIEventMessageType.AUTH_STANDARD_LOGIN_SUCCESS,
                UIEventMessageType.PASSCODE_LOGIN_SUCCESS,
                UIEventMessageType.FINGERPRINT_LOGIN_SUCCESS,
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                        // use currency of configuration
                        AppDep.dep.userDataProvider?.getCurrencyCodeFromCurrencyFormattingConfig()?.also { newCurrency ->
                            if (newCurrency.isNotEmpty() && !shovelerCurrency.equals(newCurrency, false)) {
                                // For example, topic "rates." with currency "EUR" subscribes to
                                // "rates.eur". The comparison is case-sensitive, so "eur" arriving
                                // after "EUR" resubscribes to the same topic. With a null topic
                                // the currency is recorded but nothing is subscribed.
                                shovelerCurrency = newCurrency
                                topic?.also { reInitSubscription("$it${shovelerCurrency?.lowercase()}") }
                            }
                        }
                }
                else -> { }
            }
            // Every event, matched or not, then goes to the base handling.
            handleIncomingEvents(eventMessage)
        }
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: TypedUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: SimpleUIEventMessage3) {
        addToUIEventQueue(eventMessage)
    }

    private fun reInitSubscription(newTopic: String) {
        unsubscribe()
        subscribe(newTopic)
    }

    private fun unsubscribe() {
        shovelerPlugin?.also {
            shovelerProvider?.unsubscribe(it)
        }
        // Cleared even when the provider is absent, so a later unsubscribe does not try again.
        shovelerPlugin = null
    }

    abstract override fun isShutdownRequired(): Boolean

    override fun shutdownProcess() {
        super.shutdownProcess()
        unsubscribe()
    }

    fun subscribe(topic: String) {
        TopicSubscriber(topic, object: DataSender {
            override fun sendData(topic: String, data: String) {
                onDataReceived(topic, data)
            }
        }).also {
            // Stored as the subscriber that unsubscribe later removes.
            shovelerPlugin = it
            shovelerProvider?.subscribe(it)
        }
    }
}
