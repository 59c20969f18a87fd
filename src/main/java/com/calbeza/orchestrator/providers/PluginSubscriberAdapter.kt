/*
 * Passes PluginRegistry subscribe callbacks to ShovelerProvider, which sends a subscribe request
 * for each topic.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.shoveler.PluginRegistry

class PluginSubscriberAdapter(private val provider: ShovelerProvider): PluginRegistry.SubscribeCallback {

    override fun subscribeTo(topic: String) {
        provider.subscribe(topic)
    }
}
