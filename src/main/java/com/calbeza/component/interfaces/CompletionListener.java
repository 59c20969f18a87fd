/*
 * Callback signalling completion, with no result or data.
 */
package com.calbeza.component.interfaces;

public interface CompletionListener {
    void onComplete();
}
