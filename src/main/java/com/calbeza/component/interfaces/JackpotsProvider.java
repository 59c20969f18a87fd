/*
 * Lifecycle-managed component that hands out two providers, neither of which may be null: one for
 * jackpots shown on a slider, and a JackpotLookup for game pods. Its four lifecycle methods are
 * redeclared from LifecycleManager unchanged.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.components.jackpot_slider.JackpotsOfSliderInterface;

import org.jetbrains.annotations.NotNull;

public interface JackpotsProvider extends LifecycleManager {
    
    @NotNull
    JackpotsOfSliderInterface getJackpotsOfSliderProvider();
    
    @NotNull
    JackpotLookup getJackpotsOfGamePodProvider();
    
    @Override
    boolean isShutdownRequired();
    
    @Override
    void reInitialise();
    
    @Override
    void shutdown();
    
    @Override
    void shutdownProcess();
}
