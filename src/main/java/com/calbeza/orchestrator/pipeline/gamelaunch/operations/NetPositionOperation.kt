/*
 * Fetches the net-position game config before launch when net position is enabled and core content
 * has a net-position header; otherwise the step passes straight through. After the request, the
 * step waits for a NetPositionUiEvent. The NET_POSITION_GAME_CONFIG_API type completes the step,
 * and any other type fails it with code 5.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Handler
import android.os.Looper
import app.uievents.NetPositionHeader
import app.uievents.NetPositionUiEvent
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * Net Position Operation.
 *
 * Runs the NetPositionGameConfig API request when Net Position is enabled, otherwise passes through.
 */
class NetPositionOperation : GameLaunchOperation() {


    override fun execute() {
        if (isNetPositionEnabled && netPositionHeader != null) {
            AppDepComponent.componentDep.contentProviderInterface.requestNetPositionGameConfig(gameToken, false, false)
        } else {
            onComplete()
        }
    }

    @EventSubscriber
    fun onEventMessage(event: NetPositionUiEvent<*>) {
        // The result is handled on the delivering thread's looper, which must exist because of the
        // !!.
        Handler(Looper.myLooper()!!).post {
            if (event.uiEventType == UIEventMessageType.NET_POSITION_GAME_CONFIG_API) {
                onComplete()
            } else {
                onFailure(GameLaunchPipelineErrorCode.netPositionGameConfigError())
            }
        }
    }

    /**
     * Games that do not start immediately use the bingo lobby token in place of their own.
     */
    private val gameToken: String
        get() {
            val gameToken = gameLaunchContext.gameDictionary?.gameToken ?: ""
            return if (!gameLaunchContext.gameDictionary.startsImmediately) {
                BingoRoomsHelper.lobbyGameToken
            } else {
                gameToken
            }
        }


    private val isNetPositionEnabled: Boolean
        get() = AppDepComponent.componentDep.contentProviderInterface.isNetPositionEnabled

    /**
     * Null when the provider or its core content is missing, and execute then skips the request.
     */
    private val netPositionHeader: NetPositionHeader?
        get() {
            return AppDep.dep.coreContentProvider?.getCoreContent()?.netPositionHeader
        }
}
