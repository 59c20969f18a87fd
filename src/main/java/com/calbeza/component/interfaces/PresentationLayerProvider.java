package com.calbeza.component.interfaces;

public interface PresentationLayerProvider {
    
    /**
     * Gives access to the FragmentNavigator used for presentation.
     */
    FragmentNavigator getPresentationLayer();
}
