/*
 * Action marker that reports through eventFired whether its event has fired.
 */
package com.calbeza.component.interfaces;

public interface EventTrigger extends ActionMarker {
    boolean eventFired();
}
