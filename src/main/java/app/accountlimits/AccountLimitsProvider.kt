/*
 * Collects event-bus messages into a UI event queue, turns account-limit poll data into regulatory
 * toast messages, and reports the breach ubiids as seen and, after the countdown, as complete.
 * isShown and isPaused gate isPolling. Poll data sets both flags, toast dismissal clears both, and
 * a finished auth session clears only isPaused. Subclasses decide how seen and complete reports
 * are sent and when shutdown is needed. The constructor calls register, so subscription starts as
 * soon as the object exists.
 */
package app.accountlimits

import android.os.Handler
import android.os.Looper
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.regulatory_toasts.RegulatoryToastModel
import com.calbeza.component.components.regulatory_toasts.UIEventMessageWrapper
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

abstract class AccountLimitsProvider: BaseProvider() {
    var isShown = false
    var isPaused = false

    init {
        register()
    }

    private fun processFeedData(feed: AccountLimitsFeed) {
        val title = feed.title
        val closingInTextTemplate = feed.closingInText
        // A feed without countdownStart uses 15 seconds.
        val countdownSeconds = feed.countdownStart ?: DEFAULT_COUNTDOWN_TIMER
        val ubiids = mutableListOf<Int>()

        feed.breaches.forEach {
            // Breaches without bodyText1 are skipped entirely, and their ubiid is not reported.
            it.bodyText1?.let { bt1 ->
                it.ubiid?.toInt()?.let { ubiid -> ubiids.add(ubiid) }
                if (title == null || closingInTextTemplate == null) {
                    // Leaves out the toast for this breach but keeps its ubiid, which has already
                    // been collected for confirmation.
                    return@let
                }
                PresentationUIEventMessage(
                    UIEventMessageType.NEW_REGULATORY_TOAST,
                    RegulatoryToastModel(
                        title = title, closingIn = closingInTextTemplate, countDownStart = countdownSeconds,
                        detail = bt1, detailValue = it.bodyText2
                    ).createBundle()
                )
            }
        }
        // Runs once per feed, even when no ubiid was collected, and then passes an empty array.
        sendConfirmationMessages(ubiids = ubiids.toIntArray(), countdownSeconds = countdownSeconds)
    }

    private fun sendConfirmationMessages(ubiids: IntArray, countdownSeconds: Int) {
        sendAccountLimitSeen(ubiids)
        // The complete report is posted on the main looper after the countdown. For example, 15
        // seconds becomes a 15000 ms delay. The seen report has already gone out at once.
        Handler(Looper.getMainLooper()).postDelayed({
            sendAccountLimitComplete(ubiids)
        }, (countdownSeconds * S2MS).toLong())
    }

    override fun handleIncomingEvents() {
        // Drains the whole queue. Each message updates the flags first and then goes to the base
        // handler.
        while (hasUIEvents()) {
            val msg = getUiEvent()
            when (msg.getUIEventType()) {
                UIEventMessageType.REGULATORY_TOAST_DISMISSED -> {
                    isShown = false
                    isPaused = false
                }
                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED -> { isPaused = false }
                // Assumes this type always arrives as an AccountLimitsEvent. If the feed is null,
                // the flags stay unchanged and nothing is sent.
                UIEventMessageType.ACCOUNT_LIMITS_POLL_DATA -> (msg as AccountLimitsEvent<*>).accountLimitsPollFeedData?.run {
                    isShown = true
                    isPaused = true
                    processFeedData(this)
                }
                else -> {}
            }
            handleIncomingEvents(msg)
        }
    }

    /**
     * A missing userConstantsInterface counts as not authenticated.
     */
    fun isAuthenticated() = AppDepComponent.componentDep.userConstantsInterface?.isUserAuthenticated() == true

    /**
     * Polling continues only for an authenticated user while no toast is shown and no pause is in
     * effect.
     */
    fun isPolling() = isAuthenticated() && !isPaused && !isShown

    abstract override fun isShutdownRequired(): Boolean

    abstract fun sendAccountLimitSeen(ubiids: IntArray)

    abstract fun sendAccountLimitComplete(ubiids: IntArray)

    companion object {
        const val DEFAULT_COUNTDOWN_TIMER = 15
        private const val S2MS = 1000
    }

    /**
     * EventBus picks among these overloads by parameter type, and all three add to the same queue.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(
        eventMessage: BundleUIEventMessage
    ) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: AccountLimitsEvent<*>) {
        addToUIEventQueue(eventMessage)
    }
}
