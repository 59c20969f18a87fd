/*
 * Makes sure the user is logged in and their balances are loaded before a game launches. For an
 * authenticated user, execute starts a balance fetch, and any result from that fetch other than
 * success falls through to login, so a stale session ends in a fresh authentication. login
 * completes the step only when the provider reports an authenticated user. A provider failure or
 * an unauthenticated result fails the step.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Bundle
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.user.UserSession
import com.calbeza.orchestrator.interfaces.AuthenticationListener
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import com.calbeza.orchestrator.providers.AuthSessionProvider
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import app.autherror.AuthError2
import events.TypedUiEventMessage

/**
 * Authentication Operation.
 *
 * Attempts to log the user in if they are not logged in already, and performs a session so that balance data is available
 */
class AuthenticationOperation : GameLaunchOperation() {

    override fun execute() {
        if (authProvider.isAuthenticated) {
            performSession()
        } else {
            login()
        }
    }

    private fun performSession() {
        PipelineLogcat.logcatInfo()

        AppDep.dep.contentProvider.fetchUserBalances(object : ResultReceiverWithSuccess() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Only SuccessResult.TRUE completes the step; any other result, including one that
                // getByValue cannot map, retries through login.
                when (SuccessResult.getByValue(resultCode)) {
                    SuccessResult.TRUE -> onComplete()
                    else -> login()
                }
            }
        })
    }

    private fun login() {
        PipelineLogcat.logcatInfo()

        authProvider.authenticate(object : AuthenticationListener {
            override fun authenticationProviderDidFail(error: AuthError2) {
                PipelineLogcat.logcatInfo()

                // The provider's code, description and domain are copied unchanged, so this
                // failure carries the auth domain rather than the game-launch domain.
                onFailure(ErrorDictionary(error.errorCode, error.errorDescription, errorDomain = error.errorDomain))
            }

            override fun authenticationProviderDidFinish(user: UserSession) {
                PipelineLogcat.logcatInfo()

                if (user.userAuthenticationData.isAuthenticated) {
                    onComplete()
                } else {
                    // A finished flow with no authenticated user counts as a cancellation (code
                    // 1).
                    onFailure(GameLaunchPipelineErrorCode.cancelAuthenticationError())
                }
            }

            override fun authenticationProviderDidFinishLogin(user: UserSession?, onCompleteListener: CompletionListener) {
                PipelineLogcat.logcatInfo()
                TypedUiEventMessage(UIEventMessageType.AUTH_FROM_GAME_LAUNCH)

                // Lets the provider's login flow continue at once; this step completes only from
                // authenticationProviderDidFinish or from the balance fetch.
                onCompleteListener.onComplete()
            }

        }, false)
    }

    /**
     * Read from AppDep on every access rather than kept.
     */
    private val authProvider: AuthSessionProvider
        get() = AppDep.dep.authenticationProvider

}
