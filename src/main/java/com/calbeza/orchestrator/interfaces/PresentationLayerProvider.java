/*
 * Single accessor through which callers obtain the PresentationLayer.
 */
package com.calbeza.orchestrator.interfaces;

import com.calbeza.orchestrator.PresentationLayer;

public interface PresentationLayerProvider {
    PresentationLayer getPresentationLayer();
}
