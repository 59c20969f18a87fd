package com.calbeza.orchestrator.network;

import java.io.Reader;

import okhttp3.Call;

/**
 * Receives exactly one of a response body, a transport failure or a cancellation.
 */
public abstract class DownloadCallback {
    public abstract void onResponse(Reader reader);

    public abstract void onFailure(Call call, Exception exception);

    /**
     * @param call The call that was cancelled.
     */
    public abstract void onCancelled(Call call);
}
