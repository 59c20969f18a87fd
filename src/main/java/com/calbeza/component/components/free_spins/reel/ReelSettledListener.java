/*
 * A callback with a single no-argument method, onReelSettled, that implementers fill in to react
 * once a reel settles.
 */
package com.calbeza.component.components.free_spins.reel;

public interface ReelSettledListener {
    public void onReelSettled();
}
