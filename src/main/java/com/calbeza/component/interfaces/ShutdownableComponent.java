/*
 * LifecycleManager subtype that redeclares its four lifecycle methods and adds nothing else.
 */
package com.calbeza.component.interfaces;

public interface ShutdownableComponent extends LifecycleManager {
    
    @Override
    boolean isShutdownRequired();
    
    @Override
    void reInitialise();
    
    @Override
    void shutdown();
    
    @Override
    void shutdownProcess();
}
