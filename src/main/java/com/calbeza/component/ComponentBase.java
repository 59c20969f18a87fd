/*
 * Abstract lifecycle base in which shutdown() is a fixed entry point that runs the subclass's
 * shutdownProcess(); subclasses supply that work plus the shutdown-required check and
 * reinitialisation.
 */
package com.calbeza.component;

import com.calbeza.component.interfaces.LifecycleManager;

public abstract class ComponentBase implements LifecycleManager {
    public static final int $stable = 0;

    @Override // com.calbeza.component.interfaces.LifecycleManager
    public abstract boolean isShutdownRequired();

    @Override // com.calbeza.component.interfaces.LifecycleManager
    public abstract void reInitialise();

    @Override // com.calbeza.component.interfaces.LifecycleManager
    public void shutdown() {
        shutdownProcess();
    }

    @Override // com.calbeza.component.interfaces.LifecycleManager
    public abstract void shutdownProcess();
}
