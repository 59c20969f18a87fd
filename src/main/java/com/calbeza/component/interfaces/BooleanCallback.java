/*
 * Single-method callback delivering one boolean result on completion.
 */
package com.calbeza.component.interfaces;

public interface BooleanCallback {
    void onComplete(boolean result);
}
