package com.calbeza.orchestrator.providers

import com.calbeza.component.components.login.UserAuthenticationState
import com.calbeza.component.interfaces.UserDataProvider
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.Authentication
import com.calbeza.orchestrator.auth.user.UserAuthenticationData
import com.calbeza.orchestrator.auth.user.UserSession
import java.util.Date

/**
 * Adapter that exposes the current session through UserDataProvider. Every getter reads
 * Authentication.dep.user again on each call, so values follow whichever session is current, not
 * one captured when this object was built.
 */
class UserStatusProvider : UserDataProvider {

    val user: UserSession
        get() = Authentication.getDep().user

    override fun getBonusBalance(): Double? = user.bonusBalance

    override fun getCodiceFiscale(): String? = user.codiceFiscale

    override fun getCurrencyCode(): String? = user.currencyCode

    override fun getGamingTotalBalance(): Double? = user.gamingTotalBalance

    override fun getLanguageId(): Int = user.languageId

    override fun getLastLoginTime(): String? = user.lastLoginTime

    override fun getLoggedInTime(): Date? = user.loggedInTime

    override fun getNonWithdrawableBalance(): Double? = user.nonWithdrawableBalance

    override fun getPinEntryAttempts(): Int = user.userAuthenticationData.pinEntryAttempts

    override fun getRingfencedBalance(): Double? = user.ringfencedBalance

    override fun getTelebetReference(): String? = user.telebetReference

    override fun getTimesPinAuthOffered(): Int = user.userAuthenticationData.timesPinAuthOffered

    override fun getTimesTouchAuthOffered(): Int = user.userAuthenticationData.timesTouchAuthOffered

    override fun getTotalBalance(): Double? = user.totalBalance

    /**
     * A null username is returned as an empty string because the interface type is non-null.
     */
    override fun getUsername(): String = user.username ?: ""

    override fun getWithdrawableBalance(): Double? = user.withdrawableBalance

    override fun getWithdrawableWithoutAffectingBonusAmount(): Double? = user.withdrawableWithoutAffectingBonusAmount

    /**
     * Reads the persisted flag, which is false if it was never written.
     */
    private val isPipelineFullyCompleted: Boolean
        get() = AppDep.dep.clientConstantsPrefs.loadBoolean(PIPELINE_FULLY_COMPLETED_KEY, PIPELINE_FULLY_COMPLETED_DEFAULT)

    /**
     * The when has no else branch, so a new UserAuthenticationState constant will not compile
     * until it is mapped here.
     */
    private fun getConvertedState(state: UserAuthenticationState): UserAuthenticationData.UserAuthenticationState {
        return when(state) {
            UserAuthenticationState.STANDARD -> UserAuthenticationData.UserAuthenticationState.Standard
            UserAuthenticationState.PREFERS_PIN -> UserAuthenticationData.UserAuthenticationState.PrefersPin
            UserAuthenticationState.PREFERS_TOUCH -> UserAuthenticationData.UserAuthenticationState.PrefersTouch
            UserAuthenticationState.PIN_ENABLED -> UserAuthenticationData.UserAuthenticationState.PinEnabled
            UserAuthenticationState.TOUCH_ENABLED -> UserAuthenticationData.UserAuthenticationState.TouchEnabled
            UserAuthenticationState.KML_ENABLED -> UserAuthenticationData.UserAuthenticationState.KMLEnabled
        }
    }

    /********************************
     * implement UserDataProvider
     ***********************************/

    override fun hasActiveOffers() = user.hasActiveOffers() && isShowOffersContent()

    override fun hasSlotsSessionActive() = user.hasSlotsSessionActive()

    override fun incrementTimesPinOffered() {
        user.userAuthenticationData.incrementTimesPinOffered()
    }

    /**
     * The country code is compared ignoring case, so "ca" matches. A null countryCode gives false.
     */
    fun isCanadaUser() = user.countryCode.equals(CANADA_USER, ignoreCase = true)

    fun isOntarioUser() = user.countryCode.equals(ONTARIO_USER, ignoreCase = true)

    override fun isPlayAllowed() = user.isPlayAllowed()

    override fun isShowOffersContent() = user.isShowOffersContent

    override fun isUKUser() = user.countryCode.equals(UK_USER, ignoreCase = true)

    override fun isUserAuthenticated() = user.userAuthenticationData.isAuthenticated

    override fun isValidated() = AppDep.dep.clientConstantsPrefs.loadBoolean(
            USER_VALIDATED_KEY, USER_VALIDATED_DEFAULT)

    /**
     * Post checks count as completed exactly when the persisted validated flag is true.
     */
    override fun pipelinePostChecksCompleted(): Boolean {
        return isValidated()
    }

    /**
     * Clears both persisted flags, so isValidated and pipelinePostChecksCompleted return false
     * until they are set again.
     */
    override fun reset() {
        setValidated(false)
        AppDep.dep.clientConstantsPrefs.persistBoolean(PIPELINE_FULLY_COMPLETED_KEY, false)
    }

    override fun resetAlternativeAuthOfferedCount() {
        user.userAuthenticationData.resetAlternativeAuthOfferedCount()
    }

    /**
     * The offer counters are reset before the new state is stored, so counts start from zero under
     * the new state.
     */
    override fun setCurrentState(userAuthenticationState: UserAuthenticationState) {
        user.userAuthenticationData.resetAlternativeAuthOfferedCount()
        user.userAuthenticationData.setCurrentState(getConvertedState(userAuthenticationState))
    }

    override fun setHasSlotsSessionActive(active: Boolean) {
        user.setHasActiveSlotsSession(active)
    }

    override fun setLanguageId(languageId: Int) {

    }

    override fun setPinEntryAttempts(attempts: Int) {
        user.userAuthenticationData.setPinEntryAttempts(attempts)
    }

    override fun setPipelineFullyCompleted() {
        AppDep.dep.clientConstantsPrefs.persistBoolean(PIPELINE_FULLY_COMPLETED_KEY, true)
    }

    override fun setUserDataHasOffers(hasOffers: Boolean) {
        user.setHasActiveOffers(hasOffers)
    }

    override fun setValidated(validated: Boolean) {
        AppDep.dep.clientConstantsPrefs.persistBoolean(USER_VALIDATED_KEY, validated)
    }

    /**
     * These keys name values stored in clientConstantsPrefs. Renaming a key makes previously
     * persisted values unreachable, and the default is used instead.
     */
    companion object {
        private const val USER_VALIDATED_KEY = "USER_VALIDATED_KEY"
        private const val USER_VALIDATED_DEFAULT = false

        private const val PIPELINE_FULLY_COMPLETED_KEY = "PIPELINE_FULLY_COMPLETED_KEY"
        private const val PIPELINE_FULLY_COMPLETED_DEFAULT = false

        private const val ONTARIO_USER = "ON"
        private const val CANADA_USER = "CA"
        private const val UK_USER = "GB"
    }
}
