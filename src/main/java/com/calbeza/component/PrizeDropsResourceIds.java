/*
 * Holds one mutable int identifier in a class that cannot be instantiated.
 */
package com.calbeza.component;

public final class PrizeDropsResourceIds {
    public static int prize_drops_background = 2131820544;

    private PrizeDropsResourceIds() {
    }
}
