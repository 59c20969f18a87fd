/*
 * Lets a game launch only once core content is available, waiting up to 15 seconds for it. execute
 * completes at once when the content is cached. Otherwise it sets awaitingCoreContent and blocks
 * the calling thread on a one-shot latch. A core-content event that finds content completes the
 * step, and finish then counts the latch down, which releases execute. If the wait runs out first,
 * onTimeout fails the step with code 2.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Handler
import android.os.Looper
import com.calbeza.component.feeds.FeedConfiguration
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import com.calbeza.orchestrator.uiEvents.CoreContentUiEventMessage
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * CoreContent Validation Operation.
 *
 * Checks the cache and waits for CoreContent if it is not present.
 */
class CoreContentOperation : GameLaunchOperation() {

    private var awaitingCoreContent: Boolean = false
    private val latch = CountDownLatch(1)

    override fun execute() {
        val coreContentIsCached = AppDep.dep.eventCache.checkForContent(UIEventMessageType.CORE_CONTENT_FEED_API)

        // Stays false when the content is cached, so a later core-content event cannot complete
        // the step a second time.
        awaitingCoreContent = !coreContentIsCached

        when (coreContentIsCached) {
            true -> onComplete()
            else -> {
                PipelineLogcat.logcatInfo("waiting for CoreContent")

                var timeout = false
                try {
                    // await returns false only when 15 seconds pass without a countdown; an
                    // interrupt leaves timeout false, so no failure is raised in that case.
                    timeout = !latch.await(DEFAULT_CORE_CONTENT_DOWNLOAD_WAIT_TIME, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                } finally {
                    if (timeout) {
                        onTimeout()
                    }
                }
            }
        }
    }

    @EventSubscriber
    internal fun onEventMessage(event: CoreContentUiEventMessage<FeedConfiguration>) {
        Handler(Looper.myLooper()!!).post {
            if (awaitingCoreContent && AppDep.dep.coreContentProvider?.hasCoreContent() == true) {
                onComplete()
            }
        }
    }

    override fun finish() {
        cleanup()

        super.finish()
    }

    override fun onTimeout() {
        cleanup()

        // onFailure calls finish, which counts the latch down again; a countDown on a latch
        // already at zero does nothing.
        onFailure(GameLaunchPipelineErrorCode.contentValidationTimeoutError())
    }

    private fun cleanup() {
        latch.countDown()
    }

    companion object {
        private const val DEFAULT_CORE_CONTENT_DOWNLOAD_WAIT_TIME = 15L
    }
}
