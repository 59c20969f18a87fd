package com.calbeza.orchestrator.pipeline.operations

import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.feeds.LocalizedStringsDictionary
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.error.StartupPipelineErrorCode
import com.calbeza.orchestrator.feeds.LocalizedStringsFeed
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage
import com.calbeza.orchestrator.uiEvents.GenericUiEvent
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.error.ParcelableUIEvent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * This [StartupOperation] will only progress once the localised strings
 * have been received, a [LocalizedStringsFeed] network request has failed or a time-out has occurred.
 */
class LocalizationFetchOperation : StartupOperation(), Registrable {

    companion object {
        /**
         * In seconds; execute passes it with TimeUnit.SECONDS.
         */
        private const val DEFAULT_LOCALIZATION_DOWNLOAD_WAIT_TIME = 30
    }

    /**
     * Counted down once by cleanup, so success, failure or timeout all release the thread blocked
     * in execute.
     */
    private val latch = CountDownLatch(1)

    @EventSubscriber
    fun handleNetworkRequestFailure(networkRequestFailureEvent: ParcelableUIEvent) {
        // The failure's data object must be a LocalizedStringsFeed so its own error is reported;
        // other payloads are ignored.
        if (networkRequestFailureEvent.uiEventType == LocalizedStringsFeed.Messages.NETWORK_REQUEST_FAILURE) {
            // Extract the feed
            val feed = networkRequestFailureEvent.dataObject
            if (feed is LocalizedStringsFeed) {
                onFailure(feed.getError())
            }
        }
    }


    override fun onFailure() {
        cleanup()
        super.onFailure(StartupPipelineErrorCode.localizationFetchError())
    }

    override fun onFailure(error: ErrorDictionary?) {
        cleanup()
        super.onFailure(error)
    }

    /**
     * Counting down an already released latch does nothing, so repeated cleanup calls leave the
     * latch unchanged.
     */
    private fun cleanup() {
        // Countdown first to unlock waiting thread
        latch.countDown()
        // Unregister from event bus
        unregister()
    }

    /**
     * Registration comes before the request is posted so a fast reply or failure is not missed.
     */
    override fun execute() {
        // Register for network request failure event
        register()
        // Notify Event Cache, so that it would send localised strings request to our backend
        AppDep.dep.eventCache.postSpecificEvents(null, *arrayOf(UIEventMessageType.APP_LOCALIZATION_CONTENT))
        // Start counting timeout
        val timedOut = try {
            // Will block current thread until localised strings feed has been received
            // or until timeout has reached
            // It returns `false` if the count reached zero, and `true` if the waiting time elapsed before the count reached zero
            !latch.await(DEFAULT_LOCALIZATION_DOWNLOAD_WAIT_TIME.toLong(), TimeUnit.SECONDS)
        } catch (ex: InterruptedException) {
            // Interrupted while waiting; this is not treated as a timeout
            false
        }

        // A timeout becomes a failure with localizationFetchError through onTimeout.
        if (timedOut) {
            onTimeout()
        }
    }

    /**
     * The localised strings have been received, so the pipeline continues
     */
    @EventSubscriber
    fun handleLocalizedStringsEvent(localizedStrings: DataUIEventMessage<LocalizedStringsDictionary>) {
        // The subscription matches every DataUIEventMessage, so only the strings feed's success
        // type counts as receipt; its contents are not checked here.
        if (localizedStrings.uiEventType == LocalizedStringsFeed.Messages.SUCCESS_EVENT) {
            cleanup()
            super.onComplete()
        }
    }

    @EventSubscriber
    fun onEventMessage(event : GenericUiEvent<*>) {
        when (event.uiEventType) {
            // This path calls the base onFailure directly, so localizationFetchError from this
            // class's override is not used.
            LocalizedStringsFeed.Messages.NETWORK_REQUEST_FAILURE -> {
                cleanup()
                super.onFailure()
            }
            else -> {}
        }
    }


    override fun onTimeout() {
        onFailure()
    }

    override fun register() {
        AppDep.dep.eventBus.register(this)
    }

    override fun unregister() {
        AppDep.dep.eventBus.unregister(this)
    }
}
