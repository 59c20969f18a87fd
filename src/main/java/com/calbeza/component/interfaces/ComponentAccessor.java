package com.calbeza.component.interfaces;

/**
 * Accessor used to obtain a component
 */
public interface ComponentAccessor {
    
    /**
     * Returns the component as its LifecycleManager.
     */
    LifecycleManager get();
}
