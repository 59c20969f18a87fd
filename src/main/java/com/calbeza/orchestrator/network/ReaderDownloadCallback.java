/*
 * Adds a failure callback whose Reader is parsed as the error type.
 */
package com.calbeza.orchestrator.network;

import java.io.Reader;

public abstract class ReaderDownloadCallback extends DownloadCallback {
    public abstract void onFailure(Reader reader);
}
