package launchcontext

import app.pipeline.PipelineContext
import com.calbeza.component.components.gamepod.GameDictionary

/**
 * Context of one game launch pipeline run: the game being launched, and whether its location has to
 * be checked before it opens.
 */
class GameLaunchContext(
    val gameDictionary: GameDictionary,
    val isGeoLocationRequired: Boolean
) : PipelineContext()
