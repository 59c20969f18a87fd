/*
 * Processes redirection events queued from the event bus in handleIncomingEvents.
 * REDIRECTION_OPEN_ACCOUNT stores open-account data, and REDIRECTION_CHECK records the completion
 * and requests a redirection with that data. The later REDIRECTION_API or REDIRECTION_API_FAILURE
 * reply then calls that stored completion with the current user plus an error or null, and clears
 * the stored data. A reply asking to redirect to a different domain or country also updates the
 * application configuration. Because the completion lives in one field, each reply goes to the
 * most recent check.
 */
package com.calbeza.orchestrator.managers

import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.logging.LogLevel
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.Log
import com.calbeza.orchestrator.auth.user.UserSession
import com.calbeza.orchestrator.feeds.RedirectionResponse
import com.calbeza.orchestrator.providers.BaseEventProvider
import com.calbeza.orchestrator.uiEvents.AuthCallbackUiEvent
import com.calbeza.orchestrator.auth.managers.SessionRequestManager.SessionCompletionCallback as SessionCompletion
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.cookies.AppCookieManager
import app.bridge.RedirectionOpenAccount
import app.messages.OpenAccountRedirectionMessage
import app.autherror.AuthError2
import android.os.Bundle
import android.os.ResultReceiver

class SessionRedirectionManager : BaseEventProvider() {

    private var openAccountRedirectionData: RedirectionOpenAccount? = null
    /**
     * Only cleared in this class, once the startup pipeline reports completion; nothing here sets
     * it to true.
     */
    var hasAppConfigurationOverride: Boolean = false

    private lateinit var sessionCompletion: SessionCompletion

    init {
        register()
    }

    override fun getModuleTag(): String = TAG

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.REDIRECTION_OPEN_ACCOUNT ->
                    openAccountRedirectionData =
                        (uiEvent as? OpenAccountRedirectionMessage<*>)?.openAccountRedirectionData
                UIEventMessageType.REDIRECTION_CHECK -> {
                    doRedirectionCheck(
                        uiEvent.dataObject.asSessionCompletion()
                    )
                }
                UIEventMessageType.REDIRECTION_API -> {
                    val userPayload = uiEvent.dataObject
                    // Any payload other than a RedirectionResponse, null included, is handled as a
                    // reply without content: the completion receives the user and no error, and a
                    // warning is logged.
                    if (userPayload is RedirectionResponse) {
                        onRedirectionCompletedSuccessfully(userPayload, sessionCompletion)
                    } else {
                        onRedirectionRequestCompletedWithNoContent(sessionCompletion)
                        Log.log(
                            LogLevel.WARN,
                            NO_ACTION_REQUIRED,
                            null
                        )
                    }
                    // After this, the next check sends no open-account data unless a new
                    // REDIRECTION_OPEN_ACCOUNT event arrives first.
                    openAccountRedirectionData = null
                }
                UIEventMessageType.REDIRECTION_API_FAILURE -> {
                    val error =
                        AuthError2.networkRequestError()
                    onRedirectionDidFail(error, sessionCompletion)
                    openAccountRedirectionData = null
                }
                UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE -> {
                    val pipelineStatusProvider =
                        AppDep.dep.getPipelineStatusProvider()
                    if (pipelineStatusProvider != null && pipelineStatusProvider.hasPipelineCompleted()) {
                        hasAppConfigurationOverride = false
                    }
                }
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean {
        return false
    }

    @EventSubscriber
    fun onEventMessage(event: OpenAccountRedirectionMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: AuthCallbackUiEvent<*>) {
        addToUIEventQueue(event)
    }

    private val countryCode: String
        get() = AppDep.dep.getClientConstantsProvider().countryCode

    private val activeDomain: String
        get() = AppDep.dep.getClientConstantsProvider().performantDomain

    /**
     * Redirection Completed with Success
     *
     */
    private fun onRedirectionCompletedSuccessfully(response: RedirectionResponse, completion: SessionCompletion) {
        // Updates the configuration only when shouldRedirect is true and either the domain or the
        // country differs, ignoring case. For example, the same domain with "GB" against "gb"
        // changes nothing. Otherwise, a demand for authentication is only logged. The completion
        // runs in every case with no error.
        if (response.shouldRedirect && (!activeDomain.equals(
                response.domain,
                ignoreCase = true
            )
                    || !countryCode.equals(response.countryCode, ignoreCase = true))
        ) {
            AppDep.dep.dynamicConstants
                .updateApplicationConfiguration(
                    response.domain,
                    response.countryCode,
                    ""
                )
        } else if (response.getAuthenticationRequired()) {
            Log.log(
                LogLevel.WARN,
                USER_REQUIRES_AUTHENTICATION,
                null
            )
        }
        completion.onComplete(user, null)
    }

    private fun onRedirectionDidFail(error: AuthError2, completion: SessionCompletion) {
        completion.onComplete(user, error)
    }

    /**
     * The redirection request completed without a redirection response payload.
     *
     */
    private fun onRedirectionRequestCompletedWithNoContent(completion: SessionCompletion) {
        completion.onComplete(user, null)
    }

    private val user: UserSession
        get() = AppDep.dep.userProfileProvider.user

    /**
     * AuthCallbackUiEvent carries the completion as the ResultReceiver that wraps it; the result
     * goes back through that receiver under the keys it reads.
     */
    private fun Any?.asSessionCompletion(): SessionCompletion = this as? SessionCompletion ?: SessionCompletion { user, error ->
        (this as ResultReceiver).send(0, Bundle().apply {
            putParcelable("USER_PARCELABLE", user)
            putParcelable("ERROR_PARCELABLE", error)
        })
    }

    private fun doRedirectionCheck(completion: SessionCompletion) {
        // Replaces any pending completion, so only this one receives the next reply.
        sessionCompletion = completion
        AppCookieManager.getInstance(AppDep.dep.appContext).regenerateGstkCookie()
        AppDep.dep.contentProvider.requestRedirection(openAccountRedirectionData)
    }

    companion object {
        private const val NO_ACTION_REQUIRED = "No action required"
        private const val USER_REQUIRES_AUTHENTICATION =
            "User requires authentication"
        /**
         * Here this is the companion object, so the tag is the canonical name of the nested
         * Companion class, and it falls back to empty when that name is null.
         */
        val TAG = this::class.java.canonicalName ?: ""
    }
}
