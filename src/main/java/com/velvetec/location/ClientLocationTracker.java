package com.velvetec.location;

import android.os.Handler;

import com.velvetec.client.ClientCallback;
import com.velvetec.client.ClientConfig;

public class ClientLocationTracker extends LocationScanner {

    protected ClientConfig clientConfig = null;

    public ClientLocationTracker(Handler uiThreadHandler, ClientCallback listener) {
        super(uiThreadHandler, listener);
    }

    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    @Override
    public boolean requestGpsUpdates() {
        // setClientConfig must be called before this method or reconfigure, or clientConfig is
        // null and the call throws.
        if (clientConfig.isGpsEnabled()) {
            return super.requestGpsUpdates();
        }
        return false;
    }

    public void reconfigure() {
        // The second argument is the negation of the configured rescan flag.
        startScan(clientConfig.isWifiScanEnabled(), !clientConfig.isRescanEnabled(), clientConfig.getScanType());
    }
}
