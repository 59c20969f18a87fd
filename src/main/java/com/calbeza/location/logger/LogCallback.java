/*
 * Completion hook for an error upload: success carries nothing, failure carries the error.
 */
package com.calbeza.location.logger;

import com.calbeza.location.error.LocationErrorInfo;

public interface LogCallback {
    void onSuccess();
    void onFailure(LocationErrorInfo error);
}
