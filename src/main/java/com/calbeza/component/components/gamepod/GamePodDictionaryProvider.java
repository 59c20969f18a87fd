package com.calbeza.component.components.gamepod;

import org.jetbrains.annotations.NotNull;

/**
 * A data source that tells game pods which tile size to draw. Sources that don't say get the
 * feeds' own fallback, Small.
 */
public interface GamePodDictionaryProvider {
    @NotNull
    default TileSize getTileSize() {
        return TileSize.Small;
    }
}
