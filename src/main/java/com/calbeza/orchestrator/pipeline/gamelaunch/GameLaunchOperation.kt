/*
 * Base for game-launch pipeline steps: a subclass does its work in execute and ends through
 * onComplete or onFailure, and both of these call finish. Each instance joins the app event bus
 * when it is built and leaves it in finish. While a step is pending, it fails itself with the
 * app-restarting error if the startup pipeline starts again.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch

import android.os.Handler
import android.os.Looper
import app.pipeline.PipelineOperation
import launchcontext.GameLaunchContext
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.PipelineCallback
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

abstract class GameLaunchOperation : PipelineOperation(), PipelineCallback, Registrable {

    /**
     * Throws if context is null or is not a GameLaunchContext.
     */
    val gameLaunchContext: GameLaunchContext
        get() = context as GameLaunchContext

    init {
        register()
    }

    abstract override fun execute()

    override fun onComplete() {
        finish()
    }

    /**
     * Calls the inherited onFailure rather than this class's override, so this method stores no
     * error on the context and does not call finish.
     */
    override fun onFailure() {
        super.onFailure(null)
    }

    override fun onFailure(error: ErrorDictionary?) {
        super.onFailure(error)
        context?.setError(error)
        finish()
    }

    override fun onTimeout() {

    }

    // Fails the operation if the app startup pipeline starts again meanwhile
    @EventSubscriber
    fun onEventMessage(event: PipelineUiEventMessage<*>) {
        Handler(Looper.myLooper()!!).post {
            if (event.uiEventType == UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_STARTED) {
                onFailure(GameLaunchPipelineErrorCode.appRestartingError())
            }
        }
    }

    override fun register() {
        AppDep.dep.eventBus.register(this)
    }

    override fun unregister() {
        AppDep.dep.eventBus.unregister(this)
    }

    override fun finish() {
        // Unregisters before the pipeline's finish so that no further bus events reach a finished
        // step.
        unregister()
        super<PipelineOperation>.finish()
    }
}
