/*
 * Empty marker interface; it declares no methods, so implementing it only tags a type.
 */
package com.calbeza.component.interfaces;

public interface ActionMarker {}
