package com.calbeza.orchestrator.providers

import com.calbeza.component.ComponentBase
import com.calbeza.component.interfaces.UserDataProvider as ComponentUserDataProvider

/**
 * The USER_DATA_PROVIDER module: the current user's data, read through UserStatusProvider, as a
 * module of AppDep. It keeps no state of its own, so a restart has nothing to tear down.
 */
class UserDataProvider : ComponentBase(), ComponentUserDataProvider by UserStatusProvider() {

    override fun isShutdownRequired(): Boolean = false

    override fun reInitialise() {}

    override fun shutdownProcess() {}
}
