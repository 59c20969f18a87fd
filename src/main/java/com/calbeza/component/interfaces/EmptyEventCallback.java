package com.calbeza.component.interfaces;

/**
 * Callback implementation that adds no behaviour of its own.
 */
public final class EmptyEventCallback implements ComponentCallback {}
