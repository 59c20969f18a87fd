/*
 * Compares each deployment stage's name, ignoring case, with the environment string from the
 * configured dynamic constants.
 */
package com.calbeza.component.enums

import com.calbeza.component.AppDepComponent

enum class Environment {
    UAT,
    PreLive,
    Live;

    fun isCurrentEnvironment(): Boolean =
        AppDepComponent.componentDep.dynamicConstantsInterface.environment.equals(name, ignoreCase = true)
}
