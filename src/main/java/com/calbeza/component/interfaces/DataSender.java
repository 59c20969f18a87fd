/*
 * Sends a data string under a named protocol; neither argument may be null.
 */
package com.calbeza.component.interfaces;

import org.jetbrains.annotations.NotNull;

public interface DataSender {
    
    void sendData(@NotNull String b365DataProtocol, @NotNull String dataString);
}
