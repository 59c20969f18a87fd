/*
 * Collects configurations into a map keyed by each one's appMarket, keeping insertion order, from
 * either a single configuration or an array.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.enums.AppMarket
import com.calbeza.component.interfaces.AppConfiguration

class AppConfigurations {
    val configurations: LinkedHashMap<AppMarket, AppConfiguration>

    constructor(appConfiguration: AppConfiguration) {
        configurations = linkedMapOf()
        configurations[appConfiguration.appMarket] = appConfiguration
    }

    constructor(appConfiguration: Array<AppConfiguration>) {
        configurations = linkedMapOf()
        appConfiguration.forEach {
            // For duplicate markets, the last value wins but the first position is kept.
            configurations[it.appMarket] = it
        }
    }
}
