/*
 * Contract for objects that expose one int through getValue.
 */
package com.calbeza.component.adapter_framework;

public interface ValueHolder {

    int getValue();
}
