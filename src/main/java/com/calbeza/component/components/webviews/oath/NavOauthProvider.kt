/*
 * Runs an OAuth round trip through an external browser and tracks it with a status field that
 * moves from WAITING to either RECEIVED or TIMED_OUT. openUrl marks the flow as waiting and opens
 * the URL. onActivityResult schedules a timeout check one second later, and onNewIntent, when it
 * sees the callback path, cancels that check and posts the callback data. Both kinds of message
 * run on the main-looper handler and are re-posted every half second until the orchestrator
 * pipeline completes. A callback is turned into a JavaScript post-message string whose target and
 * parameters depend on oauthProviderType, with TRUSTLY using its own format.
 */
package com.calbeza.component.components.webviews.oath

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.bridge.PostMessageBuilder
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.enums.ActivityRequestCodes
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.utilities.asUrlString
import app.messages.ResponseEventMessage
import app.messages.UrlEventMessage

class NavOauthProvider : BaseProvider() {

    companion object {
        const val OAUTH_CALLBACK_HOST = "oauth"
        const val OAUTH_CALLBACK_PATH = "/external/callback"
        /**
         * The app scheme is prefixed to this value to form the callback URL sent back with an auth
         * code.
         */
        const val OAUTH_CALLBACK = OAUTH_CALLBACK_HOST + OAUTH_CALLBACK_PATH
        const val OAUTH_HOST = "https://games.example/"

        private val REQUEST_CODE = ActivityRequestCodes.OAUTH_URL.requestCode
        private const val HALF_SECOND_MS: Long = 500

        const val ERROR = "error"
        const val ERROR_DESCRIPTION = "error_description"
        const val CODE = "code"
        private const val OAUTH_COMPLETE = "NAV_OAUTH_COMPLETE"
        private const val ONE_SECOND_MS: Long = 1000
        const val CALLBACK_PATH_KEY = "CallbackPath"

        /**
         * These values are the handler's Message.what codes that tell the two kinds of post apart.
         */
        const val MSG_ON_NEW_INTENT = 2
        const val MSG_ON_ACTIVITY_RESULT = 1
    }

    val isSupported: Boolean = true

    var oauthProviderType: OauthProviderType = OauthProviderType.DEFAULT

    enum class IntentStatus {
        NONE,
        WAITING,
        TIMED_OUT,
        RECEIVED
    }

    private var newIntentStatus: IntentStatus = IntentStatus.NONE


    override fun handleIncomingEvents() {
    }

    /**
     * Bound to the main looper, so both handlers run on the main thread whatever thread posted the
     * message.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_ON_ACTIVITY_RESULT -> handleOnActivityResult()
                MSG_ON_NEW_INTENT -> handleOnNewIntent(v = msg)
            }
        }
    }

    /**
     * Each property parses the whole callback string, and a missing parameter becomes an empty
     * string.
     */
    data class NavOauthRedirectResponse(
        private val dataString: String) {
        val oauthCode: String = dataString.asUrlString().getParamVal(CODE) ?: ""
        val error: String = dataString.asUrlString().getParamVal(ERROR) ?: ""
        val errorDescription = dataString.asUrlString().getParamVal(ERROR_DESCRIPTION) ?: ""
    }

    fun openUrl(
        uiEventMessage: UrlEventMessage<Any>,
        fromActivity: Activity
    ) {
        // The status is set to WAITING before the URL is checked, so a null or empty URL still
        // leaves the flow waiting even though nothing opens.
        newIntentStatus = IntentStatus.WAITING
        uiEventMessage.url.let {
            if (it != null) {
                if (it.isNotEmpty()) {
                    AppDepComponent.componentDep.utilityInterface.openExternalUrl(
                        it,
                        fromActivity,
                        REQUEST_CODE
                    )
                }
            }
        }
    }

    /**
     * The checks run in priority order: code, then error, then error description, then an
     * "Unknown" fallback. A callback that carries both a code and an error takes the code branch.
     * The method always returns true.
     */
    private fun handleOauthCompleteMitId(dataString: String): Boolean {

        val navOauthResponse = NavOauthRedirectResponse(dataString)

        val messageBuilder = PostMessageBuilder(
            OAUTH_COMPLETE,
            "window",
            true
        )

        val callbackScheme = AppDepComponent.componentDep.resources.getString(StringResourceIds.app_scheme)

        if (navOauthResponse.oauthCode.isNotEmpty()) {
            messageBuilder.addParameter(CODE, navOauthResponse.oauthCode)
            messageBuilder.addParameter("supportsAppSwitching", true)
            messageBuilder.addParameter("callbackurl", "$callbackScheme://$OAUTH_CALLBACK")
        } else if (navOauthResponse.error.isNotEmpty()) {
            messageBuilder.addParameter(ERROR, navOauthResponse.error)
        } else if (navOauthResponse.errorDescription.isNotEmpty()) {
            messageBuilder.addParameter(ERROR_DESCRIPTION, navOauthResponse.errorDescription)
        } else if (navOauthResponse.oauthCode.isEmpty() && navOauthResponse.error.isEmpty() && navOauthResponse.errorDescription.isEmpty()) {
            messageBuilder.addParameter(ERROR, "Unknown")
            messageBuilder.addParameter(ERROR_DESCRIPTION, "No auth code or error found in url")
        }

        // The JavaScript string is wrapped in a ResponseEventMessage, and no reference to that
        // message is kept.
        messageBuilder.getAsEvaluateJavaScriptString().also {
            ResponseEventMessage(it)
        }

        return true
    }

