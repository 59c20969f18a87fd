/*
 * Carries Google Pay and custom-scheme requests between a hosted webpage and the app. EventBus
 * subscribers only queue incoming events. The base class later calls uiReadyToBeUpdated, which
 * empties the queue and switches on each event's uiEventType. Depending on that type, it calls the
 * Google Pay provider, opens a scheme or runs JavaScript in the WebView. Google Pay results go
 * back to the page either as a builder-based post message to window or as a formatted javascript:
 * call, and the MembersPostMessaging feature flag decides which each time a reply is sent.
 */
package app.bridge

import android.os.Bundle
import app.googlepay.GooglePaySupportedEvent
import app.messages.PostMessageMessage
import app.messages.ResponseEventMessage
import app.messages.ResponseMessage
import app.webview.plugins.CustomSchemesManager
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.BaseWebViewFragment
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

abstract class GooglePayWebFragment: BaseWebViewFragment<androidx.viewbinding.ViewBinding>() {
    /**
     * One manager per fragment; the CUSTOM_SCHEME_SUPPORTED_OPEN branch uses it to turn a response
     * into something startActivity accepts, and skips a null result.
     */
    private val customSchemesManager = CustomSchemesManager()

    /**
     * Respond back to the hosting webpage: via a post message to 'window' when members post messaging
     * is enabled, else via evaluateJavascript.
     *
     * @param success if we got a payment result or not
     */
    private fun postMessageGooglePayPaymentResponse(paymentToken: String, success: Boolean) {
        // The flag is read on every call, so changing it alters the format of the next reply
        // without recreating the fragment.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
            // Puts the fixed message name plus result and encryptedPaymentToken entries into a
            // builder, then wraps the builder in a PostMessageMessage.
            PostMessageBuilder(GOOGLE_PAY_PAYMENT, "window", true).apply {
                addParameter(RESULT_KEY, success.toString())
                addParameter(TOKEN_KEY, paymentToken)
            }.apply {
                PostMessageMessage(this)
            }
        } else {
            // Example: success true and token abc give
            // javascript:GooglePayManager.GooglePayPaymentResponseHandler('true', "abc");
            val url = String.format(Locale.US, MEMBERS_GOOGLEPAY_PAYMENT_RESPONSE, success.toString(), paymentToken)

            evaluateJavascript(url)
        }
    }

    /**
     * Respond back to the hosting webpage: via a post message to 'window' when members post messaging
     * is enabled, else via evaluateJavascript.
     *
     * @param supported the supported status, "notsupported" if not supported
     */
    private fun postMessageGooglePaySupported(supported: String) {
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
            PostMessageBuilder(GOOGLE_PAY_SUPPORTED, "window", true).apply {
                addParameter(STATUS_KEY, supported)
            }.apply {
                PostMessageMessage(this)
            }
        } else {
            // Example: status notsupported gives
            // javascript:GooglePayManager.GooglePaySupportedResponseHandler('notsupported');
            val url = String.format(Locale.US, MEMBERS_GOOGLEPAY_SUPPORTED_RESPONSE, supported)

            evaluateJavascript(url)
        }
    }

    /**
     * Returns empty extras, so ViewModels made by the default factory get none of the extras the
     * AndroidX default supplies, such as the fragment's arguments.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras get() =
        androidx.lifecycle.viewmodel.CreationExtras.Empty

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        receiveEventsInBackground = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Queues the response message for the UI.
     *
     * @param event The base event type.
     */
    @Subscribe
    fun onEventMessage(event: ResponseMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, after the base class has resumed, to have the provider check for a
        // payment response still waiting.
        AppDepComponent.componentDep.googlePayProvider.queryPaymentResponseWaiting()
    }

    override fun uiReadyToBeUpdated() {
        // Keeps passing uiEvent to the single-event overload until hasUIEvents returns false.
        while(hasUIEvents()) {
            uiReadyToBeUpdated(uiEvent)
        }
    }

    /**
     * Queues the response event message for the UI.
     *
     * @param event The response event message.
     */
    @Subscribe
    fun onEventMessage(event: ResponseEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun uiReadyToBeUpdated(event: UiEvent){
        // Each branch casts the event to the class its type implies; an event whose class does not
        // match its uiEventType throws ClassCastException.
        when(event.uiEventType){
            UIEventMessageType.WEBVIEW_SEND_POST_MESSAGE -> {
                (event as PostMessageMessage<*>).response?.let { evaluateJavascript(it) }
            }
            UIEventMessageType.NAV_OAUTH_EVALUATE_JAVASCRIPT -> {
                (event as ResponseEventMessage<*>).response?.let { evaluateJavascript(it) }
            }
            UIEventMessageType.CUSTOM_SCHEME_SUPPORTED_RESPONSE -> {
                (event as ResponseMessage<*>).response?.let { evaluateJavascript(it) }
            }
            UIEventMessageType.CUSTOM_SCHEME_SUPPORTED_OPEN -> {
                with((event as ResponseMessage<*>)) {
                    customSchemesManager.openScheme(response)?.let { startActivity(it) }
                }
            }
            UIEventMessageType.GOOGLEPAY_SUPPORTED_REQUEST -> {
                (event as GooglePaySupportedEvent).let {
                    // A null message skips the readiness check; otherwise the message and the
                    // event's creditCardsAllowed go to isReadyToPay.
                    event.message?.run {
                        AppDepComponent.componentDep.googlePayProvider.isReadyToPay(this, it.creditCardsAllowed)
                    }
                }
            }
            UIEventMessageType.GOOGLEPAY_SUPPORTED_RESPONSE -> {
                (event as GooglePaySupportedEvent).message.let {
                    // A null status reaches the page as notsupported.
                    postMessageGooglePaySupported(it ?: "notsupported")
                }
            }
            UIEventMessageType.GOOGLEPAY_PAYMENT_REQUEST -> {
                (event as GooglePaySupportedEvent).message.let {
                    // The message and activity are passed on even when null.
                    AppDepComponent.componentDep.googlePayProvider.requestPayment(it, activity)
                }
            }
            UIEventMessageType.GOOGLEPAY_PAYMENT_RESPONSE_SUCCESS -> {
                // A success with a null token still reports true, with an empty token.
                postMessageGooglePayPaymentResponse((event as GooglePaySupportedEvent).message ?: "", true)
            }
            UIEventMessageType.GOOGLEPAY_PAYMENT_RESPONSE_FAIL -> {
                // A failure sends an empty token with result false.
                postMessageGooglePayPaymentResponse("", false)
            }
            else -> super.uiReadyToBeUpdated(event)

        }
    }

    /**
     * Method subscribes to post message event
     *
     * @param event The base event type.
     */
    @Subscribe
    fun onEventMessage(event: PostMessageMessage<*>) {
        addToUIEventQueue(event)
    }

    /**
     * Method subscribes to google pay event
     *
     * @param event the google pay event
     */
    @Subscribe
    fun onEventMessage(event: GooglePaySupportedEvent) {
        addToUIEventQueue(event)
    }

    companion object {
        /**
         * The result placeholder is single-quoted and the token placeholder double-quoted.
         */
        private const val MEMBERS_GOOGLEPAY_PAYMENT_RESPONSE = "javascript:GooglePayManager.GooglePayPaymentResponseHandler('%s', \"%s\");"
        private const val MEMBERS_GOOGLEPAY_SUPPORTED_RESPONSE = "javascript:GooglePayManager.GooglePaySupportedResponseHandler('%s');"
        private const val MEMBERS_SUPPORTED_RESPONSE_NOTSUPPORTED = "notsupported"

        private const val GOOGLE_PAY_PAYMENT = "GOOGLE_PAY_PAYMENT"
        private const val GOOGLE_PAY_SUPPORTED = "GOOGLEPAY_SUPPORTED"

        private const val TOKEN_KEY = "encryptedPaymentToken"
        private const val RESULT_KEY = "result"

        private const val STATUS_KEY = "status"
    }
}
