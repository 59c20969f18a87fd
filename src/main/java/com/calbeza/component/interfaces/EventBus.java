/*
 * Event bus contract that posts UI events or Bundles and tracks which Registrable subscribers are
 * registered.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

public interface EventBus {
    
    void post(UiEvent event);
    void post(Bundle b);
    
    void register(Registrable subscriber);
    void unregister(Registrable subscriber);
    
    boolean isRegistered(Registrable subscriber);
}
