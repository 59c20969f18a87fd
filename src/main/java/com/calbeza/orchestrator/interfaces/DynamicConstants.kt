package com.calbeza.orchestrator.interfaces

import com.calbeza.component.AppDepComponent

/** The market and build constants the application hands AppDep (AppDepComponentImpl). */
typealias DynamicConstants = AppDepComponent.Dependencies
