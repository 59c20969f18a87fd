/*
 * Supplies a single int value on demand.
 */
package com.calbeza.component.interfaces;

public interface IntValueProvider {
    int getValue();
}
