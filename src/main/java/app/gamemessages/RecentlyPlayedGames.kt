/*
 * Turns a button position into the recently played game's lobby name, paired with the game list
 * the receiver holds for that game's token. It returns null unless the token, the name and at
 * least one dictionary entry for that list are all found.
 */
package app.gamemessages

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.because_you_played.BecauseYouPlayed

fun BecauseYouPlayed.mapGameTokens(
    buttonNumber: Int
): Pair<String, List<String>?>? {
    val recentlyPlayedGamesProvider = AppDepComponent.componentDep.getOrchestratorInterface().getRecentlyPlayedGamesProvider()
    var gameLobbyName: String
    // An index past the end of the list, or a missing provider, leaves the token null, so the
    // result is null.
    val gameToken = recentlyPlayedGamesProvider?.getRecentlyPlayedGamesList()?.toTypedArray()?.getOrNull(buttonNumber)
    val sGames = this.get(gameToken) as List<String>?
    val gameDic = AppDepComponent.componentDep.getGamesDictionaryProvider()?.getGameDictionaryFromToken(gameToken)
    gameLobbyName = gameDic?.getGameName() ?: ""
    val isGamesList = !AppDepComponent.componentDep.getGamesDictionaryProvider()
        ?.getGameDictionaryListFromGameTokens(sGames).isNullOrEmpty()
    return if (isGamesList && gameLobbyName.isNotEmpty() && gameToken != null) {
        Pair(gameLobbyName, sGames)
    } else {
        null
    }
}
