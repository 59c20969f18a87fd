package com.calbeza.orchestrator.enums;

/**
 * Which game web view, if any, an authentication alert closed, so GamePlayManager can reopen it.
 */
public enum ClosedWebViewDueToRC
{
    NONE,
    GAME,
    GAME_PRELOADED
}