    /**
     * Unlike the other format, this one extracts no code. When there is no error, the whole
     * callback string is passed on as the "url" parameter.
     */
    private fun handleOauthCompleteTrustly(dataString: String): Boolean {
        val navOauthResponse = NavOauthRedirectResponse(dataString)

        val messageBuilder = PostMessageBuilder(
            OAUTH_COMPLETE,
            "ns_hostprotocollib_protocol.WebkitProtocol.Callback",
            false,
            false
        )

        if (navOauthResponse.error.isNotEmpty()) {
            messageBuilder.addParameter(ERROR, navOauthResponse.error)
        } else if (navOauthResponse.errorDescription.isNotEmpty()) {
            messageBuilder.addParameter(ERROR_DESCRIPTION, navOauthResponse.errorDescription)
        } else if (navOauthResponse.error.isEmpty() && navOauthResponse.errorDescription.isEmpty()) {
            messageBuilder.addParameter("url", dataString)
        }

        messageBuilder.getAsEvaluateJavaScriptString().also {
            ResponseEventMessage(it)
        }

        return true
    }

    private fun handleOauthExternalCallback(dataString: String): Boolean {
        // Any type other than TRUSTLY, including DEFAULT, uses the MIT_ID format.
        if (oauthProviderType == OauthProviderType.TRUSTLY) {
            return handleOauthCompleteTrustly(dataString)
        }

        return handleOauthCompleteMitId(dataString)
    }

    /**
     * After the pipeline check, the timeout fires only if no callback has arrived. A status of
     * RECEIVED makes this a no-op.
     */
    private fun handleOnActivityResult() {

        if (!AppDepComponent.componentDep.orchestratorInterface.hasPipelineCompleted) {
            handler.sendEmptyMessageDelayed(
                MSG_ON_ACTIVITY_RESULT,
                HALF_SECOND_MS
            )
            return
        }

        if (newIntentStatus == IntentStatus.WAITING) {
            newIntentStatus = IntentStatus.TIMED_OUT

            val canceledMessage: String
            if (oauthProviderType == OauthProviderType.TRUSTLY) {
                canceledMessage =
                    PostMessageBuilder(
                        OAUTH_COMPLETE,
                        "ns_hostprotocollib_protocol.WebkitProtocol.Callback",
                        false,
                        false
                    ).also {
                        it.addParameter(ERROR, "Unknown")
                        it.addParameter(ERROR_DESCRIPTION, "The operation wasnt completed")
                    }.getAsEvaluateJavaScriptString()
            } else {
                canceledMessage =
                    PostMessageBuilder(
                        OAUTH_COMPLETE,
                        "window",
                        true
                    ).also {
                        it.addParameter(ERROR, "Unknown")
                        it.addParameter(ERROR_DESCRIPTION, "The operation wasnt completed")
                    }.getAsEvaluateJavaScriptString()
            }

            ResponseEventMessage(canceledMessage)
        }

    }

    private fun handleOnNewIntent(v: Message) {

        if (!AppDepComponent.componentDep.orchestratorInterface.hasPipelineCompleted) {
            // A copy is needed because the Looper recycles v once handleMessage returns.
            val msg = Message.obtain(v)
            handler.sendMessageDelayed(
                msg,
                HALF_SECOND_MS
            )
            return
        }

        val path = v.data.getString(CALLBACK_PATH_KEY)
        if (path != null) {
            if (!path.contains(OAUTH_CALLBACK_PATH, true)) {
                return
            }
        } else {
            return
        }

        // A late callback is logged and dropped, and the status stays TIMED_OUT.
        if (newIntentStatus == IntentStatus.TIMED_OUT) {
            AppDepComponent.componentDep.orchestratorInterface.logger.log(
                LogLevel.WARN,
                "Oauth intent received after timeout period",
                null,
                null
            )
            return
        }

        newIntentStatus = IntentStatus.RECEIVED

        handleOauthExternalCallback(path)
    }

    /**
     * The callback argument is not read; only url goes into the UrlEventMessage built here.
     */
    fun handleOauth(
        callback: String,
        url: String) {
        UrlEventMessage(url)
    }

    override fun isShutdownRequired(): Boolean =
        true


    /**
     * The request code, result code and data are not read; whether onNewIntent arrives first
     * decides the outcome.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A callback intent arriving within this delay cancels the timeout check
        handler.sendEmptyMessageDelayed(
            MSG_ON_ACTIVITY_RESULT,
            ONE_SECOND_MS
        )
    }


    fun onNewIntent(intent: Intent) {
        intent.dataString?.let {


            if (!it.contains(OAUTH_CALLBACK_PATH, true)) {
                return
            }

            // Removes every pending timeout check, including re-posted ones. For example, a result
            // at 0 ms schedules a check for 1000 ms; a callback at 300 ms cancels it and the
            // status becomes RECEIVED. A callback at 1200 ms finds TIMED_OUT instead.
            handler.removeMessages(MSG_ON_ACTIVITY_RESULT)

            val bundle = Bundle()
            bundle.putString(CALLBACK_PATH_KEY, it)

            val msg = Message.obtain(
                handler,
                MSG_ON_NEW_INTENT
            )
            msg.data = bundle

            // Posting rather than handling the callback directly applies the same pipeline wait as
            // the timeout path.
            handler.sendMessage(msg)
        }
    }


    enum class OauthProviderType constructor(val type: Int) {
        DEFAULT(0),
        MIT_ID(1),
        TRUSTLY(2);

        companion object {
            /**
             * Codes with no match fall back to DEFAULT. For example, 2 gives TRUSTLY and 5 gives
             * DEFAULT.
             */
            infix fun fromInt(type: Int): OauthProviderType {
                return values().firstOrNull {
                    it.type == type
                } ?: DEFAULT
            }
        }
    }

}
