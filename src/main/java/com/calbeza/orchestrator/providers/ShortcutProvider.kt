package com.calbeza.orchestrator.providers

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.DrawableResourceIds
import com.calbeza.orchestrator.StringResourceIds
import com.calbeza.orchestrator.services.DeepLinkHandler

/**
 * Keeps the launcher's dynamic shortcuts: search first, then the recently played games, most
 * recent first, as many as the launcher takes. Each opens a deep link that DeepLinkActivity
 * hands to DeepLinkHandler.
 */
class ShortcutProvider(private val context: Context) {

    private val shortcutManager: ShortcutManager?
        get() = context.getSystemService(ShortcutManager::class.java)

    fun setDynamicShortcuts() {
        val manager = shortcutManager ?: return
        val shortcuts = mutableListOf(searchShortcut())
        val recentlyPlayed = AppDep.dep.contentProvider.recentlyPlayedGamesList
        recentlyPlayed?.take(manager.maxShortcutCountPerActivity - 1)?.mapNotNullTo(shortcuts) { gameShortcut(it) }
        ShortcutUtils.applyDynamicShortcuts(manager, shortcuts)
    }

    fun reportGameShortcutUsed(gameToken: String?) {
        gameToken?.let { shortcutManager?.reportShortcutUsed(GAME_SHORTCUT_PREFIX + it) }
    }

    fun reportSearchShortcutUsed() {
        shortcutManager?.reportShortcutUsed(SEARCH_SHORTCUT_ID)
    }

    private fun deepLink(path: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringResourceIds.app_scheme) + "://" + path))
            .setPackage(context.packageName)

    private fun searchShortcut(): ShortcutInfo =
        ShortcutInfo.Builder(context, SEARCH_SHORTCUT_ID)
            .setShortLabel(context.getString(StringResourceIds.shortcut_search))
            .setIcon(Icon.createWithResource(context, DrawableResourceIds.shortcut_search_drawable))
            .setIntent(deepLink(DeepLinkHandler.FEATURED + "/" + DeepLinkHandler.SEARCH))
            .build()

    /** Null for a token the games dictionary does not know. */
    private fun gameShortcut(gameToken: String): ShortcutInfo? {
        val game = AppDep.dep.gamesDictionaryProvider?.getGameDictionaryFromToken(gameToken) ?: return null
        return ShortcutInfo.Builder(context, GAME_SHORTCUT_PREFIX + gameToken)
            .setShortLabel(game.gameName ?: gameToken)
            .setIcon(Icon.createWithResource(context, DrawableResourceIds.shortcut_recently_played_drawable))
            .setIntent(deepLink(DeepLinkHandler.FEATURED + "?" + DeepLinkHandler.PATH_ACTION + "=" + DeepLinkHandler.ACTION_LAUNCH_GAME
                    + "&" + DeepLinkHandler.PARAM_REFERENCE + "=" + Uri.encode(gameToken)))
            .build()
    }

    companion object {
        private const val SEARCH_SHORTCUT_ID = "search"
        private const val GAME_SHORTCUT_PREFIX = "game_"
    }
}
