package com.calbeza.orchestrator.pipeline.gamelaunch

import com.calbeza.component.interfaces.GamePlayInterface

/**
 * Gives GamePlayManager a new game launch pipeline for each real-money launch.
 */
class GameLaunchManagerFactory : GamePlayInterface.GameLaunchManagerFactory {
    override fun createGameLaunchManager(): GamePlayInterface.GameLaunchProcedure = GameLaunchManager()
}
