/*
 * Receives rooms update notifications carrying one boolean success flag.
 */
package com.calbeza.component.components.rooms;

public interface RoomsUpdateListener {
    void onRoomsUpdated(boolean isSuccessfulAPISuccess);
}
