package com.calbeza.component.interfaces;

/**
 * The content and requests the orchestrator offers the component layer.
 */
public interface ContentProvider extends GameServicesFacade {
}
