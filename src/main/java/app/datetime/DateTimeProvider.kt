/*
 * Tracks the server's clock: bus events are queued, then drained by handleIncomingEvents, which
 * requests fresh server time on comms start, on auth changes and on every sixtieth one-second
 * tick. A received DateTimeDictionary becomes a base instant stamped with the local time it
 * arrived. getDateTime adds the local time elapsed since that stamp, so the displayed time keeps
 * moving between refreshes.
 */
package app.datetime

import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.CommsLayerInterface
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithValue
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeProvider : BaseProvider() {

    /**
     * Server time parsed from the last valid dictionary; it stays null until one arrives, and
     * while it is null getDateTime returns an empty string.
     */
    private var serverInitialDate : Date? = null
    private var timeZone : String? = null
    private var dictionaryUpdateDate : Date? = null
    private var secondsSinceRequest = 0

    //region Public Methods
    //Returns server date time
    fun getDateTime() : String {
        val builder = StringBuilder()

        val serverDateTime = Date().time
        val initialDate = serverInitialDate

        if(initialDate != null) {
            val reference = dictionaryUpdateDate
            // Local milliseconds elapsed since the dictionary arrived, or zero when there is no
            // stamp. For example, a server time of 10:00:00 received 90 s ago gives 10:01:30.
            val elapsedTimeSinceReference = serverDateTime - (reference?.time ?: serverDateTime)
            val dateTimeWithElapsedTime = Date(initialDate.time + elapsedTimeSinceReference)

            builder.append(serverTimeFormat.format(dateTimeWithElapsedTime))
            builder.append(TIME_ZONE_SEPARATOR)
            builder.append(timeZone)
        }

        return builder.toString()
    }
    //endregion

    //region Private UI Event Message Processing
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEventMessage = getUiEvent()

            when(uiEventMessage.uiEventType) {
                UIEventMessageType.COMMS_STATUS_UPDATED -> {
                    // Only this event checks the feature flag and comms status; the two auth
                    // events below request unconditionally.
                    if (isCommsServiceStarted() && isDateTimeEnabled()) {
                        requestServerDateTime()
                    }
                }
                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> {
                    onOneSecondTimerFired()
                }
                UIEventMessageType.DATE_TIME_UPDATED -> {
                    onDateTimeUpdated(uiEventMessage.dataObject as? DateTimeDictionary)
                }
                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED -> {
                    requestServerDateTime()
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    requestServerDateTime()
                }
                else -> {}
            }

            //pass to the super for common processing
            super.handleIncomingEvents(uiEventMessage)
        }
    }
    //endregion

    //region Private UI Event Messages Helper Methods
    private fun onDateTimeUpdated(dateTimeDictionary: DateTimeDictionary?) {
        dateTimeDictionary?.let {
            // A missing or malformed time leaves the previous values in place.
            try {
                parseServerInitialDate(it.dateTime ?: "")
            } catch (e: ParseException) {
                return
            }
            timeZone = it.timeZone
            // The stamp is taken only after a successful parse, so elapsed time is measured from
            // the moment this server reading was accepted.
            dictionaryUpdateDate = Date()
        }
    }

    private fun onOneSecondTimerFired() {
        // Pre-increment means the 60th tick triggers the request, which resets the counter and
        // restarts the minute.
        if (++secondsSinceRequest == SECONDS_ONE_MIN) {
            requestServerDateTime()
        }
    }

    private fun requestServerDateTime() {
        // Because the counter is reset here, any request, not just the timer's, postpones the next
        // periodic one by a full minute.
        secondsSinceRequest = 0
        AppDepComponent.componentDep.contentProviderInterface.requestDateTime()
    }

    private fun parseServerInitialDate(dateTime: String) {
        serverInitialDate = serverTimeFormat.parse(dateTime)
    }

    private fun isCommsServiceStarted(): Boolean {
        return AppDepComponent.componentDep.orchestratorInterface.commsLayerInterface.status == CommsLayerInterface.STATUS.STARTED
    }

    private fun isDateTimeEnabled(): Boolean {
        return AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(
            HardcodedFeaturesProvider.RegulatedFeature.ServerTimeDisplay) ?: false
    }
    //endregion

    //region Base Provider Implementation
    override fun isShutdownRequired(): Boolean {
        return true
    }

    override fun reInitialise() {
        init()
    }

    fun init() {
        // Registration happens only while the feature is on; reInitialise re-checks the flag
        // through this call.
        if(isDateTimeEnabled()) {
            register()
        }
    }
    //endregion

    //region EventMessages
    @EventSubscriber
    fun onEventMessage(uiEvent : BundleUIEventMessage) {
        // Only queues the event; all processing happens later, when handleIncomingEvents drains
        // the queue.
        addToUIEventQueue(uiEvent)
    }

    @EventSubscriber
    fun onEventMessage(uiEvent : UIEventMessageWithValue<*>) {
        addToUIEventQueue(uiEvent)
    }

    @EventSubscriber
    fun onEventMessage(uiEvent : NonStorableUIEventMessage<*>) {
        addToUIEventQueue(uiEvent)
    }

    @EventSubscriber
    fun onEventMessage(uiEvent : UIEventMessageWrapper<*>) {
        // Needed so that wrapped DateTimeDictionary updates, which carry the DATE_TIME_UPDATED
        // type, reach the queue.
        addToUIEventQueue(uiEvent)
    }
    //endregion

    private companion object {
        const val DATE_TIME_PATTERN = "dd-MM-yyyy HH:mm:ss"
        const val SECONDS_ONE_MIN = 60
        const val TIME_ZONE_SEPARATOR = " "

        /**
         * Shared by parsing and formatting, so input and output use one pattern; Locale.US keeps
         * the text independent of the device locale.
         */
        val serverTimeFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US)
    }
}
