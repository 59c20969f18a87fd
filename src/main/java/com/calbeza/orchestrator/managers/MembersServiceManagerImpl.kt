package com.calbeza.orchestrator.managers

import com.calbeza.component.interfaces.MembersServiceManager
import com.calbeza.orchestrator.auth.Authentication

/**
 * The component side's view of which alternative logins the members service allows, as the
 * authentication layer last learnt them (all false until it is initialised).
 */
class MembersServiceManagerImpl : MembersServiceManager {
    override fun isPasscodeAuthenticationAllowed() = Authentication.getDep().passcodeAuthAllowed()

    override fun isFingerprintAuthenticationAllowed() = Authentication.getDep().fingerprintAuthAllowed()

    override fun isKeepMeLoggedInAuthenticationAllowed() = Authentication.getDep().keepMeLoggedInAuthAllowed()

    override fun shutdownProcess() {}

    override fun shutdown() {}

    override fun reInitialise() {}

    override fun isShutdownRequired() = false
}
