/*
 * Reports success or failure of a typed service request, with or without a result bundle.
 */
package com.calbeza.orchestrator.services;

import android.os.Bundle;

public interface ServiceCallback {
    void success(ServiceMessageType type, Bundle data);

    void success(ServiceMessageType type);

    void failure(ServiceMessageType type, Bundle data);

    void failure(ServiceMessageType type);
}
