/*
 * Formats currency amounts with a currency configuration that is loaded when a config-update event
 * arrives. EventBus events are queued by `onEventMessage` and drained by `handleIncomingEvents`,
 * which reloads the configuration and then builds a CURRENCY_FORMAT_UPDATED message. Both
 * formatting methods hand the work to a `CurrencyFormatter` and return an empty string until a
 * configuration exists.
 */
package com.calbeza.component.components.currency_formatter

import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.SimpleUIEventMessage3
import com.calbeza.component.uiEvents.UIEventMessageType
import java.math.BigDecimal

class CurrencyFormatProvider : BaseProvider(), CurrencyFormatter2 {

    /**
     * Stays null until the first CURRENCY_FORMATTING_CONFIG_UPDATE event, and becomes null again
     * if the dictionary is absent.
     */
    private var currencyConfiguration: CurrencyConfiguration? = null
    private val currencyFormatter = CurrencyFormatter()

    init {
        register()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(event: SimpleUIEventMessage3) {
        addToUIEventQueue(event)
    }

    /**
     * Drains the whole queue. Every event, matched or not, is passed on to the base handler after
     * any local handling.
     */
    override fun handleIncomingEvents() {
        while(hasUIEvents()) {
            val uiEvent = getUiEvent()
            when(uiEvent.uiEventType) {
                UIEventMessageType.CURRENCY_FORMATTING_CONFIG_UPDATE -> {
                    updateConfig()
                }
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun updateConfig() {
        // The configuration is replaced before the update message is built, so code reacting to
        // that message sees the new formatting.
        this.currencyConfiguration = AppDepComponent.componentDep.contentProviderInterface.currencyFormatDictionary?.parse()
        EventMessage.invoke(UIEventMessageType.CURRENCY_FORMAT_UPDATED)
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    override fun getFormattedAmount(amount: Number?): String {
        // Double.NaN prints as "NaN", so a NaN input is formatted as zero, just like null.
        val value: Number = if(amount == null || amount.toString() == "NaN") 0 else amount
        return currencyConfiguration?.run {
            currencyFormatter.format(BigDecimal(value.toString()), this)
        } ?: ""
    }

    /**
     * Substitutes the formatted amount for every "{0}" in the `key` template. A null key or a
     * missing configuration gives "".
     */
    override fun getFormattedDualDropAmount(key: String?, amount: String?): String {
        val value = if(amount == null || amount == "NaN") "0" else amount
        return currencyConfiguration?.run {
            key?.replace("{0}", currencyFormatter.format(BigDecimal(value), this))
        } ?: ""
    }
}
