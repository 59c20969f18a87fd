/*
 * Object that registers and unregisters itself without arguments.
 */
package com.calbeza.component.interfaces;

public interface Registrable {
    void register();
    void unregister();
}
