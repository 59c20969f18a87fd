/*
 * A free spins display item built from an int value, which is passed unchanged to
 * FreeSpinsDisplayItem.
 */
package com.calbeza.component.components.free_spins;

public final class FreeSpinsContainer extends FreeSpinsDisplayItem {
    public FreeSpinsContainer(int value) {
        super(value);
    }

    public static final int $stable = 0;
}
