/*
 * Callback contract with one no-argument method, teltaRaRequest, for implementers to receive.
 */
package com.calbeza.component.components.prize_drops;

public interface TeltaRaListener {
    public void teltaRaRequest();
}
