package com.velvetec.location;

import android.os.Handler;

import com.velvetec.client.ClientCallback;

/**
 * Uses LocationScanner as is. Unlike ClientLocationTracker, GPS updates are not gated by a config.
 */
public class FallbackLocationTracker extends LocationScanner {

    public FallbackLocationTracker(Handler uiThreadHandler, ClientCallback listener) {
        super(uiThreadHandler, listener);
    }
}
