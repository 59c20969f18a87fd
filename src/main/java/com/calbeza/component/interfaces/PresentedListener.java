/*
 * Single callback reporting the presented state as a boolean.
 */
package com.calbeza.component.interfaces;

public interface PresentedListener {
    void isPresented(boolean isPresented);
}
