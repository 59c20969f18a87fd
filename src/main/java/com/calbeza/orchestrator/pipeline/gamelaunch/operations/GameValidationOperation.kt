package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat

/**
 * Game Validation Operation.
 *
 * Although the GameLaunchContext has been built with a valid game
 * it may have become invalid since then.
 *
 * Checks that the game is still valid before it is launched.
 */
class GameValidationOperation : GameLaunchOperation() {

    override fun execute() {
        val gameDictionary = gameLaunchContext.gameDictionary
        val stillValidGame = getGameDictionaryFromToken(gameDictionary.gameToken)
        // Fails only for games that start immediately and that the provider no longer returns by
        // token. A null provider also yields null, so such games fail then too. Other games always
        // pass.
        val gameWasValid = gameDictionary.startsImmediately && stillValidGame == null
        if (gameWasValid) {
            PipelineLogcat.logcatInfo("GamesDictionaryProvider says game is invalid now")
            onFailure(GameLaunchPipelineErrorCode.gameValidationError())
        } else {
            onComplete()
        }
    }

    private fun getGameDictionaryFromToken(gameToken: String?): GameDictionary? {
        // Null when the provider is absent or knows no game for this token.
        return AppDep.dep.gamesDictionaryProvider?.getGameDictionaryFromToken(gameToken)
    }
}
