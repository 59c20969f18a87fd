package com.calbeza.orchestrator.interfaces

import com.calbeza.component.AppDepComponent

/**
 * The dynamic constants the application hands in (AppDepComponentImpl): one type with the
 * component side's AppDepComponent.Dependencies.
 */
typealias DynamicConstants = AppDepComponent.Dependencies
