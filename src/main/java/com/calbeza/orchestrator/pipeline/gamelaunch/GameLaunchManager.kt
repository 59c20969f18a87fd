package com.calbeza.orchestrator.pipeline.gamelaunch

import app.pipeline.BaseOperationScheduler
import app.pipeline.Operation
import app.pipeline.PipelineContext
import app.pipeline.PipelineListener
import app.pipeline.PipelineRunner
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.interfaces.GamePlayInterface
import com.calbeza.component.interfaces.OperationCallback
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.AuthenticationOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.CoreContentOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.FreeSpinsOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.GameValidationOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.GamingSessionOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.GeoLocationOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.GermanySessionOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.LossLimitOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.NetPositionOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.PregameOfferOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.operations.SessionLimitOperation
import java.util.concurrent.Callable
import launchcontext.GameLaunchContext

/**
 * Runs the pre-launch operations for one real-money game in order; the first failure makes the
 * rest skip, and the callback hears success or that failure at the end. GamePlayManager gets one
 * from [GameLaunchManagerFactory] for each launch (demo play does not come here).
 */
class GameLaunchManager : PipelineRunner(), GamePlayInterface.GameLaunchProcedure {

    override fun performGameLaunchProcedure(game: GameDictionary, callback: OperationCallback?) {
        val listener = callback as? PipelineListener ?: object : PipelineListener {
            override fun success() {
                callback?.success()
            }

            override fun failure(errorDictionary: ErrorDictionary?) {
                callback?.failure(errorDictionary)
            }
        }
        runPipeline(GameLaunchContext(game, isGeoLocationRequired = true), GameLaunchOperationsBuilder(), listener)
    }

    /**
     * The game is checked first, then content and login, then every limit and session gate, with
     * the pre-game offer last, just before the game opens.
     */
    class GameLaunchOperationsBuilder : BaseOperationScheduler() {
        override fun getOperations(context: PipelineContext): MutableList<Callable<Operation>> {
            val operations = ArrayList<Callable<Operation>>()
            enqueueOperation(operations, context, GameValidationOperation())
            enqueueOperation(operations, context, CoreContentOperation())
            enqueueOperation(operations, context, AuthenticationOperation())
            enqueueOperation(operations, context, GeoLocationOperation())
            enqueueOperation(operations, context, LossLimitOperation())
            enqueueOperation(operations, context, SessionLimitOperation())
            enqueueOperation(operations, context, GamingSessionOperation())
            enqueueOperation(operations, context, GermanySessionOperation())
            enqueueOperation(operations, context, NetPositionOperation())
            enqueueOperation(operations, context, FreeSpinsOperation())
            enqueueOperation(operations, context, PregameOfferOperation())
            return operations
        }
    }
}
